/*
 * Lists day plans, each a list of RecipeHits, as rows holding a KetoSegmantPlanView and a day
 * label. On bind the row's view gets the hosting Activity, the day index as a string, that day's
 * recipes and the shared try-another listener, then draws them. The first dimmedDays rows are
 * faded. The context given to the constructor must be an Activity, because it is cast on every
 * bind.
 */
package adapters2;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.model.RecipeHits;
import com.jalrorex.healthydiet.widget.KetoSegmantPlanView;

import analytics.ItemClickListener;

import java.util.List;

public class KetoPlanAdapter extends RecyclerView.Adapter<KetoPlanAdapter.KetoPlanViewHolder> {
    private Context context;
    /**
     * One inner list per day; the outer index is the 0-based day.
     */
    private List<List<RecipeHits>> dayPlans;
    private ItemClickListener clickListener = null;
    /**
     * Number of leading days drawn faded: a value of 2 fades rows 0 and 1.
     */
    private int dimmedDays;
    /**
     * Handed to each row's segment view on bind, so set it before rows are bound; rows already
     * bound keep the listener they were given.
     */
    public OnDayTryAnotherListener tryAnotherListener;


    public KetoPlanAdapter(Context context, List<List<RecipeHits>> dayPlans, int dimmedDays) {
        this.context = context;
        this.dayPlans = dayPlans;
        this.dimmedDays = dimmedDays;
    }

    public void setTryAnotherListener(KetoPlanAdapter.OnDayTryAnotherListener tryAnotherListener) {

        this.tryAnotherListener = tryAnotherListener;
    }

    @Override
    public int getItemCount() {
        return dayPlans.size();
    }

    @Override
    public void onBindViewHolder(KetoPlanViewHolder holder, int i) {
        // Alpha is set in both branches because a recycled row keeps the alpha of its last day.
        if (i < dimmedDays) {
            holder.segmentView.setAlpha(.3f);
        } else {
            holder.segmentView.setAlpha(1f);
        }
        holder.segmentView.setActivity((Activity) context);
        // The day passed here is 0-based while the label is 1-based: row 0 gets "0" here and shows
        // "1 Day".
        holder.segmentView.setSelectedDayOfDietPlan("" + i);
        holder.segmentView.populate(dayPlans.get(i), "");
        holder.segmentView.setTryAnotherRecipeInterface(tryAnotherListener);
        holder.dayLabel.setText(String.valueOf(i + 1) + " Day");

    }

    @Override
    public KetoPlanViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.keto_plans_recycler_view_item, parent, false);
        return new KetoPlanViewHolder(view);
    }

    public interface OnDayTryAnotherListener {

        void onTryAnother(String dayToExclude, int originalRecipeHitIndex);
    }

    public class KetoPlanViewHolder extends RecyclerView.ViewHolder {
        public KetoSegmantPlanView segmentView;
        public TextView dayLabel;

        public KetoPlanViewHolder(View itemView) {
            super(itemView);

            segmentView = itemView.findViewById(R.id.segment_view_for_diet_plan);
            dayLabel = itemView.findViewById(R.id.day_value);
        }
    }
}
