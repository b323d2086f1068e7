/*
 * Shows allergy names, each with a background image, as a list where any number of rows can be
 * toggled on and off. Toggled rows are held as positions in selectedItems, and onBindViewHolder
 * reads them to show or hide the radio button. A tap on the row or on its title flips that row's
 * membership, tells the listener the position and rebinds every row. Items and images are matched
 * by index.
 */
package adapters2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrorex.diety.R;

import java.util.ArrayList;
import java.util.List;

public class AllergySelectAdapter extends RecyclerView.Adapter<AllergySelectAdapter.AllergyViewHolder> {
    public List<String> items;
    private int selectedPosition = -1; // no selection by default
    /**
     * Positions of toggled rows. Each position is held at most once, because a tap adds a position
     * only when it is absent and removes it otherwise.
     */
    private List<Integer> selectedItems = new ArrayList<>();
    private final Integer[] images;
    public OnItemSelectedListener listener;

    public AllergySelectAdapter(List<String> items, Integer[] images) {
        this.items = items;
        this.images = images;
    }

    @Override
    public AllergyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.select_allergies_adapter, parent, false);
        return new AllergyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AllergyViewHolder holder, int position) {
        holder.titleText.setText(items.get(position));
        holder.imageView.setBackgroundResource(images[position]);
        // Unselected rows hide the radio button instead of showing it unchecked, so only selected
        // rows display one.
        if(selectedItems.contains(position)){
            holder.radioButton.setVisibility(View.VISIBLE);
            holder.radioButton.setChecked(true);
        }else{
            holder.radioButton.setVisibility(View.GONE);
            holder.radioButton.setChecked(false);
        }

        // Handle selection
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPosition = position;
                if(!selectedItems.contains(position)){
                    selectedItems.add(position);
                }else{
                    // The cast makes this List.remove(Object), which removes the value position.
                    // Without it, remove(int) would treat position as an index: with [4, 1], a tap
                    // on row 1 would drop 4.
                    selectedItems.remove((Integer) position);
                }
                // The listener is called without a null check, so setOnItemSelectedListener must
                // run before the first tap.
                listener.onItemSelected(position);
                notifyDataSetChanged();
            }
        });

        // The title repeats the row's toggle, so a tap taken by the TextView still flips the
        // selection.
        holder.titleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPosition = position;
                if(!selectedItems.contains(position)){
                    selectedItems.add(position);
                }else{
                    selectedItems.remove((Integer) position);
                }
                listener.onItemSelected(position);
                notifyDataSetChanged();
            }
        });
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener){
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnItemSelectedListener{
        void onItemSelected(int pos);
    }

    class AllergyViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public RadioButton radioButton;
        public ImageView imageView;

        public AllergyViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.item);
            radioButton = itemView.findViewById(R.id.radio_btn);
            imageView = itemView.findViewById(R.id.image_allergies);
        }
    }
}
