/*
 * Binds one row per day name, showing that day's step value against the daily steps goal from
 * Prefs, scaled by goalType. values, dayNames and sources are parallel lists indexed by position.
 * Rows past the end of values or dayNames keep whatever content they were inflated or recycled
 * with. On each bind the bar is zeroed, given a maximum that matches the goal type, and only then
 * given the row's value.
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

public class GoalAdapter extends RecyclerView.Adapter<GoalAdapter.GoalViewHolder> {
    private Context context;
    public  List<String> sources;
    public  List<Integer> values;
    public String goalType;
    public List<String> dayNames;
    private boolean showCalories=false;
    public GoalAdapter(Context context, List<String> dayNames, List<Integer> values,String goalType,List<String> sources) {
        this.context = context;
        this.dayNames=dayNames;
        this.values=values;
        this.goalType=goalType;
        this.sources=sources;
    }
    @Override
    public GoalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.health_connectsteps_timeline_goal_item, parent, false);
        return new GoalViewHolder(v);
    }


    @Override
    public int getItemCount() {
        // The count follows dayNames. If values is shorter, the trailing rows skip the guard
        // below.
        return dayNames.size();
    }


    @Override
    public void onBindViewHolder(GoalViewHolder holder, final int position) {

        // sources is not checked here, so it must have an entry for every position that passes
        // this test.
        if(position<values.size() && position<dayNames.size()){
            // The goal is read on every bind, so a changed goal appears on the next redraw.
            int goal= Prefs.getDailyStepsGoalValue(context);
            holder.dayName.setText(dayNames.get(position));
            holder.consumedText.setText(values.get(position).toString());
            if(showCalories){
                int workoutGoal= Prefs.getDailyWorkoutGoalValue(context.getApplicationContext());
                holder.caloriesLeftLabel.setText("Burned Calories");

                // A zero workout goal clears the right label and leaves the goal text and bar
                // maximum as they were.
                if(workoutGoal==0){
                    holder.caloriesRightLabel.setText("");
                }else{
                    holder.goalText.setText(String.valueOf(workoutGoal));
                    holder.progressBar.setMax(workoutGoal);
                    holder.caloriesRightLabel.setText("Your Goal");
                }

            }else{
                // goalType must be non-null. Any value other than "daily" or "weekly" is treated
                // as a 30-day span.
                if(goalType.equals("daily")){
                    holder.progressBar.setProgress(0);
                    holder.progressBar.setMax(goal);
                    holder.goalText.setText(String.valueOf(goal));

                }else if(goalType.equals("weekly")){
                    holder.progressBar.setProgress(0);
                    // With a daily goal of 8000, a weekly row shows 56000 as both its goal text
                    // and its bar maximum. A daily goal above 71582788 overflows int in the 30-day
                    // branch.
                    holder.progressBar.setMax(goal*7);
                    holder.goalText.setText(String.valueOf(goal*7));

                }else{
                    holder.progressBar.setProgress(0);
                    holder.progressBar.setMax(goal*30);
                    holder.goalText.setText(String.valueOf(goal*30));
                }

            }

            // ProgressBar clamps progress to its maximum, so 60000 steps against a 56000 weekly
            // goal draws a full bar.
            holder.progressBar.setProgress(values.get(position));
            holder.dayNameNoData.setText(dayNames.get(position));






            // String concatenation turns a null entry into the text "null" instead of throwing.
            holder.sourceText.setText("Source : "+sources.get(position));



        }

    }

    class GoalViewHolder extends RecyclerView.ViewHolder {
        public TextView consumedText;
        public TextView goalText;
        public ProgressBar progressBar;
        public TextView dayName;
        public TextView sourceText;

        public LinearLayout noDataLayout;
        private TextView dayNameNoData;
        private RelativeLayout progressLayout;
        public TextView caloriesLeftLabel;
        public TextView caloriesRightLabel;





        public GoalViewHolder(View itemView) {
            super(itemView);

            dayName = itemView.findViewById(R.id.day_name);
            progressBar=itemView.findViewById(R.id.progress_bar);
            consumedText=itemView.findViewById(R.id.water_consumed);
            goalText=itemView.findViewById(R.id.water_goal);
            noDataLayout=itemView.findViewById(R.id.no_data_found);
            dayNameNoData=itemView.findViewById(R.id.day_name_no_data);
            progressLayout=itemView.findViewById(R.id.progress_layout);
            caloriesLeftLabel=itemView.findViewById(R.id.calories_label_left);
            caloriesRightLabel=itemView.findViewById(R.id.calories_label_right);
            sourceText=itemView.findViewById(R.id.source);


        }
    }
}
