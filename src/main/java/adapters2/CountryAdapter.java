/*
 * Shows a list of country name strings in a RecyclerView, one text row per entry, and reports taps
 * through OnCountrySelectedListener. The list is held by reference, so changes to it show up only
 * after the caller notifies the adapter. Rows are inflated in onCreateViewHolder and filled in
 * onBindViewHolder, where both the row and its text get a click handler. setListener must be
 * called before the first tap.
 */
package adapters2;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrorex.diety.R;

import java.util.List;

public class CountryAdapter extends RecyclerView.Adapter<CountryAdapter.CountryViewHolder> {
    /**
     * The list passed to the constructor, kept by reference; its size is the row count.
     */
    public List<String> countries;
    private int selectedPosition = -1; // -1 means no selection
    public OnCountrySelectedListener listener;

    /**
     * Callback for a tapped row; it receives the bound index, not the country string, so the
     * receiver looks the name up itself.
     */
    public interface OnCountrySelectedListener {
        void onCountrySelected(int position);
    }

    public CountryAdapter(List<String> countries) {
        this.countries = countries;
    }

    @NonNull
    @Override
    public CountryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.search_country_adapter_item, parent, false);
        return new CountryViewHolder(view);
    }

    public void setListener(OnCountrySelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return countries.size();
    }

    @Override
    public void onBindViewHolder(@NonNull CountryViewHolder holder, @SuppressLint("RecyclerView") int position) {
        holder.nameText.setText(countries.get(position));

        // Handlers go on both the row and its TextView so a tap on either reaches the listener;
        // each captures the position from this bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPosition = position;
                listener.onCountrySelected(position);
            }
        });
        holder.nameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPosition = position;
                listener.onCountrySelected(position);
            }
        });



    }

    class CountryViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;

        public CountryViewHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.item);
        }
    }
}
