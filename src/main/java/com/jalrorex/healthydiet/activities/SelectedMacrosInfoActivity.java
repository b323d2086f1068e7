/*
 * Shows an information screen for one macronutrient ratio plan, chosen by the integer intent extra
 * "selected_macros_index". onCreate binds the views, then one branch per known index logs an
 * analytics event and fills the title, image label, background, HTML description and a benefit
 * list rendered through BenefitAdapter. A purchase check then relabels the join button, and that
 * button forwards the incoming intent, with its extras, to DietPlanJoinNowActivity. The close
 * button simply finishes the screen.
 */
package com.jalrorex.healthydiet.activities;

import adapters2.BenefitAdapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.prefs.Prefs;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.Arrays;

import analytics.AnalyticsLogger;
import analytics.AppInitializer;

public class SelectedMacrosInfoActivity extends AppCompatActivity {

    private TextView titleText;
    private TextView descriptionText;
    private TextView whatToDoText;
    private TextView benefitText;
    private RelativeLayout imageBg;
    private TextView imageLabel;
    private RecyclerView benefitRecycler;
    /**
     * Set true only by the low-carb branches (indices 3 to 5), and forced back to false when the
     * app is purchased.
     */
    private boolean isLowCarb = false;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping here, before setContentView inflates anything, lets ViewPump intercept view
        // inflation for this activity's layout.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.selected_macro_info);
        AppInitializer.initialize(this);
        getWindow().setStatusBarColor(getResources().getColor(R.color.blue_dark_new));

        titleText = findViewById(R.id.title_of_diet);
        descriptionText = findViewById(R.id.diet_description);
        whatToDoText = findViewById(R.id.what_you_need_to_do_textview);
        // Hidden for every index, since no branch below makes it visible again.
        whatToDoText.setVisibility(View.GONE);
        benefitRecycler = findViewById(R.id.benefit_recyclerview);
        benefitText = findViewById(R.id.benefit_textview);
        imageBg = findViewById(R.id.image_bg);
        imageLabel = findViewById(R.id.image_label);

        // A missing extra falls back to 0, so the screen then shows the Balanced Diet content.
        int selectedMacrosIndex = getIntent().getIntExtra("selected_macros_index", 0);

        // Kept as a local so the purchase check below can relabel it.
        Button join_now = findViewById(R.id.join_now);

        // Index 1 has no dedicated content and leaves the layout defaults in place
        if (selectedMacrosIndex == 0) {
            AnalyticsLogger.logEvent("macros_balanced_diet_selected", "");
            titleText.setText("Balanced Diet");
            imageLabel.setText("Activate Balanced Macros Ratio");
            imageBg.setBackgroundResource(R.drawable.balanced_diet_bg);

            // Html.fromHtml turns the markup in the description resource into styled text, while
            // the benefit heading below is set as plain text.
            descriptionText.setText(Html.fromHtml(this.getString(R.string.what_is_balanced_diet)));
            benefitText.setText(this.getString(R.string.benefit_of_balanced_diet));

            // The string array is wrapped as a fixed-size list, and each element becomes one row
            // of the benefit list.
            BenefitAdapter benefitAdapter = new BenefitAdapter(Arrays.asList(getResources().getStringArray(R.array.benefit_of_balanced_diet_array)));
            benefitRecycler.setAdapter(benefitAdapter);
        } else if (selectedMacrosIndex == 2) {
            AnalyticsLogger.logEvent("macros_high_protein_diet_selected", "");
            titleText.setText("High Protein Diet");
            imageLabel.setText("Activate High Protein Macros Ratio");
            imageBg.setBackgroundResource(R.drawable.high_protein_bg);

            descriptionText.setText(Html.fromHtml(this.getString(R.string.what_is_high_protien_diet)));
            benefitText.setText(this.getString(R.string.benefit_of_high_protien_diet));

            BenefitAdapter benefitAdapter = new BenefitAdapter(Arrays.asList(getResources().getStringArray(R.array.benefit_of_high_protien_diet_array)));
            benefitRecycler.setAdapter(benefitAdapter);
        } else if (selectedMacrosIndex == 3) {
            AnalyticsLogger.logEvent("macros_keto_easy_diet_selected", "");
            isLowCarb = true;
            titleText.setText("Low Carb Keto Easy");
            imageLabel.setText("Low Carb Keto Easy Macros Ratio");
            imageBg.setBackgroundResource(R.drawable.keto_one_bg);

            descriptionText.setText(Html.fromHtml(this.getString(R.string.what_is_low_carb_diet_medium)));
            benefitText.setText(this.getString(R.string.benefit_of_low_carb_plan_medium));

            // Keto Easy uses its own "medium" description and heading strings but shares the
            // benefit array with indices 4 and 5.
            BenefitAdapter benefitAdapter = new BenefitAdapter(Arrays.asList(getResources().getStringArray(R.array.benefit_of_low_carb_plan_array)));
            benefitRecycler.setAdapter(benefitAdapter);
        } else if (selectedMacrosIndex == 4) {
            AnalyticsLogger.logEvent("macros_keto_medium_diet_selected", "");
            isLowCarb = true;
            titleText.setText("Low Carb Keto Medium");
            imageLabel.setText("Low Carb Keto Medium Macros Ratio");
            imageBg.setBackgroundResource(R.drawable.low_carb_bg);

            descriptionText.setText(Html.fromHtml(this.getString(R.string.what_is_low_carb_diet)));
            benefitText.setText(this.getString(R.string.benefit_of_low_carb_plan));

            // Indices 4 and 5 use identical background, description, heading and benefit
            // resources, so only the event name, title and image label tell them apart.
            BenefitAdapter benefitAdapter = new BenefitAdapter(Arrays.asList(getResources().getStringArray(R.array.benefit_of_low_carb_plan_array)));
            benefitRecycler.setAdapter(benefitAdapter);
        } else if (selectedMacrosIndex == 5) {
            AnalyticsLogger.logEvent("macros_keto_strict_diet_selected", "");
            isLowCarb = true;
            titleText.setText("Low Carb Strict Diet");
            imageLabel.setText("Low Carb Keto Strict Macros Ratio");
            imageBg.setBackgroundResource(R.drawable.low_carb_bg);

            descriptionText.setText(Html.fromHtml(this.getString(R.string.what_is_low_carb_diet)));
            benefitText.setText(this.getString(R.string.benefit_of_low_carb_plan));

            BenefitAdapter benefitAdapter = new BenefitAdapter(Arrays.asList(getResources().getStringArray(R.array.benefit_of_low_carb_plan_array)));
            benefitRecycler.setAdapter(benefitAdapter);
        }
        // This runs after the branch, so for a purchased app it overrides isLowCarb and the button
        // text whatever index was chosen.
        if (Prefs.getIsAppPurchased(getApplicationContext())) {
            isLowCarb = false;
            join_now.setText("ACTIVATE NOW");
        }

        // Looks up the same join_now button again, so the listener sits on the view relabelled
        // above.
        findViewById(R.id.join_now).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reuses the intent that started this screen, so "selected_macros_index" and any
                // other incoming extras reach the next screen together with the added
                // "is_from_macros" flag.
                Intent intent = getIntent();
                intent.putExtra("is_from_macros", true);
                intent.setClass(getApplicationContext(), DietPlanJoinNowActivity.class);
                startActivity(intent);
            }
        });

        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes only this screen, with no result set, returning to whatever started it.
                finish();
            }
        });
    }
}
