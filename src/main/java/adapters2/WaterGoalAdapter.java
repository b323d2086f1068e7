/*
 * Shows one row per day, comparing the water drunk that day with the goal stored in Prefs. Each
 * bind reads the goal and the measure name from Prefs, sizes the progress bar to the goal and
 * fills it with the day's amount. A day with an amount of 0 shows a no-data layout with the day
 * name instead. dayNames and waterAmounts are matched by index, and the row count comes from
 * waterAmounts, so dayNames must be at least as long.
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

public class WaterGoalAdapter extends RecyclerView.Adapter<WaterGoalAdapter.WaterGoalViewHolder> {
    private Context context;
    public List<String> dayNames;
    public List<Integer> waterAmounts;

    public WaterGoalAdapter(Context context, List<String> dayNames, List<Integer> waterAmounts) {
        this.context = context;
        this.dayNames = dayNames;
        this.waterAmounts = waterAmounts;
    }

    @Override
    public int getItemCount() {
        return waterAmounts.size();
    }

    @Override
    public void onBindViewHolder(WaterGoalViewHolder holder, int position) {

        holder.dayNameText.setText(dayNames.get(position));

        // The bar's max is the goal: with a goal of 2000 and an amount of 1500, the bar is three
        // quarters full. An amount above the goal shows a full bar.
        holder.progressBar.setMax(Prefs.getWaterGoalValue(context));
        holder.consumedText.setText(waterAmounts.get(position)+" "+ Prefs.getSelectedWaterMeasure(context));
        holder.progressBar.setProgress(waterAmounts.get(position));
        holder.goalText.setText(Prefs.getWaterGoalValue(context)+" "+ Prefs.getSelectedWaterMeasure(context));

        // The no-data day name is filled on every bind, so it is ready whichever layout ends up
        // visible.
        holder.noDataDayName.setText(dayNames.get(position));
        // Both layouts get their visibility set in each branch, because a recycled holder may
        // carry the other state.
        if(waterAmounts.get(position) == 0){
            holder.progressLayout.setVisibility(View.GONE);
            holder.noDataLayout.setVisibility(View.VISIBLE);
        }
        else {
            holder.progressLayout.setVisibility(View.VISIBLE);
            holder.noDataLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public WaterGoalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.water_goal_item, parent, false);
        return new WaterGoalViewHolder(view);
    }

    class WaterGoalViewHolder extends RecyclerView.ViewHolder {
        public TextView dayNameText;
        public ProgressBar progressBar;
        public TextView consumedText, goalText;
        public LinearLayout noDataLayout;
        private TextView noDataDayName;
        private RelativeLayout progressLayout;

        public WaterGoalViewHolder(View itemView) {
            super(itemView);
            dayNameText = itemView.findViewById(R.id.day_name);
            progressBar = itemView.findViewById(R.id.progress_bar);
            consumedText = itemView.findViewById(R.id.water_consumed);
            goalText = itemView.findViewById(R.id.water_goal);
            noDataLayout = itemView.findViewById(R.id.no_data_found);
            noDataDayName = itemView.findViewById(R.id.day_name_no_data);
            progressLayout = itemView.findViewById(R.id.progress_layout);
        }
    }
}
