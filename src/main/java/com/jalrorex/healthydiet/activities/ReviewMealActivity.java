/*
 * Shows a meal for review and lets the user track it in the diary, put it in a diet plan, or save
 * it as a meal or recipe. onCreate reads the meal and its context from the launch intent, finds
 * the views and calls showMeal. showMeal rebuilds the food list and runs calculateNutrients and
 * the rating lookup on an io thread, delivering their results on the main thread. Serving-count
 * edits and results from food editors (request 444) change the shared meal field and call showMeal
 * again. The food-detail presenter answers through onFoodChanged, and the save-meal presenter
 * through onMealSaved.
 */
package com.jalrorex.healthydiet.activities;

import adapters2.BlurredStepAdapter;
import adapters2.ChipSelectAdapter;
import adapters2.FoodAdapter;
import adapters2.NutrientAdapter2;
import adapters2.SmartRatingAdapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import analytics.AppInitializer;
import analytics.DialogHelper;


import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieEntry;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieDataSet;
import com.google.firebase.crashlytics.CustomKeysAndValues;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.model.DietAndExercisePlan;
import com.jalrorex.healthydiet.model.SelroBex.ServingItem;
import com.jalrorex.healthydiet.model.FoodDetail;
import com.jalrorex.healthydiet.model.meal.Meal;
import com.jalrorex.healthydiet.prefs.Prefs;
import com.jalrorex.healthydiet.presentar.FoodDetailPresenter;
import com.jalrorex.healthydiet.presentar.SaveMealPresenter;
import com.jalrorex.healthydiet.utils.CalorieUnitUtils;
import com.jalrorex.healthydiet.utils.DecimalSeparatorUtils;
import com.jalrorex.healthydiet.utils.DietReports;
import com.jalrorex.healthydiet.utils.NutrientTotals;
import com.jalrorex.healthydiet.utils.ServingItemResolver;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;

import app.diet.MacroProgress;
import app.diet.NutrientItem;
import app.diet.SmartRatingItem;

import events.ActionEvent;

import injection.HasFragmentInjector;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import javax.inject.Inject;


import rx.Observable;
import rx.functions.Action1;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Implements FoodDetailView so diaryPresenter can report saves, updates and deletes back through
 * onFoodChanged, and HasFragmentInjector so fragments hosted here can get androidInjector.
 */
public class ReviewMealActivity extends AppCompatActivity implements HasFragmentInjector, FoodDetailPresenter.FoodDetailView {

    private LinearLayout instructionLayout;
    private RecyclerView instructionRecyclerView;
    private RecyclerView mealsRecyclerView;
    private FoodDetail foodDetail;
    private Button addToDiaryButton;
    private TextView calorieText, proteinText, carbsText, fatText;


    /**
     * Holds the meal type chosen on the chips or read from the tag, as one of mealTypes, until a
     * save path rewrites "Snacks" to "Snacs", the spelling used in stored tags and diet types.
     */
    private String selectedMealType;
    private boolean isFoodViewed;
    /**
     * Order matters: chip positions and indexOfMealType both index into this array, so Snacks sits
     * at position 2.
     */
    private String[] mealTypes = new String[]{"Breakfast", "Lunch", "Snacks", "Dinner"};
    /**
     * One-element array holding the launch "tag" extra in the form "<date>$<mealType>"; the save
     * paths split it and write a rebuilt tag back into element 0.
     */
    private String[] tagParts;
    private Meal meal;
    private NumberFormat numberFormat;
    private DecimalFormat decimalFormat;

    /**
     * When set, stored totals are shown as they are: updateNutritionText and calculateNutrients
     * use a ratio of 1 instead of the meal's ratio.
     */
    private boolean isFromSaved = false;
    /**
     * Set when the meal is opened from an existing diet plan entry; saveMealToPlan then updates
     * dietPlan instead of saving a new plan.
     */
    private boolean isDietViewed;
    /**
     * Plan passed in the intent; when present, its food detail replaces foodDetail, and the delete
     * action removes this plan.
     */
    private DietAndExercisePlan dietPlan;
    private String selectedDay;


    private PieChart pieChart;
    /**
     * Maps each legend label to its percentage, kept in insertion order so the slices line up with
     * the color list.
     */
    private LinkedHashMap<String, Integer> macroValues;
    /**
     * Guards updateMacroRatio so the macro split is computed only on the first showMeal call;
     * later ratio changes or edited meals do not redraw it.
     */
    private boolean isMacrosShown = false;
    private Toolbar toolbar;
    /**
     * Set by the add-to-diary button and never cleared; onMealSaved reads it to choose between
     * reopening this screen and going to AddFoodNewActivity.
     */
    private boolean isAddedToDiary = false;

    private RecyclerView nutrientRecyclerView;
    private RecyclerView smartRatingRecyclerView;
    private EditText measureText;

    /**
     * Shows the result messages in onFoodChanged; onCreate gives it the coordinator layout as its
     * root view.
     */
    @Inject
    DialogHelper messageDisplayer;

    @Inject
    DispatchingAndroidInjector<Fragment> androidInjector;

    /**
     * Carries the diary and plan persistence calls: saving, updating and deleting food details and
     * diet plans.
     */
    @Inject
    FoodDetailPresenter diaryPresenter;

    /**
     * Maps a meal type to its chip position. It is called with selectedMealType, so null and the
     * stored spelling "Snacs" both give 2. A name in mealTypes gives its index, for example
     * "Dinner" gives 3, and any other text falls back to 0, Breakfast.
     */
    private int indexOfMealType(final String mealType) {
        if (mealType == null || selectedMealType.equals("Snacs")) {
            return 2;
        } else {
            for (int i = 0; i < mealTypes.length; i++) {
                if (mealType.equals(mealTypes[i])) {
                    return i;
                }
            }
        }
        return 0;
    }


    /**
     * Files the meal under a diet plan, but only when the launch intent carries a "diet_type"
     * extra; otherwise nothing happens. A non-empty "selected_date" extra keys the new plan by
     * date; otherwise "selected_day" keys it by day name. When the screen was opened on an
     * existing plan, dietPlan is updated in place. Otherwise a fresh plan wrapping a new
     * FoodDetail that holds the meal is saved.
     */
    private void saveMealToPlan() {

        if (getIntent().getStringExtra("diet_type") != null) {
            DietAndExercisePlan plan = new DietAndExercisePlan();
            String selectedDate = getIntent().getStringExtra("selected_date");
            if (selectedDate != null && !selectedDate.equals("")) {
                plan.setSelecteddate(selectedDate);
            } else {
                plan.setDayName(getIntent().getStringExtra("selected_day"));
            }
            plan.setDietType(getIntent().getStringExtra("diet_type"));
            // Editing an existing entry: dietPlan came from the intent, and onCreate took
            // foodDetail from it, so the edited meal is set on that same detail before the update.
            if (isDietViewed) {

                // The stored spelling is "Snacs", so choosing Snacks yields "snacs_diet", while
                // Lunch yields "lunch_diet". This rewrites the field itself, which indexOfMealType
                // still maps to 2.
                if (selectedMealType != null && selectedMealType.equals("Snacks")) {
                    selectedMealType = "Snacs";
                }
                if (selectedMealType != null) {
                    // Replaces the diet type the plan carried with one built from the chosen meal
                    // type; with no selection, the plan keeps its old type.
                    dietPlan.setDietType(selectedMealType.toLowerCase() + "_diet");
                }


                foodDetail.setMeal(meal);
                dietPlan.setFoodDetail(foodDetail);
                diaryPresenter.updateDietPlan(dietPlan);

            } else {
                FoodDetail detail = new FoodDetail();
                detail.setMeal(meal);
                plan.setFoodDetail(detail);

                if (selectedMealType != null && selectedMealType.equals("Snacks")) {
                    selectedMealType = "Snacs";
                }
                if (selectedMealType != null) {
                    // Overwrites the intent's "diet_type" value set on this plan earlier, whenever
                    // a meal type is selected; with none selected, the intent value stays.
                    plan.setDietType(selectedMealType.toLowerCase() + "_diet");
                }

                diaryPresenter.saveDietPlan(plan);
            }
        }

    }


    /**
     * Handles the delete button of the meal dialog. If a plan is present, the plan is deleted; if
     * not, the food detail is passed to saveUntaggedFoodDetail. The dialog closes in both cases.
     */
    private void deletePlan(AlertDialog dialog, View view) {
        if (dietPlan != null) {
            diaryPresenter.deleteDietPlan(dietPlan);
        } else {
            diaryPresenter.saveUntaggedFoodDetail(foodDetail);
        }
        dialog.dismiss();
    }

    private static void dismissDialog(AlertDialog dialog, View view) {
        dialog.dismiss();

    }

    /**
     * Removes one food and recomputes the four meal totals with NutrientTotals, so the header and
     * nutrient list match the remaining foods. The meal object is changed in place, so the same
     * instance later saved or sent to editors no longer holds the food. Removing the last food
     * closes the activity instead, without redisplaying or dismissing the dialog.
     */
    private void removeFoodAndRefresh(Meal meal, int index, AlertDialog dialog, View view) {

        // The index comes straight from the adapter's delete callback, so it points into the same
        // list the adapter was built on.
        meal.getFoodDetailList().remove(index);
        if (meal.foodDetailList.size() > 0) {
            NutrientTotals totals = new NutrientTotals();
            float calorie = (float) totals.sumCalories(meal.foodDetailList);
            float protein = (float) totals.sumProtein(meal.foodDetailList);
            float carb = (float) totals.sumCarbs(meal.getFoodDetailList());
            float fat = (float) totals.sumFat(meal.getFoodDetailList());
            meal.setCalorie(calorie);
            meal.setCarb(carb);
            meal.setProtein(protein);
            meal.setFat(fat);
            showMeal(meal);
            dialog.dismiss();
        } else {
            finish();
        }


    }

    private static void dismissDialogOnClick(AlertDialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Closes the screen 1300 ms later, using a Handler on the current thread's looper, which
     * leaves time for the message shown by onFoodChanged to be seen first.
     */
    private void finishWithDelay() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                finish();
            }
        }, 1300);
    }

    /**
     * Asks for confirmation before deleting the whole meal entry; it uses the same
     * delete_food_dialog layout as the per-food dialog.
     */
    private void showDeleteMealDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.delete_food_dialog, null);
        Button deleteButton = view.findViewById(R.id.delete);
        Button noButton = view.findViewById(R.id.no);
        builder.setView(view);

        AlertDialog dialog = builder.create();
        // The listeners are attached after create() because they need the dialog instance in order
        // to dismiss it.
        deleteButton.setOnClickListener(v -> deletePlan(dialog, v));
        noButton.setOnClickListener(v -> dismissDialog(dialog, v));
        dialog.show();


    }


    /**
     * Asks for confirmation before removing one food. The meal and index are captured when the
     * dialog opens, so the delete button removes the position that was tapped.
     */
    private void showDeleteFoodDialog(Meal meal, int index) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.delete_food_dialog, null);
        Button deleteButton = view.findViewById(R.id.delete);
        Button noButton = view.findViewById(R.id.no);
        builder.setView(view);

        AlertDialog dialog = builder.create();
        deleteButton.setOnClickListener(v -> removeFoodAndRefresh(meal, index, dialog, v));
        noButton.setOnClickListener(v -> dismissDialogOnClick(dialog, v));
        dialog.show();
    }


    /**
     * Installs the toolbar as the action bar with an up arrow. The title starts empty because
     * showMeal later sets it to the meal name, and the navigation click finishes the activity
     * directly.
     */
    private void setupToolbar() {

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finish();
            }
        });
    }

    /**
     * Draws the macro split as a pie with one slice per macro, using percentages that
     * updateMacroRatio has already checked sum to 100. Protein, Carb and Fat go into a
     * LinkedHashMap so their order matches the three colors added below, in the same order. Each
     * key, such as "Carb : 51%", also serves as the legend label.
     */
    private void setupMacroPieChart(int protein, int carb, int fat) {
        pieChart.setHoleRadius(0f);
        pieChart.setTransparentCircleRadius(0f);
        ArrayList<PieEntry> entries = new ArrayList<>();
        macroValues = new LinkedHashMap<>();
        macroValues.put("Protein : " + protein + "%", protein);
        macroValues.put("Carb : " + carb + "%", carb);
        macroValues.put("Fat : " + fat + "%", fat);

        final ArrayList<Integer> colors = new ArrayList<>();
        colors.add(Color.parseColor("#00C853"));
        colors.add(Color.parseColor("#a189f1"));
        colors.add(Color.parseColor("#ff7e5f"));

        for (String key : macroValues.keySet()) {
            if (macroValues.get(key) != null) {
                entries.add(new PieEntry(macroValues.get(key).floatValue(), key));
            }
        }
        PieDataSet dataSet = new PieDataSet(entries, "");
        // A value text size of 0 and an entry label size of 0 hide the numbers and names on the
        // slices; styleChart also turns entry labels off, so the legend is the only place the
        // percentages appear.
        dataSet.setValueTextSize(0f);


        pieChart.setEntryLabelTextSize(0);
        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/Rubik-Light.ttf");
        // styleChart runs after the hole radius was set to zero above and sets it back to 80f, so
        // the chart ends up drawn as a ring.
        styleChart(pieChart, tf);

        dataSet.setColors(colors);

        PieData pieData = new PieData(dataSet);

        pieChart.setData(pieData);
        pieChart.invalidate();
    }

    /**
     * Converts grams to percentages of the meal's calories at 4 per gram for protein and carbs,
     * truncating each to an int. Fat gets whatever remains of 100 rather than a value computed
     * from fat grams. Example: carbs 50 g, protein 25 g, fat 10 g and 390 calories give carbs
     * 20000/390 = 51, protein 10000/390 = 25 and fat 100 - 76 = 24, and the chart is shown.
     */
    private void updateMacroRatio(float calorie, float carb, float protein, float fat) {
        LinkedHashMap<Integer, MacroProgress> macroText = new LinkedHashMap<>();
        int carbinPercentage = (int) ((int) (carb * 4 * 100) / calorie);
        int proteinPercentage = (int) ((int) (protein * 4 * 100) / calorie);
        int fatinPercentage = 0;
        if (fat > 0) {
            fatinPercentage = 100 - (carbinPercentage + proteinPercentage);
        }


        MacroProgress progress = new MacroProgress();
        progress.setTitle("Protein");
        progress.setProgress(proteinPercentage);
        macroText.put(0, progress);

        progress = new MacroProgress();
        progress.setTitle("Carb");
        progress.setProgress(carbinPercentage);
        macroText.put(1, progress);


        progress = new MacroProgress();
        progress.setTitle("Fat");
        progress.setProgress(fatinPercentage);
        macroText.put(2, progress);


        LinearLayout linearLayout = findViewById(R.id.macros_ratio_layout);


        // Hides the ratio when carbs and protein alone account for all the calories while fat is
        // present, since the share left for fat would be zero or negative. Example: 100 g carbs,
        // no protein and some fat at 400 calories gives 400 >= 400.
        if ((int) (carb * 4 + protein * 4) >= calorie && fat > 0) {
            linearLayout.setVisibility(View.GONE);
            pieChart.setVisibility(View.GONE);
        } else if (carbinPercentage > 100) {
            linearLayout.setVisibility(View.GONE);
            pieChart.setVisibility(View.GONE);
        } else if ((carbinPercentage + proteinPercentage) > 100) {
            linearLayout.setVisibility(View.GONE);
            pieChart.setVisibility(View.GONE);
        } else if (fatinPercentage >= 0 && (carbinPercentage + proteinPercentage + fatinPercentage) == 100) {
            linearLayout.setVisibility(View.VISIBLE);
            setupMacroPieChart(proteinPercentage, carbinPercentage, fatinPercentage);

        } else {
            linearLayout.setVisibility(View.GONE);
            pieChart.setVisibility(View.GONE);
        }
    }

    /**
     * Redraws everything that depends on the meal: a new FoodAdapter, the toolbar title, the
     * header totals and, through two background jobs, the nutrient list and the smart ratings.
     * Each call starts fresh jobs, so after a serving-count change the lists refresh once the io
     * work completes. Recipe steps are shown only for recipes, and the food listener sends taps to
     * the matching editor.
     */
    private void showMeal(final Meal meal) {

        FoodAdapter foodAdapter = new FoodAdapter(this, meal.foodDetailList);
        if (dietPlan == null) {
            foodAdapter.setEditable(true);
        } else {
            foodAdapter.setEditable(true);
        }

        mealsRecyclerView.setAdapter(foodAdapter);
        toolbar.setTitle(meal.getMealName());
        updateNutritionText(meal);

        // calculateNutrients runs on an io thread and reads the meal and isFromSaved there; only
        // the subscriber, which runs on the main thread, touches the RecyclerView. The map's
        // insertion order, from Calories first to Vitamin D last, becomes the order of the rows.
        Observable.fromCallable(new Callable<LinkedHashMap<String, NutrientItem>>() {
            @Override
            public LinkedHashMap<String, NutrientItem> call() throws Exception {
                return calculateNutrients(meal);

            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Action1<LinkedHashMap<String, NutrientItem>>() {
            @Override
            public void call(LinkedHashMap<String, NutrientItem> linkedHashMap) {
                ArrayList<String> nutrientItems = new ArrayList<>(linkedHashMap.keySet());
                NutrientAdapter2 nutrientAdapter = new NutrientAdapter2(ReviewMealActivity.this, nutrientItems, linkedHashMap);
                nutrientRecyclerView.setAdapter(nutrientAdapter);

            }
        });


        // DietReports.mealTags builds the rating items off the main thread; an empty result hides
        // the whole rating section in setSmartRatings.
        Observable.fromCallable(new Callable<List<SmartRatingItem>>() {
            @Override
            public List<SmartRatingItem> call() throws Exception {
                return DietReports.mealTags(meal);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Action1<List<SmartRatingItem>>() {
            @Override
            public void call(List<SmartRatingItem> smartRatingItemList) {
                setSmartRatings(smartRatingItemList);
            }
        });


        if (meal.isIsrecipe()) {
            // Recipes are measured in servings, so the unit label changes; other meals keep
            // whatever label the layout sets.
            measureText.setText("Serving");
            instructionLayout.setVisibility(View.VISIBLE);
            if (meal.getSteps() != null && meal.getSteps().size() > 0) {
                BlurredStepAdapter stepAdapter = new BlurredStepAdapter(this, meal.getSteps());
                // unlock() is called for every recipe, independent of the purchase flag that
                // onCreate checks.
                stepAdapter.unlock();
                instructionRecyclerView.setAdapter(stepAdapter);
            } else {
                // A recipe without steps keeps the section's space by using INVISIBLE, while a
                // meal that is not a recipe removes the section with GONE.
                instructionLayout.setVisibility(View.INVISIBLE);
            }

        } else {
            instructionLayout.setVisibility(View.GONE);

        }
        // Tapping a food opens the matching editor: SelroBex, custom, or the default editor. Each
        // editor gets the whole meal and request code 444, so onActivityResult can replace the
        // meal with the edited one.
        foodAdapter.setListener(new FoodAdapter.FoodActionListener() {
            @Override
            public void onItemSelected(int pos) {
                // Reads from the meal's current list, so pos must come from the adapter built on
                // that same list in this showMeal call.
                FoodDetail detail = meal.getFoodDetailList().get(pos);



                if (detail.getFatsecretfood() != null) {

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("hints", null);
                    bundle.putBoolean("food_from_saved", true);
                    bundle.putBoolean("is_update", true);
                    bundle.putBoolean("is_detail", true);
                    bundle.putSerializable("meal", meal);
                    bundle.putString("food_name", detail.getFood());
                    bundle.putSerializable("food_detail", detail);
                    // getIntent() returns this activity's own intent, so setClass and putExtras
                    // change it in place. The launch extras travel to the editor, and the editor's
                    // extras stay on this intent, including when onMealSaved later reuses it.
                    Intent intent = getIntent();
                    boolean isMeal = getIntent().getBooleanExtra("is_meal", false);

                    intent.setClass(getApplicationContext(), AddFoodIntoMealFatSeretAPIActivity.class);
                    intent.putExtras(bundle);

                    // Request code 444 is the one onActivityResult checks before it replaces the
                    // meal.
                    startActivityForResult(intent, 444);

                } else if (detail.getCustomFood() != null) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("hints", null);
                    bundle.putBoolean("food_from_saved", true);
                    // Custom foods pass their own name and the CustomFood object rather than the
                    // whole food detail.
                    bundle.putString("food_name", detail.getCustomFood().getCustomfood());
                    bundle.putSerializable("custom_food", detail.getCustomFood());
                    bundle.putSerializable("meal", meal);

                    Intent intent = getIntent();
                    boolean isMeal = getIntent().getBooleanExtra("is_meal", false);


                    intent.setClass(getApplicationContext(), AddCustomFoodIntoMealActivity.class);
                    bundle.putBoolean("is_update", true);
                    bundle.putBoolean("is_detail", true);
                    intent.putExtras(bundle);

                    startActivityForResult(intent, 444);

                } else {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("hints", null);
                    bundle.putBoolean("food_from_saved", true);
                    bundle.putString("food_name", detail.getFood());
                    bundle.putSerializable("food_detail", detail);
                    bundle.putSerializable("meal", meal);


                    Intent intent = getIntent();
                    boolean isMeal = getIntent().getBooleanExtra("is_meal", false);
                    // Foods that are neither SelroBex nor custom go to AddFoodToMealActivity with
                    // the whole detail and the meal.
                    intent.setClass(getApplicationContext(), AddFoodToMealActivity.class);
                    bundle.putBoolean("is_update", true);
                    bundle.putBoolean("is_detail", true);

                    intent.putExtras(bundle);

                    startActivityForResult(intent, 444);
                }
            }

            @Override
            public void onItemDeleted(int pos) {
                // Deletion is confirmed first; removeFoodAndRefresh does the removal and the
                // redraw.
                showDeleteFoodDialog(meal, pos);

            }
        });

    }

    /**
     * Creates a new diary entry for the meal. It needs a "tag" extra and a selected meal type: the
     * tag's date part is kept and its meal part is replaced. Example: the tag "D$Lunch" with
     * Snacks chosen becomes "D$Snacs", and the entry's date is "D". Without a tag or a selection,
     * the split or equals call throws.
     */
    private void saveFoodToDiary() {
        FoodDetail detail = new FoodDetail();
        // split takes a regex, so "$" is escaped to split on the literal character; the date is at
        // index 0.
        String[] tags = tagParts[0].split("\\$");


        if (selectedMealType.equals("Snacks")) {
            selectedMealType = "Snacs";
        }
        tagParts[0] = tags[0] + "$" + selectedMealType;

        detail.setTag(tagParts[0]);
        detail.setDate(tags[0]);
        detail.setMeal(meal);
        diaryPresenter.saveFoodDetail(detail);
    }

    /**
     * Performs the same tag rewrite as saveFoodToDiary, but on the existing foodDetail, so the
     * presenter updates that entry instead of inserting a new one; the current meal replaces the
     * detail's old meal.
     */
    private void updateFoodDetail() {
        String[] tags = tagParts[0].split("\\$");

        if (selectedMealType.equals("Snacks")) {
            selectedMealType = "Snacs";
        }
        tagParts[0] = tags[0] + "$" + selectedMealType;
        foodDetail.setTag(tagParts[0]);
        foodDetail.setDate(tags[0]);
        foodDetail.setMeal(meal);
        diaryPresenter.updateFoodDetail(foodDetail);

    }

    /**
     * Fills the four header values, scaled by the meal's serving ratio, or by 1 for saved foods.
     * Example: 250 calories and 12.345 g protein at ratio 2 give "500" plus the calorie unit
     * label, and "24.69 g". Decimals use the default locale, so the separator may be a comma.
     */
    private void updateNutritionText(Meal meal) {
        float ratio = meal.getRatio();

        if (isFromSaved) {
            ratio = 1;
        }
        // The calorie value is truncated, not rounded, so 499.9 shows as 499.
        calorieText.setText(String.valueOf((int) (meal.getCalorie() * ratio)) + " " + CalorieUnitUtils.getCalorieUnitLabel(getApplicationContext()));
        proteinText.setText(String.format(Locale.getDefault(), "%.2f", meal.getProtein() * ratio) + " g");
        fatText.setText(String.format(Locale.getDefault(), "%.2f", meal.getFat() * ratio) + " g");
        carbsText.setText(String.format(Locale.getDefault(), "%.2f", meal.getCarb() * ratio) + " g");
        // The macro split is computed only on the first call, so later ratio changes update the
        // text here but not the chart.
        if (!isMacrosShown) {
            isMacrosShown = true;
            updateMacroRatio(meal.getCalorie() * ratio, meal.getCarb() * ratio, meal.getProtein() * ratio, meal.getFat() * ratio);

        }


    }


    /**
     * Builds the nutrient rows. Calories, protein, carbs and fat come straight from the meal's
     * stored totals; the remaining nutrients are summed over the meal's foods from whichever
     * source each food has. Every value is then multiplied by the meal ratio, which is 1 for saved
     * foods. It runs on an io thread from showMeal, so it only reads state and touches no views.
     */
    private LinkedHashMap<String, NutrientItem> calculateNutrients(Meal meal) {
        float calorie = meal.getCalorie();
        float carb = meal.getCarb();
        float protein = meal.getProtein();
        float fat = meal.getFat();

        LinkedHashMap<String, NutrientItem> nutrientItemLinkedHashMap = new LinkedHashMap<>();

        // Running totals across all foods; a nutrient that no food reports stays at 0 and is still
        // listed.
        float transFat = 0.0f;
        float monounsaturaedFat = 0.0f;
        float polyUnsaturatedFat = 0.0f;

        float calcium = 0.0f;
        float iron = 0.0f;
        float fiber = 0.0f;

        float sodium = 0.0f;
        float sugar = 0.0f;
        float saturatedFat = 0.0f;

        float cholesterol = 0.0f;
        float vitaminA = 0.0f;
        float vitaminC = 0.0f;
        float vitaminD = 0.0f;
        float potassium = 0.0f;

        // Each food follows exactly one branch: SelroBex food first, then custom food, then a
        // food with a URI. A food matching none of these adds nothing to the totals.
        for (int i = 0; i < meal.getFoodDetailList().size(); i++) {
            FoodDetail foodDetail = meal.getFoodDetailList().get(i);
            ServingItem servingItem;

            float foodRatio = 0.0f;
            // SelroBex values are strings on the serving that matches the selected measure. They
            // are multiplied by the food's ratio factor. If no matching serving is found, the food
            // adds nothing.
            if (foodDetail.getFatsecretfood() != null) {
                servingItem = ServingItemResolver.findServingItem(foodDetail.getFatsecretfood().getSelectedMeasure(), foodDetail.getFatsecretfood());

                if (servingItem != null) {
                    // The food detail's ratio factor scales each serving value. Example: a serving
                    // with fiber "2.5" and a ratio of 2 adds 5 to fiber.
                    float ratio = foodDetail.getRatioFactor();

                    // Each value is checked for null and for an empty string before parsing,
                    // because Float.parseFloat and Double.parseDouble throw
                    // NumberFormatException on an empty string.
                    if (servingItem.getMonounsaturatedFat() != null && !servingItem.getMonounsaturatedFat().isEmpty()) {
                        monounsaturaedFat = monounsaturaedFat + (Float.parseFloat(servingItem.getMonounsaturatedFat()) * ratio);
                    }

                    if (servingItem.getFiber() != null && !servingItem.getFiber().isEmpty()) {
                        fiber = (float) (fiber + (Double.parseDouble(servingItem.getFiber()) * ratio));
                    }

                    if (servingItem.getCalcium() != null && !servingItem.getCalcium().isEmpty()) {
                        calcium = (float) (calcium + (Double.parseDouble(servingItem.getCalcium()) * ratio));
                    }

                    if (servingItem.getSodium() != null && (!servingItem.getSodium().isEmpty())) {
                        sodium = (float) (sodium + (Double.parseDouble(servingItem.getSodium()) * ratio));
                    }

                    if (servingItem.getSugar() != null && (!servingItem.getSugar().isEmpty())) {
                        sugar = (float) (sugar + (Double.parseDouble(servingItem.getSugar()) * ratio));
                    }

                    if (servingItem.getIron() != null && (!servingItem.getIron().isEmpty())) {
                        iron = (float) (iron + (Double.parseDouble(servingItem.getIron()) * ratio));
                    }


                    if (servingItem.getSaturatedFat() != null && (!servingItem.getSaturatedFat().isEmpty())) {
                        saturatedFat = (float) (saturatedFat + (Double.parseDouble(servingItem.getSaturatedFat()) * ratio));
                    }

                    if (servingItem.getCholesterol() != null && (!servingItem.getCholesterol().isEmpty())) {
                        cholesterol = (float) (cholesterol + (Double.parseDouble(servingItem.getCholesterol()) * ratio));
                    }

                    if (servingItem.getVitaminA() != null && (!servingItem.getVitaminA().isEmpty())) {
                        vitaminA = (float) (vitaminA + (Double.parseDouble(servingItem.getVitaminA()) * ratio));
                    }

                    if (servingItem.getVitaminC() != null && !servingItem.getVitaminC().isEmpty()) {
                        vitaminC = (float) (vitaminC + (Double.parseDouble(servingItem.getVitaminC()) * ratio));
                    }

                    if (servingItem.getTrans_fat() != null && !servingItem.getTrans_fat().isEmpty()) {
                        transFat = (float) (transFat + (Double.parseDouble(servingItem.getTrans_fat()) * ratio));
                    }

                    if (servingItem.getPolyunsaturatedFat() != null && !servingItem.getPolyunsaturatedFat().isEmpty()) {
                        polyUnsaturatedFat = (float) (polyUnsaturatedFat + (Double.parseDouble(servingItem.getPolyunsaturatedFat()) * ratio));
                    }

                    if (servingItem.getPotassium() != null && !servingItem.getPotassium().isEmpty()) {
                        potassium = (float) (potassium + (Double.parseDouble(servingItem.getPotassium()) * ratio));
                    }

                    if (servingItem.getVitaminD() != null && !servingItem.getVitaminD().isEmpty()) {
                        vitaminD = (float) (vitaminD + (Double.parseDouble(servingItem.getVitaminD()) * ratio));
                    }

                }


            } else if (foodDetail.getCustomFood() != null) {
                foodRatio = foodDetail.getCustomFood().getRatioFactor();
                // A non-zero ratio factor on the custom food scales its values, while zero means
                // the stored values are added unscaled, as if the factor were 1. Example: sugars
                // "8" adds 4 with a factor of 0.5 and 8 with a factor of 0.
                if (foodRatio != 0) {

                    if (foodDetail.getCustomFood().getMonosaturatedfat() != null && !foodDetail.getCustomFood().getMonosaturatedfat().isEmpty()) {
                        monounsaturaedFat = (float) (monounsaturaedFat + (Double.parseDouble(foodDetail.getCustomFood().getMonosaturatedfat()) * foodRatio));
                    }

                    if (foodDetail.getCustomFood().getFibers() != null && !foodDetail.getCustomFood().getFibers().isEmpty()) {
                        fiber = (float) (fiber + (Double.parseDouble(foodDetail.getCustomFood().getFibers()) * foodRatio));
                    }

                    if (foodDetail.getCustomFood().getCalcium() != null && !foodDetail.getCustomFood().getCalcium().isEmpty()) {
                        calcium = (float) (calcium + (Double.parseDouble(foodDetail.getCustomFood().getCalcium()) * foodRatio));
                    }

                    if (foodDetail.getCustomFood().getSodium() != null && !foodDetail.getCustomFood().getSodium().isEmpty()) {
                        sodium = (float) (sodium + (Double.parseDouble(foodDetail.getCustomFood().getSodium()) * foodRatio));
                    }

                    if (foodDetail.getCustomFood().getSugars() != null && !foodDetail.getCustomFood().getSugars().isEmpty()) {
                        sugar = (float) (sugar + (Double.parseDouble(foodDetail.getCustomFood().getSugars()) * foodRatio));
                    }

                    if (foodDetail.getCustomFood().getIron() != null && !foodDetail.getCustomFood().getIron().isEmpty()) {
                        iron = (float) (iron + (Double.parseDouble(foodDetail.getCustomFood().getIron()) * foodRatio));
                    }


                    if (foodDetail.getCustomFood().getSaturatedfat() != null && !foodDetail.getCustomFood().getSaturatedfat().isEmpty()) {
                        saturatedFat = (float) (saturatedFat + (Double.parseDouble(foodDetail.getCustomFood().getSaturatedfat()) * foodRatio));
                    }

                    if (foodDetail.getCustomFood().getCholeserol() != null && !foodDetail.getCustomFood().getCholeserol().isEmpty()) {
                        cholesterol = (float) (cholesterol + (Double.parseDouble(foodDetail.getCustomFood().getCholeserol()) * foodRatio));
                    }

                    if (foodDetail.getCustomFood().getVitamina() != null && !foodDetail.getCustomFood().getVitamina().isEmpty()) {
                        vitaminA = (float) (vitaminA + (Double.parseDouble(foodDetail.getCustomFood().getVitamina()) * foodRatio));
                    }

                    if (foodDetail.getCustomFood().getVitaminc() != null && !foodDetail.getCustomFood().getVitaminc().isEmpty()) {
                        vitaminC = (float) (vitaminC + (Double.parseDouble(foodDetail.getCustomFood().getVitaminc()) * foodRatio));
                    }

                    if (foodDetail.getCustomFood().getTrans_fat() != null && !foodDetail.getCustomFood().getTrans_fat().isEmpty()) {
                        transFat = (float) (transFat + (Double.parseDouble(foodDetail.getCustomFood().getTrans_fat()) * foodRatio));
                    }

                    if (foodDetail.getCustomFood().getPoly_unsatuarated_fat() != null && !foodDetail.getCustomFood().getPoly_unsatuarated_fat().isEmpty()) {
                        polyUnsaturatedFat = (float) (polyUnsaturatedFat + (Double.parseDouble(foodDetail.getCustomFood().getPoly_unsatuarated_fat()) * foodRatio));
                    }

                    if (foodDetail.getCustomFood().getPotassium() != null && !foodDetail.getCustomFood().getPotassium().isEmpty()) {
                        potassium = (float) (potassium + (Double.parseDouble(foodDetail.getCustomFood().getPotassium()) * foodRatio));
                    }

                    if (foodDetail.getCustomFood().getVitamin_d() != null && !foodDetail.getCustomFood().getVitamin_d().isEmpty()) {
                        vitaminD = (float) (vitaminD + (Double.parseDouble(foodDetail.getCustomFood().getVitamin_d()) * foodRatio));
                    }

                } else {

                    if (foodDetail.getCustomFood().getMonosaturatedfat() != null && !foodDetail.getCustomFood().getMonosaturatedfat().isEmpty()) {
                        monounsaturaedFat = (float) (monounsaturaedFat + (Double.parseDouble(foodDetail.getCustomFood().getMonosaturatedfat())));
                    }

                    if (foodDetail.getCustomFood().getFibers() != null && !foodDetail.getCustomFood().getFibers().isEmpty()) {
                        fiber = (float) (fiber + (Double.parseDouble(foodDetail.getCustomFood().getFibers())));
                    }

                    if (foodDetail.getCustomFood().getCalcium() != null && !foodDetail.getCustomFood().getCalcium().isEmpty()) {
                        calcium = (float) (calcium + (Double.parseDouble(foodDetail.getCustomFood().getCalcium())));
                    }

                    if (foodDetail.getCustomFood().getSodium() != null && !foodDetail.getCustomFood().getSodium().isEmpty()) {
                        sodium = (float) (sodium + (Double.parseDouble(foodDetail.getCustomFood().getSodium())));
                    }

                    if (foodDetail.getCustomFood().getSugars() != null && !foodDetail.getCustomFood().getSugars().isEmpty()) {
                        sugar = (float) (sugar + (Double.parseDouble(foodDetail.getCustomFood().getSugars())));
                    }

                    if (foodDetail.getCustomFood().getIron() != null && !foodDetail.getCustomFood().getIron().isEmpty()) {
                        iron = (float) (iron + (Double.parseDouble(foodDetail.getCustomFood().getIron())));
                    }


                    if (foodDetail.getCustomFood().getSaturatedfat() != null && !foodDetail.getCustomFood().getSaturatedfat().isEmpty()) {
                        saturatedFat = (float) (saturatedFat + (Double.parseDouble(foodDetail.getCustomFood().getSaturatedfat())));
                    }

                    if (foodDetail.getCustomFood().getCholeserol() != null && !foodDetail.getCustomFood().getCholeserol().isEmpty()) {
                        cholesterol = (float) (cholesterol + (Double.parseDouble(foodDetail.getCustomFood().getCholeserol())));
                    }

                    if (foodDetail.getCustomFood().getVitamina() != null && !foodDetail.getCustomFood().getVitamina().isEmpty()) {
                        vitaminA = (float) (vitaminA + (Double.parseDouble(foodDetail.getCustomFood().getVitamina())));
                    }

                    if (foodDetail.getCustomFood().getVitaminc() != null && !foodDetail.getCustomFood().getVitaminc().isEmpty()) {
                        vitaminC = (float) (vitaminC + (Double.parseDouble(foodDetail.getCustomFood().getVitaminc())));
                    }

                    if (foodDetail.getCustomFood().getTrans_fat() != null && !foodDetail.getCustomFood().getTrans_fat().isEmpty()) {
                        transFat = (float) (transFat + (Double.parseDouble(foodDetail.getCustomFood().getTrans_fat())));
                    }

                    if (foodDetail.getCustomFood().getPoly_unsatuarated_fat() != null && !foodDetail.getCustomFood().getPoly_unsatuarated_fat().isEmpty()) {
                        polyUnsaturatedFat = (float) (polyUnsaturatedFat + (Double.parseDouble(foodDetail.getCustomFood().getPoly_unsatuarated_fat())));
                    }

                    if (foodDetail.getCustomFood().getPotassium() != null && !foodDetail.getCustomFood().getPotassium().isEmpty()) {
                        potassium = (float) (potassium + (Double.parseDouble(foodDetail.getCustomFood().getPotassium())));
                    }

                    if (foodDetail.getCustomFood().getVitamin_d() != null && !foodDetail.getCustomFood().getVitamin_d().isEmpty()) {
                        vitaminD = (float) (vitaminD + (Double.parseDouble(foodDetail.getCustomFood().getVitamin_d())));
                    }
                }
            } else if (foodDetail.getUri() != null) {

                // URI foods add each present total-nutrient quantity as stored, without any ratio
                // factor, and only for the ten nutrients checked here. Trans fat, polyunsaturated
                // fat, potassium and vitamin D get nothing from these foods.
                if (foodDetail.getTotalNutrients().getFatMonoSaturtated() != null) {
                    foodRatio = foodDetail.getRatioFactor();
                    monounsaturaedFat = (float) (monounsaturaedFat + (foodDetail.getTotalNutrients().getFatMonoSaturtated().getQuantity()));
                }
                if (foodDetail.getTotalNutrients().getFiber() != null) {
                    foodRatio = foodDetail.getRatioFactor();
                    fiber = (float) (fiber + (foodDetail.getTotalNutrients().getFiber().getQuantity()));
                }

                if (foodDetail.getTotalNutrients().getCholesterol() != null) {
                    foodRatio = foodDetail.getRatioFactor();
                    cholesterol = (float) (cholesterol + (foodDetail.getTotalNutrients().getCholesterol().getQuantity()));
                }

                if (foodDetail.getTotalNutrients().getCalcium() != null) {
                    foodRatio = foodDetail.getRatioFactor();
                    calcium = (float) (calcium + (foodDetail.getTotalNutrients().getCalcium().getQuantity()));
                }

                if (foodDetail.getTotalNutrients().getSodium() != null) {
                    foodRatio = foodDetail.getRatioFactor();
                    sodium = (float) (sodium + (foodDetail.getTotalNutrients().getSodium().getQuantity()));
                }

                if (foodDetail.getTotalNutrients().getSugar() != null) {
                    foodRatio = foodDetail.getRatioFactor();
                    sugar = (float) (sugar + (foodDetail.getTotalNutrients().getSugar().getQuantity()));
                }

                if (foodDetail.getTotalNutrients().getIron() != null) {
                    foodRatio = foodDetail.getRatioFactor();
                    iron = (float) (iron + (foodDetail.getTotalNutrients().getIron().getQuantity()));
                }

                if (foodDetail.getTotalNutrients().getFatSaturated() != null) {
                    foodRatio = foodDetail.getRatioFactor();
                    saturatedFat = (float) (saturatedFat + (foodDetail.getTotalNutrients().getFatSaturated().getQuantity()));
                }

                if (foodDetail.getTotalNutrients().getVitaminA() != null) {
                    foodRatio = foodDetail.getRatioFactor();
                    vitaminA = (float) (vitaminA + (foodDetail.getTotalNutrients().getVitaminA().getQuantity()));
                }
                if (foodDetail.getTotalNutrients().getVitC() != null) {
                    foodRatio = foodDetail.getRatioFactor();
                    vitaminC = (float) (vitaminC + (foodDetail.getTotalNutrients().getVitC().getQuantity()));
                }
            }
        }
        // The meal ratio is applied last, to the stored totals and the food sums alike. Example:
        // fiber summed to 7 at a meal ratio of 1.5 shows 10.5, while a saved food forces the ratio
        // to 1, so its stored amounts show unchanged.
        float ratio = meal.getRatio();
        if (isFromSaved) ratio = 1;

        // Each put uses a new NutrientItem because the map keeps references; reusing one object
        // would make every row show the last value set.
        NutrientItem item = new NutrientItem();
        item.setNutrientName("Calories");
        item.setNutrientValue(calorie * ratio);
        nutrientItemLinkedHashMap.put("Calories", item);


        item = new NutrientItem();
        item.setNutrientName("Protein");
        item.setNutrientValue(protein * ratio);
        nutrientItemLinkedHashMap.put("Protein", item);


        item = new NutrientItem();
        item.setNutrientName("Total Carbs");
        item.setNutrientValue(carb * ratio);
        nutrientItemLinkedHashMap.put("Total Carbs", item);


        item = new NutrientItem();
        item.setNutrientName("Fiber");
        item.setNutrientValue(fiber * ratio);
        nutrientItemLinkedHashMap.put("Fiber", item);


        item = new NutrientItem();
        item.setNutrientName("Sugar");
        item.setNutrientValue(sugar * ratio);
        nutrientItemLinkedHashMap.put("Sugar", item);


        item = new NutrientItem();
        item.setNutrientName("Total Fat");
        item.setNutrientValue(fat * ratio);
        nutrientItemLinkedHashMap.put("Total Fat", item);


        item = new NutrientItem();
        item.setNutrientName("Saturated Fat");
        item.setNutrientValue((saturatedFat) * ratio);
        nutrientItemLinkedHashMap.put("Saturated Fat", item);

        item = new NutrientItem();
        item.setNutrientName("Trans Fat");
        item.setNutrientValue(transFat * ratio);
        nutrientItemLinkedHashMap.put("Trans Fat", item);

        item = new NutrientItem();
        item.setNutrientName("Polyunsaturated Fat");
        item.setNutrientValue(polyUnsaturatedFat * ratio);
        nutrientItemLinkedHashMap.put("Polyunsaturated Fat", item);

        item = new NutrientItem();
        item.setNutrientName("Monounsaturated Fat");
        item.setNutrientValue(monounsaturaedFat * ratio);
        nutrientItemLinkedHashMap.put("Monounsaturated Fat", item);


        item = new NutrientItem();
        item.setNutrientName("Cholesterol");
        item.setNutrientValue(cholesterol * ratio);
        nutrientItemLinkedHashMap.put("Cholesterol", item);


        item = new NutrientItem();
        item.setNutrientName("Sodium");
        item.setNutrientValue(sodium * ratio);
        nutrientItemLinkedHashMap.put("Sodium", item);

        item = new NutrientItem();
        item.setNutrientName("Calcium");
        item.setNutrientValue(calcium * ratio);
        nutrientItemLinkedHashMap.put("Calcium", item);

        item = new NutrientItem();
        item.setNutrientName("Iron");
        item.setNutrientValue(iron * ratio);
        nutrientItemLinkedHashMap.put("Iron", item);

        item = new NutrientItem();
        item.setNutrientName("Potassium");
        item.setNutrientValue(potassium * ratio);
        nutrientItemLinkedHashMap.put("Potassium", item);


        item = new NutrientItem();
        item.setNutrientName("Vitamin A");
        item.setNutrientValue(vitaminA * ratio);
        nutrientItemLinkedHashMap.put("Vitamin A", item);


        item = new NutrientItem();
        item.setNutrientName("Vitamin C");
        item.setNutrientValue(vitaminC * ratio);
        nutrientItemLinkedHashMap.put("Vitamin C", item);


        item = new NutrientItem();
        item.setNutrientName("Vitamin D");
        item.setNutrientValue(vitaminD * ratio);
        nutrientItemLinkedHashMap.put("Vitamin D", item);

        return nutrientItemLinkedHashMap;

    }

    /**
     * Runs on the main thread from the rating subscriber. A non-empty list gets a new adapter each
     * time, while an empty one hides the whole rating section, and nothing here shows it again.
     */
    private void setSmartRatings(List<SmartRatingItem> smartRatingItemList) {
          if (smartRatingItemList.size() > 0) {
            SmartRatingAdapter adapter = new SmartRatingAdapter(this, smartRatingItemList);
            smartRatingRecyclerView.setAdapter(adapter);

        } else {
            findViewById(R.id.smart_food_rating_list_layout).setVisibility(View.GONE);
        }
    }


    /**
     * Saves the meal itself when the save or add-to-diary button is pressed; its result comes back
     * to the SaveMealView set in onCreate.
     */
    @Inject
    public SaveMealPresenter presenter;

    @Override
    public AndroidInjector<Fragment> fragmentInjector() {
        return androidInjector;

    }


    /**
     * Sets up a vertical list with a flexible size and default item animations; it is used for the
     * recipe steps and the meal's foods.
     */
    public void setupLinearRecycler(RecyclerView recyclerView, Context context) {
        recyclerView.setHasFixedSize(false);
        // use a linear layout manager
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // divider decoration that draws nothing
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL) {
            // An empty onDraw keeps the decoration from drawing a divider line, while its item
            // offsets still space the rows.
            @Override
            public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
            }
        });
        recyclerView.setItemAnimator(new DefaultItemAnimator());


    }


    /**
     * Sets up a three-column grid for the rating items. The layout manager is built with this
     * activity rather than the context argument, and the divider here keeps its default drawing.
     */
    public void setupGridRecycler(RecyclerView recyclerView, Context context) {
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        recyclerView.setItemAnimator(new DefaultItemAnimator());


    }


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPumpContextWrapper before the activity uses it, so view
        // inflation passes through ViewPump.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Required by FoodDetailView; this screen takes no action on this callback or the next two.
     */
    @Override
    public void showFoodDetail(FoodDetail foodDetail) {

    }

    @Override
    public void showSelroBexFood(ActionEvent actionEvent) {

    }

    @Override
    public void setLoading(boolean isProgress) {

    }

    /**
     * Maps presenter action codes to messages: 1 for added to diary, 2 for updated, 3 for deleted.
     * Each shows its message with an OK label and closes the screen after finishWithDelay's 1300
     * ms, while any other code does nothing.
     */
    @Override
    public void onFoodChanged(int action) {
        if (action == 1) {
            messageDisplayer.showMessage(getString(R.string.food_added_to_diary), getString(R.string.ok));
            finishWithDelay();
        } else if (action == 2) {
            messageDisplayer.showMessage(getString(R.string.food_updated), getString(R.string.ok));
            finishWithDelay();
        } else if (action == 3) {
            messageDisplayer.showMessage(getString(R.string.food_deleted), getString(R.string.ok));

            finishWithDelay();
        }
    }

    /**
     * Accepts an edited meal only from a 444 request that returned RESULT_OK with a non-null
     * "meal" extra; cancelled or empty results leave the current meal as it was. The short toast
     * appears for every OK result of 444, even when no meal comes back.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 444) {
            if (requestCode == 444 && resultCode == RESULT_OK) {
                Toast.makeText(getApplicationContext(), "OnActivity Result", Toast.LENGTH_SHORT).show();
                if (data != null) {
                    if (data.getSerializableExtra("meal") != null) {
                        // The returned meal replaces the field, so later saves and the
                        // serving-count watcher use it; the macro chart keeps its first values
                        // because isMacrosShown is already set.
                        meal = (Meal) data.getSerializableExtra("meal");
                        showMeal(meal);
                    }
                }
            }
        }
    }

    /**
     * Order matters here: the layout and views must exist before showMeal runs, the presenters
     * need their views before any save, and the cups text is set before its watcher is attached.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.review_meals);
        // Must run before showMeal, which sets the toolbar title.
        setupToolbar();
        AppInitializer.initialize(this);
        CoordinatorLayout coordinatorLayout = findViewById(R.id.main_content);
        messageDisplayer.setRootView(coordinatorLayout);
        // Registers this activity as the food-detail view, so presenter results arrive at
        // onFoodChanged.
        diaryPresenter.setView(this);
        final DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.getDefault());
        nutrientRecyclerView = findViewById(R.id.nutrient_recyclerview);
        pieChart = findViewById(R.id.pieChart_view_macro_ratio);
        decimalFormat = new DecimalFormat("#.##", symbols);
        numberFormat = NumberFormat.getNumberInstance(Locale.getDefault());
        getWindow().setStatusBarColor(getResources().getColor(R.color.pink_dark));
        mealsRecyclerView = findViewById(R.id.meals_food_recycler_view);
        instructionLayout = findViewById(R.id.instruction_layout);
        instructionRecyclerView = findViewById(R.id.instruction_recycler_view);
        setupLinearRecycler(instructionRecyclerView, this);

        smartRatingRecyclerView = findViewById(R.id.smart_rating_listview);
        setupGridRecycler(smartRatingRecyclerView, this);
        calorieText = findViewById(R.id.calorie_amount);
        proteinText = findViewById(R.id.protein);
        carbsText = findViewById(R.id.carbs);
        fatText = findViewById(R.id.total_fat);
        addToDiaryButton = findViewById(R.id.add_to_diary_meals);
        Button addFood = findViewById(R.id.add_food);
        addFood.setText("TRACK MEAL");

        measureText = findViewById(R.id.measure_spinner);
        final EditText cups = findViewById(R.id.number_of_cups);

        RecyclerView mealTypeList = findViewById(R.id.diet_type_listview);
        final ChipSelectAdapter adapter = new ChipSelectAdapter(Arrays.asList(mealTypes));
        adapter.setOnChipSelectedListener(new ChipSelectAdapter.OnChipSelectedListener() {
            @Override
            public void onChipSelected(int position) {
                // Only records the choice; nothing is saved until the track button is pressed.
                selectedMealType = mealTypes[position];

            }
        });

        mealTypeList.setAdapter(adapter);

        setupLinearRecycler(mealsRecyclerView, this);

        // The meal may come directly as an extra; when that is absent, it is taken from the food
        // detail or diet plan handled below.
        meal = (Meal) getIntent().getSerializableExtra("meal");
        tagParts = new String[]{getIntent().getStringExtra("tag")};
        if (tagParts[0] != null && !tagParts[0].equals("")) {
            // The tag is "<date>$<mealType>", so a tag of "D$Dinner" preselects Dinner; a
            // non-empty tag without "$" throws here.
            selectedMealType = tagParts[0].split("\\$")[1];
        }
        isFromSaved = getIntent().getBooleanExtra("food_from_saved", false);
        foodDetail = (FoodDetail) getIntent().getSerializableExtra("food_detail");
        isFoodViewed = getIntent().getBooleanExtra("is_food_viewed", false);
        isDietViewed = getIntent().getBooleanExtra("is_diet_viewed", false);
        dietPlan = (DietAndExercisePlan) getIntent().getSerializableExtra("diet_exercise_plan");
        selectedDay = getIntent().getStringExtra("selected_day");
        if (dietPlan != null) {
            // A diet plan's embedded food detail takes precedence over any "food_detail" extra.
            foodDetail = dietPlan.getFoodDetail();
        }

        // With no "meal" extra, the meal comes from the food detail. At least one of the two must
        // supply a meal, since both paths read it.
        if (foodDetail != null && meal == null) {
            showMeal(foodDetail.getMeal());
            meal = foodDetail.getMeal();
            if (isFromSaved) {
                // Set before the watcher is attached, so this text does not trigger a redraw.
                // Saved foods start at 1, matching the ratio of 1 used for them; other meals show
                // their stored ratio, for example "1.5".
                cups.setText("1");

            } else {
                cups.setText(String.valueOf(meal.getRatio()));
            }

        } else {
            showMeal(meal);
        }

        // Highlights the chip that matches the type from the tag, or Snacks when there is none.
        adapter.setSelectedIndex(indexOfMealType(selectedMealType));

        addFood.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A "selected_day" extra or an opened diet entry sends the meal down the plan
                // path; otherwise an opened food entry is updated, and any other case becomes a
                // new diary entry. saveMealToPlan still does nothing without a "diet_type" extra.
                if (selectedDay != null || isDietViewed) {
                    saveMealToPlan();
                } else {
                    if ((foodDetail != null) && isFoodViewed) {
                        updateFoodDetail();
                    } else {
                        saveFoodToDiary();
                    }
                }
            }
        });
        cups.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Partial input that cannot be parsed yet, such as an empty field or a lone
                // separator, is ignored, so the previous ratio stays.
                if (cups.getText().toString().equals("")
                        || cups.getText().toString().equals(".")
                        || cups.getText().toString().equals(",")) {


                } else {
                    try {
                        // Float.parseFloat accepts only "." as the decimal separator, so the text
                        // passes through normalizeDecimalSeparator first.
                        String cupString = DecimalSeparatorUtils.normalizeDecimalSeparator(cups.getText().toString());

                        float ratio = Float.parseFloat(cupString);
                        // Sets the ratio on the shared meal object, so the header, the nutrient
                        // list and later saves all use the new serving count. Example: typing 2
                        // for a 250-calorie meal shows 500. For saved foods, the shown values stay
                        // the same, because their display ratio is fixed at 1.
                        meal.setRatio(ratio);
                        showMeal(meal);
                    } catch (NumberFormatException e) {
                        // Text that still fails to parse is reported to Crashlytics as a generic
                        // exception, with the original exception text as a custom key, and the
                        // meal keeps its old ratio.
                        CustomKeysAndValues keysAndValues = new CustomKeysAndValues.Builder()
                                .putString("error", e.toString())
                                .build();

                        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                        crashlytics.setCustomKeys(keysAndValues);
                        crashlytics.recordException(new RuntimeException("AppNumberFormatException"));
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Viewing an existing food or a diet entry relabels the button as an update.
        if (isFoodViewed || isDietViewed) {
            addFood.setText("UPDATE MEAL");
        }

        findViewById(R.id.unlock_good_bad_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens BuyNowPageNonIndianActivity regardless of purchase state; the purchase
                // flag checked below only hides the unlock layout.
                startActivity(new Intent(getApplicationContext(), BuyNowPageNonIndianActivity.class));
            }
        });
        // The save-meal presenter calls back here after saveMeal. The toast says either recipe or
        // meal, and the navigation then waits 500 ms so the toast can be seen.
        presenter.setView(new SaveMealPresenter.SaveMealView() {
            @Override
            public void onMealSaved() {
                if (meal.isIsrecipe()) {
                    Toast.makeText(ReviewMealActivity.this, "Recipe Created", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(ReviewMealActivity.this, "Meal Created", Toast.LENGTH_SHORT).show();
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // After the add-to-diary button, this screen reopens with the saved meal
                        // on a cleared stack. Otherwise the flow goes to AddFoodNewActivity with
                        // "recipe_saved" or "meal_saved" set. Both branches reuse getIntent(), so
                        // the launch extras and any extras added by earlier editor taps come
                        // along.
                        if (isAddedToDiary) {
                            Intent intent = getIntent();
                            intent.setClass(getApplicationContext(), ReviewMealActivity.class);
                            intent.putExtra("meal", meal);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            finish();
                        } else {
                            Intent intent = getIntent();
                            intent.setClass(getApplicationContext(), AddFoodNewActivity.class);
                            intent.putExtra("type_of_recipe", "Food");
                            if (meal.isIsrecipe()) {
                                intent.putExtra("recipe_saved", true);
                            } else {
                                intent.putExtra("meal_saved", true);
                            }
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            finish();
                        }
                    }
                }, 500);
            }
        });
        findViewById(R.id.back_btn_bottom).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.add_to_diary_meals).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is set before saving so that onMealSaved reopens this screen; it stays
                // set for any later save.
                isAddedToDiary = true;
                presenter.saveMeal(meal);
            }
        });

        findViewById(R.id.save_food).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saves without touching isAddedToDiary, so unless the diary button was pressed
                // earlier, the callback goes to AddFoodNewActivity.
                presenter.saveMeal(meal);
            }
        });
        // Purchased installs hide the smart-rating unlock prompt; the rating list itself is filled
        // either way.
        boolean isAppPurchased = Prefs.getIsAppPurchased(getApplicationContext());
        if (isAppPurchased) {
            findViewById(R.id.unlock_smart_rating_layout).setVisibility(View.GONE);
        }

        // Sets the recipe button and section labels; meal is read here, so it must be non-null by
        // this point.
        if (meal.isIsrecipe()) {
            addToDiaryButton.setText("TRACK THIS RECIPE");
            TextView saveButton = findViewById(R.id.save_food);
            saveButton.setText("SAVE RECIPE");
            TextView mealFoodListLabel = findViewById(R.id.meal_food_list_label);
            mealFoodListLabel.setText("RECIPES INGREDIENTS");
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The delete menu appears only for entries that already exist, meaning a food detail or a
        // diet plan is present, and never for foods opened as saved.
        if (!isFromSaved) {

            if (!(foodDetail == null && dietPlan == null)) {
                getMenuInflater().inflate(R.menu.menu_delete, menu);

            }
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item opens the meal delete dialog; onCreateOptionsMenu inflates only the
        // delete menu.
        showDeleteMealDialog();
        return true;
    }

    /**
     * Applies the look of the macro pie. Several settings are set twice and the later call wins:
     * percent values end up on, the transparent circle radius ends at 80f rather than 61f, and the
     * description ends up enabled. Entry labels are turned off, so the white, size-14 label style
     * has no visible effect.
     */
    public void styleChart(PieChart chart, Typeface tf) {
        chart.getDescription().setEnabled(false);

        // set up typeface
        chart.setCenterTextTypeface(tf);
        chart.setNoDataText("Loading chart..");
        chart.setNoDataTextColor(Color.BLACK);
        chart.setNoDataTextTypeface(tf);


        chart.notifyDataSetChanged();
        chart.setCenterText("");
        chart.setCenterTextSize(10);
        chart.setCenterTextTypeface(tf);

        Legend legend = chart.getLegend();
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.CENTER);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        legend.setOrientation(Legend.LegendOrientation.VERTICAL);
        legend.setDrawInside(false);
        legend.setForm(Legend.LegendForm.CIRCLE);
        legend.setFormSize(10);


        legend.setTypeface(tf);
        legend.setTextSize(17f);
        legend.setXEntrySpace(10f);
        legend.setTextColor(getResources().getColor(R.color.black));


        chart.setTouchEnabled(true);
        chart.setDrawEntryLabels(false);
        chart.setUsePercentValues(false);
        chart.setDragDecelerationFrictionCoef(0.95f);
        chart.setDrawHoleEnabled(true);
        chart.setHoleColor(Color.WHITE);
        chart.setTransparentCircleColor(Color.WHITE);
        chart.setTransparentCircleAlpha(110);
        chart.setTransparentCircleRadius(61f);
        chart.setRotationAngle(0);
        chart.setHighlightPerTapEnabled(true);

        legend.setEnabled(true);
        chart.setUsePercentValues(true);
        chart.setHoleRadius(80f);
        chart.setDrawCenterText(false);
        chart.setTransparentCircleRadius(80f);

        chart.getDescription().setEnabled(true);
        // Rotation is off, so the chart stays at the 0 rotation angle set above, while taps still
        // highlight slices.
        chart.setRotationEnabled(false);
        chart.setEntryLabelColor(Color.WHITE);
        chart.setEntryLabelTextSize(14);


    }
}
