/*
 * Shows one day's meal plan as four meal rows (breakfast, lunch, snacks, dinner) below a summary
 * of calories, protein, carbs and fat against the daily targets stored in Prefs. The host pushes
 * the selected day, date, tag and meal callback in through setters. Each of those setters forwards
 * its value to all four DietPlanCustomViewItem rows, while setMealPlans and setMealCalorie send
 * data to one row picked by its type key. Macro targets are read once at construction, so the
 * total setters only fill in text and progress bars. The buttons open the join-now, analysis and
 * recipe screens or push the diet editor fragment.
 */
package com.jalrorex.healthydiet.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.activities.NewRecipeActivity;
import com.jalrorex.healthydiet.activities.DietPlanJoinNowActivity;
import com.jalrorex.healthydiet.activities.MealPlannerAnalysisActivity;
import com.jalrorex.healthydiet.activities.NewMainActivity;
import com.jalrorex.healthydiet.fragments.DietPlanFragment8;
import com.jalrorex.healthydiet.model.DietAndExercisePlan;
import com.jalrorex.healthydiet.prefs.Prefs;

import analytics.AnalyticsLogger;
import analytics.MealPlanCallback;
import prefs.AppPrefs;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PlansFoodCustomView extends FrameLayout {


    /**
     * Callback handed to each meal row. setRecipeInterface only stores it; rows receive it on the
     * next setDaySelected, setDateSelected, setmTag or setMealCalorie call, so it must be set
     * before those calls.
     */
    private MealPlanCallback recipeInterface;

    public String getDaySelected() {
        return daySelected;
    }

    /**
     * Stores the day and forwards it to all four rows, then re-sends the current callback so the
     * rows also pick up a callback set after construction.
     */
    public void setDaySelected(String daySelected) {
        this.daySelected = daySelected;
        breakfastItem.setSelectedDay(this.daySelected);
        lunchItem.setSelectedDay(this.daySelected);
        snacksItem.setSelectedDay(this.daySelected);
        dinnerItem.setSelectedDay(this.daySelected);
        breakfastItem.setRecipeInterface(this.recipeInterface);
        lunchItem.setRecipeInterface(this.recipeInterface);
        snacksItem.setRecipeInterface(this.recipeInterface);
        dinnerItem.setRecipeInterface(this.recipeInterface);
    }

    /**
     * Empty until setDaySelected runs; the find-recipes button sends it as the "selected_day"
     * extra.
     */
    private String daySelected = "";

    /**
     * Same forwarding as setDaySelected, for the date string; the analysis screen receives this
     * value as "selected_date".
     */
    public void setDateSelected(String dateSelected) {
        this.dateSelected = dateSelected;
        breakfastItem.setSelectedDate(this.dateSelected);
        lunchItem.setSelectedDate(this.dateSelected);
        snacksItem.setSelectedDate(this.dateSelected);
        dinnerItem.setSelectedDate(this.dateSelected);
        breakfastItem.setRecipeInterface(this.recipeInterface);
        lunchItem.setRecipeInterface(this.recipeInterface);
        snacksItem.setRecipeInterface(this.recipeInterface);
        dinnerItem.setRecipeInterface(this.recipeInterface);
    }

    /**
     * Stays empty until setDateSelected is called, so an insights tap before then sends an empty
     * date.
     */
    private String dateSelected = "";
    private LinearLayout selectedDietLayout;
    private TextView dietSelectedText;
    /**
     * The four rows are found once in the constructor, and each is given the type key that
     * setMealPlans and setMealCalorie compare against.
     */
    private final DietPlanCustomViewItem breakfastItem;
    private final DietPlanCustomViewItem lunchItem;
    private final DietPlanCustomViewItem snacksItem;
    private final DietPlanCustomViewItem dinnerItem;
    private TextView totalCarbsText;
    private TextView totalProtienText;

    /**
     * Stores the tag that getTag returns and passes it to every row along with the current
     * callback.
     */
    public void setmTag(final String mTag) {
        this.mTag = mTag;
        breakfastItem.setmTag(this.mTag);
        lunchItem.setmTag(this.mTag);
        snacksItem.setmTag(this.mTag);
        dinnerItem.setmTag(this.mTag);
        breakfastItem.setRecipeInterface(this.recipeInterface);
        lunchItem.setRecipeInterface(this.recipeInterface);
        snacksItem.setRecipeInterface(this.recipeInterface);
        dinnerItem.setRecipeInterface(this.recipeInterface);
    }

    private String mTag;
    private TextView totalFatText;
    private TextView totalCalorieText;

    private ProgressBar fatProgressBar;
    private ProgressBar carbsProgressBar;
    private ProgressBar proteinProgressBar;
    private ProgressBar calorieProgressBar;

    /**
     * Daily macro targets in grams, read from Prefs once in the constructor. They serve as
     * progress-bar maxima and as the denominator in the total texts, so later Prefs changes only
     * show in a newly built view.
     */
    private final int fatTarget;
    private final int carbsTarget;
    private final int proteinTarget;

    public PlansFoodCustomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setRecipeInterface(MealPlanCallback recipeInterface) {
        this.recipeInterface = recipeInterface;
    }

    /**
     * The text reads "total/target kcal", with the target re-read from Prefs on each call; for
     * example, 1500 against a 2000 target gives "1500/2000 kcal". The bar's max was set in the
     * constructor, so 1500 fills three quarters of it, and ProgressBar clamps totals above the max
     * to a full bar.
     */
    public void setTotalCalorie(int totalCalorie) {

        if(Prefs.getDailyCalorieValue(getContext())-(totalCalorie)>0) {
           totalCalorieText.setText( String.valueOf(totalCalorie+"/" +  Prefs.getDailyCalorieValue(getContext()) +" kcal"));
        }
        else{
            totalCalorieText.setText(String.valueOf(totalCalorie) + "/" + Prefs.getDailyCalorieValue(getContext()) +" kcal");
        }

        calorieProgressBar.setProgress(totalCalorie);
    }

    /**
     * The int cast drops the fraction: 45.8 g with a 120 g target shows "45/120g" and sets
     * progress 45.
     */
    public void setTotalCarbs(double totalCarbs) {

        carbsProgressBar.setProgress((int)totalCarbs);
        totalCarbsText.setText(String.valueOf((int)totalCarbs+"/"+ carbsTarget ) +"g");
    }

    /**
     * Same truncation and "total/targetg" format as carbs, measured against the protein target.
     */
    public void setTotalProtien(double totalProtien) {
        totalProtienText.setText(String.valueOf((int)totalProtien+"/"+ proteinTarget ) +"g");
        proteinProgressBar.setProgress((int)totalProtien);
    }

    /**
     * Same as the carbs setter, measured against the fat target.
     */
    public void setmTotalFat(double totalFat) {

        fatProgressBar.setProgress((int)totalFat);
        totalFatText.setText(String.valueOf((int)totalFat+"/"+ fatTarget ) +"g");
    }


    /**
     * Inflates the views in the layout.
     *
     * @param context the current context for the view.
     * @param attrs   the attributes of the XML tag that is inflating the view.
     */
    public PlansFoodCustomView(final Context context, final AttributeSet attrs,
                               final int defStyle) {
        super(context, attrs, defStyle);
        final LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view;

            // Attaches the layout to this view, so later lookups through either this or view reach
            // the same children.
            view = inflater.inflate(R.layout.plans_custom_item_layout, this, true);


        breakfastItem=view.findViewById(R.id.breakfast);
        breakfastItem.setTitle(getContext().getString(R.string.breakfast));
        // These keys are the exact strings setMealPlans and setMealCalorie compare with; changing
        // one here stops routing for that meal.
        breakfastItem.setTypeBasedOnFourMeals("breakfast_diet");
        lunchItem=view.findViewById(R.id.lunch);
        lunchItem.setTitle(getContext().getString(R.string.lunch));
        lunchItem.setTypeBasedOnFourMeals("lunch_diet");
        snacksItem=view.findViewById(R.id.snacs);
        snacksItem.setTitle(getContext().getString(R.string.snacs));
        snacksItem.setTypeBasedOnFourMeals("snacs_diet");
        dinnerItem=view.findViewById(R.id.diner);
        dinnerItem.setTitle(getContext().getString(R.string.dinner));
        dinnerItem.setTypeBasedOnFourMeals("dinner_diet");
        selectedDietLayout=view.findViewById(R.id.selected_diet_layout);

        TextView netCarbSource = findViewById(R.id.net_carb_label);
        // The net-carb label is shown only when the stored flag is true; otherwise it keeps the
        // visibility set in the layout.
        if (AppPrefs.getBoolean("is_net_carb_enabled", false)){
            netCarbSource.setVisibility(VISIBLE);
        }

        totalProtienText = findViewById(R.id.total_protien_diet);
        totalCarbsText = findViewById(R.id.total_carbs_diet);
        totalFatText = findViewById(R.id.total_fat_diet);
        totalCalorieText = findViewById(R.id.total_calorie_diet);

        calorieProgressBar = findViewById(R.id.progressbar_calories);
        proteinProgressBar = findViewById(R.id.progressbar_protien);
        carbsProgressBar = findViewById(R.id.progressbar_carb);
        fatProgressBar = findViewById(R.id.progressbar_fat);

        proteinTarget=Prefs.getDailyProteinValue(getContext());
        dietSelectedText=view.findViewById(R.id.diet_selected);
        // The progress bars count whole units of these targets, which matches the int casts in the
        // total setters.
        proteinProgressBar.setMax(proteinTarget);

        carbsTarget=Prefs.getDailyCarbsValue(getContext());
        carbsProgressBar.setMax(carbsTarget);

        fatTarget=Prefs.getDailyFatValue(getContext());
        fatProgressBar.setMax(fatTarget);

        calorieProgressBar.setMax(Prefs.getDailyCalorieValue(getContext()));
        // Picks the diet name by macros index. Indexes 0, 2, 3, 4, 5 and 6 have labels; any other
        // index, including 1, leaves the text from the layout.
        if(Prefs.getMacrosIndex(getContext())==0){
            dietSelectedText.setText("Balanced Diet");
        }
        else  if(Prefs.getMacrosIndex(getContext())==2){
            dietSelectedText.setText("High Protein Diet");
        }
        else if(Prefs.getMacrosIndex(getContext())==3){
            dietSelectedText.setText("Keto Easy Diet");
        }
        else if(Prefs.getMacrosIndex(getContext())==4){
            dietSelectedText.setText("Keto Medium Diet");
        }
        else if(Prefs.getMacrosIndex(getContext())==5){
            dietSelectedText.setText("Keto Strict Diet");
        }
        else if (Prefs.getMacrosIndex(getContext())==6) {
            dietSelectedText.setText("Custom Diet");
        }

        // A non-empty "meal_diet" value overrides the index label; a stored value X shows "X Diet
        // Enabled".
        final String meal_diet_type = AppPrefs.getString("meal_diet", "");
        if (!meal_diet_type.equals("")) {
            dietSelectedText.setText(meal_diet_type+" Diet Enabled");
        }

        // The handlers below start activities through getContext(), so the view's context must be
        // able to start them.
        findViewById(R.id.why_macros).setOnClickListener(this::openJoinNow);
        findViewById(R.id.insights).setOnClickListener(this::openMealPlannerAnalysis);
        findViewById(R.id.edit_macros).setOnClickListener(this::openEditDiet);


        findViewById(R.id.find_recipes_matching).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String tag="";

                Bundle bundle = new Bundle();


                // The tag is today's date as "yyyy-MM-dd" in the default time zone followed by
                // "$Breakfast", whatever daySelected holds.
                String todaysDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());


                    tag = todaysDate + "$Breakfast";


                bundle.putString("tag", tag);

                // Only macros index 2 (high protein) and 3 (low carb) open the recipe list. Every
                // other index makes this button do nothing.
                if(Prefs.getMacrosIndex(context)==0){


                }
                else if(Prefs.getMacrosIndex(context)==2){

                        // The recipe list gets the diet category, the selected day, the breakfast
                        // key and the tag bundle; this branch and the low-carb branch differ only
                        // in "type_of_recipe".
                        Intent recipeIntent = new Intent(context,NewRecipeActivity.class);
                        recipeIntent.putExtra("type_of_recipe","high protein");
                        recipeIntent.putExtra("selected_day",daySelected);
                        recipeIntent.putExtra("diet_type","breakfast_diet");
                    recipeIntent.putExtra(
                            "is_search_with_query", false);

                    recipeIntent.putExtras(bundle);
                      recipeIntent.putExtra("is_filter",false);

                        context.startActivity(recipeIntent);


                } else if(Prefs.getMacrosIndex(context)==1){

                }
                else if(Prefs.getMacrosIndex(context)==3){
                    Intent recipeIntent = new Intent(context,NewRecipeActivity.class);
                    recipeIntent.putExtra("type_of_recipe","low carb");
                    recipeIntent.putExtra("selected_day",daySelected);
                    recipeIntent.putExtra("diet_type","breakfast_diet");
                    recipeIntent.putExtras(bundle);
                    recipeIntent.putExtra(
                            "is_search_with_query", false);
                    recipeIntent.putExtra("is_filter",false);

                    context.startActivity(recipeIntent);
                }

            }
        });



    }

    /**
     * Returns the string set by setmTag instead of the View tag object; View.setTag does not
     * change what this returns.
     */
    @Override
    public String getTag() {
        return mTag;
    }


    private void openJoinNow(View v){

        Intent joinNowIntent = new Intent(getContext(), DietPlanJoinNowActivity.class);

        getContext().startActivity(joinNowIntent);
    }

    private void openMealPlannerAnalysis(View v){

        // Logs the tap, then opens the analysis screen for dateSelected.
        AnalyticsLogger.logEvent("insight_btn_meal_planner", "");
             Intent analysisIntent = new Intent(getContext(), MealPlannerAnalysisActivity.class);
             analysisIntent.putExtra("selected_date",dateSelected);

             getContext().startActivity(analysisIntent);

    }

    private void openEditDiet(View v){
        AnalyticsLogger.logEvent("edit_diet_btn_meal_planner", "");
        // The cast requires the view to be hosted in NewMainActivity, whose layout must hold
        // R.id.container; any other host throws ClassCastException here.
        NewMainActivity activity = (NewMainActivity) getContext();
        DietPlanFragment8 currentFragment = new DietPlanFragment8();
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();

        // add stacks the editor over the current content rather than replacing it, and the
        // back-stack entry lets Back remove it.
        transaction.add(R.id.container, currentFragment);

        transaction.addToBackStack(null);

        transaction.commit();

    }


    /**
     * Routes a plan list to the row whose key equals type. An unknown key is ignored, and a null
     * type throws NullPointerException.
     */
    public void setMealPlans(String type, List<DietAndExercisePlan> planList) {

        if(type.equals("breakfast_diet")){
            breakfastItem.setPlans(type,planList);
        }
        else if(type.equals("lunch_diet")){
            lunchItem.setPlans(type,planList);
        }
        else if(type.equals("snacs_diet")){
            snacksItem.setPlans(type,planList);
        }
        else if(type.equals("dinner_diet")){
            dinnerItem.setPlans(type,planList);
        }

    }

    /**
     * Hides the row macros, the why and edit buttons, and the diet label; the insights and
     * find-recipes buttons stay visible.
     */
    public void hideMacroViews() {
        breakfastItem.hideMacros();
        lunchItem.hideMacros();
        snacksItem.hideMacros();
        dinnerItem.hideMacros();
        findViewById(R.id.why_macros).setVisibility(GONE);
        findViewById(R.id.edit_macros).setVisibility(GONE);
        selectedDietLayout.setVisibility(GONE);
    }

    /**
     * Re-sends the callback to all rows before routing the calorie value, using the same keys as
     * setMealPlans.
     */
    public void setMealCalorie(String type, int calorie) {

        breakfastItem.setRecipeInterface(this.recipeInterface);
        lunchItem.setRecipeInterface(this.recipeInterface);
        snacksItem.setRecipeInterface(this.recipeInterface);
        dinnerItem.setRecipeInterface(this.recipeInterface);

        if(type.equals("breakfast_diet")){
            breakfastItem.setCalorieValue(calorie);
        }
        else if(type.equals("lunch_diet")){
            lunchItem.setCalorieValue(calorie);
        }
        else if(type.equals("snacs_diet")){
            snacksItem.setCalorieValue(calorie);
        }
        else if(type.equals("dinner_diet")){
            dinnerItem.setCalorieValue(calorie);
        }
    }

    /**
     * Applies one label to all four rows.
     */
    public void setPlanType(String type) {
        breakfastItem.setLabel(type);
        lunchItem.setLabel(type);
        snacksItem.setLabel(type);
        dinnerItem.setLabel(type);

    }
}
