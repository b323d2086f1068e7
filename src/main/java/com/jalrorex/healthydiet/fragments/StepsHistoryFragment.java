/*
 * Shows a timeline of daily steps and workout totals, pairing each day's workout records from
 * WorkoutHistoryPresenter with step counts read from either Fitbit or Google Fit history.
 * onCreateView wires the views, sets a calendar to tomorrow and asks the presenter for workout
 * history. onWorkoutsLoaded then fetches steps: Fitbit in one monthly request, and Google Fit one
 * day at a time through loadPreviousDays, requestStepsForDate and handleHistoryResponse until
 * there is one step count per workout day. displayStepsData merges both into DailyActivity rows
 * for the RecyclerView adapter. The lists workoutDataSets, currentDataSets and stepCounts are
 * shared across these callbacks and are paired by index.
 */
package com.jalrorex.healthydiet.fragments;

import analytics.AppInitializer;

import adapters2.StepsTrackerAdapter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.di.AppInjectorMarker;
import app.diet.DailyActivity;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.FitnessOptions;
import com.google.android.gms.fitness.data.Bucket;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.result.DataReadResponse;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.jalrorex.diety.R;
import com.jalrorex.fasting.ui.tips.StepsTimeLineFragment;
import com.jalrorex.healthydiet.activities.AddGoalActivity;
import com.jalrorex.healthydiet.api.AccessToken;
import com.jalrorex.healthydiet.api.LoginService;
import com.jalrorex.healthydiet.api.ServiceGenerator;
import com.jalrorex.healthydiet.model.StepsAndExerciseData;
import com.jalrorex.healthydiet.model.fitbit.ActivitiesStepsItem;
import com.jalrorex.healthydiet.model.fitbit.FitBitResponse;
import com.jalrorex.healthydiet.prefs.Prefs;
import com.jalrorex.healthydiet.presentar.WorkoutHistoryPresenter;
import com.jalrorex.healthydiet.utils.CalorieUnitUtils;
import com.jalrorex.healthydiet.utils.DateFormatter;
import com.jalrorex.healthydiet.utils.LoadingHelper;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import retrofit2.Response;

/**
 * It registers itself as the history presenter's listener in onCreateView, so onWorkoutsLoaded is
 * the entry point for each batch of workout days.
 */
public class StepsHistoryFragment extends Fragment implements AppInjectorMarker, WorkoutHistoryPresenter.WorkoutHistoryListener {

    /**
     * Injected; refresh is called on it when the view is built and again after each display pass.
     */
    @Inject
    public LoadingHelper stepsPresenter;

    @Inject
    public  WorkoutHistoryPresenter historyPresenter;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    /**
     * Scroll metrics that are rewritten on each downward scroll and compared to detect when the
     * end of the list is reached.
     */
    int firstVisibleItem;
    int visibleItemCount;
    int totalItemCount;
    /**
     * The host activity, captured in onAttach and used as the Context for prefs, services and the
     * adapter.
     */
    private Activity activity;
    /**
     * Cursor date for Google Fit reads: it starts at tomorrow and moves back dayOffset days before
     * each request, so the first request covers today.
     */
    private Calendar calendar;
    private StepsTrackerAdapter stepsAdapter;
    /**
     * Rows handed to the adapter; displayStepsData only appends to it, so repeated passes make it
     * grow.
     */
    private ArrayList<DailyActivity> stepsList;
    /**
     * Google Fit daily step totals in request order, today first; its size is compared with
     * workoutDataSets to end the day-by-day chain.
     */
    private List<Integer> stepCounts = new ArrayList<>();
    /**
     * Filled by buildDateLabels, which appends rather than replaces, so the list is cleared before
     * a fresh load.
     */
    private List<String> dateLabels = new ArrayList<>();
    /**
     * Running total for the single response being handled; it is reset at the start of each
     * handleHistoryResponse.
     */
    private int stepCount = 0 ;
    /**
     * Set when a downward scroll reaches the last item, and cleared once the step counts catch up
     * with the workout days.
     */
    private boolean isLoadingMore =false;
    /**
     * Every workout day received so far, accumulated across presenter callbacks; Fitbit rows index
     * into it directly.
     */
    private List<List<StepsAndExerciseData>> workoutDataSets = new ArrayList<>();
    /**
     * Latest batch from the presenter; the Google Fit display loop iterates over it, pairing each
     * entry with stepCounts at the same index.
     */
    private List<List<StepsAndExerciseData>> currentDataSets = new ArrayList<>();
    /**
     * Number of days moved back for each Google Fit request.
     */
    private int dayOffset = 1;
    private LinearLayout placeHolderLayout;
    private TextView connectedWithText;
    private Button connectButton;
    private boolean googleFitConnected;
    /**
     * True on Android 10 (API 29) and later, where reading steps also needs the runtime
     * ACTIVITY_RECOGNITION permission.
     */
    private boolean requiresActivityRecognition = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    private TextView goalInfoText;
    private TextView workoutGoalText;
    private Button addGoalButton;
    private TextView kcalLabel;
    private TextView graphsNotShownText;

    /**
     * Adds up the calories of one day's workout entries, giving 0 for an empty list. The cast
     * truncates the running sum after each addition, so fractions are dropped per item: 10.7 then
     * 5.6 gives 10, then 15, not 16.
     */
    private int sumCalories(List<StepsAndExerciseData> workoutData) {

        int totalCalories = 0;
        for (int i = 0; i < workoutData.size(); i++) {
            totalCalories = (int) (totalCalories + workoutData.get(i).getCalorie());
        }
        return totalCalories;
    }


    /**
     * Total workout duration for one day, in whatever unit getDuration uses; 0 for an empty list.
     */
    private int sumDuration(List<StepsAndExerciseData> workoutData) {

        int totalDuration = 0;
        for (int i = 0; i < workoutData.size(); i++) {
            totalDuration = totalDuration + workoutData.get(i).getDuration();
        }
        return totalDuration;
    }

    /**
     * Requests a month of Fitbit step totals using the stored token and user id. The call runs on
     * the io scheduler and its result is delivered on the main thread, so displayStepsData can
     * touch views. A 200 reply goes to displayStepsData, and a 401 triggers a token refresh that
     * calls back into this method. Any other code or an error ends the chain without adding rows.
     */
    private void getFitBitSteps() {

        String userId = Prefs.getFitbitUserId(activity);
        System.out.println("User Id : "+userId);
        LoginService service = ServiceGenerator.createServiceForSteps(LoginService.class, Prefs.getFitBitToken(activity));
        service.getFitBitStepsForMonth(Prefs.getFitbitUserId(activity)).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<FitBitResponse>>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Response<FitBitResponse> fitBitResponseResponse) {
                        if (fitBitResponseResponse.code() == 200) {
                            List<ActivitiesStepsItem> activitiesSteps = fitBitResponseResponse.body().getActivitiesSteps();
                            displayStepsData(activitiesSteps);
                        } else if (fitBitResponseResponse.code() == 401) {
                            refreshFitbitToken();
                        }
                    }
                });
    }

    /**
     * Exchanges the stored refresh token for a new access token using the OAuth 2.0 refresh_token
     * grant. On a 200 reply it saves the new token and user id, marks Fitbit as connected and
     * Google Fit as disconnected, then retries getFitBitSteps. Other replies and errors leave the
     * stored values unchanged.
     */
    private void refreshFitbitToken() {

        LoginService service = ServiceGenerator.createService(LoginService.class, "YOUR_FITBIT_CLIENT_ID", "YOUR_FITBIT_CLIENT_SECRET");
        String grantType = "refresh_token";
        String refreshToken = Prefs.getFitBitRefreshToken(requireActivity());
        service.refreshToken(grantType, refreshToken).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<AccessToken>>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        System.out.println("gfdg");
                    }

                    @Override
                    public void onNext(Response<AccessToken> accessToken) {
                        if (accessToken.code() == 200) {
                            String token = accessToken.body().getAccess_token();
                            String userId = accessToken.body().getUser_id();
                            Prefs.setFitbitToken(activity.getApplicationContext(), token);
                            Prefs.setFitbitUserId(activity.getApplicationContext(), userId);
                            Prefs.setIsFitBitConnect(activity.getApplicationContext(), true);
                            // Fitbit and Google Fit are kept exclusive here: enabling Fitbit
                            // clears the Google Fit flag.
                            Prefs.setIsGoogleFitConnected(activity.getApplicationContext(), false);
                            getFitBitSteps();
                        }
                    }
                });
    }


    /**
     * Turns step totals plus workout lists into DailyActivity rows. A non-null argument means
     * Fitbit data; null means it uses the Google Fit totals in stepCounts with currentDataSets.
     * Step calories are steps × 0.045, truncated: 10,000 steps gives 450, and 99 steps gives 4.
     */
    private void displayStepsData(List<ActivitiesStepsItem> activitiesSteps) {

        loadingDataText.setVisibility(View.GONE);

        if (activitiesSteps != null) {
            // The Fitbit list is reversed in place before entry i is paired with workoutDataSets
            // entry i; that pairing needs workoutDataSets to hold at least as many days, or get(i)
            // throws.
            Collections.reverse(activitiesSteps);
            for (int i = 0; i < activitiesSteps.size(); i++) {
                DailyActivity dailyActivityData = new DailyActivity();
                // Fitbit sends each daily value as a string, and a non-numeric value makes
                // parseInt throw NumberFormatException.
                dailyActivityData.setSteps(Integer.parseInt(activitiesSteps.get(i).getValue()));
                int totalStepsCalories = (int) (Integer.parseInt(activitiesSteps.get(i).getValue()) * .045);

                List<StepsAndExerciseData> workOutData = workoutDataSets.get(i);
                int totalCalorieBurned = sumCalories(workOutData);
                int duration = sumDuration(workOutData);
                dailyActivityData.setWorkoutCalorieBurned(totalCalorieBurned);
                dailyActivityData.setWorkoutDuration(duration);

                dailyActivityData.setStepsCalorieBurned(totalStepsCalories);
                stepsList.add(dailyActivityData);
            }
        } else {
            // Pairs stepCounts and currentDataSets by index, so stepCounts must hold at least
            // currentDataSets.size() entries.
            for (int i = 0; i < currentDataSets.size(); i++) {

                DailyActivity dailyActivityData = new DailyActivity();
                dailyActivityData.setSteps(stepCounts.get(i));
                int totalStepsCalories = (int) (stepCounts.get(i) * .045);


                List<StepsAndExerciseData> workOutData = currentDataSets.get(i);
                int totalCalorieBurned = sumCalories(workOutData);
                int duration = sumDuration(workOutData);
                dailyActivityData.setWorkoutCalorieBurned(totalCalorieBurned);
                dailyActivityData.setWorkoutDuration(duration);
                dailyActivityData.setStepsCalorieBurned(totalStepsCalories);
                stepsList.add(dailyActivityData);
            }
        }
        stepsPresenter.refresh();
        // The first pass creates the adapter with 90 date labels and the full workoutDataSets.
        // Later passes reuse it and post the change notice so it runs after the current layout
        // pass.
        if (stepsAdapter == null) {
            stepsAdapter = new StepsTrackerAdapter(activity, stepsList, buildDateLabels(), workoutDataSets);
            recyclerView.setAdapter(stepsAdapter);
        } else {
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    stepsAdapter.notifyItemInserted(stepsList.size() - 1);
                    // Rebinds every row, which covers all rows appended in this pass, not only the
                    // last one.
                    stepsAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Loading label, hidden when the view is built and again when data arrives.
     */
    private TextView loadingDataText;

    @Override
    public void onResume() {
        super.onResume();
        requireActivity().getWindow().setStatusBarColor(getResources().getColor(R.color.new_intermi_blue));
    }


    /**
     * onAttach comes before onCreate and onCreateView in the fragment lifecycle, so activity is
     * already set when those methods use it.
     */
    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        this.activity = activity;

    }

    /**
     * Does nothing unless a Google account is signed in. If that account lacks read access to
     * step-count deltas, it asks for that access through GoogleSignIn; otherwise it goes straight
     * to readGoogleFitSteps.
     */
    private void checkGoogleFitPermission() {
        if (GoogleSignIn.getLastSignedInAccount(requireActivity()) != null) {
            FitnessOptions fitnessOptions = FitnessOptions.builder()
                    .addDataType(DataType.TYPE_STEP_COUNT_DELTA, FitnessOptions.ACCESS_READ)
                    .build();
            if (!GoogleSignIn.hasPermissions(
                    GoogleSignIn.getLastSignedInAccount(requireActivity()),
                    fitnessOptions)) {
                GoogleSignIn.requestPermissions(
                        StepsHistoryFragment.this,
                        4097,
                        GoogleSignIn.getLastSignedInAccount(activity),
                        fitnessOptions);
            } else {
                readGoogleFitSteps();
            }
        }
    }

    /**
     * Lets the Google Fit response handler ask for the next, earlier day; loadPreviousDays passes
     * an implementation that calls loadPreviousDays again.
     */
    public interface RetryCallback {
        void onRetry();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(false);
        AppInitializer.initialize(getContext());
    }

    /**
     * Produces 90 labels running from today back to 89 days ago. The calendar starts at tomorrow
     * and moves back one day before each label, so for day D the first label is D and the last is
     * D minus 89. It appends to the dateLabels field and returns that list, so a second call
     * without clearing gives 180 entries.
     */
    private List<String> buildDateLabels() {
        Calendar dayCalendar = Calendar.getInstance();

        dayCalendar.add(Calendar.DAY_OF_YEAR, 1);

        for (int i = 0; i < 90; i++) {
            dayCalendar.add(Calendar.DAY_OF_YEAR, -1);
            dateLabels.add(DateFormatter.formatDate(dayCalendar.getTime()));
        }
        return dateLabels;
    }

    public void setupRecyclerView(@NonNull RecyclerView recyclerView, Context context) {
        recyclerView.setHasFixedSize(false);
        // Kept in a field because the scroll listener reads its positions.
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        // Divider decoration that draws nothing
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL) {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            }
        });
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }


    /**
     * Only acts when a Google account is signed in. It subscribes the recording client to
     * cumulative step counts, and onGoogleFitConnectResult handles the outcome; history reads
     * happen separately in requestStepsForDate.
     */
    public void readGoogleFitSteps() {
        if (GoogleSignIn.getLastSignedInAccount(requireActivity()) != null) {

            Fitness.getRecordingClient(activity, GoogleSignIn.getLastSignedInAccount(requireActivity()))
                    .subscribe(DataType.TYPE_STEP_COUNT_CUMULATIVE).addOnCompleteListener(task -> onGoogleFitConnectResult(task));

        }
    }


    /**
     * Builds the screen, then starts the workout-history load whose callback drives all step
     * fetching. Google Fit is checked first, then Fitbit, then neither. In the first two branches
     * the shared lists are cleared before the load, so a recreated view does not append to old
     * data.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        requireActivity().setTheme(R.style.AppThemeRed);
        // Inflated without a parent view, so the layout parameters of the layout root are not
        // applied.
        View view = inflater.inflate(R.layout.steps_history, null);

        // Logs a Firebase screen_view event named after this class.
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, this.getClass().getSimpleName());
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, this.getClass().getSimpleName());
        FirebaseAnalytics.getInstance(requireActivity()).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
        stepsPresenter.refresh();
        // Registered here, before any loadWorkoutHistory call below, so that results come back to
        // onWorkoutsLoaded.
        historyPresenter.setListener(this);
        recyclerView = view.findViewById(R.id.steps_tracker_recyclerview);

        loadingDataText = view.findViewById(R.id.loading_data);
        loadingDataText.setVisibility(View.GONE);

        setupRecyclerView(recyclerView, activity);


        androidx.appcompat.widget.Toolbar toolbar = (androidx.appcompat.widget.Toolbar) view.findViewById(R.id.toolbar);
        toolbar.setBackgroundResource(R.color.new_intermi_blue);

        toolbar.setTitle("My Activity Timeline");
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        toolbar.setNavigationIcon(R.drawable.ic_action_arrow_back);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (getFragmentManager() != null) {
                    getFragmentManager().popBackStack();
                }
            }
        });

        stepsList = new ArrayList<>();


        calendar = Calendar.getInstance();
        // Starts at tomorrow because loadPreviousDays moves back a day before its first request,
        // which therefore reads today.
        calendar.add(Calendar.DAY_OF_YEAR, 1);
        connectedWithText = view.findViewById(R.id.connected_with);
        connectButton = view.findViewById(R.id.connect_to_fit);
        placeHolderLayout = view.findViewById(R.id.place_holder);
        goalInfoText = view.findViewById(R.id.steps_and_workout_goal_info);
        workoutGoalText = view.findViewById(R.id.workout_goal);
        addGoalButton = view.findViewById(R.id.add_workout_goal);
        kcalLabel = view.findViewById(R.id.kcl_label);

        String calorieUnitLabel = CalorieUnitUtils.getCalorieUnitLabel(activity);
        kcalLabel.setText(calorieUnitLabel);
        graphsNotShownText = view.findViewById(R.id.graphs_will_not_shown);

        // Connection state comes from Prefs, not from the Google account, so it reflects the last
        // stored connect or disconnect.
        googleFitConnected = Prefs.getIsGoogleFitConnected(activity);

        if (googleFitConnected) {
            connectButton.setText(getString(R.string.connect));
            connectedWithText.setText(getString(R.string.conected_with_fit));

            // On API 29 and later the activity-recognition permission is needed first. Dexter asks
            // for it and, if it is granted, continues to checkGoogleFitPermission. A denial or a
            // rationale request only shows a toast, so Google Fit setup stops there.
            if (requiresActivityRecognition) {
                if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.ACTIVITY_RECOGNITION) != PackageManager.PERMISSION_GRANTED) {
                    // Permission is not granted
                    Dexter.withContext(getContext())
                            .withPermission(
                                    Manifest.permission.ACTIVITY_RECOGNITION)
                            .withListener(new PermissionListener() {
                                @Override
                                public void onPermissionGranted(PermissionGrantedResponse permissionGrantedResponse) {
                                    checkGoogleFitPermission();

                                }

                                @Override
                                public void onPermissionDenied(PermissionDeniedResponse permissionDeniedResponse) {
                                    Toast.makeText(getContext(), "Permission Denied, Without permission you can not track steps", Toast.LENGTH_LONG).show();
                                }

                                @Override
                                public void onPermissionRationaleShouldBeShown(PermissionRequest permissionRequest, PermissionToken permissionToken) {
                                    Toast.makeText(getContext(), "Go to app setting and allow Physical Activity Permission", Toast.LENGTH_LONG).show();

                                }
                            })
                            .check();
                } else {
                    checkGoogleFitPermission();
                }

            } else {
                checkGoogleFitPermission();
            }

            // Resets the shared state so that onWorkoutsLoaded and handleHistoryResponse start
            // from empty lists and a zero counter.
            historyPresenter.clear();
            workoutDataSets.clear();
            stepCounts.clear();
            dateLabels.clear();
            stepCount = 0;
            historyPresenter.loadWorkoutHistory(calendar.getTime());
        } else if (Prefs.getIsFitBITEnabled(activity)) {
            placeHolderLayout.setVisibility(View.GONE);
            historyPresenter.clear();
            workoutDataSets.clear();
            stepCounts.clear();
            dateLabels.clear();
            stepCount = 0;
            historyPresenter.loadWorkoutHistory(calendar.getTime());
        } else {
            // With neither source connected, workouts still load, but onWorkoutsLoaded fetches
            // steps only for a connected source, so no rows are displayed.
            historyPresenter.loadWorkoutHistory(calendar.getTime());
            stepsPresenter.refresh();
            connectButton.setText(getString(R.string.connect));
            connectedWithText.setText(getString(R.string.conected_with_fit));

        }

        connectButton.setOnClickListener(this::onConnectClicked);

        // Combined daily goal: steps goal × 0.045 plus the workout goal value, truncated. For
        // 10,000 steps and a workout goal of 300 this gives 450 + 300 = 750. Zero means neither
        // goal is set.
        int goalValueForSteps = (int) (Prefs.getDailyStepsGoalValue(activity) * .045 + Prefs.getDailyWorkoutGoalValue(activity));

        if (goalValueForSteps == 0) {
            addGoalButton.setVisibility(View.VISIBLE);
            goalInfoText.setText("You have not added your steps and workout goal");
            kcalLabel.setVisibility(View.GONE);
            workoutGoalText.setVisibility(View.GONE);
        } else {
            graphsNotShownText.setVisibility(View.GONE);
            // Converted into the chosen calorie unit for display only; the zero test above uses
            // the raw value.
            goalValueForSteps = CalorieUnitUtils.convertCalories(activity, goalValueForSteps);

            workoutGoalText.setText(String.valueOf(goalValueForSteps));
            goalInfoText.setText("Your Steps and workout goal");

            addGoalButton.setVisibility(View.GONE);
            workoutGoalText.setVisibility(View.VISIBLE);
            kcalLabel.setVisibility(View.VISIBLE);
        }

        addGoalButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, AddGoalActivity.class);
                startActivity(intent);
            }
        });

        // Acts only on downward scrolls and checks whether the last item is visible. If no load is
        // in progress, it sets isLoadingMore and clears currentDataSets and stepCounts so the next
        // batch is collected from scratch; handleHistoryResponse clears isLoadingMore again.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {

                if (dy > 0) {
                    visibleItemCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                    if (!isLoadingMore && (visibleItemCount + firstVisibleItem >= totalItemCount)) {
                        isLoadingMore = true;
                        currentDataSets.clear();
                        stepCounts.clear();
                    }
                }
            }
        });

        // The timeline button is shown only when Google Fit was connected at the time the view was
        // created.
        if (!googleFitConnected) {
            view.findViewById(R.id.change_goal_button).setVisibility(View.GONE);
        }

        view.findViewById(R.id.change_goal_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Adds the timeline on top in R.id.container and puts the transaction on the back
                // stack, so the toolbar's popBackStack or Back returns here.
                Fragment stepsTimeLineFragment = new StepsTimeLineFragment();
                FragmentManager fragmentManager = requireActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.add(R.id.container, stepsTimeLineFragment);
                fragmentTransaction.addToBackStack(null);
                // Commit the transaction
                fragmentTransaction.commit();
            }
        });

        return view;
    }


    /**
     * One step of the Google Fit day-by-day chain: it moves the calendar back dayOffset days and
     * requests that day. The callback re-enters this method until handleHistoryResponse has as
     * many step totals as workout days. With 3 workout days and the calendar at tomorrow, it
     * requests today, yesterday and the day before, then displays the rows.
     */
    private void loadPreviousDays() {
        placeHolderLayout.setVisibility(View.GONE);
        calendar.add(Calendar.DAY_OF_YEAR, -dayOffset);
        requestStepsForDate(calendar.getTime(), new RetryCallback() {
            @Override
            public void onRetry() {
                loadPreviousDays();
            }
        });
    }

    /**
     * Toggles Google Fit. When connected, it disables Fit for the last signed-in account and
     * clears the flag both in memory and in Prefs; otherwise it runs the permission check that
     * leads to recording.
     */
    private void onConnectClicked(View v) {


        if (googleFitConnected) {
            Fitness.getConfigClient(activity, GoogleSignIn.getLastSignedInAccount(activity))
                    .disableFit();
            googleFitConnected = false;
            connectButton.setText(getString(R.string.connect));
            connectedWithText.setText(getString(R.string.conected_with_fit));
            Prefs.setIsGoogleFitConnected(activity, false);

        } else {
            checkGoogleFitPermission();
        }
    }

    /**
     * Runs when the recording subscription finishes. On success only the stored flag is set, and
     * the googleFitConnected field keeps its earlier value until the view is rebuilt; a failure
     * changes nothing.
     */
    private void onGoogleFitConnectResult(@NonNull Task<Void> task) {
        if (!task.isSuccessful()) {
            task.getException();
        } else {

            Prefs.setIsGoogleFitConnected(activity, true);
            connectButton.setText(getString(R.string.connect));
            connectedWithText.setText(getString(R.string.conected_with_fit));
        }
    }


    /**
     * Reads one day's aggregated steps from the Google Fit history client for the last signed-in
     * account, and on success passes the response and callback to handleHistoryResponse. On
     * failure, neither the callback nor displayStepsData is reached, so the chain stops.
     */
    private Task<DataReadResponse> requestStepsForDate(final Date date, final RetryCallback callback) {
        DataReadRequest readRequest = buildDataReadRequest(date);


        return Fitness.getHistoryClient(requireActivity(), GoogleSignIn.getLastSignedInAccount(requireActivity())).readData(readRequest)
                .addOnSuccessListener(
                        new OnSuccessListener<DataReadResponse>() {
                            @Override
                            public void onSuccess(DataReadResponse dataReadResponse) {

                                handleHistoryResponse(dataReadResponse, callback);
                            }
                        })
                .addOnFailureListener(
                        new OnFailureListener() {
                            @Override
                            public void onFailure(@NonNull Exception e) {
                            }
                        });
    }

    /**
     * Covers 00:01:00.000 to 23:50:55.999 of the given day in local time, in one daily bucket.
     * The window leaves out the first minute and the last few minutes of the day.
     */
    public static DataReadRequest buildDataReadRequest(Date date) {


        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 1);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        long startTime = cal.getTimeInMillis();

        cal.set(Calendar.HOUR_OF_DAY, 23);
        cal.set(Calendar.MINUTE, 50);
        cal.set(Calendar.SECOND, 55);
        cal.set(Calendar.MILLISECOND, 999);
        long endTime = cal.getTimeInMillis();


        // Aggregates from the derived estimated_steps stream of Google Play services, giving
        // step-count deltas per one-day bucket.
        DataSource dataSource = new DataSource.Builder()
                .setDataType(DataType.TYPE_STEP_COUNT_DELTA)
                .setType(DataSource.TYPE_DERIVED)
                .setStreamName("estimated_steps")
                .setAppPackageName("com.google.android.gms")
                .build();

        return new DataReadRequest.Builder()
                .aggregate(dataSource, DataType.AGGREGATE_STEP_COUNT_DELTA)
                .bucketByTime(1, TimeUnit.DAYS)
                .setTimeRange(startTime, endTime, TimeUnit.MILLISECONDS)
                .build();


    }

    /**
     * Sums the steps of one day and either shows the collected days or asks the callback for the previous day.
     */
    public void handleHistoryResponse(DataReadResponse dataReadResponse, RetryCallback callback) {
        // Resets the accumulator so that each response yields one day's total.
        stepCount = 0;

        // With no buckets, nothing is appended and the callback is not called, so the chain stops
        // and no rows are shown for this batch.
        if (dataReadResponse.getBuckets().size() > 0) {

            new StringBuilder().append("Number of returned buckets of DataSets is: ")
                    .append(dataReadResponse.getBuckets().size());
            for (Bucket bucket : dataReadResponse.getBuckets()) {
                List<DataSet> dataSets = bucket.getDataSets();
                for (DataSet dataSet : dataSets) {
                    // Only step-delta data sets are counted, and only the first data point of each
                    // one is read.
                    if (dataSet.getDataType().getName().equals("com.google.step_count.delta")) {
                        if (dataSet.getDataPoints().size() > 0) {
                            stepCount += dataSet.getDataPoints().get(0).getValue(Field.FIELD_STEPS).asInt();
                        }
                    }

                }
            }
            stepCounts.add(stepCount);
            // Stops once there is one total for each workout day gathered so far. workoutDataSets
            // accumulates across batches, while the display loop uses currentDataSets.
            if (stepCounts.size() == workoutDataSets.size()) {
                isLoadingMore = false;
                displayStepsData(null);

            } else {
                callback.onRetry();
            }
        }
    }


    /**
     * Presenter callback for a batch of workout days. addAll copies the references into
     * workoutDataSets, while currentDataSets points at the passed list itself. Fitbit is checked
     * before Google Fit, so when both flags are set only Fitbit is read.
     */
    @Override
    public void onWorkoutsLoaded(List<List<StepsAndExerciseData>> workoutEvents) {
        workoutDataSets.addAll(workoutEvents);
        currentDataSets = workoutEvents;
        if (Prefs.getIsFitBITEnabled(activity)) {
            getFitBitSteps();
        } else if (Prefs.getIsGoogleFitConnected(activity)) {
            loadPreviousDays();
        }
    }
}
