/*
 * Plan-type chooser that forwards the launching Intent, extras included, to the next setup screen.
 * The route depends on the meal_plan_index extra and on whether a nationality is stored. For the
 * second button it also depends on whether the app has been purchased. On both buttons, plan 8
 * goes to time selection, with cuisine selection first when no nationality is stored.
 */
package com.jalrorex.healthydiet.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.prefs.Prefs;

import analytics.AppInitializer;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class SetUpDietPlanActivity extends AppCompatActivity {

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.choose_type_of_plan));
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setBackgroundColor(getResources().getColor(R.color.protien_color));
        setSupportActionBar(toolbar);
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
        setContentView(R.layout.setup_diet_plan);
        setupToolbar();

        AppInitializer.initialize(this);

        // A missing extra gives index 0, which takes the generic food-type route on both buttons.
        final int mealPlanIndex =  getIntent().getIntExtra("meal_plan_index" , 0);

        findViewById(R.id.button_first).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only this button clears the non-personalised flag before navigating.
                Prefs.setIsNonPersonalisedPlanActivated(getApplicationContext() , false );
                if (mealPlanIndex == 8) {

                    if (!Prefs.getNationality(getApplicationContext()).equals("")) {
                        // getIntent() returns this activity's own Intent, and setClass retargets
                        // that same object, so the next screen receives every extra that started
                        // this one.
                        Intent intent = getIntent();
                        intent.setClass(getApplicationContext(), SelectTimeActivity.class);
                        startActivity(intent);
                    } else {

                        Intent intent = getIntent();
                        intent.setClass(getApplicationContext() , SelectCuisineTypeActivity.class);
                        startActivity(intent);
                    }


                } else if (mealPlanIndex == 1){

                    // For plan 1 with a stored nationality, the next screen is vegetable selection
                    // rather than time selection.
                    if (!Prefs.getNationality(getApplicationContext()).equals("")) {
                        Intent intent = getIntent();
                        intent.setClass(getApplicationContext() , SelectVegetableActivity.class);
                        startActivity(intent);
                    } else {

                        Intent intent = getIntent();
                        intent.setClass(getApplicationContext() , SelectCuisineTypeActivity.class);
                        startActivity(intent);

                    }


                } else {
                    // Every other index, 0 included, goes straight to food-type selection without
                    // checking nationality.
                    Intent intent = getIntent();
                    intent.setClass(getApplicationContext(),SelectFoodTypeActivity.class);
                    startActivity(intent);

                }
            }

        });

        findViewById(R.id.button_second).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Unpurchased users reach the purchase page through a fresh Intent, so none of the
                // plan extras are carried there.
                if (Prefs.getIsAppPurchased(getApplicationContext())) {
                    if (mealPlanIndex == 8) {

                        if (!Prefs.getNationality(getApplicationContext()).equals("")) {
                            Intent intent = getIntent();
                            intent.setClass(getApplicationContext(), SelectTimeActivity.class);
                            startActivity(intent);
                        } else {

                            Intent intent = getIntent();
                            intent.setClass(getApplicationContext() , SelectCuisineTypeActivity.class);
                            startActivity(intent);

                        }

                    } else {

                        // The Intent is copied here so the added is_non_p flag rides only on the
                        // new Intent and not on this activity's own. Plan 1 on this button lands
                        // here, unlike on the first button, which sends it to vegetable or cuisine
                        // selection.
                        Intent intent = new Intent(getIntent());
                        intent.setClass(getApplicationContext(), SelectFoodTypeActivity.class);
                        intent.putExtra("is_non_p", true);
                        startActivity(intent);

                    }
                } else {

                    Intent intent = new Intent(getApplicationContext(), BuyNowPageNonIndianActivity.class);
                    startActivity(intent);
                }


            }
        });

    }
}
