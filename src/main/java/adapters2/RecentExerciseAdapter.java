/*
 * Lists exercise entries from StepsAndExerciseData. Each row shows a name, a duration labelled as
 * steps or minutes, and calories converted by CalorieUnitUtils next to the unit label it supplies.
 * Row taps go through handleItemClick to an optional ItemClickListener set with
 * setItemClickListener.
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
import com.jalrorex.healthydiet.model.StepsAndExerciseData;
import com.jalrorex.healthydiet.utils.CalorieUnitUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * This class is used for showing the day specific exercise
 */
public class RecentExerciseAdapter extends RecyclerView.Adapter<RecentExerciseAdapter.ExerciseViewHolder> {

    private Context context;

    private List<StepsAndExerciseData> exercises;

    /**
     * Stays null until setItemClickListener is called, and taps made before then are ignored.
     */
    private ItemClickListener itemClickListener;

    /**
     * Constructor for this class
     *
     * @param context : activity context
     * @param exercises : A list of exercise data
     */
    public RecentExerciseAdapter(Context context, List<StepsAndExerciseData> exercises) {
        this.context = context;
        this.exercises = exercises;
    }


    private void handleItemClick(final ExerciseViewHolder holder, final int position, View view) {
        if (itemClickListener != null) {
            // Only holder.itemView and position reach the listener. The share-button argument is
            // always null because these rows have none.
            itemClickListener.onItemClick(holder.itemView, position, null);
        }
    }

    @Override
    public void onBindViewHolder(final ExerciseViewHolder holder, final int position) {
        String name = exercises.get(position).getExercise();
        // Only the text before the first colon is shown, so "Running:5 km" becomes "Running". The
        // Steps check below compares this trimmed name.
        if (name.contains(":")) {
            name = name.split(":")[0];
        }
        holder.workoutName.setText(name);
        // Only a trimmed name exactly equal to "Steps" gets the steps label; every other name is
        // labelled in minutes.
        if (name.equals("Steps")) {
            holder.time.setText(exercises.get(position).getDuration() + " " + context.getString(R.string.steps));
        } else {
            holder.time.setText(exercises.get(position).getDuration() + " " + context.getString(R.string.minutes));
        }

        holder.kclBurned.setText(CalorieUnitUtils.getCalorieUnitLabel(context));
        // The calorie value is cast to int before conversion, which drops any fraction: 120.8 is
        // converted as 120.
        holder.calorieBurned.setText(String.valueOf(CalorieUnitUtils.convertCalories(context, (int)exercises.get(position).getCalorie())));
        // The listener is set again on every bind, so a recycled row reports the position of its
        // current binding.
        holder.itemView.setOnClickListener(v -> handleItemClick(holder, position, v));
    }

    @Override
    public ExerciseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(R.layout.recent_exercise_adapter, parent, false);
        return new ExerciseViewHolder(itemView);
    }

    public void setItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return exercises.size();
    }

    /**
     * This class it is inner class which contains the exercise data
     */
    public class ExerciseViewHolder extends RecyclerView.ViewHolder {

        public TextView workoutName, time, calorieBurned, kclBurned;
        public CircleImageView exerciseImage;

        public ExerciseViewHolder(View itemView) {
            super(itemView);
            exerciseImage = itemView.findViewById(R.id.excercise_image);
            workoutName = itemView.findViewById(R.id.workout_name);
            time = itemView.findViewById(R.id.time);
            calorieBurned = itemView.findViewById(R.id.calorie_burned);
            kclBurned = itemView.findViewById(R.id.kcl_burned);
        }

    }
}
