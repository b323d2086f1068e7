/*
 * Shows one RecyclerView row per day of nutrition history, with a headline progress bar, bars for
 * calories in the user's chosen unit, protein, carbs and fat, and an optional card of other
 * nutrients. The constructor reads the daily goals from Prefs and takes the per-day lists from the
 * NutritionHistory, and bind reads every list at the same adapter position. The holder constructor
 * sets each bar's maximum from those goals, so the goals stay fixed for the adapter's life.
 * onBindViewHolder fills the row, then calls the update*Text helpers to write how far each value
 * is from its goal.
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
import com.jalrorex.healthydiet.helpers.CollapsibleCardForOtherNutrients;
import com.jalrorex.healthydiet.prefs.Prefs;
import com.jalrorex.healthydiet.utils.CalorieUnitUtils;
import com.jalrorex.healthydiet.utils.DateFormatter;
import com.jalrorex.healthydiet.utils.NutrientTotals;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.diet.NutritionHistory;
import analytics.ItemClickListener;

public class CalorieProgressAdapter extends RecyclerView.Adapter<CalorieProgressAdapter.CalorieViewHolder> {

    private ItemClickListener clickListener = null;
    private List<Double> proteinList;
    private List<Double> carbList;
    private List<Double> fatList;
    private List<Double> saturatedFatList =new ArrayList<>();
    private ArrayList<Double> monoSaturatedFatList;
    private List<Double> sugarList = new ArrayList<>();;
    private List<Double> fiberList = new ArrayList<>();
    private List<Double> sodiumList = new ArrayList<>();
    private List<Double> calciumList = new ArrayList<>();
    private List<Double> ironList = new ArrayList<>();
    private List<Integer> calorieList = new ArrayList<>();
    private List<Double> extraList = new ArrayList<>();

    private List<Date> dateList;

    private Context context;

    /**
     * Daily goals read once in the constructor; calorieGoal is kept in calories and converted to
     * the display unit only where it is shown, while the gram goals are used as they stand for bar
     * maximums and gaps.
     */
    private int calorieGoal, proteinGoal, fatGoal, carbGoal;

    /**
     * Selects which nutrient the headline bar, label and total describe; "calorie" makes the
     * header show calories, and "protein", "carb" or "fat" switch it to that nutrient's grams.
     */
    private String nutrientType = "calorie";
    private NutrientTotals nutrientTotals = new NutrientTotals();
    /**
     * Formats numbers with the device locale's grouping, so a goal of 2000 may read as "2,000" or
     * "2.000" depending on the locale.
     */
    private NumberFormat numberFormat;

    public CalorieProgressAdapter(Context context,NutritionHistory nutritionHistory) {

        this.context = context;

        // Goals are read before any holder exists because CalorieViewHolder's constructor uses
        // them as progress bar maximums.
        calorieGoal = Prefs.getDailyCalorieValue(context);
        proteinGoal = Prefs.getDailyProteinValue(context);
        fatGoal = Prefs.getDailyFatValue(context);
        carbGoal = Prefs.getDailyCarbsValue(context);
        numberFormat = NumberFormat.getNumberInstance(Locale.getDefault());

        // This code keeps the returned lists as they are. The protein, carb, fat and date lists,
        // and the other nutrient lists when the app is purchased, must each hold at least as many
        // entries as calorieList, whose size sets the row count.
        calorieList = nutritionHistory.getCalorieList();
        proteinList = nutritionHistory.getProteinList();
        carbList = nutritionHistory.getCarbList();
        fatList = nutritionHistory.getFatList();
        saturatedFatList = nutritionHistory.getSaturatedFatList();
        monoSaturatedFatList = nutritionHistory.getMonoSaturatedFatList();
        sugarList = nutritionHistory.getSugarList();
        fiberList = nutritionHistory.getFiberList();
        calciumList = nutritionHistory.getCalciumList();
        sodiumList = nutritionHistory.getSodiumList();
        dateList = nutritionHistory.getDateList();
        // This reverses only the date list, in place on the history's own list. The caller gives
        // the dates oldest first and the nutrient lists newest first, so position i pairs the
        // reversed date with the i-th values.
        Collections.reverse(dateList);
        ironList = nutritionHistory.getIronList();
    }


    @Override
    public void onBindViewHolder( CalorieViewHolder holder, int position) {

        // Read before the nutrientType branches because both the calorie header and the no-data
        // check depend on it.
        int calories = calorieList.get(position);

            if (nutrientType.equals("calorie")){

            // The headline bar uses the raw calorie goal as its maximum, while kclProgress uses
            // the converted goal set in the holder, so each bar compares values in its own unit.
            holder.calorieProgress.setMax(calorieGoal);
            holder.calorieLabel.setText("Calorie Consumed");
            holder.totalCalories.setText(String.valueOf(calories));

            // Example: with goal 2000 and 1500 eaten, updateCalorieText shows the converted 500 as
            // less consumed, and kclProgress moves to the converted 1500.
            int kclProgress = CalorieUnitUtils.convertCalories(context, calories);
            updateCalorieText(holder, calories);
            holder.kclProgress.setProgress(kclProgress);

            // A day with zero calories counts as having no data: the detail layout is hidden and
            // the no-data layout, which carries its own date label, is shown; headline progress is
            // set only for days with data.
            if (calorieList.get(position) == 0) {
                holder.noDataLayout.setVisibility(View.VISIBLE);
                holder.dataLayout.setVisibility(View.GONE);
            } else {
                holder.noDataLayout.setVisibility(View.GONE);
                holder.dataLayout.setVisibility(View.VISIBLE);
                holder.calorieProgress.setProgress(calories);
            }

        }

            {

                // Protein, carb and fat bars and texts are updated on every bind whatever
                // nutrientType is; only the headline label, maximum and total switch when the type
                // matches. Bars take the grams truncated to int, so 45.8 g shows as 45.
                double protein =  proteinList.get(position);
                if (nutrientType.equals("protein")) {
                holder.calorieProgress.setMax(proteinGoal);
                holder.calorieLabel.setText("Protein Consumed");
                // String.valueOf prints the double as Java renders it, such as 45.0 for whole
                // grams, unlike the locale formatting used for calories.
                holder.totalCalories.setText(String.valueOf(protein) + " " + context.getString(R.string.grams));
                }
                holder.proteinProgress.setProgress((int) protein);

                updateProteinText(holder, protein);
            }
            {

                double carbs =  carbList.get(position);
                if (nutrientType.equals("carb")) {
                holder.calorieProgress.setMax(carbGoal);
                holder.calorieLabel.setText("Carb Consumed");
                holder.totalCalories.setText(String.valueOf(carbs) + " " + context.getString(R.string.grams));
                }
                holder.carbProgress.setProgress((int) carbs);

                updateCarbText(holder, carbs);
            }
            {

                double fat = fatList.get(position);
                if (nutrientType.equals("fat")) {
                holder.calorieProgress.setMax(fatGoal);
                holder.calorieLabel.setText("Fat Consumed");
                holder.totalCalories.setText(String.valueOf(fat) + " " + context.getString(R.string.grams));
                }
                holder.fatProgress.setProgress((int) fat);

                updateFatText(holder, fat);
            }


        // The formatted date is used for both the data label and the no-data label.
        String date =  DateFormatter.formatDate(dateList.get(position));

        if (position < calorieList.size()) {
            holder.dayName.setText(date);
            holder.dayNameNoData.setText(date);
            // Shows the goal in raw calories through the locale formatter, without converting it
            // to the chosen unit.
            holder.dataConsumed.setText(context.getString(R.string.daily_goal) + " " + numberFormat.format(calorieGoal));

            // The extra nutrient card is filled only when Prefs reports the app as purchased;
            // otherwise its setters are not called here.
            if (Prefs.getIsAppPurchased(context)) {
                holder.collapsibleCard.setIron(ironList.get(position));
                holder.collapsibleCard.setCalcium(calciumList.get(position));
                holder.collapsibleCard.setSodium(sodiumList.get(position));
                holder.collapsibleCard.setFiber(fiberList.get(position));
                holder.collapsibleCard.setSugar(sugarList.get(position));
                holder.collapsibleCard.setMonoFat(monoSaturatedFatList.get(position));
                holder.collapsibleCard.setSaturatedFat(saturatedFatList.get(position));
            }
        }
    }

    @Override
    public CalorieViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.calorie_progress_view_item, parent, false);
        return new CalorieViewHolder(view);
    }

    /**
     * Inner, non-static holder so it can read the adapter's context and goals; it looks up every
     * view once and sets limits that do not change from row to row.
     */
    public class CalorieViewHolder extends RecyclerView.ViewHolder {

        public TextView dayName;
        public TextView dataConsumed;
        public ProgressBar calorieProgress;
        private TextView totalCalories;
        private TextView calorieLabel;
        public ProgressBar proteinProgress;
        public ProgressBar carbProgress;
        ProgressBar fatProgress;
        public ProgressBar kclProgress;
        public TextView totalProtein;
        public TextView totalCarbs;
        public TextView totalFat;
        public TextView kclValue;
        public TextView kclIncrementDecrement;
        public RelativeLayout dataLayout;
        public LinearLayout noDataLayout;
       public TextView kclLabel;

        public TextView dayNameNoData;

        public CollapsibleCardForOtherNutrients collapsibleCard;

        public CalorieViewHolder( View itemView) {
            super(itemView);

            dayName = itemView.findViewById(R.id.day_name);
            dataConsumed = itemView.findViewById(R.id.data_consumed);
            calorieProgress = itemView.findViewById(R.id.progress_bar);
            totalCalories = itemView.findViewById(R.id.total_consumed_calorie);
            calorieLabel = itemView.findViewById(R.id.calorie_consumed_label);
            proteinProgress = itemView.findViewById(R.id.progress_bar_protien);
            carbProgress = itemView.findViewById(R.id.progress_bar_carb);
            fatProgress = itemView.findViewById(R.id.progress_bar_fat);
            kclProgress = itemView.findViewById(R.id.progress_bar_kcl);
            totalProtein = itemView.findViewById(R.id.total_protien);
            totalCarbs = itemView.findViewById(R.id.total_carbs);
            totalFat = itemView.findViewById(R.id.total_fat);
            kclValue = itemView.findViewById(R.id.kcl_value);
            kclIncrementDecrement = itemView.findViewById(R.id.kcl_increment_decrement);
            dataLayout = itemView.findViewById(R.id.data_layout);
            noDataLayout = itemView.findViewById(R.id.no_data_found);

            dayNameNoData = itemView.findViewById(R.id.day_name_no_data);
            kclLabel = itemView.findViewById(R.id.kcl_label);
            // The unit label is fixed when the holder is created, so a change of unit preference
            // shows here only in holders created afterwards.
            String kcal = CalorieUnitUtils.getCalorieUnitLabel(context);
            kclLabel.setText(kcal);

            collapsibleCard = itemView.findViewById(R.id.collapsible_card_for_other_nutrients);

            // Maximums are set once per holder from the goals read in the adapter constructor;
            // bind only sets progress.
            proteinProgress.setMax(proteinGoal);
            carbProgress.setMax(carbGoal);
            fatProgress.setMax(fatGoal);
            // kclProgress is limited to the goal converted to the user's unit, matching the
            // converted value bind gives it.
            int carorie = CalorieUnitUtils.convertCalories(context, calorieGoal);
            kclProgress.setMax(carorie);
        }
    }

    /**
     * Writes the gap between the calorie goal and the day's value, converted to the display unit
     * and locale formatted. Example: goal 2000 with 2300 eaten gives -300, so the else branch
     * shows the converted 300 as more consumed; a gap of exactly 0 also takes that branch and
     * reads as 0 more consumed.
     */
    public void updateCalorieText(CalorieViewHolder holder, double calorie) {
        String unitLabel = CalorieUnitUtils.getCalorieUnitLabel(context);
        Double difference = calorieGoal - (calorie);
        if (difference > 0){

            // The gap is truncated to int before conversion, since convertCalories takes an int.
            String consumedStringKcal = String.valueOf(numberFormat.format(CalorieUnitUtils.convertCalories(context, (int) (calorieGoal - (calorie)))));
            holder.kclValue.setText(consumedStringKcal);
            holder.kclIncrementDecrement.setText(unitLabel + " less consumed");
        }else {

            String consumedString = String.valueOf(numberFormat.format(CalorieUnitUtils.convertCalories(context, Math.abs((int) (calorieGoal - (calorie))))));
            holder.kclValue.setText(consumedString);
            holder.kclIncrementDecrement.setText(unitLabel + " more consumed");

        }

    }

    /**
     * Shows grams left or extra against the carb goal, truncating the gap toward zero. Example:
     * goal 250 and 180.7 g gives 69.3, shown as 69 with the grams-left string; 260.4 g gives
     * -10.4, truncated to -10 and shown as 10 with the grams-extra string; an exact match shows 0
     * extra.
     */
    public void updateCarbText(CalorieViewHolder holder, double carb) {

        Double difference = carbGoal - (carb);
        if (difference >0) {
            holder.totalCarbs.setText(String.valueOf((int) (carbGoal - (carb))) + " " + context.getString(R.string.grams_left));

        }else {
            holder.totalCarbs.setText(String.valueOf(Math.abs((int) (carbGoal - (carb)))) + " " + context.getString(R.string.grams_extra));
        }
    }

    /**
     * Same rule as updateCarbText, against the fat goal and the fat text view.
     */
    public void updateFatText(CalorieViewHolder holder, double fat) {
        Double difference = fatGoal - (fat);
        if (difference >0) {
            holder.totalFat.setText(String.valueOf((int) (fatGoal - (fat))) + " " + context.getString(R.string.grams_left));
        }else {
            holder.totalFat.setText(String.valueOf(Math.abs((int) (fatGoal - (fat)))) + " " + context.getString(R.string.grams_extra));
        }
    }

    /**
     * Same rule as updateCarbText, against the protein goal and the protein text view.
     */
    public void updateProteinText(CalorieViewHolder holder, double protein) {
        Double difference = proteinGoal - (protein);
        if (difference >0) {
            holder.totalProtein.setText(String.valueOf((int) (proteinGoal - (protein))) + " " + context.getString(R.string.grams_left));
        }else {
            holder.totalProtein.setText(String.valueOf(Math.abs((int) (proteinGoal - (protein)))) + " " + context.getString(R.string.grams_extra));
        }
    }

    /**
     * Row count comes from calorieList alone, so every list read in bind must be at least this
     * long.
     */
    @Override
    public int getItemCount() {
        return calorieList.size();
    }
}
