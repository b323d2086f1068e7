/*
 * Lets the user pick a food type (veg, non-veg, vegan or pescatarian), stores it in Prefs and
 * moves on, reusing the launching intent so its extras travel along. On an ordinary launch a saved
 * type skips the picker and goes straight to RecipeActivity; when opened from settings the picker
 * is shown with the saved type checked. Tapping a type button saves it and goes to RecipeActivity
 * at once, while proceed goes to ExludeAndIncludeActivity. A first-time user with no saved cuisine
 * is also sent to a cuisine picker.
 */
package com.jalrorex.healthydiet.activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleRegistry;

import com.jalrorex.diety.R;
import analytics.AppInitializer;
import analytics.DialogHelper;
import com.jalrorex.healthydiet.prefs.Prefs;
import com.jalrorex.healthydiet.utils.RegionUtils;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import javax.inject.Inject;

public class FoodieTypeActivity extends AppCompatActivity {

    private Button vegButton;
    private Button nonVegButton;
    private Button veganButton;
    private Button pescatarianButton;
    @Inject
    DialogHelper dialogHelper;
    LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);
    /**
     * Empty until a type button is tapped; the proceed and navigation guards test for this.
     */
    private String selectedFoodType = "";

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.AppThemeRed);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        AppInitializer.initialize(this);
        setContentView(R.layout.foodie_type);
        boolean isNavigationFromSettings = getIntent().getBooleanExtra("is_navigated_from_settings", false);

        String foodType = Prefs.getFoodType(getApplicationContext());
        // finish() does not end onCreate, so the lines below still run after this redirect.
        if (!isNavigationFromSettings) {
            if (foodType != null && !foodType.equals("")) {
                Intent intent = getIntent();
                intent.setClass(this, RecipeActivity.class);
                startActivity(intent);
                finish();

            }
        }
        // Runs on every create, whether or not the redirect above fired.
        navigateToCuisineSelection();


        // Passes the coordinator root to the dialog helper before any showDialog call below.
        dialogHelper.applyLayout(findViewById(R.id.coordinate_layout));
        vegButton = findViewById(R.id.button_first);
        nonVegButton = findViewById(R.id.button_second);
        veganButton = findViewById(R.id.button_third);
        pescatarianButton = findViewById(R.id.button_fourth);

        // Pre-checks the saved type, e.g. a saved "vegan" puts the check icon on the third button;
        // a value not listed here checks none.
        if (foodType != null && !foodType.equals("")) {
            if (foodType.equals("veg")) {
                vegButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check_circle, 0);
            }

            if (foodType.equals("non-veg")) {
                nonVegButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check_circle, 0);
            }

            if (foodType.equals("vegan")) {
                veganButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check_circle, 0);
            }

            if (foodType.equals("pescatarian")) {
                pescatarianButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check_circle, 0);
            }

        }

        findViewById(R.id.back).setOnClickListener(this::onBackClick);
        findViewById(R.id.button_first).setOnClickListener(this::onVegClick);
        findViewById(R.id.button_second).setOnClickListener(this::onNonVegClick);
        findViewById(R.id.button_third).setOnClickListener(this::onVeganClick);
        findViewById(R.id.button_fourth).setOnClickListener(this::onPescatarianClick);
        findViewById(R.id.proceed).setOnClickListener(this::onProceedClick);

    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Each type handler sets the selection, moves the single check icon to its own button, clears
     * the other three, then saves and navigates at once.
     */
    private void onVegClick(View view) {
        selectedFoodType = "veg";
        vegButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check_circle, 0);
        nonVegButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        veganButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        pescatarianButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        navigateToRecipes();
    }

    private void onNonVegClick(View view) {
        selectedFoodType = "non-veg";
        // Choosing non-veg clears the saved non-veg query selections by storing null; pescatarian
        // does the same.
        Prefs.setSelectedQueriesNonVeg(getApplicationContext(), null);
        nonVegButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check_circle, 0);
        vegButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        veganButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        pescatarianButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        navigateToRecipes();
    }

    private void onVeganClick(View view) {
        selectedFoodType = "vegan";
        veganButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check_circle, 0);
        nonVegButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        vegButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        pescatarianButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        navigateToRecipes();
    }

    private void onPescatarianClick(View view) {
        selectedFoodType = "pescatarian";
        Prefs.setSelectedQueriesNonVeg(getApplicationContext(), null);
        pescatarianButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check_circle, 0);
        nonVegButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        veganButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        vegButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        navigateToRecipes();
    }

    private void onProceedClick(View view) {
        // With nothing selected, a dialog asks for a type. Otherwise the type is saved before
        // ExludeAndIncludeActivity opens, and this screen finishes.
        if (selectedFoodType.equals("")) {
            dialogHelper.showDialog(getString(R.string.please_select_type), getString(R.string.ok));
        } else {
            Prefs.setFoodType(this, selectedFoodType);
            Intent intent = getIntent();
            intent.setClass(this, ExludeAndIncludeActivity.class);
            startActivity(intent);
            finish();
        }

    }

    /**
     * Saves the selection and opens RecipeActivity with the launching intent's extras, finishing
     * this screen. The empty check only matters if this is called before any type is chosen.
     */
    public void navigateToRecipes() {
        if (selectedFoodType.equals("")) {
            dialogHelper.showDialog(getString(R.string.please_select_type), getString(R.string.ok));
        } else {
            Prefs.setFoodType(this, selectedFoodType);
            Intent intent = getIntent();
            intent.setClass(this, RecipeActivity.class);
            startActivity(intent);
            finish();
        }
    }

    private void navigateToCuisineSelection() {

        // Acts only when neither an Indian cuisine list nor a nationality is saved; the region
        // decides between the Indian and the general cuisine picker. This screen is not finished,
        // so it stays underneath the picker.
        if (Prefs.getSavedIndianList(getApplicationContext()) == null
                && Prefs.getNationality(getApplicationContext()).equals("")) {
            if (RegionUtils.isIndia(getApplicationContext())) {
                Intent intent = getIntent();
                intent.setClass(getApplicationContext(), SelectIndianCuisineActivity.class);
                startActivity(intent);
            } else {
                Intent intent = getIntent();
                intent.setClass(getApplicationContext(), SelectCuisineTypeActivity.class);
                startActivity(intent);
            }

        }
    }

}
