/*
 * Shows a dietician meal plan for a date picked in a single-row calendar, with a calorie ring
 * drawn by DecoView and meal lists drawn by PlansFoodCustomView. onAttach stores the host
 * activity, which onCreateView and most handlers then use. onCreateView wires the views, then
 * pulls plans from Firestore and swaps them into local storage through DietPlanPresenter. The
 * presenter answers through the DietPlanView callbacks (showMealPlans, showCalorieTotal, the macro
 * totals, showDayCalories), which fill the views and the shared currentPlans list. Toolbar items
 * and buttons copy, paste, regenerate or sync the selected date, then reload after fixed Handler
 * delays; selectedDate, selectedDay, currentPlans and copiedPlans carry state between these paths.
 */
package com.jalrorex.healthydiet.fragments;

import android.animation.Animator;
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
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentTransaction;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.CustomKeysAndValues;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.gson.Gson;
import com.hookedonplay.decoviewlib.DecoView;
import com.hookedonplay.decoviewlib.charts.SeriesItem;
import com.hookedonplay.decoviewlib.events.DecoEvent;
import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.activities.BuyNowPageNonIndianActivity;
import com.jalrorex.healthydiet.activities.FilterActivity;
import com.jalrorex.healthydiet.activities.HowToCreateDietPlanActivity;
import com.jalrorex.healthydiet.activities.NewMainActivity;
import com.jalrorex.healthydiet.activities.DietPlanIntroActivity;
import com.jalrorex.healthydiet.activities.NewMainActivity;
import com.jalrorex.healthydiet.activities.ViewResultsActivity;
import com.jalrorex.healthydiet.api.APIInterfaceForPost;
import com.jalrorex.healthydiet.api.ApiInterface;
import com.jalrorex.healthydiet.db.AppDatabase;
import com.jalrorex.healthydiet.model.DietAndExercisePlan;
import com.jalrorex.healthydiet.model.personalised_plan.PersonalisedPlan;
import com.jalrorex.healthydiet.prefs.Prefs;
import com.jalrorex.healthydiet.presentar.DietPlanPresenter;
import com.jalrorex.healthydiet.utils.CalorieUnitUtils;
import com.jalrorex.healthydiet.utils.LoadingHelper;
import com.jalrorex.healthydiet.widget.PlansFoodCustomView;
import com.michalsvec.singlerowcalendar.calendar.CalendarChangesObserver;
import com.michalsvec.singlerowcalendar.calendar.CalendarViewManager;
import com.michalsvec.singlerowcalendar.calendar.SingleRowCalendar;
import com.michalsvec.singlerowcalendar.calendar.SingleRowCalendarAdapter;
import com.michalsvec.singlerowcalendar.selection.CalendarSelectionManager;
import com.michalsvec.singlerowcalendar.utils.DateUtils;

import analytics.AppInitializer;
import analytics.DialogHelper;
import analytics.MealPlanCallback;
import analytics.MealPlanner;

import app.dao.DietPlanDao;
import app.dao.FoodDetailDao;
import app.dao.StepsAndExerciseDao;

import events.JourneyEvent;

import prefs.AppPrefs;

import app.diet.PlanRecord;
import app.diet.UserDetail;

import app.diet2.FoodRepository;
import app.diet2.MealPlanLoader;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DietPlanFragment extends DecoViewFragment implements DietPlanPresenter.DietPlanView, MealPlanCallback {
    /**
     * Weekday name used by the weekday selectors, onPlansCleared and the FilterActivity extra; it
     * starts at Monday to match the day first given to plansFoodView in onCreateView.
     */
    private String selectedDay = "Monday";
    private PlansFoodCustomView plansFoodView;
    private TextView mondayText;
    private TextView tuesdayText;
    private TextView wednesdayText;
    private TextView thursdayText;
    private TextView fridayText;
    private TextView saturdayText;
    private TextView sundayText;
    private Switch reminderSwitch;
    private Switch autoSyncSwitch;
    private Toolbar toolbar;
    private View rootView;
    private TextView selectedDayText;
    private RelativeLayout measurementLayout;

    /**
     * Written with the text format when a DecoView event starts; nothing else in this class reads
     * it.
     */
    private String pendingLabel;
    /**
     * Raw daily calorie value from Prefs, read in prepareAnimation; it sets the ring's range and
     * the remaining-calories figure in playAnimation.
     */
    private int calorieGoal;
    /**
     * Index that addSeries returned for the consumed arc; animateSeries moves this series.
     */
    private int consumedSeriesIndex;
    private ProgressBar goalProgress;
    private TextView consumedCalorieText;
    private TextView calorieBurntText;
    private LinearLayout helpLayout;
    /**
     * Unconverted consumed total from the latest showCalorieTotal call, compared with the raw goal
     * for the ring.
     */
    private int consumedCalories = 0;
    /**
     * Copy of the goal taken in prepareAnimation; playAnimation caps the animated arc at this
     * value.
     */
    private int initialCalorieGoal;
    /**
     * Static, so every instance shares it; its format is two-digit day, short month name and
     * four-digit year in the default locale. It is also the AppPrefs key for a day's activation
     * flag and the date argument for all presenter and MealPlanner calls.
     */
    private static String selectedDate;
    private ProgressBar loadingBar;
    private Button activateButton;
    /**
     * Plans shown for the current date, appended to by every showMealPlans callback; callers clear
     * it before each reload so one load's meal types add up without keeping older entries.
     */
    private List<DietAndExercisePlan> currentPlans = new ArrayList<>();
    /**
     * Clipboard for copy and paste; each copy appends with addAll, so copying twice before pasting
     * holds both sets, and onChangeGoalClicked clears it after pasting.
     */
    private List<DietAndExercisePlan> copiedPlans = new ArrayList<>();
    private List<DietAndExercisePlan> pendingPlans = new ArrayList<>();
    private List<String> copyNames = new ArrayList<>();
    private Activity activity;
    private Button boostButton;

    private NestedScrollView scrollView;
    @Inject
    public ApiInterface api;
    @Inject
    DialogHelper messageDialogs;
    @Inject
    public APIInterfaceForPost postApi;
    @Inject
    public LoadingHelper progressDialog;
    private NumberFormat numberFormat;

    @Inject
    public DietPlanPresenter presenter;
    @Inject
    public DietPlanDao dataSource;
    @Inject
    public AppDatabase database;
    @Inject
    public FoodDetailDao foodDetailDao;

    @Inject
    public StepsAndExerciseDao stepsAndExerciseDao;
    private MealPlanLoader planReader;
    private FoodRepository planWriter;
    private MealPlanner mealPlanSyncer;
    /**
     * Set to this fragment in onAttach.
     */
    public MealPlanCallback hostFragment;
    private String planId;
    private String foodType;
    private EditText notesInput;
    private TextView kcalLabel;

    /**
     * Adds up the calorie of each plan's steps-and-exercise data, cutting each value to int before
     * adding it; for example 120.7 and 80.9 give 120 + 80 = 200, and an empty list gives 0.
     */
    private int totalCalories(List<DietAndExercisePlan> plans) {
        int total = 0;
        for (int i = 0; i < plans.size(); i++) {
            total += (int) plans.get(i).getStepsAndExerciseData().getCalorie();
        }
        return total;
    }

    /**
     * Weekday selectors share one pattern: set the header, clear currentPlans before asking the
     * presenter for that day's plans so the callbacks refill it, colour the chosen label black and
     * the others grey, then run the reveal animation on the given view.
     */
    private void selectTuesday(View view) {
        selectedDayText.setText("Your Planned Meal For Tuesday");
        currentPlans.clear();
        selectedDay = "Tuesday";
        plansFoodView.setDaySelected("Tuesday");
        presenter.loadDietPlans(selectedDay, "breakfast_diet");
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
        revealView(view);
    }

    private void publishCalories(List<DietAndExercisePlan> plans) {
        // totalCalories runs on the calling thread when this argument is built; subscribeOn only
        // affects the subscription, and the result is delivered on the main thread.
        rx.Observable.just(totalCalories(plans))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(DietPlanFragment::logCalorieTotal);
    }

    private static void logCalorieTotal(Integer total) {
    }

    /**
     * Marks the Firestore plan_data_info document named by planId with is_edited false; it does
     * nothing when planId is null.
     */
    private void markPlanNotEdited() {
        if (planId != null) {
            FirebaseFirestore.getInstance().collection("plan_data_info").document(planId).update("is_edited", false)
                    .addOnSuccessListener(new com.google.android.gms.tasks.OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                        }
                    }).addOnFailureListener(new com.google.android.gms.tasks.OnFailureListener() {
                @Override
                public void onFailure(Exception e) {

                    // On failure, the exception text is attached as a custom key and a fixed
                    // RuntimeException is recorded, so the report carries the Firestore error.
                    CustomKeysAndValues event = new CustomKeysAndValues.Builder()
                            .putString("error", e.toString()).build();
                    FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                    crashlytics.setCustomKeys(event);
                    crashlytics.recordException(new RuntimeException("PlPlan Info Error"));
                }
            });

        }
    }

    /**
     * Saves the notes field and sets is_update_required to false on the client_plan_update_db
     * document keyed by the user's phone number; clearing the flag stops fetchNotes from
     * downloading new plans again on the next load.
     */
    private void uploadNotes() {

        FirebaseFirestore db = FirebaseFirestore.getInstance();
        db.enableNetwork();

        // The user is rebuilt from the JSON stored under user_detail; the same parse is repeated
        // in each Firestore method here.
        String json_string_user_data = AppPrefs.getString("user_detail", "");
        Gson gson = new Gson();
        UserDetail user = gson.fromJson(json_string_user_data, UserDetail.class);

        Map<String, Object> updates = new HashMap<>();
        updates.put("is_update_required", false);
        updates.put("notes", notesInput.getText().toString());

        // With no parsed user or no phone number nothing is written; Firestore update also fails
        // when the document does not exist, and that failure is ignored.
        if (user != null && user.getPhoneNumber() != null) {
            db.collection("client_plan_update_db").document(user.getPhoneNumber()).update(updates)
                    .addOnSuccessListener(new com.google.android.gms.tasks.OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                        }
                    }).addOnFailureListener(new com.google.android.gms.tasks.OnFailureListener() {
                @Override
                public void onFailure(Exception e) {

                }
            });
        }
    }

    /**
     * Same pattern as the other weekday selectors, for Wednesday.
     */
    private void selectWednesday(View view) {
        selectedDayText.setText("Your Planned Meal For Wednesday");
        currentPlans.clear();
        selectedDay = "Wednesday";
        plansFoodView.setDaySelected("Wednesday");
        presenter.loadDietPlans(selectedDay, "breakfast_diet");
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
        revealView(view);
    }

    /**
     * Queues one DecoEvent that moves the series at seriesIndex to value after delay ms, over 500
     * ms, in the given colour. When it ends, textView gets the fade animation, and when loop is
     * true playAnimation runs again, so it chains events. The callers here pass false.
     */
    private void animateSeries(
            DecoView view,
            int seriesIndex,
            float value,
            int delay,
            TextView textView,
            int iconResId,
            String textFormat,
            int color,
            boolean loop) {

        // The listener runs on DecoView's event timing, so the text change happens only after the
        // arc has finished moving.
        DecoEvent.ExecuteEventListener eventListener = new DecoEvent.ExecuteEventListener() {
            @Override
            public void onEventStart(DecoEvent event) {
                pendingLabel = textFormat;
            }

            @Override
            public void onEventEnd(DecoEvent event) {
                fadeIn(false, textView);
                if (loop) {
                    playAnimation();
                }
            }
        };

        // DecoEvent.Builder(value) sets the series' target position, not an amount to add.
        DecoEvent event = new DecoEvent.Builder(value)
                .setIndex(seriesIndex)
                .setDelay(delay)
                .setDuration(500)
                .setListener(eventListener)
                .setColor(color)
                .build();
        view.addEvent(event);
    }

    /**
     * Shown when a newer diet plan is already saved; confirming clears that saved flag and asks
     * the presenter to load the week plans with true.
     */
    private void showChangePlanDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.change_plan_dialog, null);

        TextView mealName = view.findViewById(R.id.food_alert_desc);
        mealName.setText("You are already on other diet plan, Are you sure you want delete other diet plan?");

        builder.setView(view);
        final AlertDialog dialog = builder.create();

        View okButton = view.findViewById(R.id.delete);

        // The flag is cleared before loadWeekPlans, so the activate handler no longer routes here
        // once the week is reloaded.
        okButton.setOnClickListener(v -> {
            Prefs.setIsNewDietPlansaved(requireActivity(), false);
            presenter.loadWeekPlans(true);
            dialog.dismiss();
        });
        dialog.show();
    }


    /**
     * Reads the client_plan_update_db document for the user's phone number, shows its notes
     * read-only and, when is_update_required is true, downloads new plans through fetchNewPlans.
     */
    private void fetchNotes() {
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        db.enableNetwork();

        String json_string_user_data = AppPrefs.getString("user_detail", "");
        Gson gson = new Gson();
        UserDetail user = gson.fromJson(json_string_user_data, UserDetail.class);

        if (user != null && user.getPhoneNumber() != null) {
            db.collection("client_plan_update_db").document(user.getPhoneNumber()).get().addOnSuccessListener(new com.google.android.gms.tasks.OnSuccessListener<DocumentSnapshot>() {
                @Override
                public void onSuccess(DocumentSnapshot documentSnapshot) {
                    // Both fields must be present or nothing changes; a document missing either
                    // field leaves the notes box editable and empty.
                    if (documentSnapshot != null && documentSnapshot.getData() != null &&
                            documentSnapshot.getData().get("is_update_required") != null && documentSnapshot.getData().get("notes") != null) {
                        Map<String, Object> map = documentSnapshot.getData();
                        // The casts need is_update_required stored as a boolean and notes as a
                        // string.
                        boolean is_update_required = (Boolean) map.get("is_update_required");
                        String notes = (String) map.get("notes");
                        notesInput.setText(notes);
                        notesInput.setEnabled(false);
                        // The chain fetchNotes, fetchNewPlans, uploadNotes ends by writing the
                        // flag back to false, so the download happens once per server-side
                        // request.
                        if (is_update_required) {
                            fetchNewPlans();
                        }
                    }
                }
            }).addOnFailureListener(new com.google.android.gms.tasks.OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    Toast.makeText(requireActivity(), "Unable to fetch Detail", Toast.LENGTH_LONG).show();
                }
            });
        }
    }


    /**
     * Circular reveal from the centre of the view, growing from radius 0 to the distance to a
     * corner.
     */
    private void revealView(View view) {
        // Creating and starting a reveal needs an attached view, so a detached view is left
        // untouched and its visibility is not changed.
        if (view.isAttachedToWindow()) {
            int cx = view.getWidth() / 2;
            int cy = view.getHeight() / 2;

            // hypot of the half sizes reaches the corners; for a 1080 by 1920 view, cx 540 and cy
            // 960 give a final radius of about 1101.4.
            float finalRadius = (float) Math.hypot(cx, cy);
            Animator anim = ViewAnimationUtils.createCircularReveal(view, cx, cy, 0, finalRadius);

            view.setVisibility(View.VISIBLE);
            anim.start();
        }
    }


    /**
     * Reached only from fetchNotes after it found a user with a phone number, which the query
     * below relies on.
     */
    private void fetchNewPlans() {
        //downloading new plans and deleting current one
        Calendar cal = Calendar.getInstance();
        // The window runs from 4 days before now to 11 days after, counted from the current time
        // of day, and is compared with each document's timeStamp.
        cal.add(Calendar.DAY_OF_YEAR, -4);
        Date before = cal.getTime();

        Calendar laterCal = Calendar.getInstance();
        laterCal.add(Calendar.DAY_OF_YEAR, 11);
        Date after = laterCal.getTime();

        String json_string_user_data = AppPrefs.getString("user_detail", "");
        Gson gson = new Gson();
        UserDetail user = gson.fromJson(json_string_user_data, UserDetail.class);

        FirebaseFirestore db = FirebaseFirestore.getInstance();
        db.enableNetwork();

        // Matches plan records by the user's mobile number and a timeStamp inside that window;
        // failures are ignored, so the local plans stay as they were.
        db.collection("new_pl_plan_db").whereEqualTo("mobile", user.getPhoneNumber()).whereGreaterThanOrEqualTo("timeStamp", before).
                whereLessThanOrEqualTo("timeStamp", after).get().
                addOnSuccessListener(new com.google.android.gms.tasks.OnSuccessListener<QuerySnapshot>() {
                    @Override
                    public void onSuccess(QuerySnapshot queryDocumentSnapshots) {
                        // Local plans are deleted only when new plans came back. An empty
                        // query result keeps the user's local plans.
                        List<PlanRecord> tempList = queryDocumentSnapshots.toObjects(PlanRecord.class);
                        // Each PlanRecord holds one DietAndExercisePlan; these are gathered into a
                        // single list for one savePlans call.
                        List<DietAndExercisePlan> dietPlans = new ArrayList<>();
                        if (tempList.size() > 0) {
                            // Deletion is requested before the save so the downloaded set replaces
                            // the local plans; uploadNotes then clears the server flag.
                            presenter.deleteAllPlans();
                            for (int i = 0; i < tempList.size(); i++) {
                                dietPlans.add(tempList.get(i).dietAndExercisePlan);
                            }
                            presenter.savePlans(dietPlans);
                            uploadNotes();
                        }
                    }
                }).addOnFailureListener(new com.google.android.gms.tasks.OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
            }
        });

    }

    /**
     * Looks up the personalised plan by phone when the email field is missing or an empty string,
     * otherwise by email. Only the first matching document is used.
     */
    private void fetchPersonalisedPlan() {
        // A user_detail entry must already be stored, because the parsed user is used below
        // without a null check.
        FirebaseFirestore fireStore = FirebaseFirestore.getInstance();
        String json_string_user_data = AppPrefs.getString("user_detail", "");
        Gson gson = new Gson();
        UserDetail user = gson.fromJson(json_string_user_data, UserDetail.class);
        String fieldKey;
        String value;

        // For example, an email of "" falls back to the phone number under the mobileNumber field.
        if (user.getEmail() == null || user.getEmail().isEmpty()) {
            fieldKey = "mobileNumber";
            value = user.getPhoneNumber();
        } else {
            fieldKey = "email";
            value = user.getEmail();
        }

        // The query runs without enableNetwork, unlike the other Firestore reads here.
        fireStore.collection("diet_plans").whereEqualTo(fieldKey, value).get()
                .addOnSuccessListener(new com.google.android.gms.tasks.OnSuccessListener<QuerySnapshot>() {

                    @Override
                    public void onSuccess(QuerySnapshot queryDocumentSnapshots) {
                        // Only a non-empty result clears the local plans; otherwise a toast says
                        // the plan is not ready and local plans are kept.
                        if (queryDocumentSnapshots.getDocuments().size() > 0) {
                            presenter.deleteAllPlans();
                            List<PersonalisedPlan> tempList = queryDocumentSnapshots.toObjects(PersonalisedPlan.class);
                            PersonalisedPlan plan = tempList.get(0);
                            presenter.savePlans(plan.getPlansData());
                            // After saving, the plan is marked not edited and is_plan_fetched is
                            // set in AppPrefs.
                            markPlanNotEdited();
                            AppPrefs.putBoolean("is_plan_fetched", true);
                            System.out.println("");
                        } else {
                            Toast.makeText(requireActivity(), "Your plan is not ready yet", Toast.LENGTH_LONG).show();
                        }
                    }

                }).addOnFailureListener(new com.google.android.gms.tasks.OnFailureListener() {
            // The failure is reported to Crashlytics with the error text as a custom key.
            @Override
            public void onFailure(Exception e) {
                CustomKeysAndValues event = new CustomKeysAndValues.Builder()
                        .putString("error", e.toString()).build();
                FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                crashlytics.setCustomKeys(event);
                crashlytics.recordException(new RuntimeException("PlPlan Fetched Error"));
                System.out.println("error");
            }
        });
    }


    /**
     * Same pattern as the other weekday selectors, for Friday.
     */
    private void selectFriday(View view) {
        selectedDayText.setText("Your Planned Meal For Friday");
        currentPlans.clear();
        selectedDay = "Friday";
        plansFoodView.setDaySelected("Friday");
        presenter.loadDietPlans(selectedDay, "breakfast_diet");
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
        revealView(view);
    }

    /**
     * AppInitializer runs with the host activity before any view is built.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppInitializer.initialize(requireActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        requireActivity().setTheme(R.style.AppThemeGreen);

        // Inflated with no parent, so the root's layout_ parameters are not applied; the fragment
        // manager attaches the returned view.
        rootView = inflater.inflate(R.layout.new_pl_plans_fragment_new_ui, null);

        // Logs a screen_view event named after this class.
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.SCREEN_NAME, getClass().getSimpleName());
        params.putString(FirebaseAnalytics.Param.SCREEN_CLASS, getClass().getSimpleName());
        FirebaseAnalytics.getInstance(requireActivity())
                .logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params);

        // The loader, repository and planner are built from the injected DAOs and APIs, so
        // injection must already have filled those fields by this point.
        planReader = new MealPlanLoader(dataSource);
        planWriter = new FoodRepository<>(api, database, foodDetailDao, postApi);
        mealPlanSyncer = new MealPlanner();
        // Starts on today's date; the calendar selection manager later overwrites this shared
        // field.
        selectedDate = new SimpleDateFormat("dd MMM yyyy").format(new Date());

        FirebaseAnalytics.getInstance(requireActivity()).setCurrentScreen(activity, "DietPlanFragment", "DietPlanFragment");
        // Status bar colouring needs API 21 or higher.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = requireActivity().getWindow();
            window.setStatusBarColor(this.getResources().getColor(R.color.cfast_orange));
        }
        numberFormat = NumberFormat.getNumberInstance(Locale.getDefault());
        foodType = Prefs.getFoodType(requireActivity());

        CoordinatorLayout rootLayout = rootView.findViewById(R.id.coordinatorlayout_dietplan);
        messageDialogs.applyEdgeToEdge(rootLayout);

        // Initialize and set up the app bar
        toolbar = rootView.findViewById(R.id.toolbar);
        toolbar.setTitle("My Diet Plan");
        toolbar.setBackgroundColor(getResources().getColor(R.color.cfast_orange));
        toolbar.setNavigationIcon(R.drawable.ic_action_arrow_back);
        selectedDayText = rootView.findViewById(R.id.selected_day_for_diet);
        measurementLayout = rootView.findViewById(R.id.understand_measurement);
        notesInput = rootView.findViewById(R.id.notes);
        activateButton = rootView.findViewById(R.id.activate);
        boostButton = rootView.findViewById(R.id.boost);
        kcalLabel = rootView.findViewById(R.id.kcal_label);
        // Uses the activity field, so onAttach must have run first; the same unit conversion is
        // applied to the goal and consumed figures below.
        String unitLabel = CalorieUnitUtils.getCalorieUnitLabel(activity);
        kcalLabel.setText(unitLabel);
        String dateLabel = new SimpleDateFormat("EEE, dd MMM").format(new Date());
        selectedDayText.setText("Your meal plan for " + dateLabel);
        // The copy, paste (change_goal) and view_result buttons are hidden, although their click
        // listeners are still registered further down.
        rootView.findViewById(R.id.copy_this_day).setVisibility(View.GONE);
        rootView.findViewById(R.id.change_goal).setVisibility(View.GONE);
        rootView.findViewById(R.id.view_result).setVisibility(View.GONE);

        scrollView = rootView.findViewById(R.id.nested_scroll_view);

        SingleRowCalendar singleRowCalendar = rootView.findViewById(R.id.main_single_row_calendar);
        // Each calendar cell shows the day number and a three-letter day name followed by the
        // short month name.
        CalendarViewManager mCalendarViewManager = new CalendarViewManager() {
            @Override
            public void bindDataToCalendarView(SingleRowCalendarAdapter.CalendarViewHolder holder, Date date, int position, boolean isSelected) {
                TextView textView_calendarItem_date;
                TextView textView_calendarItem_day;
                textView_calendarItem_date = (holder).itemView.findViewById(R.id.tv_date_calendar_item);
                textView_calendarItem_day = (holder).itemView.findViewById(R.id.tv_day_calendar_item);

                DateUtils dateUtils = DateUtils.INSTANCE;
                textView_calendarItem_date.setText(dateUtils.getDayNumber(date));
                textView_calendarItem_day.setText(dateUtils.getDay3LettersName(date) + " " + new SimpleDateFormat("MMM", Locale.getDefault()).format(date));

            }

            @Override
            public int setCalendarViewResourceId(int position, Date date, boolean isSelected) {
                // This local name hides the field and holds today's date; comparing formatted
                // strings ignores the time of day, so today's cell keeps the selected layout even
                // when another date is picked.
                String selectedDate = new SimpleDateFormat("dd MMM yyyy").format(new Date());
                String currentDate = new SimpleDateFormat("dd MMM yyyy").format(date);
                return (isSelected || selectedDate.equals(currentDate)) ? R.layout.selected_calendar_item_new : R.layout.calendar_item_new;
            }
        };


        CalendarChangesObserver mCalendarChangesObserver = new CalendarChangesObserver() {
            @Override
            public void whenCalendarScrolled(int outDateEnd, int inDateStart) {

            }

            @Override
            public void whenWeekMonthYearChanged(String month, String year, String dateRangeFromWeek1, String dateRangeToWeek1, Date firstDate) {

            }

            @Override
            public void whenSelectionChanged(boolean isMonthChanged, int newMonthNumber, Date week1FirstDate) {

            }

            @Override
            public void whenSelectionRefreshed() {
            }
        };

        // Runs on each date tap and returns true, so every date can be selected. Its side effects
        // update the shared selectedDate, reload that date's meals into a freshly cleared
        // currentPlans, change the header and log a journey event.
        CalendarSelectionManager mCalendarSelectionManager = new CalendarSelectionManager() {
            @Override
            public boolean canBeItemSelected(int position, Date date) {
                // Changes the static field that the paste, sync, regenerate and activation
                // handlers read later.
                selectedDate = new SimpleDateFormat("dd MMM yyyy").format(date);
                if (AppPrefs.getBoolean(selectedDate, false)) {
                    activateButton.setVisibility(View.GONE);
                } else {
                    activateButton.setVisibility(View.GONE);
                }
                plansFoodView.setDateSelected(selectedDate);
                currentPlans.clear();
                presenter.loadMealPlans(selectedDate, "breakfast_diet");
                String label = new SimpleDateFormat("EEE, dd MMM").format(date);
                selectedDayText.setText("Your meal plan for " + label);
                logJourneyEvent("Calender DATE Clicked");

                return true;
            }
        };


//init the calendar with its corresponding managers


        singleRowCalendar.setCalendarViewManager(mCalendarViewManager);
        singleRowCalendar.setCalendarChangesObserver(mCalendarChangesObserver);
        singleRowCalendar.setCalendarSelectionManager(mCalendarSelectionManager);
        // The calendar shows 3 past days and 365 future days around today.
        singleRowCalendar.setFutureDaysCount(365);
        singleRowCalendar.setPastDaysCount(3);
        singleRowCalendar.setIncludeCurrentDate(true);
        singleRowCalendar.setInitialPositionIndex(0);
        singleRowCalendar.init();
        // Menu actions read selectedDate and currentPlans as left by the last calendar selection
        // and load.
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.result:
                        // The wait message appears before the checks, so it is shown even when the
                        // one-time explanation dialog opens next.
                        messageDialogs.showMessage("Please wait..Adding data into " + selectedDate, "OK");
                        if (AppPrefs.getBoolean("add_sync_dialog", false)) {
                            if (currentPlans.size() > 0) {
                                mealPlanSyncer.loadBreakfast(selectedDate, planReader, planWriter);
                                // The confirmation is timed for 5 s and is not tied to
                                // loadBreakfast finishing.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        messageDialogs.showMessage("Data added into food diary for " + selectedDate, "OK");
                                    }
                                }, 5000);

                            } else {
                                messageDialogs.showMessage("No food found for selected " + selectedDate, "OK");
                            }
                        } else {
                            showSyncDialog();
                        }
                        break;

                    case R.id.reset:
                        showDeleteDialog();
                        break;

                    // Copying appends the current plans to the clipboard without clearing it
                    // first.
                    case R.id.copy:
                        copyNames.clear();
                        if (currentPlans.size() > 0) {
                            copiedPlans.addAll(currentPlans);
                        } else {
                            messageDialogs.showMessage(getString(R.string.plz_add_food_first), getString(R.string.ok));
                        }
                        break;

                    // Adds a DietPlanIntroActivity instance over R.id.container in the host's
                    // fragment manager, so the host layout must contain that id.
                    case R.id.help:
                        DietPlanIntroActivity helpFragment = new DietPlanIntroActivity();
                        FragmentTransaction transaction = requireActivity().getSupportFragmentManager().beginTransaction();

                        transaction.add(R.id.container, helpFragment);
                        transaction.commit();
                        break;

                    case R.id.exit:
                        showDeleteDialog();
                        break;
                }
                return false;
            }
        });
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        toolbar.setBackgroundColor(getResources().getColor(R.color.cfast_orange));

        goalProgress = rootView.findViewById(R.id.progress_bar_goal);
        reminderSwitch = rootView.findViewById(R.id.food_reminder_switch);
        autoSyncSwitch = rootView.findViewById(R.id.auto_sync_switch);
        // Set before the listener is attached further down, so restoring the saved state does not
        // trigger onAutoSyncChanged.
        if (Prefs.getIsAutoSyncEnabled(requireActivity())) {
            autoSyncSwitch.setChecked(true);
        } else {
            autoSyncSwitch.setChecked(false);
        }
        loadingBar = rootView.findViewById(R.id.progressBar);
        mondayText = rootView.findViewById(R.id.monday);
        tuesdayText = rootView.findViewById(R.id.tuesday);
        wednesdayText = rootView.findViewById(R.id.wednesday);
        thursdayText = rootView.findViewById(R.id.thursday);
        fridayText = rootView.findViewById(R.id.friday);
        saturdayText = rootView.findViewById(R.id.saturday);
        sundayText = rootView.findViewById(R.id.sunday);
        consumedCalorieText = rootView.findViewById(R.id.consumed_calorie);
        calorieBurntText = rootView.findViewById(R.id.calorie_burnt);
        helpLayout = rootView.findViewById(R.id.help_for_diet_plan);

        // The help layout is hidden when the device language is Spanish, French, German,
        // Portuguese, Russian, Indonesian or Malay.
        Locale locale = Locale.getDefault();
        if (locale.getLanguage().equals("es") || locale.getLanguage().equals("fr") ||
                locale.getLanguage().equals("de") || locale.getLanguage().equals("pt") ||
                locale.getLanguage().equals("ru") || locale.getLanguage().equals("id") ||
                locale.getLanguage().equals("ms")) {
            helpLayout.setVisibility(View.GONE);
        }

        plansFoodView = rootView.findViewById(R.id.plans_custom_view);
        plansFoodView.setDaySelected("Monday");
        // The presenter needs this view before any load; loads start from the calendar selection
        // and onResume, both later than this point.
        presenter.setView(this);
        plansFoodView.setRecipeInterface(this);
        plansFoodView.hideMacroViews();
        plansFoodView.setPlanType("dietician");
        // The goal is converted to the display unit before setting the progress max;
        // showCalorieTotal sets progress in the same unit, so the bar fills correctly.
        int dailyCalorieGoal = CalorieUnitUtils.convertCalories(activity, Prefs.getDailyCalorieValue(activity));
        calorieBurntText.setText(String.valueOf(numberFormat.format(dailyCalorieGoal)));
        goalProgress.setMax(dailyCalorieGoal);
        toolbar.setNavigationOnClickListener(view -> onBackClicked(view));
        mondayText.setOnClickListener(view -> onMondayClicked(view));
        tuesdayText.setOnClickListener(view -> onTuesdayClicked(view));
        wednesdayText.setOnClickListener(view -> onWednesdayClicked(view));
        thursdayText.setOnClickListener(view -> onThursdayClicked(view));
        fridayText.setOnClickListener(view -> onFridayClicked(view));
        saturdayText.setOnClickListener(view -> onSaturdayClicked(view));
        sundayText.setOnClickListener(view -> onSundayClicked(view));
        plansFoodView.setDateSelected(selectedDate);

        rootView.findViewById(R.id.learn_more_for_diet_plan).setOnClickListener(view -> onLearnMoreClicked(view));
        rootView.findViewById(R.id.why_diet_plan_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        rootView.findViewById(R.id.find_recipes).setOnClickListener(view -> onFindRecipesClicked(view));

        rootView.findViewById(R.id.view_result).setOnClickListener(view -> onViewResultClicked(view));

        rootView.findViewById(R.id.delete_diet_plan).setOnClickListener(view -> onDeleteClicked(view));
        // Each weekday label triggers its selector with rootView as the reveal target, not the
        // tapped label.
        autoSyncSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onAutoSyncChanged(buttonView, isChecked));
        rootView.findViewById(R.id.copy_this_day).setOnClickListener(view -> onCopyDayClicked(view));
        // Activation goes three ways: a saved newer plan opens the change-plan dialog, an empty
        // currentPlans shows a message, and otherwise the day is activated directly or through the
        // one-time dialog.
        rootView.findViewById(R.id.activate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Prefs.getIsNewDietPlanSaved(activity)) {
                    showChangePlanDialog();
                } else {
                    if (currentPlans.size() > 0) {
                        // The activate_dialog flag is set by showActivateDialog, so the
                        // explanation dialog appears only until it is confirmed once.
                        if (AppPrefs.getBoolean("activate_dialog", false)) {
                            Prefs.setIsPersonalisedDietPlanActivated(requireActivity(), true);
                            AppPrefs.putBoolean(selectedDate, true);
                            AppPrefs.putBoolean("new_plan_created", true);
                            messageDialogs.showMessage("Meal plan activated for selected day ", "OK");
                            rootView.findViewById(R.id.activate).setVisibility(View.GONE);
                        } else {
                            showActivateDialog();
                        }
                    } else {
                        messageDialogs.showMessage("Please add foods into planner before activate ", "OK");
                    }
                }
            }
        });
        rootView.findViewById(R.id.change_goal).setOnClickListener(view -> onChangeGoalClicked(view));

        AppPrefs.getBoolean("is_plan_fetched", false);

        // The fragment must be created with arguments; is_new_version_plan chooses between the
        // notes-driven download and the personalised plan lookup.
        boolean is_new_version_plan = getArguments().getBoolean("is_new_version_plan", false);
        if (is_new_version_plan) {
            fetchNotes();
        } else {
            fetchPersonalisedPlan();
        }

        return rootView;
    }

    /**
     * Back navigation finishes the whole host activity.
     */
    private void onBackClicked(View view) {
        activity.finish();
    }

    private void onMondayClicked(View view) {
        selectMonday(rootView);
    }

    /**
     * Regenerates the selected date: deletes its plans, asks MealPlanner to rebuild them, and
     * after 5 s hides the progress dialog and reloads every meal type by passing an empty diet
     * type.
     */
    private void onViewResultClicked(View view) {
        if (AppPrefs.getBoolean("add_generate_dialog", false)) {
            messageDialogs.showMessage("Generating recipes for meal planner, Please wait...", "OK");
            progressDialog.show(activity);
            // Deletion is requested before reloadPlan so the rebuilt plans do not mix with the old
            // ones.
            presenter.deleteDietPlansForDate(selectedDate);
            mealPlanSyncer.reloadPlan(requireActivity(), selectedDate, dataSource, null);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressDialog.hide();
                    presenter.loadMealPlans(selectedDate, "");
                }
            }, 5000);
        } else {
            showGenerateDialog();
        }
    }

    private void onDeleteClicked(View view) {
        showDeleteDialog();
    }

    /**
     * Auto sync is kept only for purchasers; for others the switch and preference are forced off
     * and the purchase screen opens.
     */
    private void onAutoSyncChanged(CompoundButton b, boolean isChecked) {
        // CompoundButton notifies listeners only when the checked state actually changes, so
        // setting the value the user just chose does not call this method again.
        if (Prefs.getIsAppPurchased(requireActivity())) {
            Prefs.setIsAutoSyncEnabled(requireActivity(), isChecked);
            autoSyncSwitch.setChecked(isChecked);
        } else {
            autoSyncSwitch.setChecked(false);
            Prefs.setIsAutoSyncEnabled(requireActivity(), false);
            Intent getPrice = new Intent(requireActivity(), BuyNowPageNonIndianActivity.class);
            startActivity(getPrice);
        }
    }

    /**
     * Copies currentPlans to the clipboard, either at once or after the one-time copy dialog has
     * been confirmed.
     */
    private void onCopyDayClicked(View view) {
        if (AppPrefs.getBoolean("add_copy_dialog", false)) {
            copyNames.clear();
            if (currentPlans.size() > 0) {
                copiedPlans.addAll(currentPlans);
                messageDialogs.showMessage("Data copied", "OK");
            } else {
                messageDialogs.showMessage(getString(R.string.plz_add_food_first), getString(R.string.ok));
            }
        } else {
            showCopyDialog();
        }
    }

    /**
     * Pastes the clipboard into selectedDate; with an empty clipboard it only shows a message.
     */
    private void onChangeGoalClicked(View view) {
        if (copiedPlans.size() > 0) {
            // After the copy request, a 2 s delay clears both lists and reloads the date, so the
            // clipboard is emptied after one paste.
            presenter.copyPlansToDate(copiedPlans, selectedDate);
            messageDialogs.showMessage("Adding data, please wait...", "OK");
            progressDialog.show(activity);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    currentPlans.clear();
                    copiedPlans.clear();
                    progressDialog.hide();
                    presenter.loadMealPlans(selectedDate, "");
                }
            }, 2000);
        } else {
            messageDialogs.showMessage("Please copy first before paste...", "OK");
        }
    }

    private void onTuesdayClicked(View view) {
        selectTuesday(rootView);
    }

    private void onWednesdayClicked(View view) {
        selectWednesday(rootView);
    }

    private void onThursdayClicked(View view) {
        selectThursday(rootView);
    }

    private void onFridayClicked(View view) {
        selectFriday(rootView);
    }

    private void onSaturdayClicked(View view) {
        selectSaturday(rootView);
    }

    private void onSundayClicked(View view) {
        selectSunday(rootView);
    }

    private void onLearnMoreClicked(View view) {
        Intent intent = new Intent(requireActivity(), HowToCreateDietPlanActivity.class);
        startActivity(intent);
    }

    /**
     * FilterActivity receives the current weekday and always the breakfast_diet type.
     */
    private void onFindRecipesClicked(View view) {
        Intent findRecipe = new Intent(requireActivity(), FilterActivity.class);
        findRecipe.putExtra("selected_day", selectedDay);
        findRecipe.putExtra("diet_type", "breakfast_diet");
        startActivity(findRecipe);
    }

    /**
     * Clears every local plan and the related preferences, then opens NewMainActivity and finishes
     * this activity.
     */
    private void onDeletePlanConfirmed(AlertDialog dialog, View view) {
        dialog.dismiss();
        // Plans are deleted before the activation flag is cleared, so the app never marks an
        // emptied plan as active.
        presenter.deleteAllPlans();
        Prefs.setSelectedQueriesDietPlan(requireActivity(), null);
        Prefs.setIsPersonalisedDietPlanActivated(requireActivity(), false);
        AppPrefs.putBoolean("new_plan_created", false);
        Intent intent = null;
        boolean isFreshUser = AppPrefs.getBoolean("is_fresh_user", false);
        if (!isFreshUser) {
            intent = new Intent(requireActivity(), NewMainActivity.class);
        } else {
            intent = new Intent(requireActivity(), NewMainActivity.class);
        }
        startActivity(intent);
        activity.finish();
    }

    /**
     * The view parameter is not read; the signature matches the click lambda.
     */
    private static void dismissDialog(AlertDialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Passes one meal type's calorie total to the meal view; it must run on the UI thread, which
     * showMealCalories arranges.
     */
    private void updateFoodCount(String type, int calories) {
        plansFoodView.setMealCalorie(type, calories);
    }

    /**
     * Same pattern as the other weekday selectors, for Monday, but it only resets text colours and
     * does not clear backgrounds.
     */
    private void selectMonday(View view) {
        selectedDayText.setText("Your Planned Meal For Monday");
        selectedDay = "Monday";
        currentPlans.clear();
        plansFoodView.setDaySelected(selectedDay);

        presenter.loadDietPlans(selectedDay, "breakfast_diet");

        mondayText.setTextColor(getResources().getColor(R.color.black));
        tuesdayText.setTextColor(Color.GRAY);
        wednesdayText.setTextColor(Color.GRAY);
        thursdayText.setTextColor(Color.GRAY);
        fridayText.setTextColor(Color.GRAY);
        saturdayText.setTextColor(Color.GRAY);
        sundayText.setTextColor(Color.GRAY);

        revealView(view);
    }

    /**
     * One-time explanation before activation; confirming records activate_dialog and runs the same
     * activation steps as the direct path in the activate handler.
     */
    private void showActivateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        View viewInflated = LayoutInflater.from(requireContext()).inflate(R.layout.raise_activate_dialog, null);

        builder.setView(viewInflated);

        final AlertDialog dialog = builder.create();

        View okButton = viewInflated.findViewById(R.id.got_it);

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Activation marks the personalised plan active, stores a true flag keyed by the
                // selected date string and sets new_plan_created.
                AppPrefs.putBoolean("activate_dialog", true);
                Prefs.setIsPersonalisedDietPlanActivated(requireActivity(), true);
                AppPrefs.putBoolean(selectedDate, true);
                AppPrefs.putBoolean("new_plan_created", true);
                messageDialogs.showMessage("Meal plan activated for selected day ", "OK");
                rootView.findViewById(R.id.activate).setVisibility(View.GONE);
            }
        });

        dialog.show();
    }


    /**
     * One-time explanation before copying; after add_copy_dialog is stored, onCopyDayClicked
     * copies directly.
     */
    private void showCopyDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        View viewInflated = LayoutInflater.from(requireContext()).inflate(R.layout.raise_copy_dialog, null);

        builder.setView(viewInflated);

        final AlertDialog dialog = builder.create();

        View okButton = viewInflated.findViewById(R.id.got_it);

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppPrefs.putBoolean("add_copy_dialog", true);
                dialog.dismiss();
                copyNames.clear();
                if (currentPlans.size() > 0) {
                    copiedPlans.addAll(currentPlans);
                    messageDialogs.showMessage("Data copied", "OK");
                } else {
                    messageDialogs.showMessage(getString(R.string.plz_add_food_first), getString(R.string.ok));
                }
            }
        });

        dialog.show();
    }

    /**
     * Shared by the reset and exit menu items and the delete button; it is built with the activity
     * field, so onAttach must have run.
     */
    private void showDeleteDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        LayoutInflater inflater = (LayoutInflater) requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.delete_diet_dialog, null);
        Button okBtn = view.findViewById(R.id.delete);
        Button cancel = view.findViewById(R.id.no);
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        // Confirming runs the full reset in onDeletePlanConfirmed; cancelling only closes the
        // dialog.
        okBtn.setOnClickListener(v -> onDeletePlanConfirmed(dialog, v));
        cancel.setOnClickListener(v -> dismissDialog(dialog, v));
        dialog.show();
    }

    /**
     * One-time explanation before regeneration; confirming stores add_generate_dialog and runs the
     * same delete, rebuild and delayed reload as onViewResultClicked.
     */
    private void showGenerateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        View viewInflated = LayoutInflater.from(requireContext()).inflate(R.layout.raise_generate_dialog, null);

        builder.setView(viewInflated);

        final AlertDialog dialog = builder.create();

        View okButton = viewInflated.findViewById(R.id.got_it);

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppPrefs.putBoolean("add_generate_dialog", true);
                dialog.dismiss();
                messageDialogs.showMessage("Adding data...", "OK");
                // The regeneration steps follow the flag write, so the dialog's own path also
                // regenerates once.
                presenter.deleteDietPlansForDate(selectedDate);
                mealPlanSyncer.reloadPlan(requireActivity(), selectedDate, dataSource, null);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.hide();
                        presenter.loadMealPlans(selectedDate, "");
                    }
                }, 5000);
            }
        });
        dialog.show();
    }

    /**
     * One-time explanation before syncing to the food diary; confirming stores add_sync_dialog and
     * then syncs as the menu item does on later taps.
     */
    private void showSyncDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        View viewInflated = LayoutInflater.from(requireContext()).inflate(R.layout.raise_sync_dialog, null);

        builder.setView(viewInflated);

        final AlertDialog dialog = builder.create();

        View okButton = viewInflated.findViewById(R.id.got_it);

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppPrefs.putBoolean("add_sync_dialog", true);
                dialog.dismiss();
                // Syncing needs loaded plans; with an empty currentPlans only a message is shown.
                if (currentPlans.size() > 0) {
                    progressDialog.show(activity);
                    messageDialogs.showMessage("Please wait..Adding data into " + selectedDate, "OK");
                    mealPlanSyncer.loadBreakfast(selectedDate, planReader, planWriter);

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.hide();
                            messageDialogs.showMessage("Data added into food diary for " + selectedDate, "OK");
                        }
                    }, 5000);
                } else {
                    messageDialogs.showMessage("No food found for selected " + selectedDate, "OK");
                }
            }
        });
        dialog.show();
    }

    private void selectSaturday(View view) {
        selectedDayText.setText("Your Planned Meal For Saturday");
        currentPlans.clear();
        selectedDay = "Saturday";
        plansFoodView.setDaySelected("Saturday");
        presenter.loadDietPlans(selectedDay, "breakfast_diet");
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
        revealView(view);
    }

    /**
     * Adds one user_journey_db document with the event name, current time, today's formatted date
     * and the user's phone number; both results are ignored.
     */
    private void logJourneyEvent(String event) {

        String json_string_user_data = AppPrefs.getString("user_detail", "");
        Gson gson = new Gson();
        UserDetail user = gson.fromJson(json_string_user_data, UserDetail.class);

        // Without a parsed user or phone number, no event is written.
        if (user != null && user.getPhoneNumber() != null) {

            FirebaseFirestore db = FirebaseFirestore.getInstance();

            JourneyEvent journeyEvent = new JourneyEvent();
            // timeStamp holds the exact time, while the date string holds only the day.
            journeyEvent.timeStamp = new Date();
            journeyEvent.setEvent(event);
            journeyEvent.setDate(new SimpleDateFormat("dd MMM yyyy").format(new Date()));
            journeyEvent.setMobile(user.getPhoneNumber());


            db.collection("user_journey_db").add(journeyEvent).addOnSuccessListener(new com.google.android.gms.tasks.OnSuccessListener<DocumentReference>() {
                @Override
                public void onSuccess(DocumentReference documentReference) {

                }
            }).addOnFailureListener(new com.google.android.gms.tasks.OnFailureListener() {
                @Override
                public void onFailure(Exception e) {

                }
            });

        }
    }

    @Override
    public void showFatTotal(int totalValue) {
        plansFoodView.setmTotalFat(totalValue);
    }

    /**
     * The shouldFadeIn argument is not read; fillAfter keeps the final alpha once the 500 ms
     * animation ends.
     */
    private void fadeIn(final boolean shouldFadeIn, View view) {
        AlphaAnimation fadeAnimation = new AlphaAnimation(1f, 1f);
        fadeAnimation.setDuration(500);
        fadeAnimation.setFillAfter(true);
        view.startAnimation(fadeAnimation);
    }

    /**
     * Same pattern as the other weekday selectors, for Sunday.
     */
    private void selectSunday(View view) {
        selectedDayText.setText("Your Planned Meal For Sunday");
        currentPlans.clear();
        selectedDay = "Sunday";
        plansFoodView.setDaySelected("Sunday");
        presenter.loadDietPlans(selectedDay, "breakfast_diet");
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
        revealView(view);
    }

    /**
     * Same pattern as the other weekday selectors, for Thursday.
     */
    private void selectThursday(View view) {
        selectedDayText.setText("Your Planned Meal For Thursday");
        currentPlans.clear();
        selectedDay = "Thursday";
        plansFoodView.setDaySelected("Thursday");
        presenter.loadDietPlans(selectedDay, "breakfast_diet");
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
        revealView(view);
    }

    /**
     * Presenter callback for the consumed total, which drives both the text and the ring.
     */
    @Override
    public void showCalorieTotal(int value) {
        // The raw value is kept for the ring, which compares it with the raw goal from Prefs.
        consumedCalories = value;
        // Text and progress use the converted unit, matching the max set in onCreateView.
        int roundedCalories = CalorieUnitUtils.convertCalories(activity, value);
        consumedCalorieText.setText(String.valueOf(numberFormat.format(roundedCalories)));
        goalProgress.setProgress(roundedCalories);
        // Replays the ring with the new total; playAnimation returns early if prepareAnimation
        // added no series.
        playAnimation();
    }

    /**
     * MealPlanCallback from the meal view: rebuilds one meal type for selectedDate, then after 5 s
     * hides the progress dialog and reloads all meal types.
     */
    @Override
    public void onGenerateRecipe(String mealType) {
        progressDialog.show(activity);
        messageDialogs.showMessage("Generating recipe, Please wait...", "OK");
        mealPlanSyncer.refreshMeal(activity, selectedDate, mealType, dataSource);


        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                progressDialog.hide();
                presenter.loadMealPlans(selectedDate, "");
            }
        }, 5000);
    }

    /**
     * Each resume clears currentPlans and reloads selectedDate, so plans changed in FilterActivity
     * or other screens appear on return.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Both branches run the same steps, so the day's activation flag does not change what
        // resume shows.
        if (AppPrefs.getBoolean(selectedDate, false)) {
            activateButton.setVisibility(View.GONE);
            currentPlans.clear();
            presenter.loadMealPlans(selectedDate, "breakfast_diet");
        } else {
            activateButton.setVisibility(View.GONE);
            currentPlans.clear();
            presenter.loadMealPlans(selectedDate, "breakfast_diet");

        }
    }

    /**
     * Posted to the UI thread because the presenter may call this from a background thread.
     */
    @Override
    public void showMealCalories(final int mealCalories, final String type) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateFoodCount(type, mealCalories);
            }
        });
    }

    @Override
    public void showProteinTotal(int totalValue) {
        plansFoodView.setTotalProtien(totalValue);
    }

    @Override
    public void showCarbTotal(int caarbs) {
        plansFoodView.setTotalCarbs(caarbs);
    }

    /**
     * DecoViewFragment hook that rebuilds the ring: a full-length background track plus a hidden
     * consumed arc starting at 0, both sized by the daily goal.
     */
    @Override
    protected void prepareAnimation() {
        updateVisibility(false);

        View view = getView();

        DecoView decoView = getDecoView();
        // Without a view or DecoView nothing is built, and playAnimation then also returns early.
        if (view == null || decoView == null) {
            return;
        }

        view.setBackgroundColor(Color.argb(255, 196, 196, 128));


        // Reset and deleteAll come first, so repeated preparation does not stack series.
        decoView.executeReset();
        decoView.deleteAll();

        // Read in raw units, unlike the converted goal shown in the text and progress bar.
        calorieGoal = Prefs.getDailyCalorieValue(requireContext());
        initialCalorieGoal = calorieGoal;
        // With a goal of 0 or less no series is added, so decoView stays empty and playAnimation
        // does nothing.
        if (calorieGoal > 0) {
            // Create background track
            decoView.addSeries(new SeriesItem.Builder(darkShadowColor)
                    .setRange(0, calorieGoal, calorieGoal)//Total background track
                    .setCapRounded(true)
                    .setLineWidth(dpToPixels(17))
                    .build());


            // The index returned here is what animateSeries later moves; the arc stays invisible
            // until its first event.
            consumedSeriesIndex = decoView.addSeries(new SeriesItem.Builder(whiteColor)
                    .setRange(0, calorieGoal, 0)
                    .setInitialVisibility(false)
                    .setLineWidth(dpToPixels(17))
                    .setCapRounded(true)
                    .setSpinClockwise(true)
                    .build());

        }
    }

    /**
     * Shows the calories left and animates the consumed arc one second later.
     */
    @Override
    protected void playAnimation() {
        DecoView decoView = getDecoView();
        View root = getView();
        // An empty DecoView means prepareAnimation found no positive goal, so there is nothing to
        // animate.
        if (root == null || decoView == null || decoView.isEmpty()) {
            return;
        }

        TextView linearDistanceText = root.findViewById(R.id.imageViewAvatar);
        linearDistanceText.setTextColor(Color.WHITE);
        // The remaining figure never goes below zero; for example a goal of 1800 with 2100
        // consumed shows "0".
        if (calorieGoal - consumedCalories > 0) {
            linearDistanceText.setText(String.valueOf(numberFormat.format(calorieGoal - consumedCalories)));
        } else {
            linearDistanceText.setText("0");
        }
        // The arc is capped at the goal: 2100 consumed against 1800 animates to 1800, a full ring,
        // instead of passing its range.
        if (consumedCalories <= initialCalorieGoal) {
            animateSeries(decoView, consumedSeriesIndex, consumedCalories, 1000, linearDistanceText, R.drawable.ic_close, "Cycle %.0f Km", whiteColor, false);
        } else {
            animateSeries(decoView, consumedSeriesIndex, initialCalorieGoal, 1000, linearDistanceText, R.drawable.ic_close, "Cycle %.0f Km", whiteColor, false);
        }
    }

    /**
     * Receives one meal type's plans per call and appends them to currentPlans, so callers clear
     * the list before starting a load.
     */
    @Override
    public void showMealPlans(String dietType, List<DietAndExercisePlan> plans) {
        // Plans are added before the type check, so a type matched by no branch still counts for
        // copy, sync and activation but is not drawn.
        currentPlans.addAll(plans);
        if (dietType.equals("breakfast_diet")) {
            plansFoodView.setMealPlans(dietType, plans);
        } else if (dietType.equals("lunch_diet")) {
            plansFoodView.setMealPlans(dietType, plans);
        } else if (dietType.equals("snacs_diet")) {
            plansFoodView.setMealPlans(dietType, plans);
        } else if (dietType.equals("dinner_diet")) {
            plansFoodView.setMealPlans(dietType, plans);
        } else if (dietType.equals("morning_diet")) {
            plansFoodView.setMealPlans(dietType, plans);
        } else if (dietType.equals("exercise_plan")) {
            // Exercise plans also feed publishCalories, which totals their calories.
            plansFoodView.setMealPlans(dietType, plans);
            publishCalories(plans);
        }
    }

    /**
     * The error text is ignored; a fixed message asks for data on all days.
     */
    @Override
    public void showError(String error) {
        messageDialogs.showMessage(getString(R.string.add_data_to_all_days), getString(R.string.ok));
    }

    /**
     * Checks the week's totals: diet and workout are divided by 7 with integer division, so 8049
     * gives 1149 and fails the 1150 minimum.
     */
    @Override
    public void showDayCalories(int workout, int diet, boolean isPersonalised) {
        loadingBar.setVisibility(View.GONE);
        // Personalised plans only need an average of at least 1150; passing activates them and
        // hides the activate button.
        if (isPersonalised) {
            // For personalised plans the week's diet total is averaged over 7 days and checked
            // against 1150.
            if (diet / 7 < 1150) {
                Toast.makeText(requireActivity(), "Your weekly average calorie should be greater than 1150", Toast.LENGTH_LONG).show();
                messageDialogs.showMessage("Your weekly average calorie should be greater than 1150", getString(R.string.ok));
            } else {
                Prefs.setIsPersonalisedDietPlanActivated(requireActivity(), true);
                activateButton.setVisibility(View.GONE);
                messageDialogs.showMessage(getString(R.string.your_personalised_diet_plan_activated), getString(R.string.ok));
            }

        } else {
            // For example 14000 diet over 7 days averages 2000, which is then compared with the
            // daily goal, the 1150 minimum and the weight-loss type before ViewResultsActivity
            // opens with both averages.
            int dietAvg = diet / 7;
            int workoutAvg = workout / 7;

            // An average above the daily goal is rejected before the minimum is checked.
            if (dietAvg > Prefs.getDailyCalorieValue(requireActivity())) {
                messageDialogs.showMessage(getString(R.string.daily_goal_exceeds), getString(R.string.ok));
            } else {
                if (dietAvg < 1150) {
                    Toast.makeText(requireActivity(), "Your weekly average calorie should be greater than 1150", Toast.LENGTH_LONG).show();
                    messageDialogs.showMessage("Your weekly average calorie should be greater than 1150", getString(R.string.ok));
                } else if (Prefs.getWeightLossType(requireActivity()).equals("maintain_weight") || Prefs.getWeightLossType(requireActivity()).equals("gain_weight")) {
                    if (dietAvg < Prefs.getDailyCalorieValue(requireActivity())) {
                        Toast.makeText(requireActivity(), "Your weekly average calorie should be greater than your daily goal", Toast.LENGTH_LONG).show();
                        messageDialogs.showMessage("Your weekly average calorie should be greater than your daily goal", getString(R.string.ok));
                    } else {
                        Intent viewIntent = new Intent(requireActivity(), ViewResultsActivity.class);
                        viewIntent.putExtra("avg_calorie", dietAvg);
                        viewIntent.putExtra("avg_calorie_workout", workoutAvg);
                        startActivity(viewIntent);
                    }
                } else {
                    Intent viewIntent = new Intent(requireActivity(), ViewResultsActivity.class);
                    viewIntent.putExtra("avg_calorie", dietAvg);
                    viewIntent.putExtra("avg_calorie_workout", workoutAvg);
                    startActivity(viewIntent);
                }
            }
        }
    }

    /**
     * After a clear, the current weekday's plans are requested again with the breakfast_diet
     * argument.
     */
    @Override
    public void onPlansCleared() {
        presenter.loadDietPlans(selectedDay, "breakfast_diet");
    }

    /**
     * The Android lifecycle calls this before onCreate and onCreateView, so the activity field is
     * set before those methods use it.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        hostFragment = this;
    }

    /**
     * Presenter hook that shows or hides the shared progress dialog.
     */
    @Override
    public void setLoading(boolean active) {
        if (active) {
            progressDialog.show(requireActivity());
        } else {
            progressDialog.hide();
        }
    }

    /**
     * An empty result triggers another request for selectedDate with the breakfast_diet argument;
     * the message text is not shown.
     */
    @Override
    public void showEmptyMessage(String error) {
        presenter.loadMealPlans(selectedDate, "breakfast_diet");
    }
}
