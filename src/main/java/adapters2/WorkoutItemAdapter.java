/*
 * Shows workouts as rows of a name and its calorie count, read from two parallel lists at the same
 * index. A tap on a row forwards the row view and position to an ItemClickListener, with null as
 * the third argument. The lists are held by reference, so after the caller adds entries,
 * refreshItems redraws the rows.
 */
package adapters2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import analytics.ItemClickListener;

import com.jalrorex.diety.R;

import java.util.List;

public class WorkoutItemAdapter extends RecyclerView.Adapter<WorkoutItemAdapter.WorkoutViewHolder> {

    private ItemClickListener listener;
    private Context context;
    private String label;
    private List<String> names;
    /**
     * Must have at least as many entries as names, because the row count comes from names and each
     * row reads both lists.
     */
    private List<Integer> calories;
    private int limit = 20;

    public WorkoutItemAdapter(Context context, String label, List<String> names, List<Integer> calories) {
        this.context = context;
        this.label = label;
        this.names = names;
        this.calories = calories;
    }

    @Override
    public WorkoutViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.add_workout_item, parent, false);
        return new WorkoutViewHolder(v);
    }

    @Override
    public void onBindViewHolder(WorkoutViewHolder holder, final int position) {
        holder.nameView.setText(names.get(position));
        // The count and unit are split over two lines: 250 shows as "250" above "kcl".
        holder.calorieView.setText(String.valueOf(calories.get(position)) + "\nkcl");
        // Each bind replaces the click handler, so a reused row reports its current position.
        holder.itemView.setOnClickListener((view) -> notifyItemClicked(position, view));
    }

    private void notifyItemClicked(int p, View v) {
        // setListener must have been called before the first tap, otherwise this throws
        // NullPointerException.
        listener.onItemClick(v, p, null);
    }

    @Override
    public int getItemCount() {
        return names.size();
    }

    /** Redraws the rows after the shared name and calorie lists have grown. */
    public void refreshItems() {
        notifyDataSetChanged();
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public class WorkoutViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView calorieView;

        public WorkoutViewHolder(View v) {
            super(v);
            nameView = v.findViewById(R.id.workout_name);
            calorieView = v.findViewById(R.id.calorie);
        }
    }
}
