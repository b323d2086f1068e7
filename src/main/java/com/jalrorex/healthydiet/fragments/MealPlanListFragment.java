/*
 * Shows a seven-day meal planner and lets the user regenerate recipes, copy and paste days, copy
 * the previous week, sync a day to the food diary, and activate or reset the plan. The selected
 * date is held as a "dd MMM yyyy" string, and the shown week is held in weekDates. Both feed every
 * presenter call, so each user action ends in mealPlannerPresenter.loadPlans(selectedDate, ...).
 * The presenter answers through showPlan, which refills currentFoodList. Copy, sync, activate and
 * paste read that list. Many actions wait a fixed Handler delay rather than a completion signal
 * before they reload. First-use explanation dialogs are skipped once their AppPrefs flag is set.
 */
package com.jalrorex.healthydiet.fragments;

import adapters2.CalendarAdapter;
import adapters2.DaysListAdapter;
import adapters2.MealPlannerAdapter;
import adapters2.NutrientPlannerAdapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.Subscribe;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.hookedonplay.decoviewlib.DecoView;
import com.hookedonplay.decoviewlib.charts.SeriesItem;
import com.hookedonplay.decoviewlib.events.DecoEvent;
import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.activities.AddFoodNewActivity;
import com.jalrorex.healthydiet.activities.BuyNowPageNonIndianActivity;
import com.jalrorex.healthydiet.activities.DietPlanJoinNowActivity;
import com.jalrorex.healthydiet.activities.NewMainActivity;
import com.jalrorex.healthydiet.activities.MealPlannerAnalysisActivity;
import com.jalrorex.healthydiet.activities.DietPlanIntroActivity;
import com.jalrorex.healthydiet.activities.NewMainActivity;
import com.jalrorex.healthydiet.activities.RecipeActivity;
import com.jalrorex.healthydiet.activities.ViewResultsActivity;
import com.jalrorex.healthydiet.api.APIInterfaceForPost;
import com.jalrorex.healthydiet.api.ApiInterface;
import com.jalrorex.healthydiet.db.AppDatabase;
import com.jalrorex.healthydiet.model.DietAndExercisePlan;
import com.jalrorex.healthydiet.prefs.Prefs;
import com.jalrorex.healthydiet.presentar.MealPlanPresenter;
import com.jalrorex.healthydiet.presentar.RecipesPresenter;
import com.jalrorex.healthydiet.utils.CalorieUnitUtils;
import com.jalrorex.healthydiet.utils.LoadingHelper;

import app.dao.DietPlanDao;
import app.dao.FoodDetailDao;
import app.dao.PlannerConfig;
import app.dao.StepsAndExerciseDao;
import app.diet.MealAction;
import nutrition.Callback;
import prefs.AppPrefs;
import app.diet2.FoodRepository;
import app.diet2.MealPlanLoader;
import analytics.AnalyticsLogger;
import analytics.AppInitializer;
import analytics.DialogHelper;
import analytics.MealPlanCallback;
import analytics.MealPlanner;
import analytics.ScreenTracker;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.greenrobot.eventbus.ThreadMode;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Serves as the presenter's view and as its own MealPlanCallback: onAttach(Activity) points
 * mealTypeListener at this instance, so meal regeneration chosen from a MealAction event comes
 * back into onGenerateRecipe here.
 */
public class MealPlanListFragment extends DecoViewFragment implements MealPlanPresenter.MealPlanView, MealPlanCallback {
    @Inject
    DialogHelper messageHelper;
    /**
     * Null until onAttach(Activity) runs; handleMealTypeSelection and showReplaceDialog call
     * through it without a null check.
     */
    public MealPlanCallback mealTypeListener;
    private View rootView;
    private Button copyThisDayButton, changeGoalButton, activateButton, viewResultButton, boostButton, pasteDayButton;
    private AlertDialog activeDialog;
    private TextView consumedCalorieText, selectedDayText, weekDatesText;
    /**
     * playAnimation reads these three: the remaining figure is dailyCalorieGoal -
     * consumedCalories, and initialCalorieGoal caps how far the chart is filled.
     */
    private int consumedCalories = 0, initialCalorieGoal, dailyCalorieGoal;
    private RecyclerView dateRecyclerView, nutrientRecyclerView, mealNutrientRecyclerView;
    private LinearLayout helpForDietPlanLayout;
    @Inject
    public LoadingHelper loadingIndicator;
    private MealPlanner mealPlanGenerator;
    private String foodType;
    private NumberFormat numberFormat;
    private Activity hostActivity;
    /**
     * Weekday names toggled in the paste dialog. The copy dialog and onActivateConfirmed clear it,
     * so a new paste starts from an empty selection.
     */
    private List<String> selectedPasteDays = new ArrayList<>();
    /**
     * Removed from the paste targets and sent as the selected_day extra. Removal only happens when
     * it equals an entry of week_days_array exactly.
     */
    private String selectedDay = "Monday";
    private int mealCounter = 0;
    /**
     * Key for loadPlans, for the per-date activation flag in AppPrefs, and for intent extras.
     * Every writer formats it with "dd MMM yyyy" and the default locale, so stored plans are
     * looked up with the same month abbreviations they were saved with.
     */
    private String selectedDate;
    @Inject
    public DietPlanDao dietPlanDao;
    @Inject
    public APIInterfaceForPost postApi;
    @Inject
    public ApiInterface apiInterface;
    @Inject
    public AppDatabase appDatabase;
    @Inject
    public FoodDetailDao foodDiaryRepository;
    @Inject
    public StepsAndExerciseDao nutritionRepository;
    
    @Inject
    public RecipesPresenter recipeStore;
    @Inject
    public PlannerConfig dietPlanSettings;
    /**
     * currentFoodList is replaced wholesale by showPlan. copiedPlanItems grows through addAll in
     * the copy dialog and is emptied only after a paste, so copying twice before pasting holds the
     * day's items twice.
     */
    private List<DietAndExercisePlan> currentFoodList = new ArrayList<>(), copiedPlanItems = new ArrayList<>();

    /**
     * Built in onCreateView from injected DAOs and APIs, then handed to
     * mealPlanGenerator.loadBreakfast when a day is synced to the food diary.
     */
    private MealPlanLoader dietPlanAdder;
    private List<DietAndExercisePlan> pendingItems = new ArrayList<>();
    private FoodRepository diarySyncCallback;
    private Toolbar toolbar;
    @Inject
    public MealPlanPresenter mealPlannerPresenter;
    /**
     * startCalendar and endCalendar bound the shown week and are moved by showPreviousWeek and
     * showNextWeek. activeDateCalendar is only the working calendar of setupCurrentWeek.
     */
    private Calendar startCalendar = Calendar.getInstance(), endCalendar = Calendar.getInstance(), activeDateCalendar;
    /**
     * Holds the seven dates of the shown week. generateRecipesForWeek and copyPreviousWeekData
     * index it from 0 to 6 and need all seven entries.
     */
    private ArrayList<Date> weekDates;
    /**
     * The first generate request goes through mealPlanGenerator.initialize and sets this flag in
     * its callback; later requests skip initialization.
     */
    private boolean weekRecipesGenerated = false;
    private String selectedLabel;

    /**
     * Explains the diary sync once. "Got it" sets add_sync_dialog, so the toolbar result item
     * syncs directly next time. The success message appears after a fixed 5 s whether or not
     * loadBreakfast has finished.
     */
    private void showSyncDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View dialogLayout = LayoutInflater.from(getContext()).inflate(R.layout.raise_sync_dialog, null);
        builder.setView(dialogLayout);
        AlertDialog alertDialog;
        alertDialog = builder.create();

        dialogLayout.findViewById(R.id.got_it).setOnClickListener(v -> {
            AppPrefs.putBoolean("add_sync_dialog", true);
            alertDialog.dismiss();
            // An empty currentFoodList means showPlan found nothing for selectedDate, so there is
            // nothing to push into the diary.
            if (currentFoodList.size() > 0) {
                loadingIndicator.show(hostActivity);
                messageHelper.showMessage("Please wait..Adding data into " + selectedDate, "OK");

                mealPlanGenerator.loadBreakfast(selectedDate, dietPlanAdder, diarySyncCallback);
                new Handler().postDelayed(() -> {
                    loadingIndicator.hide();
                    messageHelper.showMessage("Data added into food diary for " + selectedDate, "OK");
                }, 5000);
            } else {
                messageHelper.showMessage("No food found for selected " + selectedDate, "OK");
            }
        });
        alertDialog.show();
    }

    /**
     * Builds a grid of weekday names without the current day. Taps toggle membership in
     * selectedPasteDays, and the paste button copies currentFoodList onto the chosen days.
     */
    private void showPasteDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = (LayoutInflater) requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.paste_data_dialog, null);
        Button pasteButton = layout.findViewById(R.id.paste_button);
        Button cancelButton = layout.findViewById(R.id.cancel_action);
        GridView recyclerView = layout.findViewById(R.id.days_data_recyclerview);
        String[] foodDays = getResources().getStringArray(R.array.week_days_array);
        List<String> foodDayList = new ArrayList<>(Arrays.asList(foodDays));
        // List.remove(Object) drops the first equal string. If selectedDay is not in the array,
        // all seven days stay selectable, and onPasteDayConfirmed removes it again later.
        foodDayList.remove(selectedDay);
        
        DaysListAdapter daysListAdapter = new DaysListAdapter(requireActivity(), foodDayList);
        recyclerView.setAdapter(daysListAdapter);

        recyclerView.setOnItemClickListener((parent, view, position, id) -> onPasteDayItemClicked(foodDayList, daysListAdapter, parent, view, position, id));
        pasteButton.setOnClickListener(view -> onPasteDayConfirmed(view));

        cancelButton.setOnClickListener(view -> onPasteDayCancelled(view));


        builder.setView(layout);
        // Kept in a field so the paste and cancel handlers can dismiss it; opening the dialog
        // again replaces the reference.
        activeDialog = builder.create();
        activeDialog.show();


    }


    /**
     * Called when each calorie chart event ends, with the remaining-calorie text. setFillAfter
     * keeps the animation's final alpha applied after its 500 ms run.
     */
    private void fadeView(boolean fadeIn, View view) {

        AlphaAnimation animation = new AlphaAnimation(1f, 1f);
        animation.setDuration(500);
        animation.setFillAfter(true);
        view.startAnimation(animation);


    }

    /**
     * Presenter callback after loadPlans. Replacing currentFoodList here is what later copy, sync,
     * activate and paste actions see. The meal adapter gets its keys in the map's keySet iteration
     * order.
     */
    @Override
    public void showPlan(Callback callback) {
        currentFoodList = callback.getAllFoodList();
        NutrientPlannerAdapter mAdapter = new NutrientPlannerAdapter(requireActivity(), callback.getMealPNutriObjList());
        nutrientRecyclerView.setAdapter(mAdapter);
        List<String> keyList = new ArrayList<>(callback.getMap().keySet());
        MealPlannerAdapter nlAdapter = new MealPlannerAdapter(requireActivity(), keyList, callback.getMap());
        mealNutrientRecyclerView.setAdapter(nlAdapter);
    }

    /**
     * Reached through mealTypeListener with "Breakfast", "Lunch", "Snacs" or "Dinner". It
     * regenerates that meal for selectedDate and reloads the day after a fixed 5 s.
     */
    @Override
    public void onGenerateRecipe(String mealType) {
        loadingIndicator.show(hostActivity);
        messageHelper.showMessage("Generating recipe, Please wait...", "OK");
        mealPlanGenerator.refreshMeal(hostActivity, selectedDate, mealType, dietPlanDao);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadingIndicator.hide();
                // The loader is hidden first, even after detach. Then the isAdded check stops
                // requireActivity from throwing when the fragment has left its host during the
                // delay.
                if (!isAdded()) return;
                mealPlannerPresenter.loadPlans(selectedDate, requireActivity());
            }
        }, 5000);
    }


    /**
     * Reads the activation flag that the activate paths store under the selectedDate key. Both
     * outcomes hide the activate button, empty the cached list and reload the date, so showPlan
     * refills currentFoodList when the screen returns.
     */
    @Override
    public void onResume() {
        super.onResume();

        boolean isActivated = AppPrefs.getBoolean(selectedDate, false);
        if (isActivated) {
            activateButton.setVisibility(View.GONE);
            currentFoodList.clear();


            mealPlannerPresenter.loadPlans(selectedDate, requireActivity());
        } else {

            activateButton.setVisibility(View.GONE);
            currentFoodList.clear();
            mealPlannerPresenter.loadPlans(selectedDate, requireActivity());
        }
    }


    /**
     * Event bus handler on the main thread; it is registered in onStart and unregistered in onStop.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MealAction event) {
        // "recipe" opens the recipe screen, "food" opens add-food for the event's meal type, and
        // any other action type regenerates that meal. A null action type would throw on equals.
        if (event.getActionType().equals("recipe")) {
            openRecipeForMeal();

        } else if (event.getActionType().equals("food")) {
            openAddFoodForMeal(event.getMealType());

        } else {
            handleMealTypeSelection(event.getMealType());
        }

    }

    /**
     * Maps the diet tag to the meal name used for regeneration, for example "snacs_diet" to
     * "Snacs". Unknown tags fall back to "Breakfast". Until add_replace_dialog is set, the
     * explanation dialog runs first and does the same mapping itself.
     */
    private void handleMealTypeSelection(String mealTypeTag) {
        if (AppPrefs.getBoolean("add_replace_dialog", false)) {
            String mealType;
            if (mealTypeTag.equals("breakfast_diet")) {
                mealType = "Breakfast";
            } else if (mealTypeTag.equals("lunch_diet")) {
                mealType = "Lunch";
            } else if (mealTypeTag.equals("snacs_diet")) {
                mealType = "Snacs";
            } else if (mealTypeTag.equals("dinner_diet")) {
                mealType = "Dinner";
            } else {
                mealType = "Breakfast";
            }
            mealTypeListener.onGenerateRecipe(mealType);

        } else {
            showReplaceDialog(mealTypeTag);
        }

    }

    /**
     * First-use path for regeneration: "Got it" stores add_replace_dialog so
     * handleMealTypeSelection skips this dialog afterwards, then it maps the tag exactly as
     * handleMealTypeSelection does.
     */
    private void showReplaceDialog(String mealTypeTag) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View dialogLayout = LayoutInflater.from(getContext()).inflate(R.layout.raise_replace_dialog, null);
        builder.setView(dialogLayout);
        AlertDialog alertDialog;
        alertDialog = builder.create();
        dialogLayout.findViewById(R.id.got_it).setOnClickListener(v -> {

            AppPrefs.putBoolean("add_replace_dialog", true);

            alertDialog.dismiss();

            String mealType;
            if (mealTypeTag.equals("breakfast_diet")) {
                mealType = "Breakfast";
            } else if (mealTypeTag.equals("lunch_diet")) {
                mealType = "Lunch";
            } else if (mealTypeTag.equals("snacs_diet")) {
                mealType = "Snacs";
            } else if (mealTypeTag.equals("dinner_diet")) {
                mealType = "Dinner";
            } else {
                mealType = "Breakfast";
            }

            mealTypeListener.onGenerateRecipe(mealType);

        });
        alertDialog.show();

    }

    /**
     * First-use confirmation for activation. It stores activate_dialog so the activate button acts
     * directly next time, marks the personalised plan active, sets the flag keyed by selectedDate
     * that onResume reads, and hides the activate button.
     */
    private void showActivateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View dialogLayout = LayoutInflater.from(getContext()).inflate(R.layout.raise_activate_dialog, null);
        builder.setView(dialogLayout);
        AlertDialog alertDialog;
        alertDialog = builder.create();
        dialogLayout.findViewById(R.id.got_it).setOnClickListener(v -> {

            alertDialog.dismiss();
            AppPrefs.putBoolean("activate_dialog", true);
            Prefs.setIsPersonalisedDietPlanActivated(requireActivity(), true);
            AppPrefs.putBoolean(selectedDate, true);
            AppPrefs.putBoolean("new_plan_created", true);
            messageHelper.showMessage("Meal plan activated for selected day ", "OK");
            rootView.findViewById(R.id.activate).setVisibility(View.GONE);


        });
        alertDialog.show();

    }

    @Override
    public void onStart() {
        super.onStart();
        // Register for MealAction events only while between onStart and onStop.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppInitializer.initialize(getActivity());

    }

    private ScreenTracker screenTracker;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);


        // The tracker is created in onAttach and stopped in onDetach; onDetach assumes onAttach ran first.
        screenTracker = new ScreenTracker(getActivity(), "WeeklyMealPlannerFragment");
        if (screenTracker.isEnabled()) {
            screenTracker.start();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (screenTracker.isEnabled()) {
            screenTracker.stop();
        }
    }

    /**
     * Once add_food_dialog is set, starts AddFoodNewActivity directly; before that,
     * showAddFoodDialog sets the flag and does the same. Unlike regeneration, an unknown tag falls
     * back to dinner_diet/"Dinner".
     */
    private void openAddFoodForMeal(String mealTypeTg) {
        if (AppPrefs.getBoolean("add_food_dialog", false)) {
            AppPrefs.getString("nation", "");
            Intent intent = new Intent(getActivity(), AddFoodNewActivity.class);
            intent.putExtra("tag", getTag());
            intent.putExtra("type_of_recipe", "Food");
            intent.putExtra("selected_day", selectedDay);
            intent.putExtra("selected_date", selectedDate);
            String mealType = "Breakfast";
            if (mealTypeTg.equals("breakfast_diet")) {
                intent.putExtra("diet_type", "breakfast_diet");
                mealType = "Breakfast";
            } else if (mealTypeTg.equals("lunch_diet")) {
                intent.putExtra("diet_type", "lunch_diet");
                mealType = "Lunch";
            } else if (mealTypeTg.equals("snacs_diet")) {
                intent.putExtra("diet_type", "snacs_diet");
                mealType = "Snacs";
            } else if (mealTypeTg.equals("dinner_diet")) {
                intent.putExtra("diet_type", "dinner_diet");
                mealType = "Dinner";
            } else {
                intent.putExtra("diet_type", "dinner_diet");
                mealType = "Dinner";
            }
            intent.putExtra("diet_tag", mealType);
            intent.putExtra("tag", getTag());
            startActivity(intent);
        } else {
            showAddFoodDialog(mealTypeTg);
        }
    }

    /**
     * Both this path and showAddRecipeDialog send diet_type "breakfast_diet" whatever meal the
     * event named.
     */
    private void openRecipeForMeal() {
        if (AppPrefs.getBoolean("add_recipe_dialog", false)) {
            Intent intent = new Intent(getContext(), RecipeActivity.class);
            intent.putExtra("tag", getTag());
            intent.putExtra("selected_day", selectedDay);
            intent.putExtra("selected_date", selectedDate);
            intent.putExtra("diet_type", "breakfast_diet");
            startActivity(intent);
        } else {
            showAddRecipeDialog();
        }
    }


    /**
     * Sets add_food_dialog before building the same intent as openAddFoodForMeal, so the next
     * add-food event goes straight to the activity.
     */
    private void showAddFoodDialog(String mealTypeTg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View dialogLayout = LayoutInflater.from(getContext()).inflate(R.layout.raise_add_food_dialog, null);
        builder.setView(dialogLayout);
        AlertDialog alertDialog;
        alertDialog = builder.create();
        dialogLayout.findViewById(R.id.got_it).setOnClickListener(v -> {

            String mealType = "Breakfast";

            AppPrefs.getString("nation", "");
            AppPrefs.putBoolean("add_food_dialog", true);
            alertDialog.dismiss();
            Intent intent = new Intent(getContext(), AddFoodNewActivity.class);
            intent.putExtra("selected_day", selectedDay);
            intent.putExtra("selected_date", selectedDate);
            intent.putExtra("type_of_recipe", "Food");
            if (mealTypeTg.equals("breakfast_diet")) {
                intent.putExtra("diet_type", "breakfast_diet");
                mealType = "Breakfast";
            } else if (mealTypeTg.equals("lunch_diet")) {
                intent.putExtra("diet_type", "lunch_diet");
                mealType = "Lunch";
            } else if (mealTypeTg.equals("snacs_diet")) {
                mealType = "Snacs";
                intent.putExtra("diet_type", "snacs_diet");
            } else if (mealTypeTg.equals("dinner_diet")) {
                intent.putExtra("diet_type", "dinner_diet");
                mealType = "Dinner";
            } else {
                mealType = "Dinner";
                intent.putExtra("diet_type", "dinner_diet");
            }
            intent.putExtra("diet_tag", mealType);
            intent.putExtra("tag", getTag());
            startActivity(intent);

        });
        alertDialog.show();

    }

    /**
     * Sets add_recipe_dialog, then opens RecipeActivity with the same extras as openRecipeForMeal.
     */
    private void showAddRecipeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View dialogLayout = LayoutInflater.from(getContext()).inflate(R.layout.raise_add_recipe_dialog, null);
        builder.setView(dialogLayout);
        AlertDialog alertDialog;
        alertDialog = builder.create();
        dialogLayout.findViewById(R.id.got_it).setOnClickListener(v -> {

            AppPrefs.putBoolean("add_recipe_dialog", true);
            alertDialog.dismiss();
            Intent intent = new Intent(getContext(), RecipeActivity.class);
            intent.putExtra("tag", getTag());
            intent.putExtra("selected_day", selectedDay);
            intent.putExtra("selected_date", selectedDate);
            intent.putExtra("diet_type", "breakfast_diet");
            getContext().startActivity(intent);


        });
        alertDialog.show();

    }

    /**
     * "Got it" stores add_copy_dialog and resets the paste selection. It appends the current day's
     * items to copiedPlanItems and reveals the paste button only when the day has items.
     */
    private void showCopyDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View dialogLayout = LayoutInflater.from(getContext()).inflate(R.layout.raise_copy_dialog, null);
        builder.setView(dialogLayout);
        AlertDialog alertDialog;
        alertDialog = builder.create();
        dialogLayout.findViewById(R.id.got_it).setOnClickListener(v -> {

            AppPrefs.putBoolean("add_copy_dialog", true);
            alertDialog.dismiss();
            selectedPasteDays.clear();
            if (currentFoodList.size() > 0) {
                copiedPlanItems.addAll(currentFoodList);
                messageHelper.showMessage("Data copied", "OK");
                pasteDayButton.setVisibility(View.VISIBLE);
            } else {
                messageHelper.showMessage(getString(R.string.plz_add_food_first), getString(R.string.ok));
            }

        });
        alertDialog.show();

    }

    /**
     * Confirmation for both the reset and exit menu items; the delete button leads to
     * onResetConfirmed.
     */
    private void showResetDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(hostActivity);
        LayoutInflater inflater = (LayoutInflater) requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.delete_diet_dialog, null);
        Button btnOk = layout.findViewById(R.id.delete);
        Button btnCancel = layout.findViewById(R.id.no);
        builder.setView(layout);
        AlertDialog alertDialog;
        alertDialog = builder.create();
        btnOk.setOnClickListener(view -> onResetConfirmed(alertDialog, view));

        btnCancel.setOnClickListener(view -> dismissResetDialog(alertDialog, view));
        alertDialog.show();
    }

    private static void dismissResetDialog(AlertDialog alertDialog, View view) {
        alertDialog.dismiss();
    }

    /**
     * Deletes every stored plan and clears the plan preferences: the selected queries, the
     * personalised flag, new_plan_created and pl_activated. It then restarts NewMainActivity and
     * finishes the host, so nothing in this fragment runs after it.
     */
    private void onResetConfirmed(AlertDialog alertDialog, View view) {
        alertDialog.dismiss();
        mealPlannerPresenter.deleteAllPlans();
        Prefs.setSelectedQueriesDietPlan(requireActivity(), null);
        Prefs.setIsPersonalisedDietPlanActivated(requireActivity(), false);
        AppPrefs.putBoolean("new_plan_created", false);
        AppPrefs.putBoolean("pl_activated", false);
        startActivity(!AppPrefs.getBoolean("is_fresh_user", false) ? new Intent(getActivity(), NewMainActivity.class)
                : new Intent(getActivity(), NewMainActivity.class));
        hostActivity.finish();
    }

    /**
     * Shown by onActivatePlan; confirming goes on to the paste dialog rather than activating
     * anything directly.
     */
    private void showActivateDietDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(hostActivity);
        LayoutInflater inflater = (LayoutInflater) requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.activate_diet_dialog, null);
        Button btnOk = layout.findViewById(R.id.delete);
        Button btnCancel = layout.findViewById(R.id.no);
        builder.setView(layout);
        AlertDialog alertDialog;
        alertDialog = builder.create();
        btnOk.setOnClickListener(view -> onActivateConfirmed(alertDialog, view));

        btnCancel.setOnClickListener(view -> dismissActivateDialog(alertDialog, view));
        alertDialog.show();
    }

    /**
     * Clears the previous selection before opening the grid so earlier taps don't carry over.
     */
    private void onActivateConfirmed(AlertDialog alertDialog, View view) {
        alertDialog.dismiss();
        selectedPasteDays.clear();
        showPasteDialog();
    }

    private static void dismissActivateDialog(AlertDialog alertDialog, View view) {
        alertDialog.dismiss();
    }


    /**
     * Regenerates the whole shown week in two passes: every day's plans are deleted first, then
     * reloadPlan runs for each day. After a fixed 4 s it hides the loader and shows either today
     * or the first day of the week.
     */
    private void generateRecipesForWeek() {
        for (int i = 0; i < 7; i++) {
            Calendar selectedCalendar = Calendar.getInstance();
            selectedCalendar.setTime(weekDates.get(i));
            // The per-day key has to match the "dd MMM yyyy" format used for selectedDate and by
            // loadPlansForDates, or the delete would miss the stored rows.
            String selectedDate = new SimpleDateFormat("dd MMM yyyy").format(selectedCalendar.getTime());
            mealPlannerPresenter.deletePlansForDay(selectedDate);


        }

        for (int i = 0; i < 7; i++) {
            Calendar selectedCalendar = Calendar.getInstance();
            selectedCalendar.setTime(weekDates.get(i));
            String selecetdDate = new SimpleDateFormat("dd MMM yyyy").format(selectedCalendar.getTime());

            System.out.println("selected date is " + selecetdDate);
            mealPlanGenerator.reloadPlan(getActivity(), selecetdDate, dietPlanDao, recipeStore);
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadingIndicator.hide();
                if (!isAdded()) return;
                String startDateOfPlan = AppPrefs.getString("plan_start_date", "");

                Date currentDate = new Date();
                Date serverStartDate = new Date();
                if (!startDateOfPlan.equals("")) {
                    try {
                        serverStartDate = new SimpleDateFormat("dd-MM-yyyy").parse(startDateOfPlan);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }


                }
                if (!startDateOfPlan.equals("")) {
                    viewResultButton.setText("RE-GENERATE WEEK");

                    hasGeneratedPlan = true;

                    // Date.after and before compare full instants, and weekDates entries carry the
                    // time of day they were built with. Today counts as inside only when it lies
                    // strictly between the first and last stored instants; otherwise the first day
                    // is shown. On the first day itself that fallback is the same date.
                    if (currentDate.after(weekDates.get(0)) && currentDate.before(weekDates.get(weekDates.size() - 1))) {
                        selectedDate = new SimpleDateFormat("dd MMM yyyy").format(currentDate);

                        mealPlannerPresenter.loadPlans(selectedDate, requireActivity());
                        selectedDayText.setText("Your meal plan for " + new SimpleDateFormat("EEE, dd MMM").format(currentDate));
                    } else {
                        selectedDate = new SimpleDateFormat("dd MMM yyyy").format(weekDates.get(0));

                        mealPlannerPresenter.loadPlans(selectedDate, requireActivity());
                        selectedDayText.setText("Your meal plan for " + new SimpleDateFormat("EEE, dd MMM").format(weekDates.get(0)));
                    }


                } else {
                    viewResultButton.setText("RE-GENERATE WEEK");

                    hasGeneratedPlan = true;

                    if (currentDate.after(weekDates.get(0)) && currentDate.before(weekDates.get(weekDates.size() - 1))) {
                        selectedDate = new SimpleDateFormat("dd MMM yyyy").format(currentDate);
                        mealPlannerPresenter.loadPlans(selectedDate, requireActivity());
                        selectedDayText.setText("Your meal plan for " + new SimpleDateFormat("EEE, dd MMM").format(currentDate));
                    } else {
                        selectedDate = new SimpleDateFormat("dd MMM yyyy").format(weekDates.get(0));
                        mealPlannerPresenter.loadPlans(selectedDate, requireActivity());
                        selectedDayText.setText("Your meal plan for " + new SimpleDateFormat("EEE, dd MMM").format(weekDates.get(0)));
                    }

                }

            }
        }, 4000);
    }


    /**
     * The confirm button leads to onGenerateConfirmed; cancel only dismisses.
     */
    private void showGenerateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(hostActivity);
        LayoutInflater inflater = (LayoutInflater) requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.genarte_dialog, null);
        Button btnOk = layout.findViewById(R.id.delete);
        Button btnCancel = layout.findViewById(R.id.no);
        builder.setView(layout);
        AlertDialog alertDialog;
        alertDialog = builder.create();
        btnOk.setOnClickListener(view -> onGenerateConfirmed(alertDialog, view));

        btnCancel.setOnClickListener(view -> dismissGenerateDialog(alertDialog, view));
        alertDialog.show();


    }

    /**
     * Toolbar navigation finishes the whole host activity instead of popping a fragment.
     */
    private void onNavigateUp(View view) {
        hostActivity.finish();
    }

    /**
     * Purchased users get the grocery screen with weekDates serialized by Gson into the "dates"
     * extra; everyone else is sent to the purchase screen.
     */
    private void openMealAnalysis(View view) {
        AnalyticsLogger.logEvent("grocery_meal_planner_clicked", "");
        if (Prefs.getIsAppPurchased(getActivity())) {

            Intent intent = new Intent(getActivity(), GroceryListActivity.class);
            Gson gson = new Gson();
            String daysData = gson.toJson(weekDates);
            intent.putExtra("dates", daysData);
            startActivity(intent);

        } else {
            startActivity(new Intent(getActivity(), BuyNowPageNonIndianActivity.class));
        }

    }

    /**
     * The view_result button always asks for confirmation before regenerating the week.
     */
    private void onViewResultClicked(View view) {
        AnalyticsLogger.logEvent("generate_prev_week_meal_planner", "");

        showGenerateDialog();

    }

    private void onCopyThisDayClicked(View view) {
        showCopyDialog();
    }

    /**
     * Saves the copied items under selectedDate, then after a fixed 2 s empties both lists and
     * reloads the day. The hide call runs even if the fragment was detached, and only the reload
     * is skipped then.
     */
    private void onChangeGoalClicked(View view) {
        AnalyticsLogger.logEvent("paste_meal_planner_clicked", "");
        if (copiedPlanItems.size() > 0) {
            mealPlannerPresenter.saveDayPlans(copiedPlanItems, selectedDate);
            messageHelper.showMessage("Adding data, please wait...", "OK");
            loadingIndicator.show(hostActivity);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    currentFoodList.clear();
                    copiedPlanItems.clear();
                    loadingIndicator.hide();
                    if (!isAdded()) return;
                    mealPlannerPresenter.loadPlans(selectedDate, requireActivity());
                }
            }, 2000);


        } else {
            messageHelper.showMessage("Please copy first before paste...", "OK");
        }

    }

    /**
     * Keeps selectedPasteDays and the adapter's highlight in step. Both toggle on the same
     * position, so a second tap on a day removes it from both.
     */
    private void onPasteDayItemClicked(List<String> foodDayList, DaysListAdapter daysListAdapter, AdapterView<?> parent, View view, int position, long id) {
        if (selectedPasteDays.contains(foodDayList.get(position))) {
            selectedPasteDays.remove(foodDayList.get(position));
        } else {
            selectedPasteDays.add(foodDayList.get(position));
        }
        daysListAdapter.toggleSelection(position);
    }

    /**
     * Drops the current day from the selection if present, then copies the current list onto
     * each chosen day.
     */
    private void onPasteDayConfirmed(View view) {
        activeDialog.dismiss();
        if (selectedPasteDays.contains(selectedDay)) {
            selectedPasteDays.remove(selectedDay);
        }

        // Pastes currentFoodList, the day on screen, not copiedPlanItems.
        mealPlannerPresenter.copyPlanToDays(currentFoodList, selectedPasteDays);

    }

    private void onPasteDayCancelled(View view) {
        activeDialog.dismiss();
    }

    /**
     * Shown when another diet plan is already saved. Delete clears that saved flag and asks the
     * presenter to load the week with true.
     */
    private void showChangePlanDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(hostActivity);
        LayoutInflater inflater = LayoutInflater.from(hostActivity);
        View layout = inflater.inflate(R.layout.change_plan_dialog, null);
        TextView foodStatusLabel = layout.findViewById(R.id.food_alert_desc);
        foodStatusLabel.setText("You are already on other diet plan, Are you sure you want delete other diet plan?");
        builder.setView(layout);
        AlertDialog alertDialog;
        alertDialog = builder.create();
        layout.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Prefs.setIsNewDietPlansaved(requireActivity(), false);
                mealPlannerPresenter.loadWeek(true);
                alertDialog.dismiss();


            }
        });


        alertDialog.show();

    }

    /**
     * Set to true, together with the RE-GENERATE WEEK label, whenever a plan is found for the week
     * or a date is picked.
     */
    private boolean hasGeneratedPlan;


    /**
     * Runs copyPreviousWeekData on an io thread and delivers the result on the main thread. onNext
     * hides the loader that replacePreviousWeek showed and reloads selectedDate. onError is empty,
     * so a failed copy leaves the loader showing.
     */
    private void copyPreviousWeek() {


        rx.Observable.fromCallable(new Callable<Boolean>() {
                    @Override
                    public Boolean call() throws Exception {
                        return copyPreviousWeekData();
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new rx.Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Boolean response) {

                        // The fragment may be detached by the time the background copy ends;
                        // without this check requireActivity() and the dialogs would be used with no host.
                        if (isAdded() && getActivity() != null) {
                            loadingIndicator.hide();
                            messageHelper.showMessage("Plan Copied from Previous Week", "OK");
                            mealPlannerPresenter.loadPlans(selectedDate, requireActivity());
                        }

                    }
                });

    }

    /**
     * Numeric "dd-MM-yyyy" strings are used here only so today can be found by string equality,
     * ignoring time of day.
     */
    private List<String> formatDates(ArrayList<Date> dates) {
        List<String> formatedDates = new ArrayList<>();
        for (int i = 0; i < dates.size(); i++) {
            formatedDates.add(new SimpleDateFormat("dd-MM-yyyy").format(dates.get(i)));
        }

        return formatedDates;
    }

    /**
     * Picks the highlighted cell. For a week of days 12 to 18 with today the 15th, today is
     * strictly inside, indexOf finds "15-..." at position 3, and that cell is selected; otherwise
     * position 0 is.
     */
    private void setupDateRecycler(ArrayList<Date> dates) {
        CalendarAdapter rAdapter = new CalendarAdapter(dates);

        Date current = new Date();

        List<String> formatedDates = formatDates(dates);
        String currentFormatedDate = new SimpleDateFormat("dd-MM-yyyy").format(current);
        int seletedIndex;
        // Highlight today when it falls inside the shown week
        if (current.after(dates.get(0)) && current.before(dates.get(dates.size() - 1))) {
            seletedIndex = formatedDates.indexOf(currentFormatedDate);

        } else {
            seletedIndex = 0;
        }

        rAdapter.setSelectedPosition(seletedIndex);


        // Tapping a date makes it the working date: it is reformatted to "dd MMM yyyy", loaded,
        // and written into the heading.
        rAdapter.setDateSelectedListener(date -> {
            viewResultButton.setText("RE-GENERATE WEEK");
            hasGeneratedPlan = true;
            SimpleDateFormat defRes = new SimpleDateFormat("dd MMM yyyy");
            selectedDate = defRes.format(date);
            mealPlannerPresenter.loadPlans(selectedDate, requireActivity());
            DateFormat sdf = new SimpleDateFormat("EEE, dd MMM");
            selectedDayText.setText("Your meal plan for " + sdf.format(date));
        });

        dateRecyclerView.setAdapter(rAdapter);
    }

    /**
     * Steps startCalendar back one day seven times, so the list is built newest first. The first
     * step also moves endCalendar to the day before the old start. If the old start was day 12,
     * the dates run 11 down to 5 and the label reads "5 - 11". The list is then reversed so index
     * 0 is the earliest day.
     */
    private void showPreviousWeek() {
        DateFormat sdf = new SimpleDateFormat("dd MMM");
        List<String> daysString = new ArrayList<>();
        weekDates = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            startCalendar.add(Calendar.DATE, -1);

            if (i == 0) {
                endCalendar.setTime(startCalendar.getTime());
            }


            String strDate = sdf.format(startCalendar.getTime());


            daysString.add(strDate);
            Date currentDate = startCalendar.getTime();
            weekDates.add(currentDate);
        }
        setupDateRecycler(weekDates);
        weekDatesText.setText(daysString.get(daysString.size() - 1) + " - " + daysString.get(0));
        Collections.reverse(weekDates);
        Date currentDate = weekDates.get(0);
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy");
        selectedDate = dateFormat.format(currentDate);
        // default load first item
        DateFormat dayFormat = new SimpleDateFormat("EEE, dd MMM");
        Date firstDate = weekDates.get(0);
        selectedDayText.setText("Your meal plan for " + dayFormat.format(firstDate));
        mealPlannerPresenter.loadPlans(selectedDate, requireActivity());

    }

    /**
     * Steps endCalendar forward seven days, and the first step moves startCalendar too. An old end
     * of day 11 gives days 12 to 18 in ascending order. loadPlansForDates can then jump the
     * selection to today when the week has plans.
     */
    private void showNextWeek() {
        DateFormat sdf = new SimpleDateFormat("dd MMM");
        List<String> daysString = new ArrayList<>();
        weekDates = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            endCalendar.add(Calendar.DATE, 1);
            if (i == 0) {
                startCalendar.setTime(endCalendar.getTime());
            }
            String strDate = sdf.format(endCalendar.getTime());

            daysString.add(strDate);
            Date currentDate = endCalendar.getTime();
            weekDates.add(currentDate);
        }
        setupDateRecycler(weekDates);
        loadPlansForDates(weekDates);
        weekDatesText.setText(daysString.get(0) + " - " + daysString.get(daysString.size() - 1));
        Date currentDate = weekDates.get(0);
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy");
        selectedDate = dateFormat.format(currentDate);
        DateFormat dayFormat = new SimpleDateFormat("EEE, dd MMM");
        Date firstDate = weekDates.get(0);
        selectedDayText.setText("Your meal plan for " + dayFormat.format(firstDate));

        mealPlannerPresenter.loadPlans(selectedDate, requireActivity());

    }

    /**
     * Chooses the first day of the week. It starts from Sunday of the current week, or uses
     * plan_start_date ("dd-MM-yyyy") when that is today or later. A start more than seven whole
     * days in the past makes the week begin today. If parsing fails, planStartDate stays at now
     * and matches today's string, so the week begins today.
     */
    private void setupCurrentWeek() {
        String startDateOfPlan = AppPrefs.getString("plan_start_date", "");
        Date planStartDate = new Date();
        if (!startDateOfPlan.equals("")) {
            try {
                planStartDate = new SimpleDateFormat("dd-MM-yyyy").parse(startDateOfPlan);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        DateFormat sdf = new SimpleDateFormat("dd MMM");
        activeDateCalendar = Calendar.getInstance();
        activeDateCalendar.setFirstDayOfWeek(Calendar.SUNDAY);
        // With Sunday as first day of week, setting DAY_OF_WEEK to SUNDAY moves the calendar to
        // the Sunday of the current week.
        activeDateCalendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        Date today = new Date();
        if (!startDateOfPlan.equals("") && planStartDate != null) {
            // A plan started more than a week ago shows the week starting today
            if (!planStartDate.after(today) && !new SimpleDateFormat("dd-MM-yyyy").format(today)
                    .equals(new SimpleDateFormat("dd-MM-yyyy").format(planStartDate))) {
                // TimeUnit.DAYS.convert truncates. A start seven days and 23 hours ago converts to
                // 7, which is not above 7, so the Sunday anchor is kept.
                long difference = Math.abs(today.getTime() - planStartDate.getTime());
                if (TimeUnit.DAYS.convert(difference, TimeUnit.MILLISECONDS) > 7L) {
                    activeDateCalendar.setTime(today);
                }
            } else {
                activeDateCalendar.setTime(planStartDate);
            }
        }
        // One day back because the loop advances before recording. An anchor of day 12 becomes 11,
        // then the loop records 12 to 18, and start and end calendars land on 12 and 18.
        activeDateCalendar.add(Calendar.DAY_OF_YEAR, -1);
        List<String> daysString = new ArrayList<>();
        String[] dayLabels = new String[7];
        weekDates = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            dayLabels[i] = sdf.format(activeDateCalendar.getTime());
            activeDateCalendar.add(Calendar.DATE, 1);
            if (i == 0) {
                startCalendar.setTime(activeDateCalendar.getTime());
            }
            if (i == 6) {
                endCalendar.setTime(activeDateCalendar.getTime());
            }
            daysString.add(sdf.format(activeDateCalendar.getTime()));
            weekDates.add(activeDateCalendar.getTime());
        }
        setupDateRecycler(weekDates);
        loadPlansForDates(weekDates);
        weekDatesText.setText(daysString.get(0) + " - " + daysString.get(daysString.size() - 1));
    }

    /**
     * Queries each of the seven dates on an io thread. Every non-empty day independently sets the
     * button label and re-selects today or the first day, so a week with several planned days
     * reloads the same date several times.
     */
    private void loadPlansForDates(ArrayList<Date> weekDates) {
        for (int i = 0; i < weekDates.size(); i++) {
            Date addedDate = weekDates.get(i);

            rx.Observable.fromCallable(new Callable<List<DietAndExercisePlan>>() {
                        @Override
                        public List<DietAndExercisePlan> call() throws Exception {
                            List<DietAndExercisePlan> dietList = dietPlanDao.getByDate(
                                    new SimpleDateFormat("dd MMM yyyy").format(addedDate)
                            );
                            return dietList;
                        }
                    }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                    .subscribe(new rx.Subscriber<List<DietAndExercisePlan>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(List<DietAndExercisePlan> response) {

                            if (isAdded() && getActivity() != null) {
                                if (response.size() > 0) {
                                    viewResultButton.setText("RE-GENERATE WEEK");

                                    hasGeneratedPlan = true;
                                    Date currentDate = new Date();
                                    if (currentDate.after(weekDates.get(0)) && currentDate.before(weekDates.get(weekDates.size() - 1))) {
                                        selectedDate = new SimpleDateFormat("dd MMM yyyy").format(currentDate);
                                        mealPlannerPresenter.loadPlans(selectedDate, requireActivity());
                                        selectedDayText.setText("Your meal plan for " + new SimpleDateFormat("EEE, dd MMM").format(currentDate));
                                    } else {
                                        selectedDate = new SimpleDateFormat("dd MMM yyyy").format(weekDates.get(0));
                                        mealPlannerPresenter.loadPlans(selectedDate, requireActivity());
                                        selectedDayText.setText("Your meal plan for " + new SimpleDateFormat("EEE, dd MMM").format(weekDates.get(0)));
                                    }
                                }
                            }

                        }
                    });
        }

    }

    /**
     * Queues one DecoView event that moves the given series to value after delay, over 500 ms. The
     * start listener records unit in selectedLabel. The end listener runs fadeView on textView
     * and, when isBoost is true, runs playAnimation again.
     */
    private void animateCalorieChart(DecoView decoView, int seriesIndex, float value, int delay, TextView textView, int image, String unit, int backDroprColor, boolean isBoost) {


        DecoEvent.ExecuteEventListener eventListener = new DecoEvent.ExecuteEventListener() {
            @Override
            public void onEventStart(DecoEvent decoEvent) {
                selectedLabel = unit;

            }

            @Override
            public void onEventEnd(DecoEvent decoEvent) {


                fadeView(false, textView);
                if (isBoost) {
                    playAnimation();
                }

            }
        };

        decoView.addEvent(new DecoEvent.Builder(value)
                .setIndex(seriesIndex)
                .setDelay(delay)
                .setDuration(500L)
                .setListener(eventListener).setColor(backDroprColor)
                .build()
        );

    }

    /**
     * Rebuilds the ring from scratch: a full background series spanning 0 to dailyCalorieGoal, and
     * a hidden calorie series starting at 0 whose index is kept for playAnimation. With a goal of
     * 0 or less, no series is added, so playAnimation returns early on decoView.isEmpty().
     */
    @Override
    protected void prepareAnimation() {
        updateVisibility(false);
        View rootView = getView();
        DecoView decoView = getDecoView();

        if (rootView == null || decoView == null) {
            return;
        }

        rootView.setBackgroundColor(Color.argb(255, 196, 196, 128));


        decoView.executeReset();
        decoView.deleteAll();


        dailyCalorieGoal = Prefs.getDailyCalorieValue(requireActivity());
        initialCalorieGoal = dailyCalorieGoal;
        if (dailyCalorieGoal > 0) {
            // Background
            SeriesItem seriesItem = new SeriesItem.Builder(darkShadowColor)
                    .setRange(0f, dailyCalorieGoal, dailyCalorieGoal)
                    .setCapRounded(true)
                    .setLineWidth(dpToPixels(17f))
                    .build();

            decoView.addSeries(seriesItem);
            SeriesItem calorieSeriesItem = new SeriesItem.Builder(whiteColor)
                    .setRange(0f, dailyCalorieGoal, 0f)
                    .setInitialVisibility(false)
                    .setLineWidth(dpToPixels(17f))
                    .setCapRounded(true)
                    .setSpinClockwise(true)
                    .build();
            calorieSeriesIndex = decoView.addSeries(calorieSeriesItem);

        }

    }

    private int calorieSeriesIndex;

    /**
     * Shows remaining calories, clamped at 0, and fills the ring with consumed calories capped at
     * the goal. With goal 2000 and 500 consumed, the text reads 1,500 in an English locale and the
     * ring moves to 500. With 2300 consumed, the text reads 0 and the ring stops at 2000.
     */
    @Override
    protected void playAnimation() {
        DecoView decoView = getDecoView();
        View rootView = getView();
        if (rootView == null || decoView == null || decoView.isEmpty()) {
            return;
        }
        TextView textView = rootView.findViewById(R.id.imageViewAvatar);
        textView.setTextColor(Color.WHITE);

        if (dailyCalorieGoal - consumedCalories > 0) {
            textView.setText(String.valueOf(numberFormat.format(dailyCalorieGoal - consumedCalories)));
        } else {
            textView.setText("0");

        }
        // calories consumed
        if (consumedCalories <= initialCalorieGoal) {
            animateCalorieChart(decoView, calorieSeriesIndex, consumedCalories, 1000, textView, R.drawable.ic_close, "Cycle %.0f Km", whiteColor, false);


        } else {
            animateCalorieChart(decoView, calorieSeriesIndex, initialCalorieGoal, 1000, textView, R.drawable.ic_close, "Cycle %.0f Km", whiteColor, false);
        }


    }

    @Override
    public void showIncompleteWeek(String message) {
        showEmptyMessage(message);
    }

    /**
     * Shows the add_data_to_all_days string resource. The isAdded guard keeps getString from
     * running without a host.
     */
    @Override
    public void showEmptyMessage(String errorMessage) {
        if (isAdded() && getActivity() != null) {
            messageHelper.showMessage(getString(R.string.add_data_to_all_days), getString(R.string.ok));
        }

    }

    /**
     * Both totals are weekly, and integer division by 7 gives daily figures: 8000 becomes 1142,
     * which is below 1150 and warns. A personalised plan needs only the 1150 minimum to be
     * activated. Otherwise the checks run in order: above the daily goal, below 1150, then for
     * maintain or gain below the goal. For maintain or gain, only an average exactly equal to the
     * goal, for example 1800 of 1800, reaches ViewResultsActivity.
     */
    @Override
    public void showCalories(int averageCalorieWorkout, int averageCalorie, boolean isPersonalised) {

        if (isAdded() && getActivity() != null) {
            if (isPersonalised) {
                // personalised diet plan
                if (averageCalorie / 7 < 1150) {
                    Toast.makeText(getActivity(), "Your weekly average calorie should be greater than 1150", Toast.LENGTH_LONG).show();
                    messageHelper.showMessage("Your weekly average calorie should be greater than 1150", getString(R.string.ok));

                } else {

                    Prefs.setIsPersonalisedDietPlanActivated(requireActivity(), true);
                    activateButton.setVisibility(View.GONE);
                    messageHelper.showMessage(getString(R.string.your_personalised_diet_plan_activated), getString(R.string.ok));
                }


            } else {
                averageCalorie = averageCalorie / 7;
                int dailyAverageCalorieWorkout = averageCalorieWorkout / 7;
                if (averageCalorie > Prefs.getDailyCalorieValue(requireActivity())) {
                    messageHelper.showMessage(getString(R.string.daily_goal_exceeds), getString(R.string.ok));

                } else if (averageCalorie < 1150) {
                    Toast.makeText(getActivity(), "Your weekly average calorie should be greater than 1150", Toast.LENGTH_LONG).show();
                    messageHelper.showMessage("Your weekly average calorie should be greater than 1150", getString(R.string.ok));

                } else if (Prefs.getWeightLossType(requireActivity()).equals("maintain_weight") || Prefs.getWeightLossType(requireActivity()).equals("gain_weight")) {
                    if (averageCalorie < Prefs.getDailyCalorieValue(requireActivity())) {
                        Toast.makeText(getActivity(), "Your weekly average calorie should be greater than your daily goal", Toast.LENGTH_LONG).show();
                        messageHelper.showMessage("Your weekly average calorie should be greater than your daily goal", getString(R.string.ok));


                    } else {
                        Intent intent = new Intent(getActivity(), ViewResultsActivity.class);
                        intent.putExtra("avg_calorie", averageCalorie);
                        intent.putExtra("avg_calorie_workout", dailyAverageCalorieWorkout);
                        startActivity(intent);

                    }
                } else {

                    Intent intent = new Intent(getActivity(), ViewResultsActivity.class);
                    intent.putExtra("avg_calorie", averageCalorie);
                    intent.putExtra("avg_calorie_workout", dailyAverageCalorieWorkout);
                    startActivity(intent);
                }
            }

        }

    }


    @Override
    public void onDataCleared() {

        if (isAdded() && getActivity() != null) {
            messageHelper.showMessage(getString(R.string.data_deleted_successfully), getString(R.string.ok));
            // After clearing, reloads the selected date, which is now empty.
            mealPlannerPresenter.loadPlans(selectedDate, requireActivity());
        }

    }

    /**
     * Stores the host used by the dialogs, the loader and finish(), and points mealTypeListener at
     * this fragment so regeneration requests return here.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.hostActivity = activity;
        mealTypeListener = MealPlanListFragment.this;

    }

    /**
     * true shows the loader and false hides it. Both are ignored after detach, since getActivity
     * is needed to show it.
     */
    @Override
    public void setLoading(boolean pullToRefresh) {

        if (isAdded() && getActivity() != null) {
            if (pullToRefresh) {
                loadingIndicator.show(getActivity());
            } else {
                loadingIndicator.hide();
            }
        }

    }

    /**
     * The message argument is not shown; the activate dialog explains the action by itself.
     */
    public void onActivatePlan(String message) {
        if (isAdded() && getActivity() != null) {
            showActivateDietDialog();
        }
    }

    /**
     * Creates helpers and binds views before any data is loaded. setupCurrentWeek is called last
     * because it writes to weekDatesText, dateRecyclerView, viewResultButton and selectedDayText,
     * and it calls the presenter, whose view must already be set.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        requireActivity().setTheme(R.style.AppThemeGreen);
        rootView = inflater.inflate(R.layout.weekly_meal_planner_generator_new, null);
        Bundle screenBundle = new Bundle();
        screenBundle.putString("screen_name", getClass().getSimpleName());
        screenBundle.putString("screen_class", getClass().getSimpleName());
        FirebaseAnalytics.getInstance(requireActivity()).logEvent("screen_view", screenBundle);
        requireActivity().getWindow().setStatusBarColor(getResources().getColor(R.color.cfast_orange));
        AnalyticsLogger.logEvent("weekly_meal_planner_screen", "");
        dietPlanAdder = new MealPlanLoader(dietPlanDao);
        diarySyncCallback = new FoodRepository<>(apiInterface, appDatabase, foodDiaryRepository, postApi);
        mealPlanGenerator = new MealPlanner();
        mealPlanGenerator.setPlannerConfig(dietPlanSettings);
        // Starts on today so loads work before a week is chosen; setupCurrentWeek and
        // loadPlansForDates may replace it.
        selectedDate = new SimpleDateFormat("dd MMM yyyy").format(new Date());
        FirebaseAnalytics.getInstance(getActivity()).setCurrentScreen(hostActivity, "DietPlanFragment", "DietPlanFragment");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getActivity().getWindow().setStatusBarColor(getResources().getColor(R.color.carb_color));
        }
        numberFormat = NumberFormat.getNumberInstance(Locale.getDefault());
        foodType = Prefs.getFoodType(getActivity());
        CoordinatorLayout coordinatorLayout = rootView.findViewById(R.id.coordinatorlayout_dietplan);
        messageHelper.setCoordinatorLayout(coordinatorLayout);
        dateRecyclerView = rootView.findViewById(R.id.date_recyclerview);
        toolbar = rootView.findViewById(R.id.toolbar);
        nutrientRecyclerView = rootView.findViewById(R.id.nutrient_recyclerview_planner);
        mealNutrientRecyclerView = rootView.findViewById(R.id.nutrient_recyclerview_for_meals);
        toolbar.setTitle(getString(R.string.meal_planner));
        toolbar.setBackgroundColor(getResources().getColor(R.color.carb_color));
        toolbar.setNavigationIcon(R.drawable.ic_action_arrow_back);
        selectedDayText = rootView.findViewById(R.id.selected_day_for_diet);
        toolbar.inflateMenu(R.menu.meal_planner_menu);
        toolbar.setBackgroundColor(getResources().getColor(R.color.carb_color));
        activateButton = rootView.findViewById(R.id.activate);
        boostButton = rootView.findViewById(R.id.boost);
        weekDatesText = rootView.findViewById(R.id.selected_week_dates);
        pasteDayButton = rootView.findViewById(R.id.paste_day);
        CalorieUnitUtils.setup(hostActivity);
        selectedDayText.setText("Your meal plan for " + new SimpleDateFormat("EEE, dd MMM").format(new Date()));
        // Arriving with is_from_pl marks the pl_activated flag that onResetConfirmed later clears.
        if (getArguments() != null && getArguments().getBoolean("is_from_pl", false)) {
            AppPrefs.putBoolean("pl_activated", true);
        }
        // copy reuses the copy dialog, exit and reset both lead to the reset confirmation, help
        // pushes an intro fragment onto the back stack, and result syncs the selected day into the
        // food diary. Returning false leaves the click unconsumed.
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.copy:
                        AnalyticsLogger.logEvent("copy_meal_planner_clicked", "");
                        showCopyDialog();
                        break;
                    case R.id.exit:
                        showResetDialog();
                        break;
                    case R.id.help: {
                        Bundle helpArgs = new Bundle();
                        helpArgs.putBoolean("is_from_home", false);
                        Fragment fragment = new DietPlanIntroActivity();
                        FragmentTransaction transaction = requireActivity().getSupportFragmentManager().beginTransaction();
                        transaction.add(R.id.container, fragment);
                        fragment.setArguments(helpArgs);
                        transaction.addToBackStack(null);
                        transaction.commit();
                        break;
                    }
                    case R.id.reset:
                        AnalyticsLogger.logEvent("reset_meal_planner_clicked", "");
                        showResetDialog();
                        break;
                    case R.id.result:
                        AnalyticsLogger.logEvent("sync_meal_planner_clicked", "");
                        // This wait message is shown before the checks, so it also appears briefly
                        // when the day turns out to be empty or the first-use dialog opens.
                        messageHelper.showMessage("Please wait..Adding data into " + selectedDate, "OK");
                        if (AppPrefs.getBoolean("add_sync_dialog", false)) {
                            if (currentFoodList.size() > 0) {
                                mealPlanGenerator.loadBreakfast(selectedDate, dietPlanAdder, diarySyncCallback);
                                new Handler().postDelayed(() -> messageHelper.showMessage("Data added into food diary for " + selectedDate, "OK"), 5000);
                                break;
                            }
                            messageHelper.showMessage("No food found for selected " + selectedDate, "OK");
                            break;
                        }
                        showSyncDialog();
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        toolbar.setBackgroundColor(getResources().getColor(R.color.carb_color));
        consumedCalorieText = rootView.findViewById(R.id.consumed_calorie);
        helpForDietPlanLayout = rootView.findViewById(R.id.help_for_diet_plan);
        Locale locale = Locale.getDefault();
        // The diet-plan help block is hidden for these language codes.
        if (locale.getLanguage().equals("es") || locale.getLanguage().equals("fr") || locale.getLanguage().equals("de")
                || locale.getLanguage().equals("pt") || locale.getLanguage().equals("ru")
                || locale.getLanguage().equals("id") || locale.getLanguage().equals("ms")) {
            helpForDietPlanLayout.setVisibility(View.GONE);
        }
        // Must run before setupCurrentWeek, whose loadPlans calls report back through this view.
        mealPlannerPresenter.setView(this);
        CalorieUnitUtils.syncDailyCalorie(hostActivity, Prefs.getDailyCalorieValue(hostActivity));
        toolbar.setNavigationOnClickListener(view -> onNavigateUp(view));
        copyThisDayButton = rootView.findViewById(R.id.copy_this_day);
        changeGoalButton = rootView.findViewById(R.id.change_goal);
        rootView.findViewById(R.id.copy_previous_week).setOnClickListener(view -> {
            AnalyticsLogger.logEvent("copy_prev_week_meal_planner", "");
            showCopyPreviousWeekDialog();
        });
        rootView.findViewById(R.id.meal_planner_analysis).setOnClickListener(view -> openMealAnalysis(view));
        viewResultButton = rootView.findViewById(R.id.view_result);
        rootView.findViewById(R.id.view_result).setOnClickListener(view -> onViewResultClicked(view));
        rootView.findViewById(R.id.copy_this_day).setOnClickListener(view -> onCopyThisDayClicked(view));
        // A saved different diet plan takes priority and asks to replace it. Otherwise activation
        // needs at least one food for the day, and the explanation dialog appears only until
        // activate_dialog is set.
        rootView.findViewById(R.id.activate).setOnClickListener(view -> {
            if (Prefs.getIsNewDietPlanSaved(hostActivity)) {
                showChangePlanDialog();
            } else if (currentFoodList.size() > 0) {
                if (AppPrefs.getBoolean("activate_dialog", false)) {
                    Prefs.setIsPersonalisedDietPlanActivated(requireActivity(), true);
                    AppPrefs.putBoolean(selectedDate, true);
                    AppPrefs.putBoolean("new_plan_created", true);
                    messageHelper.showMessage("Meal plan activated for selected day ", "OK");
                    rootView.findViewById(R.id.activate).setVisibility(View.GONE);
                } else {
                    showActivateDialog();
                }
            } else {
                messageHelper.showMessage("Please add foods into planner before activate ", "OK");
            }
        });
        rootView.findViewById(R.id.back_date_arrow).setOnClickListener(view -> showPreviousWeek());
        rootView.findViewById(R.id.next_date_arrow).setOnClickListener(view -> showNextWeek());
        rootView.findViewById(R.id.change_goal).setOnClickListener(view -> onChangeGoalClicked(view));
        // Same paste flow as onChangeGoalClicked, and after the reload it also hides the paste
        // button again.
        pasteDayButton.setOnClickListener(view -> {
            AnalyticsLogger.logEvent("paste_meal_planner_clicked", "");
            if (copiedPlanItems.size() > 0) {
                mealPlannerPresenter.saveDayPlans(copiedPlanItems, selectedDate);
                messageHelper.showMessage("Adding data, please wait...", "OK");
                loadingIndicator.show(hostActivity);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        currentFoodList.clear();
                        copiedPlanItems.clear();
                        loadingIndicator.hide();
                        if (!isAdded()) return;
                        mealPlannerPresenter.loadPlans(selectedDate, requireActivity());
                        pasteDayButton.setVisibility(View.GONE);
                    }
                }, 2000);
            } else {
                messageHelper.showMessage("Please copy first before paste...", "OK");
            }
        });
        rootView.findViewById(R.id.edit_macros).setOnClickListener(view -> {
            // The cast requires the host to be NewMainActivity and throws ClassCastException under
            // any other activity.
            FragmentActivity activity = (NewMainActivity) getContext();
            MacrosSelectionFragment editMacrosFragment = new MacrosSelectionFragment();
            FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.container, editMacrosFragment);
            transaction.addToBackStack(null);
            transaction.commit();
        });
        rootView.findViewById(R.id.why_macros).setOnClickListener(view -> {
            Intent intent = new Intent(getContext(), DietPlanJoinNowActivity.class);
            getContext().startActivity(intent);
        });
        rootView.findViewById(R.id.insights).setOnClickListener(view -> {
            Intent intent = new Intent(getContext(), MealPlannerAnalysisActivity.class);
            intent.putExtra("selected_date", selectedDate);
            getContext().startActivity(intent);
        });
        setupCurrentWeek();
        return rootView;
    }

    /**
     * Runs on an io thread. It copies each day of the previous seven days onto the matching day of
     * the shown week. With a first day of 12, the calendar starts at 4 and each loop adds one
     * before reading, so days 5 to 11 feed days 12 to 18. Only the fields set below carry over.
     * Rows already stored for the target days are kept, so a copy onto a planned week adds to
     * them.
     */
    private boolean copyPreviousWeekData() {

        Date selecetdStartDate = weekDates.get(0);
        // Moves the working date to the first day of the week so the reload in onNext shows copied
        // data from the start.
        selectedDate = new SimpleDateFormat("dd MMM yyyy").format(selecetdStartDate);

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(selecetdStartDate);
        calendar.add(Calendar.DAY_OF_YEAR, -8);
        for (int j = 0; j < 7; j++) {
            calendar.add(Calendar.DAY_OF_YEAR, 1);
            String previousDay = new SimpleDateFormat("dd MMM yyyy").format(calendar.getTime());
            List<DietAndExercisePlan> planList = dietPlanDao.getByDate(previousDay);
            List<DietAndExercisePlan> copies = new ArrayList<>();

            for (int i = 0; i < planList.size(); i++) {

                String copyDate = new SimpleDateFormat("dd MMM yyyy").format(weekDates.get(j));
                DietAndExercisePlan dietAndExercisePlan = new DietAndExercisePlan();

                dietAndExercisePlan.setSelecteddate(copyDate);
                dietAndExercisePlan.setCustomFood(planList.get(i).getCustomFood());
                dietAndExercisePlan.setDataType(planList.get(i).getDataType());
                dietAndExercisePlan.setDietType(planList.get(i).getDietType());

                dietAndExercisePlan.setFoodDetail(planList.get(i).getFoodDetail());

                dietAndExercisePlan.setHints(planList.get(i).getHints());


                copies.add(dietAndExercisePlan);
            }
            // Inserts once per day, with an empty list when the source day had no plans.
            dietPlanDao.insertAll(copies);
        }

        return true;
    }

    private void showCopyPreviousWeekDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(hostActivity);
        LayoutInflater inflater = (LayoutInflater) requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.copy_previosu_week_dialog, null);
        Button btnOk = layout.findViewById(R.id.delete);
        Button btnCancel = layout.findViewById(R.id.no);
        builder.setView(layout);
        AlertDialog alertDialog;
        alertDialog = builder.create();
        btnOk.setOnClickListener(view -> onCopyPreviousConfirmed(alertDialog, view));

        btnCancel.setOnClickListener(view -> dismissCopyDialog(alertDialog, view));
        alertDialog.show();
    }

    private void onCopyPreviousConfirmed(AlertDialog alertDialog, View view) {
        alertDialog.dismiss();
        replacePreviousWeek();

    }

    /**
     * The loader shown here is hidden only by copyPreviousWeek's onNext, after the background copy
     * succeeds.
     */
    private void replacePreviousWeek() {
        loadingIndicator.show(getActivity());

        copyPreviousWeek();

    }

    private static void dismissCopyDialog(AlertDialog alertDialog, View view) {
        alertDialog.dismiss();
    }

    /**
     * The first run shows the loader and lets mealPlanGenerator.initialize call back before
     * generating. Later runs call generateRecipesForWeek directly without showing the loader,
     * while its delayed task still calls hide.
     */
    private void onGenerateConfirmed(AlertDialog alertDialog, View view) {
        alertDialog.dismiss();
        messageHelper.showMessage("Generating recipes for meal planner, Please wait...", "OK");
        if (weekRecipesGenerated) {
            generateRecipesForWeek();
        } else {
            loadingIndicator.show(hostActivity);
            mealPlanGenerator.initialize(hostActivity, selectedDate, dietPlanDao, recipeStore, () -> {
                weekRecipesGenerated = true;
                generateRecipesForWeek();


            });


        }

    }

    private static void dismissGenerateDialog(AlertDialog alertDialog, View view) {
        alertDialog.dismiss();
    }

}
