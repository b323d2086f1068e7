/*
 * Lists day names, each with a checkbox and a calorie figure, and lets the user pick up to
 * maxSelections of them into selectedDays. A tap on the row, its name, its checkbox or its calorie
 * text goes through toggleDay. toggleDay adds or removes the day, refuses additions past the limit
 * with a toast, and rebinds every row. Selected rows show the custom calorie goal read from
 * AppPrefs at construction, and unselected rows show Prefs.getDailyCalorieValue. The caller's
 * selectedDays list is changed in place, so the caller sees each choice.
 */
package adapters2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.prefs.Prefs;

import prefs.AppPrefs;

import java.util.ArrayList;
import java.util.List;

public class FastingDayAdapter extends RecyclerView.Adapter<FastingDayAdapter.DayViewHolder> {
    private final Context context;
    private List<String> selectionBuffer = new ArrayList<>();
    public List<String> days;
    /**
     * The constructor replaces this with the caller's list, and toggleDay adds to and removes from
     * that same list object.
     */
    public List<String> selectedDays = new ArrayList<>();
    /**
     * The constructor always overwrites this default of 2.
     */
    int maxSelections =  2;
    int dailyCalorieGoal = 0;

    public FastingDayAdapter(Context context,List<String> days,int maxSelections,List<String> selectedDays) {
        super();
        this.days = days;
        this.context = context;
        this.maxSelections =maxSelections;
        // Read once, with 700 as the fallback, so a goal changed in preferences later appears only
        // in a new adapter.
        this.dailyCalorieGoal = AppPrefs.getInt("custom_cal_goal",700);
        this.selectedDays = selectedDays;

    }

    @Override
    public DayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.select_fasting_day_adapter_item, parent, false);
        return new DayViewHolder(view);
    }


    /**
     * Days are matched by string equality, so duplicate names in days would share one selection
     * state.
     */
    private void toggleDay(int position) {

            if (!selectedDays.contains(days.get(position))) {
                // Example: with maxSelections 2 and two days already chosen, tapping a third shows
                // the toast and leaves selectedDays unchanged. Tapping a chosen day still removes
                // it.
                if (selectedDays.size() < maxSelections) {
                    // Add the day to selectedDays if limit not reached

                    selectedDays.add(days.get(position));
                } else {
                    // Show a message that the limit is reached
                    Toast.makeText(context, "You can select only " + maxSelections + " days", Toast.LENGTH_LONG).show();
                }
            } else {
                // Remove the day from selectedDays if already selected
                selectedDays.remove(days.get(position));
            }
            // Notify the adapter that the data set has changed
            notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return days.size();
    }

    @Override
    public void onBindViewHolder(final DayViewHolder holder, final int position) {
        holder.dayName.setText(days.get(position));

        // Set the selected/unselected state of the checkbox
        if (selectedDays.contains(days.get(position))) {
            // The checked state is set from selectedDays on every bind, so a recycled holder never
            // keeps a stale check mark.
            holder.checkBox.setChecked(true);
            holder.goalText.setText(String.valueOf(dailyCalorieGoal));

        } else {
            holder.checkBox.setChecked(false);
            holder.goalText.setText(String.valueOf(Prefs.getDailyCalorieValue(context)));
        }

        // Handle item click to toggle checkbox state
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All four listeners call the same toggleDay, so a tap anywhere on the row has one
                // effect.
                toggleDay(position);
            }
        });
        holder.dayName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleDay(position);
            }
        });
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A CheckBox flips its own checked state when clicked. The rebind after toggleDay
                // sets it back from selectedDays, including when the limit refused the day.
                toggleDay(position);
            }
        });
        holder.goalText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleDay(position);
            }
        });
    }



    class DayViewHolder extends RecyclerView.ViewHolder {
        public TextView dayName;
        public CheckBox checkBox;
        public TextView goalText;


        public DayViewHolder(View view) {
            super(view);
            dayName = view.findViewById(R.id.item);
            checkBox = view.findViewById(R.id.radio_btn);
            goalText = view.findViewById(R.id.goal);
        }
    }
}
