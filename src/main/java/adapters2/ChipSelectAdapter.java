/*
 * Keeps a single selected chip among a list of text chips: the chip at selectedIndex gets the blue
 * background and every other chip the gray one. A tap records the chip's position, reports it to
 * the OnChipSelectedListener and rebinds every row so only one highlight shows. setSelectedIndex
 * does the same from code without calling the listener. The listener must be set before the first
 * tap, because the click handler calls it without a null check.
 */
package adapters2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrorex.diety.R;

import java.util.List;

public class ChipSelectAdapter extends RecyclerView.Adapter<ChipSelectAdapter.ChipSelectViewHolder> {
    public List<String> chips;
    private OnChipSelectedListener listener;

    /**
     * Starts at 1, so the second chip is highlighted before any tap; an index outside the list
     * highlights no chip.
     */
    private int selectedIndex = 1;

    public ChipSelectAdapter(List<String> chips) {

        this.chips = chips;
    }


    @Override
    public void onBindViewHolder(ChipSelectViewHolder holder, final int position) {

        // Both branches set a background because a recycled view keeps the one from its last bind.
        if (selectedIndex == position) {
            holder.chipView.setBackgroundResource(R.drawable.filled_chip_blue_color);
        } else {
            holder.chipView.setBackgroundResource(R.drawable.filled_chip_gray_new);
        }
        holder.chipView.setText(chips.get(position));

        holder.chipView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The position is the one captured at bind time, which the full rebind below keeps
                // current.
                selectedIndex = position;
                listener.onChipSelected(position);
                // Rebinding every row is what removes the highlight from the chip that was
                // selected before.
                notifyDataSetChanged();

            }
        });

    }

    @Override
    public ChipSelectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.meal_item_adapter, parent, false);
        return new ChipSelectViewHolder(view);
    }

    public void setOnChipSelectedListener(OnChipSelectedListener listener) {

        this.listener = listener;
    }

    public void setSelectedIndex(int position) {
        selectedIndex = position;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return chips.size();
    }

    public interface OnChipSelectedListener {
        void onChipSelected(int position);
    }

    class ChipSelectViewHolder extends RecyclerView.ViewHolder {

        public TextView chipView;

        public ChipSelectViewHolder(View itemView) {
            super(itemView);

            chipView = itemView.findViewById(R.id.item);

        }
    }


}
