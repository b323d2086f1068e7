/*
 * Draws a row of chips, one per string, and highlights the single selected index with the blue
 * background. All other chips get the gray background. A tap makes that chip the selected one,
 * tells the registered listener its position, and redraws every chip. setSelectedPosition changes
 * the highlight from code without calling the listener.
 */
package adapters2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrorex.diety.R;

import java.util.List;

public class NutritionChipAdapter extends RecyclerView.Adapter<NutritionChipAdapter.ChipViewHolder> {
    public List<String> items;
    /**
     * Starts at 1, so the second chip is highlighted before any tap. With fewer than two items,
     * none is.
     */
    private int selectedPosition = 1;
    private OnChipSelectedListener listener;

    public interface OnChipSelectedListener {
        void onChipSelected(int position);
    }

    public NutritionChipAdapter(List<String> items) {
        this.items = items;
    }

    @Override
    public ChipViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.select_item_for_nutrition, parent, false);
        return new ChipViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ChipViewHolder holder,  int position) {

        if (selectedPosition == position) {
            holder.label.setBackgroundResource(R.drawable.filled_chip_blue);
        } else {
            holder.label.setBackgroundResource(R.drawable.filled_chip_gray_new);
        }

        holder.label.setText(items.get(position));
        // The click handler is attached on every bind and captures the position the row had when
        // it was bound.
        holder.label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPosition = position;
                // setOnChipSelectedListener must have been called before the first tap, or this
                // call throws NullPointerException.
                listener.onChipSelected(position);
                // A full redraw is needed so the previously selected chip goes back to gray as
                // well.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setOnChipSelectedListener(OnChipSelectedListener listener) {
        this.listener = listener;
    }

    // Updates the selected position from outside and refreshes the list
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    class ChipViewHolder extends RecyclerView.ViewHolder {
        public TextView label;

        public ChipViewHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.item );
        }
    }
}
