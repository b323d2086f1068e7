/*
 * Lists fixed string labels, showing a check icon on each row whose position is in the checked
 * list. A tap only reports the position to the listener. The adapter does not change the checks
 * itself, so the caller decides the new selection and passes it back through setCheckedPositions,
 * which redraws all rows.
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

public class SelectItemAdapter extends RecyclerView.Adapter<SelectItemAdapter.SelectItemViewHolder> {

    private final String[] items;
    private final Integer[] values;
    /**
     * Empty at first, so every row starts without a check icon.
     */
    private List<Integer> checkedPositions = new ArrayList<>();

    public interface OnItemSelectedListener {
        void onItemSelected(int position);
    }
    private OnItemSelectedListener listener;

    public SelectItemAdapter(String[] items, Integer[] values) {
        this.items = items;
        this.values = values;
    }

    @Override
    public SelectItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.select_item_layout, parent, false);
        return new SelectItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SelectItemViewHolder holder, final int position) {
        if (checkedPositions.contains(position)) {
            holder.checkIcon.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the icon's space, so labels stay aligned whether or
            // not a row is checked.
            holder.checkIcon.setVisibility(View.INVISIBLE);
        }

        holder.label.setText(items[position]);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener must be registered before rows can be tapped. The position is the
                // one captured when the row was bound.
                listener.onItemSelected(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count comes from items alone.
        return items.length;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setCheckedPositions(List<Integer> positions) {
        // Stores the caller's list as is and redraws every row so icons match it.
        checkedPositions = positions;
        notifyDataSetChanged();
    }

    class SelectItemViewHolder extends RecyclerView.ViewHolder {
        public TextView label;
        private ImageView checkIcon;

        public SelectItemViewHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.button);
            checkIcon = itemView.findViewById(R.id.check_or_not);
        }
    }
}
