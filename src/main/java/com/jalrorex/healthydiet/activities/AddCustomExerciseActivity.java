/*
 * Screen where the user names a custom exercise and enters how much energy it burns per hour, then
 * saves it through an injected presenter. onCreate must do its setup before any click can work: it
 * reads the current energy unit label, registers this activity as the presenter's callback, points
 * the snackbar helper at the coordinator layout and binds both inputs. Only after that does it
 * wire the save and web-search buttons. Saving checks the fields, converts kilojoules to
 * kilocalories and passes an ActivityEntry to the presenter, which answers through onFoodChanged
 * with a confirmation message.
 */
package com.jalrorex.healthydiet.activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.LifecycleRegistry;

import app.diet.ActivityEntry;

import analytics.AppInitializer;
import analytics.DialogHelper;

import com.google.firebase.crashlytics.CustomKeysAndValues;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.prefs.Prefs;
import com.jalrorex.healthydiet.presentar.CustomFoodPresenter;
import com.jalrorex.healthydiet.utils.CalorieUnitUtils;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import javax.inject.Inject;

import prefs.AppPrefs;

public class AddCustomExerciseActivity extends AppCompatActivity implements CustomFoodPresenter.FoodChangeCallback {

    private EditText activityNameInput;
    private EditText caloriePerHourInput;

    /**
     * onCreate calls setCallback on this field unconditionally, so it must already be injected
     * when onCreate runs.
     */
    @Inject
    public CustomFoodPresenter exercisePresenter;

    @Inject
    DialogHelper snackbarHelper;

    private LifecycleRegistry lifecycleRegistry = new LifecycleRegistry( this );

    private Toolbar toolbar;

    /**
     * The empty name is checked before the empty calorie value, so when both are blank only the
     * name message appears. Text that is only spaces is not empty and passes these checks.
     */
    private void saveCustomExercise(String calorie_unit, View view) {

        String activity = activityNameInput.getText().toString();
        String calorie_per_hour = caloriePerHourInput.getText().toString();

        // Entering the unlock code as activity name enables the purchased features
        if(activity.equals("example_unlock_code")){
            Prefs.setIsAppPurchased(this,true);
            AppPrefs.setBoolean("enable_health_connect",true);

        }


        if (activity.equals("")) {
            snackbarHelper.showMessage(getString(R.string.plz_provide_activity_name), getString(
                    R.string.ok));
        } else if (calorie_per_hour.equals("")) {
            snackbarHelper.showMessage(getString(R.string.plz_provide_calorie_value), getString(
                    R.string.ok));
        } else {
            try {

                // Only plain whole numbers parse. Input such as "12.5", " 300" or a value beyond
                // the int range throws, and the catch below records it to Crashlytics without
                // telling the user or saving anything.
                int cal = Integer.parseInt(caloriePerHourInput.getText().toString());

                // convert kilojoules to kilocalories
                if(calorie_unit.equals("KJ")){
                    // Example: entering 1000 with unit KJ gives 1000 / 4.184 = 239.006, which the
                    // cast truncates to 239 kcal. Any other unit label keeps the typed value
                    // unchanged.
                    cal = (int) ((double) cal/4.184);
                }

                ActivityEntry activityEntry = new ActivityEntry(activityNameInput.getText().toString(), cal);
                // The confirmation snackbar is not shown here; it appears only when the presenter
                // calls back onFoodChanged.
                exercisePresenter.addActivityEntry(activityEntry);

            }
            catch(NumberFormatException nfe) {
                CustomKeysAndValues logEvent = new CustomKeysAndValues.Builder().putString("error", nfe.toString()).build();
                FirebaseCrashlytics.getInstance().setCustomKeys(logEvent);
                FirebaseCrashlytics.getInstance().recordException(new RuntimeException("AppNumberFormatException"));

                // Handle parse error.
            }
        }
    }

    /**
     * Does nothing when the name is empty. Otherwise the name and the localized "calorie burned
     * per hour" text are URL-encoded together into the query, and the result is opened with
     * ACTION_VIEW so any app that handles web links can show it.
     */
    private void openExerciseSearch(View view) {
        String query = activityNameInput.getText().toString();

        if (!query.equals("")) {
            try {
                Uri uri = Uri.parse("http://www.google.com/search?q=" + URLEncoder.encode(query + " " + getString(R.string.calorie_burned_per_hour), "UTF-8"));
                Intent searchIntent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(searchIntent);
            } catch (UnsupportedEncodingException e1) {
                // Every Java platform must support UTF-8, so this branch is not expected to run.
                e1.printStackTrace();
            }
        }
    }

    /**
     * Method called when navigation arrow is clicked on action bar. Should
     * go back to previous screen
     */
    private void onNavigateUp(View view) {
        finish();
    }

    private void setupToolbar() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setBackgroundColor(getResources().getColor(R.color.cfast_orange));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The toolbar's back arrow is routed to onNavigateUp, which finishes the screen.
        toolbar.setNavigationOnClickListener(v -> AddCustomExerciseActivity.this.onNavigateUp(v));
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context makes layout inflation for this activity pass through
        // ViewPump's interceptors.
        super.attachBaseContext( ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onFoodsLoaded(List foods) {

    }

    @Override
    public void onFoodChanged(int action) {

        snackbarHelper.showMessage(getString(R.string.custom_excercise_added),
                getString(R.string.ok));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_custom_exercise);

        AppInitializer.initialize(this);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // setStatusBarColor exists only from API 21 onward, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
           getWindow().setStatusBarColor(getResources().getColor(R.color.cfast_orange));
        }

        setupToolbar();

        // The unit label is read once per creation, and the save button's lambda captures it. A
        // unit change made while this screen is open takes effect only after the screen is
        // recreated.
        String calorie_unit = CalorieUnitUtils.getCalorieUnitLabel(getApplicationContext());

        exercisePresenter.setCallback(this);

        snackbarHelper.setContainer((CoordinatorLayout) findViewById(R.id.coordinate_layout));

        activityNameInput = findViewById(R.id.activity_name);
        caloriePerHourInput = findViewById(R.id.calorie_per_hour);

        // For example, with unit KJ the hint reads "KJ Per Hours".
        caloriePerHourInput.setHint(calorie_unit+" Per Hours");

        findViewById(R.id.add_custom_activity).setOnClickListener(view -> saveCustomExercise(calorie_unit,view));
        findViewById(R.id.browse_calorie).setOnClickListener(v -> openExerciseSearch(v));
    }
}
