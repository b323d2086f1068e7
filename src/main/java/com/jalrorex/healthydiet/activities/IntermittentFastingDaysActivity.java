/*
 * Lets the user pick which weekdays will be fasting days, up to a limit taken from the
 * meal_plan_index extra, and stores them once a confirmation dialog is accepted. onCreate sets
 * maxDays and wires list taps that add or remove a day in both selectedDays and the adapter's
 * highlight, keeping the two in step. The activate button opens the dialog. Its save button writes
 * the set, clears the diet-plan-created flag, stamps today's date and moves on to
 * IntermittentFastingGoalInfoActivity.
 */
package com.jalrorex.healthydiet.activities;

import adapters2.DaySelectGridAdapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import analytics.AppInitializer;

import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.prefs.Prefs;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class IntermittentFastingDaysActivity extends AppCompatActivity
{
    /**
     * Names of the chosen days, taken from week_days_array. Its size never exceeds maxDays because
     * taps beyond the cap are ignored.
     */
    private Set<String> selectedDays = new HashSet<>();
    private String dayLabel = "";
    /**
     * Stays 0 for any meal_plan_index other than 6, 7, 20 or 21, and then no day can be added.
     */
    private int maxDays = 0;

    private void saveFastingDays(AlertDialog dialog, View view)
    {
        Prefs.setDaysList(getApplicationContext(),  selectedDays);
        Prefs.setIsDietPlanCreated(getApplicationContext(), false);
        // The date is stored as a yyyy-MM-dd string, formatted in the device's default time zone.
        String todayDate=new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        Prefs.setFastingDate(getApplicationContext(), todayDate);
        startActivity(new Intent(getApplicationContext(), IntermittentFastingGoalInfoActivity.class));
        finish();
        dialog.dismiss();
    }

    private static void dismissDialog(AlertDialog dialog, View view)
    {
        dialog.dismiss();
    }

    private void showActivateDialog()
    {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        final View dialogLayout = inflater.inflate(R.layout.intermittent_fasting_dialog, null);
        final Button saveBtn = dialogLayout.findViewById(R.id.delete);
        final Button cancelBtn = dialogLayout.findViewById(R.id.no);
        builder.setView(dialogLayout);
        final AlertDialog alertDialog = builder.create();
        // Saving goes through the dialog, so the stored days change only when the user confirms;
        // cancel just closes it.
        saveBtn.setOnClickListener(v -> saveFastingDays(alertDialog,v));

        cancelBtn.setOnClickListener(v -> dismissDialog(alertDialog,v));
        alertDialog.show();
    }

    @Override
    protected void attachBaseContext(Context newBase)
    {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.intermittent_fasting_day_layout);
        AppInitializer.init(this);
        getWindow().setStatusBarColor(getResources().getColor(R.color.blue_dark_new));
        String[] weekDays = getResources().getStringArray(R.array.week_days_array);
        ListView daysListView = findViewById(R.id.days_listview);

        int  mealPlanIndex = getIntent().getIntExtra("meal_plan_index", 0);
        // Indexes 6 and 7 allow one and two days, and 20 and 21 allow three and four. The two
        // pairs are separate checks, so an index of 6 or 7 matches neither 20 nor 21 and keeps its
        // value.
        if(mealPlanIndex == 6) {
            maxDays =1;
        }
        else if(mealPlanIndex == 7) {
            maxDays =2;
        }
        if(mealPlanIndex == 20) {
            maxDays =3;
        }
        else if(mealPlanIndex == 21) {
            maxDays =4;
        }


        final DaySelectGridAdapter adapter = new DaySelectGridAdapter(this, getResources().getStringArray(R.array.week_days_array));
        daysListView.setAdapter(adapter);
        daysListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // position indexes the same week_days_array the adapter was built from, so the
                // stored name and the highlighted row refer to the same day.
                String currentDay = weekDays[position];
                // A new day is added only while the set is under the cap. For example, with
                // maxDays 2 and two days already chosen, tapping a third does nothing. Tapping a
                // chosen day always removes it and frees a slot.
                if (!selectedDays.contains(currentDay) && selectedDays.size() < maxDays)
                {
                    selectedDays.add(currentDay);
                    adapter.toggleDay(position);
                }
                else if (selectedDays.contains(currentDay))
                {
                    selectedDays.remove(currentDay);
                    adapter.toggleDay(position);
                }
            }
        });

        findViewById(R.id.activate).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                showActivateDialog();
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
