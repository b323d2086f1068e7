/*
 * Shows one timeline row per day label with that day's value and a progress bar against a goal
 * read from Prefs at bind time. In steps mode the daily steps goal is scaled by the period:
 * unchanged for "daily", times 7 for "weekly" and times 30 for any other period. Calling
 * enableBurnedMode before rows bind switches them to the workout calorie goal and its labels
 * instead. Days without a matching value show the day name with empty text and zero progress.
 */
package adapters2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.prefs.Prefs;

import java.util.List;

public class StepsTimelineGoalAdapter extends RecyclerView.Adapter<StepsTimelineGoalAdapter.GoalViewHolder> {

    private Context context;
    public List<String> days;
    public List<Integer> values;
    public String period;
    /**
     * Written only by enableBurnedMode and never reset, so the switch needs a rebind to show and
     * cannot be undone on this instance.
     */
    private boolean burnedMode = false; // false = Steps mode, true = Burned calories mode

    public StepsTimelineGoalAdapter(Context context, List<String> days, List<Integer> values, String period) {
        this.context = context;
        this.days = days;
        this.values = values;
        this.period = period;
    }

    public void enableBurnedMode() {
        burnedMode = true;
    }

    @Override
    public int getItemCount() {
        return days.size();
    }

    @Override
    public void onBindViewHolder(GoalViewHolder holder, int position) {
        // values may be shorter than days; rows without a value show the day with an empty value
        // and no progress.
        if (position < values.size() && position < days.size()) {
            // Read on every bind, so a goal changed in Prefs shows the next time rows rebind.
            int goal = Prefs.getDailyStepsGoalValue(context);

            holder.dayName.setText(days.get(position));
            holder.consumedText.setText(values.get(position).toString());
            if (burnedMode) {
                int burnedGoal = Prefs.getDailyWorkoutGoalValue(context.getApplicationContext());
                holder.leftLabel.setText("Burned Calories");
                // With a zero burned goal only the right label is blanked; goal text and bar max
                // stay as the layout or an earlier bind left them.
                if(burnedGoal==0){
                    holder.rightLabel.setText("");
                }else {
                    holder.goalText.setText(String.valueOf(burnedGoal));
                    holder.progressBar.setMax(burnedGoal);
                    holder.rightLabel.setText("Your Goal");
                }
            } else if (period.equals("daily")) {
                // Progress is zeroed before the max changes and set again afterwards, so the final
                // value is clamped against the new max rather than the old one.
                holder.progressBar.setProgress(0);
                holder.progressBar.setMax(goal);
                holder.goalText.setText(String.valueOf(goal));
            } else if (period.equals("weekly")) {
                holder.progressBar.setProgress(0);
                // With a 10000 steps goal the weekly max and goal text become 70000; the fallback
                // branch gives 300000.
                holder.progressBar.setMax(goal * 7);
                holder.goalText.setText(String.valueOf(goal * 7));
            } else {
                // Any period other than "daily" or "weekly" takes the 30-day scale.
                holder.progressBar.setProgress(0);
                holder.progressBar.setMax(goal * 30);
                holder.goalText.setText(String.valueOf(goal * 30));
            }
            // ProgressBar clamps a value above the max, so a 12000 step day against a 10000 goal
            // shows a full bar while the text still reads 12000.
            holder.progressBar.setProgress(values.get(position));
            holder.dayNameNoData.setText(days.get(position));
        } else {
            // Clears the value text and the bar so a recycled holder does not keep another day's
            // figures.
            holder.dayName.setText(days.get(position));
            holder.dayNameNoData.setText(days.get(position));
            holder.consumedText.setText("");
            holder.progressBar.setProgress(0);
        }
    }

    @Override
    public GoalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.steps_timeline_goal_item, parent, false);
        return new GoalViewHolder(view);
    }

    class GoalViewHolder extends RecyclerView.ViewHolder {
        public TextView dayName;
        public ProgressBar progressBar;
        public TextView consumedText;
        public TextView goalText;

        public LinearLayout noDataLayout;


        private TextView dayNameNoData;
        public TextView leftLabel;
        public TextView rightLabel;

        private RelativeLayout progressLayout;

        public GoalViewHolder(View itemView) {
            super(itemView);
            dayName = itemView.findViewById(R.id.day_name);
            progressBar = itemView.findViewById(R.id.progress_bar);
            consumedText = itemView.findViewById(R.id.water_consumed);
            goalText = itemView.findViewById(R.id.water_goal);
            noDataLayout = itemView.findViewById(R.id.no_data_found);
            dayNameNoData = itemView.findViewById(R.id.day_name_no_data);
            progressLayout = itemView.findViewById(R.id.progress_layout);
            leftLabel = itemView.findViewById(R.id.calories_label_left);
            rightLabel = itemView.findViewById(R.id.calories_label_right);
        }
    }
}
