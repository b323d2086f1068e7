/*
 * Lets a user who has purchased the app pick which weekdays use a custom calorie goal for
 * intermittent fasting, with the required number of days taken from the max_day intent extra.
 * onCreate builds the Monday-to-Sunday list, optionally restores saved days, and hands allDays,
 * maxDay and selectedDays to the FastingDayAdapter. Submit checks the adapter's selection count
 * against maxDay before writing the days, fasting flag and start date through Prefs. The custom
 * goal lives in AppPrefs under custom_cal_goal: the dialog writes it and onResume reads it back
 * into the two goal labels. For users who have not purchased, submit and the time picker open the
 * purchase screen instead.
 */
package com.jalrorex.healthydiet.activities;

import adapters2.FastingDayAdapter;

import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import analytics.AppInitializer;

import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.prefs.Prefs;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import prefs.AppPrefs;

public class SelectFastingDayActivity extends AppCompatActivity {
    private RecyclerView recyclerView;

    private FastingDayAdapter fastingDayAdapter;

    /**
     * These defaults apply before any time is picked; the time picker overwrites both.
     */
    private int hour = 8;
    private int minute = 30;
    private TextView alarmTimerView;
    private TextView fastingDescView;
    private TextView caloriesGoalsView;
    private TextView fastingKclGoalView;


    /**
     * Shows a dialog whose button validates and saves a custom goal. Empty or blank input does
     * nothing and keeps the dialog open, and the dialog closes only after a valid save.
     */
    private void showCustomGoalDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.set_custom_fasting_goal, null);
        EditText goalEditText = view.findViewById(R.id.goal_edittext);
        builder.setView(view);
        AlertDialog alertDialog = builder.create();
        view.findViewById(R.id.got_it).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String goalText = goalEditText.getText().toString();
                if (!goalText.trim().isEmpty()) {
                    try {
                        int value = Integer.parseInt(goalText);
                        // Both bounds are exclusive, so 501 to 2999 is accepted and 500 or 3000
                        // gets the range toast. Parsing uses the untrimmed text, so input such as
                        // "1200.5" or a number with surrounding spaces throws
                        // NumberFormatException and gets the same toast from the catch block.
                        if (value > 500 && value < 3000) {
                            AppPrefs.putInt("custom_cal_goal", value);
                            caloriesGoalsView.setText(Html.fromHtml("Your <b>daily calorie goal</b> becomes <b>" + value + "  calorie</b> on <b>selected days</b> in food diary"));
                            fastingKclGoalView.setText(String.valueOf(value));
                            // A new goal resets the day choice: the shared selectedDays list is
                            // emptied and a fresh adapter is built over it, so the user must pick
                            // days again.
                            selectedDays.clear();
                            fastingDayAdapter = new FastingDayAdapter(SelectFastingDayActivity.this, allDays, maxDay, selectedDays);
                            recyclerView.setAdapter(fastingDayAdapter);
                            alertDialog.dismiss();
                        } else {
                            Toast.makeText(SelectFastingDayActivity.this, "Please select goal between 500 to 3000 Calories", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        Toast.makeText(SelectFastingDayActivity.this, "Please select goal between 500 to 3000 Calories", Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                }
            }
        });
        alertDialog.show();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_fasting_day);
        getWindow().setStatusBarColor(getResources().getColor(R.color.white));
        AppInitializer.installCrashHandler(this);
        alarmTimerView = findViewById(R.id.alarm_timer);
        fastingDescView = findViewById(R.id.fasting_desc);
        fastingKclGoalView = findViewById(R.id.fasting_kcl_goal);

        caloriesGoalsView = findViewById(R.id.calorie_goals_in_selected_days);

        fastingDescView.setText(Html.fromHtml("This intermittent fasting plan let's you eats as per daily calorie goal on below <b>non selected days</b> and <b>custom calories goal</b> on <b>selected days</b>, e.g you can schedule your week days with <b>custom daily calorie goals</b>"));
        recyclerView = findViewById(R.id.fasting_day_recyclerview);
        setupRecyclerView(recyclerView, this);
        // The adapter receives the days in this order, Monday first.
        allDays.add("Monday");
        allDays.add("Tuesday");
        allDays.add("Wednesday");
        allDays.add("Thursday");
        allDays.add("Friday");
        allDays.add("Saturday");
        allDays.add("Sunday");
        // -1 signals that no count was passed; it may be replaced below by the size of the saved
        // set.
        maxDay = getIntent().getIntExtra("max_day", -1);
        boolean isFromHome = getIntent().getBooleanExtra("is_from_home", false);
        TextView heading = findViewById(R.id.heading);
        // Coming from home restores the saved days into selectedDays before the adapter is
        // created, so they appear selected. With no max_day extra, the saved count becomes the
        // required count; for example, three saved days make maxDay 3.
        if (isFromHome) {
            Set<String> daysList = Prefs.getIsDaysList(getApplicationContext());
            if (daysList != null) {
                selectedDays.addAll(daysList);
                if (maxDay == -1) maxDay = daysList.size();
            }
        }
        // The heading shows 7 minus maxDay against maxDay, zero-padded, so maxDay 2 gives 05:02;
        // any other value leaves the layout's heading text unchanged.
        if (maxDay == 1) heading.setText("06:01");
        else if (maxDay == 2) heading.setText("05:02");
        else if (maxDay == 3) heading.setText("04:03");
        fastingDayAdapter = new FastingDayAdapter(this, allDays, maxDay, selectedDays);
        recyclerView.setAdapter(fastingDayAdapter);
        findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Prefs.getIsAppPurchased(getApplicationContext())) {
                    // The selection must match maxDay exactly, so both fewer and more days give
                    // the toast naming the required count. The count is read from the adapter's
                    // own selectedDays.
                    if (fastingDayAdapter.selectedDays.size() == maxDay) {
                        // Copying into a HashSet gives Prefs a Set, which drops duplicate names
                        // and does not keep weekday order.
                        Set<String> namesList = new HashSet<>(fastingDayAdapter.selectedDays);
                        Prefs.setDaysList(getApplicationContext(), namesList);
                        // Saving the days also clears the diet-plan-created flag, marks fasting as
                        // active and stores today's date in yyyy-MM-dd form, using the device's
                        // default time zone.
                        Prefs.setIsDietPlanCreated(getApplicationContext(), false);
                        Prefs.setIsIntermittentFasting(getApplicationContext(), true);
                        Prefs.setFastingDate(getApplicationContext(), new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
                        Toast.makeText(getApplicationContext(), "Fasting Activated", Toast.LENGTH_LONG).show();
                        Intent intent;
                        if (!AppPrefs.getBoolean("is_fresh_user", false))
                            intent = new Intent(getApplicationContext(), NewMainActivity.class);
                        else
                            intent = new Intent(getApplicationContext(), NewMainActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        Toast.makeText(getApplicationContext(), "Please select " + maxDay + " days for fasting", Toast.LENGTH_SHORT).show();
                    }
                } else startActivity(new Intent(getApplicationContext(), BuyNowPageNonIndianActivity.class));
            }
        });
        findViewById(R.id.time_picker).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Prefs.getIsAppPurchased(getApplicationContext())) {
                    // The picker opens at the current time in 12-hour mode (the false argument),
                    // not at the stored hour and minute.
                    Calendar calendar = Calendar.getInstance();
                    int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
                    int currentMinute = calendar.get(Calendar.MINUTE);
                    TimePickerDialog timePickerDialog = new TimePickerDialog(SelectFastingDayActivity.this, new TimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                            // The time is read from the picker widget, where getHour returns 0 to
                            // 23 even in 12-hour mode. The label is built without padding, so 9:05
                            // PM shows as 21:5.
                            hour = timePicker.getHour();
                            minute = timePicker.getMinute();
                            alarmTimerView.setText(String.valueOf(hour) + ":" + minute);
                        }
                    }, currentHour, currentMinute, false);

                    timePickerDialog.show();
                } else startActivity(new Intent(getApplicationContext(), BuyNowPageNonIndianActivity.class));
            }
        });
        findViewById(R.id.edit_custom_goal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCustomGoalDialog();
            }
        });
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Runs after onCreate and on each return to the screen, so both goal labels show the stored
     * custom_cal_goal, or 700 when none has been saved.
     */
    @Override
    protected void onResume() {
        super.onResume();
        int goal = AppPrefs.getInt("custom_cal_goal", 700);
        caloriesGoalsView.setText(Html.fromHtml("Your <b>daily calorie goal</b> becomes <b>" + goal + "  calorie</b> on <b>selected days</b> in food diary"));
        fastingKclGoalView.setText(String.valueOf(goal));
    }

    public void setupRecyclerView(RecyclerView recyclerView, Context context) {
        recyclerView.setHasFixedSize(false);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Only drawing is suppressed; the inherited getItemOffsets still reserves the divider's
        // height below each row as spacing.
        recyclerView.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.VERTICAL) {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                // dividers are intentionally not drawn
            }
        });
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * maxDay is the exact number of days submit requires and is overwritten in onCreate;
     * selectedDays is the list passed to each FastingDayAdapter and the one the goal dialog
     * clears.
     */
    int maxDay = 0;
    List<String> allDays = new ArrayList<>();
    List<String> selectedDays = new ArrayList<>();
}
