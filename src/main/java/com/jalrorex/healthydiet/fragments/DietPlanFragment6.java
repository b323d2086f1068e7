/*
 * Shows a saved multi-week diet plan as a day-by-day recipe list with a circular progress arc for
 * the days elapsed. onCreateView reads the plan length in weeks from the arguments and, when
 * preferences say a plan exists, asks the presenter for one recipe list per day.
 * showArrangedRecipes collects those lists, and once there is one per day, showDietPlan works out
 * the current day from the stored start date, binds the list adapter and starts the arc animation.
 * prepareAnimation must have added the arc series first, because playAnimation animates the series
 * index it stored. Meal swaps and plan resets hand off to other activities.
 */
package com.jalrorex.healthydiet.fragments;

import adapters2.KetoPlanAdapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.hookedonplay.decoviewlib.DecoView;
import com.hookedonplay.decoviewlib.charts.SeriesItem;
import com.hookedonplay.decoviewlib.events.DecoEvent;
import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.activities.DietPlanInfoActivity;
import com.jalrorex.healthydiet.activities.DietPlanTipsActivity;
import com.jalrorex.healthydiet.activities.NewMainActivity;
import com.jalrorex.healthydiet.activities.NewMainActivity;
import com.jalrorex.healthydiet.activities.NewSwapRecipeActivity;
import com.jalrorex.healthydiet.model.Hits;
import com.jalrorex.healthydiet.model.RecipeHits;
import com.jalrorex.healthydiet.prefs.Prefs;
import com.jalrorex.healthydiet.presentar.RecipePresenter3;
import com.jalrorex.healthydiet.utils.CalorieUnitUtils;
import com.jalrorex.healthydiet.utils.LoadingHelper;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import analytics.AppInitializer;

public class DietPlanFragment6 extends DecoViewFragment implements KetoPlanAdapter.OnDayTryAnotherListener, RecipePresenter3.RecipeView {

    //views
    private ProgressBar progressBar;
    private LinearLayout progressLayout;
    private ProgressBar horizontalProgressBar;
    //other
    private Activity activity;
    private String dietType;
    private String foodType = "veg";
    /**
     * Whole days elapsed since the plan's start date, 0 on the first day; set in showDietPlan and
     * read by the adapter and the arc animation.
     */
    private int currentDay;
    /**
     * Plan length in days, recomputed as timePeriodWeeks * 7 in prepareAnimation, and also the
     * arc's maximum.
     */
    private int totalDays = 1;


    private int weightLossGoal;

    private List<RecipeHits> breakfastRecipes = new ArrayList<>();
    private List<RecipeHits> lunchRecipes = new ArrayList<>();
    private List<RecipeHits> snackRecipes = new ArrayList<>();
    private List<RecipeHits> dinnerRecipes = new ArrayList<>();
    private List<Integer> dayIndexes = new ArrayList<>();
    private int dailyCalorieValue;
    /**
     * Index returned by DecoView.addSeries for the white foreground arc, used to aim its animation
     * events at that series.
     */
    private int seriesItemIndex;
    private List<Hits> pendingHits = new ArrayList<>();
    private List<Hits> loadedHits = new ArrayList<>();
    private List<RecipeHits> currentRecipes = new ArrayList<>();
    private int recipeCount = 0;
    private ArrayList<String> dayKeys = new ArrayList<>();
    /**
     * One recipe list per plan day, positioned by day index as results arrive in
     * showArrangedRecipes.
     */
    private List<List<RecipeHits>> dayRecipes = new ArrayList<>();
    private String selectedIdentifier;
    private String selectedDay;
    private String[] nonVegItems = new String[]{"Chicken", "Pork", "Beef", "Fish", "Bacon", "Shellfish", "Salmon", "Oysters", "Shrimp"};
    private boolean isLoaded = false;
    private boolean isFirstLoad = true;

    //recycler view
    private RecyclerView plansRecyclerView;
    /**
     * Plan length in weeks from the selected_time_period argument; every day count in this class
     * is this value times 7.
     */
    private int timePeriodWeeks;
    private Button createPlanButton;
    private TextView weightLossGoalView;
    private TextView weekValueView;
    private TextView dietTypeView;
    private LinearLayout placeHolderLayout;
    private TextView titleView;


    @Inject
    public RecipePresenter3 dietPlanPresenter;
    @Inject
    LoadingHelper progressHelper2;


    @Override
    protected void prepareAnimation() {

        updateVisibility(false);
        View view = getView();
        DecoView decoView = getDecoView();

        if (view == null || decoView == null) {
            return;
        }
        int color = Color.argb(255, 196, 196, 128);
        view.setBackgroundColor(color);
        //Reset
        decoView.executeReset();

        decoView.deleteAll();

        // For a 2-week plan this is 14, so both arcs span 0 to 14 and one day equals one unit;
        // with no positive length, no series is added.
        totalDays = timePeriodWeeks * 7;
        if (totalDays > 0) {
            //Create a full arc border
            SeriesItem backSeries = new SeriesItem.Builder(darkShadowColor)
                    .setRange(0, totalDays, totalDays)
                    .setCapRounded(true)
                    .setLineWidth(dpToPixels(17))
                    .build();
            decoView.addSeries(backSeries);
            //Create front series item
            SeriesItem seriesItem = new SeriesItem.Builder(whiteColor)
                    .setRange(0, totalDays, 0)
                    .setInitialVisibility(false)
                    .setLineWidth(dpToPixels(17))
                    .setCapRounded(true)
                    .setSpinClockwise(true)
                    .build();
            // The front arc starts at 0 and hidden, so nothing shows until playAnimation queues an
            // event on it; its index is kept for that event.
            seriesItemIndex = decoView.addSeries(seriesItem);
        }
    }


    @Override
    protected void playAnimation() {

        final DecoView decoView = getDecoView();
        final View rootView = getView();

        if (rootView == null || decoView == null || decoView.isEmpty()) {
            return;
        }

        final TextView currentDayTextView = rootView.findViewById(R.id.imageViewAvatar);
        currentDayTextView.setTextColor(Color.WHITE);

        final int duration = 1000;
        // The finale plays only when exactly totalDays days have passed, and the day label is then
        // left as it was; otherwise the label shows the 1-based day, so currentDay 3 shows 4.
        final boolean loop = (totalDays - currentDay) == 0;
        if (!loop) {
            currentDayTextView.setText(String.valueOf(currentDay + 1));
        }

        // Fills the arc through today: with 14 days and currentDay 3, the arc moves to 4 of 14;
        // once currentDay exceeds totalDays, the target is held at totalDays.
        if (currentDay <= totalDays) {
            playSeriesAnimation(decoView, seriesItemIndex, currentDay + 1, duration, currentDayTextView, R.drawable.ic_close, "Cycle %.0f Km", whiteColor, false, loop);
        } else {
            playSeriesAnimation(decoView, seriesItemIndex, totalDays, duration, currentDayTextView, R.drawable.ic_close, "Cycle %.0f Km", whiteColor, false, loop);
        }
    }


    public void setupRecyclerView(RecyclerView plansRecyclerView, Context context) {


        plansRecyclerView.setHasFixedSize(false);
        plansRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // onDraw is emptied, so this decoration paints no divider line between rows.
        plansRecyclerView.addItemDecoration(new androidx.recyclerview.widget.DividerItemDecoration(context, androidx.recyclerview.widget.DividerItemDecoration.VERTICAL) {

            @Override
            public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
                // Do nothing
            }
        });
        plansRecyclerView.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
    }

    /**
     * On confirmation, clears the created flag and start date, asks the presenter to count recipes
     * and opens DietPlanInfoActivity.
     */
    private void showChangePlanDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.change_plan_dialog, null);
        builder.setView(view);
        AlertDialog dialog = builder.create();
        View button = view.findViewById(R.id.delete);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Prefs.setIsDietPlanCreated(activity, false);
                Prefs.setDietPlanStartingDate(activity, null);
                dietPlanPresenter.countRecipes();
                Intent intent = new Intent(activity, DietPlanInfoActivity.class);

                startActivity(intent);
                dialog.dismiss();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Nothing is removed here: it requests the arranged recipes for each day index from 0 to
     * totalDays - 1, passing the index as a decimal string, because showArrangedRecipes parses the
     * identifier back with Integer.parseInt into a list position.
     */
    private void clearDayPlans() {
        int totalDays = timePeriodWeeks * 7;
        for (int i = 0; i < totalDays; i++) {
            dietPlanPresenter.loadArrangedRecipes(String.valueOf(i));
        }
    }

    /**
     * Non-cancelable, so the user must pick a button: Proceed clears the plan preferences and
     * opens DietPlanInfoActivity, while Check again only closes the dialog and leaves the finished
     * plan on screen.
     */
    private void showPlanCompletedDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setCancelable(false);
        View view = LayoutInflater.from(activity).inflate(R.layout.diet_plan_complted, null);
        builder.setView(view);
        TextView description = view.findViewById(R.id.description);
        Button checkAgain = view.findViewById(R.id.check_again);
        Button proceed = view.findViewById(R.id.proceed);

        AlertDialog dialog = builder.create();
        proceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Prefs.setIsDietPlanCreated(activity, false);
                Prefs.setDietPlanStartingDate(activity, null);
                Intent intent = new Intent(activity, DietPlanInfoActivity.class);

                startActivity(intent);
                dialog.dismiss();
            }
        });

        checkAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();


    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept for the calls below that need an Activity or Context, including the dialogs,
        // intents and preferences.
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        AppInitializer.init(getActivity());
    }

    /**
     * Only showArrangedRecipes reacts to the presenter; the other RecipeView callbacks, loading
     * and failure included, do nothing on this screen.
     */
    @Override
    public void showRecipes(String recipeLabel, List<RecipeHits> hits) {

    }

    @Override
    public void showRecipesFromDb(List<RecipeHits> recipes) {

    }

    @Override
    public void setLoading(boolean loading) {

    }

    @Override
    public void onFailed(String message) {

    }

    @Override
    public void showArrangedRecipes(List<RecipeHits> recipes, String identifier) {
        // A null or empty list is ignored and not counted, so that day's slot stays unfilled and
        // the plan is never shown.
        if (recipes != null && recipes.size() > 0) {
            int index = Integer.parseInt(identifier);
            // List.add(index, ...) inserts and shifts later entries, so it needs index no larger
            // than the current size; results for days 0, 1 and 2 in that order land at positions
            // 0, 1 and 2.
            dayRecipes.add(index, recipes);
            // Shows the plan only when the count reaches one list per day, 14 for a 2-week plan; a
            // duplicate result for one day would count twice.
            if (dayRecipes.size() == timePeriodWeeks * 7) {
                showDietPlan(dayRecipes);
            }
        }
    }

    private void showDietPlan(List<List<RecipeHits>> dayRecipes) {

        // Hidden first, so the progress indicator goes away even when there is no start date or
        // the date fails to parse.
        progressHelper2.hide();
        if (dayRecipes.size() > 0 && Prefs.getDietPlanStartingDate(activity) != null) {
            String startDateStr = Prefs.getDietPlanStartingDate(activity);
            // The start date is stored as dd-MM-yyyy text and parses to local midnight of that
            // day.
            DateFormat format = new SimpleDateFormat("dd-MM-yyyy");
            try {
                Date date = format.parse(startDateStr);
                Date currentDate = new Date();
                long difference = currentDate.getTime() - date.getTime();
                long dayDuration = 24 * 60 * 60 * 1000;
                // Integer division keeps whole days only: 50 hours after the start midnight gives
                // 2, which is the plan's third day.
                currentDay = (int) (difference / dayDuration);
                // Brings today's row, at position currentDay, into view; on day 0 the list already
                // starts there.
                if (currentDay > 0) {
                    plansRecyclerView.getLayoutManager().scrollToPosition(currentDay);
                }


                // True once the last day is reached or passed, such as currentDay 14 or more in a
                // 14-day plan; the adapter is still bound below, so the plan stays viewable behind
                // the dialog.
                if (currentDay == timePeriodWeeks * 7 || currentDay > timePeriodWeeks * 7) {
                    showPlanCompletedDialog();
                }

                // The adapter also receives currentDay, and this fragment is registered for its
                // try-another taps through onTryAnother.
                KetoPlanAdapter adapter = new KetoPlanAdapter(activity, dayRecipes, currentDay);
                adapter.setTryAnotherListener(this);
                plansRecyclerView.setAdapter(adapter);
                // Replays the arc now that currentDay is known.
                playAnimation();
            } catch (ParseException e) {
                // On a parse failure, no adapter is set and the list stays empty.
                e.printStackTrace();
            }

        }


    }

    /**
     * Queues one DecoEvent that moves the foreground series to value after delay ms. Normally this
     * is a 500 ms fill; when loop is set, it is an 800 ms fill whose end starts the spiral-explode
     * chain in SpiralExplodeListener. Both callers pass false for longAnimation, so the end
     * listener never replays playAnimation.
     */
    private void playSeriesAnimation(final DecoView decoView, int seriesIndex, final float value, final int delay, final TextView currentDayTextView, final int imageResId, final String sourceText, final int baseLoopColor, final boolean longAnimation, final boolean loop) {

        DecoEvent.ExecuteEventListener endListener = new DecoEvent.ExecuteEventListener() {
            @Override
            public void onEventEnd(DecoEvent decoEvent) {
                blinkView(false, currentDayTextView);
                if (longAnimation) {
                    playAnimation();
                }
            }

            @Override
            public void onEventStart(DecoEvent decoEvent) {
            }

        };

        if (loop) {
            //An explosive finale
            decoView.addEvent(new DecoEvent.Builder(value)
                    .setIndex(seriesIndex)
                    .setDelay(delay)
                    .setDuration(800)
                    .setListener(new SpiralExplodeListener(DietPlanFragment6.this, decoView, seriesIndex, delay, value, endListener, baseLoopColor))
                    .setColor(baseLoopColor)
                    .build());
        } else {
            //A simple basic event
            decoView.addEvent(new DecoEvent.Builder(value)
                    .setIndex(seriesIndex)
                    .setDelay(delay)
                    .setDuration(500)
                    .setListener(endListener)
                    .setColor(baseLoopColor)
                    .build());
        }
    }

    private void blinkView(boolean blink, View view) {
        // Fading alpha from 1 to 1 keeps the view fully opaque for the 500 ms, and setFillAfter
        // holds that state after the animation ends.
        Animation anim = new AlphaAnimation(1, 1);
        anim.setDuration(500);
        anim.setFillAfter(true);
        view.startAnimation(anim);
    }

    /**
     * Maps the stored diet type index to a title. Index 0 shows a calorie range in the user's
     * unit, 5000 - 6500 when that unit is KJ, and any index not listed here leaves the title
     * unchanged.
     */
    private void setDietTypeTitle(int index) {
        if (index == 0) {
            String unitLabel = CalorieUnitUtils.getCalorieUnitLabel(activity);
            if (unitLabel.equals("KJ")) {
                titleView.setText("2 Weeks 5000 - 6500 KJ Diet Plan");
            } else {
                titleView.setText("2 Weeks 1200 - 1500 " + unitLabel + " Diet Plan");
            }

        } else if (index == 1) {
            titleView.setText("2 Weeks Vegan Diet Plan");
        } else if (index == 2) {
            titleView.setText("2 Weeks High Protein Diet Plan");
        } else if (index == 3) {
            titleView.setText("2 Weeks Keto Easy Diet Plan");
        } else if (index == 4) {
            titleView.setText("3 Weeks Balanced Diet Plan");
        } else if (index == 5) {
            titleView.setText("1 Week Keto Medium Diet Plan");
        } else if (index == 8) {
            titleView.setText("1 Week Boost Immune System Diet Plan");

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        activity.setTheme(R.style.AppThemeGreen);

        activity.getWindow().setStatusBarColor(getResources().getColor(R.color.green_dark));
        View view = inflater.inflate(R.layout.healthy_diet_plan_new, null);
        // firebase analytics
        Bundle params = new Bundle();
        // Logs a screen_view event named after this fragment's class.
        params.putString(FirebaseAnalytics.Param.SCREEN_NAME, getClass().getSimpleName());
        params.putString(FirebaseAnalytics.Param.SCREEN_CLASS, getClass().getSimpleName());
        FirebaseAnalytics.getInstance(getActivity()).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW,
                params);
        // The presenter gets this view before clearDayPlans below issues its requests, so results
        // can reach showArrangedRecipes.
        dietPlanPresenter.setView(this);
        plansRecyclerView = view.findViewById(R.id.plans_recyclerview);
        weekValueView = view.findViewById(R.id.week_value);
        weightLossGoalView = view.findViewById(R.id.weight_loss_goal);
        placeHolderLayout = view.findViewById(R.id.place_holder_layout);
        createPlanButton = view.findViewById(R.id.create_plan);
        dietTypeView = view.findViewById(R.id.diet_type);
        titleView = view.findViewById(R.id.title);
        dietType = getArguments().getString("diet_type");
        // Defaults of 1 apply when the arguments lack these keys; getArguments() must return non-null
        // arguments, or this throws.
        weightLossGoal = getArguments().getInt("selected_weight_loss_goal", 1);
        timePeriodWeeks = getArguments().getInt("selected_time_period", 1);
        // Shows the plan length in days, such as 14 for a 2-week plan.
        weekValueView.setText(String.valueOf(timePeriodWeeks * 7));
        dailyCalorieValue = Prefs.getDailyCalorieValue(activity);
        foodType = Prefs.getSelectedFoodType(activity);


        progressBar = view.findViewById(R.id.progressBar);
        progressLayout = view.findViewById(R.id.progress_layout);
        horizontalProgressBar = view.findViewById(R.id.progress_bar_horizontal);
        // set diet type title
        int dietTypeIndex = Prefs.getSelectedDietyTypeIndex(activity);
        setDietTypeTitle(dietTypeIndex);


        setupRecyclerView(plansRecyclerView, activity);

        view.findViewById(R.id.change_plan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChangePlanDialog();
            }
        });
        view.findViewById(R.id.create_plan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, DietPlanInfoActivity.class);
                startActivity(intent);
            }
        });

        view.findViewById(R.id.ic_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent;

                boolean isNew = prefs.AppPrefs.getBoolean("is_fresh_user", false);
                if (!isNew) {
                    intent = new Intent(activity, NewMainActivity.class);
                } else {
                    intent = new Intent(getActivity(), NewMainActivity.class);
                }

                startActivity(intent);
                // Finishing the host activity removes it from the back stack after NewMainActivity
                // is opened.
                activity.finish();
            }
        });
        view.findViewById(R.id.tips).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, DietPlanTipsActivity.class);
                startActivity(intent);
            }
        });

        // Only an existing plan hides the progress layout and requests the day lists; otherwise
        // the recycler view gets no adapter and stays empty.
        if (Prefs.getIsDietPlanCreated(getActivity())) {
            progressLayout.setVisibility(View.GONE);
            clearDayPlans();
        }
        return view;
    }

    /**
     * Maps the tapped meal slot 0 to 3 to Breakfast, Lunch, Snack or Dinner and joins it with the
     * day, so index 1 on day 3 gives Lunch-3. Any other index reuses the previous
     * selectedIdentifier, which is null before the first tap. The swap screen receives both the
     * identifier and the day as extras.
     */
    @Override
    public void onTryAnother(String identifier, int index) {
        if (index == 0) {
            selectedIdentifier = "Breakfast" + '-' + identifier;
        }
        if (index == 1) {
            selectedIdentifier = "Lunch" + '-' + identifier;
        }
        if (index == 2) {
            selectedIdentifier = "Snack" + '-' + identifier;
        }
        if (index == 3) {
            selectedIdentifier = "Dinner" + '-' + identifier;
        }
        selectedDay = identifier;

        Intent intent = new Intent(activity, NewSwapRecipeActivity.class);
        intent.putExtra("identifier", selectedIdentifier);
        intent.putExtra("day", selectedDay);
        startActivity(intent);

    }


}
