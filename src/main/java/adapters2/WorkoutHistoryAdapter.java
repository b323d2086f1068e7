/*
 * Shows saved exercise entries, each with a name, a duration, and the calories burned in the
 * user's chosen unit. Names are cut at the first colon. An entry named exactly Steps after that
 * cut has its duration labelled as steps rather than minutes. Taps go through handleItemClick to
 * an optional listener, which receives the position.
 */
package adapters2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.model.StepsAndExerciseData;
import com.jalrorex.healthydiet.utils.CalorieUnitUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class WorkoutHistoryAdapter extends RecyclerView.Adapter<WorkoutHistoryAdapter.WorkoutViewHolder> {

    private List<StepsAndExerciseData> exercises;
    private OnItemClickListener listener;
    private Context context;

    public WorkoutHistoryAdapter(Context context, List<StepsAndExerciseData> exercises) {
        this.context = context;
        this.exercises = exercises;
    }

    @Override
    public WorkoutViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.saved_workout_item, viewGroup, false);
        return new WorkoutViewHolder(view);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(WorkoutViewHolder workoutViewHolder, final int i) {
        String exerciseName = exercises.get(i).getExercise();
        // Only the text before the first colon is shown: "Running:Outdoor" becomes "Running".
        if (exerciseName.contains(":")) {
            exerciseName = exerciseName.split(":")[0];
        }
        workoutViewHolder.name.setText(exerciseName);
        // Compared after the cut, so "Steps:Daily" also counts as steps.
        if (exerciseName.equals("Steps"))
            workoutViewHolder.time.setText(exercises.get(i).getDuration() + " " + context.getString(R.string.steps));
        else
            workoutViewHolder.time.setText(exercises.get(i).getDuration() + " " + context.getString(R.string.minutes));

        // The unit label and the converted number both come from CalorieUnitUtils with the same
        // context.
        String caloriesBurnedUnit = CalorieUnitUtils.getCalorieUnitLabel(context);
        workoutViewHolder.kcalBurned.setText(caloriesBurnedUnit + " burned");
        // The stored calorie value is cast to int before conversion, dropping any fraction: 152.8
        // becomes 152.
        int caloriesBurned = CalorieUnitUtils.convertCalories(context, (int) exercises.get(i).getCalorie());
        workoutViewHolder.caloriesBurned.setText(String.valueOf(caloriesBurned));

        workoutViewHolder.itemView.setOnClickListener(view -> {
            handleItemClick(i, view);

        });

    }

    /**
     * With no listener set, a tap does nothing; view is not used.
     */
    private void handleItemClick(int index, View view) {
        if (listener != null) {
            listener.onItemSelected(index);
        }
    }

    @Override
    public int getItemCount() {
        return exercises.size();
    }

    public class WorkoutViewHolder extends RecyclerView.ViewHolder {

        public CircleImageView image;
        public TextView name;
        public TextView time;
        public TextView caloriesBurned;
        public TextView kcalBurned;

        public WorkoutViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.excercise_image);
            name = view.findViewById(R.id.workout_name);
            time = view.findViewById(R.id.time);
            caloriesBurned = view.findViewById(R.id.calorie_burned);
            kcalBurned = view.findViewById(R.id.kcl_burned);
        }
    }

    /**
     * Receives the position of the tapped entry in the list passed to the constructor.
     */
    public interface OnItemClickListener {
        void onItemSelected(int index);
    }

}
