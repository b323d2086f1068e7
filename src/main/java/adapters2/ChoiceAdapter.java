/*
 * Shows a list of strings as checkbox rows and lets the user pick exactly one. A click on a row
 * reports its position to the listener given to setOnSelectionListener. It then records that
 * position and redraws every row, so onBindViewHolder ticks only the chosen row's box. The
 * selection starts at -1, which matches no position, so no box is ticked before the first click.
 */
package adapters2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import analytics.ResumeAwareScreen;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrorex.diety.R;

import java.util.List;

public class ChoiceAdapter extends RecyclerView.Adapter<ChoiceAdapter.DurationViewHolder> {

    private List<String> durations;
    private Context context;
    private ResumeAwareScreen selectionListener;
    private int selectedPosition = -1;

    public class DurationViewHolder extends RecyclerView.ViewHolder {
        public TextView label;
        public CheckBox checkBox;

        public DurationViewHolder(View view) {
            super(view);
            label = view.findViewById(R.id.item);
            checkBox = view.findViewById(R.id.checkbox_tick);
        }
    }

    public ChoiceAdapter(Context context, List<String> durations) {
        this.context = context;
        this.durations = durations;
    }

    /**
     * Requires setOnSelectionListener to have been called before any click, because the listener
     * is invoked directly. The listener runs before selectedPosition changes. notifyDataSetChanged
     * rebinds all rows, so the previously ticked box is cleared as well.
     */
    private void onItemSelected(int position, View view) {
        selectionListener.onItemSelected(position);
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(DurationViewHolder holder, int position) {
        if (position == selectedPosition) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }

        // The position is captured at bind time. Every selection triggers a full rebind, so the
        // stored index is refreshed after each click.
        final int p = position;

        holder.label.setText(durations.get(position));

        holder.itemView.setOnClickListener(v -> onItemSelected(p, v));
    }

    @Override
    public DurationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.recycler_view_item_duration_diet_plan, parent, false);
        return new DurationViewHolder(v);
    }

    public void setOnSelectionListener(ResumeAwareScreen callback) {
        selectionListener = callback;
    }

    @Override
    public int getItemCount() {
        return durations.size();
    }
}
