/*
 * Offers a list of daily calorie targets for losing or gaining weight, and stores either the one
 * the user picks or a custom number in the preferences. onCreate reads the current daily calories
 * and the measure unit, fills goalCalories through buildKilogramCalorieGoals or
 * buildPoundCalorieGoals, and labels four options. The select methods and onItemSelected then set
 * selectedGoalIndex and DailyCaloriesGoal from that list. onResume restores the saved choice. The
 * continue button runs saveSelectedGoal, which checks the input, writes the goal and macro
 * preferences, and opens either MacrosActivity or DietPlanJoinNowActivity.
 */
package com.jalrorex.healthydiet.activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LifecycleRegistry;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.crashlytics.CustomKeysAndValues;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.prefs.Prefs;
import com.jalrorex.healthydiet.utils.MacroGoals;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import analytics.AnalyticsLogger;
import analytics.AppInitializer;
import analytics.DialogHelper;
import analytics.ResumeAwareScreen;
import prefs.AppPrefs;

import javax.inject.Inject;

public class GoalsInfoActivity extends AppCompatActivity implements ResumeAwareScreen {

    private LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);
    /**
     * Shared by every method here. Indices 0 to 4 hold the five stepped targets, and the four
     * options read indices 0 to 3. Entries are only ever appended, so each build call adds five
     * more.
     */
    private List<Integer> goalCalories = new ArrayList<>();

    /**
     * The user's current daily calories from preferences, and the base that every step is added to
     * or subtracted from.
     */
    private int DailyCaloriesCurrent = 0;
    /**
     * The goal that will be saved. Zero means nothing has been chosen yet, and saveSelectedGoal
     * refuses to save it.
     */
    private int DailyCaloriesGoal = 0;

    private RadioButton firstRadioButton;
    private RadioButton secondRadioButton;
    private RadioButton thirdRadioButton;
    private RadioButton fourthRadioButton;

    private String measureUnit;
    private TextView alertTv;
    private TextView daily_calorie_needed;
    private TextView target_calorie_needed;
    private EditText custom_calorie_budget;
    /**
     * Position in goalCalories of the chosen preset. It is saved both as the selected index and as
     * the daily weight goal value.
     */
    private int selectedGoalIndex;

    private TextView textview_first;
    private TextView textview_second;
    private TextView textview_third;
    private TextView textview_fourth;

    private TextView info_goal_weight;

    private TextView daily_cal_goal_first;
    private TextView daily_cal_goal_second;
    private TextView daily_cal_goal_third;
    private TextView daily_cal_goal_fourth;

    @Inject
    DialogHelper dialogHelper;


    // Each option moves the daily calories by a further 260 kcal step
    private List<Integer> buildKilogramCalorieGoals(int currentCalories) {
        // Only lose_weight and gain_weight add entries, and the labels below read indices 0 to 3,
        // so the weight loss type must be one of these two.
        String weightLossType = Prefs.getWeightLossType(getApplicationContext());
        if (weightLossType.equals("lose_weight")) {
            // Example with 2000 kcal: 1740, 1480, 1220, 960 and 700. At i=3 the value 1220 is not
            // below 1100, so only the fourth layout is made visible, by 960 at i=4.
            for (int i = 1; i <= 5; ++i) {
                int cal = currentCalories - i * 260;
                if (i == 3 && cal < 1100) {
                    findViewById(R.id.third_radio_button_layout).setVisibility(View.VISIBLE);
                }
                if (i == 4 && cal < 1100) {
                    findViewById(R.id.fourth_radio_button_layout).setVisibility(View.VISIBLE);
                }
                goalCalories.add(cal);
            }
        } else if (weightLossType.equals("gain_weight")) {
            for (int i = 1; i <= 5; ++i) {
                int cal = currentCalories + i * 260;
                goalCalories.add(cal);
            }
        }
        // Html.fromHtml renders the <b> span, so the number and unit show in bold. The four labels
        // show the first four targets, and the fifth entry gets no label.
        daily_cal_goal_first.setText(Html.fromHtml("Daily calories goal will be : <b>" + String.valueOf(goalCalories.get(0)) + " kcal</b>"));
        daily_cal_goal_second.setText(Html.fromHtml("Daily calories goal will be : <b>" + String.valueOf(goalCalories.get(1)) + " kcal</b>"));
        daily_cal_goal_third.setText(Html.fromHtml("Daily calories goal will be : <b>" + String.valueOf(goalCalories.get(2)) + " kcal</b>"));
        daily_cal_goal_fourth.setText(Html.fromHtml("Daily calories goal will be : <b>" + String.valueOf(goalCalories.get(3)) + " kcal</b>"));
        // Returns the shared field itself; onCreate does not use the return value and reads
        // goalCalories directly.
        return goalCalories;
    }


    // Each option moves the daily calories by a further 234 kcal step
    private List<Integer> buildPoundCalorieGoals(int currentCalories) {
        String weightLossType = Prefs.getWeightLossType(getApplicationContext());
        if (weightLossType.equals("lose_weight")) {
            // Example with 2000 kcal: 1766, 1532, 1298, 1064 and 830. The third value stays at or
            // above 1100, and the fourth, 1064, makes the fourth layout visible.
            for (int i = 1; i <= 5; ++i) {
                int cal = currentCalories - i * 117 * 2;
                if (i == 3 && cal < 1100) {
                    findViewById(R.id.third_radio_button_layout).setVisibility(View.VISIBLE);
                }
                if (i == 4 && cal < 1100) {
                    findViewById(R.id.fourth_radio_button_layout).setVisibility(View.VISIBLE);
                }
                goalCalories.add(cal);
            }
        } else if (weightLossType.equals("gain_weight")) {
            for (int i = 1; i <= 5; ++i) {
                int cal = currentCalories + i * 117 * 2;
                goalCalories.add(cal);
            }
        }
        daily_cal_goal_first.setText(Html.fromHtml("Daily calories goal will be : <b>" + String.valueOf(goalCalories.get(0)) + " kcal</b>"));
        daily_cal_goal_second.setText(Html.fromHtml("Daily calories goal will be : <b>" + String.valueOf(goalCalories.get(1)) + " kcal</b>"));
        daily_cal_goal_third.setText(Html.fromHtml("Daily calories goal will be : <b>" + String.valueOf(goalCalories.get(2)) + " kcal</b>"));
        daily_cal_goal_fourth.setText(Html.fromHtml("Daily calories goal will be : <b>" + String.valueOf(goalCalories.get(3)) + " kcal</b>"));
        return goalCalories;
    }


    private void saveSelectedGoal(boolean isFresh, View view) {
        // Zero blocks saving even when the custom field holds text. A preset must first have been
        // applied by a select method, by onItemSelected, or by the restore in onResume.
        if (DailyCaloriesGoal == 0) {
            dialogHelper.showMessage(getString(R.string.plz_select_goal_first),getString(R.string.ok));
        } else {
            String custom_diet=custom_calorie_budget.getText().toString();
            // A non-empty custom field overrides the preset; an empty one uses the preset at index
            // selectedGoalIndex.
            if(!custom_diet.equals(""))
            {
                try
                {
                    // The custom value goes into its own local, so the saved index further down stays the
                    // preset one.
                    int customCalories=Integer.parseInt(custom_diet);
                    // Both bounds are inclusive: 1100 and 3500 are accepted, while 1099 or 3501
                    // shows the dialog and nothing is stored.
                    if (customCalories<1100||customCalories>3500) {
                        dialogHelper.showMessage("Calorie goal must be between 1100 to 3500 Calorie",getString(R.string.ok));
                        return;
                    }
                    else {
                        DailyCaloriesGoal=customCalories;
                        // Marks the goal as custom, so the next onCreate puts the saved daily
                        // calorie value back into the field.
                        AppPrefs.putBoolean("custom_enabled",true);
                    }

                }catch (NumberFormatException e)
                {
                    // The parse error text is attached as a custom key before a generic exception
                    // is recorded, so the report carries the failure message.
                    CustomKeysAndValues customizedEvent = new CustomKeysAndValues.Builder()
                            .putString("error", String.valueOf(e)).build();
                    FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                    crashlytics.setCustomKeys(customizedEvent);
                    crashlytics.recordException(new RuntimeException("AppNumberFormatException"));
                    // Invalid input such as "12a" is reported and nothing is saved.
                    Toast.makeText(getApplicationContext(), "Please enter valid number", Toast.LENGTH_LONG).show();
                    return;
                }
            }
            else {
                // Clearing the flag stops the next onCreate from refilling the custom field.
                AppPrefs.putBoolean("custom_enabled",false);
                DailyCaloriesGoal = goalCalories.get(selectedGoalIndex);
            }
            // These writes come before MacroGoals runs and before the next screen starts.
            // selectedGoalIndex is stored twice: as the selected index that restoreSelectedGoal
            // reads, and as the daily weight goal value.
            Prefs.setSelectedIndexValue(this, selectedGoalIndex);
            Prefs.setIsDailyCalorieGoalSelected(this, true);
            Prefs.setDailyCalorieGoalValue(getApplicationContext(), DailyCaloriesGoal);
            Prefs.setDailyWeightGoalValue(getApplicationContext(), selectedGoalIndex);

            MacroGoals macroGoals=new MacroGoals();
            macroGoals.setCalorieBasedMacros(getApplicationContext());

            // Both flags default to false, so a launch without them goes to
            // DietPlanJoinNowActivity.
            boolean isDietTracker = getIntent().getBooleanExtra("is_diet_tracker", false);
            boolean isFromPL = getIntent().getBooleanExtra("is_from_pl", false);

            Intent intent=null;
            if (isDietTracker) {
                 intent = new Intent(this, MacrosActivity.class);
            } else {
                // Outside the diet tracker the macro index is reset and the incoming intent is
                // reused with its extras to start DietPlanJoinNowActivity at the end.
                Prefs.setMacrosIndex(getApplicationContext(), 0);
                intent = this.getIntent();
                intent.setClass(this, DietPlanJoinNowActivity.class);
            }
            // The logged value joins goal and index with a colon, for example "1480:1".
            AnalyticsLogger.logEvent("weight_goal_selected", String.valueOf(DailyCaloriesGoal)+":"+String.valueOf(selectedGoalIndex));
            // The goal goes to the next screen as an extra as well as through preferences.
            intent.putExtra("slected_goals_cal", DailyCaloriesGoal);
            if(getIntent()!=null) {
                // Only a first-time flow forwards selected_macros_index, and only when the
                // incoming intent carries one; -1 marks a missing value.
                if(isFresh) {
                    int selected_macros= getIntent().getIntExtra("selected_macros_index",-1);
                    if(selected_macros != -1)
                        intent.putExtra("selected_macros_index", selected_macros);
                    intent.putExtra("is_fresh",isFresh);
                }

            }
            startActivity(intent);
        }

    }

    private void closeActivity(View view) {
        finish();
    }

    /**
     * The four select methods share one pattern. Each needs a non-empty goalCalories, sets
     * selectedGoalIndex and DailyCaloriesGoal from it, shows alertTv when the goal is under 1200
     * kcal, and checks only its own radio button.
     */
    private void selectFourthGoal() {

        if (goalCalories.size() > 0) {
                selectedGoalIndex = 3;
                DailyCaloriesGoal = goalCalories.get(selectedGoalIndex);
                // The alert threshold is 1200, above the 1100 minimum for a custom goal. A preset
                // of 1220 hides the alert; 1150 can still be selected but shows it.
                if (DailyCaloriesGoal < 1200) {
                    alertTv.setVisibility(View.VISIBLE);
                } else {
                    alertTv.setVisibility(View.GONE);
                }
                firstRadioButton.setChecked(false);
                secondRadioButton.setChecked(false);
                thirdRadioButton.setChecked(false);
                fourthRadioButton.setChecked(true);
        }
    }


    private void selectFirstGoal() {
            if (goalCalories.size() > 0) {
                selectedGoalIndex = 0;
                DailyCaloriesGoal = goalCalories.get(selectedGoalIndex);
                if (DailyCaloriesGoal < 1200) {
                    alertTv.setVisibility(View.VISIBLE);
                } else {
                    alertTv.setVisibility(View.GONE);
                }
                firstRadioButton.setChecked(true);
                secondRadioButton.setChecked(false);
                thirdRadioButton.setChecked(false);
                fourthRadioButton.setChecked(false);
            }
    }

    private void selectSecondGoal() {
        if (goalCalories.size() > 0) {
            selectedGoalIndex = 1;
                if (goalCalories.size() >= 2) {

                    DailyCaloriesGoal = goalCalories.get(selectedGoalIndex);
                    if (DailyCaloriesGoal < 1200) {
                        alertTv.setVisibility(View.VISIBLE);
                    } else {
                        alertTv.setVisibility(View.GONE);
                    }
                    firstRadioButton.setChecked(false);
                    secondRadioButton.setChecked(true);
                    thirdRadioButton.setChecked(false);
                    fourthRadioButton.setChecked(false);
                }
            }
    }


    private void selectThirdGoal() {
        if (goalCalories.size() > 0) {
                selectedGoalIndex = 2;
                DailyCaloriesGoal = goalCalories.get(selectedGoalIndex);
                if (DailyCaloriesGoal < 1200) {
                    alertTv.setVisibility(View.VISIBLE);
                } else {
                    alertTv.setVisibility(View.GONE);
                }
                firstRadioButton.setChecked(false);
                secondRadioButton.setChecked(false);
                thirdRadioButton.setChecked(true);
                fourthRadioButton.setChecked(false);
            }
    }

    /**
     * Sets up a vertical list with the default item animator and a divider decoration whose
     * drawing is suppressed. setHasFixedSize(false) lets the list remeasure when its content
     * changes size.
     */
    public void setupRecyclerView(RecyclerView recyclerView, Context context) {
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        recyclerView.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.VERTICAL) {

            // Draws nothing, so no divider lines appear
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {

            }
        });

        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        recyclerView.setItemAnimator(itemAnimator);

    }


    @Override
    public void onItemSelected(int position)
    {
                // position indexes goalCalories directly and is saved as the selected index that
                // restoreSelectedGoal later reads.
                DailyCaloriesGoal = goalCalories.get(position);
                Prefs.setSelectedIndexValue(this, position);
                // Position 0 uses the same-weight text. Positions 1 to 5 use the matching lose
                // text with measureUnit inserted before the weight word.
                if (position==0)
                    target_calorie_needed.setText(getString(R.string.you_need) + " " + DailyCaloriesGoal + " " + getString(R.string.calories)+" "+getString(R.string.per_day)+" "+getString(R.string.to_remain_same_weight));
                if (position==1)
                    target_calorie_needed.setText(getString(R.string.you_need) + " " + DailyCaloriesGoal + " " + getString(R.string.calorie_per_day_lose_1_kg)+" "+measureUnit+" "+ getString(R.string.weight));
                    else if (position==2)
                    target_calorie_needed.setText(getString(R.string.you_need) + " " + DailyCaloriesGoal +" "+ getString(R.string.calorie_per_day_lose_2_kg)+" "+measureUnit+ " "+getString(R.string.weight));
                    else if (position==3)
                    target_calorie_needed.setText(getString(R.string.you_need) + " " + DailyCaloriesGoal + " " + getString(R.string.calorie_per_day_lose_3_kg)+" "+measureUnit+" "+ getString(R.string.weight));
                    else if (position==4)
                    target_calorie_needed.setText(getString(R.string.you_need) + " " + DailyCaloriesGoal + " " + getString(R.string.calorie_per_day_lose_4_kg)+" "+measureUnit+" "+ getString(R.string.weight));
                    else if (position==5)
                    target_calorie_needed.setText(getString(R.string.you_need) + " " + DailyCaloriesGoal + " " + getString(R.string.calorie_per_day_lose_5_kg)+" "+measureUnit+" "+ getString(R.string.weight));

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context routes this activity's layout inflation through ViewPump.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        AppInitializer.init(this);
        Window window = this.getWindow();
        window.setStatusBarColor(this.getResources().getColor(R.color.blue_dark_new));

        setContentView(R.layout.goals_info);
        // showMessage calls in saveSelectedGoal rely on this root layout being set; dialogHelper
        // is an injected field, first used here after AppInitializer.init.
        dialogHelper.setRootLayout(findViewById(R.id.coordinate_layout));
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle(getString(R.string.select_your_weight_goal));
        toolbar.setTitleTextColor(Color.WHITE);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setupRecyclerView(findViewById(R.id.fitness_goal_recyclerview), this);
        alertTv = findViewById(R.id.alert);
        daily_calorie_needed = findViewById(R.id.daily_calorie_needed);
        target_calorie_needed = findViewById(R.id.target_calorie_needed);
        custom_calorie_budget = findViewById(R.id.custom_calorie_budget);

        info_goal_weight = findViewById(R.id.info_goal_weight);

        // These labels must be found before the build methods below, which write the goal texts
        // into them.
        daily_cal_goal_first = findViewById(R.id.daily_cal_goal_first);
        daily_cal_goal_second = findViewById(R.id.daily_cal_goal_second);
        daily_cal_goal_third = findViewById(R.id.daily_cal_goal_third);
        daily_cal_goal_fourth = findViewById(R.id.daily_cal_goal_fourth);


        final boolean isFresh = getIntent().getBooleanExtra("is_fresh",false);

        // The goal weight info shows only when the screen is part of a first-time flow.
        if(isFresh)
        {
            info_goal_weight.setVisibility(View.VISIBLE);
        }
        else
        {
            info_goal_weight.setVisibility(View.GONE);
        }

        DailyCaloriesCurrent = Prefs.getDailyCurrentDietValue(this);
        measureUnit = Prefs.getMeasureUnit(getApplicationContext());

        // Any unit other than "Kilogram" or "Kg" takes the pound steps.
        if (measureUnit.equals("Kilogram") || measureUnit.equals("Kg")) {
            buildKilogramCalorieGoals(DailyCaloriesCurrent);
        } else
            buildPoundCalorieGoals(DailyCaloriesCurrent);

        daily_calorie_needed.setText(String.valueOf(Prefs.getDailyCurrentDietValue(this)));

        // isFresh is final so that this click listener can capture it.
        findViewById(R.id.continue_to_dashboard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveSelectedGoal(isFresh, view);
            }
        });

        toolbar.setNavigationOnClickListener(this::closeActivity);

        int dailyCalories = Prefs.getDailyCalorieValue(this);
        int index = goalCalories.indexOf(dailyCalories);

        textview_first = findViewById(R.id.textview_first);
        textview_second = findViewById(R.id.textview_second);
        textview_third = findViewById(R.id.textview_third);
        textview_fourth = findViewById(R.id.textview_fourth);


        firstRadioButton = findViewById(R.id.first_radio_button);
        secondRadioButton = findViewById(R.id.second_radio_button);
        thirdRadioButton = findViewById(R.id.third_radio_button);
        fourthRadioButton = findViewById(R.id.fourth_radio_button);

        measureUnit = Prefs.getMeasureUnit(getApplicationContext());
        String mode = Prefs.getWeightLossType(getApplicationContext());

        // NumberFormat uses the default locale, so 0.25 shows as "0,25" in a German locale, while
        // whole numbers are written literally. Kilogram options step by 0.25 kg and pound options
        // by 0.5 lb.
        if (measureUnit.equals("Kilogram") || measureUnit.equals("Kg")) {
            if (mode.equals("lose_weight")) {
                NumberFormat format = NumberFormat.getNumberInstance(Locale.getDefault());
                textview_first.setText("Lose " + format.format(0.25) + "  kg per week");
                textview_second.setText("Lose " + format.format(0.5) + "  kg per week");
                textview_third.setText("Lose " + format.format(0.75) + "  kg per week");
                textview_fourth.setText("Lose 1 kg per week");
            }
            else if (mode.equals("gain_weight")) {
                NumberFormat format = NumberFormat.getNumberInstance(Locale.getDefault());
                textview_first.setText("Gain " + format.format(0.25) + "  kg per week");
                textview_second.setText("Gain " + format.format(0.5) + "  kg per week");
                textview_third.setText("Gain " + format.format(0.75) + "  kg per week");
                textview_fourth.setText("Gain 1 kg per week");
            }
        } else {
            if (mode.equals("lose_weight")) {
                NumberFormat format = NumberFormat.getNumberInstance(Locale.getDefault());
                textview_first.setText("Lose " + format.format(0.5) + " Lbs per week");
                textview_second.setText("Lose 1" + " Lbs per week");
                textview_third.setText("Lose " + format.format(1.5) + " Lbs per week");
                textview_fourth.setText("Lose 2" + " Lbs per week");
            }
            else if (mode.equals("gain_weight")) {
                NumberFormat format = NumberFormat.getNumberInstance(Locale.getDefault());
                textview_first.setText("Gain " + format.format(0.5) + " Lbs per week");
                textview_second.setText("Gain 1" + " Lbs per week");
                textview_third.setText("Gain " + format.format(1.5) + " Lbs per week");
                textview_fourth.setText("Gain 2" + " Lbs per week");
            }
        }
        // Each option clears the custom field first. That setText fires afterTextChanged, which
        // unchecks all buttons, and the select call then checks the chosen one. Swapping the two
        // calls would leave nothing checked.
        findViewById(R.id.first_radio_button_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                custom_calorie_budget.setText("");
                selectFirstGoal();
            }
        });
        findViewById(R.id.second_radio_button_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                custom_calorie_budget.setText("");
                selectSecondGoal();
            }
        });
        findViewById(R.id.third_radio_button_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                custom_calorie_budget.setText("");

                selectThirdGoal();
            }
        });
        findViewById(R.id.fourth_radio_button_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                custom_calorie_budget.setText("");

                selectFourthGoal();
            }
        });
        custom_calorie_budget.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Any edit of the custom field, including the clearing done by the option clicks,
            // unchecks all four buttons. selectedGoalIndex and DailyCaloriesGoal keep their
            // values.
            @Override
            public void afterTextChanged(Editable s) {
                firstRadioButton.setChecked(false);
                secondRadioButton.setChecked(false);
                thirdRadioButton.setChecked(false);
                fourthRadioButton.setChecked(false);

            }
        });
        // When the last save used a custom goal, the saved daily calorie value is put back into
        // the field; this setText also fires the watcher above.
        if(AppPrefs.getBoolean("custom_enabled",false))
        {
            custom_calorie_budget.setText(String.valueOf(Prefs.getDailyCalorieValue(getApplicationContext())));
            firstRadioButton.setChecked(false);
            secondRadioButton.setChecked(false);
            thirdRadioButton.setChecked(false);
            fourthRadioButton.setChecked(false);

        }
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Runs after onCreate and on every return to the screen, so the restore always finds
        // goalCalories already built.
        restoreSelectedGoal();
    }

    private void restoreSelectedGoal() {

        // Only 0 to 3 match; any other saved index leaves the current selection as it is.
        int savedIndex = Prefs.getSelectedIndexValue(getApplicationContext());
        if (savedIndex == 0) {
            selectFirstGoal();
        }
        if (savedIndex == 1) {
            selectSecondGoal();
        }
        if (savedIndex == 2) {
            selectThirdGoal();
        }
        if(savedIndex==3){
            selectFourthGoal();
        }
    }
}
