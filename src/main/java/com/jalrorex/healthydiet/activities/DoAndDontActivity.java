/*
 * Presents one diet plan chosen by the meal_plan_index extra: an info list, a macro split shown as
 * percentages, grams, progress bars and a pie chart, and the daily calorie target. applyMacros
 * derives the grams from the stored maintenance calories. For any index but 0 it also writes the
 * lowered calorie goal to Prefs as soon as the screen opens. Pressing join now stores the diet
 * choice, tags and the grams held in the fields. It then either opens the net-carb bottom sheet
 * for low-carb plans or restarts the app at NewMainActivity in a new task.
 */
package com.jalrorex.healthydiet.activities;

import adapters2.HtmlListAdapter;

import analytics.AppInitializer;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import chart.MacroRatioTable;
import chart.MacroSplit;

import com.intrusoft.scatter.PieChart;
import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.fragments.NetCarbBottomSheet;
import com.jalrorex.healthydiet.prefs.Prefs;
import com.jalrorex.healthydiet.utils.CalorieUnitUtils;
import com.jalrorex.healthydiet.utils.DietNames;

import app.dao.NewMeasurementDao;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.inject.Inject;

import com.intrusoft.scatter.ChartData;

import prefs.AppPrefs;

public class DoAndDontActivity extends AppCompatActivity {

    @Inject
    public NewMeasurementDao measurementDao;

    private PieChart pieChart;
    private  TextView carbsText;
    private  TextView proteinText;
    private  TextView fatText;
    /**
     * Gram targets computed by applyMacros; the join button saves them, so they stay 0 if no macro
     * branch in onCreate ran.
     */
    private int carbsGrams;
    private int proteinGrams;
    private int fatGrams;
    /**
     * Plan index read in onCreate and used by applyMacros to pick the ratio row and to decide
     * whether the fixed 1350 kcal base applies.
     */
    private int mealPlanIndex;
    private ProgressBar carbProgress;
    private ProgressBar proteinProgress;
    private ProgressBar fatProgress;
    private NumberFormat numberFormat;
    /**
     * Kept across clicks, so tapping join again adds "keto-friendly" once more; the HashSet built
     * from it drops the repeat.
     */
    private List<String> selectedTags = new ArrayList<> (  );
    private TextView calorieText;

    /**
     * Shows the stored daily goal in the user's calorie unit; for plans that reach applyMacros,
     * this text is then replaced by the figure applyMacros computes.
     */
    private void updateCalorieText(){
        String caloriesUnitName = CalorieUnitUtils.getCalorieUnitLabel( getApplicationContext());
        int dailyCalorieGoal = Prefs.getDailyCalorieValue( getApplicationContext());
        int convertedCalories = CalorieUnitUtils.convertCalories(getApplicationContext(),dailyCalorieGoal);
        calorieText.setText(convertedCalories+" "+caloriesUnitName);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext( ViewPumpContextWrapper.wrap(newBase));
    }

    private void setupToolbar (){
        Toolbar toolbar = findViewById(R.id.toolbar);
        // A missing extra falls back to index 0, the same default onCreate uses.
        int mealPlanId = getIntent().getIntExtra ( "meal_plan_index",0 );
        String dietName = DietNames.getDietName ( mealPlanId );
        toolbar.setTitle(dietName);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setBackgroundColor(getResources ().getColor ( R.color.cfast_orange ));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Up navigation only finishes this activity.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.diet_plan_join_now);

        AppInitializer.initialize ( this );


        setupToolbar ();
        numberFormat = NumberFormat.getNumberInstance(Locale.getDefault());
        TextView whatYouNeedToDo = findViewById(R.id.what_you_need_to_do_textview);
        calorieText = findViewById(R.id.total_kcl);

        // The status bar colour matches the toolbar's orange background.
        getWindow().setStatusBarColor(getResources().getColor(R.color.cfast_orange));

        proteinProgress = findViewById(R.id.progress_bar_protien);
        carbProgress = findViewById(R.id.progress_bar_carb);
        TextView dietType = findViewById(R.id.diet_type);
        fatProgress = findViewById(R.id.progress_bar_fat);
        carbsText = findViewById(R.id.total_carbs);
        proteinText = findViewById(R.id.total_protien);
        fatText = findViewById(R.id.total_fat);
        TextView changeGoal = findViewById(R.id.change_it_later);
        // The else binds to the inner if, so the hint shows only for a fresh user and is hidden
        // otherwise.
        if (getIntent()!= null)
            if (getIntent().getBooleanExtra("is_fresh",false))
                changeGoal.setVisibility ( View.VISIBLE );
            else
                changeGoal.setVisibility ( View.GONE );

        pieChart = findViewById ( R.id.pie_chart );

        RecyclerView infoRecyclerView = findViewById(R.id.info_recycler_view);
        String[] infoArray = null;

        // Indices 0, 1, 8, 22 and 24 share the general list, 2 and 23 the protein list, and 3 to 5
        // the low-carb list; any other index leaves infoArray null.
        mealPlanIndex = getIntent().getIntExtra("meal_plan_index",0);
        if (mealPlanIndex == 0||mealPlanIndex == 1||mealPlanIndex == 8||mealPlanIndex == 22||mealPlanIndex == 24) {
            infoArray = getResources().getStringArray(R.array.reach_to_goal_array_diet);
        } else if (mealPlanIndex == 2||mealPlanIndex == 23) {
            infoArray = getResources().getStringArray(R.array.reach_to_goal_array_low_high_protein);

        } else if (mealPlanIndex == 3||mealPlanIndex == 4||mealPlanIndex == 5) {
            infoArray = getResources().getStringArray(R.array.reach_to_goal_array_low_carb);
        }
        List<String> infoList = Arrays.asList(infoArray);
        infoRecyclerView.setAdapter(new HtmlListAdapter(infoList));

        updateCalorieText();
        // This local shadows the field with the same extra value; the branches below and the join
        // listener read the local.
        int mealPlanIndex = getIntent().getIntExtra("meal_plan_index",0);
        String dietName = DietNames.getDietName(mealPlanIndex);

        // Each branch sets the heading and explanation text and calls applyMacros, which fills the
        // macro views; index 5 reuses the medium low-carb text, and index 8 matches no branch.
        if (mealPlanIndex == 0||mealPlanIndex == 1||mealPlanIndex == 22||mealPlanIndex == 24) {
            dietType.setText(dietName);
            applyMacros(50, 20, 30);
            whatYouNeedToDo.setText(getString(R.string.what_to_do_balanced_diet));
        } else if (mealPlanIndex == 2||mealPlanIndex == 23) {
            dietType.setText(dietName);
            applyMacros(25, 45, 30);
            whatYouNeedToDo.setText(getString(R.string.what_to_do_high_protein_diet));
        } else if (mealPlanIndex == 3) {
            dietType.setText(dietName);
            applyMacros(30, 25, 45);
            whatYouNeedToDo.setText(getString(R.string.what_to_do_low_carb_diet));
        } else if (mealPlanIndex == 4) {
            dietType.setText(dietName);

            applyMacros(15, 30, 55);
            whatYouNeedToDo.setText(getString(R.string.what_to_do_low_carb_diet_medium));
        } else if (mealPlanIndex == 5) {
            dietType.setText(dietName);
            applyMacros(7, 13, 80);
            whatYouNeedToDo.setText(getString(R.string.what_to_do_low_carb_diet_medium));
        }

        findViewById(R.id.join_now).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isFresh = getIntent().getBooleanExtra("is_fresh", false);
                // Same goal rule as applyMacros, maintenance minus 234, so a stored 2000 gives
                // 1766.
                int maintenanceGoalCals = Prefs.getDailyCurrentDietValue(getApplicationContext()) - 234;
                Prefs.getDailyCurrentDietValue(getApplicationContext());
                // Clears the pl_activated flag on every join, whatever plan is chosen.
                AppPrefs.setBoolean("pl_activated",false);

                    // Balanced plans turn off intermittent fasting and clear the allergy tags;
                    // index 0 gets the fixed 1350 kcal that applyMacros also used, the others the
                    // lowered maintenance value.
                    if (mealPlanIndex == 0||mealPlanIndex == 1||mealPlanIndex == 24) {
                        AppPrefs.setString("selected_diet", "balanced");
                        Prefs.setIsIntermittentFasting(getApplicationContext(), false);
                        AppPrefs.setStringSet("allergies_array",null);
                        if (mealPlanIndex == 0) {
                            Prefs.setDailyCalorieGoalValue(getApplicationContext(), 1350);
                        } else {
                            Prefs.setDailyCalorieGoalValue(getApplicationContext(), maintenanceGoalCals);
                        }
                        // The vegan variant also records the vegan food type with its index, and
                        // diet index 0.
                        if (mealPlanIndex==24){
                            AppPrefs.setString("selected_food_type","Vegan");
                            AppPrefs.setInt("food_type_index", 1);
                            AppPrefs.setInt("diet_index", 0);
                            AppPrefs.setString("selected_diet","balanced");
                        }
                    }

                    if (mealPlanIndex == 3) {
                        Prefs.setDailyCalorieGoalValue(getApplicationContext(), maintenanceGoalCals);
                        AppPrefs.setInt("diet_index", 1);
                        AppPrefs.setString("selected_diet","low-carb");
                        AppPrefs.setStringSet("allergies_array",null);
                    }
                    if (mealPlanIndex == 2) {
                        Prefs.setDailyCalorieGoalValue(getApplicationContext(), maintenanceGoalCals);
                        AppPrefs.setString("selected_diet","high-protein");
                        AppPrefs.setStringSet("allergies_array",null);
                    }
                    // Both keto-level plans (4 and 5) save diet index 2, with the keto-friendly
                    // tag stored under allergies_array and the low-carb diet name.
                    if (mealPlanIndex == 4) {
                        Prefs.setDailyCalorieGoalValue(getApplicationContext(), maintenanceGoalCals);
                        selectedTags.add("keto-friendly");
                        AppPrefs.setInt("diet_index", 2);
                        Set<String> tags = new HashSet<String>(selectedTags);
                        AppPrefs.setString("selected_diet","low-carb");
                        AppPrefs.setStringSet("allergies_array",tags);

                    }
                    if (mealPlanIndex == 5) {
                        Prefs.setDailyCalorieGoalValue(getApplicationContext(), maintenanceGoalCals);
                        selectedTags.add("keto-friendly");
                        AppPrefs.setInt("diet_index", 2);
                        Set<String> tags = new HashSet<String>(selectedTags);
                        AppPrefs.setString("selected_diet","low-carb");
                        AppPrefs.setStringSet("allergies_array",tags);
                    }

                    // Regional plans 22 and 23 clear selected_diet and set a nationality instead,
                    // with diet index 9 or 10.
                    if (mealPlanIndex==22){
                        Prefs.setDailyCalorieGoalValue(getApplicationContext(), maintenanceGoalCals);
                        AppPrefs.setInt("diet_index", 9);
                        AppPrefs.setString("selected_diet",null);
                        AppPrefs.setStringSet("allergies_array",null);
                        Prefs.setNationality(getApplicationContext(), "Mediterranean");
                    }

                    if (mealPlanIndex==23){
                        Prefs.setDailyCalorieGoalValue(getApplicationContext(), maintenanceGoalCals);
                        AppPrefs.setInt("diet_index", 10);
                        AppPrefs.setString("selected_diet",null);
                        AppPrefs.setStringSet("allergies_array",null);
                        Prefs.setNationality(getApplicationContext(), "Nordic");
                    }

                // Written for every index after the per-plan branch, so these values come from the
                // fields applyMacros filled when the screen opened.
                AppPrefs.setInt("meal_plan_index", mealPlanIndex);
                Prefs.setDailyProtienGoalValue(getApplicationContext(), proteinGrams);
                Prefs.setDailyCarbsGoalValue(getApplicationContext(), carbsGrams);
                Prefs.setDailyFatGoalValue(getApplicationContext(), fatGrams);
                Prefs.setMacrosIndex(getApplicationContext(), mealPlanIndex);
                Prefs.setIsIntermittentFasting(getApplicationContext(), false);

                // Read back after the branches so the intent carries the goal just stored, for
                // example 1350 for index 0.
                int goalCalories = Prefs.getDailyCalorieValue(getApplicationContext());

                // Low-carb plans stop here and leave the next step to NetCarbBottomSheet; all
                // other plans turn net carbs off and leave this screen.
                if (mealPlanIndex == 3 || mealPlanIndex == 4||mealPlanIndex == 5) {
                    new NetCarbBottomSheet().show(getSupportFragmentManager(), "");
                } else {
                    AppPrefs.setBoolean("is_net_carb_enabled", false);

                    Intent mainActivityIntent = null;
                    boolean isFreshUser = AppPrefs.getBoolean("is_fresh_user",false);
                    if (!isFreshUser){
                        mainActivityIntent =  new Intent(getApplicationContext(), NewMainActivity.class);
                    }else {
                        mainActivityIntent =  new Intent(getApplicationContext(), NewMainActivity.class);
                    }
                    // Receivers must use these keys exactly as spelled.
                    mainActivityIntent.putExtra("slected_goals_cal", goalCalories);
                    mainActivityIntent.putExtra("selected_macros_index", mealPlanIndex);
                    mainActivityIntent.putExtra("is_fresh", isFresh);
                    // CLEAR_TASK with NEW_TASK starts NewMainActivity as the only activity of a
                    // new task, so Back cannot return to the plan screens.
                    mainActivityIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                            Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(mainActivityIntent);

                    finish();
                }
            }
        });


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The edit-goal item is added unless the goal type is maintain_weight; returning true
        // still shows the menu, which is empty in that case.
        if (!Prefs.getWeightLossType(getApplicationContext()).equals("maintain_weight"))
        getMenuInflater().inflate(R.menu.edit_goal_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_edit_goal) {
            // is_fresh is passed on only when this screen was opened with it set to true.
            boolean isFresh = getIntent().getBooleanExtra("is_fresh", false);
            Intent goalsIntent = new Intent(getApplicationContext(), GoalsInfoActivity.class);
            if (getIntent() != null)
                if (isFresh)
                    goalsIntent.putExtra("is_fresh", true);
            startActivity(goalsIntent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void applyMacros(int carb, int protein, int fat) {
        // Percentages come from MacroRatioTable for the current plan index, falling back to the
        // index 0 row when the table returns null.
        MacroSplit macroSplit = MacroRatioTable.getRatio(mealPlanIndex);
        if (macroSplit == null) {
            macroSplit = MacroRatioTable.getRatio(0);
        }
        int carbPercent = macroSplit.carb;
        int proteinPercent = macroSplit.protein;
        int fatPercent = macroSplit.fat;

        int maintenanceCalories = 1350;
        // Index 0 keeps the fixed 1350 kcal base and leaves Prefs untouched. Any other index uses
        // maintenance minus 234 and saves it as the daily goal, so merely opening the screen
        // changes the stored goal.
        if (mealPlanIndex != 0) {
            maintenanceCalories  = Prefs.getDailyCurrentDietValue(getApplicationContext());
            Prefs.getDailyCurrentDietValue(getApplicationContext());
            maintenanceCalories -= 234;
            Prefs.setDailyCalorieGoalValue(getApplicationContext(), maintenanceCalories);
        }
        // Grams = calories × percent / 100, divided by 4 kcal/g for carbs and protein and 9 for
        // fat, using integer division. For example, 1350 kcal at 50% carb gives 675 kcal, which is
        // 168 g.
        carbsGrams = maintenanceCalories * carbPercent / 100;
        // carbsGrams briefly holds calories until this division turns it into grams.
        carbsGrams = carbsGrams / 4;
        proteinGrams = maintenanceCalories * proteinPercent / 100;
        proteinGrams = proteinGrams / 4;
        // Fat uses 9 kcal/g: from 1766 kcal at 30%, 1766*30/100 = 529, and 529/9 = 58 g.
        fatGrams = maintenanceCalories * fatPercent / 100;
        fatGrams = fatGrams / 9;
        // Progress bars show the percentages, not the grams.
        carbProgress.setProgress(carbPercent);
        proteinProgress.setProgress(proteinPercent);
        fatProgress.setProgress(fatPercent);
        carbsText.setText(String.valueOf(carbPercent) + "%" + "(" + carbsGrams + "g" + ")");
        proteinText.setText(String.valueOf(proteinPercent) + "%" + "(" + proteinGrams + "g" + ")");
        fatText.setText(String.valueOf(fatPercent) + "%" + "(" + fatGrams + "g" + ")");

        String caloriesUnitName = CalorieUnitUtils.getCalorieUnitLabel( getApplicationContext());
        // The calorie label is replaced with the base these grams were derived from, converted to
        // the user's unit.
        int convertedCalories = CalorieUnitUtils.convertCalories(getApplicationContext(),maintenanceCalories);
        calorieText.setText(convertedCalories+" "+caloriesUnitName);

        // Slices are weighted by the three percentages, in carb, protein, fat order.
        List<ChartData> chartData = new ArrayList<ChartData>();

        ChartData sliceCarb = new ChartData("Carb", carbPercent, Color.BLACK, getResources().getColor(R.color.gray_200));
        chartData.add(sliceCarb);

        ChartData sliceProtein = new ChartData("Protein", proteinPercent, Color.BLACK, getResources().getColor(R.color.gray_300));
        chartData.add(sliceProtein);

        ChartData sliceFat = new ChartData("Fat", fatPercent, Color.BLACK, getResources().getColor(R.color.gray_400));
        chartData.add(sliceFat);

        pieChart.setChartData(chartData);
    }
}
