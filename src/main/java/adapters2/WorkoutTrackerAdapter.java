/*
 * Shows one row per day, adding that day's StepsAndExerciseData entries into total minutes and
 * total calories. dailyWorkouts and dayNames are parallel lists indexed by row position. The row
 * count comes from dailyWorkouts, so dayNames needs at least as many entries. The calorie total
 * fills a progress bar whose maximum is the daily workout goal from Prefs.
 */
package adapters2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.model.StepsAndExerciseData;
import com.jalrorex.healthydiet.prefs.Prefs;

import java.util.List;

public class WorkoutTrackerAdapter extends RecyclerView.Adapter<WorkoutTrackerAdapter.WorkoutTrackerViewHolder> {

    private Context context;
    private List<List<StepsAndExerciseData>> dailyWorkouts;
    private List<String> dayNames;

    public WorkoutTrackerAdapter(Context context,List<List<StepsAndExerciseData>> dailyWorkouts, List<String> dayNames){
        this.context = context;
        this.dailyWorkouts = dailyWorkouts;
        this.dayNames = dayNames;
    }
    @Override
    public void onBindViewHolder(WorkoutTrackerViewHolder holder, final int position) {
        int totalCalories = sumCalories(dailyWorkouts.get(position));
        int totalDuration = sumDuration(dailyWorkouts.get(position));
        // The minutes string resource is appended directly after the number, with no separator
        // added here.
        holder.durationText.setText(totalDuration+context.getString(R.string.minutes));
        // ProgressBar clamps progress to its maximum, so a day above the goal shows a full bar
        // while caloriesText still shows the whole total.
        holder.progressBar.setProgress(totalCalories);
        holder.dayNameText.setText(dayNames.get(position));
        holder.caloriesText.setText(totalCalories+"");
    }

    /**
     * Loops over every entry of one day; an empty day sums to 0, giving a zero-minute row and an
     * empty bar.
     */
    private int sumDuration(List<StepsAndExerciseData> data){
        int total = 0;
        for(int i=0;i<data.size();i++){
            total += data.get(i).getDuration();
        }
        return total;
    }

    private int sumCalories(List<StepsAndExerciseData> data){
        int total = 0;
        for(int i=0;i<data.size();i++){
            total += data.get(i).getCalorie();
        }
        return total;
    }

    @Override
    public WorkoutTrackerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.workout_tracker_view_item, parent, false);

        return new WorkoutTrackerViewHolder(v);
    }

    @Override
    public int getItemCount() {

        return dailyWorkouts.size();
    }

    class WorkoutTrackerViewHolder extends RecyclerView.ViewHolder{

        public TextView dayNameText;
        public TextView durationText;
        public TextView caloriesText;
        public ProgressBar progressBar;

        public WorkoutTrackerViewHolder(View itemView) {
            super(itemView);
            dayNameText = itemView.findViewById(R.id.day_name);
            progressBar = itemView.findViewById(R.id.progress_bar);
            // The goal maximum is read once when the holder is created, so a goal changed later
            // only affects holders created afterwards.
            progressBar.setMax(Prefs.getDailyWorkoutGoalValue(context));
            durationText = itemView.findViewById(R.id.data_consumed);
            caloriesText = itemView.findViewById(R.id.total_burned_calorie);

        }
    }

}
