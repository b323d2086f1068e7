/*
 * Lets the user pick an exercise to log, then opens ExerciseAddActivity with the exercise name,
 * its hourly calorie figure and the caller's tag. A segmented control switches between two lists.
 * One is a recent list, loaded once from MealRepository on a background thread. The other is a
 * full catalogue built from a string resource and ExerciseData.exerciseCalories, paired by index.
 * The catalogue shows 50 entries at first and grows as the scroll view reaches its bottom, and
 * typing two or more characters in the search box swaps in a filtered adapter. Custom exercises
 * arrive through the presenter callback, and a dialog sends missing activity names to Firestore.
 */
package com.jalrorex.healthydiet.activities;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import adapters2.AddWorkoutAdapter;
import adapters2.RecentExerciseAdapter;
import adapters2.WorkoutItemAdapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.LifecycleRegistry;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import analytics.AnalyticsLogger;
import analytics.AppInitializer;
import analytics.CustomFoodClickListener;
import analytics.ItemClickListener;

import app.dao.MealRepository;
import app.diet.ActivityEntry;
import app.diet.WorkoutChartData;

import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.google.firebase.crashlytics.CustomKeysAndValues;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.model.StepsAndExerciseData;
import com.jalrorex.healthydiet.presentar.CustomFoodPresenter;
import com.jalrorex.healthydiet.utils.ExerciseData;
import com.jalrorex.healthydiet.utils.LoadingHelper;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class AddWorkoutActivity extends AppCompatActivity implements ItemClickListener,CustomFoodPresenter.FoodChangeCallback<ActivityEntry>, CustomFoodClickListener {

    private Toolbar toolbar;
    private RecyclerView recentExerciseRecycler;
    private LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);
    private RecyclerView workoutRecycler,customWorkoutRecycler;
    private ProgressBar progressBar;
    private String[] exerciseNames;
    private TextView myExerciseLabel;
    private boolean isFromWorkout;
    /**
     * Caller-supplied tag read in onCreate and forwarded unchanged in every launch of
     * ExerciseAddActivity.
     */
    private String tag;
    private ConstraintSet constraintSetFirst= new ConstraintSet();
    private ConstraintSet constraintSetSecond = new ConstraintSet();
    private RelativeLayout stepsLayout;
    private EditText findActivitiesInput;

    @Inject
    public MealRepository recentExerciseRepository;
    private LinearLayoutManager workoutLayoutManager;
    private boolean pendingLoad = true, searchActive;
    /**
     * Full catalogue of names, null until the first background load finishes; filterWorkouts
     * returns early while it is null.
     */
    private List<String> allWorkoutNames;
    /**
     * Custom entries from the last onFoodsLoaded call; onCustomFoodClick indexes into it by
     * adapter position.
     */
    private List<ActivityEntry> customExercises;
    private NestedScrollView nestedScrollView;
    private boolean isTrackActivated=false;
    /**
     * Growing prefix of the catalogue that backs the unfiltered adapter; it is kept the same
     * length as visibleCalories so that one position selects a matching name and calorie.
     */
    private ArrayList<String> visibleWorkoutNames;
    private ArrayList<Integer> visibleCalories;
    /**
     * Guard for scroll paging, and it also blocks paging while search results are shown:
     * filterWorkouts sets it true, and a search shorter than two characters sets it back to false.
     */
    private boolean loadingMore = false;

    @Inject
    CustomFoodPresenter presenter;

    @Inject
    public LoadingHelper loadingHelper;

    /**
     * Pairs names and calories purely by position, so entry i of the string array must describe
     * the same exercise as ExerciseData.exerciseCalories[i]; filtering and paging both rely on
     * that alignment.
     */
    private WorkoutChartData buildWorkoutData(){

        WorkoutChartData workoutChartData = new WorkoutChartData();
        List<String> exerciseList = Arrays.asList(
                getResources().getStringArray(R.array.exercise_array));

        List<Integer> caloriesList = Arrays.asList(ExerciseData.exerciseCalories);

        workoutChartData.setWorkoutNameList(exerciseList);
        workoutChartData.setCaloriesList(caloriesList);

        return workoutChartData;
    }
    /**
     * Linear search of the resource array by exact, case-sensitive match; it returns the first
     * matching index, or 0 when nothing matches, so a miss cannot be told apart from the first
     * entry.
     */
    private int findExerciseIndex(String targetName){
        String[] exercises = getResources().getStringArray(R.array.exercise_array);
        for(int i=0; i<exercises.length; i++){
            if(exercises[i].equals(targetName)){
                return i;
            }
        }
        return 0;
    }

    private void openCustomExerciseFromCreate(View view){
        AnalyticsLogger.logEvent("add_custom_activity_btn_clicked", "");
        startActivity(new Intent(this, AddCustomExerciseActivity.class));
    }

    private void openCustomExerciseFromFood(View view){
        AnalyticsLogger.logEvent("add_custom_activity_btn_clicked", "");
        startActivity(new Intent(this, AddCustomExerciseActivity.class));
    }

    private void closeScreen(View view){
        finish();
    }

    /**
     * Text containing only whitespace counts as non-empty and is sent. The dialog closes at once
     * without waiting for the upload result, and empty input leaves it open with a toast.
     */
    private void submitSuggestion(EditText editText, AlertDialog dialog, View view){

        if(!editText.getText().toString().equals("")) {
            uploadSuggestion(editText.getText().toString());
            dialog.dismiss();
        }else{
            Toast.makeText(getApplicationContext(), "Please enter activity name", Toast.LENGTH_LONG).show();
        }
    }

    private void showSuggestDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(AddWorkoutActivity.this);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogLayout = inflater.inflate(R.layout.suggest_custom_activity, null);
        EditText suggestActivityEdittext = dialogLayout.findViewById(R.id.suggest_activity_edittext);
        // The view with id no acts as the submit button of this dialog.
        Button submitButton = dialogLayout.findViewById(R.id.no);
        builder.setView(dialogLayout);
        final AlertDialog dialog = builder.create();
        submitButton.setOnClickListener(view-> {
            submitSuggestion(suggestActivityEdittext, dialog, view);
        });
        dialog.show();
    }


    /**
     * Case-insensitive substring match over every catalogue name, for example "RUN" matches any
     * name containing "run". Calories are taken from ExerciseData.exerciseCalories by the same
     * index i, which relies on the index pairing made in buildWorkoutData.
     */
    private void filterWorkouts(String workoutSearchText){
        if(allWorkoutNames==null){
            return;
        }

        AnalyticsLogger.logEvent("searching_exercise", "searching_exercise");

        List<String> filteredWorkoutNames = new ArrayList<>();
        List<Integer> filteredWorkoutCalories = new ArrayList<>();
        for(int i=0; i<allWorkoutNames.size(); i++){

            if(allWorkoutNames.get(i).toLowerCase().contains(workoutSearchText.toLowerCase())){
                filteredWorkoutNames.add(allWorkoutNames.get(i));
                filteredWorkoutCalories.add(ExerciseData.exerciseCalories[i]);
            }

        }

        // Setting loadingMore here stops the scroll listener from appending full-catalogue pages
        // into the list while search results are displayed.
        if(filteredWorkoutNames.size()>0){
            searchActive = true;
            loadingMore = true;
            workoutRecycler.setVisibility(View.VISIBLE);
            findViewById(R.id.workout_and_activity_label).setVisibility(View.VISIBLE);
            findViewById(R.id.place_holder_layout).setVisibility(View.GONE);
            exerciseNames = filteredWorkoutNames.toArray(new String[filteredWorkoutNames.size()]);
            Integer[] caloriesArray = filteredWorkoutCalories.toArray(new Integer[filteredWorkoutCalories.size()]);

            // matchedWorkoutNames holds the filtered workout names, and
            // workoutCaloriesList holds their calories.
            List<String> matchedWorkoutNames = Arrays.asList(filteredWorkoutNames.toArray(new String[filteredWorkoutNames.size()]));
            List<Integer> workoutCaloriesList = Arrays.asList(caloriesArray);
            // This adapter gets its own click listener because positions refer to the filtered
            // lists, not to visibleWorkoutNames used by onItemClick.
            WorkoutItemAdapter adapter = new WorkoutItemAdapter(this,
                    new Date().toString(), matchedWorkoutNames, workoutCaloriesList);

            adapter.setListener(new ItemClickListener() {
                @Override
                public void onItemClick(View view, int position, ImageView sharedImageView) {

                    // The launching intent is reused, so its original extras travel on to
                    // ExerciseAddActivity along with the ones added below.
                    Intent intent = getIntent();
                    if(isTrackActivated){
                        intent.setClass(getApplicationContext(), ExerciseAddActivity.class);
                    }else{
                        intent.setClass(getApplicationContext(), ExerciseAddActivity.class);
                    }

                    AnalyticsLogger.logEvent("workout_activity_clicked", "");
                    String clickedWorkout = matchedWorkoutNames.get(position);
                    int workoutPosition = findExerciseIndex(clickedWorkout);
                    intent.putExtra("workout_name", matchedWorkoutNames.get(position));
                    intent.putExtra("workout_calorie", (float)workoutCaloriesList.get(position));
                    intent.putExtra("tag", tag);

                    startActivity(intent);
                }
            });
            workoutRecycler.setAdapter(adapter);
        }else{
            searchActive = false;
            workoutRecycler.setVisibility(View.GONE);
            findViewById(R.id.workout_and_activity_label).setVisibility(View.GONE);
            customWorkoutRecycler.setVisibility(View.GONE);
            findViewById(R.id.my_exercise_label).setVisibility(View.GONE);
            findViewById(R.id.place_holder_layout).setVisibility(View.VISIBLE);
        }

    }

    /**
     * Adds one document with a single activity_name field to the suggest_activity_db collection.
     * Success shows a toast; failure stores the error text as a Crashlytics custom key and records
     * a generic exception.
     */
    private void uploadSuggestion(String activityName){

        FirebaseFirestore db= FirebaseFirestore.getInstance();
        Map<String, Object> suggestionData= new HashMap<>();
        suggestionData.put("activity_name", activityName);

        db.collection("suggest_activity_db")
                .add(suggestionData)
                .addOnSuccessListener(new OnSuccessListener<DocumentReference>(){
                    @Override
                    public void onSuccess(DocumentReference documentReference) {

                        Toast.makeText(getApplicationContext(), "Your request has been submitted", Toast.LENGTH_LONG).show();
                        new StringBuilder().append("DocumentSnapshot added with ID: ").append(documentReference.getId());
                    }
                })
                .addOnFailureListener(new OnFailureListener(){
                    @Override
                    public void onFailure(Exception e) {

                        CustomKeysAndValues event = new CustomKeysAndValues.Builder()
                                .putString("error", e.toString())
                                .build();
                        FirebaseCrashlytics.getInstance().setCustomKeys(event);
                        FirebaseCrashlytics.getInstance().recordException(new RuntimeException("Suggest Activity Failed"));
                    }
                });
    }


    /**
     * Runs every time the all-exercises tab is selected and whenever the search text drops below
     * two characters, rebuilding the adapter and scroll listener from scratch each time.
     */
    private void
    loadAllWorkouts(){

        loadingHelper.show(this);
        // The callable runs on the io scheduler and onNext is delivered on the main thread, which
        // is required because onNext touches views and adapters.
        Observable.fromCallable(new Callable<WorkoutChartData>() {
                                    @Override
                                    public WorkoutChartData call() throws Exception {
                                        return buildWorkoutData();
                                    }
                                }
        ).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<WorkoutChartData>(){

                    @Override
                    public void onNext(WorkoutChartData workoutChartData) {
                        loadingHelper.hide();
                        // The activity was registered as the presenter callback in onCreate;
                        // onFoodsLoaded is the callback method that fills the custom exercise
                        // list.
                        presenter.loadActivityEntries();
                        allWorkoutNames = workoutChartData.getWorkoutNameList();
                        List<Integer> allCalories = workoutChartData.getCaloriesList();
                        visibleWorkoutNames = new ArrayList<String>();
                        // The first page is the first 50 entries, so both catalogue lists must
                        // hold at least 50 items for these subList calls.
                        visibleWorkoutNames.addAll(allWorkoutNames.subList(0,50));
                        visibleCalories = new ArrayList<Integer>();
                        visibleCalories.addAll(allCalories.subList(0,50));
                        WorkoutItemAdapter adapter = new WorkoutItemAdapter(AddWorkoutActivity.this,
                                new Date().toString(), visibleWorkoutNames, visibleCalories);

                        adapter.setListener(AddWorkoutActivity.this);
                        workoutRecycler.setAdapter(adapter);
                        // Paging is driven by the outer NestedScrollView rather than the
                        // RecyclerView, because the scroll view holds the recycler along with the
                        // other sections.
                        nestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener)
                                (scrollView, scrollX, scrollY, oldScrollX, oldScrollY) -> {

                                    loadMore(allCalories,
                                            adapter,
                                            scrollView,
                                            scrollX,
                                            scrollY,
                                            oldScrollX,
                                            oldScrollY);
                                }
                        );
                    }

                    // Appends the next page of exercises once the user scrolls down to the bottom.
                    private void loadMore(List<Integer> allCalories,
                                          WorkoutItemAdapter adapter,
                                          NestedScrollView scrollView,
                                          int scrollX,
                                          int scrollY,
                                          int oldScrollX,
                                          int oldScrollY){

                        // The last child of the scroll view is its content; its measured height
                        // minus the viewport height is the largest reachable scrollY.
                        if(scrollView.getChildAt(scrollView.getChildCount()-1)!=null){
                            // Fires only at the bottom while moving down, e.g. with 3000px of
                            // content in a 1000px viewport, any downward scroll reaching scrollY
                            // 2000 or more.
                            if((scrollY >= scrollView.getChildAt(scrollView.getChildCount()-1).getMeasuredHeight() - scrollView.getMeasuredHeight() )
                                    && scrollY > oldScrollY){
                                if(!loadingMore){
                                    loadingMore = true;
                                    // Take a 29-item page while more than 30 remain, otherwise
                                    // take everything left. With 120 entries: 50 becomes 79, then
                                    // 108, then the else branch adds the last 12 to reach 120, and
                                    // any further call adds an empty range.
                                    if((allWorkoutNames.size()-visibleWorkoutNames.size())>30
                                            && (allCalories.size() - visibleWorkoutNames.size())>30){
                                        // Both subLists are taken before either addAll, so both
                                        // start at the same offset; after appending the names,
                                        // visibleWorkoutNames.size() would point past the calorie
                                        // offset.
                                        List<String> workoutNames = allWorkoutNames.subList(visibleWorkoutNames.size(), visibleWorkoutNames.size() + 29);
                                        List<Integer> calories = allCalories.subList(visibleWorkoutNames.size(), visibleWorkoutNames.size() + 29);
                                        visibleWorkoutNames.addAll(workoutNames);
                                        visibleCalories.addAll(calories);
                                        Toast.makeText(getApplicationContext(), "Loading more data, please wait", Toast.LENGTH_LONG).show();
                                        adapter.refreshItems();
                                        loadingMore = false;
                                    }else{
                                        int remaining = allWorkoutNames.size()-visibleWorkoutNames.size();
                                        List<String> workoutNames = allWorkoutNames.subList(visibleWorkoutNames.size(), visibleWorkoutNames.size()+remaining);
                                        List<Integer> calories = allCalories.subList(visibleWorkoutNames.size(), visibleWorkoutNames.size()+remaining);
                                        visibleWorkoutNames.addAll(workoutNames);
                                        visibleCalories.addAll(calories);
                                        Toast.makeText(getApplicationContext(), "Loading more data, Please wait", Toast.LENGTH_LONG).show();
                                        adapter.refreshItems();
                                        loadingMore = false;
                                    }
                                }

                            }
                        }
                    }

                    @Override public void onCompleted() {}
                    @Override public void onError(Throwable e) {}

                });

    }

    /**
     * Queries the repository on the io scheduler and builds the adapter on the main thread. A null
     * or empty result shows the recent-list placeholder instead of an adapter.
     */
    public void loadRecentExercises(){

        Observable.fromCallable(new Callable<List<StepsAndExerciseData>>() {
            @Override
            public List<StepsAndExerciseData> call() throws Exception {

                return recentExerciseRepository.getRecentExercises();
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<List<StepsAndExerciseData>>() {
                    @Override
                    public void call(List<StepsAndExerciseData> recentExercises) {
                        if(recentExercises==null || recentExercises.size()==0){
                            findViewById(R.id.recent_place_holder_layout).setVisibility(View.VISIBLE);
                        }else{
                            findViewById(R.id.recent_place_holder_layout).setVisibility(View.GONE);
                            RecentExerciseAdapter adapter = new RecentExerciseAdapter(AddWorkoutActivity.this,
                                    recentExercises);
                            adapter.setItemClickListener(new ItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position, ImageView sharedImageView) {

                                    Bundle bundle = new Bundle();
                                    Intent intent = new Intent(getApplicationContext(), ExerciseAddActivity.class);
                                    intent.setClass(getApplicationContext(), ExerciseAddActivity.class);
                                    intent.putExtra("is_exercise_viewed", false);
                                    // The whole StepsAndExerciseData entry is passed as a
                                    // Serializable, together with its exercise name as
                                    // workout_name.
                                    bundle.putSerializable("exercise_data", recentExercises.get(position));
                                    bundle.putString("workout_name", recentExercises.get(position).getExercise());
                                    intent.putExtra("tag", tag);
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                }
                            });
                            recentExerciseRecycler.setAdapter(adapter);
                        }

                    }
                });

    }




    /**
     * The divider decoration overrides onDraw to draw nothing, but DividerItemDecoration still
     * applies its item offsets, so rows keep divider-sized spacing without a visible line.
     */
    public void setupCustomRecycler(RecyclerView recyclerView, Context ctx) {
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(ctx));
        recyclerView.addItemDecoration(new DividerItemDecoration(ctx, DividerItemDecoration.VERTICAL) {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            }
        });
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    public void setupWorkoutRecycler(RecyclerView recyclerView, Context ctx) {
        recyclerView.setHasFixedSize(false);
        // The workout layout manager is kept in a field, unlike the other two recyclers, which use
        // anonymous managers.
        workoutLayoutManager = new LinearLayoutManager(ctx);
        recyclerView.setLayoutManager(workoutLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(ctx, DividerItemDecoration.VERTICAL) {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            }
        });
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    public void setupRecentRecycler(RecyclerView recyclerView, Context ctx) {
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(ctx));
        recyclerView.addItemDecoration(new DividerItemDecoration(ctx, DividerItemDecoration.VERTICAL) {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            }
        });
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Wrapping the base context routes view inflation in this activity through ViewPump
     * interceptors.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onFoodsLoaded(List<ActivityEntry> foods) {
        customExercises = foods;
        if(customExercises.size() == 0){
            myExerciseLabel.setVisibility(View.GONE);
        }
        else {
            myExerciseLabel.setVisibility(View.VISIBLE);
            AddWorkoutAdapter adapter = new AddWorkoutAdapter(this, customExercises );
            adapter.setListener(this);
            customWorkoutRecycler.setAdapter(adapter);
        }
    }

    @Override
    public void onItemClick(View view, int position, ImageView sharedImageView) {
        Intent intent = new Intent(getApplicationContext(), ExerciseAddActivity.class);
        intent.setClass(getApplicationContext(), ExerciseAddActivity.class);
        intent.putExtra("is_exercise_viewed", false);
        intent.putExtra("workout_name", visibleWorkoutNames.get(position));
        // The integer calorie value is cast so the extra is stored as a float, matching the other
        // launches of ExerciseAddActivity.
        intent.putExtra("workout_calorie", (float)visibleCalories.get(position));
        intent.putExtra("tag", tag);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.add_workout_alternet);
        AppInitializer.initialize(this);
        AnalyticsLogger.logEvent("add_workout_screen", "");

        // setStatusBarColor exists only from API 21, so older devices keep the default status bar
        // colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.cfast_orange));
        }
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.add_workout));
        toolbar.setBackgroundColor(getResources().getColor(R.color.cfast_orange));
        progressBar = findViewById(R.id.progressBar);
        nestedScrollView = findViewById(R.id.nested_scroll_view);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        myExerciseLabel = findViewById(R.id.my_exercise_label);
        stepsLayout      = findViewById(R.id.steps_layout);
        findActivitiesInput = findViewById(R.id.find_activities);



        isFromWorkout = getIntent().getBooleanExtra("is_from_workout", false);
        // Only tag and isTrackActivated are read again later; isFromWorkout is stored but not read
        // elsewhere in this class.
        tag = getIntent().getStringExtra("tag");
        isTrackActivated = getIntent().getBooleanExtra("is_track_activated", false);

        recentExerciseRecycler = findViewById(R.id.recent_exercise_recycler_view) ;
        customWorkoutRecycler = findViewById(R.id.custom_workout_recycler_view) ;
        setupCustomRecycler(customWorkoutRecycler, this);
        setupRecentRecycler(recentExerciseRecycler, this);
        // Registers this activity before any load runs, so the presenter has a callback when
        // loadAllWorkouts asks it for entries.
        presenter.setCallback(this);

        workoutRecycler = findViewById(R.id.workout_recycler_view) ;
        setupWorkoutRecycler(workoutRecycler, this);

        // Both create buttons open the same custom-exercise screen and log the same analytics
        // event.
        findViewById(R.id.create_new_acctivity).setOnClickListener(view -> {
            openCustomExerciseFromCreate(view);
        });

        findViewById(R.id.add_custom_food).setOnClickListener(view -> {
            openCustomExerciseFromFood(view);
        });

        toolbar.setNavigationOnClickListener(view -> {
            closeScreen(view);
        });

        // The search box is shown only while the all-exercises tab is active, since filtering
        // applies only to the catalogue.
        findActivitiesInput.setVisibility(View.GONE);

        SegmentedButtonGroup buttonGroup = findViewById(R.id.buttonGroup_roundSelectedButton_exercise);
        LinearLayout allExerciseLayout = findViewById(R.id.all_exercise_layout);
        LinearLayout recentExerciseLayout = findViewById(R.id.recent_exercise_layout);
        buttonGroup.setOnPositionChangedListener(new SegmentedButtonGroup.OnPositionChangedListener() {
            @Override
            public void onPositionChanged(int position) {
                // Position 0 shows recent exercises; any other position reloads the full catalogue
                // before showing it.
                if(position==0){
                    allExerciseLayout.setVisibility(View.GONE);
                    recentExerciseLayout.setVisibility(View.VISIBLE);
                    findActivitiesInput.setVisibility(View.GONE);
                }else{

                    loadAllWorkouts();

                    recentExerciseLayout.setVisibility(View.GONE);
                    allExerciseLayout.setVisibility(View.VISIBLE);
                    findActivitiesInput.setVisibility(View.VISIBLE);

                }
            }
        });

        // The recent list is loaded once here; it is not reloaded when the user switches tabs.
        loadRecentExercises();

        findActivitiesInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String searchText  = findActivitiesInput.getText().toString();
                // Fewer than two characters counts as no search: the full list and its sections
                // are restored and the catalogue is reloaded, which also resets paging through
                // loadingMore.
                if(searchText.isEmpty() || searchText.length()<2){
                    loadingMore = false;
                    workoutRecycler.setVisibility(View.VISIBLE);
                    customWorkoutRecycler.setVisibility(View.VISIBLE);
                    findViewById(R.id.workout_and_activity_label).setVisibility(View.VISIBLE);
                    findViewById(R.id.place_holder_layout).setVisibility(View.GONE);
                    loadAllWorkouts();
                }else {
                    filterWorkouts(searchText);
                    if(searchActive){
                        findViewById(R.id.place_holder_layout).setVisibility(View.GONE);

                    }
                }
            }
        });

        findViewById(R.id.suggest_activity).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSuggestDialog();
            }
        });


    }

    @Override
    public void onCustomFoodClick(View view, int position, ImageView sharedImageView){
        // The launching intent is reused, so its extras carry over; the calorie value comes from
        // the entry's per-hour figure.
        Intent intent = getIntent();
        intent.setClass(this, ExerciseAddActivity.class);
        intent.putExtra("workout_name", customExercises.get(position).getActivity());
        intent.putExtra("workout_calorie", (float)customExercises.get(position).getCaloriePerHour());
        intent.putExtra("tag", tag);
        startActivity(intent);
    }

    @Override
    public void onFoodChanged(int action) {

    }




}
