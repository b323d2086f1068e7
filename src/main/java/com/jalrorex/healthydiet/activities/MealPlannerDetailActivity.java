/*
 * Presents the personalised meal planner offer, with a list of feature texts read from a string
 * array and shown through `HtmlListAdapter`. It sets an orange status bar and toolbar with up
 * navigation. The upper join button opens `MealPlanBottomSheet`. The lower one opens the goals
 * screen, flagged "is_from_pl", for users who have purchased and the purchase page for everyone
 * else.
 */
package com.jalrorex.healthydiet.activities;

import adapters2.HtmlListAdapter;

import analytics.AppInitializer;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.fragments.MealPlanBottomSheet;
import com.jalrorex.healthydiet.prefs.Prefs;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.Arrays;
import java.util.List;

public class MealPlannerDetailActivity extends AppCompatActivity {

    /**
     * Closes this screen and returns to the previous one.
     */
    private void onNavigateUpClicked(View view) {
        finish();
    }

    /**
     * The title is left empty; `setSupportActionBar` must run before `getSupportActionBar`, which
     * would otherwise return null.
     */
    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setBackgroundColor(getResources().getColor(R.color.cfast_orange));
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(view -> onNavigateUpClicked(view));


    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so its inflation interceptors apply to this
        // activity's views.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personalised_meal_planner_detail);
        AppInitializer.initialize(this);

        getWindow().setStatusBarColor(getResources().getColor(R.color.cfast_orange));

        RecyclerView recyclerView = findViewById(R.id.benefit_recyclerview);

        String[] featureTexts = getResources().getStringArray(R.array.pl_plan_feature_array);
        // `Arrays.asList` gives a fixed-size list backed by the resource array.
        List<String> featureTextList = Arrays.asList(featureTexts);
        HtmlListAdapter adapterHtmlList = new HtmlListAdapter(featureTextList);
        recyclerView.setAdapter(adapterHtmlList);


        findViewById(R.id.join_now).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // A new sheet is created on each tap and shown with an empty tag.
               MealPlanBottomSheet bottomSheet = new MealPlanBottomSheet();
               bottomSheet.show(getSupportFragmentManager(),"");
            }
        });

        findViewById(R.id.join_now_lower).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The purchase flag chooses the destination; only purchasers reach the goals
                // screen with "is_from_pl" set.
                if(Prefs.getIsAppPurchased(getApplicationContext())){
                    Intent intent = new Intent(getApplicationContext(),GoalsInfoActivity.class);
                    intent.putExtra("is_from_pl",true);
                    startActivity(intent);
                }else{
                    startActivity(new Intent(getApplicationContext(),BuyNowPageNonIndianActivity.class));

                }


            }
        });

        // The toolbar is configured after the listeners; the two steps do not depend on each
        // other.
        setupToolbar();
    }

}
