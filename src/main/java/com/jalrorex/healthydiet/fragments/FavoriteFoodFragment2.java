/*
 * Shows the user's saved foods and custom foods in two lists and sends a tapped entry to a detail
 * or add-to-meal screen. The screen is chosen from the entry's kind and from the host activity's
 * intent extras. onCreateView wires the views and registers the fragment as the presenter's view.
 * onResume then asks the presenter for both lists, which arrive through showFoodDetails and
 * showCustomFoods. Saved foods are deduplicated on an io thread and reversed on the main thread,
 * then filterByMeal picks a tag subset, the full list or an A-Z order and hands it to showFoods,
 * which builds the adapter and its click routing. savedFoods and currentMealFilter are shared by
 * these steps, and isPaused, driven by lifecycle callbacks, makes filterByMeal do nothing while
 * the fragment is stopped or detached.
 */
package com.jalrorex.healthydiet.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.activities.AddCustomFoodActivity;
import com.jalrorex.healthydiet.activities.AddCustomFoodIntoMealActivity;
import com.jalrorex.healthydiet.activities.AddFoodIntoMealFatSeretAPIActivity;
import com.jalrorex.healthydiet.activities.AddFoodNewActivity;
import com.jalrorex.healthydiet.activities.AddFoodToMealActivity;
import com.jalrorex.healthydiet.activities.AddFoodWithFatSeretAPIActivity;
import com.jalrorex.healthydiet.activities.FoodDetailCustomFoodActivity;
import com.jalrorex.healthydiet.activities.FoodDetailForCounterActivity;
import com.jalrorex.healthydiet.activities.FoodDetailForDietActivity;
import com.jalrorex.healthydiet.activities.FoodDetailNewActivity;
import com.jalrorex.healthydiet.activities.NewSelroBexDetailActivity;
import com.jalrorex.healthydiet.activities.RecipeDetailActivity;
import com.jalrorex.healthydiet.activities.RecipeDetailNewActivity;
import com.jalrorex.healthydiet.activities.SearchFoodForNonUsaActivity;
import com.jalrorex.healthydiet.model.CustomFood;
import com.jalrorex.healthydiet.model.FoodDetail;
import com.jalrorex.healthydiet.model.Hits;
import com.jalrorex.healthydiet.presentar.DietPresenter;
import com.jalrorex.healthydiet.presentar.FoodDetailPresenter;
import com.jalrorex.healthydiet.presentar.FoodListPresenter;
import com.jalrorex.healthydiet.utils.LoadingHelper;

import adapters2.RecentFoodAdapter;
import adapters2.SuggestionFoodAdapter;
import analytics.AnalyticsLogger;
import analytics.AppInitializer;
import analytics.CustomFoodClickListener;
import analytics.FoodItemClickListener;
import analytics.FoodTracker;
import app.dao.FoodDetailDao;
import app.di.AppInjectorMarker;
import prefs.AppPrefs;

import rx.functions.Action1;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.Callable;

import javax.inject.Inject;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Acts as the presenter's list view and as click and quick-add listener. Every navigation path
 * reuses the host activity's own Intent, changing its target class and adding extras. Values the
 * host placed there, such as tag, diet_tag, selected_day and is_meal, therefore reach the opened
 * screen and also decide which screen that is.
 */
public class FavoriteFoodFragment2 extends Fragment implements AppInjectorMarker, FoodListPresenter.FoodListView<CustomFood>, FoodItemClickListener, CustomFoodClickListener  {

    /**
     * Each filterByMeal call hides it, and it becomes visible again only when showFoods receives a
     * non-empty list.
     */
    private RecyclerView savedFoodRecyclerView;

    private RecyclerView customFoodRecyclerView;

    /**
     * Shown once either list has entries; filterByMeal also sets its text to the current filter
     * name.
     */
    private TextView recentLabel;

    /**
     * Hidden as soon as either list is shown with entries.
     */
    private LinearLayout placeHolderLayout;

    /**
     * Deduplicated, newest-first saved foods that the meal filters read and that onItemClick
     * indexes by position. It stays null until the first list arrives, and once it is set,
     * showFoodDetails ignores every later delivery.
     */
    private List<FoodDetail> savedFoods;

    /**
     * Supplies both lists. setView has to run before loadFoodDetails and loadCustomFoods, so
     * setView is called in onCreateView and the loads in onResume.
     */
    @Inject
    FoodListPresenter favoritesPresenter;

    /**
     * Passed, together with foodPresenter, to FoodTracker when a row's quick-add action fires in
     * the saved-food list.
     */
    @Inject
    public FoodDetailPresenter trackingPresenter;

    @Inject
    DietPresenter foodPresenter;

    /**
     * Written to by the fragment-level onQuickAdd, which stores a food under the host's meal tag.
     */
    @Inject
    public FoodDetailDao foodDetailRepository;

    @Inject
    public LoadingHelper loadingHelper;


    /**
     * Backing list for the custom-food adapter. onCustomFoodClick reads the tapped entry from it
     * by position, so it must be the same list that was passed to that adapter.
     */
    private List<CustomFood> customFoods;

    private List<FoodDetail> foodDetailList = new ArrayList<>();

    private List<CustomFood> customFoodList = new ArrayList<>();



    /**
     * Only two host types are recognised. For any other host, or when the host's tag is null,
     * nothing is stored, yet the Food Tracked toast still appears.
     */
    @Override
    public void onQuickAdd(FoodDetail foodDetail) {
        // Save the tracked food under the host screen's meal tag
        FragmentActivity foodActivity = getActivity();
        if(foodActivity instanceof AddFoodNewActivity){
            String tag = ((AddFoodNewActivity) foodActivity).tag;
            if(tag != null) {
                foodDetail.setTag(tag);
                foodDetailRepository.insertFoodDetail(foodDetail);
            }
        }
        if(foodActivity instanceof SearchFoodForNonUsaActivity){
            String tag = ((SearchFoodForNonUsaActivity) foodActivity).mealTag;
            if(tag != null) {
                foodDetail.setTag(tag);
                foodDetailRepository.insertFoodDetail(foodDetail);
            }
        }
        Toast.makeText(requireActivity(), "Food Tracked", Toast.LENGTH_SHORT).show();
    }

    /**
     * Clears isPaused before the loads so that filterByMeal, reached through showFoodDetails, is
     * not skipped. Each resume requests both lists again. showFoodDetails acts only on the first
     * saved-food list, while showCustomFoods rebuilds its adapter on every non-empty delivery.
     */
    @Override
    public void onResume() {
        super.onResume();
        isPaused = false;
        favoritesPresenter.loadFoodDetails();
        favoritesPresenter.loadCustomFoods();
    }

    /**
     * Used for both lists: a vertical LinearLayoutManager, the default item animator and a divider
     * decoration that draws nothing. setHasFixedSize(false) lets the RecyclerView re-measure
     * itself as the adapter contents change.
     */
    public void setupRecyclerView(RecyclerView recyclerView, Context context){
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        // Only onDraw is overridden, so the decoration still reserves its item offsets. Rows keep
        // the spacing of a divider, but no line is drawn.
        DividerItemDecoration itemDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL) {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                // Draws no divider
            }
        };
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Enabling the options menu makes the framework call onPrepareOptionsMenu, and that override
     * leaves the menu as it is.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        AppInitializer.initialize(getActivity());

    }


    /**
     * Set in onStop and onDetach and cleared in onResume. While it is true, filterByMeal returns
     * before touching any view, so a filter requested in that time is dropped rather than queued.
     */
    private boolean isPaused = false;

    /**
     * Sets isPaused, so filter requests that arrive while the fragment is stopped are ignored
     * until onResume.
     */
    @Override
    public void onStop() {
        super.onStop();
        isPaused = true;
    }
    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {

        // Applies the green theme to the host activity before this layout is inflated.
        requireActivity().setTheme(R.style.AppThemeGreen);

        // With a null parent the inflated root is not attached here and its layout parameters are
        // not resolved against the container. The fragment framework attaches the returned view
        // itself.
        View root = inflater.inflate(R.layout.favorite_food_fragment, null);
        // Logs a screen_view event named after this class each time the view is created.
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, getClass().getSimpleName());
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, getClass().getSimpleName());
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(requireActivity());
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
        savedFoodRecyclerView = root.findViewById(R.id.saved_food_recyclerview);
        customFoodRecyclerView = root.findViewById(R.id.custom_food_recyclerview);
        placeHolderLayout = root.findViewById(R.id.place_holder_layout);
        recentLabel = root.findViewById(R.id.recent_label);
        setupRecyclerView(savedFoodRecyclerView, requireActivity());
        setupRecyclerView(customFoodRecyclerView, requireActivity());
        // The presenter's callbacks touch the views found above, so registration comes after every
        // findViewById and after both lists are configured.
        favoritesPresenter.setView(this);


        root.findViewById(R.id.add_custom_food).setOnClickListener(this::openAddCustomFood);


        return root;
    }

    /**
     * Opens AddCustomFoodActivity with type_of_recipe set to Food, carrying over the host's
     * extras. Nothing happens when there is no host activity or it has no intent.
     */
    private void openAddCustomFood(View view) {
        // Reuse the host intent to open the custom food screen
        if(getActivity() != null && getActivity().getIntent() != null) {
            Intent data = getActivity().getIntent();
            data.setClass(getActivity(), AddCustomFoodActivity.class);
            data.putExtra("type_of_recipe","Food");
            startActivity(data);
        }

    }


    /**
     * Handles only the first saved-food list: the early return on a non-null savedFoods means
     * later deliveries, such as those from onResume, change nothing. savedFoods is first set to
     * the raw list, and the background step then replaces it with a new deduplicated list.
     */
    @Override
    public void showFoodDetails(List<FoodDetail> foods) {
        if(savedFoods != null){
            return;
        }

        if(!isAdded()){
            return;
        }

        if(getActivity() == null){
            return;
        }
        this.savedFoods = foods;


        // Step 1: Remove duplicates
        rx.Observable.fromCallable(new Callable<List<FoodDetail>>() {
            @Override
            public List<FoodDetail> call() throws Exception {
                return removeDuplicateFoods(foods);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Observer<List<FoodDetail>>(){
                    @Override
                    public void onNext(List<FoodDetail> foodDetails) {


                        if(!isAdded()){
                            return;
                        }

                        if(getActivity() == null){
                            return;
                        }
                        savedFoods = foodDetails;

                        // Reverses in place so the most recent entries come first. Example: raw
                        // [A1, B, A2] deduplicates to [B, A2], and reversing gives [A2, B].
                        Collections.reverse(savedFoods);


                        // Without a host intent no filter runs, and the saved list stays as
                        // earlier calls left it.
                        if(getActivity() != null && getActivity().getIntent() != null) {

                            // The meal tag comes from the tag extra and falls back to diet_tag.
                            String intentTag = getActivity().getIntent().getStringExtra("tag");

                            if(intentTag == null) {
                                intentTag = getActivity().getIntent().getStringExtra("diet_tag");

                            }


                            // Once currentMealFilter holds a value, it replaces the intent tag. It
                            // starts as All, so on the first delivery, unless filterByMeal ran
                            // earlier, the tag is All and only the final check below matches.
                            if(currentMealFilter != null){
                                intentTag = currentMealFilter;
                            }


                            // These checks are substring matches and are not exclusive. A tag such
                            // as Breakfast_Lunch matches two branches, and each match calls
                            // filterByMeal, so the last matching meal ends up as the current
                            // filter and label.
                            if (intentTag.contains("Breakfast")) {
                                currentMealFilter = "Breakfast";

                                filterByMeal(currentMealFilter);


                            }
                            if (intentTag.contains("Lunch")) {
                                currentMealFilter = "Lunch";
                                filterByMeal(currentMealFilter);
                            }
                            if (intentTag.contains("Snacs")) {
                                currentMealFilter = "Snacs";
                                filterByMeal(currentMealFilter);
                            }
                            if (intentTag.contains("Dinner")) {
                                currentMealFilter = "Dinner";
                                filterByMeal(currentMealFilter);
                            }

                            // All and A-Z reapply the filter that is already current instead of
                            // switching to the tag's value. With the initial All this shows the
                            // full saved list.
                            if (intentTag.contains("All") || intentTag.contains("A-Z")) {
                                filterByMeal(currentMealFilter);
                            }

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onCompleted() {
                    }
                });

    }

    /**
     * Rebuilds the custom list on each non-empty delivery, hiding the placeholder and showing the
     * label. An empty list leaves the views as they were, so an adapter already set stays in
     * place.
     */
    @Override
    public void showCustomFoods(List<CustomFood> foods) {


        this.customFoods = foods;

        if(customFoods.size() > 0){
            // This fragment is the adapter's click listener, and customFoods is the list that
            // onCustomFoodClick indexes into.
            SuggestionFoodAdapter customFoodAdapter = new SuggestionFoodAdapter(requireActivity(), customFoods, false);
            customFoodAdapter.hideActions();
            customFoodAdapter.setClickListener(this);
            customFoodRecyclerView.setAdapter(customFoodAdapter);
            placeHolderLayout.setVisibility(View.GONE);
            recentLabel.setVisibility(View.VISIBLE);
        }
    }






    /**
     * Handles a tap on savedFoods at position. Recipe entries open RecipeDetailNewActivity when
     * getNewdata is non-null, otherwise RecipeDetailActivity, with a shared-element transition on
     * the tapped image. The other kinds are routed by the host intent's extras.
     */
    @Override
    public void onItemClick(View view, int position, ImageView imageView) {

        // Recipes, SelroBex foods and plain foods are checked in that order. An entry holding
        // more than one kind takes the first branch that matches.
        if (((savedFoods.get(position).getHits())) != null) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("food_from_saved", true);
            bundle.putSerializable("recipe", savedFoods.get(position).getHits().getRecipe());
            bundle.putSerializable("hits", savedFoods.get(position).getHits());
            // The image's transition name is passed as Image_name and is also used as the
            // shared-element name below, so the opened screen receives the name used for the
            // transition.
            bundle.putString("Image_name", ViewCompat.getTransitionName(imageView));
            if (getActivity() != null && getActivity().getIntent() != null) {
                Intent intent = getActivity().getIntent();

                if (savedFoods.get(position).getNewdata() != null) {
                    intent.setClass(getContext(), RecipeDetailNewActivity.class);
                }else{
                    intent.setClass(getContext(), RecipeDetailActivity.class);
                }
                intent.putExtras(bundle);
                intent.putExtra("is_food_viewed", false);

                ActivityOptionsCompat activityOptions = ActivityOptionsCompat.makeSceneTransitionAnimation(requireActivity(), imageView, ViewCompat.getTransitionName(imageView));

                startActivity(intent,activityOptions.toBundle());

            }

        } else if((savedFoods.get(position).getFatsecretfood()) != null){

            Bundle bundle = new Bundle();
            bundle.putSerializable("hints", null);
            bundle.putBoolean("food_from_saved", true);
            bundle.putString("food_name", savedFoods.get(position).getFood());
            // Logs the lower-cased getFatsecretfood name as the click value. The bundle still
            // carries the entry's getFood value as food_name.
            AnalyticsLogger.logEvent("favorite_food_clicked", savedFoods.get(position).getFatsecretfood().getFoodName().toLowerCase());

            bundle.putSerializable("food_detail", savedFoods.get(position));

            if (getActivity() != null && getActivity().getIntent() != null) {
                Intent intent = getActivity().getIntent();
                // Both selected_day branches choose the same way, by the
                // is_fresh_user_for_fat_secret preference, which defaults to false. is_meal is not
                // consulted for this kind.
                if (intent.getStringExtra("selected_day") != null) {
                    if(AppPrefs.getBoolean("is_fresh_user_for_fat_secret",false)){
                        intent.setClass(getActivity(), NewSelroBexDetailActivity.class);
                    }else {
                        intent.setClass(getActivity(), AddFoodWithFatSeretAPIActivity.class);
                    }

                } else {
                    if(AppPrefs.getBoolean("is_fresh_user_for_fat_secret",false)){
                        intent.setClass(getActivity(), NewSelroBexDetailActivity.class);
                    }else {
                        intent.setClass(getActivity(), AddFoodWithFatSeretAPIActivity.class);
                    }
                }
                intent.putExtras(bundle);
                startActivity(intent);
            }
        } else {
            Bundle bundle = new Bundle();
            bundle.putSerializable("hints", null);
            bundle.putBoolean("food_from_saved", true);
            bundle.putString("food_name", savedFoods.get(position).getFood());
            AnalyticsLogger.logEvent("favorite_food_clicked", savedFoods.get(position).getFood());
            bundle.putSerializable("food_detail", savedFoods.get(position));

            if (getActivity() != null && getActivity().getIntent() != null) {
                Intent intent = getActivity().getIntent();
                // For plain foods, is_meal takes precedence and opens AddFoodToMealActivity.
                // Otherwise selected_day picks FoodDetailForDietActivity, and with neither extra
                // FoodDetailNewActivity opens.
                if (getActivity().getIntent().getBooleanExtra("is_meal", false)) {
                    intent.setClass(getActivity(), AddFoodToMealActivity.class);
                } else {

                    if (intent.getStringExtra("selected_day") != null) {
                        intent.setClass(getActivity(), FoodDetailForDietActivity.class);

                    } else {
                        intent.setClass(getActivity(), FoodDetailNewActivity.class);
                    }
                }
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }




    }

    /**
     * Keeps saved foods whose tag contains the meal name as a substring, in list order. Untagged
     * entries are skipped, and a null savedFoods yields an empty list. Example: tags Lunch,
     * Breakfast and null filtered by Lunch give one entry. It runs on the io thread.
     */
    private List<FoodDetail> filterFoodsByTag(String tag) {
        List<FoodDetail> filteredFoods = new ArrayList<>();

        if (savedFoods != null) {
            for (int i = 0; i < savedFoods.size(); i++) {
                FoodDetail food = savedFoods.get(i);
                if (food.getTag() != null && food.getTag().contains(tag)) {
                    filteredFoods.add(food);
                }
            }
        }

        return filteredFoods;
    }

    /**
     * Returns the first entry whose name matches foodName, or -1. SelroBex and plain names are
     * compared case-sensitively, custom names ignoring case. The measure argument does not take
     * part in the match.
     */
    private int indexOfFood(List<FoodDetail> list, String measure, String foodName) {

        for (int i = 0; i < list.size(); i++) {
            FoodDetail food = list.get(i);
            // Each entry is compared only by the first non-null kind in this order, so an entry
            // holding a Fatsecretfood object is never matched by its plain food name.
            if (food.getFatsecretfood() != null) {
                if (food.getFatsecretfood().getFoodName().equals(foodName)) {
                    return i;
                }
            } else if (food.getFood() != null) {
                if (food.getFood().equals(foodName)) {
                    return i;
                }
            } else if (food.getCustomFood() != null) {
                if (food.getCustomFood().getCustomfood().toLowerCase().equals(foodName.toLowerCase())) {
                    return i;
                }
            }

        }
        return -1;
    }

    /**
     * Reports whether any recipe entry carries the given label, compared exactly; non-recipe
     * entries are ignored. removeDuplicateFoods uses it to keep the first recipe of each label.
     */
    private boolean containsRecipe(List<FoodDetail> list, String recipeName) {


        for (int i = 0; i < list.size(); i++) {
            FoodDetail food = list.get(i);

            if (food.getHits() != null) {
                if (food.getHits().getRecipe().getLabel().equals(recipeName)) {
                    return true;
                }
            }

        }
        return false;
    }

    /**
     * Returns one entry per distinct lower-cased name in ascending order. A name is taken from the
     * first non-null of getFatsecretfood, getFood and a recipe-bearing getHits. Each sorted name
     * is then matched to the first entry in list order that has it, so later entries with the same
     * name are dropped, even when they are of a different kind. Entries with none of these
     * contribute no name and are left out. Example: [banana, Apple, apple] gives the set {apple,
     * banana} and the result [Apple, banana].
     */
    private List<FoodDetail> sortFoodsAlphabetically(List<FoodDetail> foodList) {
        // Create a TreeSet to hold the food names and sort them alphabetically.
        TreeSet<String> treeSet = new TreeSet<>();

        List<FoodDetail> sortedFoodList = new ArrayList<>();

        // Add each food's lower-cased name to the TreeSet.
        for (int i = 0; i < foodList.size(); i++) {
            FoodDetail food = foodList.get(i);

            if (food.getFatsecretfood() != null) {
                treeSet.add(food.getFatsecretfood().getFoodName().toLowerCase());

            } else if (food.getFood() != null) {
                treeSet.add(food.getFood().toLowerCase());
            } else if (food.getHits() != null) {
                Hits data = food.getHits();
                if (data.getRecipe() != null) {
                    treeSet.add(data.getRecipe().label.toLowerCase());
                }
            }

        }
        // Map each sorted name back to the first food that has it.
        List<String> treeSetItems = new ArrayList<>(treeSet);
        // The mapping is a nested scan of names times entries. Breaking on the first match is what
        // makes the earliest entry with each name win.
        for (int i = 0; i < treeSetItems.size(); i++) {
            for (int j = 0; j < foodList.size(); j++) {
                FoodDetail food = foodList.get(j);

                if (food.getFatsecretfood() != null) {
                    if (food.getFatsecretfood().getFoodName().toLowerCase().equals(treeSetItems.get(i))) {
                        sortedFoodList.add(food);
                        break;
                    }
                } else if (food.getFood() != null) {
                    if (food.getFood().toLowerCase().equals(treeSetItems.get(i))) {
                        sortedFoodList.add(food);
                        break;
                    }
                } else {
                    if (food.getHits() != null) {
                        if (food.getHits().getRecipe().label.toLowerCase().equals(treeSetItems.get(i))) {
                            sortedFoodList.add(food);
                            break;
                        }
                    }

                }
            }

        }


        return sortedFoodList;
    }

    /**
     * filterByMeal overwrites it on every call that passes its guards, and showFoodDetails reuses
     * it in place of the intent tag.
     */
    private String currentMealFilter = "All"; // Track the current meal filter

    /**
     * Hides the saved list, records the filter and sets the label, then shows a subset. Breakfast,
     * Lunch, Snacs and Dinner filter by tag off the main thread, All shows savedFoods directly,
     * and A-Z sorts into a new list off the main thread. Any other value, or a null or empty
     * savedFoods, leaves the list hidden with only the label changed. Example: Snacs sets the
     * label to Snacks Favorites and shows entries whose tag contains Snacs.
     */
    public void filterByMeal(String meal) {
        if (isPaused) {
            return;
        }

        if (!isAdded()) {
            return;
        }
        // Hiding first means the list stays hidden when the result is empty, because showFoods
        // only makes it visible for a non-empty list.
        savedFoodRecyclerView.setVisibility(View.GONE);

        currentMealFilter = meal; // Update the current filter

        if(meal.equals("Snacs")){
            recentLabel.setText("Snacks Favorites");
        }else {
            recentLabel.setText(meal+" Favorites");
        }

        if (savedFoods != null && savedFoods.size()> 0) {
            if (meal.equals("Breakfast") || meal.equals("Lunch") || meal.equals("Snacs") || meal.equals("Dinner")) {
                // Filter foods based on the selected meal


                rx.Observable.fromCallable(new Callable<List<FoodDetail>>() {
                            @Override
                            public List<FoodDetail> call() throws Exception {
                                return filterFoodsByTag(meal);
                            }
                        }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<List<FoodDetail>>() {
                            @Override
                            public void call(List<FoodDetail> foods) {


                                if (!isAdded()) {
                                    return;
                                }

                                if (getActivity() == null) {
                                    return;
                                }

                                FavoriteFoodFragment2.this.showFoods(foods);
                            }
                        });
            } else if (meal.equals("All")) {

                // All passes savedFoods itself, so the adapter and onItemClick index the same
                // list.
                FavoriteFoodFragment2.this.showFoods(savedFoods);
            } else if (meal.equals("A-Z")) {


                rx.Observable.fromCallable(new Callable<List<FoodDetail>>() {
                    @Override
                    public List<FoodDetail> call() throws Exception {
                        // Perform the sorting operation
                        return sortFoodsAlphabetically(savedFoods);
                    }
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<List<FoodDetail>>() {
                            @Override
                            public void call(List<FoodDetail> fooddetails) {

                                if (!isAdded()) {
                                    return;
                                }

                                if (getActivity() == null) {
                                    return;
                                }
                                FavoriteFoodFragment2.this.showFoods(fooddetails);

                            }
                        });
            }
        } else {
            savedFoodRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds savedFoods from foods so that each name appears once. The last occurrence is kept
     * and moved to the end, while recipes keep the first occurrence of each label. An entry is
     * handled by the first of these that applies: Fatsecretfood object, custom food, plain food
     * with a URI, or recipe. A plain food without a URI and an entry with none of these are
     * dropped. Example: [A1, B, A2] becomes [B, A2]. It assigns savedFoods directly and runs on
     * the io thread.
     */
    private List<FoodDetail> removeDuplicateFoods(List<FoodDetail> foods) {
        savedFoods = new ArrayList<>();
        for (int i = 0; i < foods.size(); i++) {
            FoodDetail food = foods.get(i);
            if (food.getFatsecretfood() != null) {
                int index = indexOfFood(savedFoods, food.getMeasure(), food.getFatsecretfood().getFoodName());

                if (index == -1) {
                    savedFoods.add(food);
                } else {
                    // Removing the earlier match and appending keeps one entry per name with the
                    // newest one last, and the later reverse moves it first.
                    savedFoods.remove(index);
                    savedFoods.add(food);
                }
            } else if (food.getCustomFood() != null) {

                int index = indexOfFood(savedFoods, food.getMeasure(), food.getCustomFood().getCustomfood());

                if (index == -1) {
                    savedFoods.add(food);
                } else {
                    savedFoods.remove(index);
                    savedFoods.add(food);
                }
            } else if (food.getFood() != null && food.getUri() != null) {


                int index = indexOfFood(savedFoods, food.getMeasure(), food.getFood());

                if (index == -1) {
                    savedFoods.add(food);
                } else {
                    savedFoods.remove(index);
                    savedFoods.add(food);
                }
            } else if ((food.getHits()) != null) {
                // A recipe is added only when no kept entry has the same label, so the earliest
                // one stays where it is.
                if (!this.containsRecipe(savedFoods, food.getHits().getRecipe().getLabel())) {
                    savedFoods.add(food);
                }
            }

        }
        return savedFoods;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {

    }

    /**
     * Shows the given list through a new RecentFoodAdapter whose click handlers are bound to that
     * same list, so adapter positions index foods rather than savedFoods. A null or empty list
     * only hides the saved list.
     */
    private void showFoods(List<FoodDetail> foods){

        if (!isAdded()) {
            return;
        }

        if (getActivity() == null) {
            return;
        }

        if(foods != null && foods.size() > 0){

            if(foods.size() > 0){
                recentLabel.setVisibility(View.VISIBLE);
                placeHolderLayout.setVisibility(View.GONE);
                savedFoodRecyclerView.setVisibility(View.VISIBLE);
            } else {
                recentLabel.setVisibility(View.GONE);
                savedFoodRecyclerView.setVisibility(View.GONE);
            }
            RecentFoodAdapter foodAdapter = new RecentFoodAdapter(foods);
            foodAdapter.initContext(requireActivity());

            foodAdapter.setItemListener(new FoodItemClickListener() {
                @Override
                public void onQuickAdd(FoodDetail foodDetail) {
                    // Quick add from this list goes through FoodTracker with both presenters,
                    // unlike the fragment-level onQuickAdd, which writes to the repository under
                    // the host's tag.
                    FoodTracker.trackFood(foodDetail, requireActivity(), trackingPresenter, foodPresenter);
                }

                @Override
                public void onItemClick(View view, int pos, ImageView recipeImage) {
                    // Recipe taps from this list start the screen without a shared-element
                    // transition or an Image_name extra.
                    if (((foods.get(pos).getHits())) != null) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("food_from_saved", true);
                        bundle.putSerializable("recipe", foods.get(pos).getHits().getRecipe());
                        bundle.putSerializable("hits", foods.get(pos).getHits());
                        if (getActivity() != null && getActivity().getIntent() != null) {
                            Intent intent = FavoriteFoodFragment2.this.getActivity().getIntent();

                            if (foods.get(pos).getNewdata() != null) {
                                intent.setClass(getContext(), RecipeDetailNewActivity.class);
                            }else{
                                intent.setClass(getContext(), RecipeDetailActivity.class);
                            }
                            intent.putExtras(bundle);
                            intent.putExtra("is_food_viewed", false);
                            startActivity(intent);
                        }

                    } else if((foods.get(pos).getFatsecretfood()) != null){

                        Bundle bundle = new Bundle();
                        bundle.putSerializable("hints", null);
                        bundle.putBoolean("food_from_saved", true);
                        bundle.putString("food_name", foods.get(pos).getFood());

                        bundle.putSerializable("food_detail", (Serializable) foods.get(pos));

                        if (getActivity() != null && getActivity().getIntent() != null) {
                            Intent intent = FavoriteFoodFragment2.this.getActivity().getIntent();
                            // From this list, a meal context opens the SelroBex meal screen. The
                            // fragment-level click handler does not check "is_meal".
                            if (FavoriteFoodFragment2.this.getActivity().getIntent().getBooleanExtra("is_meal", false)) {
                                intent.setClass(getActivity(), AddFoodIntoMealFatSeretAPIActivity.class);
                            } else {
                                if (intent.getStringExtra("selected_day") != null) {
                                    if(AppPrefs.getBoolean("is_fresh_user_for_fat_secret",false)){
                                        intent.setClass(getActivity(), NewSelroBexDetailActivity.class);
                                    }else {
                                        intent.setClass(getActivity(), AddFoodWithFatSeretAPIActivity.class);
                                    }
                                } else {
                                    if(AppPrefs.getBoolean("is_fresh_user_for_fat_secret",false)){
                                        intent.setClass(getActivity(), NewSelroBexDetailActivity.class);
                                    }else {
                                        intent.setClass(getActivity(), AddFoodWithFatSeretAPIActivity.class);
                                    }
                                }
                            }
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("hints", null);
                        bundle.putBoolean("food_from_saved", true);
                        bundle.putString("food_name", foods.get(pos).getFood());
                        bundle.putSerializable("food_detail", (Serializable) foods.get(pos));

                        if (getActivity() != null && getActivity().getIntent() != null) {
                            Intent intent = FavoriteFoodFragment2.this.getActivity().getIntent();
                            if (FavoriteFoodFragment2.this.getActivity().getIntent().getBooleanExtra("is_meal", false)) {
                                intent.setClass(getActivity(), AddFoodToMealActivity.class);
                            } else {
                                if (intent.getStringExtra("selected_day") != null) {
                                    intent.setClass(getActivity(), FoodDetailForDietActivity.class);

                                } else {
                                    intent.setClass(getActivity(), FoodDetailNewActivity.class);
                                }
                            }
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    }


                }
            });

            // Custom entries in the saved list open AddCustomFoodIntoMealActivity when is_meal is
            // set, otherwise FoodDetailForCounterActivity when selected_day is present, otherwise
            // FoodDetailCustomFoodActivity, and pass the entry's CustomFood object.
            foodAdapter.setCustomFoodListener(new CustomFoodClickListener() {
                @Override
                public void onCustomFoodClick(View view, int position, ImageView foodImage) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("hints", null);
                    bundle.putBoolean("food_from_saved", true);
                    bundle.putString("food_name", foods.get(position).getCustomFood().getCustomfood());

                    bundle.putSerializable("custom_food", (Serializable) foods.get(position).getCustomFood());

                    if (getActivity() != null && getActivity().getIntent() != null) {
                        Intent intent = FavoriteFoodFragment2.this.getActivity().getIntent();
                        if (FavoriteFoodFragment2.this.getActivity().getIntent().getBooleanExtra("is_meal", false)) {
                            intent.setClass(getActivity(), AddCustomFoodIntoMealActivity.class);
                        } else {
                            if (intent.getStringExtra("selected_day") != null) {
                                intent.setClass(getActivity(), FoodDetailForCounterActivity.class);

                            } else {
                                intent.setClass(getActivity(), FoodDetailCustomFoodActivity.class);
                            }
                        }
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
            });
            // Setting a new adapter replaces the previous one, so every filter change rebuilds the
            // rows.
            savedFoodRecyclerView.setAdapter(foodAdapter);
        } else {
            savedFoodRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Opens a tapped entry of the custom list by its position in customFoods and logs its
     * lower-cased name. is_meal takes precedence and opens AddCustomFoodIntoMealActivity.
     * Otherwise selected_day picks FoodDetailForCounterActivity, and with neither extra
     * FoodDetailCustomFoodActivity opens.
     */
    @Override
    public void onCustomFoodClick(View view, int position, ImageView foodImage) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("hints", null);
        bundle.putBoolean("food_from_saved", true);
        bundle.putString("food_name", customFoods.get(position).getCustomfood());
        AnalyticsLogger.logEvent("favorite_food_clicked", customFoods.get(position).getCustomfood().toLowerCase());
        bundle.putSerializable("custom_food", customFoods.get(position));

        if (getActivity() != null && getActivity().getIntent() != null) {
            Intent intent = getActivity().getIntent();
            if (getActivity().getIntent().getBooleanExtra("is_meal", false)) {
                intent.setClass(getActivity(), AddCustomFoodIntoMealActivity.class);
            } else {
                if (intent.getStringExtra("selected_day") != null) {
                    intent.setClass(getActivity(), FoodDetailForCounterActivity.class);
                } else {
                    intent.setClass(getActivity(), FoodDetailCustomFoodActivity.class);
                }
            }
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * Marks the fragment as paused, so a filter requested after detaching returns before touching
     * any view.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        isPaused = true;
    }
}
