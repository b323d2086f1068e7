/*
 * Lists Meal objects as rows showing the meal name, a fixed measure label and the calorie value
 * with the user's calorie unit label. A tap on the row, on the delete icon or on the edit icon
 * forwards the row position to its own listener, each set through its own setter. Each listener
 * must be set before its control can be tapped. useServings switches the measure label from "1
 * Meal" to "1 Serving" for rows bound afterwards.
 */
package adapters2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.model.meal.Meal;
import com.jalrorex.healthydiet.utils.CalorieUnitUtils;

import java.util.List;

public class MealListAdapter2 extends RecyclerView.Adapter<MealListAdapter2.MealViewHolder> {
    private List<Meal> meals;
    private MealClickListener itemClickListener;
    private MealEditListener editListener;
    private MealLongClickListener deleteListener;
    private Context context;
    /**
     * One-way switch: useServings sets it and nothing in this class clears it.
     */
    private boolean servingMode = false;

    public interface MealClickListener {
        void onMealClick(int position);
    }

    public interface MealLongClickListener {
        void onMealLongClick(int position);
    }

    public interface MealEditListener {
        void onMealEdit(int position);
    }

    /**
     * Rows already on screen keep their old label until they are rebound.
     */
    public void useServings(){
        servingMode = true;
    }

    public MealListAdapter2(Context context, List<Meal> meals) {
        this.meals = meals;
        this.context = context;
    }

    public void setOnMealClickListener(MealClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnMealLongClickListener(MealLongClickListener listener) {
        this.deleteListener = listener;
    }

    public void setOnMealEditListener(MealEditListener listener) {
        this.editListener = listener;
    }


    class MealViewHolder extends RecyclerView.ViewHolder {
        public TextView itemName, calorieText, placeholderText, measureText;
        public ImageView deleteButton, editButton;

        public MealViewHolder(View view) {
            super(view);
            itemName = view.findViewById(R.id.item_name);
            calorieText = view.findViewById(R.id.calorie);
            placeholderText = view.findViewById(R.id.food_place_holder);
            deleteButton = view.findViewById(R.id.delete);
            editButton = view.findViewById(R.id.edit_meal);
            measureText = view.findViewById(R.id.measure);
        }
    }

    @Override
    public int getItemCount() {
        return meals.size();
    }

    @Override
    public MealViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.meal_item, parent, false);
        return new MealViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MealViewHolder holder, int position) {

        Meal meal = meals.get(position);
        holder.itemName.setText(meal.getMealName());

        if(servingMode){
            holder.measureText.setText("1 Serving");
        }else{
            holder.measureText.setText("1 Meal");
        }

        // The cast truncates toward zero, so a calorie of 245.8 shows as "245", followed by a
        // space and the label from CalorieUnitUtils.
        String calText = String.valueOf((int)meal.getCalorie());
        calText += " " + CalorieUnitUtils.getCalorieUnitLabel(context);
        holder.calorieText.setText(calText);
        // The letter placeholder is hidden on every row, even though its text is still set.
        holder.placeholderText.setVisibility(View.GONE);
        holder.placeholderText.setText("M");

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position passed here is the bind-time index, so the list must be rebound
                // after inserts or removals for taps to report the right meal.
                itemClickListener.onMealClick(position);
            }
        });

        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the delete icon is routed to the MealLongClickListener.
                deleteListener.onMealLongClick(position);
            }
        });

        holder.editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editListener.onMealEdit(position);
            }
        });
    }
}
