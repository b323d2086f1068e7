/*
 * Lets the user set a custom carb, protein and fat percentage split, shows it as a pie chart, and
 * converts each percentage to grams from the saved daily calorie goal. onCreate binds the views
 * and attaches text watchers, then fills the fields from intent extras or from saved preferences.
 * Because the watchers are attached first, filling the fields also refreshes the gram totals. The
 * carbGrams, proteinGrams and fatGrams fields are shared: the update methods and applyMacros write
 * them, and the save button reads them after calling applyMacros. Saving needs the purchase flag,
 * three numeric fields and a sum of exactly 100.
 */
package com.jalrorex.healthydiet.activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.alarm.ReminderScheduler;

import chart.MacroRatioTable;
import chart.MacroSplit;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.fragments.NetCarbBottomSheet;
import com.jalrorex.healthydiet.prefs.Prefs;

import analytics.AppInitializer;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import prefs.AppPrefs;

public class CustomMacrosActivity extends AppCompatActivity {
    private EditText carbEditText;
    private EditText proteinEditText;
    private EditText fatEditText;
    private TextView carbPercentText;
    private TextView proteinPercentText;
    private TextView fatPercentText;
    private TextView carbGramsText;
    private TextView proteinGramsText;
    private TextView fatGramsText;
    private PieChart pieChart;
    /**
     * Last gram values computed from the calorie goal, written by the update methods and
     * applyMacros and read by the save handler, so they hold whatever the most recent calculation
     * produced.
     */
    private int carbGrams;
    private int proteinGrams;
    private int fatGrams;
    private TextView carbsTotalText;
    private TextView proteinTotalText;
    private TextView fatTotalText;


    /**
     * Used as the toolbar's navigation listener; the view argument is ignored and the activity
     * just finishes.
     */
    private void closeScreen(View view) {
        finish();
    }

    /**
     * Must run after setContentView, since it looks up the toolbar in the inflated layout, and
     * getSupportActionBar only returns the bar once setSupportActionBar has been called.
     */
    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Set Macros Goal");
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(view -> closeScreen(view));
    }

    /**
     * Draws a three-slice pie with no legend, labels or value text. The map's insertion order
     * (carb, protein, fat) fixes the slice order, which must match the color list order: carb
     * green, protein purple, fat orange. Slices are sized by the raw numbers, so values that do
     * not add to 100 still draw proportionally.
     */
    private void setupPieChart(int carb, int protein, int fat) {

        pieChart.setHoleRadius(80f);
        pieChart.setTransparentCircleRadius(0f);

        ArrayList<PieEntry> pieValues = new ArrayList<>();

        LinkedHashMap<String, Integer> pieEntries = new LinkedHashMap<>();
        pieEntries.put("Carb", carb);
        pieEntries.put("Protein", protein);
        pieEntries.put("Fat", fat);

        ArrayList<Integer> pieColors = new ArrayList<>();
        pieColors.add(Color.parseColor("#00C853"));
        pieColors.add(Color.parseColor("#a189f1"));
        pieColors.add(Color.parseColor("#ff7e5f"));

        for (String label : pieEntries.keySet()) {
            pieValues.add(new PieEntry((float) pieEntries.get(label), ""));
        }

        PieDataSet pieDataSet = new PieDataSet(pieValues, "");
        // A text size of zero hides the numbers drawn on the slices.
        pieDataSet.setValueTextSize(0f);
        pieDataSet.setHighlightEnabled(false);
        pieDataSet.setColors(pieColors);

        PieData macroData = new PieData(pieDataSet);
        pieChart.getLegend().setEnabled(false);
        pieChart.setData(macroData);
        pieChart.invalidate();
    }

    /**
     * Fills the percentage fields and labels from preferences. If custom macros are enabled it
     * uses the saved custom percentages; otherwise it uses the preset split stored under the saved
     * macros index.
     */
    private void loadSavedMacros() {

        boolean isCustomMacrosEnabled = Prefs.getIsCustomMacrosEnabled(getApplicationContext());
        int carbValue, proteinValue, fatValue;

        if (isCustomMacrosEnabled) {
            carbValue = Prefs.getCustomCarbValue(getApplicationContext());
            proteinValue = Prefs.getCustomProteinValue(getApplicationContext());
            fatValue = Prefs.getCustomFatValue(getApplicationContext());
            carbPercentText.setText(String.valueOf(carbValue) + "%");
            proteinPercentText.setText(String.valueOf(proteinValue) + "%");
            fatPercentText.setText(String.valueOf(fatValue) + "%");

            carbEditText.setText(String.valueOf(carbValue));
            proteinEditText.setText(String.valueOf(proteinValue));
            fatEditText.setText(String.valueOf(fatValue));
            setupPieChart(carbValue, proteinValue, fatValue);
        } else {
            int macrosIndex = Prefs.getMacrosIndex(getApplicationContext());

            MacroSplit selectedMacro = MacroRatioTable.getRatio(macrosIndex);

            // An index with no entry in the table falls back to entry 0, so the screen still has a
            // split to show.
            if (selectedMacro == null) {
                selectedMacro = MacroRatioTable.getRatio(0);
            }
            carbValue = selectedMacro.carbPercent;
            proteinValue = selectedMacro.proteinPercent;
            fatValue = selectedMacro.fatPercent;
            // Setting these fields fires the text watchers, which recompute the gram totals from
            // the calorie goal.
            carbEditText.setText(String.valueOf(carbValue));
            proteinEditText.setText(String.valueOf(proteinValue));
            fatEditText.setText(String.valueOf(fatValue));
            carbPercentText.setText(String.valueOf(carbValue) + "%");
            proteinPercentText.setText(String.valueOf(proteinValue) + "%");
            fatPercentText.setText(String.valueOf(fatValue) + "%");

            setupPieChart(carbValue, proteinValue, fatValue);
        }

        // The gram labels show the saved daily goals as stored, not values recomputed from the
        // percentages above.
        int dailyProteinGrams = Prefs.getDailyProteinValue(getApplicationContext());
        int dailyCarbGrams = Prefs.getDailyCarbsValue(getApplicationContext());
        int dailyFatGrams = Prefs.getDailyFatValue(getApplicationContext());

        proteinGramsText.setText(String.valueOf(dailyProteinGrams) + " g");
        carbGramsText.setText(String.valueOf(dailyCarbGrams) + " g");
        fatGramsText.setText(String.valueOf(dailyFatGrams) + " g");

    }

    /**
     * Used when another screen passes a split in. A missing extra becomes 0; for example, no fat_p
     * gives 0% fat and an empty fat slice.
     */
    private void loadMacrosFromIntent() {

        int carb = getIntent().getIntExtra("carb_p", 0);
        int protein = getIntent().getIntExtra("protein_p", 0);
        int fat = getIntent().getIntExtra("fat_p", 0);

        carbPercentText.setText(String.valueOf(carb) + "%");
        proteinPercentText.setText(String.valueOf(protein) + "%");
        fatPercentText.setText(String.valueOf(fat) + "%");

        carbEditText.setText(String.valueOf(carb));
        proteinEditText.setText(String.valueOf(protein));
        fatEditText.setText(String.valueOf(fat));

        setupPieChart(carb, protein, fat);
    }


    /**
     * The base context is wrapped here so ViewPump is in place before any view is inflated.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Turns a carb percentage into grams of the daily calorie goal at 4 kcal per gram, truncating
     * at each integer division. For example, 2000 kcal at 50% gives 1000 kcal, then 250 g, shown
     * as "50%(250g)"; 2000 kcal at 33% gives 660 kcal, then 165 g.
     */
    public void updateCarbsTotal(int percent) {

        int dailyCal = Prefs.getDailyCalorieValue(getApplicationContext());
        carbGrams = (dailyCal * percent) / 100;
        carbGrams /= 4;
        carbsTotalText.setText(String.valueOf(percent) + "%(" + carbGrams + "g)");
    }

    /**
     * Fat uses 9 as its divisor, while carb and protein use 4. Example: 2000 kcal at 30% gives 600
     * kcal, which is 66 g. Keep this the same as applyMacros.
     */
    public void updateFatTotal(int percent) {
        int dailyCal = Prefs.getDailyCalorieValue(getApplicationContext());
        fatGrams = (dailyCal * percent) / 100;
        fatGrams /= 9;
        fatTotalText.setText(String.valueOf(percent) + "%(" + fatGrams + "g)");
    }

    /**
     * Same calculation as carbs, at 4 kcal per gram: 2000 kcal at 25% gives 500 kcal and 125 g.
     * The result also stays in proteinGrams for the save handler.
     */
    public void updateProteinTotal(int percent) {
        int dailyCal = Prefs.getDailyCalorieValue(getApplicationContext());
        proteinGrams = (dailyCal * percent) / 100;
        proteinGrams /= 4;
        proteinTotalText.setText(String.valueOf(percent) + "%(" + proteinGrams + "g)");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_layout_activity);
        AppInitializer.initialize(this);
        setRequestedOrientation(
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        carbsTotalText = findViewById(R.id.total_carbs);
        proteinTotalText = findViewById(R.id.total_protien);
        fatTotalText = findViewById(R.id.total_fat);

        carbEditText = findViewById(R.id.carb_edit_text);
        proteinEditText = findViewById(R.id.protein_edittext);
        fatEditText = findViewById(R.id.fat_edit_text);

        carbPercentText = findViewById(R.id.carb_goal);
        proteinPercentText = findViewById(R.id.protein_goal);
        fatPercentText = findViewById(R.id.fat_goal);

        carbGramsText = findViewById(R.id.carb_goal_in_g);
        proteinGramsText = findViewById(R.id.protein_goal_in_g);
        fatGramsText = findViewById(R.id.fat_goal_in_g);
        pieChart = findViewById(R.id.pieChart_view);


        // These watchers are added before the fields are filled below, so the initial values also
        // update the totals.
        carbEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                try {
                    // An empty field leaves the previous total unchanged. Text that does not parse
                    // as an int, such as a number too large for int, is caught and only logged.
                    if (!carbEditText.getText().toString().equals("")) {
                        int carbPercent = Integer.parseInt(carbEditText.getText().toString());
                        updateCarbsTotal(carbPercent);
                    }
                } catch (NumberFormatException exception) {
                    exception.printStackTrace();
                }
            }
        });

        proteinEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                try {
                    if (!proteinEditText.getText().toString().equals("")) {
                        int percent = Integer.parseInt(proteinEditText.getText().toString());
                        updateProteinTotal(percent);
                    }
                } catch (NumberFormatException exception) {
                    exception.printStackTrace();
                }
            }
        });

        fatEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                try {
                    if (!fatEditText.getText().toString().equals("")) {
                        int fatPercent = Integer.parseInt(fatEditText.getText().toString());
                        updateFatTotal(fatPercent);
                    }
                } catch (NumberFormatException exception) {
                    exception.printStackTrace();
                }
            }
        });

        // The is_from_macros flag decides where the starting split comes from: the intent's extras
        // or preferences.
        boolean isFromMacros = getIntent().getBooleanExtra("is_from_macros", false);
        if (isFromMacros) {
            loadMacrosFromIntent();
        } else
            loadSavedMacros();

        int macrosIndex = Prefs.getMacrosIndex(getApplicationContext());
        // Index 6 is the value this screen sends as selected_macros_index after saving a custom
        // split. When it is stored, the saved custom percentages replace whatever was just loaded
        // and all totals are recomputed.
        if (macrosIndex == 6) {
            applyMacros(Prefs.getCustomCarbValue(getApplicationContext()), Prefs.getCustomProteinValue(getApplicationContext()), Prefs.getCustomFatValue(getApplicationContext()));
        }

        findViewById(R.id.create).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Without the purchase flag, nothing is validated or saved; the user is sent to
                // the purchase screen instead.
                boolean isAppPurchased = Prefs.getIsAppPurchased(getApplicationContext());
                if (isAppPurchased) {
                    try {

                        if (!carbEditText.getText().toString().equals("") && !proteinEditText.getText().toString().equals("")
                                && !fatEditText.getText().toString().equals("")) {
                            int carb = Integer.parseInt(carbEditText.getText().toString());
                            int protein = Integer.parseInt(proteinEditText.getText().toString());
                            int fat = Integer.parseInt(fatEditText.getText().toString());

                            // Only an exact total of 100 is saved: 40/30/30 passes, while 40/30/20
                            // shows the sum message and writes nothing.
                            if ((carb + protein + fat) == 100) {
                                Prefs.setCustomCarbValue(getApplicationContext(), carb);
                                Prefs.setCustomProteinValue(getApplicationContext(), protein);
                                Prefs.setCustomFatValue(getApplicationContext(), fat);
                                // These checks are not exclusive, and a later match overwrites an
                                // earlier one. With 40/40/20, carb and protein tie, so the macros
                                // index ends up 2.
                                if (carb >= protein && carb >= fat) {
                                    Prefs.setMacrosIndex(getApplicationContext(), 0);
                                }
                                if (protein >= carb && protein >= fat) {
                                    Prefs.setMacrosIndex(getApplicationContext(), 2);
                                }

                                if (fat >= carb && fat >= protein) {
                                    Prefs.setMacrosDietIndex(getApplicationContext(), 3);
                                }

                                ReminderScheduler reminderScheduler = new ReminderScheduler();
                                reminderScheduler.cancelReminder(getApplicationContext(), 868);

                                // applyMacros must run before the goals are saved, because it
                                // fills the gram fields stored next. For example, 2000 kcal at
                                // 40/30/30 stores 200 g carbs, 150 g protein and 66 g fat.
                                applyMacros(carb, protein, fat);
                                Prefs.setDailyProtienGoalValue(getApplicationContext(), proteinGrams);
                                Prefs.setDailyCarbsGoalValue(getApplicationContext(), carbGrams);
                                Prefs.setDailyFatGoalValue(getApplicationContext(), fatGrams);

                                // Marks custom macros as active, so loadSavedMacros reads these
                                // percentages next time, and clears the intermittent fasting flag.
                                Prefs.setIsCustomMacrosEnabled(getApplicationContext(), true);
                                Prefs.setIsIntermittentFasting(getApplicationContext(),false);
                                int calorie = Prefs.getDailyCalorieValue(getApplicationContext());

                                // A carb share of 30% or less shows the net-carb bottom sheet and
                                // stays on this screen. 31% and above goes to the main screen with
                                // the calorie goal and index 6, then finishes.
                                if (carb < 31) {
                                    NetCarbBottomSheet bottomSheet = new NetCarbBottomSheet();
                                    bottomSheet.show(getSupportFragmentManager(), "");

                                } else {
                                    Intent intent;
                                    boolean isFreshUser = AppPrefs.getBoolean("is_fresh_user", false);
                                    if (!isFreshUser) {
                                        intent = new Intent(getApplicationContext(), NewMainActivity.class);
                                    } else {
                                        intent = new Intent(getApplicationContext(), NewMainActivity.class);
                                    }
                                    intent.putExtra("slected_goals_cal", calorie);
                                    intent.putExtra("selected_macros_index", 6);
                                    startActivity(intent);
                                    finish();
                                }

                            } else {
                                Toast.makeText(getApplicationContext(), "Sum of carb, fat, protein should be 100", Toast.LENGTH_LONG).show();
                            }

                        } else {
                            Toast.makeText(getApplicationContext(), "Please add values", Toast.LENGTH_LONG).show();
                        }

                    } catch (NumberFormatException exception) {
                        exception.printStackTrace();
                    }
                } else {
                    startActivity(new Intent(getApplicationContext(), BuyNowPageNonIndianActivity.class));
                }
            }
        });
        setupToolbar();
    }

    /**
     * Recomputes all three gram totals at once with the same divisors as the single-field updates
     * (4, 4 and 9) and writes them to the fields and total labels. It then puts the percentages
     * back into the edit fields, which fires the watchers; they recompute the same values.
     */
    public void applyMacros(int carb, int protein, int fat) {

        int dailyCal = Prefs.getDailyCalorieValue(getApplicationContext());

        carbGrams = (dailyCal * carb) / 100;
        proteinGrams = (dailyCal * protein) / 100;
        fatGrams = (dailyCal * fat) / 100;

        carbGrams /= 4;
        proteinGrams /= 4;
        fatGrams /= 9;

        carbsTotalText.setText(String.valueOf(carb) + "%(" + carbGrams + "g)");
        proteinTotalText.setText(String.valueOf(protein) + "%(" + proteinGrams + "g)");
        fatTotalText.setText(String.valueOf(fat) + "%(" + fatGrams + "g)");

        carbEditText.setText(String.valueOf(carb));
        proteinEditText.setText(String.valueOf(protein));
        fatEditText.setText(String.valueOf(fat));

    }
}
