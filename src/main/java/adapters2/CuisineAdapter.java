/*
 * Shows cuisine names as a single-choice list, with a check icon on the chosen row.
 * selectedPosition holds the chosen index, and -1 means nothing is chosen. A tap stores the new
 * index, calls the listener and rebinds all rows, which removes the icon from the row chosen
 * before.
 */
package adapters2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrorex.diety.R;

import java.util.List;

public class CuisineAdapter extends RecyclerView.Adapter<CuisineAdapter.CuisineViewHolder> {
    public List<String> cuisines;
    private Integer selectedPosition = -1; // no selection by default
    private ItemClickListener listener;


    public CuisineAdapter(List<String> cuisines) {
        this.cuisines = cuisines;
    }

    @Override
    public CuisineViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.select_cuisine_adapter, parent, false);
        return new CuisineViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CuisineViewHolder holder, int position) {
        // selectedPosition is an Integer that is unboxed for this comparison. While it is -1, no
        // position matches, so every icon is hidden.
        if (position == selectedPosition) {
            holder.selectedIcon.setVisibility(View.VISIBLE);
        } else {
            holder.selectedIcon.setVisibility(View.GONE);
        }

        holder.nameText.setText(cuisines.get(position));

        // Handle selection
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPosition = position;
                // setListener must be called before the first tap, because the listener is invoked
                // without a null check.
                listener.onItemClick(position);
                // The previous choice is not tracked separately, so this full rebind is what
                // clears its icon.
                notifyDataSetChanged();
            }
        });
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return cuisines.size();
    }

    class CuisineViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public ImageView selectedIcon;

        public CuisineViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.item);
            selectedIcon = itemView.findViewById(R.id.selected_item);
        }
    }
}
