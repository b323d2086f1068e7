/*
 * Fills a diet plan detail screen from the integer extra "meal_plan_index". onCreate looks up the
 * views and runs one hard-coded block per index, which sets the title, the image label and the
 * description and fills the two adapter-backed lists (what you get and benefits). It then wires
 * the buttons. For the fasting indices 6, 7, 20 and 21 the join_now button is shown, and its
 * listener opens a FastingBottomSheet. The lower join button forwards the launching intent to the
 * plan screen or the purchase screen, depending on a stored purchase flag. The calorie unit label
 * switches text and arrays between kilojoule and calorie versions for index 0 and the fasting
 * plans, and the toolbar is set up last.
 */
package com.jalrorex.healthydiet.activities;

import adapters2.BenefitAdapter;
import adapters2.HtmlListAdapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.fragments.FastingBottomSheet;
import com.jalrorex.healthydiet.prefs.Prefs;
import com.jalrorex.healthydiet.utils.CalorieUnitUtils;
import com.jalrorex.healthydiet.utils.RegionUtils;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.Arrays;

import androidx.recyclerview.widget.DividerItemDecoration;
import analytics.AppInitializer;

public class DietPlanDetailActivity extends AppCompatActivity {


    /**
     * Index read from the launching intent in onCreate. The join_now click listener reads this
     * field again at click time, so it holds the final value before any click can arrive. Defaults
     * to 0, which selects the low calorie block.
     */
    int mealPlanIndex = 0;

    private String[] sampleValues = {"267730", "a10266", "341005",
            "260726", "Chicken and Avocado Rice Bowl"};


    /**
     * View references looked up in onCreate. Each plan block writes to some of them, and any view
     * a block leaves alone keeps the text or visibility defined in the selected_meal_plan_info
     * layout.
     */
    private TextView titleText, descriptionText, whatYouNeedToDoText, benefitText;
    private LinearLayout imageBackground;
    private TextView imageLabel;

    private RecyclerView whatToDoRecyclerView, typicalRecyclerView, benefitRecyclerView;
    private LinearLayout whatYouGetLayout;

    /**
     * Target of the method reference used for the toolbar up arrow; it closes the screen the same
     * way the close button does.
     */
    private void onNavigateUp(View v) {
        finish();
    }

    /**
     * Called at the end of onCreate, after every view has its content. getSupportActionBar returns
     * the toolbar-backed action bar only once setSupportActionBar has run, so those two calls must
     * keep this order.
     */
    private void setupToolbar() {

        Toolbar toolbar = findViewById(R.id.toolbar);

        // An empty title leaves the amber bar showing only the up arrow; the plan name appears in
        // titleText instead.
        String title = "";
        toolbar.setTitle(title);
        toolbar.setTitleTextColor(Color.WHITE);

        toolbar.setBackgroundColor(getResources().getColor(R.color.amber));
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Up-arrow clicks go to onNavigateUp, which finishes this activity.
        toolbar.setNavigationOnClickListener(this::onNavigateUp);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so its inflation interceptors apply to every view
        // this activity inflates. attachBaseContext runs before onCreate, so the wrap is in place
        // before setContentView.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Configures a horizontally scrolling list; in onCreate only typicalRecyclerView goes through
     * here. setHasFixedSize(false) lets the list re-measure when its adapter contents change.
     */
    public void setupRecyclerView(RecyclerView view, Context context) {

        view.setHasFixedSize(false);
        view.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        view.addItemDecoration(new DividerItemDecoration(context,
                DividerItemDecoration.VERTICAL));
        view.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selected_meal_plan_info);

        AppInitializer.initialize(this);

        // Uses the same amber color resource that setupToolbar applies to the toolbar, so the
        // status bar and the bar below it match.
        getWindow().setStatusBarColor(getResources().getColor(R.color.amber));

        titleText = findViewById(R.id.title_of_diet);
        descriptionText = findViewById(R.id.diet_description);
        whatYouNeedToDoText = findViewById(R.id.what_you_need_to_do_textview);
        benefitText = findViewById(R.id.benefit_textview);


        whatToDoRecyclerView = findViewById(R.id.what_to_do_recyclerview);
        whatYouGetLayout = findViewById(R.id.what_you_get_layout);

        typicalRecyclerView = findViewById(R.id.typical_recyclerview);

        // Only the typical list gets a layout manager here, and that list is hidden again at the
        // end of onCreate.
        setupRecyclerView(typicalRecyclerView, this);

        benefitRecyclerView = findViewById(R.id.benefit_recyclerview);

        // We are getting the index of which the plan selected by the user...
        Intent intent = getIntent();
        imageBackground = findViewById(R.id.image_bg);
        imageLabel = findViewById(R.id.image_label);

        // Read once and compared with "KJ" in the low calorie and fasting blocks; any other label
        // takes the calorie branch.
        String calorieUnit = CalorieUnitUtils.getCalorieUnitLabel(getApplicationContext());

        // A missing extra falls back to 0, so launching without "meal_plan_index" shows the low
        // calorie plan. Every value tested below is distinct, so at most one block runs. An index
        // not tested anywhere, such as 9, leaves all views with their layout defaults.
        mealPlanIndex = intent.getIntExtra("meal_plan_index", 0);
        if (mealPlanIndex == 0) {
            titleText.setText("Low Calorie");
            // With the KJ unit the label is a fixed kilojoule range. Otherwise the returned unit
            // label is appended to "1200-1500 ", so the label carries whatever unit text
            // CalorieUnitUtils reports.
            if (calorieUnit.equals("KJ")) {

                descriptionText.setText(getString(R.string.what_is_low_calorie_meal_plan_kj));

                imageLabel.setText("5000-6500 KJ ");
            } else {
                descriptionText.setText(getString(R.string.what_is_low_calorie_meal_plan));

                imageLabel.setText("1200-1500 " + calorieUnit);
            }

            whatYouGetLayout.setVisibility(View.VISIBLE);

            // The benefit list takes its items from a plan-specific string array, while the
            // what-you-get list below uses what_will_you_get_meal_plan_array in every non-fasting
            // block.
            BenefitAdapter benefitAdapter = new BenefitAdapter(Arrays.asList(getResources().getStringArray(R.array.benefit_of_low_calorie_plan_array)));
            benefitRecyclerView.setAdapter(benefitAdapter);

            benefitText.setText(getString(R.string.benefit_of_low_calorie_plan));

            HtmlListAdapter whatToDoAdapter = new HtmlListAdapter(Arrays.asList(getResources().getStringArray(R.array.what_will_you_get_meal_plan_array)));
            whatToDoRecyclerView.setAdapter(whatToDoAdapter);
        }

        if (mealPlanIndex  == 24)
        {
            titleText.setText("Vegan Diet Plan");

            imageLabel.setText("Vegan Diet Plan");

            whatYouGetLayout.setVisibility(View.VISIBLE);

            String descriptionHtml = getString(R.string.what_is_low_vegan_meal_plan);
            // Html.fromHtml renders the markup stored in the string resource. Blocks such as low
            // calorie or Keto Easy (index 3) pass the resource string to setText without this
            // conversion.
            descriptionText.setText(Html.fromHtml(descriptionHtml));


            benefitText.setText(getString(R.string.benefit_of_vegan_diet));

            BenefitAdapter benefitAdapter = new BenefitAdapter(Arrays.asList(getResources().getStringArray(R.array.vegan_diet_benefits)));
            benefitRecyclerView.setAdapter(benefitAdapter);


            HtmlListAdapter whatToDoAdapter = new HtmlListAdapter(Arrays.asList(getResources().getStringArray(R.array.what_will_you_get_meal_plan_array)));
            whatToDoRecyclerView.setAdapter(whatToDoAdapter);
        }

        if (mealPlanIndex  == 30) {
            titleText.setText("Detox Diet Plan");

            imageLabel.setText("Detox Diet Plan");

            whatYouGetLayout.setVisibility(View.VISIBLE);

            String descriptionHtml = getString(R.string.body_detox_desc);
            descriptionText.setText(Html.fromHtml(descriptionHtml));


            // Detox, high fiber, low sugar and all four fasting blocks reuse the vegan benefit
            // heading string; each of them keeps its own benefit array.
            benefitText.setText(getString(R.string.benefit_of_vegan_diet));

            BenefitAdapter benefitAdapter = new BenefitAdapter(Arrays.asList(getResources().getStringArray(R.array.detox_diet_benefits)));
            benefitRecyclerView.setAdapter(benefitAdapter);



            HtmlListAdapter whatToDoAdapter = new HtmlListAdapter(Arrays.asList(getResources().getStringArray(R.array.what_will_you_get_meal_plan_array)));
            whatToDoRecyclerView.setAdapter(whatToDoAdapter);
        }

        if (mealPlanIndex  == 31) {
            titleText.setText("High Fiber Diet Plan");

            imageLabel.setText("High Fiber Diet Plan");

            whatYouGetLayout.setVisibility(View.VISIBLE);

            String descriptionHtml = getString(R.string.high_fiber_dsc);
            descriptionText.setText(Html.fromHtml(descriptionHtml));


            benefitText.setText(getString(R.string.benefit_of_vegan_diet));

            BenefitAdapter benefitAdapter = new BenefitAdapter(Arrays.asList(getResources().getStringArray(R.array.fiber_diet_benefits)));
            benefitRecyclerView.setAdapter(benefitAdapter);

            HtmlListAdapter whatToDoAdapter = new HtmlListAdapter(Arrays.asList(getResources().getStringArray(R.array.what_will_you_get_meal_plan_array)));
            whatToDoRecyclerView.setAdapter(whatToDoAdapter);
        }
        // The else-if chain starts here. Indices 0, 24, 30 and 31, handled by the separate ifs
        // above, also pass through this chain but match none of its tests.
        if (mealPlanIndex  == 33) {
            titleText.setText("Low Sugar Balanced Diet");

            imageLabel.setText("Low Sugar Balanced Diet");

            whatYouGetLayout.setVisibility(View.VISIBLE);

            String descriptionHtml = getString(R.string.low_sugar_balanced_diet);
            descriptionText.setText(Html.fromHtml(descriptionHtml));


            benefitText.setText(getString(R.string.benefit_of_vegan_diet));

            BenefitAdapter benefitAdapter = new BenefitAdapter(Arrays.asList(getResources().getStringArray(R.array.low_sugar_diet_benefits)));
            benefitRecyclerView.setAdapter(benefitAdapter);

            HtmlListAdapter whatToDoAdapter = new HtmlListAdapter(Arrays.asList(getResources().getStringArray(R.array.what_will_you_get_meal_plan_array)));
            whatToDoRecyclerView.setAdapter(whatToDoAdapter);
        }
        else if (mealPlanIndex == 2) {
            titleText.setText("High Protein Diet Plan");

            imageLabel.setText("High Protein Diet Plan");

            whatYouGetLayout.setVisibility(View.VISIBLE);

            String descriptionHtml = getString(R.string.what_is_high_protien_diet);
            descriptionText.setText(Html.fromHtml(descriptionHtml));


            benefitText.setText(getString(R.string.benefit_of_high_protien_diet));

            HtmlListAdapter whatToDoAdapter = new HtmlListAdapter(Arrays.asList(getResources().getStringArray(R.array.what_will_you_get_meal_plan_array)));
            whatToDoRecyclerView.setAdapter(whatToDoAdapter);

            BenefitAdapter benefitAdapter = new BenefitAdapter(Arrays.asList(getResources().getStringArray(R.array.benefit_of_high_protien_diet_array)));
            benefitRecyclerView.setAdapter(benefitAdapter);

        } else if (mealPlanIndex == 3) {
            // Indices 3, 4, 5 and 25 all fill the benefit list from
            // benefit_of_low_carb_plan_array.
            titleText.setText("Keto Easy");

            imageLabel.setText("Keto Easy");

            whatYouGetLayout.setVisibility(View.VISIBLE);

            descriptionText.setText(getString(R.string.what_is_low_carb_diet));

            benefitText.setText(getString(R.string.benefit_of_low_carb_plan));

            HtmlListAdapter whatToDoAdapter = new HtmlListAdapter(Arrays.asList(getResources().getStringArray(R.array.what_will_you_get_meal_plan_array)));
            whatToDoRecyclerView.setAdapter(whatToDoAdapter);

            BenefitAdapter benefitAdapter = new BenefitAdapter(Arrays.asList(getResources().getStringArray(R.array.benefit_of_low_carb_plan_array)));
            benefitRecyclerView.setAdapter(benefitAdapter);

        } else if (mealPlanIndex == 1) {
            titleText.setText("Balanced Diet Plan");

            imageLabel.setText("Balanced Diet Plan");

            whatYouGetLayout.setVisibility(View.VISIBLE);

            String descriptionHtml = getString(R.string.what_is_balanced_diet);
            descriptionText.setText(Html.fromHtml(descriptionHtml));


            benefitText.setText(getString(R.string.benefit_of_balanced_diet));

            HtmlListAdapter whatToDoAdapter = new HtmlListAdapter(Arrays.asList(getResources().getStringArray(R.array.what_will_you_get_meal_plan_array)));
            whatToDoRecyclerView.setAdapter(whatToDoAdapter);

            BenefitAdapter benefitAdapter = new BenefitAdapter(Arrays.asList(getResources().getStringArray(R.array.benefit_of_balanced_diet_array)));
            benefitRecyclerView.setAdapter(benefitAdapter);

        } else if (mealPlanIndex == 4) {
            titleText.setText("Low Carb Diet Plan");

            imageLabel.setText("Low Carb Diet Plan");

            whatYouGetLayout.setVisibility(View.VISIBLE);

            String descriptionHtml = getString(R.string.what_is_low_carb_diet_medium);
            descriptionText.setText(Html.fromHtml(descriptionHtml));


            benefitText.setText(getString(R.string.benefit_of_low_carb_plan_medium));

            HtmlListAdapter whatToDoAdapter = new HtmlListAdapter(Arrays.asList(getResources().getStringArray(R.array.what_will_you_get_meal_plan_array)));
            whatToDoRecyclerView.setAdapter(whatToDoAdapter);

            BenefitAdapter benefitAdapter = new BenefitAdapter(Arrays.asList(getResources().getStringArray(R.array.benefit_of_low_carb_plan_array)));
            benefitRecyclerView.setAdapter(benefitAdapter);

        } else if (mealPlanIndex == 5) {
            // Keto Strict shows the same description, heading and arrays as index 4; only the
            // title and image label differ.
            titleText.setText("Keto Strict");

            imageLabel.setText("Keto Strict");

            whatYouGetLayout.setVisibility(View.VISIBLE);

            String descriptionHtml = getString(R.string.what_is_low_carb_diet_medium);
            descriptionText.setText(Html.fromHtml(descriptionHtml));

            benefitText.setText(getString(R.string.benefit_of_low_carb_plan_medium));

            HtmlListAdapter whatToDoAdapter = new HtmlListAdapter(Arrays.asList(getResources().getStringArray(R.array.what_will_you_get_meal_plan_array)));
            whatToDoRecyclerView.setAdapter(whatToDoAdapter);

            BenefitAdapter benefitAdapter = new BenefitAdapter(Arrays.asList(getResources().getStringArray(R.array.benefit_of_low_carb_plan_array)));
            benefitRecyclerView.setAdapter(benefitAdapter);
        } else if (mealPlanIndex == 8) {
            // Index 8 does not make whatYouGetLayout visible, so that section keeps the visibility
            // set in the layout.
            titleText.setText("Immune System Booster Diet Plan");

            imageLabel.setText("1 Week Immune System Booster");


            descriptionText.setText(getString(R.string.what_is_immune_system_diet));

            benefitText.setText(getString(R.string.benefit_of_immune_system));

            HtmlListAdapter whatToDoAdapter = new HtmlListAdapter(Arrays.asList(getResources().getStringArray(R.array.what_will_you_get_meal_plan_array)));
            whatToDoRecyclerView.setAdapter(whatToDoAdapter);

            BenefitAdapter benefitAdapter = new BenefitAdapter(Arrays.asList(getResources().getStringArray(R.array.benefit_of_immune_system_diet_array)));
            benefitRecyclerView.setAdapter(benefitAdapter);

        } else if (mealPlanIndex == 22) {
            // Indices 22, 23, 25 and 26 do not set benefitText, so its heading stays as defined in
            // the layout.
            titleText.setText("Mediterranean Diet Plan");

            imageLabel.setText("Mediterranean Diet Plan");

            whatYouGetLayout.setVisibility(View.VISIBLE);

            String descriptionHtml = getString(R.string.what_is_mediterranean_diet);
            descriptionText.setText(Html.fromHtml(descriptionHtml));

            HtmlListAdapter whatToDoAdapter = new HtmlListAdapter(Arrays.asList(getResources().getStringArray(R.array.what_will_you_get_meal_plan_array)));
            whatToDoRecyclerView.setAdapter(whatToDoAdapter);

            BenefitAdapter benefitAdapter = new BenefitAdapter(Arrays.asList(getResources().getStringArray(R.array.benefit_of_mediterranean_diet_array)));
            benefitRecyclerView.setAdapter(benefitAdapter);

        } else if (mealPlanIndex == 23) {
            titleText.setText("Scandinavian");

            imageLabel.setText("Scandinavian");

            whatYouGetLayout.setVisibility(View.VISIBLE);

            descriptionText.setText(getString(R.string.what_is_nordic_diet));

            HtmlListAdapter whatToDoAdapter = new HtmlListAdapter(Arrays.asList(getResources().getStringArray(R.array.what_will_you_get_meal_plan_array)));
            whatToDoRecyclerView.setAdapter(whatToDoAdapter);

            BenefitAdapter benefitAdapter = new BenefitAdapter(Arrays.asList(getResources().getStringArray(R.array.benefit_of_nordic_diet_array)));
            benefitRecyclerView.setAdapter(benefitAdapter);

        } else if (mealPlanIndex == 25) {
            titleText.setText("Keto Easy Meal Plan");

            imageLabel.setText("2 Week Keto Easy Meal Plan");

            whatYouGetLayout.setVisibility(View.VISIBLE);

            descriptionText.setText(getString(R.string.try_a_low_carb_meal_plan));

            HtmlListAdapter whatToDoAdapter = new HtmlListAdapter(Arrays.asList(getResources().getStringArray(R.array.what_will_you_get_meal_plan_array)));
            whatToDoRecyclerView.setAdapter(whatToDoAdapter);

            BenefitAdapter benefitAdapter = new BenefitAdapter(Arrays.asList(getResources().getStringArray(R.array.benefit_of_low_carb_plan_array)));
            benefitRecyclerView.setAdapter(benefitAdapter);

        } else if (mealPlanIndex == 26) {
            titleText.setText("Low Calorie Meal Plan");

            imageLabel.setText("Low Calorie Meal Plan");

            whatYouGetLayout.setVisibility(View.VISIBLE);

            String descriptionHtml = getString(R.string.try_a_low_calorie_meal_plan);
            descriptionText.setText(Html.fromHtml(descriptionHtml));

            HtmlListAdapter whatToDoAdapter = new HtmlListAdapter(Arrays.asList(getResources().getStringArray(R.array.what_will_you_get_meal_plan_array)));
            whatToDoRecyclerView.setAdapter(whatToDoAdapter);

            BenefitAdapter benefitAdapter = new BenefitAdapter(Arrays.asList(getResources().getStringArray(R.array.benefit_of_low_calorie_plan_array)));
            benefitRecyclerView.setAdapter(benefitAdapter);

        } else if (mealPlanIndex == 6) {
            // join_now is made visible only in the four fasting blocks (6, 7, 20, 21), the same
            // indices its click listener checks below.
            findViewById(R.id.join_now).setVisibility(View.VISIBLE);

            // The ratio in the title is eating days to fasting days, as the descriptions spell
            // out. For example, 6:1 means 1 fasting day and six healthy days, and 4:3 means 3
            // fasting days and four healthy days.
            titleText.setText("6:1 Intermittent Fasting");

            imageLabel.setText("6:1 Intermittent Fasting");

            // Kilojoule users get the _kj array, the _kj heading and a 2000-3000 KJ range.
            // Everyone else gets the non-kj versions and the 600-700 range, so the list, the
            // heading and the description switch together.
            if (calorieUnit.equals("KJ")) {
                HtmlListAdapter whatToDoAdapter = new HtmlListAdapter(Arrays.asList(getResources().getStringArray(R.array.what_you_get_in_fasting_kj_array)));
                whatToDoRecyclerView.setAdapter(whatToDoAdapter);
                whatYouNeedToDoText.setText(getString(R.string.what_you_get_in_fasting_kj));

                descriptionText.setText("Do 1 day fasting with very low calorie consumption (2000-3000 KJ) and eat healthy food in six days");

            } else {
                HtmlListAdapter whatToDoAdapter = new HtmlListAdapter(Arrays.asList(getResources().getStringArray(R.array.what_you_get_in_fasting_array)));
                whatToDoRecyclerView.setAdapter(whatToDoAdapter);

                whatYouNeedToDoText.setText(getString(R.string.what_you_get_in_fasting));
                descriptionText.setText("Do 1 day fasting with very low calorie consumption (600-700) and eat healthy food in six days");
            }

            benefitText.setText(getString(R.string.benefit_of_vegan_diet));

            BenefitAdapter benefitAdapter = new BenefitAdapter(Arrays.asList(getResources().getStringArray(R.array.fasting_diet_benefits)));
            benefitRecyclerView.setAdapter(benefitAdapter);

        } else if (mealPlanIndex == 7) {
            findViewById(R.id.join_now).setVisibility(View.VISIBLE);
            // This heading is set again in both branches below, so the text left on screen is the
            // one the unit check chooses.
            whatYouNeedToDoText.setText(getString(R.string.what_you_get_in_fasting));

            imageLabel.setText("5:2 Intermittent Fasting");

            titleText.setText("5:2 Intermittent Fasting");

            if (calorieUnit.equals("KJ")) {
                HtmlListAdapter whatToDoAdapter = new HtmlListAdapter(Arrays.asList(getResources().getStringArray(R.array.what_you_get_in_fasting_kj_array)));
                whatToDoRecyclerView.setAdapter(whatToDoAdapter);
                whatYouNeedToDoText.setText(getString(R.string.what_you_get_in_fasting_kj));

                descriptionText.setText("Do 2 day fasting with very low calorie consumption (2000-3000 KJ) and eat healthy food in five days");

            } else {
                HtmlListAdapter whatToDoAdapter = new HtmlListAdapter(Arrays.asList(getResources().getStringArray(R.array.what_you_get_in_fasting_array)));
                whatToDoRecyclerView.setAdapter(whatToDoAdapter);
                whatYouNeedToDoText.setText(getString(R.string.what_you_get_in_fasting));

                descriptionText.setText("Do 2 day fasting with very low calorie consumption (600-700 Calories) and eat healthy food in five days");
            }

            benefitText.setText(getString(R.string.benefit_of_vegan_diet));
            BenefitAdapter benefitAdapter = new BenefitAdapter(Arrays.asList(getResources().getStringArray(R.array.fasting_diet_benefits)));
            benefitRecyclerView.setAdapter(benefitAdapter);


        } else if (mealPlanIndex == 20) {
            findViewById(R.id.join_now).setVisibility(View.VISIBLE);
            titleText.setText("4:3 Intermittent Fasting");

            imageLabel.setText("4:3 Intermittent Fasting");

            if (calorieUnit.equals("KJ")) {
                HtmlListAdapter whatToDoAdapter = new HtmlListAdapter(Arrays.asList(getResources().getStringArray(R.array.what_you_get_in_fasting_kj_array)));
                whatToDoRecyclerView.setAdapter(whatToDoAdapter);
                whatYouNeedToDoText.setText(getString(R.string.what_you_get_in_fasting_kj));

                descriptionText.setText("Do 3 day fasting with very low calorie consumption (2000-3000 KJ) and eat healthy food in four days");

            } else {
                HtmlListAdapter whatToDoAdapter = new HtmlListAdapter(Arrays.asList(getResources().getStringArray(R.array.what_you_get_in_fasting_array)));
                whatToDoRecyclerView.setAdapter(whatToDoAdapter);
                whatYouNeedToDoText.setText(getString(R.string.what_you_get_in_fasting));

                descriptionText.setText("Do 3 day fasting with very low calorie consumption (600-700) and eat healthy food in four days");
            }

            BenefitAdapter benefitAdapter = new BenefitAdapter(Arrays.asList(getResources().getStringArray(R.array.fasting_diet_benefits)));
            benefitRecyclerView.setAdapter(benefitAdapter);

            benefitText.setText(getString(R.string.benefit_of_vegan_diet));

        } else if (mealPlanIndex == 21) {
            findViewById(R.id.join_now).setVisibility(View.VISIBLE);
            whatYouNeedToDoText.setText(getString(R.string.what_you_get_in_fasting));

            imageLabel.setText("3:4 Intermittent Fasting");
            titleText.setText("3:4 Intermittent Fasting");

            if (calorieUnit.equals("KJ")) {
                HtmlListAdapter whatToDoAdapter = new HtmlListAdapter(Arrays.asList(getResources().getStringArray(R.array.what_you_get_in_fasting_kj_array)));
                whatToDoRecyclerView.setAdapter(whatToDoAdapter);
                whatYouNeedToDoText.setText(getString(R.string.what_you_get_in_fasting_kj));

                descriptionText.setText("Do 4 day fasting with very low calorie consumption (2000-3000 KJ) and eat healthy food in three days");

            } else {
                HtmlListAdapter whatToDoAdapter = new HtmlListAdapter(Arrays.asList(getResources().getStringArray(R.array.what_you_get_in_fasting_array)));
                whatToDoRecyclerView.setAdapter(whatToDoAdapter);
                whatYouNeedToDoText.setText(getString(R.string.what_you_get_in_fasting));

                descriptionText.setText("Do 4 day fasting with very low calorie consumption (600-700 Calories) and eat healthy food in three days");
            }
            BenefitAdapter benefitAdapter = new BenefitAdapter(Arrays.asList(getResources().getStringArray(R.array.fasting_diet_benefits)));
            benefitRecyclerView.setAdapter(benefitAdapter);

            benefitText.setText(getString(R.string.benefit_of_vegan_diet));

        }

        // The index is checked again at click time against the fasting set, so for any other index
        // a click on this button opens nothing.
        findViewById(R.id.join_now).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mealPlanIndex == 20 || mealPlanIndex == 21 ||
                        mealPlanIndex == 6 || mealPlanIndex == 7
                ) {
                    FastingBottomSheet fastingBottomSheet = new FastingBottomSheet();
                    fastingBottomSheet.show(getSupportFragmentManager(), "");
                }
            }
        });

        findViewById(R.id.join_now_lower).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The purchase flag from Prefs picks the target: HealthyDietPlanActivity when it
                // is set, BuyNowPageNonIndianActivity otherwise.
                if (Prefs.getIsAppPurchased(getApplicationContext())) {
                    // Reuses the Intent that launched this screen and only swaps its target class,
                    // so its extras, including meal_plan_index, travel on to the next screen.
                    // Because getIntent returns the same object, this also changes the Intent this
                    // activity holds.
                    Intent prevInt = getIntent();
                    prevInt.setClass(getApplicationContext(),
                            HealthyDietPlanActivity.class);

                    startActivity(prevInt);
                } else {

                    Intent prevInt = getIntent();
                    prevInt.setClass(getApplicationContext(),
                            BuyNowPageNonIndianActivity.class);

                    startActivity(prevInt);
                }
            }
        });

        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // The typical recipe label and list are hidden for every plan index, so the horizontal
        // list configured earlier never shows.
        findViewById(R.id.typical_recipe_label).setVisibility(View.GONE);

        RegionUtils.getTypicalRecipeFileName(getApplicationContext());

        findViewById(R.id.typical_recipe_label).setVisibility(View.GONE);
        typicalRecyclerView.setVisibility(View.GONE);

        // Runs last, once all plan content is filled in.
        setupToolbar();
    }
}
