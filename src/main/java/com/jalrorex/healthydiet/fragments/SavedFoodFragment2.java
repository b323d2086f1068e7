/*
 * Shows the user's previously logged foods, meals and recipes as a searchable list, and opens a
 * matching detail or add screen when an entry is tapped. After onCreate injects the fields,
 * onCreateView binds the views, registers with the presenter and asks it to observe food details.
 * The first showFoodDetails call is stored and then replaced, on the main thread, by a
 * deduplicated copy built on an IO thread. Only applySearchFilter puts the list on screen: it
 * filters fullFoods on an IO thread and installs a fresh adapter whose click listeners route by
 * entry type and by the host intent's is_meal and selected_day extras.
 */
package com.jalrorex.healthydiet.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.activities.AddCustomFoodActivity;
import com.jalrorex.healthydiet.activities.AddCustomFoodIntoMealActivity;
import com.jalrorex.healthydiet.activities.AddFoodIntoMealFatSeretAPIActivity;
import com.jalrorex.healthydiet.activities.AddFoodToMealActivity;
import com.jalrorex.healthydiet.activities.AddFoodWithFatSeretAPIActivity;
import com.jalrorex.healthydiet.activities.FoodDetailCustomFoodActivity;
import com.jalrorex.healthydiet.activities.FoodDetailForCounterActivity;
import com.jalrorex.healthydiet.activities.FoodDetailForDietActivity;
import com.jalrorex.healthydiet.activities.FoodDetailNewActivity;
import com.jalrorex.healthydiet.activities.ReviewMealActivity;
import com.jalrorex.healthydiet.activities.NewSelroBexDetailActivity;
import com.jalrorex.healthydiet.activities.RecipeDetailActivity;
import com.jalrorex.healthydiet.activities.RecipeDetailNewActivity;
import com.jalrorex.healthydiet.model.CustomFood;
import com.jalrorex.healthydiet.model.FoodDetail;
import com.jalrorex.healthydiet.presentar.FoodListPresenter;
import com.jalrorex.healthydiet.utils.LoadingHelper;

import adapters2.RecentFoodAdapter;

import app.dao.FoodDetailDao;

import app.di.AppInjectorMarker;

import analytics.CustomFoodClickListener;
import analytics.FoodItemClickListener;

import prefs.AppPrefs;

import rx.Observer;
import rx.Observable;
import rx.Subscriber;



import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.inject.Inject;

import analytics.AppInitializer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SavedFoodFragment2 extends Fragment implements AppInjectorMarker, FoodListPresenter.FoodListView<CustomFood> {

    /**
     * Replaced on every successful search, together with allFoods, so adapter positions and
     * allFoods indexes refer to the same list.
     */
    private RecentFoodAdapter savedFoodAdapter;


    private LinearLayoutManager layoutManager;


    @Inject
    public FoodDetailDao dataManager;

    /**
     * The list the adapter currently shows; a null value also marks that no food details have been
     * received yet.
     */
    private List<FoodDetail> allFoods;

    /**
     * The source list for every search; it holds the raw delivery until buildUniqueFoods finishes
     * and the deduplicated list afterwards.
     */
    private List<FoodDetail> fullFoods;


    /**
     * Registered with setView in onCreateView and asked there to observe food details; it answers
     * through showFoodDetails and showCustomFoods.
     */
    @Inject
    FoodListPresenter presenter;




    @Inject
    public LoadingHelper preferenceHelper;





    /**
     * Returns the index of the first entry whose name equals item, or -1 if none matches. Each
     * entry is compared only by the first of its meal, SelroBex food, food string or custom food
     * that is non-null. The quantity argument is not used in the comparison.
     */
    private int indexOfFood(List<FoodDetail> foodList, String quantity, String item){
        int index = 0;
        for (int i = 0; i < foodList.size(); i++) {
            FoodDetail foodDetail = foodList.get(i);

            // A meal with a null name falls through to the SelroBex, food and custom-food checks.
            if (foodDetail.getMeal() != null && foodDetail.getMeal().getMealName() != null) {
                if (foodDetail.getMeal().getMealName().equals(item)) {
                    index = i;
                    return index;
                }

            } else if (foodDetail.getFatsecretfood() != null) {
                if (foodDetail.getFatsecretfood().getFoodName().equals(item)) {
                    index = i;
                    return index;
                }

            } else if (foodDetail.getFood() != null) {
                if (foodDetail.getFood().equals(item)) {
                    index = i;
                    return index;
                }

            } else if (foodDetail.getCustomFood() != null) {
                if (foodDetail.getCustomFood().getCustomfood().toLowerCase()
                        .equals(item.toLowerCase())) {
                    index = i;
                    return index;
                }
            }
        }
        return -1;
    }

    /**
     * Only entries that carry hits are compared, by exact recipe label, so recipes never match a
     * meal or food of the same name.
     */
    private boolean containsRecipe(List<FoodDetail> foodList, String item){
        boolean flag = false;
        for (int i = 0; i < foodList.size(); i++) {
            FoodDetail foodDetail = foodList.get(i);

            if(foodDetail.getHits() != null && foodDetail.getHits().getRecipe().getLabel().equals(item)){
                flag = true;
                return flag;
            }
        }
        return flag;
    }

    /**
     * The host intent is reused with a new target class, and type_of_recipe "Food" is added to its
     * extras; the clicked view is not read.
     */
    private void onAddCustomFoodClicked(View view) {
        if (getActivity() != null && getActivity().getIntent() != null){
            Intent intent = getActivity().getIntent();
            intent.setClass(getActivity(), AddCustomFoodActivity.class);
            intent.putExtra("type_of_recipe", "Food");
            startActivity(intent);
        }
    }

    /**
     * Returns a new list of the entries in fullFoods whose display name contains searchKeyword,
     * ignoring case. For example, "egg" matches "Boiled Egg". The food string is tested first, and
     * an entry whose food string does not match can still match through its meal name. An empty
     * keyword keeps every entry that has a name.
     */
    private List<FoodDetail> filterFoods(String searchKeyword){
        // Reading fullFoods rather than allFoods means each search starts from the whole list, so
        // typing "eg" and then "e" widens the result again instead of narrowing the earlier one.
        List<FoodDetail> allFoods = fullFoods;
        List<FoodDetail> matchingFoods = new ArrayList<>();
        for (int i = 0; i < allFoods.size(); i++) {
            // A non-null food string that does not contain the keyword ends the checks for that
            // entry, because the later branches are else-if; only a null food string lets the
            // meal, SelroBex and custom names be tried.
            if (allFoods.get(i).getFood() != null && allFoods.get(i).getFood() != null
                    && allFoods.get(i).getFood().toLowerCase()
                    .contains(searchKeyword.toLowerCase())) {
                matchingFoods.add(allFoods.get(i));
            } else if (allFoods.get(i).getMeal() != null && allFoods.get(i).getMeal().getMealName() != null) {
                if (allFoods.get(i).getMeal().getMealName().toLowerCase()
                        .contains(searchKeyword.toLowerCase())) {
                    matchingFoods.add(allFoods.get(i));
                }
            } else if (allFoods.get(i).getFatsecretfood() != null) {
                if (allFoods.get(i).getFatsecretfood().getFoodName().toLowerCase()
                        .contains(searchKeyword.toLowerCase())) {
                    matchingFoods.add(allFoods.get(i));
                }
            } else if (allFoods.get(i).getCustomFood() != null
                    && allFoods.get(i).getCustomFood().getCustomfood()
                    .toLowerCase().contains(searchKeyword.toLowerCase())) {
                matchingFoods.add(allFoods.get(i));
            }
        }
        return matchingFoods;
    }

    // Keeps only the latest entry for each meal, food or custom food and the first entry for each recipe
    private List<FoodDetail> buildUniqueFoods(List<FoodDetail> foodDetails){
        // The result is built in a local list, so the field is left untouched during the build.
        List<FoodDetail> allFoods = new ArrayList<>();
        // Each input entry goes through the first branch its fields satisfy. An entry with none of
        // a named meal, SelroBex food, custom food, uri plus food string, or hits is left out of
        // the result.
        for (int i = 0; i < foodDetails.size(); i++) {
            FoodDetail foodDetail = foodDetails.get(i);
            // indexOfFood matches by name regardless of type, so a meal named "Apple" replaces an
            // earlier SelroBex food named "Apple", and the reverse is also true.
            if (foodDetail.getMeal() != null && foodDetail.getMeal().getMealName() != null) {
                int foundIndex = indexOfFood(allFoods, foodDetail.getMeasure(),
                        foodDetail.getMeal().getMealName());
                if (foundIndex == -1) {
                    // isMealMode is read here on an IO thread, so it must be set before data
                    // arrives; onCreateView sets it before calling observeFoodDetails. In meal
                    // mode, meal entries are dropped altogether.
                    if (!isMealMode) {
                        allFoods.add(foodDetail);
                    }
                } else {
                    if (!isMealMode) {
                        // A duplicate moves to the end as the newest entry: for [Apple, Egg]
                        // followed by Apple, index 0 is removed and the new Apple is appended,
                        // giving [Egg, Apple].
                        allFoods.remove(foundIndex);
                        allFoods.add(foodDetail);
                    }
                }
            } else if (foodDetail.getFatsecretfood() != null) {
                int foundIndex = indexOfFood(allFoods, foodDetail.getMeasure(),
                        foodDetail.getFatsecretfood().getFoodName());
                if (foundIndex == -1) {
                    allFoods.add(foodDetail);
                } else {
                    allFoods.remove(foundIndex);
                    allFoods.add(foodDetail);
                }
            } else if (foodDetail.getCustomFood() != null) {
                int foundIndex = indexOfFood(allFoods, foodDetail.getMeasure(),
                        foodDetail.getCustomFood().getCustomfood());
                if (foundIndex == -1) {
                    allFoods.add(foodDetail);
                } else {
                    allFoods.remove(foundIndex);
                    allFoods.add(foodDetail);
                }
            } else if (foodDetail.getUri() != null && foodDetail.getFood() != null) {
                // Only entries with a uri reach this branch; a food string without a uri is
                // dropped.
                int foundIndex = indexOfFood(allFoods, foodDetail.getMeasure(), foodDetail.getFood());
                if (foundIndex == -1) {
                    allFoods.add(foodDetail);
                } else {
                    allFoods.remove(foundIndex);
                    allFoods.add(foodDetail);
                }
            } else if(foodDetail.getHits() != null){
                // Recipes keep the first entry seen, unlike the other types, where the later entry
                // wins.
                boolean doesRecipeExists = containsRecipe(allFoods, foodDetail.getHits().getRecipe().getLabel());
                if (!doesRecipeExists) {
                    allFoods.add(foodDetail);
                }
            }
        }
        return allFoods;
    }

    @Override
    public void showFoodDetails(List<FoodDetail> foodDetails){
        // Only the first delivery is accepted; later calls return without touching the lists, even
        // if the presenter sends updated data.
        if (allFoods == null) {
            allFoods = foodDetails;
            // Both fields hold the raw list at once, so a search made before deduplication
            // completes still has data to filter.
            fullFoods = foodDetails;
        } else {
            return;
        }
        // Deduplication runs on an IO thread, and the result is delivered on the main thread,
        // where the fields are replaced.
        Observable
                .fromCallable(new Callable<List<FoodDetail>>() {
                    @Override
                    public List<FoodDetail> call() throws Exception {
                        return buildUniqueFoods(foodDetails);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<FoodDetail>>() {
                    @Override
                    public void onNext(List<FoodDetail> foodDetails) {
                        // If the fragment was detached meanwhile, the deduplicated result is
                        // discarded and the fields keep the raw list.
                        if (!isAdded() || getActivity() == null) {
                            return;
                        }
                        // The adapter is not refreshed here, so the deduplicated list appears only
                        // on the next applySearchFilter call.
                        allFoods = foodDetails;
                        fullFoods = foodDetails;
                    }
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }



    public void applySearchFilter(String searchKeyword) {
        // With no data, or an empty delivery, the whole fragment view and the recent label are
        // hidden instead.
        if (allFoods != null && allFoods.size() > 0) {
            Observable
                    .fromCallable(new Callable<List<FoodDetail>>() {
                        @Override
                        public List<FoodDetail> call() throws Exception {
                            return filterFoods(searchKeyword);
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<List<FoodDetail>>() {
                        @Override
                        public void onNext(List<FoodDetail> foodDetails) {
                            if (!isAdded() || getActivity() == null){
                                return;
                            }
                            // An empty result hides the view but leaves allFoods unchanged, so a
                            // later keyword can still pass the guard above and show results.
                            if (foodDetails.size() > 0) {
                                // The check reads getView() because the fragment's root view
                                // itself is shown or hidden, not just the list.
                                if ((isAdded()) && getView() != null) {
                                    getView().setVisibility(View.VISIBLE);
                                    recentLabel.setVisibility(View.VISIBLE);
                                    // allFoods is overwritten with the filtered list shown by the
                                    // adapter, while later searches still filter the full list
                                    // kept in fullFoods.
                                    allFoods = foodDetails;
                                    // A fresh adapter with fresh listeners is installed on each
                                    // search rather than updating the old one.
                                    savedFoodAdapter = new RecentFoodAdapter(allFoods);
                                    savedFoodAdapter.initContext(requireActivity());
                                    recyclerView.setAdapter(savedFoodAdapter);
                                    savedFoodAdapter
                                            .setItemListener(new FoodItemClickListener() {
                                                @Override
                                                public void onQuickAdd(FoodDetail foodDetail) {

                                                }
                                                @Override
                                                public void onItemClick(View view, int position, ImageView select) {
                                                    // Listeners read allFoods at click time, and entries
                                                    // are routed in the order recipe hits, meal,
                                                    // SelroBex food, then everything else.
                                                    if (allFoods.get(position).getHits() != null) {
                                                        Bundle bundle = new Bundle();
                                                        bundle.putBoolean("food_from_saved", true);
                                                        bundle.putSerializable("recipe",
                                                                allFoods.get(position).getHits()
                                                                        .getRecipe());
                                                        bundle.putSerializable("hits",
                                                                allFoods.get(position).getHits());
                                                        if (getActivity() != null && getActivity().getIntent() != null){
                                                            // The host activity's intent is mutated and reused,
                                                            // so its own extras and those put by earlier clicks
                                                            // travel with each new screen.
                                                            Intent intent = getActivity().getIntent();
                                                            // Recipe entries with new data open
                                                            // RecipeDetailNewActivity, and the rest open
                                                            // RecipeDetailActivity.
                                                            if(allFoods.get(position).getNewdata() != null){
                                                                intent.setClass(getContext(), RecipeDetailNewActivity.class);
                                                            } else{
                                                                intent.setClass(getContext(), RecipeDetailActivity.class);
                                                            }
                                                            intent.putExtras(bundle);
                                                            intent.putExtra("is_food_viewed", false);
                                                            startActivity(intent);
                                                        }

                                                    } else if (allFoods.get(position).getMeal() != null) {
                                                        // Meal entries open ReviewMealActivity with the
                                                        // whole FoodDetail and its food string; hints is set
                                                        // to null so no earlier value is passed on.
                                                        Bundle bundle = new Bundle();
                                                        bundle.putSerializable("hints", null);
                                                        bundle.putBoolean("food_from_saved", true);
                                                        bundle.putString("food_name",
                                                                allFoods.get(position).getFood());
                                                        bundle.putSerializable("food_detail",
                                                                (Serializable) allFoods.get(position));
                                                        if (getActivity() != null && getActivity().getIntent() != null){
                                                            Intent intent = getActivity().getIntent();
                                                            if (intent.getStringExtra("selected_day") != null) {
                                                                intent.setClass(getActivity(),
                                                                        ReviewMealActivity.class);
                                                            } else {
                                                                intent.setClass(getActivity(),
                                                                        ReviewMealActivity.class);
                                                            }
                                                            intent.putExtras(bundle);
                                                            startActivity(intent);
                                                        }
                                                    } else if (allFoods.get(position).getFatsecretfood() != null) {
                                                        // SelroBex entries carry the whole FoodDetail, with
                                                        // hints cleared, like the meal branch.
                                                        Bundle bundle = new Bundle();
                                                        bundle.putSerializable("hints", null);
                                                        bundle.putBoolean("food_from_saved", true);
                                                        bundle.putString("food_name",
                                                                allFoods.get(position).getFood());
                                                        bundle.putSerializable("food_detail",
                                                                (Serializable) allFoods.get(position));
                                                        if (getActivity() != null && getActivity().getIntent() != null) {
                                                            Intent intent = getActivity().getIntent();
                                                            // An is_meal extra on the host intent routes the
                                                            // item to the add-to-meal screen. Otherwise, the
                                                            // is_fresh_user_for_fat_secret preference chooses
                                                            // between the two SelroBex detail screens.
                                                            if (getActivity().getIntent().getBooleanExtra("is_meal", false)) {
                                                                intent.setClass(getActivity(),
                                                                        AddFoodIntoMealFatSeretAPIActivity.class);
                                                            } else {
                                                                if (intent.getStringExtra("selected_day") != null) {
                                                                    boolean isOptionsTimeUpdate = AppPrefs.getBoolean("is_fresh_user_for_fat_secret", false);
                                                                    if (isOptionsTimeUpdate) {
                                                                        intent.setClass(getActivity(), NewSelroBexDetailActivity.class);
                                                                    } else {
                                                                        intent.setClass(getActivity(), AddFoodWithFatSeretAPIActivity.class);
                                                                    }
                                                                } else {
                                                                    // Without selected_day the same preference check
                                                                    // picks between the same two screens as with it.
                                                                    boolean isOptionsTimeUpdate = AppPrefs.getBoolean("is_fresh_user_for_fat_secret", false);
                                                                    if (isOptionsTimeUpdate) {
                                                                        intent.setClass(getActivity(), NewSelroBexDetailActivity.class);
                                                                    } else {
                                                                        intent.setClass(getActivity(),
                                                                                AddFoodWithFatSeretAPIActivity.class);
                                                                    }
                                                                }
                                                            }
                                                            intent.putExtras(bundle);
                                                            startActivity(intent);
                                                        }
                                                    } else {
                                                        // Remaining entries, plain foods, go to
                                                        // AddFoodToMealActivity in meal mode,
                                                        // FoodDetailForDietActivity when selected_day is
                                                        // present, and FoodDetailNewActivity otherwise.
                                                        Bundle bundle = new Bundle();
                                                        bundle.putSerializable("hints", null);
                                                        bundle.putBoolean("food_from_saved", true);
                                                        bundle.putString("food_name",
                                                                allFoods.get(position).getFood());
                                                        bundle.putSerializable("food_detail",
                                                                (Serializable) allFoods.get(position));
                                                        if (getActivity() != null && getActivity().getIntent() != null){
                                                            Intent intent = getActivity().getIntent();
                                                            if (getActivity().getIntent().getBooleanExtra("is_meal", false)) {
                                                                intent.setClass(getActivity(),
                                                                        AddFoodToMealActivity.class);
                                                            } else {
                                                                if (intent.getStringExtra("selected_day") != null) {
                                                                    intent.setClass(getActivity(),
                                                                            FoodDetailForDietActivity.class);
                                                                } else {
                                                                    intent.setClass(getActivity(),
                                                                            FoodDetailNewActivity.class);
                                                                }
                                                            }
                                                            intent.putExtras(bundle);
                                                            startActivity(intent);
                                                        }
                                                    }
                                                }

                                            });
                                    savedFoodAdapter
                                            .setCustomFoodListener(new CustomFoodClickListener() {
                                                @Override
                                                public void onCustomFoodClick(View view, int position, ImageView select) {
                                                    // Custom foods are sent as the CustomFood object
                                                    // under custom_food, with its name as food_name,
                                                    // rather than as a FoodDetail.
                                                    Bundle bundle = new Bundle();
                                                    bundle.putSerializable("hints", null);
                                                    bundle.putBoolean("food_from_saved", true);
                                                    // This assumes the entry at position has a custom
                                                    // food, which the adapter's custom-food click
                                                    // implies.
                                                    bundle.putString("food_name",
                                                            allFoods.get(position)
                                                                    .getCustomFood()
                                                                    .getCustomfood());
                                                    bundle.putSerializable("custom_food",
                                                            allFoods.get(position)
                                                                    .getCustomFood());
                                                    if (getActivity() != null && getActivity().getIntent() != null){
                                                        Intent intent = getActivity().getIntent();
                                                        // Custom foods open AddCustomFoodIntoMealActivity in
                                                        // meal mode, FoodDetailForCounterActivity when
                                                        // selected_day is present, and
                                                        // FoodDetailCustomFoodActivity otherwise.
                                                        if (getActivity().getIntent().getBooleanExtra("is_meal", false)) {
                                                            intent.setClass(getActivity(),
                                                                    AddCustomFoodIntoMealActivity.class);
                                                        } else {
                                                            if (intent.getStringExtra("selected_day") != null) {
                                                                intent.setClass(getActivity(),
                                                                        FoodDetailForCounterActivity.class);
                                                            } else {
                                                                intent.setClass(getActivity(),
                                                                        FoodDetailCustomFoodActivity.class);
                                                            }
                                                        }
                                                        intent.putExtras(bundle);
                                                        startActivity(intent);
                                                    }
                                                }
                                            });
                                }
                            } else {
                                // A search with no matches hides the fragment's whole view, not
                                // only the list.
                                if (getView() != null) {
                                    recentLabel.setVisibility(View.GONE);
                                    getView().setVisibility(View.GONE);
                                }
                            }
                        }
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                        }
                    });
        } else {
            // A search made before any data arrived hides the view in the same way as an empty
            // result.
            if (getView() != null) {
                recentLabel.setVisibility(View.GONE);
                getView().setVisibility(View.GONE);
            }
        }
    }

    private LinearLayout placeHolderLayout;

    @Override
    public void showCustomFoods(List<CustomFood> foods) {
        // foods must be non-null, since size() is called on it. The placeholder is only ever
        // hidden here, never shown again.
        customFoods = foods;
        if (customFoods.size() > 0) {
            placeHolderLayout.setVisibility(View.GONE);
        }
    }


    private List<FoodDetail> foodDetails = new ArrayList<>();

    private List<CustomFood> customFoodList = new ArrayList<>();
    private RecyclerView recyclerView;
    private TextView recentLabel;
    private List<CustomFood> customFoods;

    /**
     * Set in onCreateView from the host intent's is_meal extra; buildUniqueFoods reads it to drop
     * meal entries.
     */
    public boolean isMealMode = false;

    private String currentFilter = "All";

    public void setupRecyclerView(RecyclerView recyclerView, Context context) {
        recyclerView.setHasFixedSize(false);
        // The manager is vertical and not reversed, and is kept in a field as well as set on the
        // view.
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // Anonymous subclass whose empty onDraw keeps the divider decoration from drawing.
        recyclerView.addItemDecoration(new androidx.recyclerview.widget.DividerItemDecoration(context,
                LinearLayoutManager.VERTICAL) {
            // Left empty so the decoration draws nothing
            @Override
            public void onDraw(Canvas c, RecyclerView parent,
                                          RecyclerView.State state) {
            }
        });

        recyclerView.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
    }


    int pageSize = 10;

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection here fills presenter and preferenceHelper before onCreateView uses them.
        setHasOptionsMenu(true);
        AppInitializer.inject(getActivity());

    }


    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // The theme is set on the host activity before the layout is inflated.
        requireActivity().setTheme(R.style.AppThemeGreen);
        View view = inflater.inflate(R.layout.filter_my_food_and_meal,
                null);



        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.SCREEN_NAME, getClass().getSimpleName());
        params.putString(FirebaseAnalytics.Param.SCREEN_CLASS, getClass().getSimpleName());

        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(requireActivity());
        analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params);


        recyclerView = view.findViewById(R.id.saved_food_recyclerview);
        placeHolderLayout = view.findViewById(R.id.place_holder_layout);
        recentLabel = view.findViewById(R.id.recent_label);
        setupRecyclerView(recyclerView, requireActivity());
        // The view is registered before observeFoodDetails below, so the presenter's callbacks
        // have a target.
        presenter.setView(this);

        view.findViewById(R.id.add_custom_food).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onAddCustomFoodClicked(view);
            }
        });

        // Without a host intent, isMealMode stays false and no data is requested, so the list
        // stays empty.
        if (getActivity() != null && getActivity().getIntent() != null){
            isMealMode = getActivity().getIntent().getBooleanExtra("is_meal", false);

            // The presenter answers through showFoodDetails, which keeps only its first delivery.
            presenter.observeFoodDetails(getActivity());
        }
        return view;
    }



    @Override
    public void onDetach() {
        super.onDetach();
    }
}
