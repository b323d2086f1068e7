/*
 * Shows one row per day of a meal plan. Each row holds a SegmentRecyclerViewForDietPlan that
 * renders that day's list of Hits. The first pastDayCount days are dimmed, and every segment gets
 * the same try-another-recipe listener and expand flag. enableExpand and
 * setOnTryAnotherRecipeListener only affect rows bound after they are called.
 */
package adapters2;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import analytics.ItemClickListener;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.model.Hits;
import com.jalrorex.healthydiet.widget.SegmentRecyclerViewForDietPlan;

import java.util.List;

public class MealAdapter extends RecyclerView.Adapter<MealAdapter.DietPlanViewHolder> {
    private Context context;
    /**
     * Holds one inner list per day; the outer index is the day position used for the row label.
     */
    private List<List<Hits>> plans;
    private int pastDayCount;
    public OnTryAnotherRecipeListener listener;
    private ItemClickListener planState = null;
    private boolean expandEnabled = false;

    public MealAdapter(Context context, List<List<Hits>> plans, int pastDayCount) {
        this.context = context;
        this.plans = plans;
        this.pastDayCount = pastDayCount;
    }

    public void enableExpand() {
        this.expandEnabled = true;
    }

    public void setOnTryAnotherRecipeListener(OnTryAnotherRecipeListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return plans.size();
    }

    @Override
    public void onBindViewHolder(DietPlanViewHolder holder, int position) {
        // Positions below pastDayCount get alpha 0.3, so with pastDayCount 2 the first two days
        // are dimmed. The else branch restores full alpha on recycled holders.
        if(position < pastDayCount) {
            holder.segmentView.setAlpha(0.3f);
        } else {
            holder.segmentView.setAlpha(1f);
        }
        // This cast requires the adapter's Context to be an Activity; any other Context throws
        // ClassCastException.
        holder.segmentView.setActivity((Activity) this.context);
        holder.segmentView.bindSegment(this.plans.get(position), "", expandEnabled);
        holder.segmentView.setTryAnotherRecipeInterface(this.listener);
        // Days are numbered from 1, so position 0 reads "1 Day".
        holder.dayText.setText((position + 1) + " Day");
    }

    @Override
    public DietPlanViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.plans_recycler_view_item, parent, false);
        return new DietPlanViewHolder(view);
    }

    public interface OnTryAnotherRecipeListener {
        void onTryAnotherRecipe(int pos);
    }

    public class DietPlanViewHolder extends RecyclerView.ViewHolder {
        public SegmentRecyclerViewForDietPlan segmentView;
        public TextView dayText;

        public DietPlanViewHolder(View itemView) {
            super(itemView);
            segmentView = itemView.findViewById(R.id.segment_view_for_diet_plan);
            dayText = itemView.findViewById(R.id.day_value);
        }
    }
}
