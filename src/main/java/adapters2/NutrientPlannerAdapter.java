/*
 * Shows one row per NutrientSummary with its label, a progress bar and a "value/goal" text. The
 * bar is filled against whichever of value and goal is larger, and its drawable changes once the
 * goal is passed. The list is a public field read directly at every bind and count, so a change to
 * its contents needs a notify call on the adapter.
 */
package adapters2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrorex.diety.R;

import java.util.List;

import nutrition.NutrientSummary;

public class NutrientPlannerAdapter extends RecyclerView.Adapter<NutrientPlannerAdapter.NutrientViewHolder> {
    public List<NutrientSummary> nutrients;



    private Context context;

    public NutrientPlannerAdapter(Context context, List<NutrientSummary> nutrients) {
        this.nutrients = nutrients;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return nutrients.size();
    }

    @Override
    public void onBindViewHolder(NutrientViewHolder holder, int position) {

        NutrientSummary nutrientSummary = nutrients.get(position);
        holder.labelText.setText(nutrientSummary.getLabel());

        // Over goal, the bar's max becomes the value and the goal is drawn as progress, so value
        // 2500 against goal 2000 fills 80%. Otherwise value 1500 against goal 2000 fills 75%. A
        // value equal to the goal takes the second branch.
        if (nutrientSummary.getValue() > nutrientSummary.getValueGoal()) {
            holder.progressBar.setMax(nutrientSummary.getValue());
            holder.progressBar.setProgress(nutrientSummary.getValueGoal());
            Drawable extraOver = context.getResources().getDrawable(R.drawable.progress_for_extra_calories);
            holder.progressBar.setProgressDrawable(extraOver);
        } else {
            holder.progressBar.setMax(nutrientSummary.getValueGoal());
            holder.progressBar.setProgress(nutrientSummary.getValue());
            Drawable lowCalores = context.getResources().getDrawable(R.drawable.progress_for_low_calories);
            holder.progressBar.setProgressDrawable(lowCalores);
        }

        // Every label except "Calorie" gets a gram suffix, such as "45/60 g", while the calorie
        // row shows "1500/2000".
        if (!nutrientSummary.getLabel().equals("Calorie")) {
            holder.totalCalorieText.setText(String.valueOf(nutrientSummary.getValue()) + "/" + nutrientSummary.getValueGoal()+" "+"g");
        }else {
            holder.totalCalorieText.setText(String.valueOf(nutrientSummary.getValue()) + "/" + nutrientSummary.getValueGoal());
        }
    }




    @NonNull
    @Override
    public NutrientPlannerAdapter.NutrientViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        View v = inflater.inflate(R.layout.nutrient_planner_adapter, parent, false);

        return new NutrientViewHolder(v);
    }

    class NutrientViewHolder extends RecyclerView.ViewHolder {
        public TextView labelText;
        public TextView totalCalorieText;
        public ProgressBar progressBar;

        public NutrientViewHolder(@NonNull View itemView) {
            super(itemView);
            labelText = itemView.findViewById(R.id.item);
            progressBar = itemView.findViewById(R.id.progressbar_calories);
            totalCalorieText = itemView.findViewById(R.id.total_calorie_diet);
        }
    }
}
