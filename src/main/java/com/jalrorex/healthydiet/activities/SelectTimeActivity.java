/*
 * Asks how much time the user has for cooking, maps the chosen option to a range string, and on
 * proceed decides where the whole selection flow ends. In the custom-plan flow it saves the
 * choices to Prefs and forwards to AddVegetablesAndProductActivity. Otherwise a purchased app with
 * no active personalised plan saves the plan and opens HealthyDietPlanActivity as a fresh task, an
 * active plan shows a confirmation dialog, and an unpurchased app shows an unlock dialog. Data
 * from earlier screens arrives in the extras meal_plan_index, selected_quuries, selected_food_type
 * and is_for_custom_diet_plan.
 */
package com.jalrorex.healthydiet.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.prefs.Prefs;

import adapters2.SelectItemAdapter;
import analytics.AppInitializer;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SelectTimeActivity extends AppCompatActivity {

    private Toolbar toolbar;
    /**
     * The tap listener clears this before adding, so it holds at most one index.
     */
    private List<Integer> selectedIndices = new ArrayList<>();
    private String[] timeOptions = {"Less than 1 Hour", "More than 1 Hour"};

    /**
     * Stays null until an option is tapped. Proceed checks this field, not selectedIndices.
     */
    private String selectedTime;
    /**
     * Passed to the adapter beside timeOptions; every row uses the same drawable.
     */
    private Integer[] images = {R.drawable.time, R.drawable.time, R.drawable.time};

    /**
     * Shown when a purchased user already has a personalised plan active. Its delete view clears
     * that flag and closes the dialog, leaving the user on this screen, so a second proceed tap
     * takes the save path.
     */
    private void showPersonalisedPlanDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // The parent is null because the AlertDialog supplies the container through setView.
        View dialogLayout = LayoutInflater.from(this).inflate(R.layout.change_plan_dialog, null);

        TextView textView = dialogLayout.findViewById(R.id.food_alert_desc);
        textView.setText("You are already on your personalised diet plan, Are you sure you want exit to personalised diet plan?");

        builder.setView(dialogLayout);

        // The dialog is created before the listener is attached so the listener can dismiss it; it
        // is final so the anonymous class can capture it.
        final AlertDialog dialog = builder.create();

        View startNewPlan = dialogLayout.findViewById(R.id.delete);

        startNewPlan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Prefs.setIsPersonalisedDietPlanActivated(getApplicationContext(), false);
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    /**
     * Shown when the app is not purchased. The unlock view opens BuyNowPageNonIndianActivity.
     */
    private void showUnlockDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        View dialogLayout = LayoutInflater.from(this).inflate(R.layout.unlock_now_diet_plan, null);

        builder.setView(dialogLayout);

        final AlertDialog dialog = builder.create();

        View startNewPlan = dialogLayout.findViewById(R.id.unlock);

        startNewPlan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Intent intent = new Intent(SelectTimeActivity.this, BuyNowPageNonIndianActivity.class);
                startActivity(intent);
            }
        });

        dialog.show();

    }

    private void setupToolbar() {
        toolbar = findViewById(R.id.toolbar);

        toolbar.setTitleTextColor(Color.WHITE);

        toolbar.setBackgroundColor(getResources().getColor(R.color.protien_color));

        super.setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_meat_activity);
        AppInitializer.init(this);
        setupToolbar();
        getWindow().setStatusBarColor(getResources().getColor(R.color.green));

        // This screen shares its layout with the product and vegetable screens and hides the
        // description view, which it does not use.
        findViewById(R.id.desc).setVisibility(View.GONE);

        final RelativeLayout proceed = findViewById(R.id.proceed);

        toolbar.setTitle("Time For Cooking?");

        RecyclerView timeRecycler = this.findViewById(R.id.recyclerview);
        final SelectItemAdapter adapter = new SelectItemAdapter(timeOptions, images);
        adapter.setOnItemSelectedListener(new SelectItemAdapter.OnItemSelectedListener() {
            public final void onItemSelected(int index) {

                // Clearing first keeps at most one selected index, so the list behaves as a single
                // choice.
                selectedIndices.clear();
                if (selectedIndices.contains(index)) {
                    selectedIndices.remove((Integer) index);
                    int color = getResources().getColor(R.color.gray_500);
                    proceed.setBackgroundColor(color);
                } else {
                    selectedIndices.add(index);
                    int color = getResources().getColor(R.color.pink_dark);
                    proceed.setBackgroundColor(color);
                }

                // Index 0 maps to "1-70" and index 1 to "1-120". The string is saved with
                // Prefs.setSelectedTime and passed on as the selected_time extra.
                if (index == 0) {
                    selectedTime = "1-70";
                } else if (index == 1) {
                    selectedTime = "1-120";
                }
                adapter.setCheckedPositions(selectedIndices);
            }
        });
        timeRecycler.setAdapter(adapter);
        findViewById(R.id.proceed).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                if (selectedTime != null) {

                    // This custom-plan flag comes from earlier screens. The custom branch runs
                    // without checking the purchase flag.
                    boolean isForCustomDietPlan = getIntent().getBooleanExtra("is_for_custom_diet_plan", false);

                    if (isForCustomDietPlan) {

                        String selectedFoodType = getIntent().getStringExtra("selected_food_type");

                        Prefs.setSelectedFoodType(getApplicationContext(), selectedFoodType);

                        Prefs.setSelectedTime(getApplicationContext(), selectedTime);

                        ArrayList<String> list = getIntent().getStringArrayListExtra("selected_quuries");

                        // The HashSet drops repeated names, so ["Egg","Tofu","Egg"] becomes two
                        // entries, and the order is not kept.
                        Set<String> uniqueValues = new HashSet<>(list);

                        // Custom plans store their names through a separate Prefs setter from the
                        // regular plans below.
                        Prefs.setSelectedQueriesDietPlan(getApplicationContext(), uniqueValues);

                        // In the custom flow the saved plan index is the stored macros index, not
                        // the meal_plan_index extra.
                        int macrosIndex = Prefs.getMacrosIndex(getApplicationContext());

                        Prefs.setSelectedDietPlanIndex(getApplicationContext(), macrosIndex);

                        // The reused intent still carries selected_quuries and the other extras to
                        // the next screen.
                        final Intent intent = SelectTimeActivity.this.getIntent();
                        intent.setClass(SelectTimeActivity.this.getApplicationContext(), AddVegetablesAndProductActivity.class);
                        intent.putExtra("selected_time", selectedTime);
                        SelectTimeActivity.this.startActivity(intent);


                    } else {

                        // Regular plans need a purchased app and no active personalised plan
                        // before anything is saved.
                        if (Prefs.getIsAppPurchased(getApplicationContext())) {

                            boolean isActivated = Prefs.getIsPersonalisedDietPlanActivated(getApplicationContext());

                            if (!isActivated) {
                                String selectedFoodType = getIntent().getStringExtra("selected_food_type");

                                Prefs.setSelectedFoodType(getApplicationContext(), selectedFoodType);

                                Prefs.setSelectedTime(getApplicationContext(), selectedTime);

                                int mealPlanIndex = getIntent().getIntExtra("meal_plan_index", 0);

                                // Meal plan 8 saves no name set here.
                                if (mealPlanIndex != 8) {
                                    ArrayList<String> list = getIntent().getStringArrayListExtra("selected_quuries");

                                    Set<String> uniqueValues = new HashSet<>(list);

                                    Prefs.setSelectedQueries(getApplicationContext(), uniqueValues);
                                }


                                Prefs.setSelectedDietPlanIndex(getApplicationContext(), mealPlanIndex);

                                // Set only after the food type, time and plan index have been
                                // stored.
                                Prefs.setIsNewDietPlansaved(getApplicationContext(), true);

                                final Intent intent = SelectTimeActivity.this.getIntent();
                                intent.setClass(SelectTimeActivity.this.getApplicationContext(), HealthyDietPlanActivity.class);
                                intent.putExtra("selected_time", selectedTime);
                                // NEW_TASK together with CLEAR_TASK clears the back stack, and
                                // finish closes this screen, so back from the plan screen does not
                                // return into the selection screens.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                SelectTimeActivity.this.startActivity(intent);
                                SelectTimeActivity.this.finish();
                            } else {
                                showPersonalisedPlanDialog();
                            }

                        } else {
                            showUnlockDialog();
                        }


                    }


                } else {
                    // Shown while no option has been tapped since the activity was created.
                    Toast.makeText(getApplicationContext(), "Please select your time preference", Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}
