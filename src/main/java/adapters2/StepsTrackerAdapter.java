/*
 * Shows one row per day combining step count, calories burned by steps, total burned calories
 * against a daily calorie goal, and a nested list of that day's workouts. The row count comes from
 * the workouts list, so entries and days must have at least as many elements. Calorie figures are
 * computed in kilocalories and passed through CalorieUnitUtils.convertCalories for display, and
 * the unit label text is set once per holder at creation. Each bind builds a new
 * WorkoutHistoryAdapter for the row's nested RecyclerView, whose layout manager and decoration are
 * set up in the holder's constructor.
 */
package adapters2;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.diet.DailyActivity;

import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.model.StepsAndExerciseData;
import com.jalrorex.healthydiet.prefs.Prefs;
import com.jalrorex.healthydiet.utils.CalorieUnitUtils;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

/**
 * Adapter that shows steps tracker and workout data by date.
 */
public class StepsTrackerAdapter extends RecyclerView.Adapter<StepsTrackerAdapter.TrackerViewHolder> {

    /**
     * Per-day totals; index i matches days.get(i) and workouts.get(i).
     */
    private List<DailyActivity> entries;
    private List<String> days;
    private List<List<StepsAndExerciseData>> workouts;
    private Context context;

    /**
     * Kilocalorie goal from the steps goal times 0.0045 plus the workout goal: 10000 steps and a
     * 300 goal give 45 + 300 = 345. Holders use it as their initial bar max when nonzero, and
     * onBindViewHolder replaces that max with its own goal.
     */
    private final int goalCalories;
    private final NumberFormat numberFormat;

    public StepsTrackerAdapter(Context context, List<DailyActivity> entries, List<String> days, List<List<StepsAndExerciseData>> workouts) {
        this.entries = entries;
        this.days = days;
        this.context = context;
        this.workouts = workouts;
        this.goalCalories = (int) (Prefs.getDailyStepsGoalValue(context) * 0.0045 + Prefs.getDailyWorkoutGoalValue(context));
        this.numberFormat = NumberFormat.getNumberInstance(Locale.getDefault());
    }

    @NonNull
    @Override
    public TrackerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.steps_tracker_view_item, parent, false);
        return new TrackerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TrackerViewHolder holder, int position) {
        // Only the first row hides its divider; other positions do not set the divider's
        // visibility here.
        if (position == 0) {
            holder.divider.setVisibility(View.GONE);
        }

        // Show steps
        holder.consumedText.setText(String.valueOf(numberFormat.format(entries.get(position).getSteps())));
        // Each step counts as 0.045 kcal, truncated to int, so 8000 steps give 360.
        int burnedCaloriesBySteps =  (int) (entries.get(position).getSteps() * 0.0450);

        int convertedBurnedCaloriesBySteps= CalorieUnitUtils.convertCalories(context,burnedCaloriesBySteps);
        // Show calories burned by steps in the user's unit
        holder.burnedByStepsText.setText(String.valueOf(numberFormat.format(convertedBurnedCaloriesBySteps)));
        holder.dayName.setText(days.get(position));
        holder.dayNameNoData.setText(days.get(position));

        // Total calories burned by steps and workouts

        float caloriesBurn=   entries.get(position).getStepsCalorieBurned()+  entries.get(position).getWorkoutCalorieBurned();
        // Uses a 0.0450 factor on the steps goal, so 10000 steps and a 300 workout goal give 450 +
        // 300 = 750, not the 345 from goalCalories.
        float currentGoal= (float) (Prefs.getDailyWorkoutGoalValue(context)+ Prefs.getDailyStepsGoalValue(context) *0.0450);
        int convertedCurrentGoal=  CalorieUnitUtils.convertCalories(context,(int)currentGoal );
            holder.progressBar.setMax(convertedCurrentGoal);
           // The green or default drawable is chosen by comparing unconverted kilocalories, while
           // the bar's max and progress use converted values.
           if(caloriesBurn>=currentGoal){
               holder.progressBar.setProgressDrawable(context.getDrawable(R.drawable.custom_progressbar_green));
           }else{
               holder.progressBar.setProgressDrawable(context.getDrawable(R.drawable.calorie_progressbar));

           }
        float stepsCaloriesBurned =   entries.get(position).getStepsCalorieBurned() ;
        // Workout calories burned
        float workoutCaloriesBurned =  entries.get(position).getWorkoutCalorieBurned() ;

        // The cast truncates before conversion, so 359.8 becomes 359 first.
        int convertedCaloriesBurn =  CalorieUnitUtils.convertCalories(context, (int) caloriesBurn);

        holder.burnedText.setText( String.valueOf("" + convertedCaloriesBurn));
        holder.progressBar.setProgress(convertedCaloriesBurn);
        // Which layout shows depends only on the summed burned calories, not on the step count.
        if(caloriesBurn==0){
            holder.noDataLayout.setVisibility(View.VISIBLE);
            holder.dataLayout.setVisibility(View.GONE);
        }else{
            holder.noDataLayout.setVisibility(View.GONE);
            holder.dataLayout.setVisibility(View.VISIBLE);

        }

        // Show workout label
        if (workouts.get(position).size() > 0) {
            holder.workoutLabel.setVisibility(View.VISIBLE);
        } else {
            holder.workoutLabel.setVisibility(View.GONE);
        }


        // Show workout list
        WorkoutHistoryAdapter workoutHistoryAdapter = new WorkoutHistoryAdapter(context, workouts.get(position));
        holder.workoutList.setAdapter(workoutHistoryAdapter);
    }

    @Override
    public int getItemCount() {
        return workouts.size();
    }

    public class TrackerViewHolder extends RecyclerView.ViewHolder {
        public TextView dayName;
        public ProgressBar progressBar;
        public TextView consumedText;
        public TextView burnedText;
        public RecyclerView workoutList;
        public View divider;
        public TextView workoutLabel;

        public TextView kcalByStepsText;
        public TextView totalKcalText;
        public TextView burnedByStepsText;
        public LinearLayout noDataLayout;

        public LinearLayout dataLayout;

        public TextView dayNameNoData;
        private LinearLayoutManager layoutManager;

        public TrackerViewHolder(View itemView) {
            super(itemView);
            dayName = itemView.findViewById(R.id.day_name);
            progressBar = itemView.findViewById(R.id.progress_bar);
            // A zero goal leaves the layout's own max; the holder reads the outer adapter's
            // fields, so it can only be created from an adapter instance.
            if (goalCalories != 0) {
                progressBar.setMax(goalCalories);
            }
            consumedText = itemView.findViewById(R.id.data_consumed);

            burnedText = itemView.findViewById(R.id.total_burned_calorie);


            workoutList = itemView.findViewById(R.id.workout_list);
            divider = itemView.findViewById(R.id.line);
            workoutLabel = itemView.findViewById(R.id.workout_label);
            noDataLayout = itemView.findViewById(R.id.no_data_found);

            dataLayout = itemView.findViewById(R.id.data_layout);

            dayNameNoData = itemView.findViewById(R.id.day_name_no_data);
            burnedByStepsText=itemView.findViewById(R.id.calorie_burned_by_steps);

            kcalByStepsText = itemView.findViewById(R.id.kcal_burned_by_steps);

            totalKcalText = itemView.findViewById(R.id.total_kcal_burned);
            // Labels are built once per holder from the unit setting current at creation, giving
            // "<unit> burned by steps" and "total <unit> burned".
            String calorieUnitLabel=CalorieUnitUtils.getCalorieUnitLabel(context);
            kcalByStepsText.setText(calorieUnitLabel+" burned by steps");
            totalKcalText.setText("total "+calorieUnitLabel+" burned");
            setupWorkoutList(workoutList, context);
        }

        public void setupWorkoutList(RecyclerView recyclerView, Context context) {
            // Not fixed-size, so the nested list can resize as its workout count changes between
            // binds.
            recyclerView.setHasFixedSize(false);
            layoutManager = new LinearLayoutManager(context);
            recyclerView.setLayoutManager(layoutManager);
            // Vertical divider whose drawing is suppressed
            recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL) {
                @Override
                public void onDraw(Canvas c, RecyclerView recyclerView, RecyclerView.State state) {}
            });
            recyclerView.setItemAnimator(new DefaultItemAnimator());
        }
    }
}
