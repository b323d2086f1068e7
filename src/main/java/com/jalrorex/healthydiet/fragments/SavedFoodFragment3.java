/*
 * Shows the user's recent saved foods in a scrolling list that can be filtered by meal type or
 * sorted by name, and opens a detail or add screen when an entry is tapped. onCreateView wires the
 * views and the meal spinner, registers the fragment with listPresenter and starts observing. The
 * first list that reaches showFoodDetails is deduplicated into allFoods, and then a meal filter
 * chosen from the spinner state or the intent's tag is applied. filterByMealType picks a tag
 * filter, the whole list or an A-Z sort and hands the result to showFoodList, which builds a fresh
 * adapter and attaches tap, quick-add and scroll handlers. The tap handlers reuse the host
 * activity's intent and pick the target screen from the entry type and the "is_meal" and
 * "selected_day" extras.
 */
package com.jalrorex.healthydiet.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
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
import com.jalrorex.healthydiet.model.Hits;
import com.jalrorex.healthydiet.presentar.DietPresenter;
import com.jalrorex.healthydiet.presentar.FoodDetailPresenter;
import com.jalrorex.healthydiet.presentar.FoodListPresenter;
import com.jalrorex.healthydiet.utils.LoadingHelper;

import app.dao.FoodDetailDao;

import app.di.AppInjectorMarker;

import adapters2.RecentFoodAdapter;
import adapters2.SuggestionFoodAdapter;

import analytics.AnalyticsLogger;
import analytics.AppInitializer;
import analytics.CustomFoodClickListener;
import analytics.FoodItemClickListener;
import analytics.FoodTracker;

import prefs.AppPrefs;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;


import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;

import javax.inject.Inject;
import rx.schedulers.Schedulers;

/**
 * As the presenter's list view it supplies showFoodDetails for saved food entries and
 * showCustomFoods for custom foods. The state they share with the filters is allFoods,
 * selectedMealType and isMealMode.
 */
public class SavedFoodFragment3 extends Fragment implements AppInjectorMarker, FoodListPresenter.FoodListView<CustomFood> {

    /**
     * Gets this fragment as its view in onCreateView, and observeFoodDetails is started there only
     * after every view and the mode flag are ready.
     */
    @Inject
    FoodListPresenter listPresenter;

    /**
     * trackerPresenter and foodPresenter are passed together to FoodTracker.track when an entry is
     * quick-added.
     */
    @Inject
    DietPresenter trackerPresenter;

    @Inject
    public FoodDetailDao foodRepository;

    @Inject
    public FoodDetailPresenter foodPresenter;

    private RecyclerView recyclerView;

    /**
     * Stays null until the first showFoodDetails call. That null check gates both the spinner
     * listener and any later showFoodDetails calls, and after merging it holds the deduplicated
     * list that every filter reads.
     */
    private List<FoodDetail> allFoods;

    private List<FoodDetail> filteredFoods = new ArrayList<>();

    /**
     * Set by showCustomFoods.
     */
    private List<CustomFood> customFoods;

    private List<CustomFood> filteredCustomFoods = new ArrayList<>();

    /**
     * Read from the "is_meal" intent extra. When true it hides the spinner and makes
     * mergeDuplicateFoods leave out meal entries.
     */
    public boolean isMealMode = false;

    /**
     * Replaced on every showFoodList call; the scroll listener's posted runnables notify whichever
     * adapter this field holds when they run.
     */
    private RecentFoodAdapter foodAdapter;

    /**
     * Starts as "All" and is overwritten by each filterByMealType call. "A-Z" keeps the list order
     * instead of reversing it, and any value other than "All" changes the empty placeholder text.
     */
    private String selectedMealType = "All";

    /**
     * Set by showFoodList to the list size capped at 10.
     */
    int pageSize = 10;

    /**
     * Created in setupRecyclerView and read by the scroll listener, so setupRecyclerView has to
     * run before any list is shown.
     */
    private LinearLayoutManager layoutManager;

    /**
     * These three are scratch values written on each downward scroll. visibleStartIndex receives
     * the attached child count and lastVisibleIndex receives the first visible position.
     */
    private int totalItemCount;

    private int lastVisibleIndex;

    private int visibleStartIndex;

    /**
     * The spinner shows these entries, and its selected position indexes this array.
     * filterByMealType, filterByTag and showFoodDetails compare against these exact strings,
     * "Snacs" included, so a change here must be matched there and in the stored tags.
     */
    private String[] mealTypes = new String[]{"All","Breakfast", "Lunch", "Snacs", "Dinner", "A-Z"};

    private TextView recentLabel;

    /**
     * Gets "No Recent Data Found" when a filtered list comes out empty.
     */
    private TextView placeholderText;

    private LinearLayout placeholderLayout;
    @Inject
    public LoadingHelper preferenceHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        AppInitializer.initialize(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The theme is set on the host activity before the layout is inflated.
        requireActivity().setTheme(R.style.AppThemeGreen);
        // Inflated without a parent, so the XML root's layout_ attributes are not applied.
        final View v = inflater.inflate(R.layout.saved_food_fragment, null);
        // Logs a screen-view analytics event that uses the class's simple name as both the screen
        // name and the screen class.
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, getClass().getSimpleName());
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, getClass().getSimpleName());
        FirebaseAnalytics.getInstance(requireActivity()).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
        recyclerView = v.findViewById(R.id.saved_food_recyclerview);
        placeholderLayout = v.findViewById(R.id.place_holder_layout);
        recentLabel = v.findViewById(R.id.recent_label);
        placeholderText = v.findViewById(R.id.add_food_place_holder);
        // Must come before any showFoodList call, because this is where the layoutManager read by
        // the scroll listener is created.
        setupRecyclerView(recyclerView, requireActivity());
        listPresenter.setView(this);
        // Read before observeFoodDetails is started below, so mergeDuplicateFoods already sees the
        // mode when the first list is merged.
        isMealMode = getActivity().getIntent().getBooleanExtra("is_meal", false);
        Spinner mealTypeSpinner = v.findViewById(R.id.meal_spinner);
        mealTypeSpinner.setAdapter(new ArrayAdapter(getActivity(), R.layout.dropdown_item_medium_font, mealTypes));
        mealTypeSpinner.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // A spinner also reports its initial selection. Until the first food list
                        // has arrived allFoods is null, so the event is dropped, and
                        // showFoodDetails applies a filter itself later.
                        if (allFoods != null) {
                            // This local variable shadows the field; filterByMealType is what
                            // stores the choice in the field.
                            String selectedMealType = mealTypes[position];
                            filterByMealType(selectedMealType);

                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
        // In meal mode the user cannot change the filter, so the one picked in showFoodDetails
        // from the intent tag stays in place.
        if (isMealMode) {
            mealTypeSpinner.setVisibility(View.GONE);
        }
        v.findViewById(R.id.add_custom_food).setOnClickListener(this::onAddCustomFoodClick);
        listPresenter.observeFoodDetails(getActivity());
        return v;
    }

    /**
     * Matches by substring, so an entry tagged "Breakfast,Dinner" is returned for both Breakfast
     * and Dinner. Entries with a null tag are skipped, and a null allFoods gives an empty list.
     */
    private List<FoodDetail> filterByTag(String tag) {
        List<FoodDetail> filteredFoodList = new ArrayList<>();
        if (allFoods != null) {
            for (int i = 0; i < allFoods.size(); i++) {
                FoodDetail food = allFoods.get(i);
                if (food.getTag() != null && food.getTag().contains(tag)) {
                    filteredFoodList.add(food);
                }
            }
        }
        return filteredFoodList;
    }

    /**
     * The first non-null field of meal, SelroBex food, plain food or custom food picks the name
     * to compare. Only custom food names ignore case. servingSize is not used. Returns -1 when
     * nothing matches.
     */
    private int indexOfFood(List<FoodDetail> foodList, String servingSize, String foodName) {
        // Because only the existing entry's field is checked, names match across types: a
        // getFatsecretfood entry named "Apple" matches an earlier entry whose plain getFood is
        // "Apple". Entries that carry only hits are never matched.
        for (int i = 0; i < foodList.size(); i++) {
            FoodDetail food = foodList.get(i);
            if (food.getMeal() != null) {
                if (food.getMeal().getMealName().equals(foodName)) {
                    return i;
                }
            } else if (food.getFatsecretfood() != null) {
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
     * Compares recipe labels exactly, with case. Entries without hits are skipped, and an empty
     * list returns false.
     */
    private boolean containsRecipe(List<FoodDetail> foodList, String recipeLabel) {
        for (int i = 0; i < foodList.size(); i++) {
            FoodDetail food = foodList.get(i);
            if (food.getHits() != null) {
                if (food.getHits().getRecipe().getLabel().equals(recipeLabel)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Reuses the host activity's own intent object, so its extras such as "is_meal" and
     * "selected_day" reach AddCustomFoodActivity. The class and the "type_of_recipe" extra set
     * here stay on that intent afterwards.
     */
    private void onAddCustomFoodClick(View v) {
        Intent intent = getActivity().getIntent();
        intent.setClass(getActivity(), AddCustomFoodActivity.class);
        intent.putExtra("type_of_recipe", "Food");
        startActivity(intent);
    }

    /**
     * Returns one entry per distinct lower-cased name, in alphabetical order.
     */
    private List<FoodDetail> sortedByName(List<FoodDetail> foodList) {
        // The TreeSet drops duplicates and orders names in natural String order. Lower-casing
        // first makes "Apple" and "apple" one name, sorted among lower-case letters.
        TreeSet<String> foodTreeSet = new TreeSet<>();
        List<FoodDetail> sortedList = new ArrayList<>();
        // Only SelroBex, plain food and recipe entries get a name, so meal and custom food
        // entries never appear in the sorted result.
        for (int i = 0; i < foodList.size(); i++) {
            FoodDetail food = foodList.get(i);
            if (food.getFatsecretfood() != null) {
                foodTreeSet.add(food.getFatsecretfood().getFoodName().toLowerCase());
            } else if (food.getFood() != null) {
                foodTreeSet.add(food.getFood().toLowerCase());
            } else if (food.getHits() != null) {
                Hits hits = food.getHits();
                if (hits.getRecipe() != null)
                    foodTreeSet.add(hits.getRecipe().label.toLowerCase());
            }
        }
        List<String> foodNameList = new ArrayList<>(foodTreeSet);
        // For each name, the first entry in input order whose lower-cased name matches is kept.
        // For example, input [banana, Apple, apple] gives [Apple, banana].
        for (int i = 0; i < foodNameList.size(); i++) {
            String foodName = foodNameList.get(i);
            for (int j = 0; j < foodList.size(); j++) {
                FoodDetail food = foodList.get(j);
                if (food.getFatsecretfood() != null) {
                    if (food.getFatsecretfood().getFoodName().toLowerCase().equals(foodName)) {
                        sortedList.add(food);
                        break;
                    }
                } else if (food.getFood() != null) {
                    if (food.getFood().toLowerCase().equals(foodName)) {
                        sortedList.add(food);
                        break;
                    }
                } else if (food.getHits() != null) {
                    if (food.getHits().getRecipe().label.toLowerCase().equals(foodName)) {
                        sortedList.add(food);
                        break;
                    }
                }
            }
        }
        return sortedList;
    }

    /**
     * Keeps only the latest entry for each food name; recipes are added once.
     */
    private List<FoodDetail> mergeDuplicateFoods(List<FoodDetail> foodList) {
        // The list is built straight into the allFoods field and that same object is returned, so
        // the caller and the later filters share it.
        allFoods = new ArrayList<>();
        // Removing and re-appending moves a later duplicate to the end. For example, [A, B, A2]
        // with A2 named like A becomes [B, A2], and showFoodList's reversal then shows A2 first.
        for (int i = 0; i < foodList.size(); i++) {
            FoodDetail food = foodList.get(i);
            // Null entries are skipped rather than copied.
            if (food == null) continue;
            if (food.getMeal() != null) {
                int index = indexOfFood(allFoods, food.getMeasure(),
                        food.getMeal().getMealName());
                if (index == -1) {
                    // In meal mode a meal entry is never added and never replaces an earlier
                    // match.
                    if (!isMealMode)
                        allFoods.add(food);
                } else {
                    if (!isMealMode) {
                        allFoods.remove(index);
                        allFoods.add(food);
                    }
                }
            } else if (food.getFatsecretfood() != null) {

                int index = indexOfFood(allFoods, food.getMeasure(),
                        food.getFatsecretfood().getFoodName());
                if (index == -1) {
                    allFoods.add(food);
                } else {
                    allFoods.remove(index);
                    allFoods.add(food);
                }
            } else if (food.getCustomFood() != null) {
                int index = indexOfFood(allFoods, food.getMeasure(),
                        food.getCustomFood().getCustomfood());
                if (index == -1) {
                    allFoods.add(food);
                } else {
                    allFoods.remove(index);
                    allFoods.add(food);
                }
            } else if (food.getUri() != null) {
                int index = indexOfFood(allFoods, food.getMeasure(),
                        food.getFood());
                if (index == -1) {
                    allFoods.add(food);
                } else {
                    allFoods.remove(index);
                    allFoods.add(food);
                }
            } else if (food.getHits() != null) {
                if (!containsRecipe(allFoods, food.getHits().getRecipe().getLabel()))
                    allFoods.add(food);
            }
        }
        return allFoods;
    }

    /**
     * Shows the given foods; further items are appended in steps of 10 while scrolling down.
     */
    private void showFoodList(final List<FoodDetail> foods) {
        // items is the list the adapter displays and the one the tap and scroll handlers index
        // into. foods stays the source the scroll listener copies from.
        final List<FoodDetail> items = new ArrayList<FoodDetail>();
        // A new adapter replaces the previous one on every call.
        foodAdapter = new RecentFoodAdapter(items);
        recyclerView.setAdapter(foodAdapter);
        if (foods != null && foods.size() > 0) {
            if (foods.size() > 0) {
                recentLabel.setVisibility(View.VISIBLE);
                placeholderLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            } else {
                recentLabel.setVisibility(View.GONE);
                placeholderLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
            // Gives min(size, 10): 4 for four foods, 10 for 25.
            if (foods.size() > 10) {
                pageSize = 10;
            } else {
                pageSize = foods.size();
            }
            // All of foods is copied into items at once. Unless the filter is "A-Z", the copy is
            // reversed so later entries come first, e.g. [A, B, C] shows C, B, A. Under "A-Z" the
            // sorted order is kept.
            items.addAll(foods);
            if (!selectedMealType.equals("A-Z")) {
                Collections.reverse(items);
                foodAdapter.notifyDataSetChanged();
            } else {
                foodAdapter.notifyDataSetChanged();
            }
            foodAdapter.initContext(getActivity());
            foodAdapter.setItemListener(new FoodItemClickListener() {
                @Override
                public void onItemClick(View v, int position, ImageView imageViewProfile) {
                    // The entry type decides the destination, checked in this order: recipe, meal,
                    // SelroBex food, then everything else.
                    if (items.get(position).getHits() != null) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("food_from_saved", true);
                        bundle.putSerializable("recipe", items.get(position).getHits().getRecipe());
                        bundle.putSerializable("hits", items.get(position).getHits());
                        // The image's transition name goes into the "Image_name" extra and is also
                        // given as the shared element name of the scene transition below.
                        bundle.putString("Image_name", ViewCompat.getTransitionName(imageViewProfile));
                        if (getActivity() != null) {
                            if (getActivity().getIntent() != null) {
                                // Like every handler here, this retargets and restarts the host
                                // activity's own intent. Its existing extras carry over, and the
                                // extras added here remain on it for the next tap.
                                Intent intent = getActivity().getIntent();
                                // Entries with getNewdata set open RecipeDetailNewActivity; all
                                // others open RecipeDetailActivity.
                                if (items.get(position).getNewdata() != null)
                                    intent.setClass(getContext(), RecipeDetailNewActivity.class);
                                else
                                    intent.setClass(getContext(), RecipeDetailActivity.class);
                                intent.putExtras(bundle);
                                intent.putExtra("is_food_viewed", false);
                                ActivityOptionsCompat optionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(requireActivity(),
                                        imageViewProfile,
                                        ViewCompat.getTransitionName(imageViewProfile));
                                startActivity(intent, optionsCompat.toBundle());
                            }
                        }
                    } else if (items.get(position).getMeal() != null) {
                        // Meal entries always open ReviewMealActivity, with the whole entry under
                        // "food_detail" and "hints" set explicitly to null.
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("hints", (Serializable) null);
                        bundle.putBoolean("food_from_saved", true);
                        bundle.putString("food_name", items.get(position).getFood());
                        bundle.putSerializable("food_detail", items.get(position));
                        if (getActivity() != null) {
                            if (getActivity().getIntent() != null) {
                                Intent intent = getActivity().getIntent();
                                if (intent.getStringExtra("selected_day") != null) {
                                    intent.setClass(getActivity(), ReviewMealActivity.class);
                                } else {
                                    intent.setClass(getActivity(), ReviewMealActivity.class);
                                }
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        }
                    } else if (items.get(position).getFatsecretfood() != null) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("hints", (Serializable) null);
                        bundle.putBoolean("food_from_saved", true);
                        bundle.putString("food_name", items.get(position).getFood());
                        // The analytics event uses the lower-cased getFatsecretfood name, while
                        // the "food_name" extra carries getFood.
                        AnalyticsLogger.logEvent("recent_food_clicked",
                                items.get(position).getFatsecretfood().getFoodName().toLowerCase());
                        bundle.putSerializable("food_detail", items.get(position));
                        if (getActivity() != null) {
                            if (getActivity().getIntent() != null) {
                                Intent intent = getActivity().getIntent();
                                // Priority order: meal mode first, then a selected day, then the
                                // default screen. For SelroBex entries, a preference picks
                                // between the two detail screens.
                                if (getActivity().getIntent().getBooleanExtra("is_meal", false)) {
                                    intent.setClass(getActivity(), AddFoodIntoMealFatSeretAPIActivity.class);
                                } else if (intent.getStringExtra("selected_day") != null) {
                                    if (AppPrefs.getBoolean("is_fresh_user_for_fat_secret", false)) {
                                        intent.setClass(getActivity(), NewSelroBexDetailActivity.class);
                                    } else {
                                        intent.setClass(getActivity(), AddFoodWithFatSeretAPIActivity.class);
                                    }
                                } else {
                                    if (AppPrefs.getBoolean("is_fresh_user_for_fat_secret", false)) {
                                        intent.setClass(getActivity(), NewSelroBexDetailActivity.class);
                                    } else {
                                        intent.setClass(getActivity(), AddFoodWithFatSeretAPIActivity.class);
                                    }
                                }
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        }
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("hints", (Serializable) null);
                        bundle.putBoolean("food_from_saved", true);
                        bundle.putString("food_name", items.get(position).getFood());
                        // getFood must be non-null for entries that reach this branch, since it is
                        // lower-cased for the analytics event.
                        AnalyticsLogger.logEvent("recent_food_clicked",
                                items.get(position).getFood().toLowerCase());
                        bundle.putSerializable("food_detail", items.get(position));
                        if (getActivity() != null) {
                            if (getActivity().getIntent() != null) {
                                Intent intent = getActivity().getIntent();
                                // The same priority as the branch above: meal mode first, then a
                                // selected day, then the default detail screen.
                                if (getActivity().getIntent().getBooleanExtra("is_meal", false)) {
                                    intent.setClass(getActivity(), AddFoodToMealActivity.class);
                                } else if (intent.getStringExtra("selected_day") != null) {
                                    intent.setClass(getActivity(), FoodDetailForDietActivity.class);
                                } else {
                                    intent.setClass(getActivity(), FoodDetailNewActivity.class);
                                }
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        }
                    }

                }

                @Override
                public void onQuickAdd(FoodDetail foodDetail) {
                    // A quick add tracks the tapped entry at once through FoodTracker and opens no
                    // screen.
                    FoodTracker.track(foodDetail, getActivity(), foodPresenter, trackerPresenter);
                    Toast.makeText(getActivity(), "Food Tracked", Toast.LENGTH_SHORT).show();
                }
            });
            foodAdapter.setCustomFoodListener(new CustomFoodClickListener() {
                @Override
                public void onCustomFoodClick(View v, int position, ImageView imageViewProfile) {
                    // Custom food taps carry the CustomFood under "custom_food". The target
                    // follows the same order: meal mode, then a selected day, then the default
                    // screen.
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("hints", (Serializable) null);
                    bundle.putBoolean("food_from_saved", true);
                    bundle.putSerializable("custom_food", items.get(position).getCustomFood());
                    if (getActivity() != null) {
                        if (getActivity().getIntent() != null) {
                            Intent intent = getActivity().getIntent();
                            if (getActivity().getIntent().getBooleanExtra("is_meal", false)) {
                                intent.setClass(getActivity(), AddCustomFoodIntoMealActivity.class);
                            } else if (intent.getStringExtra("selected_day") != null) {
                                intent.setClass(getActivity(), FoodDetailForCounterActivity.class);
                            } else {
                                intent.setClass(getActivity(), FoodDetailCustomFoodActivity.class);
                            }
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    }
                }
            });
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // Only downward scrolls can append items.
                    if (dy > 0) {
                        visibleStartIndex = layoutManager.getChildCount();
                        totalItemCount = layoutManager.getItemCount();
                        lastVisibleIndex = layoutManager.findFirstVisibleItemPosition();
                        // The child count plus the first visible position reaching the item count
                        // means the last item is on screen. For example, 5 children from position
                        // 15 of 20 items gives 20 >= 20.
                        if (visibleStartIndex + lastVisibleIndex >= totalItemCount) {
                            // While more than 10 entries of foods remain beyond items, the next 10
                            // are appended; otherwise the rest is appended. For example, with 25
                            // foods and 10 items the first pass adds entries 10 to 19 and the next
                            // adds 20 to 24.
                            if (items.size() + 10 < foods.size()) {
                                List<FoodDetail> newlist = new ArrayList<FoodDetail>();
                                newlist.addAll(foods.subList(items.size(), items.size() + 10));
                                items.addAll(newlist);
                                // The adapter is notified from a posted runnable, after the
                                // current scroll callback has returned. The recycled view pool is
                                // cleared first, and the last position is the one reported as
                                // inserted.
                                SavedFoodFragment3.this.recyclerView.post(new Runnable() {
                                    public void run() {
                                        SavedFoodFragment3.this.recyclerView.getRecycledViewPool().clear();
                                        foodAdapter.notifyItemInserted(items.size() - 1);
                                    }
                                });
                            } else {
                                System.out.println("new list size " + items.size());
                                if (items.size() != foods.size()) {
                                    items.addAll(foods.subList(items.size(), foods.size()));
                                    SavedFoodFragment3.this.recyclerView.post(new Runnable() {
                                        public void run() {
                                            SavedFoodFragment3.this.recyclerView.getRecycledViewPool().clear();
                                            foodAdapter.notifyItemInserted(items.size() - 1);
                                        }
                                    });
                                }
                            }
                        }
                    }
                }
            });
        } else {
            // With the default "All" filter the placeholder keeps its layout text; any other
            // filter swaps in the no-data message.
            if (!selectedMealType.equals("All")) {
                placeholderText.setText("No Recent Data Found");
            }
            placeholderLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }

    }

    @Override
    public void showFoodDetails(List<FoodDetail> foodDetails) {
        // Only the first list delivered is processed. mergeDuplicateFoods leaves allFoods
        // non-null, so every later call returns at once.
        if (allFoods == null) {
            allFoods = foodDetails;
            // Observable.just runs mergeDuplicateFoods on the calling thread while the chain is
            // built. subscribeOn and observeOn only move the emission, so onNext runs on the main
            // thread.
            Observable
                    .just(mergeDuplicateFoods(foodDetails))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.newThread())
                    .subscribe(new Observer<List<FoodDetail>>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable throwable) {
                        }

                        @Override
                        public void onNext(List<FoodDetail> foodDetails) {
                            allFoods = foodDetails;
                            System.out.println("Update_List_Callback");
                            if (getActivity() != null) {
                                if (getActivity().getIntent() != null) {
                                    String mealTag = null;
                                    // The intent's "tag" extra takes precedence over "diet_tag",
                                    // and a non-null selectedMealType takes precedence over both.
                                    // mealTag must be non-null by the contains checks below.
                                    mealTag = getActivity().getIntent().getStringExtra("tag");
                                    if (mealTag == null)
                                        mealTag = getActivity().getIntent().getStringExtra("diet_tag");
                                    if (selectedMealType != null) {
                                        mealTag = selectedMealType;
                                    }
                                    // Each meal name found in mealTag calls filterByMealType in
                                    // turn, so for "Lunch Dinner" the Dinner list is shown last.
                                    // The final call shows selectedMealType once more, which is
                                    // also how "All" and "A-Z" get a list.
                                    if (mealTag.contains("Breakfast")) {
                                        selectedMealType = "Breakfast";
                                        filterByMealType(selectedMealType);
                                    }
                                    if (mealTag.contains("Lunch")) {
                                        selectedMealType = "Lunch";
                                        filterByMealType(selectedMealType);
                                    }
                                    if (mealTag.contains("Snacs")) {
                                        selectedMealType = "Snacs";
                                        filterByMealType(selectedMealType);
                                    }
                                    if (mealTag.contains("Dinner")) {
                                        selectedMealType = "Dinner";
                                        filterByMealType(selectedMealType);
                                    }
                                    filterByMealType(selectedMealType);
                                }
                            }

                        }
                    });
        }
    }

    @Override
    public void showCustomFoods(List customFoodList) {
        this.customFoods = customFoodList;
        // customFoodList must be non-null, since its size is read directly. A non-empty list hides
        // the placeholder even when no recent foods are shown.
        if (customFoods.size() > 0) {
            placeholderLayout.setVisibility(View.GONE);
        }
        SuggestionFoodAdapter customFoodAdapter = new SuggestionFoodAdapter(getActivity(), customFoods, false);
    }

    public void setupRecyclerView(RecyclerView recyclerView, Context context) {
        recyclerView.setHasFixedSize(false);
        // Stored in the field because the scroll listener in showFoodList reads its child count,
        // item count and first visible position.
        layoutManager =
                new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // Divider decoration with drawing disabled
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL) {
          @Override
          public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
          }
        });
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    public void filterByMealType(String mealType) {
        if (mealType != null) {
            // The list stays hidden until showFoodList finds items. An unrecognised mealType
            // leaves it hidden and shows nothing else.
            recyclerView.setVisibility(View.GONE);
            selectedMealType = mealType;
            System.out.println("Update_List_Method");
            // "Snacs" is labelled "Snacks Recent"; every other value becomes "<mealType> Recent",
            // e.g. "A-Z Recent".
            if (mealType.equals("Snacs")) {
                recentLabel.setText("Snacks Recent");
            } else {
                recentLabel.setText(mealType + " Recent");
            }

            if (allFoods != null && allFoods.size() > 0) {
                // Tag filtering and A-Z sorting are computed when just is built and shown in a
                // main-thread callback. "All" shows allFoods directly, in merged order.
                if (mealType.equals("Breakfast") ||
                        mealType.equals("Lunch") ||
                        mealType.equals("Snacs") ||
                        mealType.equals("Dinner")) {
                    Observable
                            .just(filterByTag(mealType))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.newThread())
                            .subscribe(new Action1<List<FoodDetail>>() {
                                @Override
                                public void call(List<FoodDetail> foodDetails) {
                                    showFoodList(foodDetails);
                                }
                            });
                } else if (mealType.equals("All")) {
                    showFoodList(allFoods);
                } else if (mealType.equals("A-Z")) {
                    Observable
                            .just(sortedByName(allFoods))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.newThread())
                            .subscribe(new Action1<List<FoodDetail>>() {
                                @Override
                                public void call(List<FoodDetail> sortedList) {
                                    showFoodList(sortedList);
                                }
                            });
                }
            } else {
                // A null or empty allFoods shows the placeholder and hides the list.
                placeholderLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
