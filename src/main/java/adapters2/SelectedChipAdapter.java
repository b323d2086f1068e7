/*
 * Shows strings as Material chips with lowercase black text and reports each row click, with the
 * position bound for that row, to an ItemClickListener. setClickListener must be called before a
 * chip is tapped, since onChipClick calls the listener without a null check.
 */
package adapters2;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.jalrorex.diety.R;

import analytics.ItemClickListener;

import java.util.List;

public class SelectedChipAdapter extends RecyclerView.Adapter<SelectedChipAdapter.SelectedChipViewHolder> {
    private ItemClickListener clickListener;

    private Context context;
    private List<String> items;
    private String[] colors = new String[]{"#44B4B8", "#FA5B5E", "#4EA787","#26babf"};


    public SelectedChipAdapter(Context context, List<String> items) {
        this.context = context;

        this.items = items;
    }

    /**
     * Reports holder.itemView, the view the click listener is set on, with the third argument
     * always null.
     */
    private void onChipClick(SelectedChipViewHolder  holder,int position, View view) {

            clickListener.onItemClick(holder.itemView,position, null);

    }

    @Override
    public void onBindViewHolder(SelectedChipViewHolder holder, int position) {

        // A null entry leaves the chip with the text it had before.
        if (items.get(position) != null) {
            holder.chip.setText(items.get(position).toLowerCase());
            holder.chip.setTextColor(Color.BLACK);
        }


    // The position is captured at bind time and is replaced on each bind.
    holder.itemView.setOnClickListener((View)-> {
        onChipClick(holder,position, View);
    });
    }


    @Override
    public SelectedChipViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.selecteditemchip, parent, false);
        return new SelectedChipViewHolder(view);
    }


    public void setClickListener(ItemClickListener itemClickListener) {
        this.clickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    public class SelectedChipViewHolder extends RecyclerView.ViewHolder {

        public Chip chip;


        public SelectedChipViewHolder(View itemView) {
            super(itemView);

            chip = itemView.findViewById(R.id.chip_1);


        }
    }


}
