/*
 * Shows per-day nutrient totals for a window of dayCount days ending when the view is created. The
 * presenter returns food lists keyed by date string to showFoodsByDate, which sends each day to
 * eleven loaders; each sums one nutrient and stores it, on the main thread, in a date-sorted map.
 * When a map holds dayCount days, its values, newest first, are copied into the shared
 * NutritionHistory. A Handler poll started in onCreateView checks once per second until all eleven
 * maps are full, then sets the date list, hides the loading indicator and attaches the adapter.
 * onDestroyView cancels that poll.
 */
package com.jalrorex.healthydiet.fragments;

import adapters2.CalorieProgressAdapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.activities.ShowGraphViewForNutritionActivity;
import com.jalrorex.healthydiet.activities.StatsActivity;
import com.jalrorex.healthydiet.model.FoodDetail;
import com.jalrorex.healthydiet.presentar.DailyFoodPresenter;
import com.jalrorex.healthydiet.utils.CalorieUnitUtils;
import com.jalrorex.healthydiet.utils.LoadingHelper;
import com.jalrorex.healthydiet.utils.NutrientTotals;

import app.di.AppInjectorMarker;

import app.diet.NutritionHistory;



import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.inject.Inject;

import analytics.ActivityHost;
import analytics.AppInitializer;

import rx.Observable;
import rx.functions.Action1;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Implementing DailyFoodPresenter.DailyFoodView is what lets the presenter call back into
 * showFoodsByDate with the loaded foods.
 */
public class NutritionTimelineFragment extends Fragment implements AppInjectorMarker, DailyFoodPresenter.DailyFoodView{

    private TextView typeView;
    private CardView cardView;
    private AppBarLayout appBarLayout;
    public TextView kclLabelView;
    private TextView kclAvgView,totalProteinView,totalCarbsView,totalFatView;
    private ProgressBar kclProgressBar, proteinProgressBar,carbProgressBar,fatProgressBar;


    private RecyclerView recyclerView;
    private CalorieProgressAdapter adapter;
    private LinearLayoutManager layoutManager;
    private View rootView;
    private ActivityHost activity;
    private List<Integer> intValues = new ArrayList<>();
    private List<Double> doubleValues1 = new ArrayList<>();
    private List<Double> doubleValues2 = new ArrayList<>();
    private List<Double> doubleValues3 = new ArrayList<>();
    private List<Double> doubleValues4 = new ArrayList<>();
    private List<Double> doubleValues5 = new ArrayList<>();
    private List<Double> doubleValues6 = new ArrayList<>();
    private List<Double> doubleValues7 = new ArrayList<>();
    private List<Double> doubleValues8 = new ArrayList<>();
    private List<Double> doubleValues9 = new ArrayList<>();
    private List<Double> doubleValues10 = new ArrayList<>();

    /**
     * Both injected fields are used without null checks in onCreateView, so injection must already
     * have run before the view is created.
     */
    @Inject
    public LoadingHelper dataLoader;

    @Inject
    DailyFoodPresenter presenter;
    private Date date;
    private List<String> dayLabels = new ArrayList<>();
    private String selectedNutrient = "calorie";
    private boolean isActive = true;
    private boolean isReady = true;
    private TextView loadingView;

    /**
     * Collects one list per nutrient as each map fills, plus the date list set by the poll; the
     * adapter built in the poll reads all of them from this one object.
     */
    private NutritionHistory nutritionData = new NutritionHistory();
    /**
     * Each TreeMap keys a nutrient total by the parsed day, so entries stay in ascending date
     * order whatever order the callbacks arrive in. A day delivered twice replaces its value
     * without growing the map, so size() counts distinct days and is what the loaders and the poll
     * compare with dayCount.
     */
    private Map<Date, Integer> calorieByDate = new TreeMap<>();
    private Map<Date, Double> carbsByDate = new TreeMap<>();
    private Map<Date, Double> proteinByDate = new TreeMap<>();
    private Map<Date, Double> fatByDate = new TreeMap<>();
    private Map<Date, Double> saturatedFatByDate = new TreeMap<>();
    private Map<Date, Double> sugarByDate = new TreeMap<>();
    private Map<Date, Double> fiberByDate = new TreeMap<>();
    private Map<Date, Double> monoSaturatedFatByDate = new TreeMap<>();
    private Map<Date, Double> sodiumByDate = new TreeMap<>();
    private Map<Date, Double> calciumByDate = new TreeMap<>();
    private Map<Date, Double> ironByDate = new TreeMap<>();

    /**
     * Number of days requested from the presenter, 30 unless the arguments give "day_count". Every
     * map must reach exactly this many entries before its list is handed to nutritionData and
     * before the polling step builds the adapter.
     */
    private int dayCount = 30;


    /**
     * The no-argument constructor binds to the looper of the thread that builds the fragment. The
     * poll therefore runs on that thread, the same one that receives the loader callbacks when it
     * is the main thread.
     */
    Handler handler = new Handler();

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The save action in the toolbar menu opens the nutrition graph screen; any other item
        // goes to the default handling.
        if (id == R.id.action_save) {
            Intent intent = new Intent(getActivity(),ShowGraphViewForNutritionActivity.class);
            startActivity(intent);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        Window window = getActivity().getWindow();

        // Repeats the status bar color set in onCreateView so it is applied again each time the
        // fragment returns to the foreground, not only when its view is built.
        window.setStatusBarColor(getResources().getColor(R.color.cfast_orange));
    }

    @Override
    public void onDestroyView() {
        // Passing null removes every pending callback on this handler, which stops the polling
        // runnable. Without this, the poll would keep firing after the view is gone and would
        // touch recyclerView and dataLoader for a destroyed view.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public void onAttach(Activity activity){
        super.onAttach(activity);
        // Throws ClassCastException if the host activity does not implement ActivityHost;
        // onCreateView relies on this reference for onTabSelected.
        this.activity = (ActivityHost) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so the fragment takes part in the options menu; without it neither
        // onCreateOptionsMenu nor onOptionsItemSelected would be called.
        this.setHasOptionsMenu(true);
        AppInitializer.initialize(getActivity());
        if (getArguments() != null) {
            // An argument bundle without "day_count" keeps the current value of 30. A value of
            // zero or less can never match a map's size once data arrives, so the poll would not
            // finish.
            dayCount = getArguments().getInt("day_count", dayCount);
        }
    }
    /**
     * Gives the list a vertical linear layout, the decoration below and the default add/remove
     * animations.
     */
    public void setupRecyclerView(RecyclerView recyclerView, Context context) {
        recyclerView.setHasFixedSize(false);
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);

        // Divider decoration that draws nothing
        DividerItemDecoration dividerItemDecoration   = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL) {

            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            }
        };

        // Only onDraw is overridden, so getItemOffsets still comes from the base class and rows
        // keep the spacing it reserves for its divider drawable.
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Adds the graph menu, which holds the action_save item handled in onOptionsItemSelected.
        inflater.inflate(R.menu.menu_graphs, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The theme is applied to the activity before the layout is inflated.
        getActivity().setTheme(R.style.AppThemeRed);
        rootView = inflater.inflate(R.layout.calorie_progress_view, null);
        if (Build.VERSION.SDK_INT >= 21) {
            // Both the tab notification and the status bar color run only on API level 21 and
            // above.
            activity.onTabSelected(4);
            Window window = this.getActivity().getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.cfast_orange));
        }

        // Obtain the FirebaseAnalytics instance.
        Bundle bundle = new Bundle();
        // The fragment's simple class name is used as both the screen name and the screen class of
        // the logged screen_view event.
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, this.getClass().getSimpleName());
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, this.getClass().getSimpleName());
        FirebaseAnalytics.getInstance(getActivity()).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);


        Toolbar toolbar = rootView.findViewById(R.id.toolbar);
        toolbar.setTitle("My Nutrition Timeline");
        toolbar.setNavigationIcon(R.drawable.ic_action_arrow_back);
        toolbar.setBackgroundResource(R.color.cfast_orange);

        this.loadingView = rootView.findViewById(R.id.loading_data);
        // The in-layout loading view stays hidden; dataLoader shows the progress indicator
        // instead.
        this.loadingView.setVisibility(View.GONE);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toolbar's back arrow pops the fragment back stack instead of finishing the
                // activity.
                NutritionTimelineFragment.this.getFragmentManager().popBackStack();
            }
        });


        cardView = rootView.findViewById(R.id.cardview);
        appBarLayout = rootView.findViewById(R.id.appbar_layout);

        // The presenter is attached before the load request is made further down.
        presenter.attachView(this);

        kclAvgView = rootView.findViewById(R.id.kcl_avg);
        totalProteinView = rootView.findViewById(R.id.total_protien);
        totalCarbsView = rootView.findViewById(R.id.total_carbs);
        totalFatView = rootView.findViewById(R.id.total_fat);


        kclProgressBar = rootView.findViewById(R.id.progress_bar_kcl);
        proteinProgressBar = rootView.findViewById(R.id.progress_bar_protien);
        carbProgressBar = rootView.findViewById(R.id.progress_bar_carb);
        fatProgressBar = rootView.findViewById(R.id.progress_bar_fat);

        recyclerView = rootView.findViewById(R.id.recyclerview);
        typeView = rootView.findViewById(R.id.type);

        kclLabelView = rootView.findViewById(R.id.kcl_label);
        // The energy unit label comes from CalorieUnitUtils for the current activity rather than
        // being fixed in the layout.
        String kclLabel = CalorieUnitUtils.getCalorieUnitLabel(getActivity());
        kclLabelView.setText(kclLabel);

        setupRecyclerView(recyclerView, getActivity());
        if(isAdded()) {
            // The indicator shown here is hidden only by the poll, once every map holds dayCount
            // days.
            dataLoader.showLoading(getActivity());
        }

        // The window ends at the moment this view is created, so reopening the screen on a later
        // day shifts all dayCount days.
        date = new Date();

        // Requests foods for dayCount days ending at date; results come back through
        // showFoodsByDate, which may run more than once as data arrives.
        presenter.loadFoodsForDays(this,date,dayCount);



        // Poll until every nutrient has a value for each day, then show the list
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // All eleven maps must hold exactly dayCount distinct days. With dayCount 30 that
                // is 330 loader callbacks; if the last one lands at 2.4 s, the check at 1 s and 2
                // s fails and the check at 3 s passes. A map that passes dayCount, or one left
                // short by a failed date parse, keeps this false.
                if (calorieByDate.size() == dayCount && fatByDate.size() == dayCount
                        && carbsByDate.size() == dayCount && proteinByDate.size() == dayCount
                        && saturatedFatByDate.size() == dayCount && monoSaturatedFatByDate.size() == dayCount
                        && sugarByDate.size() == dayCount && fiberByDate.size() == dayCount
                        && sodiumByDate.size() == dayCount && calciumByDate.size() == dayCount
                        && ironByDate.size() == dayCount){
                    // keySet of a TreeMap gives the dates in ascending order, and this list is not
                    // reversed.
                    nutritionData.setDateList(new ArrayList(calorieByDate.keySet()));
                    dataLoader.hideLoading();

                    // By this point every map has reached dayCount, so each loader's setter has
                    // already placed its list in nutritionData.
                    adapter = new CalorieProgressAdapter(getActivity(),nutritionData);
                    recyclerView.setAdapter(adapter);

                } else {
                    // Reschedules the same runnable one second later; the loop continues until the
                    // condition holds or onDestroyView clears the handler.
                    handler.postDelayed(this, 1000);
                }
            }
        }, 1000);

        rootView.findViewById(R.id.show_graphs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The graphs button opens the stats screen, separate from the menu's graph action.
                Intent intent = new Intent(getActivity(),StatsActivity.class);
                startActivity(intent);
            }
        });
        return rootView;
    }

    /**
     * Each date string goes to all eleven loaders with the same food list. The loaders deliver
     * asynchronously, so the maps fill after this method returns; the poll, not this method,
     * decides when the screen is ready.
     */
    @Override
    public void showFoodsByDate(Map<String, List<FoodDetail>> foodDetails) {
        // The order of the keys does not matter, because the TreeMaps re-sort by parsed date.
        List<String> days = new ArrayList<>(foodDetails.keySet());
        System.out.println("days array" + days);
        for (int i = 0; i < days.size(); i++) {
            String dateStr = days.get(i);
            List<FoodDetail> foodDetailList = foodDetails.get(dateStr);
            loadCalories(foodDetailList, dateStr);
            loadCarbs(foodDetailList, dateStr);
            loadProtein(foodDetailList, dateStr);
            loadFat(foodDetailList, dateStr);
            loadSaturatedFat(foodDetailList, dateStr);
            loadMonoSaturatedFat(foodDetailList, dateStr);
            loadSugar(foodDetailList, dateStr);
            loadFiber(foodDetailList, dateStr);
            loadCalcium(foodDetailList, dateStr);
            loadSodium(foodDetailList, dateStr);
            loadIron(foodDetailList, dateStr);
        }
    }


    /**
     * Sums the calories for one day, then on the main thread stores the total under the parsed
     * date and, once calorieByDate holds dayCount days, publishes the newest-first list to
     * nutritionData.
     */
    private void loadCalories(List<FoodDetail> foodDetailList, final String dateString){
        NutrientTotals totals = new NutrientTotals();
        // The sum is computed when just is called, on whichever thread invoked showFoodsByDate;
        // subscribeOn moves only the emission to the io scheduler, and observeOn delivers the
        // callback on the main thread.
        Observable<Double> source = Observable.just(totals.sumCalories(foodDetailList));
        source.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Double>() {
                    @Override
                    public void call(Double calories) {
                        double value = calories;
                        // A new formatter per callback, so no SimpleDateFormat instance is shared
                        // between calls.
                        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
                        try {
                            Date date = fmt.parse(dateString);
                            // The cast drops the fraction toward zero, so a total of 1834.9 is
                            // stored as 1834.
                            calorieByDate.put(date, (int) value);
                            // The check is for equality, so the list is published only at the
                            // moment the last missing day arrives. A later call that replaces a
                            // day's value leaves the size unchanged and does not republish, and an
                            // extra day pushes the size past dayCount.
                            if(calorieByDate.size() == dayCount) {
                                ArrayList<Integer> calorieList = new ArrayList<>(calorieByDate.values());
                                // values() is in ascending date order; reversing puts the most
                                // recent day first. For days d1 < d2 < d3 the stored [v1, v2, v3]
                                // becomes [v3, v2, v1].
                                Collections.reverse(calorieList);
                                nutritionData.setCalorieList(calorieList);
                            }
                        } catch (ParseException e) {
                            // A date string that does not parse adds nothing, so calorieByDate can
                            // never reach dayCount and the poll keeps waiting.
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Same flow as loadCalories for total fat, except that the value is stored as a double without
     * truncation.
     */
    private void loadFat(List<FoodDetail> foodDetailList, final String dateString){
        NutrientTotals totals = new NutrientTotals();
        Observable<Double> source = Observable.just(totals.sumFat(foodDetailList));
        source.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Double>() {
                    @Override
                    public void call(Double amount) {
                        double value = amount;
                        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
                        try {
                            Date date = fmt.parse(dateString);
                            // The map key is the parsed day, so the fat value lines up with the
                            // calorie entry for the same date string.
                            fatByDate.put(date, value);
                            if(fatByDate.size() == dayCount) {
                                ArrayList<Double> fatList = new ArrayList<>(fatByDate.values());
                                Collections.reverse(fatList);
                                nutritionData.setFatList(fatList);
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Same flow for saturated fat, feeding the saturatedFatByDate map that the poll also checks.
     */
    private void loadSaturatedFat(List<FoodDetail> foodDetailList, final String dateString){
        NutrientTotals totals = new NutrientTotals();
        Observable<Double> source = Observable.just(totals.sumSaturatedFat(foodDetailList));
        source.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Double>() {
                    @Override
                    public void call(Double amount) {
                        double value = amount;
                        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
                        try {
                            Date date = fmt.parse(dateString);
                            saturatedFatByDate.put(date, value);
                            if(saturatedFatByDate.size() == dayCount) {
                                ArrayList<Double> fatList = new ArrayList<>(saturatedFatByDate.values());
                                Collections.reverse(fatList);
                                nutritionData.setSaturatedFatList(fatList);
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Sums with sumMonounsaturatedFat and stores the result in monoSaturatedFatByDate; once that
     * map is full it is published through setMonoSaturatedFatList.
     */
    private void loadMonoSaturatedFat(List<FoodDetail> foodDetailList, final String dateString){
        NutrientTotals totals = new NutrientTotals();
        Observable<Double> source = Observable.just(totals.sumMonounsaturatedFat(foodDetailList));
        source.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Double>() {
                    @Override
                    public void call(Double amount) {
                        double value = amount;
                        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
                        try {
                            Date date = fmt.parse(dateString);
                            monoSaturatedFatByDate.put(date, value);
                            if(monoSaturatedFatByDate.size() == dayCount) {
                                ArrayList<Double> proteinList = new ArrayList<>(monoSaturatedFatByDate.values());
                                Collections.reverse(proteinList);
                                nutritionData.setMonoSaturatedFatList(proteinList);
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * Same flow for carbohydrates; a parse failure here blocks the poll just as it does for
     * calories.
     */
    private void loadCarbs(List<FoodDetail> foodDetailList, final String dateString){
        NutrientTotals totals = new NutrientTotals();
        Observable<Double> source = Observable.just(totals.sumCarbs(foodDetailList));
        source.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Double>() {
                    @Override
                    public void call(Double amount) {
                        double value = amount;
                        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
                        try {
                            Date date = fmt.parse(dateString);
                            carbsByDate.put(date, value);
                            if(carbsByDate.size() == dayCount) {
                                ArrayList<Double> carbsList = new ArrayList<>(carbsByDate.values());
                                Collections.reverse(carbsList);
                                nutritionData.setCarbList(carbsList);
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Same flow for protein, published newest first through setProteinList.
     */
    private void loadProtein(List<FoodDetail> foodDetailList, final String dateString){
        NutrientTotals totals = new NutrientTotals();
        Observable<Double> source = Observable.just(totals.sumProtein(foodDetailList));
        source.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Double>() {
                    @Override
                    public void call(Double amount) {
                        double value = amount;
                        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
                        try {
                            Date date = fmt.parse(dateString);
                            proteinByDate.put(date, value);
                            if(proteinByDate.size() == dayCount) {
                                ArrayList<Double> proteinList = new ArrayList<>(proteinByDate.values());
                                Collections.reverse(proteinList);

                                nutritionData.setProteinList(proteinList);
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    /**
     * Same flow for sugar into sugarByDate.
     */
    private void loadSugar(List<FoodDetail> foodDetailList, final String dateString){
        NutrientTotals totals = new NutrientTotals();
        Observable<Double> source = Observable.just(totals.sumSugar(foodDetailList));
        source.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Double>() {
                    @Override
                    public void call(Double amount) {
                        double value = amount;
                        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
                        try {
                            Date date = fmt.parse(dateString);
                            sugarByDate.put(date, value);
                            if(sugarByDate.size() == dayCount) {
                                ArrayList<Double> sugarList = new ArrayList<>(sugarByDate.values());
                                Collections.reverse(sugarList);
                                nutritionData.setSugarList(sugarList);
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    /**
     * Same flow for sodium into sodiumByDate.
     */
    private void loadSodium(List<FoodDetail> foodDetailList, final String dateString){
        NutrientTotals totals = new NutrientTotals();
        Observable<Double> source = Observable.just(totals.sumSodium(foodDetailList));
        source.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Double>() {
                    @Override
                    public void call(Double amount) {
                        double value = amount;
                        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
                        try {
                            Date date = fmt.parse(dateString);
                            sodiumByDate.put(date, value);
                            if(sodiumByDate.size() == dayCount) {
                                ArrayList<Double> sodiumList = new ArrayList<>(sodiumByDate.values());
                                Collections.reverse(sodiumList);
                                nutritionData.setSodiumList(sodiumList);
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    /**
     * Same flow for fiber into fiberByDate.
     */
    private void loadFiber(List<FoodDetail> foodDetailList, final String dateString){
        NutrientTotals totals = new NutrientTotals();
        Observable<Double> source = Observable.just(totals.sumFiber(foodDetailList));
        source.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Double>() {
                    @Override
                    public void call(Double amount) {
                        double value = amount;
                        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
                        try {
                            Date date = fmt.parse(dateString);
                            fiberByDate.put(date, value);
                            if(fiberByDate.size() == dayCount) {
                                ArrayList<Double> fiberList = new ArrayList<>(fiberByDate.values());
                                Collections.reverse(fiberList);
                                nutritionData.setFiberList(fiberList);
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    /**
     * Same flow for calcium, published through setCalciumList once calciumByDate holds dayCount
     * days.
     */
    private void loadCalcium(List<FoodDetail> foodDetailList, final String dateString){
        NutrientTotals totals = new NutrientTotals();
        Observable<Double> source = Observable.just(totals.sumCalcium(foodDetailList));
        source.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Double>() {
                    @Override
                    public void call(Double amount) {
                        double value = amount;
                        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
                        try {
                            Date date = fmt.parse(dateString);
                            calciumByDate.put(date, value);
                            if(calciumByDate.size() == dayCount) {
                                ArrayList<Double> calciumList = new ArrayList<>(calciumByDate.values());
                                Collections.reverse(calciumList);

                                nutritionData.setCalciumList(calciumList);
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    /**
     * Same flow for iron into ironByDate, the last of the eleven maps the poll waits on.
     */
    private void loadIron(List<FoodDetail> foodDetailList, final String dateString){
        NutrientTotals totals = new NutrientTotals();
        Observable<Double> source = Observable.just(totals.sumIron(foodDetailList));
        source.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Double>() {
                    @Override
                    public void call(Double amount) {
                        double value = amount;
                        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
                        try {
                            Date date = fmt.parse(dateString);
                            ironByDate.put(date, value);
                            if(ironByDate.size() == dayCount) {
                                ArrayList<Double> calciumList = new ArrayList<>(ironByDate.values());
                                Collections.reverse(calciumList);
                                // Publishes the iron values newest first, the same order as the
                                // other nutrient lists.
                                nutritionData.setIronList(calciumList);
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


}
