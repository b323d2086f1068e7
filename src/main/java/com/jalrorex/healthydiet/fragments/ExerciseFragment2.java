/*
 * Shows the user's foods from a monthly report and lets a buyer reorder them by one chosen
 * nutrient. onCreateView loads the items with DietReports on an io thread, stores them in foods
 * and shows them in foodRecyclerView. Tapping a chip in the 4-column grid built from nutrientNames
 * either opens the purchase page or calls refreshSortedFoods. That method runs sortFoodsByNutrient
 * off the main thread and swaps in a new NutrientAdapter. The injected LoadingHelper is shown
 * before each load and dismissed on the main thread when a result or error arrives. Those
 * callbacks check first that the fragment is still added.
 */
package com.jalrorex.healthydiet.fragments;

import adapters2.NutrientAdapter;
import adapters2.NutritionChipAdapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import analytics.AppInitializer;
import androidx.recyclerview.widget.DividerItemDecoration;
import analytics.ScreenTracker;

import app.dao.FoodDetailDao;
import app.di.AppInjectorMarker;
import app.diet.NutritionInfo;

import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.activities.BuyNowPageNonIndianActivity;
import com.jalrorex.healthydiet.prefs.Prefs;
import com.jalrorex.healthydiet.utils.DietReports;
import com.jalrorex.healthydiet.utils.LoadingHelper;
import com.jalrorex.healthydiet.utils.NutrientTotals;



import rx.Observable;
import rx.Subscriber;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.inject.Inject;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ExerciseFragment2 extends Fragment implements AppInjectorMarker {

    private ScreenTracker showcaseHelper;
    private FrameLayout parentLayout;
    private TextView sortedByText;
    private String selectedNutrient;
    private View rootView;
    private TextView percentLabel;
    private RecyclerView foodRecyclerView;
    /**
     * Chip position p maps to nutrientNames[p]. Each name must equal one of the strings tested in
     * sortFoodsByNutrient, or a sort leaves nutrientValues unchanged and reorders by whatever
     * values it already holds.
     */
    private String[] nutrientNames = {"Calories", "Protein", "Carb", "Fat", "Sugar", "Fiber", "Sodium", "Iron", "Fat Saturated", "Vitamin A","Vitamin C","Cholesterol","Trans Fat","Polyunsaturated Fat","Potassium","Vitamin D","Monounsaturated Fat"};

    @Inject
    public FoodDetailDao foodRepository;
    @Inject
    public LoadingHelper progressDialog;
    /**
     * Holds each food's value for the last chosen nutrient. Being a field that is never cleared,
     * it keeps one entry per key across sorts, and each sort overwrites the values for the foods
     * currently in foods.
     */
    private HashMap<NutritionInfo, Float> nutrientValues = new HashMap<>();
    private LinearLayout placeHolderLayout;
    /**
     * Set from the initial load's result, which may be null; sortFoodsByNutrient checks for null
     * before reading it.
     */
    private List<NutritionInfo> foods = new ArrayList<>();

    /**
     * The caller must show progressDialog first, since both callbacks dismiss it. Hides the list
     * while the sort runs on Schedulers.io(), then on the main thread shows it again with a fresh
     * adapter. If the fragment is not added, the method does nothing at all.
     */
    private void refreshSortedFoods(final String nutrient) {
        if(isAdded() && getActivity() != null) {
            foodRecyclerView.setVisibility(View.GONE);
            Observable
                    .fromCallable(new Callable<List<NutritionInfo>>() {
                        @Override
                        public List<NutritionInfo> call() throws Exception {
                            return ExerciseFragment2.this.sortFoodsByNutrient(nutrient);
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<List<NutritionInfo>>() {
                        @Override
                        public void onNext(List<NutritionInfo> foodItems) {
                            // Rechecked because the fragment can be detached while the sort runs;
                            // without the check, getActivity() could be null when the adapter is
                            // built.
                            if(isAdded() && getActivity() != null) {
                                progressDialog.dismiss();
                                foodRecyclerView.setVisibility(View.VISIBLE);
                                NutrientAdapter adapter = new NutrientAdapter(getActivity(), foodItems);
                                foodRecyclerView.setAdapter(adapter);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Dismisses on failure too, so the progress dialog does not stay up.
                            // The list stays hidden, because only onNext makes it visible again.
                            if(isAdded() && getActivity() != null)
                               progressDialog.dismiss();
                        }

                        @Override
                        public void onCompleted() {
                        }
                    });
        }
    }

    /**
     * Runs on an io thread. Copies the chosen nutrient from each food into nutrientValues, orders
     * the entries by value with the highest first, and returns the keys in that order. Example:
     * foods A, B and C with protein 5, 12 and 8 give B, C, A for "Protein". Keys match through
     * NutritionInfo's equals and hashCode, so items equal under them collapse into one row.
     */
    private List<NutritionInfo> sortFoodsByNutrient(String nutrient) {
        NutrientTotals totals = new NutrientTotals();
        if (foods != null) {
            for (int i = 0; i < foods.size(); i++) {
                ArrayList<NutritionInfo> nutritionInfos = new ArrayList<>();
                nutritionInfos.add(foods.get(i));
                // Each name gets its own if rather than else-if, so every test runs, but at most
                // one matches because all the names differ.
                if (nutrient.equals("Calories")) {
                    float cal = foods.get(i).getCalorie();
                    nutrientValues.put(foods.get(i), cal);
                }
                if (nutrient.equals("Protein")) {
                    float pro = foods.get(i).getProtein();
                    nutrientValues.put(foods.get(i), pro);
                }
                if (nutrient.equals("Carb")) {
                    float carb = foods.get(i).getCarb();
                    nutrientValues.put(foods.get(i), carb);
                }
                if (nutrient.equals("Fat")) {
                    float carb = foods.get(i).getFat();
                    nutrientValues.put(foods.get(i), carb);
                }
                if (nutrient.equals("Sugar")) {
                    float carb = foods.get(i).getSugar();
                    nutrientValues.put(foods.get(i), carb);
                }
                if (nutrient.equals("Fiber")) {
                    float carb = foods.get(i).getFiber();
                    nutrientValues.put(foods.get(i), carb);
                }
                if (nutrient.equals("Sodium")) {
                    float carb = foods.get(i).getSodium();
                    nutrientValues.put(foods.get(i), carb);
                }
                if (nutrient.equals("Fat Saturated")) {
                    float carb = foods.get(i).getSaturatedFat();
                    nutrientValues.put(foods.get(i), carb);
                }
                if (nutrient.equals("Iron")) {
                    float carb = foods.get(i).getIron();
                    nutrientValues.put(foods.get(i), carb);
                }
                if (nutrient.equals("Vitamin A")) {
                    float carb = foods.get(i).getVitaminA();
                    nutrientValues.put(foods.get(i), carb);
                }
                if (nutrient.equals("Vitamin C")) {
                    float carb = foods.get(i).getVitaminC();
                    nutrientValues.put(foods.get(i), carb);
                }
                if (nutrient.equals("Cholesterol")) {
                    float carb = foods.get(i).getCholesterol();
                    nutrientValues.put(foods.get(i), carb);
                }
                if (nutrient.equals("Trans Fat")) {
                    float carb = foods.get(i).getTransFat();
                    nutrientValues.put(foods.get(i), carb);
                }
                if (nutrient.equals("Polyunsaturated Fat")) {
                    float carb = foods.get(i).getPolysaturatedFat();
                    nutrientValues.put(foods.get(i), carb);
                }
                if (nutrient.equals("Monounsaturated Fat")) {
                    float carb = foods.get(i).getMonosaturatedFat();
                    nutrientValues.put(foods.get(i), carb);
                }
                if (nutrient.equals("Potassium")) {
                    float carb = foods.get(i).getPotassium();
                    nutrientValues.put(foods.get(i), carb);
                }
                if (nutrient.equals("Vitamin D")) {
                    float carb = foods.get(i).getVitaminD();
                    nutrientValues.put(foods.get(i), carb);
                }
            }
        }
        // The map's entries are copied into a list because a HashMap cannot be sorted in place.
        List<Map.Entry<NutritionInfo, Float>> list = new LinkedList<>(nutrientValues.entrySet());

        // Sort by nutrient value, highest first
        Collections.sort(list, new Comparator<Map.Entry<NutritionInfo, Float>>() {
            public int compare(Map.Entry<NutritionInfo, Float> o1, Map.Entry<NutritionInfo, Float> o2) {
                // Reversed operands give descending order. Collections.sort is stable, so equal
                // values keep the HashMap's iteration order, which is not defined.
                return (o2.getValue()).compareTo(o1.getValue());
            }
        });
        // LinkedHashMap keeps insertion order, so its keySet follows the sorted list.
        HashMap<NutritionInfo, Float> sortedMap = new LinkedHashMap<>();
        for (Map.Entry<NutritionInfo, Float> item : list) {
            sortedMap.put(item.getKey(), item.getValue());
        }
        return new ArrayList<>(sortedMap.keySet());
    }

    /**
     * Creates the tracker that onDetach later stops, so onDetach relies on this having run first.
     */
    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        this.showcaseHelper = new ScreenTracker(getActivity(),"MyBadVersusGoodFoodFragment");
        // The tracker is started only when isActive() is true, the same condition onDetach checks
        // before stopping it.
        if (showcaseHelper.isActive()) {
            showcaseHelper.start();
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppInitializer.installCrashHandler(getActivity());
    }

    /**
     * Sets up the chip grid with four columns, a vertical DividerItemDecoration built from
     * context, and default item animations. setHasFixedSize(false) lets the view's size follow
     * changes in its content.
     */
    public void configureRecyclerView(RecyclerView recyclerView, Context context) {
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(),4));
        RecyclerView.ItemDecoration itemDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent. The views looked up below are kept in fields so the async
        // callbacks can reach them later.
        rootView = inflater.inflate(R.layout.my_bad_versus_good_food,null);
        foodRecyclerView = rootView.findViewById(R.id.food_matched_with_selected_diet_recyclerview);
        placeHolderLayout = rootView.findViewById(R.id.place_holder_layout_foods);
        parentLayout = rootView.findViewById(R.id.my_food_parent_layout);
        sortedByText = rootView.findViewById(R.id.sorted_by);
        percentLabel = rootView.findViewById(R.id.pct_label);

        // Purchased users never see the unlock banner. For everyone else it keeps its layout state
        // until the load result decides.
        if (Prefs.getIsAppPurchased(requireActivity())) {
            rootView.findViewById(R.id.unlock_good_bad_reports).setVisibility(View.GONE);
        }

        rootView.findViewById(R.id.unlock_good_bad_reports).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showUnlockDialog();
            }
        });
        RecyclerView recyclerView = rootView.findViewById(R.id.grid_view_good_bad);
        configureRecyclerView(recyclerView,getActivity());
        NutritionChipAdapter adapter = new NutritionChipAdapter(Arrays.asList(nutrientNames));
        recyclerView.setAdapter(adapter);
        // Passes -1, which matches no chip position, before any tap.
        adapter.setSelectedPosition(-1);
        adapter.setOnChipSelectedListener(new NutritionChipAdapter.OnChipSelectedListener() {
            @Override
            public void onChipSelected(int position) {

               // The purchase flag is read again on every tap, so a later change to it is seen on
               // the next tap without rebuilding the view.
               if(Prefs.getIsAppPurchased(getActivity())) {
                   selectedNutrient = nutrientNames[position];

                   //show a progress bar

                   progressDialog.show(getActivity());
                   // The label changes right away, before the sort finishes, while the list is
                   // hidden.
                   sortedByText.setText("Sorted by "+selectedNutrient);
                   refreshSortedFoods(selectedNutrient);
               }else{
                   Intent intent = new Intent(getActivity(), BuyNowPageNonIndianActivity.class);
                   startActivity(intent);
               }

            }
        });

        //initialize the foods from local persistent store
        progressDialog.show(getActivity());
        // Builds the report items for DietReports.monthlyPeriod on Schedulers.io() and handles the
        // result on the main thread. The progress shown just above is dismissed in both onNext and
        // onError.
        Observable.fromCallable(new Callable<List<NutritionInfo>>() {
            @Override
            public List<NutritionInfo> call() throws Exception {
                List<NutritionInfo> foodItems = DietReports.buildNutritionItems(ExerciseFragment2.this.getActivity(), foodRepository, DietReports.monthlyPeriod );

                return foodItems;
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<NutritionInfo>>() {
                    @Override
                    public void onNext(List<NutritionInfo> foodItems) {
                        if(isAdded() && getActivity() != null) {
                            progressDialog.dismiss();
                            // foods is assigned before the null check, so a null result also ends
                            // up in foods.
                            foods = foodItems;
                            if (foodItems != null) {

                                        // A non-empty result shows the list and the percent label,
                                        // and shows the unlock banner to non-buyers. An empty
                                        // result hides the banner and shows the placeholder. A
                                        // null result changes no view beyond dismissing the
                                        // dialog.
                                        if (foodItems.size() > 0) {

                                            if(!Prefs.getIsAppPurchased(requireActivity())) {
                                                rootView.findViewById(R.id.unlock_good_bad_reports).setVisibility(View.VISIBLE);
                                            }
                                            placeHolderLayout.setVisibility(View.GONE);
                                            percentLabel.setVisibility(View.VISIBLE);


                                            // This adapter shows the foods in report order; a chip
                                            // tap later replaces it with a sorted one.
                                            NutrientAdapter adapter = new NutrientAdapter(getActivity(), foodItems);
                                            foodRecyclerView.setAdapter(adapter);

                                        } else {

                                            rootView.findViewById(R.id.unlock_good_bad_reports).setVisibility(View.GONE);
                                            placeHolderLayout.setVisibility(View.VISIBLE);
                                        }

                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // After the error is printed, the list, the placeholder and the banner
                        // stay as they were laid out.
                        e.printStackTrace();
                        if(isAdded() && getActivity() != null)
                           progressDialog.dismiss();
                    }

                    @Override
                    public void onCompleted() {
                    }
                });

        return rootView;
    }

    /**
     * Shows a dialog with a custom layout built on getContext(). Its got_it button closes the
     * dialog before opening the purchase page, so the dialog is not left open behind that page.
     */
    private void showUnlockDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.unlock_foods_dialog, null);
        builder.setView(view);
        final AlertDialog dialog = builder.create();

        view.findViewById(R.id.got_it).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(getContext(), BuyNowPageNonIndianActivity.class);
                startActivity(intent);
            }
        });

        dialog.show();
    }
    
    @Override
    public void onDetach() {
        super.onDetach();

        // showcaseHelper is assigned in onAttach, and it is stopped only while active.
        if (showcaseHelper.isActive()) {
            showcaseHelper.stop();
        }
    }
    
   
    @Override
    public void onResume() {
        super.onResume();

        // parentLayout is assigned in onCreateView, so this assumes the view has been created.
        parentLayout.requestLayout();
    }
    
    
}
