/*
 * Shows an introduction screen for one meal plan, chosen by an integer index in the launch Intent,
 * and routes the user onward when they accept it. onCreate binds the views and reads the index and
 * the calorie unit label. It then fills the title, image caption, description, benefit list and
 * what-to-do list from string resources or literals picked by that index. The index is kept in a
 * field that the button click handlers and proceedToPlan read later. proceedToPlan picks the next
 * screen from the region, the index and the purchase flag, while a notification flag from the
 * Intent makes back and close open NewMainActivity before this screen finishes.
 */
package com.jalrorex.healthydiet.activities;

import adapters2.BenefitAdapter;
import adapters2.HtmlListAdapter;

import analytics.AppInitializer;
import androidx.recyclerview.widget.DividerItemDecoration;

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

import prefs.AppPrefs;

/**
 * Activity class hosting selected meal plan introduction
 */
public class SelectedMealPlanInfoActivity extends AppCompatActivity {

    /**
     * Plan name shown at the top of the page, set per index in onCreate.
     */
    private TextView titleTextView;
    /**
     * Plan description; some branches parse its resource text as HTML, others set it as is, and
     * fasting plans use literal text that depends on the unit.
     */
    private TextView descriptionTextView;
    /**
     * Horizontal list for typical recipes, configured by setupRecyclerView and hidden by
     * hideTypicalRecipe unless its conditions hold; no adapter is set on it in this class.
     */
    private RecyclerView typicalRecyclerView;
    /**
     * Heading above the what-to-do list; only the fasting indexes overwrite its text, so every
     * other plan keeps the layout's text.
     */
    private TextView whatYouNeedToDoTextView;
    /**
     * Heading above the benefit list; indexes 22, 23, 25 and 26 set no text here, so it keeps the
     * layout's text for them.
     */
    private TextView benefitTextView;
    /**
     * Filled with a BenefitAdapter over a string array chosen per index.
     */
    private RecyclerView benefitRecyclerView;
    /**
     * Filled with an HtmlListAdapter; for fasting plans the chosen array also depends on whether
     * the unit is KJ.
     */
    private RecyclerView whatToDoRecyclerView;
    /**
     * Made visible by most plan branches; index 8 and the fasting indexes leave it at the layout's
     * visibility.
     */
    private LinearLayout whatYouGetLayout;
    /**
     * True when the Intent carries is_from_notification; back and close then open NewMainActivity
     * before finishing instead of only finishing.
     */
    private boolean fromNotification;
    private LinearLayout imageBackground;
    /**
     * Short caption such as the plan name or a calorie range, set per index.
     */
    private TextView imageLabel;
    /**
     * Plan index from the meal_plan_index extra, defaulting to 0 (the Low Calorie branch) when
     * absent. It is set in onCreate and read later by proceedToPlan and the join_now click
     * handler.
     */
    int mealPlanIndex = 0;

    /**
     * Picks the next screen for the accepted plan. Most branches re-target this activity's own
     * launch Intent with setClass, so its extras such as meal_plan_index and is_from_notification
     * reach the next activity. Only the unpurchased fasting branch starts a fresh Intent that
     * carries no extras. This activity is not finished here, so it stays on the back stack.
     */
    private void proceedToPlan() {
        // Indian-region users with index 25 or 26 choose a cuisine first, flagged with
        // is_from_plan. The early return skips the purchase checks below. Outside India these
        // indexes fall through to the general branch.
        if (RegionUtils.isIndia(getApplicationContext())) {
                if (mealPlanIndex == 25 || mealPlanIndex == 26) {
                    Intent intent = getIntent();
                    intent.setClass(getApplicationContext(), SelectIndianCuisineActivity.class);
                    intent.putExtra("is_from_plan", true);
                    startActivity(intent);
                    return;
                }

        }
        // Fasting plans (6, 7, 20, 21): purchased users go to the fasting-days screen with the
        // original extras, others to the purchase page.
        if (mealPlanIndex == 6 || mealPlanIndex == 7 || mealPlanIndex == 20 || mealPlanIndex == 21) {

            if (Prefs.getIsAppPurchased(getApplicationContext())) {
                Intent intent = getIntent();
                intent.setClass(getApplicationContext(), IntermittentFastingDaysActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(getApplicationContext(), BuyNowPageNonIndianActivity.class);
                startActivity(intent);
            }
        } else {
            // Every other index: purchased users go to DoAndDontActivity with a
            // selected_macros_index derived from the plan, others to the purchase page with the
            // original extras.
            if (Prefs.getIsAppPurchased(getApplicationContext())) {
                Intent intent = getIntent();
                int subPlanIndex = 0;
                // Mapping: 0, 1, 4 and 8 give 0, 2 gives 2, 3 gives 3, 5 gives 4, and any other
                // index (such as 22, 24 or a non-India 25) also gives 0. For example, Keto Strict
                // at index 5 sends selected_macros_index 4.
                if (mealPlanIndex == 0 || mealPlanIndex == 1 || mealPlanIndex == 4 || mealPlanIndex == 8) {
                    subPlanIndex = 0;
                } else if (mealPlanIndex == 2) {
                    subPlanIndex = 2;
                } else if (mealPlanIndex == 3) {
                    subPlanIndex = 3;
                } else if (mealPlanIndex == 5) {
                    subPlanIndex = 4;
                } else {
                    subPlanIndex = 0;
                }
                // Put on the reused launch Intent, so the next screen receives it alongside
                // meal_plan_index.
                intent.putExtra("selected_macros_index", subPlanIndex);
                intent.setClass(getApplicationContext(), DoAndDontActivity.class);
                startActivity(intent);
            } else {
                Intent intent = getIntent();
                intent.setClass(getApplicationContext(), BuyNowPageNonIndianActivity.class);
                startActivity(intent);
            }
        }
    }

    /**
     * Toolbar navigation handler; it only closes this screen, without the notification redirect
     * that back and close perform.
     */
    private void onNavigationClicked(View view) {
        finish();
    }

    /**
     * Installs the layout's toolbar as the action bar with an empty title, white title color and
     * amber background, shows the up arrow, and routes that arrow to onNavigationClicked.
     */
    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        toolbar.setTitleTextColor(Color.WHITE); // for Title Color
        toolbar.setBackgroundColor(getResources().getColor(R.color.amber));
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(this::onNavigationClicked);
    }

    /**
     * Keeps the typical-recipe label and list visible only when the saved nation is exactly Canada
     * and the index is a fasting plan (6, 7, 20 or 21); every other combination hides both with
     * GONE, so they take no layout space. It reads meal_plan_index from the Intent again with the
     * same default of 0, so it agrees with the field set in onCreate.
     */
    private void hideTypicalRecipe() {
        // A missing nation gives the non-null default, so the equals call below cannot throw.
        String nation = AppPrefs.getString("nation", "");
        boolean isCanada = nation.equals("Canada");
        Intent intent = getIntent();
        int mealPlanIndex = intent.getIntExtra("meal_plan_index", 0);
        if (!isCanada || !(mealPlanIndex == 6 || mealPlanIndex == 7 || mealPlanIndex == 20 || mealPlanIndex == 21)) {
            findViewById(R.id.typical_recipe_label).setVisibility(View.GONE);
            typicalRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Wraps the base context with ViewPump before the activity uses it, so layout inflation for
     * this screen goes through ViewPump's interceptors.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Gives a RecyclerView a horizontal LinearLayoutManager, a divider decoration and the default
     * item animator. setHasFixedSize(false) lets the list's measured size follow its content.
     * onCreate calls it only for the typical-recipe list.
     */
    public void setupRecyclerView(RecyclerView recyclerView, Context context) {
        recyclerView.setHasFixedSize(false);
        // scrolling direction - horizontal
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        // set layout manager to recycler view
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        // set item animator to DefaultAnimator
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Runs the default back handling first. Then, for notification launches, it reads
     * is_fresh_user and starts NewMainActivity. finish is called on both paths.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (fromNotification) {
            // is_fresh_user defaults to false when it was never stored.
            boolean isFreshUser = AppPrefs.getBoolean("is_fresh_user",
                    false);
            Intent intent;
            if (!isFreshUser) {
                intent = new Intent(getApplicationContext(), NewMainActivity.class);
            } else {
                intent = new Intent(getApplicationContext(), NewMainActivity.class);
            }
            startActivity(intent);
            finish();
        } else {
            finish();
        }
    }

    /**
     * setContentView must come before the findViewById calls, and every view field must be bound
     * before the per-index setup, the click listeners and hideTypicalRecipe use them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selected_meal_plan_info);
        // Status bar is tinted with the same amber color as the toolbar.
        getWindow().setStatusBarColor(getResources().getColor(R.color.amber));
        AppInitializer.init(this);
        titleTextView = findViewById(R.id.title_of_diet);
        descriptionTextView = findViewById(R.id.diet_description);
        whatYouNeedToDoTextView = findViewById(R.id.what_you_need_to_do_textview);
        benefitTextView = findViewById(R.id.benefit_textview);
        whatToDoRecyclerView = findViewById(R.id.what_to_do_recyclerview);
        whatYouGetLayout = findViewById(R.id.what_you_get_layout);
        typicalRecyclerView = findViewById(R.id.typical_recyclerview);
        setupRecyclerView(typicalRecyclerView, this);
        benefitRecyclerView = findViewById(R.id.benefit_recyclerview);
        imageBackground = findViewById(R.id.image_bg);
        imageLabel = findViewById(R.id.image_label);
        // The unit label is read once. Only the exact string KJ switches to the kilojoule texts;
        // any other label uses the default calorie texts and, for index 0, is appended to the
        // range.
        String unit = CalorieUnitUtils.getCalorieUnitLabel(getApplicationContext());
        Intent intent = getIntent();
        fromNotification = intent.getBooleanExtra("is_from_notification", false);
        // A missing extra gives 0, which shows the Low Calorie plan.
        mealPlanIndex = intent.getIntExtra("meal_plan_index", 0);
        // Index 0 is handled in its own if rather than in the else-if chain below; the chain has
        // no branch for 0, so only this block runs for it. In KJ mode the range literal already
        // carries its unit. Otherwise the caption is built as 1200-1500, a space, then the unit
        // label.
        if (mealPlanIndex == 0) {
            titleTextView.setText("Low Calorie");
            if (unit.equals("KJ")) {
                descriptionTextView.setText(getString(R.string.what_is_low_calorie_meal_plan_kj));
                imageLabel.setText(new StringBuilder().append("5000-6500").append(" KJ ").toString());
            } else{
                descriptionTextView.setText(getString(R.string.what_is_low_calorie_meal_plan));
                imageLabel.setText(new StringBuilder().append("1200-1500").append(" ").append(unit).toString());
            }

            whatYouGetLayout.setVisibility(View.VISIBLE);
            BenefitAdapter benefitAdapter = new BenefitAdapter(Arrays.asList(getResources().getStringArray(R.array.benefit_of_low_calorie_plan_array)));
            benefitRecyclerView.setAdapter(benefitAdapter);
            benefitTextView.setText(getString(R.string.benefit_of_low_calorie_plan));
            HtmlListAdapter whatToDoAdapter = new HtmlListAdapter(Arrays.asList(getResources().getStringArray(R.array.what_to_do_meal_plan_array)));
            whatToDoRecyclerView.setAdapter(whatToDoAdapter);
        }


        // Else-if chain over the remaining indexes. An index with no branch (and not 0) leaves
        // every text and list at the layout defaults, while the buttons are still wired below.
        if (mealPlanIndex == 24) {
            titleTextView.setText("Vegan");
            imageLabel.setText("Vegan");
            whatYouGetLayout.setVisibility(View.VISIBLE);
            descriptionTextView.setText(getString(R.string.what_is_low_vegan_meal_plan));
            benefitTextView.setText(getString(R.string.benefit_of_vegan_diet));
            BenefitAdapter benefitAdapter = new BenefitAdapter(Arrays.asList(getResources().getStringArray(R.array.vegan_diet_benefits)));
            benefitRecyclerView.setAdapter(benefitAdapter);
            HtmlListAdapter whatToDoAdapter = new HtmlListAdapter(Arrays.asList(getResources().getStringArray(R.array.what_to_do_meal_plan_array)));
            whatToDoRecyclerView.setAdapter(whatToDoAdapter);
        } else if (mealPlanIndex == 2) {
            titleTextView.setText("High Protein");
            imageLabel.setText("High Protein");
            whatYouGetLayout.setVisibility(View.VISIBLE);
            descriptionTextView.setText(getString(R.string.what_is_high_protien_diet));
            benefitTextView.setText(getString(R.string.benefit_of_high_protien_diet));
            HtmlListAdapter whatToDoAdapter = new HtmlListAdapter(Arrays.asList(getResources().getStringArray(R.array.what_to_do_meal_plan_array)));
            whatToDoRecyclerView.setAdapter(whatToDoAdapter);
            BenefitAdapter benefitAdapter = new BenefitAdapter(Arrays.asList(getResources().getStringArray(R.array.benefit_of_high_protien_diet_array)));
            benefitRecyclerView.setAdapter(benefitAdapter);
        } else if (mealPlanIndex == 3) {
            titleTextView.setText("Keto Easy");
            imageLabel.setText("Keto Easy");
            whatYouGetLayout.setVisibility(View.VISIBLE);

            // getString returns the resource as plain text, and Html.fromHtml turns any markup in
            // it into styled text; branches that call setText directly show the text unparsed.
            descriptionTextView.setText(Html.fromHtml(getString(R.string.what_is_low_carb_diet)));
            benefitTextView.setText(getString(R.string.benefit_of_low_carb_plan));
            HtmlListAdapter whatToDoAdapter = new HtmlListAdapter(Arrays.asList(getResources().getStringArray(R.array.what_to_do_meal_plan_array)));
            whatToDoRecyclerView.setAdapter(whatToDoAdapter);
            BenefitAdapter benefitAdapter = new BenefitAdapter(Arrays.asList(getResources().getStringArray(R.array.benefit_of_low_carb_plan_array)));
            benefitRecyclerView.setAdapter(benefitAdapter);
        } else if (mealPlanIndex == 1) {
            titleTextView.setText("Balanced Diet");
            imageLabel.setText("Balanced Diet");
            whatYouGetLayout.setVisibility(View.VISIBLE);

            descriptionTextView.setText(Html.fromHtml(getString(R.string.what_is_balanced_diet)));
            benefitTextView.setText(getString(R.string.benefit_of_balanced_diet));
            HtmlListAdapter whatToDoAdapter = new HtmlListAdapter(Arrays.asList(getResources().getStringArray(R.array.what_to_do_meal_plan_array)));
            whatToDoRecyclerView.setAdapter(whatToDoAdapter);
            BenefitAdapter benefitAdapter = new BenefitAdapter(Arrays.asList(getResources().getStringArray(R.array.benefit_of_balanced_diet_array)));
            benefitRecyclerView.setAdapter(benefitAdapter);
        } else if (mealPlanIndex == 4) {
            titleTextView.setText("Keto Medium");
            imageLabel.setText("Keto Medium");
            whatYouGetLayout.setVisibility(View.VISIBLE);

            descriptionTextView.setText(Html.fromHtml(getString(R.string.what_is_low_carb_diet_medium)));
            benefitTextView.setText(getString(R.string.benefit_of_low_carb_plan_medium));
            HtmlListAdapter whatToDoAdapter = new HtmlListAdapter(Arrays.asList(getResources().getStringArray(R.array.what_to_do_meal_plan_array)));
            whatToDoRecyclerView.setAdapter(whatToDoAdapter);
            BenefitAdapter benefitAdapter = new BenefitAdapter(Arrays.asList(getResources().getStringArray(R.array.benefit_of_low_carb_plan_array)));
            benefitRecyclerView.setAdapter(benefitAdapter);
        } else if (mealPlanIndex == 5) {
            titleTextView.setText("Keto Strict");
            imageLabel.setText("Keto Strict");
            whatYouGetLayout.setVisibility(View.VISIBLE);

            // Keto Strict uses the same description and benefit strings as Keto Medium, along with
            // the low-carb benefit array.
            descriptionTextView.setText(Html.fromHtml(getString(R.string.what_is_low_carb_diet_medium)));
            benefitTextView.setText(getString(R.string.benefit_of_low_carb_plan_medium));
            HtmlListAdapter whatToDoAdapter = new HtmlListAdapter(Arrays.asList(getResources().getStringArray(R.array.what_to_do_meal_plan_array)));
            whatToDoRecyclerView.setAdapter(whatToDoAdapter);
            BenefitAdapter benefitAdapter = new BenefitAdapter(Arrays.asList(getResources().getStringArray(R.array.benefit_of_low_carb_plan_array)));
            benefitRecyclerView.setAdapter(benefitAdapter);
        } else if (mealPlanIndex == 8) {
            // This branch does not touch whatYouGetLayout, so that layout keeps its default
            // visibility for index 8.
            titleTextView.setText("Immune System Booster Diet Plan");
            imageLabel.setText("1 Week Immune System Booster");

            descriptionTextView.setText(getString(R.string.what_is_immune_system_diet));
            benefitTextView.setText(getString(R.string.benefit_of_immune_system));
            HtmlListAdapter whatToDoAdapter = new HtmlListAdapter(Arrays.asList(getResources().getStringArray(R.array.what_to_do_meal_plan_array)));
            whatToDoRecyclerView.setAdapter(whatToDoAdapter);
            BenefitAdapter benefitAdapter = new BenefitAdapter(Arrays.asList(getResources().getStringArray(R.array.benefit_of_immune_system_diet_array)));
            benefitRecyclerView.setAdapter(benefitAdapter);
        } else if (mealPlanIndex == 22) {
            // Indexes 22 and 23 set no benefit heading, so benefitTextView keeps the layout's
            // text.
            titleTextView.setText("Mediterranean");
            imageLabel.setText("Mediterranean");
            whatYouGetLayout.setVisibility(View.VISIBLE);
            descriptionTextView.setText(getString(R.string.what_is_mediterranean_diet));
            HtmlListAdapter whatToDoAdapter = new HtmlListAdapter(Arrays.asList(getResources().getStringArray(R.array.what_to_do_meal_plan_array)));
            whatToDoRecyclerView.setAdapter(whatToDoAdapter);
            BenefitAdapter benefitAdapter = new BenefitAdapter(Arrays.asList(getResources().getStringArray(R.array.benefit_of_mediterranean_diet_array)));
            benefitRecyclerView.setAdapter(benefitAdapter);
        } else if (mealPlanIndex == 23) {
            titleTextView.setText("Scandinavian");
            imageLabel.setText("Scandinavian");
            whatYouGetLayout.setVisibility(View.VISIBLE);
            descriptionTextView.setText(getString(R.string.what_is_nordic_diet));
            HtmlListAdapter whatToDoAdapter = new HtmlListAdapter(Arrays.asList(getResources().getStringArray(R.array.what_to_do_meal_plan_array)));
            whatToDoRecyclerView.setAdapter(whatToDoAdapter);
            BenefitAdapter benefitAdapter = new BenefitAdapter(Arrays.asList(getResources().getStringArray(R.array.benefit_of_nordic_diet_array)));
            benefitRecyclerView.setAdapter(benefitAdapter);
        } else if (mealPlanIndex == 25) {
            titleTextView.setText("Keto Easy Meal Plan");
            imageLabel.setText("2 Week Keto Easy Meal Plan");
            whatYouGetLayout.setVisibility(View.VISIBLE);

            descriptionTextView.setText(Html.fromHtml(getString(R.string.try_a_low_carb_meal_plan)));
            // Indexes 25 and 26 use the Indian what-to-do array; proceedToPlan sends Indian-region
            // users of these indexes to cuisine selection.
            HtmlListAdapter whatToDoAdapter = new HtmlListAdapter(Arrays.asList(getResources().getStringArray(R.array.what_to_do_meal_plan_array_indian)));
            whatToDoRecyclerView.setAdapter(whatToDoAdapter);
            BenefitAdapter benefitAdapter = new BenefitAdapter(Arrays.asList(getResources().getStringArray(R.array.benefit_of_low_carb_plan_array)));
            benefitRecyclerView.setAdapter(benefitAdapter);
        } else if (mealPlanIndex == 26) {
            titleTextView.setText("Low Calorie Meal Plan");
            imageLabel.setText("Low Calorie Meal Plan");
            whatYouGetLayout.setVisibility(View.VISIBLE);

            descriptionTextView.setText(Html.fromHtml(getString(R.string.try_a_low_calorie_meal_plan)));
            HtmlListAdapter whatToDoAdapter = new HtmlListAdapter(Arrays.asList(getResources().getStringArray(R.array.what_to_do_meal_plan_array_indian)));
            whatToDoRecyclerView.setAdapter(whatToDoAdapter);
            BenefitAdapter benefitAdapter = new BenefitAdapter(Arrays.asList(getResources().getStringArray(R.array.benefit_of_low_calorie_plan_array)));
            benefitRecyclerView.setAdapter(benefitAdapter);
        } else if (mealPlanIndex == 6) {  // 6:1 intermittent fasting 1 day fasting, 6 days eating
            findViewById(R.id.join_now).setVisibility(View.VISIBLE);
            titleTextView.setText("6:1 Intermittent Fasting");
            imageLabel.setText("6:1 Intermittent Fasting");
            if (unit.equals("KJ")) {
                HtmlListAdapter whatToDoAdapter = new HtmlListAdapter(Arrays.asList(getResources().getStringArray(R.array.what_you_get_in_fasting_kj_array)));
                whatToDoRecyclerView.setAdapter(whatToDoAdapter);
                whatYouNeedToDoTextView.setText(getString(R.string.what_you_get_in_fasting_kj));
                descriptionTextView.setText("Do 1 day fasting with very low calorie consumption (2000-3000 KJ) and eat healthy food in six days");
            } else{
                HtmlListAdapter whatToDoAdapter = new HtmlListAdapter(Arrays.asList(getResources().getStringArray(R.array.what_you_get_in_fasting_array)));
                whatToDoRecyclerView.setAdapter(whatToDoAdapter);
                whatYouNeedToDoTextView.setText(getString(R.string.what_you_get_in_fasting));
                descriptionTextView.setText("Do 1 day fasting with very low calorie consumption (600-700) and eat healthy food in six days");
            }
            benefitTextView.setText(getString(R.string.benefit_of_vegan_diet));
            BenefitAdapter benefitAdapter = new BenefitAdapter(Arrays.asList(getResources().getStringArray(R.array.fasting_diet_benefits)));
            benefitRecyclerView.setAdapter(benefitAdapter);

        } else if (mealPlanIndex == 7) { // 5:2 intermittent fasting 2 day fasting 5 days eating
            findViewById(R.id.join_now).setVisibility(View.VISIBLE);
            whatYouNeedToDoTextView.setText(getString(R.string.what_you_get_in_fasting));
            imageLabel.setText("5:2 Intermittent Fasting");
            titleTextView.setText("5:2 Intermittent Fasting");
            if (unit.equals("KJ")) {
                HtmlListAdapter whatToDoAdapter = new HtmlListAdapter(Arrays.asList(getResources().getStringArray(R.array.what_you_get_in_fasting_kj_array)));
                whatToDoRecyclerView.setAdapter(whatToDoAdapter);
                whatYouNeedToDoTextView.setText(getString(R.string.what_you_get_in_fasting_kj));
                descriptionTextView.setText("Do 2 day fasting with very low calorie consumption (2000-3000 KJ) and eat healthy food in five days");
            } else{
                HtmlListAdapter whatToDoAdapter = new HtmlListAdapter(Arrays.asList(getResources().getStringArray(R.array.what_you_get_in_fasting_array)));
                whatToDoRecyclerView.setAdapter(whatToDoAdapter);
                whatYouNeedToDoTextView.setText(getString(R.string.what_you_get_in_fasting));
                descriptionTextView.setText("Do 2 day fasting with very low calorie consumption (600-700 Calories) and eat healthy food in five days");
            }
            benefitTextView.setText(getString(R.string.benefit_of_vegan_diet));
            BenefitAdapter benefitAdapter = new BenefitAdapter(Arrays.asList(getResources().getStringArray(R.array.fasting_diet_benefits)));
            benefitRecyclerView.setAdapter(benefitAdapter);

        } else if (mealPlanIndex == 20) {
            findViewById(R.id.join_now).setVisibility(View.VISIBLE);
            titleTextView.setText("4:3 Intermittent Fasting");
            imageLabel.setText("4:3 Intermittent Fasting");

            if (unit.equals("KJ")) {
                HtmlListAdapter whatToDoAdapter = new HtmlListAdapter(Arrays.asList(getResources().getStringArray(R.array.what_you_get_in_fasting_kj_array)));
                whatToDoRecyclerView.setAdapter(whatToDoAdapter);
                whatYouNeedToDoTextView.setText(getString(R.string.what_you_get_in_fasting_kj));
                descriptionTextView.setText("Do 3 day fasting with very low calorie consumption (2000-3000 KJ) and eat healthy food in four days");
            } else{
                HtmlListAdapter whatToDoAdapter = new HtmlListAdapter(Arrays.asList(getResources().getStringArray(R.array.what_you_get_in_fasting_array)));
                whatToDoRecyclerView.setAdapter(whatToDoAdapter);
                whatYouNeedToDoTextView.setText(getString(R.string.what_you_get_in_fasting));
                descriptionTextView.setText("Do 3 day fasting with very low calorie consumption (600-700) and eat healthy food in four days");

            }
            // Here the benefit adapter is set before the heading text; the order does not matter,
            // since neither depends on the other.
            BenefitAdapter benefitAdapter = new BenefitAdapter(Arrays.asList(getResources().getStringArray(R.array.fasting_diet_benefits)));
            benefitRecyclerView.setAdapter(benefitAdapter);
            benefitTextView.setText(getString(R.string.benefit_of_vegan_diet));
        } else if (mealPlanIndex == 21) {
            findViewById(R.id.join_now).setVisibility(View.VISIBLE);
            whatYouNeedToDoTextView.setText(getString(R.string.what_you_get_in_fasting));
            imageLabel.setText("3:4 Intermittent Fasting");
            titleTextView.setText("3:4 Intermittent Fasting");
            if (unit.equals("KJ")) {
                HtmlListAdapter whatToDoAdapter = new HtmlListAdapter(Arrays.asList(getResources().getStringArray(R.array.what_you_get_in_fasting_kj_array)));
                whatToDoRecyclerView.setAdapter(whatToDoAdapter);
                whatYouNeedToDoTextView.setText(getString(R.string.what_you_get_in_fasting_kj));
                descriptionTextView.setText("Do 4 day fasting with very low calorie consumption (2000-3000 KJ) and eat healthy food in three days");
            } else{
                HtmlListAdapter whatToDoAdapter = new HtmlListAdapter(Arrays.asList(getResources().getStringArray(R.array.what_you_get_in_fasting_array)));
                whatToDoRecyclerView.setAdapter(whatToDoAdapter);
                whatYouNeedToDoTextView.setText(getString(R.string.what_you_get_in_fasting));
                descriptionTextView.setText("Do 4 day fasting with very low calorie consumption (600-700 Calories) and eat healthy food in three days");
            }
            BenefitAdapter benefitAdapter = new BenefitAdapter(Arrays.asList(getResources().getStringArray(R.array.fasting_diet_benefits)));
            benefitRecyclerView.setAdapter(benefitAdapter);
            benefitTextView.setText(getString(R.string.benefit_of_vegan_diet));
        }
        // join_now is made visible only by the fasting branches, and the handler checks the same
        // four indexes. A tap therefore shows FastingBottomSheet only for 6, 7, 20 or 21, using an
        // empty fragment tag.
        findViewById(R.id.join_now).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mealPlanIndex == 20 || mealPlanIndex == 21 || mealPlanIndex == 6 || mealPlanIndex == 7) {
                    new FastingBottomSheet().show(getSupportFragmentManager(), "");
                }
            }
        });
        // The lower button accepts the plan; routing happens in proceedToPlan, based on the
        // mealPlanIndex field.
        findViewById(R.id.join_now_lower).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                proceedToPlan();
            }
        });
        // Close repeats onBackPressed's notification redirect but skips the default back handling:
        // notification launches open NewMainActivity, and this activity finishes either way.
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (fromNotification) {
                    boolean isFreshUser = AppPrefs.getBoolean("is_fresh_user",
                            false);
                    Intent intent;
                    if (!isFreshUser) {
                        intent = new Intent(getApplicationContext(), NewMainActivity.class);
                    } else {
                        intent = new Intent(getApplicationContext(), NewMainActivity.class);
                    }
                                    startActivity(intent);
                                    finish();
                } else {
                                finish();
                            }
            }
        });
        // Runs after typicalRecyclerView is bound and configured, since it may hide it.
        hideTypicalRecipe();
        // The toolbar is set up last; none of the setup above uses the action bar.
        setupToolbar();
    }
}
