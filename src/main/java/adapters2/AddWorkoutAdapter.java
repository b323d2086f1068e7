/*
 * Shows a list of ActivityEntry workouts, each row giving the activity name and a calorie figure
 * in the user's chosen calorie unit. Row taps go to a CustomFoodClickListener supplied through
 * setListener. That listener must be set before any row is tapped, because the click handler calls
 * it without a check.
 */
package adapters2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.utils.CalorieUnitUtils;

import analytics.CustomFoodClickListener;
import app.diet.ActivityEntry;

import java.util.List;

public class AddWorkoutAdapter extends RecyclerView.Adapter<AddWorkoutAdapter.AddWorkoutViewHolder> {

    private Context context;
    private List<ActivityEntry> workouts;

    private CustomFoodClickListener listener;

    public AddWorkoutAdapter(Context context,List<ActivityEntry> workouts){
        this.context = context;
        this.workouts = workouts;
    }

    @Override
    public void onBindViewHolder(AddWorkoutViewHolder holder, final int position) {

        holder.nameText.setText(workouts.get(position).activity);
        String unit = CalorieUnitUtils.getCalorieUnitLabel(context);
        // Half of the per-hour value is shown, which is the figure for a 30-minute session: 400
        // per hour becomes 200 before CalorieUnitUtils converts it to the display unit.
        int calorie = CalorieUnitUtils.convertCalories(context,workouts.get(position).getCaloriePerHour()/2);
        holder.calorieText.setText(calorie+" "+unit);

        holder.itemView.setOnClickListener(view -> onWorkoutClicked(position,view));
    }

    private void onWorkoutClicked(int position,View view){

        // Only the tapped view and the row position are passed on; the third argument is always
        // null from this adapter.
        listener.onCustomFoodClick(view,position,null);
    }

    @Override
    public AddWorkoutViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.add_workout_item, parent, false);

        return new AddWorkoutViewHolder(v);
    }

    public void setListener(CustomFoodClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return workouts.size();
    }

    public class AddWorkoutViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public TextView calorieText;

        public AddWorkoutViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.workout_name);
            calorieText = itemView.findViewById(R.id.calorie);
        }
    }
}
