/*
 * Shows rows of an icon and a label, and shows a check icon on the rows listed in highlighted. A
 * tap goes through select, which records the position, forwards it to the listener and redraws.
 * The check marks come only from setHighlighted, so the caller decides which rows appear selected.
 */
package adapters2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrorex.diety.R;

import java.util.ArrayList;
import java.util.List;

public class PurposeAdapter2 extends RecyclerView.Adapter<PurposeAdapter2.PurposeViewHolder> {
    public List<String> labels;

    public Integer[] iconResIds;
    private ItemClickListener listener;
    private Integer selectedPosition=-1;
    private boolean hasSelection=false;
    private List<Integer> pending=new ArrayList<>();
    private List<String> highlighted = new ArrayList<>();


    public PurposeAdapter2(List<String> labels, Integer[] iconResIds) {
        this.labels = labels;
        this.iconResIds = iconResIds;
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * The listener must be set first, or a tap throws NullPointerException.
     */
    public void select(int position){
        this.selectedPosition=position;
        listener.onItemClick(position);
        notifyDataSetChanged();
    }


    /**
     * Positions are passed as strings: ["0", "3"] marks rows 0 and 3, and null hides every mark.
     */
    public void setHighlighted(List<String> highlighted) {
        this.highlighted = highlighted;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The row count follows labels, not iconResIds.
        return labels.size();
    }

    @Override
    public void onBindViewHolder(PurposeViewHolder holder, final int position) {
        // Highlighted positions are stored as strings
        if (highlighted != null && highlighted.contains(String.valueOf(position))) {
            holder.selectedIcon.setVisibility(View.VISIBLE);
        } else {
            holder.selectedIcon.setVisibility(View.GONE);
        }
        // iconResIds must hold at least as many entries as labels, or binding throws
        // ArrayIndexOutOfBoundsException.
        holder.icon.setBackgroundResource(iconResIds[position]);
        holder.label.setText(labels.get(position));
        // The click handler captures the position at bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select(position);
            }
        });
    }

    @Override
    public PurposeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.purpose_adapter, parent, false);
        return new PurposeViewHolder(v);
    }

    class PurposeViewHolder extends RecyclerView.ViewHolder{

        public TextView label;
        public ImageView icon;
        public ImageView selectedIcon;

        public PurposeViewHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.item);
            selectedIcon = itemView.findViewById(R.id.selected_item);

            icon = itemView.findViewById(R.id.image_icon);

        }
    }

}
