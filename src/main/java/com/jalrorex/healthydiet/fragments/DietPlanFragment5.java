/*
 * Runs a weekly meal-planner screen. Each of the seven day labels clears plannedMeals, records
 * selectedDay and asks the injected MealPlanPresenter to load that day's plans, and the presenter
 * answers through the MealPlanView methods implemented here, such as showCalories,
 * showIncompleteWeek, onDataCleared and setLoading. A DecoView ring built in prepareAnimation and
 * moved in playAnimation compares the daily calorie goal from Prefs with consumedCalorie. Toolbar
 * items and buttons open dialogs that copy the current day's meals to other days, delete all
 * plans, or confirm replacing a saved plan. The activity field is set in onAttach and
 * presenter.setView runs in onCreateView, so both are in place before any listener or onResume
 * calls the presenter.
 */
package com.jalrorex.healthydiet.fragments;

import adapters2.DaysListAdapter;

import android.animation.Animator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.hookedonplay.decoviewlib.DecoView;
import com.hookedonplay.decoviewlib.charts.SeriesItem;
import com.hookedonplay.decoviewlib.events.DecoEvent;
import com.jalrorex.healthydiet.activities.BuyNowPageNonIndianActivity;
import com.jalrorex.healthydiet.activities.FilterActivity;
import com.jalrorex.healthydiet.activities.GoalsInfoActivity;
import com.jalrorex.healthydiet.activities.HowToCreateDietPlanActivity;
import com.jalrorex.healthydiet.activities.NewMainActivity;
import com.jalrorex.healthydiet.activities.NewMainActivity;
import com.jalrorex.healthydiet.activities.ViewResultsActivity;
import com.jalrorex.healthydiet.activities.WhyDietChartScreenActivity;
import com.jalrorex.healthydiet.model.DietAndExercisePlan;
import com.jalrorex.healthydiet.prefs.Prefs;
import com.jalrorex.healthydiet.presentar.MealPlanPresenter;
import com.jalrorex.healthydiet.utils.CalorieUnitUtils;
import com.jalrorex.healthydiet.utils.LoadingHelper;
import com.jalrorex.healthydiet.widget.PlansFoodCustomView;
import com.jalrorex.diety.R;

import prefs.AppPrefs;
import analytics.AppInitializer;
import analytics.DialogHelper;
import nutrition.Callback;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

public class DietPlanFragment5 extends DecoViewFragment implements MealPlanPresenter.MealPlanView {

    /**
     * Shown while the presenter reports loading and hidden when it stops, through setLoading.
     */
    @Inject
    public LoadingHelper adHelper;
    private Toolbar toolbar;
    private TextView mondayText;
    private TextView tuesdayText;
    private TextView wednesdayText;
    private TextView thursdayText;
    private TextView consumedCalorieText;
    private TextView burntCalorieText;
    private TextView fridayText;
    private TextView saturdayText;
    private TextView sundayText;
    private ProgressBar goalProgressBar;
    private View rootView;
    private LinearLayout helpLayout;
    /**
     * Name of the day on screen; it starts as Monday to match the plansFoodView default set in
     * onCreateView. It is the key passed to loadPlans and the selected_day extra for
     * FilterActivity, and it is removed from the paste dialog's targets, so it must be spelled
     * like the week_days_array entries for that removal to match.
     */
    private String selectedDay = "Monday";
    private PlansFoodCustomView plansFoodView;
    /**
     * Daily calorie goal read from Prefs in prepareAnimation; together with consumedCalorie it
     * gives the number shown in the ring's centre.
     */
    private int calorieGoal;
    private int consumedCalorie = 0;
    /**
     * Meals of the selected day. Every day switch and the inactive-plan branch of onResume clear
     * it before loading, and both copy actions refuse to open the paste dialog while it is empty.
     */
    private List<DietAndExercisePlan> plannedMeals = new ArrayList<>();
    private List<DietAndExercisePlan> savedMeals = new ArrayList<>();
    private String foodType;
    private AlertDialog pasteDialog;
    /**
     * Target day names picked in the paste dialog, toggled one per tap; every path that opens the
     * dialog clears it first, so picks from an earlier dialog are not pasted again.
     */
    private List<String> copiedDays = new ArrayList<>();
    private TextView selectedDayTitle;
    private Button activateButton;
    private Button boostButton;
    private Switch foodReminderSwitch;
    private Switch autoSyncSwitch;
    private NumberFormat numberFormat;
    /**
     * Host activity saved in onAttach. It is used as the Context for Prefs, dialogs and unit
     * conversion, and it is finished on back navigation and after all plans are deleted.
     */
    private Activity activity;
    private ProgressBar loadingBar;
    /**
     * Index returned by addSeries for the moving arc. It is only assigned when the goal is
     * positive, and playAnimation animates the series at this index.
     */
    private int goalSeriesIndex;
    private TextView kcalLabel;
    /**
     * Upper bound for the moving arc, equal to calorieGoal, so consumption above the goal draws a
     * full ring instead of going past the series range.
     */
    private int maxCalorie;
    /**
     * Receives the label passed to animateSeries when a ring event starts.
     */
    private String pendingLabel;

    @Inject
    DialogHelper dialogHelper;
    @Inject
    MealPlanPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppInitializer.initialize(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The theme is set on the host activity before inflation so the inflated layout is styled
        // with the green theme.
        getActivity().setTheme(R.style.AppThemeGreen);
        rootView = inflater.inflate(R.layout.plans_fragment, null);

        // Logs a screen_view event whose screen name and screen class are both this class's simple
        // name.
        Bundle bundle = new Bundle();
        bundle.putString("screen_name", getClass().getSimpleName());
        bundle.putString("screen_class", getClass().getSimpleName());
        FirebaseAnalytics.getInstance(getActivity()).logEvent("screen_view", bundle);
        FirebaseAnalytics.getInstance(getActivity()).setCurrentScreen(activity, "DietPlanFragment", "DietPlanFragment");

        // setStatusBarColor exists only from API 21, so older devices keep their default status
        // bar colour.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getActivity().getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.protien_color));
        }

        // Formatter for the calorie numbers shown on screen; it follows the device locale, so 2000
        // shows as 2,000 in an English locale.
        numberFormat = NumberFormat.getNumberInstance(Locale.getDefault());

        foodType = Prefs.getFoodType(getActivity());

        CoordinatorLayout coordinatorLayout = rootView.findViewById(R.id.coordinatorlayout_dietplan);
        // The helper receives the coordinator layout here, before any listener set up below can
        // call showMessage.
        dialogHelper.setCoordinatorLayout(coordinatorLayout);

        // setup toolbar
        toolbar = rootView.findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.meal_planner));
        toolbar.setBackgroundColor(getResources().getColor(R.color.protien_color));
        toolbar.setNavigationIcon(R.drawable.ic_action_arrow_back);

        selectedDayTitle = rootView.findViewById(R.id.selected_day_for_diet);

        toolbar.inflateMenu(R.menu.menu_diet_plan);
        activateButton = rootView.findViewById(R.id.activate);
        boostButton = rootView.findViewById(R.id.boost);

        kcalLabel = rootView.findViewById(R.id.kcal_label);
        String label = CalorieUnitUtils.getUnitLabel(activity);
        kcalLabel.setText(label);

        // Reset and exit both open the delete confirmation. Copy applies the same empty check as
        // the copy_this_day button, and result calls loadWeek(false), the same call the
        // view_result button makes, while the activate button passes true. Returning false leaves
        // the menu click unconsumed.
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    case R.id.help:
                        Intent intent = new Intent(getActivity(), WhyDietChartScreenActivity.class);
                        intent.putExtra("is_navigated_from_plans_fragment", true);
                        startActivity(intent);
                        break;
                    case R.id.reset:
                        showDeleteDialog();
                        break;
                    case R.id.copy:
                        copiedDays.clear();
                        if (plannedMeals.size() > 0) {
                            showPasteDialog();
                        } else {
                            dialogHelper.showMessage(getString(R.string.plz_add_food_first), getString(R.string.ok));
                        }
                        break;
                    case R.id.result:
                        presenter.loadWeek(false);
                        break;
                    case R.id.exit:
                        showDeleteDialog();
                        break;
                }
                return false;
            }

        });

        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        toolbar.setBackgroundColor(getResources().getColor(R.color.protien_color));

        goalProgressBar = rootView.findViewById(R.id.progress_bar_goal);

        foodReminderSwitch = rootView.findViewById(R.id.food_reminder_switch);

        autoSyncSwitch = rootView.findViewById(R.id.auto_sync_switch);

        // The stored auto-sync choice is applied before the change listener is attached further
        // down, so this initial setChecked does not run the purchase check.
        if (Prefs.getIsAutoSyncEnabled(getActivity()))
            autoSyncSwitch.setChecked(true);
        else
            autoSyncSwitch.setChecked(false);

        loadingBar = rootView.findViewById(R.id.progressBar);

        mondayText = rootView.findViewById(R.id.monday);
        tuesdayText = rootView.findViewById(R.id.tuesday);
        wednesdayText = rootView.findViewById(R.id.wednesday);
        thursdayText = rootView.findViewById(R.id.thursday);
        fridayText = rootView.findViewById(R.id.friday);
        saturdayText = rootView.findViewById(R.id.saturday);
        sundayText = rootView.findViewById(R.id.sunday);

        consumedCalorieText = rootView.findViewById(R.id.consumed_calorie);
        burntCalorieText = rootView.findViewById(R.id.calorie_burnt);

        helpLayout = rootView.findViewById(R.id.help_for_diet_plan);

        Locale locale = Locale.getDefault();
        // When the device language is Spanish, French, German, Portuguese, Russian, Indonesian or
        // Malay, the help layout is hidden; every other language keeps it visible.
        if (locale.getLanguage().equals("es") || locale.getLanguage().equals("fr") || locale.getLanguage().equals("de")
                || locale.getLanguage().equals("pt") || locale.getLanguage().equals("ru") || locale.getLanguage().equals("id") || locale.getLanguage().equals("ms")) {
            helpLayout.setVisibility(View.GONE);
        }

        plansFoodView = rootView.findViewById(R.id.plans_custom_view);
        // Starts on Monday, matching the initial selectedDay, so the custom view and the fragment
        // agree before any tab is tapped.
        plansFoodView.setDaySelected("Monday");

        // Registers this fragment as the presenter's view. It must run before the presenter is
        // used; the first loadPlans comes from onResume, which runs after onCreateView.
        presenter.setView(this);

        // The daily calorie value from Prefs is converted to the user's unit once. It is used both
        // as the displayed figure and as the progress bar's maximum, so the bar's scale is in the
        // same unit as the text.
        int calValue = CalorieUnitUtils.convertCalories(activity, Prefs.getDailyCalorieValue(activity));

        burntCalorieText.setText(String.valueOf(numberFormat.format(calValue)));

        goalProgressBar.setMax(calValue);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back arrow finishes the whole host activity.
                activity.finish();
            }
        });

        // Each day label calls its show method with the fragment root; that method switches
        // selectedDay, reloads that day and reveals the root view.
        mondayText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMonday(rootView);
            }
        });

        tuesdayText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTuesday(rootView);
            }
        });

        wednesdayText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showWednesday(rootView);
            }
        });

        thursdayText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showThursday(rootView);
            }
        });

        fridayText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFriday(rootView);
            }
        });

        saturdayText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSaturday(rootView);
            }
        });

        sundayText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSunday(rootView);
            }
        });

        rootView.findViewById(R.id.learn_more_for_diet_plan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), HowToCreateDietPlanActivity.class);
                startActivity(intent);
            }
        });

        rootView.findViewById(R.id.why_diet_plan_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Opens the recipe filter for the current day, always with the breakfast_diet type.
        rootView.findViewById(R.id.find_recipes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), FilterActivity.class);
                intent.putExtra("selected_day", selectedDay);
                intent.putExtra("diet_type", "breakfast_diet");
                startActivity(intent);
            }
        });

        // Same presenter call as the toolbar result item, loadWeek with false.
        rootView.findViewById(R.id.view_result).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.loadWeek(false);
            }
        });

        rootView.findViewById(R.id.delete_diet_plan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDeleteDialog();
            }
        });

        // When the app is purchased, the new state is stored. Otherwise the switch is forced back
        // off, false is stored and the purchase screen opens, so auto-sync is only stored as
        // enabled for purchased users.
        autoSyncSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (Prefs.getIsAppPurchased(getActivity())) {
                    Prefs.setIsAutoSyncEnabled(getActivity(), b);
                    autoSyncSwitch.setChecked(b);
                } else {
                    autoSyncSwitch.setChecked(false);
                    Prefs.setIsAutoSyncEnabled(getActivity(), false);
                    Intent intent = new Intent(getActivity(), BuyNowPageNonIndianActivity.class);
                    startActivity(intent);
                }
            }
        });

        rootView.findViewById(R.id.copy_this_day).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same check as the toolbar copy item: earlier picks are cleared, and the paste
                // dialog opens only when plannedMeals has entries.
                copiedDays.clear();
                if (plannedMeals.size() > 0) {
                    showPasteDialog();
                } else {
                    dialogHelper.showMessage(getString(R.string.plz_add_food_first), getString(R.string.ok));
                }
            }
        });

        rootView.findViewById(R.id.activate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If the saved-plan flag is set, the replace dialog clears it before calling
                // loadWeek(true); otherwise loadWeek(true) runs directly, so both paths end in the
                // same presenter call.
                if (Prefs.getIsNewDietPlanSaved(activity))
                    showReplacePlanDialog();
                else
                    presenter.loadWeek(true);
            }
        });

        rootView.findViewById(R.id.change_goal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), GoalsInfoActivity.class);
                getContext().startActivity(intent);
            }
        });

        return rootView;
    }

    /**
     * Builds the two-series ring: a white track drawn full to calorieGoal and a hidden dark arc,
     * starting at 0, that playAnimation moves. It returns before touching the ring when the root
     * view or DecoView is not ready.
     */
    @Override
    protected void prepareAnimation() {
        updateVisibility(false);
        View rootView = getView();
        DecoView decoView = getDecoView();
        if (rootView == null || decoView == null) {
            return;
        }

        int backgroundColor = Color.argb(255, 196, 196, 128);
        rootView.setBackgroundColor(backgroundColor);

        // The DecoView is reset through executeReset() and deleteAll() before series are rebuilt,
        // so repeated calls do not stack series on top of each other.
        decoView.executeReset();
        decoView.deleteAll();

        calorieGoal = Prefs.getDailyCalorieValue(getContext());

        maxCalorie = calorieGoal;

        // With a goal of 0 or less, no series is added and the DecoView stays empty, so
        // playAnimation returns at its isEmpty check and goalSeriesIndex is not used.
        if (calorieGoal > 0) {
            // The range is 0 to calorieGoal and the initial position is calorieGoal, so this track
            // is drawn as a complete ring from the start.
            SeriesItem seriesItem = new SeriesItem.Builder(whiteColor)
                    .setRange(0, calorieGoal, calorieGoal)
                    .setCapRounded(true)
                    .setLineWidth(dpToPixels(17))
                    .build();

            decoView.addSeries(seriesItem);

            // Same range, but the initial position is 0 and the arc is hidden until an event moves
            // it; with a 2000 goal and 500 consumed, it grows to a quarter of the ring.
            SeriesItem goalSeriesItem = new SeriesItem.Builder(darkShadowColor)
                    .setRange(0, calorieGoal, 0)
                    .setInitialVisibility(false)
                    .setLineWidth(dpToPixels(17))
                    .setCapRounded(true)
                    .setSpinClockwise(true)
                    .build();

            goalSeriesIndex = decoView.addSeries(goalSeriesItem);
        }
    }

    /**
     * Writes the remaining calories into the centre label and moves the goal arc to
     * consumedCalorie, capped at maxCalorie.
     */
    @Override
    protected void playAnimation() {

        DecoView decoView = getDecoView();
        View rootView = getView();

        // Returns early when the root view or DecoView is not available yet, or when the
        // DecoView is empty.
        if (rootView == null || decoView == null || decoView.isEmpty()) {
            return;
        }

        TextView textViewImage = rootView.findViewById(R.id.imageViewAvatar);
        textViewImage.setTextColor(Color.WHITE);

        // The remaining figure never goes negative on screen: a goal of 2000 with 500 consumed
        // shows 1,500 in an English locale, while 2500 consumed shows 0.
        if ((calorieGoal - consumedCalorie) > 0) {
            textViewImage.setText(String.valueOf(numberFormat.format(calorieGoal - consumedCalorie)));
        } else {
            textViewImage.setText("0");
        }

        int myGoal = consumedCalorie;

        // The arc target is clamped to the series range: with maxCalorie 2000, consumed 2500
        // animates to 2000 and consumed 500 animates to 500. Both calls pass repeat as false, so
        // the animation runs once.
        if (myGoal <= maxCalorie) {
            animateSeries(decoView, goalSeriesIndex, myGoal, 1000, textViewImage, R.drawable.ic_close, "Cycle %.0f Km", darkShadowColor, false);
        } else {
            animateSeries(decoView, goalSeriesIndex, maxCalorie, 1000, textViewImage, R.drawable.ic_close, "Cycle %.0f Km", darkShadowColor, false);
        }
    }

    /**
     * Queues a DecoEvent that moves the series at seriesIndex to goal after delay milliseconds,
     * over 500 ms, recolouring it to color. The listener stores the label when the move starts and
     * fades the label view when it ends; with repeat true it calls playAnimation again, which
     * queues another event.
     */
    private void animateSeries(DecoView decoView, int seriesIndex, float goal, int delay, final TextView labelView, final int gravatarId, final String seriesLabel, final int color, final boolean repeat) {
        DecoEvent.ExecuteEventListener eventListener = new DecoEvent.ExecuteEventListener() {
            @Override
            public void onEventStart(DecoEvent decoEvent) {
                pendingLabel = seriesLabel;
            }

            @Override
            public void onEventEnd(DecoEvent decoEvent) {
                animateFade(false, labelView);
                if (repeat) {
                    playAnimation();
                }
            }
        };

        DecoEvent goalEvent = new DecoEvent.Builder(goal)
                .setIndex(seriesIndex)
                .setDelay(delay)
                .setDuration(500L)
                .setListener(eventListener)
                .setColor(color)
                .build();

        decoView.addEvent(goalEvent);
    }

    /**
     * Runs a 500 ms alpha animation on the view, starting at alpha 0 for fadeIn and at 1
     * otherwise; fill-after keeps the end alpha once the animation finishes.
     */
    private void animateFade(boolean fadeIn, View view) {
        AlphaAnimation alphaAnimation = new AlphaAnimation(
                fadeIn ? 0f : 1f,
                fadeIn ? 1f : 1f
        );
        alphaAnimation.setDuration(500);
        alphaAnimation.setFillAfter(true);
        view.startAnimation(alphaAnimation);
    }

    @Override
    public void showEmptyMessage(String message) {
        dialogHelper.showMessage(getString(R.string.add_data_to_all_days), getString(R.string.ok));
    }

    /**
     * Handles the presenter's week totals. The loading bar is hidden first, so it disappears on
     * every outcome, including the early return and the error messages.
     */
    @Override
    public void showCalories(int totalExercise, int totalCalorieCount, boolean isWeeklyBoostServiceActivated) {

        loadingBar.setVisibility(View.GONE);

        if (isWeeklyBoostServiceActivated) {

            // In the boost path the 1150 floor is compared against the seven-day average of
            // totalCalorieCount. Meeting it marks the personalised plan as activated and hides the
            // activate button.
            if (totalCalorieCount / 7 < 1150) {

                // The average uses integer division, so 8049 / 7 = 1149 fails while 8050 / 7 =
                // 1150 passes. A failing week shows the same text twice, as a toast and in the
                // dialog, and returns without storing anything.
                Toast.makeText(getActivity(), "Your weekly average calorie should be greater than 1150", Toast.LENGTH_LONG).show();

                dialogHelper.showMessage("Your weekly average calorie should be greater than 1150", getString(R.string.ok));
                return;
            }

            // The activation flag is stored before the button is hidden and the confirmation
            // shown; onResume reads this flag to hide the button and select today's tab.
            Prefs.setIsPersonalisedDietPlanActivated(getActivity(), true);

            activateButton.setVisibility(View.GONE);

            dialogHelper.showMessage(getString(R.string.your_personalised_diet_plan_activated), getString(R.string.ok));
        } else {

            // Both averages truncate: 12599 total calories give 1799, and 2100 total exercise
            // gives 300.
            int avgCalorie = totalCalorieCount / 7;
            int avgCalorieForWorkout = totalExercise / 7;

            // Checks run in this order: the average above the daily goal (skipped for
            // maintain_weight and gain_weight), then the average below 1150, then the goal-type
            // rule. For maintain_weight or gain_weight the average must not be below the daily
            // goal. Other goal types pass through once the first two checks are met.
            boolean maintainOrGain = Prefs.getWeightLossType(getActivity()).equals("maintain_weight") || Prefs.getWeightLossType(getActivity()).equals("gain_weight");
            // Example with a daily goal of 1800 and a type other than maintain_weight or
            // gain_weight: an average of 1900 shows daily_goal_exceeds, 1100 shows the 1150
            // message, and 1700 opens ViewResultsActivity. With gain_weight, 1900 opens the
            // results while 1700 is rejected at the goal check.
            if (avgCalorie > Prefs.getDailyCalorieValue(getActivity()) && !maintainOrGain) {
                dialogHelper.showMessage(getString(R.string.daily_goal_exceeds), getString(R.string.ok));
            } else {
                if (avgCalorie < 1150) {

                    Toast.makeText(getActivity(), "Your weekly average calorie should be greater than 1150", Toast.LENGTH_LONG).show();

                    dialogHelper.showMessage("Your weekly average calorie should be greater than 1150", getString(R.string.ok));
                } else {
                    if (maintainOrGain) {

                        if (avgCalorie < Prefs.getDailyCalorieValue(getActivity())) {

                            Toast.makeText(getActivity(), "Your weekly average calorie should be greater than your daily goal", Toast.LENGTH_LONG).show();

                            dialogHelper.showMessage("Your weekly average calorie should be greater than your daily goal", getString(R.string.ok));
                        } else {
                            // The results screen receives both averages as the int extras
                            // avg_calorie and avg_calorie_workout; the branch for other goal types
                            // sends the same extras.
                            Intent intent = new Intent(getActivity(), ViewResultsActivity.class);
                            intent.putExtra("avg_calorie", avgCalorie);
                            intent.putExtra("avg_calorie_workout", avgCalorieForWorkout);
                            startActivity(intent);
                        }
                    } else {
                        Intent intent = new Intent(getActivity(), ViewResultsActivity.class);
                        intent.putExtra("avg_calorie", avgCalorie);
                        intent.putExtra("avg_calorie_workout", avgCalorieForWorkout);
                        startActivity(intent);
                    }
                }
            }
        }
    }

    @Override
    public void showPlan(Callback c) {
    }

    /**
     * After the presenter reports cleared data, the confirmation is shown and the current day is
     * reloaded so the list reflects the cleared data.
     */
    @Override
    public void onDataCleared() {
        dialogHelper.showMessage(getString(R.string.data_deleted_successfully), getString(R.string.ok));
        presenter.loadPlans(selectedDay, activity);
    }

    /**
     * Keeps the host activity for use as the fragment's Context; onAttach runs before
     * onCreateView, where this field is first read.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    /**
     * Loading indicator driven by the presenter: true shows the helper on the current activity,
     * false hides it.
     */
    @Override
    public void setLoading(boolean isLoading) {
        if (isLoading)
            adHelper.show(getActivity());
        else
            adHelper.hide();
    }

    @Override
    public void showIncompleteWeek(String message) {
        // An incomplete week opens the activate dialog, whose confirm button leads to the paste
        // dialog.
        showActivateDialog();
    }

    /**
     * Runs each time the fragment resumes, including after returning from screens started here.
     * Without an active plan, the current day's list is cleared and reloaded for selectedDay; with
     * one, the activate button is hidden and today's tab is selected.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (Prefs.getIsPersonalisedDietPlanActivated(getActivity())) {
            activateButton.setVisibility(View.GONE);
            // The "EEE" format uses an English locale, so the day string is always "Mon".."Sun"
            // and matches a branch in showDayPlan.
            showDayPlan(new SimpleDateFormat("EEE", Locale.ENGLISH).format(new Date()), rootView);
        } else {
            plannedMeals.clear();
            presenter.loadPlans(selectedDay, activity);
        }
    }

    /**
     * Maps an English three-letter day abbreviation to its show method; any other string selects
     * nothing and leaves the screen as it was.
     */
    private void showDayPlan(String day, View rootView) {

        if (day.equals("Mon")) {
            showMonday(rootView);
        } else if (day.equals("Tue")) {
            showTuesday(rootView);
        } else if (day.equals("Wed")) {
            showWednesday(rootView);
        } else if (day.equals("Thu")) {
            showThursday(rootView);
        } else if (day.equals("Fri")) {
            showFriday(rootView);
        } else if (day.equals("Sat")) {
            showSaturday(rootView);
        } else if (day.equals("Sun")) {
            showSunday(rootView);
        }
    }

    /**
     * Circular reveal from the view's centre. It is skipped when the view is not attached to a
     * window, since the reveal animator cannot start on a detached view, and in that case
     * visibility is left unchanged.
     */
    private void revealView(View v) {
        if (v.isAttachedToWindow()) {
            int cx = v.getWidth() / 2;
            int cy = v.getHeight() / 2;
            // The final radius is the distance from the centre to a corner, so the circle covers
            // the whole view: a 1080 x 1920 view gives cx 540, cy 960 and a radius of about 1101.
            float finalRadius = (float) Math.hypot(cx, cy);
            Animator anim = ViewAnimationUtils.createCircularReveal(v, cx, cy, 0, finalRadius);
            // Visibility is set before start so the growing circle is drawn instead of a hidden
            // view.
            v.setVisibility(View.VISIBLE);
            anim.start();
        }
    }

    /**
     * Each day method follows the same order: title, clear plannedMeals, set selectedDay, sync the
     * custom view, then load. This way loadPlans receives the new day and starts from an empty
     * list. Afterwards the tapped label turns black, the others turn gray, and the root is
     * revealed.
     */
    private void showSunday(View rootView) {
        selectedDayTitle.setText("Your Planned Meal For Sunday");
        plannedMeals.clear();
        selectedDay = "Sunday";
        plansFoodView.setDaySelected("Sunday");
        presenter.loadPlans(selectedDay, activity);
        sundayText.setTextColor(getResources().getColor(R.color.black));
        tuesdayText.setTextColor(Color.GRAY);
        tuesdayText.setBackgroundColor(Color.TRANSPARENT);
        wednesdayText.setTextColor(Color.GRAY);
        wednesdayText.setBackgroundColor(Color.TRANSPARENT);
        thursdayText.setTextColor(Color.GRAY);
        thursdayText.setBackgroundColor(Color.TRANSPARENT);
        fridayText.setTextColor(Color.GRAY);
        fridayText.setBackgroundColor(Color.TRANSPARENT);
        saturdayText.setTextColor(Color.GRAY);
        saturdayText.setBackgroundColor(Color.TRANSPARENT);
        mondayText.setTextColor(Color.GRAY);
        mondayText.setBackgroundColor(Color.TRANSPARENT);
        revealView(rootView);
    }

    private void showSaturday(View rootView) {
        selectedDayTitle.setText("Your Planned Meal For Saturday");
        plannedMeals.clear();
        selectedDay = "Saturday";
        plansFoodView.setDaySelected("Saturday");
        presenter.loadPlans(selectedDay, activity);
        saturdayText.setTextColor(getResources().getColor(R.color.black));
        tuesdayText.setTextColor(Color.GRAY);
        tuesdayText.setBackgroundColor(Color.TRANSPARENT);
        wednesdayText.setTextColor(Color.GRAY);
        wednesdayText.setBackgroundColor(Color.TRANSPARENT);
        thursdayText.setTextColor(Color.GRAY);
        thursdayText.setBackgroundColor(Color.TRANSPARENT);
        fridayText.setTextColor(Color.GRAY);
        fridayText.setBackgroundColor(Color.TRANSPARENT);
        mondayText.setTextColor(Color.GRAY);
        mondayText.setBackgroundColor(Color.TRANSPARENT);
        sundayText.setTextColor(Color.GRAY);
        sundayText.setBackgroundColor(Color.TRANSPARENT);
        revealView(rootView);
    }

    private void showFriday(View rootView) {
        selectedDayTitle.setText("Your Planned Meal For Friday");
        plannedMeals.clear();
        selectedDay = "Friday";
        plansFoodView.setDaySelected("Friday");
        presenter.loadPlans(selectedDay, activity);
        fridayText.setTextColor(getResources().getColor(R.color.black));
        tuesdayText.setTextColor(Color.GRAY);
        tuesdayText.setBackgroundColor(Color.TRANSPARENT);
        wednesdayText.setTextColor(Color.GRAY);
        wednesdayText.setBackgroundColor(Color.TRANSPARENT);
        thursdayText.setTextColor(Color.GRAY);
        thursdayText.setBackgroundColor(Color.TRANSPARENT);
        mondayText.setTextColor(Color.GRAY);
        mondayText.setBackgroundColor(Color.TRANSPARENT);
        saturdayText.setTextColor(Color.GRAY);
        saturdayText.setBackgroundColor(Color.TRANSPARENT);
        sundayText.setTextColor(Color.GRAY);
        sundayText.setBackgroundColor(Color.TRANSPARENT);
        revealView(rootView);
    }

    private void showThursday(View rootView) {
        selectedDayTitle.setText("Your Planned Meal For Thursday");
        plannedMeals.clear();
        selectedDay = "Thursday";
        plansFoodView.setDaySelected("Thursday");
        presenter.loadPlans(selectedDay, activity);
        thursdayText.setTextColor(getResources().getColor(R.color.black));
        tuesdayText.setTextColor(Color.GRAY);
        tuesdayText.setBackgroundColor(Color.TRANSPARENT);
        wednesdayText.setTextColor(Color.GRAY);
        wednesdayText.setBackgroundColor(Color.TRANSPARENT);
        mondayText.setTextColor(Color.GRAY);
        mondayText.setBackgroundColor(Color.TRANSPARENT);
        fridayText.setTextColor(Color.GRAY);
        fridayText.setBackgroundColor(Color.TRANSPARENT);
        saturdayText.setTextColor(Color.GRAY);
        saturdayText.setBackgroundColor(Color.TRANSPARENT);
        sundayText.setTextColor(Color.GRAY);
        sundayText.setBackgroundColor(Color.TRANSPARENT);
        revealView(rootView);
    }

    private void showWednesday(View rootView) {
        selectedDayTitle.setText("Your Planned Meal For Wednesday");
        plannedMeals.clear();
        selectedDay = "Wednesday";
        plansFoodView.setDaySelected("Wednesday");
        presenter.loadPlans(selectedDay, activity);
        wednesdayText.setTextColor(getResources().getColor(R.color.black));
        tuesdayText.setTextColor(Color.GRAY);
        tuesdayText.setBackgroundColor(Color.TRANSPARENT);
        mondayText.setTextColor(Color.GRAY);
        mondayText.setBackgroundColor(Color.TRANSPARENT);
        thursdayText.setTextColor(Color.GRAY);
        thursdayText.setBackgroundColor(Color.TRANSPARENT);
        fridayText.setTextColor(Color.GRAY);
        fridayText.setBackgroundColor(Color.TRANSPARENT);
        saturdayText.setTextColor(Color.GRAY);
        saturdayText.setBackgroundColor(Color.TRANSPARENT);
        sundayText.setTextColor(Color.GRAY);
        sundayText.setBackgroundColor(Color.TRANSPARENT);
        revealView(rootView);
    }

    private void showTuesday(View rootView) {
        selectedDayTitle.setText("Your Planned Meal For Tuesday");
        plannedMeals.clear();
        selectedDay = "Tuesday";
        plansFoodView.setDaySelected("Tuesday");
        presenter.loadPlans(selectedDay, activity);
        tuesdayText.setTextColor(getResources().getColor(R.color.black));
        mondayText.setTextColor(Color.GRAY);
        wednesdayText.setTextColor(Color.GRAY);
        wednesdayText.setBackgroundColor(Color.TRANSPARENT);
        thursdayText.setTextColor(Color.GRAY);
        thursdayText.setBackgroundColor(Color.TRANSPARENT);
        fridayText.setTextColor(Color.GRAY);
        fridayText.setBackgroundColor(Color.TRANSPARENT);
        saturdayText.setTextColor(Color.GRAY);
        saturdayText.setBackgroundColor(Color.TRANSPARENT);
        sundayText.setTextColor(Color.GRAY);
        sundayText.setBackgroundColor(Color.TRANSPARENT);
        revealView(rootView);
    }

    /**
     * Monday sets selectedDay before clearing the list, which leaves the same state as the other
     * day methods, since neither step reads the other.
     */
    private void showMonday(View rootView) {
        selectedDayTitle.setText("Your Planned Meal For Monday");
        selectedDay = "Monday";
        plannedMeals.clear();
        plansFoodView.setDaySelected(selectedDay);
        presenter.loadPlans(selectedDay, activity);
        mondayText.setTextColor(getResources().getColor(R.color.black));
        tuesdayText.setTextColor(Color.GRAY);
        wednesdayText.setTextColor(Color.GRAY);
        thursdayText.setTextColor(Color.GRAY);
        fridayText.setTextColor(Color.GRAY);
        saturdayText.setTextColor(Color.GRAY);
        sundayText.setTextColor(Color.GRAY);
        revealView(rootView);
    }

    private void showPasteDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        final LayoutInflater li = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View promptsView = li.inflate(R.layout.paste_data_dialog, null);
        Button pasteData = promptsView.findViewById(R.id.paste_button);
        Button cancel = promptsView.findViewById(R.id.cancel_action);
        GridView recyclerView = promptsView.findViewById(R.id.days_data_recyclerview);

        String[] daysArray = getResources().getStringArray(R.array.week_days_array);

        List<String> daysList = new ArrayList<>(Arrays.asList(daysArray));
        // Targets are the week_days_array names minus the current day. List.remove(Object) drops
        // only an exact string match, so the current day stays listed when its name differs from
        // the array entry.
        daysList.remove(selectedDay);

        DaysListAdapter adapter = new DaysListAdapter(getActivity(), daysList);
        recyclerView.setAdapter(adapter);
        recyclerView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes daysList, the filtered list the adapter shows, so it maps to
                // the same day name. A tap adds the name to copiedDays or removes it if already
                // present, and toggleSelection keeps the adapter's highlight in step.
                if (copiedDays.contains(daysList.get(i))) {
                    copiedDays.remove(daysList.get(i));
                } else {
                    copiedDays.add(daysList.get(i));
                }

                adapter.toggleSelection(i);
            }
        });

        pasteData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pasteDialog is assigned when the dialog is created below, before any button can
                // be tapped, so this dismiss reaches the open dialog.
                pasteDialog.dismiss();

                // Guards against pasting a day onto itself when the current day was still listed
                // because its name did not match an array entry.
                if (copiedDays.contains(selectedDay)) {
                    copiedDays.remove(selectedDay);
                }

                // Hands the current day's meals and the chosen target days to the presenter; an
                // empty copiedDays list still reaches this call.
                presenter.copyPlanToDays(plannedMeals, copiedDays);
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pasteDialog.dismiss();
            }
        });

        alertDialogBuilder.setView(promptsView);
        pasteDialog = alertDialogBuilder.create();
        pasteDialog.show();
    }

    /**
     * Prompt shown for an incomplete week. Its confirm button, the view with id delete, clears
     * copiedDays and opens the paste dialog; the other button only closes the prompt.
     */
    private void showActivateDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
        final LayoutInflater li = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View promptsView = li.inflate(R.layout.activate_diet_dialog, null);
        Button pasteData = promptsView.findViewById(R.id.delete);
        Button cancel = promptsView.findViewById(R.id.no);
        alertDialogBuilder.setView(promptsView);
        final AlertDialog dialog = alertDialogBuilder.create();

        pasteData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                copiedDays.clear();

                showPasteDialog();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Confirmation for deleting the whole plan; only the confirm button changes any state.
     */
    private void showDeleteDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
        final LayoutInflater li = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View promptsView = li.inflate(R.layout.delete_diet_dialog, null);
        Button pasteData = promptsView.findViewById(R.id.delete);
        Button cancel = promptsView.findViewById(R.id.no);
        alertDialogBuilder.setView(promptsView);
        final AlertDialog dialog = alertDialogBuilder.create();

        pasteData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                // Order on confirm: the presenter deletes every plan, the stored diet-plan query
                // is set to null, and the personalised-plan flag is cleared so onResume no longer
                // treats a plan as active. Then the main screen starts and the host activity
                // finishes, which removes it from the back stack.
                presenter.deleteAllPlans();


                Prefs.setSelectedQueriesDietPlan(getActivity(), null);

                Prefs.setIsPersonalisedDietPlanActivated(getActivity(), false);

                // Either value of the is_fresh_user flag opens NewMainActivity, the app's main screen.
                if (!AppPrefs.getBoolean("is_fresh_user", false)) {
                    Intent intent = new Intent(getActivity(), NewMainActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), NewMainActivity.class);
                    startActivity(intent);
                }

                activity.finish();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Shown when the saved-plan flag is set. Only the delete view gets a listener; confirming
     * clears the flag, calls loadWeek(true) as the activate button does, and dismisses the dialog.
     */
    private void showReplacePlanDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
        final LayoutInflater li = LayoutInflater.from(activity);
        View promptsView = li.inflate(R.layout.change_plan_dialog, null);
        View delete = promptsView.findViewById(R.id.delete);
        TextView message = promptsView.findViewById(R.id.food_alert_desc);
        message.setText("You are already on other diet plan, Are you sure you want delete other diet plan?");

        alertDialogBuilder.setView(promptsView);
        final AlertDialog dialog = alertDialogBuilder.create();

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is cleared before loadWeek(true), so the next activate tap skips this
                // dialog unless the flag is set again.
                Prefs.setIsNewDietPlansaved(getActivity(), false);
                presenter.loadWeek(true);
                dialog.dismiss();
            }
        });

        dialog.show();
    }
}
