/*
 * Shows the user's previously saved foods in a scrolling list that can be narrowed by meal
 * category or sorted A-Z, and opens a matching detail or add screen when an entry is tapped. In
 * onCreateView the fragment registers itself as the presenter's view and then asks it to observe
 * food details. The first list delivered to showFoodDetails is deduplicated on an I/O thread and
 * stored in foodDetails. showFilteredFoods picks the subset for the current filter key, and
 * showFoods rebuilds the adapter and attaches the click and scroll listeners. Three parallel
 * filter lists built in onCreateView tie spinner positions to filter keys, and the host intent's
 * is_meal, selected_day and tag extras steer the starting filter and which screen a click opens.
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

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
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

import adapters2.RecentFoodAdapter;
import analytics.AnalyticsLogger;
import analytics.AppInitializer;
import analytics.CustomFoodClickListener;
import analytics.DefaultMealList;
import analytics.FoodItemClickListener;
import analytics.FoodTracker;
import app.dao.FoodDetailDao;
import app.di.AppInjectorMarker;
import app.diet.MealItem2;
import prefs.AppPrefs;
import com.google.gson.reflect.TypeToken;
import rx.Observable;
import rx.Observer;
import rx.functions.Action1;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.Callable;

import javax.inject.Inject;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Acts as the presenter's view for custom foods: the food detail list arrives through
 * showFoodDetails and custom foods through showCustomFoods. onCreateView calls into the injected
 * foodListPresenter, so injection must be complete by then.
 */
public class SavedFoodFragment extends Fragment implements AppInjectorMarker, FoodListPresenter.FoodListView<CustomFood> {
    /**
     * Set in onCreateView from the host intent's is_meal extra. In meal mode deduplicateFoods
     * never adds meal entries, and the first delivered list opens on the All filter.
     */
    public boolean isMealMode = false;
    @Inject
    public LoadingHelper appPreferences;
    @Inject
    public FoodDetailDao dataManager;
    @Inject
    FoodListPresenter foodListPresenter;
    @Inject
    FoodDetailPresenter trackingPresenter;
    @Inject
    DietPresenter foodPresenter;
    int pageSize = 10;
    private RecyclerView recyclerView;
    private TextView recentLabel;
    /**
     * Null until the presenter's first delivery. It then holds the raw list until deduplication
     * finishes, and after that the deduplicated list that every filter reads.
     */
    private List<FoodDetail> foodDetails;
    private List<CustomFood> customFoods;
    private LinearLayout placeHolderLayout;
    private LinearLayoutManager layoutManager;
    /**
     * Scroll bookkeeping written by the list's scroll listener. Despite its name, firstVisibleItem
     * holds the visible child count, and lastVisibleItem holds the first visible adapter position.
     */
    private int totalItemCount;
    private int lastVisibleItem;
    private RecentFoodAdapter adapter;
    private int firstVisibleItem;
    private TextView placeHolderText;
    /**
     * Filter key in use. showFoods calls equals on it, so it must be set before showFoods runs, as
     * showFilteredFoods does.
     */
    private String currentFilter = null;
    private boolean needsReload = false;
    /**
     * Three parallel lists with one entry per spinner position. filterTags and filterKeys hold the
     * same category tags, so an index found in one is valid in the other; filterTitles holds the
     * text shown in the spinner.
     */
    private List<String> filterTags = new ArrayList<>();
    private List<String> filterTitles = new ArrayList<>();
    private List<String> filterKeys = new ArrayList<>();
    /**
     * Read in onCreateView from the meal_list preference JSON, or taken from the defaults when
     * that preference is empty.
     */
    private List<MealItem2> mealCategories;

    /**
     * Runs on an I/O thread from showFilteredFoods. A food matches when its tag contains the key
     * as a substring, so the key Lunch also matches a tag such as x$Lunch. Entries with a null tag
     * are skipped, and a null foodDetails gives an empty list.
     */
    private List<FoodDetail> filterFoodsByTag(String key) {
        List<FoodDetail> filteredList = new ArrayList<>();
        if (foodDetails != null) {
            for (int i = 0; i < foodDetails.size(); i++) {
                FoodDetail detail = foodDetails.get(i);
                String tag = detail.getTag();
                if (tag != null && tag.contains(key)) {
                    filteredList.add(detail);
                }
            }
        }
        return filteredList;
    }

    /**
     * Maps an intent tag to a spinner position. When the tag has a dollar sign, only the segment
     * after the first one (up to any second one) is looked up, so a$Dinner looks up Dinner. An
     * unknown tag falls back to position 0, the All filter.
     */
    private int getTagPosition(String tag) {
        if (tag != null) {
            String[] tags = tag.split("\\$");
            if (tags != null && tags.length > 1) {
                tag = tags[1];
            }
        }
        for (int i = 0; i < filterTags.size(); i++) {
            if (tag.equals(filterTags.get(i))) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Returns the index of the first entry whose name equals food, or -1. Names are compared
     * across entry kinds, so a custom food named Rice matches a later plain food rice, and
     * deduplicateFoods then treats the two as the same item.
     */
    private int indexOfFood(List<FoodDetail> detailList, String measure, String food) {
        for (int i = 0; i < detailList.size(); i++) {
            FoodDetail detail = detailList.get(i);
            // The first non-null source decides which name is compared, in the order meal,
            // SelroBex food, plain food, custom food; an entry with several sources is compared
            // on the first one only.
            if (detail.getMeal() != null) {
                if (detail.getMeal().getMealName().equals(food)) {
                    return i;
                }
            } else if (detail.getFatsecretfood() != null) {
                if (detail.getFatsecretfood().getFoodName().equals(food)) {
                    return i;
                }
            } else if (detail.getFood() != null) {
                if (detail.getFood().equals(food)) {
                    return i;
                }
            } else if (detail.getCustomFood() != null) {
                // Custom foods are matched without regard to case, while meal, SelroBex and plain
                // foods need an exact match.
                if (detail.getCustomFood().getCustomfood().toLowerCase().equals(food.toLowerCase())) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * True when any entry is a recipe hit whose label equals label exactly; entries without hits
     * are ignored.
     */
    private boolean containsRecipe(List<FoodDetail> detailList, String label) {
        for (int i = 0; i < detailList.size(); i++) {
            FoodDetail detail = detailList.get(i);
            if (detail.getHits() != null && detail.getHits().getRecipe().getLabel().equals(label)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reuses the host activity's own intent, so extras already on it, such as is_meal or
     * selected_day, travel to the add screen together with type_of_recipe. The class and the new
     * extra are set on that same intent object.
     */
    private void onAddCustomFoodClicked(View view) {
        if (getActivity() != null && getActivity().getIntent() != null) {
            Intent intent = getActivity().getIntent();
            intent.setClass(getActivity(), AddCustomFoodActivity.class);
            intent.putExtra("type_of_recipe", "Food");
            startActivity(intent);
        }
    }

    /**
     * Orders entries by lowercased name in String natural order. Names are first gathered in a
     * TreeSet, which sorts them and collapses duplicates, and each name is then matched back to
     * the first entry carrying it. With Apple, apple and Banana, the set is apple, banana, and the
     * result is the first Apple entry followed by Banana. Entries that are only meals or custom
     * foods have no name here and are left out.
     */
    private List<FoodDetail> sortFoodsAlphabetically(List<FoodDetail> detailList) {
        TreeSet<String> alphaBeticalSorting = new TreeSet<>();
        List<FoodDetail> sortedFoods = new ArrayList<>();

        for (int i = 0; i < detailList.size(); i++) {
            FoodDetail detail = detailList.get(i);
            if (detail.getFatsecretfood() != null) {
                alphaBeticalSorting.add(detail.getFatsecretfood().getFoodName().toLowerCase());
            } else if (detail.getFood() != null) {
                alphaBeticalSorting.add(detail.getFood().toLowerCase());
            } else if (detail.getHits() != null) {
                Hits hits = detail.getHits();
                if (hits.getRecipe() != null) {
                    alphaBeticalSorting.add(hits.getRecipe().label.toLowerCase());
                }
            }
        }

        // Copying the set gives index access in sorted order for the match-back loop.
        List<String> list = new ArrayList(alphaBeticalSorting);

        for (int i = 0; i < list.size(); i++) {
            String name = list.get(i);
            // The break keeps only the first matching entry for each name, so the result never has
            // more entries than there are distinct names.
            for (int j = 0; j < detailList.size(); j++) {
                FoodDetail detail = detailList.get(j);
                if (detail.getFatsecretfood() != null) {
                    if (detail.getFatsecretfood().getFoodName().toLowerCase().equals(name)) {
                        sortedFoods.add(detail);
                        break;
                    }
                } else if (detail.getFood() != null) {
                    if (detail.getFood().toLowerCase().equals(name)) {
                        sortedFoods.add(detail);
                        break;
                    }
                } else if (detail.getHits() != null) {
                    if (detail.getHits().getRecipe().label.toLowerCase().equals(name)) {
                        sortedFoods.add(detail);
                        break;
                    }
                }
            }
        }
        return sortedFoods;
    }

    /**
     * Collapses repeated names so that each keeps only its latest occurrence, at the position
     * where that occurrence sits. With A, B, A the list grows to A, then A B; the first A is then
     * removed and the second appended, giving B A. Entries that fit none of the branches below,
     * such as a plain food without a uri, are dropped.
     */
    private List<FoodDetail> deduplicateFoods(List<FoodDetail> detailList) {
        // The result is built in a local list, so the foodDetails field is left untouched while
        // this runs on a background thread.
        List<FoodDetail> foodDetails = new ArrayList<>();
        for (int i = 0; i < detailList.size(); i++) {
            FoodDetail detail = detailList.get(i);

            // Every non-null entry passes this check and is handled by the branch for its kind.
            if (detail != null) {

                // In meal mode a meal entry is never added, and an entry of another kind that
                // already has the same name stays as it is. Outside meal mode the older match is
                // replaced by this one.
                if (detail.getMeal() != null && detail.getMeal().getMealName() != null) {
                    int index = indexOfFood(foodDetails, detail.getMeasure(), detail.getMeal().getMealName());
                    if (index == -1) {
                        if (!isMealMode) {
                            foodDetails.add(detail);
                        }
                    } else {
                        if (isMealMode) {
                            continue;
                        }
                        foodDetails.remove(index);
                        foodDetails.add(detail);
                    }
                } else if (detail.getFatsecretfood() != null) {
                    int index = indexOfFood(foodDetails, detail.getMeasure(), detail.getFatsecretfood().getFoodName());

                    if (index == -1) {
                        foodDetails.add(detail);

                    } else {
                        foodDetails.remove(index);
                        foodDetails.add(detail);

                    }
                } else if (detail.getCustomFood() != null) {
                    int index = indexOfFood(foodDetails, detail.getMeasure(), detail.getCustomFood().getCustomfood());
                    if (index == -1) {
                        foodDetails.add(detail);
                    } else {
                        foodDetails.remove(index);
                        foodDetails.add(detail);
                    }
                } else if (detail.getFood() != null & detail.getUri() != null) {
                    int index = indexOfFood(foodDetails, detail.getMeasure(), detail.getFood());
                    if (index == -1) {
                        foodDetails.add(detail);
                    } else {
                        foodDetails.remove(index);
                        foodDetails.add(detail);
                    }
                } else if (detail.getHits() != null) {
                    if (!containsRecipe(foodDetails, detail.getHits().getRecipe().getLabel())) {
                        foodDetails.add(detail);
                    }
                }
            }
        }
        return foodDetails;
    }

    /**
     * Rebuilds the list from scratch for foods: a new adapter is bound to an empty items list,
     * which is then filled, ordered and given its listeners. It returns early once the fragment is
     * detached, because it touches views and starts activities.
     */
    private void showFoods(List<FoodDetail> foods) {
        if (!isAdded() || getActivity() == null)
            return;
        List<FoodDetail> items = new ArrayList<>();
        adapter = new RecentFoodAdapter(items);
        recyclerView.setAdapter(adapter);
        // Non-empty input shows the list and hides the placeholder; null or empty input goes to
        // the placeholder branch at the end.
        if (foods != null && foods.size() > 0) {
            int listSize = foods.size();
            if (listSize > 0) {
                recentLabel.setVisibility(View.VISIBLE);
                placeHolderLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            } else {
                recentLabel.setVisibility(View.GONE);
                placeHolderLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
            // Caps the page size at ten: 25 entries give 10, and 4 entries give 4.
            if (foods.size() > 10)
                pageSize = 10;
            else
                pageSize = foods.size();

            // items is the adapter's backing list, so filling it and then notifying updates the
            // display. The click listeners below index into it by adapter position.
            items.addAll(foods);


            // A-Z results are already sorted and are shown as given. Every other filter reverses
            // the list, so the entries placed last, which after deduplication are the latest
            // occurrences, appear at the top.
            if (currentFilter.equals("A-Z")) {
                adapter.notifyDataSetChanged();
            } else {
                Collections.reverse(items);
                adapter.notifyDataSetChanged();
            }
            adapter.initContext(requireActivity());
            adapter.setItemListener(new FoodItemClickListener() {
                @Override
                public void onQuickAdd(FoodDetail foodDetail) {
                    // Quick add tracks the entry directly through the tracking and diet presenters
                    // without opening a screen.
                    FoodTracker.track(foodDetail, requireActivity(), trackingPresenter, foodPresenter);
                    Toast.makeText(requireActivity(), "Food Tracked", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onItemClick(View view, int position, ImageView imageView) {
                    // The checks run in a fixed order: recipe hit, meal, getFatsecretfood entry,
                    // then anything else. An entry carrying more than one of these opens the
                    // screen for the first one found.
                    if (items.get(position).getHits() != null) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("food_from_saved", true);
                        bundle.putSerializable("recipe", items.get(position).getHits().getRecipe());
                        bundle.putSerializable("hits", items.get(position).getHits());
                        if (getActivity() != null && getActivity().getIntent() != null) {
                            Intent intent = getActivity().getIntent();
                            // Recipes with getNewdata set open RecipeDetailNewActivity, and others
                            // open RecipeDetailActivity; in this branch is_food_viewed is sent as
                            // false.
                            if (items.get(position).getNewdata() != null) {
                                intent.setClass(getContext(), RecipeDetailNewActivity.class);
                            } else {
                                intent.setClass(getContext(), RecipeDetailActivity.class);

                            }
                            intent.putExtras(bundle);
                            intent.putExtra("is_food_viewed", false);
                            startActivity(intent);
                        }
                    } else if (items.get(position).getMeal() != null) {
                        // Meal entries open ReviewMealActivity whether or not selected_day is
                        // present, and carry the whole entry under food_detail.
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("hints", null);
                        bundle.putBoolean("food_from_saved", true);
                        bundle.putString("food_name", items.get(position).getFood());
                        bundle.putSerializable("food_detail", items.get(position));
                        if (getActivity() != null && getActivity().getIntent() != null) {
                            Intent intent = getActivity().getIntent();
                            if (intent.getStringExtra("selected_day") != null) {
                                intent.setClass(getActivity(), ReviewMealActivity.class);
                            } else {
                                intent.setClass(getActivity(), ReviewMealActivity.class);
                            }
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    } else if (items.get(position).getFatsecretfood() != null) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("hints", null);
                        bundle.putBoolean("food_from_saved", true);
                        bundle.putString("food_name", items.get(position).getFood());
                        AnalyticsLogger.log("recent_food_clicked", items.get(position).getFatsecretfood().getFoodName().toLowerCase());
                        bundle.putSerializable("food_detail", items.get(position));

                        if (getActivity() != null && getActivity().getIntent() != null) {
                            Intent intent = getActivity().getIntent();
                            // An is_meal extra sends the entry into a meal. Otherwise the
                            // is_fresh_user_for_fat_secret preference picks
                            // NewSelroBexDetailActivity when true and
                            // AddFoodWithFatSeretAPIActivity when false; selected_day makes no
                            // difference to the choice.
                            if (getActivity().getIntent().getBooleanExtra("is_meal", false)) {
                                intent.setClass(getActivity(), AddFoodIntoMealFatSeretAPIActivity.class);
                            } else {
                                if (intent.getStringExtra("selected_day") != null) {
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
                            }
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("hints", null);
                        bundle.putBoolean("food_from_saved", true);
                        bundle.putString("food_name", items.get(position).getFood());
                        // The fallback branch lowercases getFood for logging, so entries that
                        // reach it must have a non-null food name.
                        AnalyticsLogger.log("recent_food_clicked", items.get(position).getFood().toLowerCase());

                        bundle.putSerializable("food_detail", items.get(position));

                        if (getActivity() != null && getActivity().getIntent() != null) {
                            Intent intent = getActivity().getIntent();
                            // is_meal opens AddFoodToMealActivity. Otherwise a selected_day extra
                            // chooses FoodDetailForDietActivity, and its absence chooses
                            // FoodDetailNewActivity.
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
            });

            // Custom foods pass only the custom food object and are routed the same way: is_meal
            // goes to AddCustomFoodIntoMealActivity, otherwise selected_day goes to
            // FoodDetailForCounterActivity, and otherwise FoodDetailCustomFoodActivity opens.
            adapter.setCustomFoodListener(new CustomFoodClickListener() {
                @Override
                public void onCustomFoodClick(View view, int position, ImageView imageView) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("hints", null);
                    bundle.putBoolean("food_from_saved", true);
                    bundle.putSerializable("custom_food", items.get(position).getCustomFood());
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
            });
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    // Only downward scrolls are checked.
                    if (dy > 0) {
                        // A visible child count plus the first visible position that reaches the
                        // item count means the last item is on screen. For example, 5 children
                        // starting at position 5 of 10 items gives 10 >= 10.
                        firstVisibleItem = layoutManager.getChildCount();
                        totalItemCount = layoutManager.getItemCount();
                        lastVisibleItem = layoutManager.findFirstVisibleItemPosition();

                        // Appends the next page of items once the end of the list is reached.
                        if (firstVisibleItem + lastVisibleItem >= totalItemCount) {


                            // While more than ten entries remain beyond items, the next ten are
                            // copied from foods. With 12 items and 30 foods, positions 12 to 21
                            // are added.
                            if (items.size() + 10 < foods.size()) {
                                List<FoodDetail> list = new ArrayList<>();
                                list.addAll(foods.subList(items.size(), items.size() + 10));
                                items.addAll(list);
                                // The refresh is posted so it runs after the current scroll
                                // callback; it clears recycled views and refreshes the last
                                // position.
                                recyclerView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        recyclerView.getRecycledViewPool().clear();
                                        adapter.notifyItemChanged(items.size() - 1);
                                    }
                                });
                            } else {
                                System.out.println("new list size " + items.size());
                                // Otherwise the remainder is appended once. When items already has
                                // as many entries as foods, as with 25 of 25, nothing changes.
                                if (items.size() != foods.size()
                                ) {
                                    items.addAll(foods.subList(items.size(), foods.size()));
                                    recyclerView.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            recyclerView.getRecycledViewPool().clear();
                                            adapter.notifyItemChanged(items.size() - 1);
                                        }
                                    });
                                }
                            }
                        }
                    }
                }
            });
        } else {
            // With the All filter the placeholder keeps the text from the layout; other filters
            // replace it with a no-data message.
            if (!currentFilter.equals("All")) {
                placeHolderText.setText("No Recent Data Found");
            }
            placeHolderLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        needsReload = true;
    }

    /**
     * Handles only the first delivery: once foodDetails is set, later calls have no effect. The
     * raw list is stored at once so the spinner listener sees data. deduplicateFoods then runs on
     * an I/O thread, and its result replaces the raw list on the main thread. onError is empty, so
     * a failed deduplication leaves the raw list in place.
     */
    @Override
    public void showFoodDetails(List<FoodDetail> details) {
        if (foodDetails == null) {
            foodDetails = details;


            Observable.fromCallable(new Callable<List<FoodDetail>>() {
                        @Override
                        public List<FoodDetail> call() throws Exception {
                            return deduplicateFoods(details);
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())

                    .subscribe(new Observer<List<FoodDetail>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(List<FoodDetail> foods) {

                            // The fragment may have detached while deduplication ran, so views are
                            // touched only while it is still added.
                            if (isAdded() && getActivity() != null) {

                                foodDetails = foods;
                                System.out.println("Update_List_Callback");


                                // The starting filter is All in meal mode or when there is no tag
                                // extra. With a tag, getTagPosition gives the spinner index and
                                // filterKeys supplies the key at that index; a tag naming the
                                // second enabled category gives index 2.
                                if (isMealMode) {
                                    currentFilter = "All";
                                    showFilteredFoods(currentFilter);
                                } else {
                                    if (getActivity() != null && getActivity().getIntent() != null) {
                                        String tag = getActivity().getIntent().getStringExtra("tag");

                                        if (tag != null) {
                                            int p = getTagPosition(tag);
                                            currentFilter = filterKeys.get(p);
                                            showFilteredFoods(currentFilter);
                                        } else {
                                            currentFilter = "All";
                                            showFilteredFoods(currentFilter);
                                        }
                                    }
                                }

                            }
                        }
                    });
        }
    }

    @Override
    public void showCustomFoods(List<CustomFood> foods) {
        this.customFoods = foods;
        if (foods.size() > 0) {
            placeHolderLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets this fragment take part in the host's options menu.
        setHasOptionsMenu(true);
        AppInitializer.init(getActivity());
    }

    /**
     * Sets a vertical linear layout on the given list and stores the manager in layoutManager,
     * which the scroll listener in showFoods reads. The divider decoration's onDraw is overridden
     * to draw nothing, so no divider line appears.
     */
    public void setupRecyclerView(RecyclerView mRecyclerView, Context mcontext) {
        mRecyclerView.setHasFixedSize(false);
        layoutManager = new LinearLayoutManager(mcontext, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(mcontext, DividerItemDecoration.VERTICAL) {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                return;
            }
        });
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The theme is set before inflation so that the inflated views use it.
        requireActivity().setTheme(R.style.AppThemeGreen);
        View view = inflater.inflate(R.layout.saved_food_fragment, null);
        Bundle bundle = new Bundle();
        bundle.putString("screen_name", getClass().getSimpleName());
        bundle.putString("screen_class", getClass().getSimpleName());
        // Logs a screen_view event named after this class's simple name.
        FirebaseAnalytics.getInstance(requireActivity()).logEvent("screen_view", bundle);

        recyclerView = view.findViewById(R.id.saved_food_recyclerview);
        placeHolderLayout = view.findViewById(R.id.place_holder_layout);
        recentLabel = view.findViewById(R.id.recent_label);
        placeHolderText = view.findViewById(R.id.add_food_place_holder);
        setupRecyclerView(recyclerView, requireActivity());

        // An empty meal_list preference means there are no saved categories, so the defaults are
        // used; otherwise the JSON is read as a list of MealItem2.
        String json = AppPrefs.getString("meal_list", "");
        if (json.isEmpty()) {
            mealCategories = DefaultMealList.getDefaults();
        } else {
            Gson gson = new Gson();
            Type type = new TypeToken<List<MealItem2>>() {
            }.getType();
            mealCategories = gson.fromJson(json, type);
        }

        // Builds the parallel filter lists: All first, then each enabled category in stored order,
        // then A-Z. With Breakfast and Dinner enabled and Lunch disabled, the positions are All 0,
        // Breakfast 1, Dinner 2 and A-Z 3.
        filterTags.add("All");
        filterTitles.add("All");
        filterKeys.add("All");
        for (int i = 0; i < mealCategories.size(); i++) {
            if (mealCategories.get(i).isEnabled()) {
                filterKeys.add(mealCategories.get(i).getTag());
                filterTags.add(mealCategories.get(i).getTag());
                filterTitles.add(mealCategories.get(i).getTitle());
            }
        }
        filterTags.add("A-Z");
        filterTitles.add("A-Z");
        filterKeys.add("A-Z");
        // The view must be registered before observeFoodDetails is called at the end, because
        // results come back through showFoodDetails.
        foodListPresenter.setView(this);
        if (getActivity() != null && getActivity().getIntent() != null) {
            isMealMode = getActivity().getIntent().getBooleanExtra("is_meal", false);
        }
        Spinner spinner = view.findViewById(R.id.meal_spinner);
        ArrayAdapter<String> adapter = new ArrayAdapter(getActivity(), R.layout.dropdown_item_medium_font, filterTitles);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Selections made before the first food data arrives are ignored; showFoodDetails
                // applies the starting filter itself once data is ready.
                if (foodDetails != null) {
                    String selectedTag = filterTags.get(position);
                    String title = filterTitles.get(position);
                    if (selectedTag.equals("Snacs"))
                        recentLabel.setText("All Snacks Recent Food");
                    // All gets a fixed label; any other position is labelled from its title, for
                    // example All Dinner Recent Food.
                    if (selectedTag.equals("All"))
                        recentLabel.setText("All Recent Food");
                    else recentLabel.setText("All " + title + " Recent Food");
                    // filterTags and filterKeys match at every position, so the selected tag is
                    // also a valid filter key.
                    showFilteredFoods(selectedTag);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        if (isMealMode) {
            spinner.setVisibility(View.GONE);
            currentFilter = "All";
            recentLabel.setText("All Recent Food");
            spinner.setSelection(0);
        }

        if (getActivity() != null && getActivity().getIntent() != null) {
            String tag = getActivity().getIntent().getStringExtra("tag");

            // With a tag outside meal mode, the spinner opens at the tag's position and the label
            // uses its title. In any other case position 0, All, is selected.
            if (tag != null && !isMealMode) {
                int p = getTagPosition(tag);
                String title = filterTitles.get(p);
                recentLabel.setText(title + " Recent Foods");
                spinner.setSelection(p);

            } else {
                spinner.setVisibility(View.VISIBLE);
                currentFilter = "All";
                spinner.setSelection(0);
            }
        }

        // The add button opens the custom food screen through onAddCustomFoodClicked.
        view.findViewById(R.id.add_custom_food)
                .setOnClickListener(v -> onAddCustomFoodClicked(v));

        // Observation starts last, after the filter lists, meal mode and spinner are ready.
        foodListPresenter.observeFoodDetails(requireActivity());

        return view;
    }

    /**
     * Applies a filter key. Category keys and A-Z are computed on an I/O thread and shown on the
     * main thread, while All shows foodDetails directly. The list is hidden first, and showFoods
     * shows it again for non-empty results. A key that is not in filterKeys and is neither All nor
     * A-Z leaves the list hidden.
     */
    public void showFilteredFoods(String key) {

        if (!isAdded() || getActivity() == null)
            return;

        recyclerView.setVisibility(View.GONE);
        currentFilter = key;
        if (foodDetails != null && foodDetails.size() > 0) {

            if (filterKeys.contains(key) && !key.equals("All") && !key.equals("A-Z")) {

                Observable
                        .fromCallable(new Callable<List<FoodDetail>>() {
                            @Override
                            public List<FoodDetail> call() throws Exception {
                                return filterFoodsByTag(key);
                            }
                        }).observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new Action1<List<FoodDetail>>() {
                            @Override
                            public void call(List<FoodDetail> list) {
                                // Checked again because the fragment may detach before the
                                // background result arrives.
                                if (isAdded() && getActivity() != null)
                                    showFoods(list);
                            }
                        });

            } else if (key.equals("All")) {
                showFoods(foodDetails);
            } else if (key.equals("A-Z")) {

                Observable
                        .fromCallable(new Callable<List<FoodDetail>>() {
                            @Override
                            public List<FoodDetail> call() throws Exception {
                                // Sorting reads foodDetails as it stands when the callable runs on
                                // the I/O thread.
                                return sortFoodsAlphabetically(foodDetails);
                            }
                        }).observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new Action1<List<FoodDetail>>() {
                            @Override
                            public void call(List<FoodDetail> list) {
                                if (isAdded() && getActivity() != null)
                                    showFoods(list);
                            }
                        });

            }

        } else {
            // With no data at all the placeholder is shown whatever the key.
            placeHolderLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        needsReload = true;
    }
}
