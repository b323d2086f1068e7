/*
 * Shows one row per NutritionGoal, with the nutrient's name, a consumed/goal text and a progress
 * bar. Rows other than Energy, Protein, Carb and Fat show only "PRO" unless Prefs reports the app
 * as purchased, and their progress bar is then left untouched. The unit follows the name: Cals for
 * Energy, g for the named macros, fiber, sugar and saturated fat, and mg for any other name.
 */
package adapters2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.prefs.Prefs;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

import app.diet.NutritionGoal;

public class NutritionAdapter extends RecyclerView.Adapter<NutritionAdapter.NutritionViewHolder> {

    /**
     * Shows at most two decimals in the default locale's format: 12.345 shows as "12.35".
     */
    private DecimalFormat formatter;

    private List<NutritionGoal> items;
    private Context context;

    public NutritionAdapter(Context context, List<NutritionGoal> items) {
        this.context = context;
        // The list is kept as passed in, so the owner must notify the adapter after changing it.
        this.items  = items;
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.getDefault());
         formatter = new DecimalFormat("#.##", symbols);
    }


    @NonNull
    @Override
    public NutritionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.nutrition_progess_adapter, parent, false);
        return new NutritionViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull NutritionViewHolder holder, int position) {
        NutritionGoal nutrientGoal = items.get(position);
        holder.nameText.setText(nutrientGoal.getNutritionName());
        String nutrientName = nutrientGoal.getNutritionName();
        float nutrientvalue = nutrientGoal.getNutritionValue();
        float nutrientgoal = nutrientGoal.getNutritionGoal();
        // The name must be non-null, because equals is called on it. The purchase flag is read
        // from Prefs on each bind.
        if (!nutrientName.equals("Energy") && !nutrientName.equals("Protein") && !nutrientName.equals("Carb") && !nutrientName.equals("Fat") && !Prefs.getIsAppPurchased(context)) {
            holder.totalText.setText("PRO");
        } else
        {
            if (nutrientName.equals("Energy")) {
                String newevalue = formatter.format(nutrientvalue );
                // The goal is truncated to int: value 1520.4 and goal 1850.7 show "1520.4/1850
                // Cals".
                holder.totalText.setText("" + newevalue + "/" + (int) nutrientgoal + " Cals");
            }

            else if (nutrientName.equals("Protein") || nutrientName.equals("Carb") || nutrientName.equals("Fat") || nutrientName.equals("Fiber") || nutrientName.equals("Sugar") || nutrientName.equals("Fat Saturated")) {
                String newevalue = formatter.format(nutrientvalue );
                holder.totalText.setText(newevalue + "/" + (int) nutrientgoal + " g");
            }
            else {
                String newevalue = formatter.format(nutrientvalue );
                holder.totalText.setText(newevalue + "/" + (int) nutrientgoal + " mg");
            }
            // Above the goal, the bar's maximum becomes the value and its progress the goal: 2500
            // against 2000 fills 80% on the extra drawable. Otherwise the maximum is the goal:
            // 1500 against 2000 fills 75%.
            if (nutrientvalue > nutrientgoal) {
                holder.progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.calorie_progress_bar_extra));
                holder.progressBar.setMax((int) nutrientvalue);
                holder.progressBar.setProgress((int) nutrientgoal);

            } else {
                holder.progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.calorie_progressbar_low_progressbar));
                holder.progressBar.setMax((int) nutrientgoal);
                holder.progressBar.setProgress((int) nutrientvalue);
            }
        }
    }



    /**
     * Finds the name text, total text and progress bar once, when the holder is created.
     */
    class NutritionViewHolder extends RecyclerView.ViewHolder  {
        public TextView nameText,  totalText;
        public ProgressBar progressBar;
        public NutritionViewHolder(View itemView) {
            super(itemView);
            nameText = (itemView.findViewById(R.id.nutrition_name));
            totalText = itemView.findViewById(R.id.total_kcl);
            progressBar = itemView.findViewById(R.id.progress_bar_calorie_consumed);
        }

    }


}
