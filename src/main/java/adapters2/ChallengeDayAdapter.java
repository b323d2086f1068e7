/*
 * Shows a fixed number of workout-challenge day rows. Each row has a day badge and a grid of that
 * day's exercises, which a nested ChallengeAdapter fills from the matching WorkoutResponse. The
 * row count comes from dayCount, not from the list, so the caller must pass at least dayCount
 * entries. Taps on a row go to the ItemClickListener given to setListener, which must be set
 * before the first tap.
 */
package adapters2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import analytics.ItemClickListener;

import app.diet.WorkoutResponse;

import com.jalrorex.diety.R;

import java.util.List;

public class ChallengeDayAdapter extends RecyclerView.Adapter<ChallengeDayAdapter.ChallengeDayHolder> {
    private List<WorkoutResponse> days;
    private Context context;
    /**
     * The default is always replaced by the constructor argument, and this value alone decides how
     * many rows exist.
     */
    private int dayCount=14;
    private String label;
    private ItemClickListener listener;



    public ChallengeDayAdapter(Context context, String label, List<WorkoutResponse> days, int dayCount) {
        this.context = context;
        this.label=label;
        this.days = days;
        this.dayCount=dayCount;
    }
    @Override
    public ChallengeDayHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.challenge_workout_item, parent, false);
        return new ChallengeDayHolder(v);
    }


    @Override
    public int getItemCount() {
        // This is not days.size(). With dayCount 14 and a 10-item list, binding row 10 makes
        // days.get throw IndexOutOfBoundsException.
        return dayCount;
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }



    @Override
    public void onBindViewHolder(ChallengeDayHolder holder, final int position) {

        // Positions are zero-based, so row 0 reads as the day string followed by " 1".
        holder.dayName.setText(context.getString(R.string.day)+" "+ String.valueOf(position+1));
        // Row index 2 is always labelled as the current day and overrides the text just set; every
        // other row gets the gray badge.
        if(position==2){
            holder.dayName.setText("Today");
            holder.dayName.setBackgroundResource(R.drawable.circle_with_stroke);


        }else{
            holder.dayName.setBackgroundResource(R.drawable.circle_with_stroke_gray);
        }
        WorkoutResponse workout=days.get(position);

        ChallengeAdapter adapter=null;

            // A fresh grid adapter is built on every bind so that a recycled row shows the
            // exercises for its new position.
            adapter = new ChallengeAdapter(context, workout.getWorkouts());
        holder.exerciseGrid.setAdapter(adapter);


        holder.itemView.setOnClickListener(view -> {
            onDayClick(holder, position, view);
        });


    }

    private void onDayClick(ChallengeDayHolder holder, int position, View view) {
        // There is no null check here, so a tap before setListener throws NullPointerException.
        // The third argument is always null.
        listener.onItemClick(holder.itemView, position, null);
    }



    public class ChallengeDayHolder extends RecyclerView.ViewHolder {
        public GridView exerciseGrid;
        private TextView dayName;


        public ChallengeDayHolder(View itemView) {
            super(itemView);
            exerciseGrid = itemView.findViewById(R.id.exercise_grid_view);
            dayName=itemView.findViewById(R.id.day_name);
        }
    }
}
