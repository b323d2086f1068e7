/*
 * Lets the user enter a workout duration in minutes, shows the calories it burns, and adds,
 * updates or deletes the workout through the injected ExercisePresenter. onCreate reads the intent
 * extras. A passed StepsAndExerciseData or DietAndExercisePlan prefills the fields for editing,
 * and workout_calorie (calories per hour) drives the live estimate in the duration field's
 * TextWatcher. onSaveClick picks the plan calls or the plain-workout calls by whether selected_day
 * is present, and update or add by is_exercise_viewed. The presenter reports back through
 * showMessage, whose code picks the confirmation text; onCreate registers this view with the
 * presenter before any listener can fire.
 */
package com.jalrorex.healthydiet.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.firebase.crashlytics.CustomKeysAndValues;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.model.DietAndExercisePlan;
import com.jalrorex.healthydiet.model.StepsAndExerciseData;
import com.jalrorex.healthydiet.presentar.ExercisePresenter;
import com.jalrorex.healthydiet.utils.AppConstants;
import com.jalrorex.healthydiet.utils.CalorieUnitUtils;

import analytics.AnalyticsLogger;
import analytics.AppInitializer;
import analytics.DialogHelper;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.List;

import javax.inject.Inject;

import dialogs.FeedbackDialog;

public class ExerciseAddActivity extends AppCompatActivity implements ExercisePresenter.ExerciseView {
    private Toolbar toolbar;
    private EditText durationInput;
    private Button saveButton;
    /**
     * Existing standalone workout passed as exercise_data. When non-null it prefills the form, is
     * updated on save when no selected_day is given, and is preferred over the plan on delete.
     */
    private StepsAndExerciseData exerciseData;
    /**
     * Diary plan entry passed as diet_exercise_plan. It is edited on save when selected_day is
     * present and is the delete target when exerciseData is null.
     */
    private DietAndExercisePlan dietExercisePlan;
    /**
     * Calories per hour for the chosen workout, from the workout_calorie extra. When that extra is
     * 0 or absent, it falls back to whichever existing record was passed.
     */
    private float workoutCalorie;
    private TextView headerInfo;
    private TextView calorieView;
    /**
     * Raw name from the workout_name extra. The header shows only the text before the first colon,
     * but the full string goes to the presenter's add calls.
     */
    private String workoutName;
    /**
     * True when an existing entry is opened. It turns save into an update instead of an add and,
     * with isDietExerciseView, enables the delete menu.
     */
    private boolean isExerciseViewed = false;
    /**
     * Only consulted in onCreateOptionsMenu to decide whether the delete menu appears.
     */
    private boolean isDietExerciseView = false;

    @Inject
    ExercisePresenter presenter;

    @Inject
    DialogHelper dialogHelper;

    private boolean mIsFromWorkout;
    /**
     * Refreshed from the tag extra on every save and forwarded to both add calls.
     */
    private String mTag;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets ViewPump intercept view inflation for every layout this
        // activity inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Closes the soft keyboard by passing a window token to InputMethodManager. The token comes
     * from the focused view, or from a new detached View when nothing has focus, so the call
     * always has a view to ask.
     */
    public static  void hideKeyboard(Activity activity) {

        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
    @Override
    public void showWorkouts(List<StepsAndExerciseData> data) {

    }

    @Override
    public void showMessage(int code) {
        // The keyboard is hidden for every code, even one that shows no dialog.
        hideKeyboard(this);
        // Codes 1, 2 and 3 select the added, updated and deleted messages. Each of them is
        // followed by the feedback dialog, and any other code shows nothing.
        if(code==1) {
            dialogHelper.show(getString(R.string.excercise_added), getString(R.string.ok));
           FeedbackDialog.show(getSupportFragmentManager(),this, AppConstants.FEEDBACK_INFO,"feedback@mail.example");
        } else if(code==2) {
            dialogHelper.show(getString(R.string.excercise_updated), getString(R.string.ok));
            FeedbackDialog.show(getSupportFragmentManager(),this, AppConstants.FEEDBACK_INFO,"feedback@mail.example");
        } else if(code==3) {
            dialogHelper.show(getString(R.string.excercise_deleted), getString(R.string.ok));
            FeedbackDialog.show(getSupportFragmentManager(),this, AppConstants.FEEDBACK_INFO,"feedback@mail.example");
        }
    }


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.add_exercise_view);
        AppInitializer.init(this);
        setTheme(R.style.AppThemeNew);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.orange_dark_new));
        }
        CoordinatorLayout coordinatorLayout = findViewById(R.id.coordinate_layout);
        // dialogHelper needs this root layout before either showMessage or the invalid-number path
        // in onSaveClick can show a message.
        dialogHelper.setRootLayout(coordinatorLayout);
        presenter.setView(this);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        toolbar.setTitleTextColor(Color.TRANSPARENT);
        // setSupportActionBar must come before getSupportActionBar, or the next line has no action
        // bar to configure.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        calorieView = findViewById(R.id.calorie_burned);
        headerInfo = findViewById(R.id.weight_lose_header_info);
        saveButton = findViewById(R.id.save);
        durationInput = findViewById(R.id.time);
        TextView calorieTextView = findViewById(R.id.calorie_label);
        mIsFromWorkout = getIntent().getBooleanExtra("is_from_workout", false);
        calorieTextView.setText(CalorieUnitUtils.getCalorieUnitLabel(getApplicationContext()));
        isExerciseViewed = getIntent().getBooleanExtra("is_exercise_viewed", false);
        isDietExerciseView = getIntent().getBooleanExtra("is_diet_excercise_view", false);
        exerciseData = (StepsAndExerciseData) getIntent().getSerializableExtra("exercise_data");
        dietExercisePlan = (DietAndExercisePlan) getIntent().getSerializableExtra("diet_exercise_plan");
        workoutCalorie = getIntent().getFloatExtra("workout_calorie", 0);
        // Example: with no workout_calorie extra and an exerciseData rate of 300 per hour,
        // workoutCalorie becomes 300, which the TextWatcher later uses.
        if(workoutCalorie == 0) {
            if(exerciseData != null) {
               workoutCalorie = exerciseData.getCaloriePerHour();
            } else if(dietExercisePlan != null) {
                workoutCalorie = dietExercisePlan.getStepsAndExerciseData().getCaloriePerHour();
            }
        }
        workoutName = getIntent().getStringExtra("workout_name");
        if (workoutName != null) {
            // Only the part before the first colon is displayed, so "Running:8kmh" shows
            // "Running".
            if (workoutName.contains(":")) {
                String[] nameParts=workoutName.split(":");
                headerInfo.setText(nameParts[0]);
            } else {
                headerInfo.setText(workoutName);
            }
        }
        // For an existing workout, the header is overwritten with the record's own exercise name,
        // and the calorie and duration fields are prefilled from the record.
        if(exerciseData!=null) {
            int time = exerciseData.getDuration();
            // Casting to float before dividing keeps the fraction. At 300 per hour and 30 minutes
            // this gives 5 × 30 = 150 before unit conversion.
            float calorie = (float) exerciseData.getCaloriePerHour() / 60;
            String workoutName = exerciseData.getExercise();
            if (workoutName.contains(":")) {
                String[] nameParts=workoutName.split(":");
                headerInfo.setText(nameParts[0]);
            } else {
                headerInfo.setText(workoutName);
            }
            // The cast truncates, so 2.5 × 3 = 7.5 displays as 7 before unit conversion.
            int totalCalorie =(int) (calorie*time);
            int convertedCalorie = CalorieUnitUtils.convertCalories(getApplicationContext(), totalCalorie);
            calorieView.setText(String.valueOf(convertedCalorie));
            durationInput.setText(String.valueOf(exerciseData.getDuration()));
        }
        // Runs after the exerciseData branch, so if both extras are present, the plan's calorie
        // and duration values are the ones left on screen.
        if(dietExercisePlan!=null) {
            int time = dietExercisePlan.getStepsAndExerciseData().getDuration();
            // Float division keeps the fraction, as in the exerciseData branch. At 90 per hour and
            // 20 minutes this gives 1.5 × 20 = 30.
            float calorie = (float) dietExercisePlan.getStepsAndExerciseData().getCaloriePerHour() / 60;
            int totalCalorie =(int) (calorie*time);
            int convertedCalorie = CalorieUnitUtils.convertCalories(getApplicationContext(), totalCalorie);
            calorieView.setText(String.valueOf(convertedCalorie));
            durationInput.setText(String.valueOf(dietExercisePlan.getStepsAndExerciseData().getDuration()));
        }
        saveButton.setOnClickListener(view->onSaveClick(view));
        toolbar.setNavigationOnClickListener(view->onBackClick(view));
        // Setting the duration text in the branches above happens before this watcher is attached,
        // so prefilling does not trigger a recalculation.
        durationInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // An empty field shows 0 without attempting to parse.
                    if(durationInput.getText().toString().equals("")) {
                        calorieView.setText("0");
                    } else {
                        int duration = Integer.parseInt(durationInput.getText().toString());
                        // Uses workoutCalorie, not the record's own rate. At 600 per hour and 45
                        // minutes: 10 × 45 = 450, then converted to the user's unit.
                        float caloriesPerMinute = workoutCalorie / 60;
                        int calorie = (int) (caloriesPerMinute * duration);
                        int convertedCalorie = CalorieUnitUtils.convertCalories(getApplicationContext(), calorie);
                        calorieView.setText(String.valueOf(convertedCalorie));
                    }
                }catch (NumberFormatException e) {
                    // Text that is not a valid int, such as a number beyond int range, leaves the
                    // last shown calorie value in place.
                    e.printStackTrace();
                }
            }
        });

        findViewById(R.id.adjust_food_diary_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(),FoodDiarySettingsActivity.class));
            }
        });
    }

    /**
     * An empty duration saves nothing and shows no message. A non-numeric one falls through to the
     * NumberFormatException handler below.
     */
    private void onSaveClick(View view) {

        try {
            if (!durationInput.getText().toString().equals("")) {
                int duration = Integer.parseInt(durationInput.getText().toString());
                String selectedDate = getIntent().getStringExtra("selected_day");
                getIntent().getStringExtra("workout_type");
                String dietType = getIntent().getStringExtra("diet_type");
                mTag = getIntent().getStringExtra("tag");
                // A selected_day extra means the entry belongs to a diary day and goes through the
                // plan methods. Without it, the standalone workout methods are used.
                if (selectedDate != null) {
                   // Editing requires dietExercisePlan to have been passed. The per-minute rate
                   // here uses float division, the same as in onCreate.
                   if(isExerciseViewed) {
                        StepsAndExerciseData stepsAndExerciseData=dietExercisePlan.getStepsAndExerciseData();
                        float calorie = stepsAndExerciseData.getCaloriePerHour() / 60.0F;
                        // The stored calorie is recomputed from the record's own hourly rate. At
                        // 240 per hour and 15 minutes: 4 × 15 = 60.
                        stepsAndExerciseData.setCalorie((int)(calorie*duration));
                        stepsAndExerciseData.setDuration(duration);
                        dietExercisePlan.setStepsAndExerciseData(stepsAndExerciseData);
                        presenter.updatePlan(dietExercisePlan);
                    } else {
                       // The add path sends the hourly rate and the duration; no calorie total is
                       // computed here.
                       presenter.addDietWithExercise(selectedDate, dietType, duration, mTag, this.workoutName, workoutCalorie);
                    }
                } else {
                   if(isExerciseViewed) {
                       // Updating a standalone workout requires exerciseData, which is the record
                       // passed as exercise_data.
                       float calorie = exerciseData.getCaloriePerHour()/60.0F;
                       exerciseData.setCalorie((int)(calorie*duration));
                       exerciseData.setDuration(duration);
                       presenter.updateWorkout(exerciseData);
                   } else {
                       presenter.addWorkout(duration,mTag,this.workoutName,workoutCalorie);
                   }
                    // Logged only on the standalone path, after either an add or an update. A
                    // duration of 30 logs "30added".
                    AnalyticsLogger.logEvent("workout_added",String.valueOf(duration)+"added");
                }
            }
        } catch (NumberFormatException e) {
            // The parse error text is attached as a custom key before a generic exception is
            // recorded. The user then sees the invalid-number dialog.
            CustomKeysAndValues event=new CustomKeysAndValues.Builder()
                    .putString("error",e.toString()).build();
            FirebaseCrashlytics crashlytics= FirebaseCrashlytics.getInstance();
            crashlytics.setCustomKeys(event);
            crashlytics.recordException(new RuntimeException("AppNumberFormatException"));
            dialogHelper.show(this.getString(R.string.invalid_number), this.getString(R.string.ok));
        }

    }

    private void onBackClick(View view) {
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // The delete menu is inflated only when an existing entry was opened. Returning true still
        // displays an empty menu otherwise.
        if(isExerciseViewed|| isDietExerciseView) {
            MenuInflater menuInflater = this.getMenuInflater();
            menuInflater.inflate(R.menu.menu_home, menu);
        }
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.action_delete) {
            // The standalone workout takes precedence; the plan is removed only when no
            // exercise_data was passed.
            if(exerciseData!=null) {
                presenter.removeWorkout(exerciseData);
            } else {
               presenter.removePlan(dietExercisePlan);
            }
            return true;
        }
        // Items other than delete, such as the home arrow, fall through to the default handling.
        return super.onOptionsItemSelected(item);

    }
}
