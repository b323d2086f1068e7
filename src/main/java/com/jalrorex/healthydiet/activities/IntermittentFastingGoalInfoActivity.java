/*
 * Summarises the intermittent fasting setup and, on confirmation, switches the stored diet
 * settings to it before opening NewMainActivity. onCreate fills the screen from Prefs: the calorie
 * unit label, a fixed 700 fasting-day figure and the daily goal, both converted to that unit, and
 * the stored fasting days. The join button sets the fasting flag, picks the daily calorie goal and
 * writes the balanced-diet preferences. It passes on the selected_macros_index extra this screen
 * received.
 */
package com.jalrorex.healthydiet.activities;

import adapters2.GoalInfoAdapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.prefs.Prefs;
import com.jalrorex.healthydiet.utils.CalorieUnitUtils;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import prefs.AppPrefs;

import analytics.AppInitializer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

public class IntermittentFastingGoalInfoActivity extends AppCompatActivity
{
    private ProgressBar proteinBar;
    private ProgressBar carbBar;
    private ProgressBar fatBar;
    private TextView totalCarbs;
    private TextView totalProtein;
    private TextView totalFat;

    @Override
    protected void attachBaseContext(Context newBase)
    {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.intermittent_fasting_goal_activity);
        AppInitializer.init(this);
        TextView whatToDoText=findViewById(R.id.what_you_need_to_do_textview);
        TextView totalCalorieText=findViewById(R.id.total_kcl);
        getWindow().setStatusBarColor(getResources().getColor(R.color.cfast_orange));
        proteinBar=findViewById(R.id.progress_bar_protien);
        carbBar=findViewById(R.id.progress_bar_carb);
        TextView dietType=findViewById(R.id.diet_type);
        fatBar=findViewById(R.id.progress_bar_fat);
        totalCarbs=findViewById(R.id.total_carbs);
        totalProtein=findViewById(R.id.total_protien);
        totalFat=findViewById(R.id.total_fat);
        TextView normalDayCaloriesText=findViewById(R.id.normal_day_calories);
        TextView fastingDayText=findViewById(R.id.fasting_day_label);
        TextView fastingDayCalorieText=findViewById(R.id.fasting_day_calorie);
        RecyclerView infoRecyclerView=findViewById(R.id.info_recycler_view);
        // Each goal string from fasting_goal_array becomes one row of the recycler.
        List<String> Goals = Arrays.asList(getResources().getStringArray(R.array.fasting_goal_array));
        GoalInfoAdapter adapter=new GoalInfoAdapter(Goals);
        infoRecyclerView.setAdapter(adapter);

        String calorieUnit=CalorieUnitUtils.getCalorieUnitLabel(getApplicationContext());
        // Both labels show only the unit name; the numbers go in the separate calorie TextViews.
        normalDayCaloriesText.setText(calorieUnit);
        fastingDayText.setText(calorieUnit);
        // 700 is converted the same way as the daily value, so both figures appear in the user's
        // chosen unit.
        fastingDayCalorieText.setText(String.valueOf(CalorieUnitUtils.convertCalories(getApplicationContext(), 700)));
        totalCalorieText.setText(String.valueOf(CalorieUnitUtils.convertCalories(getApplicationContext(), Prefs.getDailyCalorieValue(getApplicationContext()))));
        Set<String> fastingDays=Prefs.getIsDaysList(this);
        TextView fastingDaysList=findViewById(R.id.fasting_days_list);
        // Days are comma-joined in whatever order the stored set iterates, which need not be
        // weekday order.
        fastingDaysList.setText("Your fasting days are \n" + TextUtils.join(",", new ArrayList<>(fastingDays)));
        // Read here and passed on unchanged by the join button; defaults to 0 when the extra is
        // absent.
        int selectedMacrosIndex =  getIntent().getIntExtra("selected_macros_index",0);
        whatToDoText.setText(getString(R.string.what_to_do_balanced_diet ));
        findViewById(R.id.join_now).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Prefs.setIsIntermittentFasting(getApplicationContext(), true);
                int bmiCalories=Prefs.getBMIDailyCalorieValue(getApplicationContext());
                // A BMI-derived goal wins when it is non-zero. For example, a BMI value of 0 and a
                // daily value of 1800 stores 1800 as the goal.
                int finalCal=bmiCalories==0 ? Prefs.getDailyCalorieValue(getApplicationContext()) : bmiCalories;
                Prefs.setDailyCalorieGoalValue(getApplicationContext(), finalCal);
                // Fasting runs on the balanced plan: meal_plan_index 1, with the pl_activated and
                // net-carb flags turned off.
                AppPrefs.putString("selected_diet", "balanced");
                AppPrefs.putInt("meal_plan_index", 1);
                AppPrefs.putBoolean("pl_activated", false);
                AppPrefs.putBoolean("is_net_carb_enabled", false);
                Intent goNext;
                if(!AppPrefs.getBoolean("is_fresh_user", false)) {
                    goNext=new Intent(getApplicationContext(), NewMainActivity.class);
                }
                else {
                    goNext=new Intent(getApplicationContext(), NewMainActivity.class);
                }
                goNext.putExtra("selected_macros_index", selectedMacrosIndex);
                startActivity(goNext);
                // finish takes this summary off the back stack, so back from the main screen does
                // not return here.
                finish();
            }
        });
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
    }
}
