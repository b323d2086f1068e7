/*
 * Shows a paged list of the foods the user has tracked at least twice, lets them filter it by meal
 * tag or sort it A–Z, and opens a detail or add screen when an entry is tapped. onCreateView binds
 * the views, sets up the RecyclerView, registers the fragment with the injected FoodListPresenter
 * and asks it to observe food details. Results arrive through showFoodDetails, which dedupes them
 * on an io thread with removeDuplicates, picks a filter from the launching intent's extras and
 * calls setFilter. setFilter derives a sublist with getFoodsByTag, sortAlphabetically or the whole
 * list, and passes it to showFoods, which builds a fresh RecentFoodAdapter and feeds it ten items
 * per page as the user scrolls. The foodDetails field is shared state: showFoodDetails and
 * removeDuplicates write it, and the filters and the fragment-level click handlers read it.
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
import analytics.ScreenTracker;

import prefs.AppPrefs;

import rx.Observable;
import rx.Observer;
import rx.functions.Action1;


import static rx.android.schedulers.AndroidSchedulers.mainThread;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.Callable;

import javax.inject.Inject;
import rx.schedulers.Schedulers;

public class FrequentFoodsFragment extends Fragment implements AppInjectorMarker, FoodListPresenter.FoodListView<CustomFood>, FoodItemClickListener, CustomFoodClickListener {

    /**
     * Created in onAttach. It is started there and stopped in onDestroyView, in both places only
     * when canTrack() is true.
     */
    private ScreenTracker screenTracker;

    /**
     * Null until the first showFoodDetails call, so it also acts as that method's run-once guard.
     * It first holds the raw list, is then replaced by the output of removeDuplicates, and is
     * finally replaced by the HashSet-deduped list. The filters and the fragment-level click
     * handlers index into it.
     */
    private List<FoodDetail> foodDetails;

    private List<FoodDetail> foodDetailList = new ArrayList<>();

    private List<CustomFood> customFoodList = new ArrayList<>();

    /**
     * Set by showCustomFoods.
     */
    private List<CustomFood> customFoods;

    /**
     * Filled by field injection. It must be non-null before any click reaches the quick-add
     * handler in showFoods.
     */
    @Inject
    public FoodDetailDao foodDetailDao;

    @Inject
    public FoodDetailPresenter foodDetailPresenter;


    @Inject
    DietPresenter dietPresenter;

    @Inject
    public LoadingHelper loadingHelper;

    /**
     * Receives this fragment as its view in onCreateView, so it must be injected before that
     * method runs.
     */
    @Inject
    FoodListPresenter frequentFoodsPresenter;

    private RecyclerView recyclerView;

    private TextView addFoodPlaceHolder;

    private LinearLayout placeHolderLayout;

    private TextView recentLabel;

    /**
     * Read from the "is_meal" extra in onCreateView, before observeFoodDetails, so
     * removeDuplicates sees the right value.
     */
    private boolean isMealMode;

    /**
     * The scroll listener refreshes childCount, firstVisibleItem and totalItemCount from
     * layoutManager on each downward scroll. showFoods sets visibleItemCount to the first page
     * size, which is at most 10.
     */
    private int childCount, visibleItemCount, firstVisibleItem, totalItemCount;

    /**
     * Created in setupRecyclerView and read by the scroll listener, so setupRecyclerView must run
     * before showFoods.
     */
    private LinearLayoutManager layoutManager;

    private RecentFoodAdapter adapter;

    /**
     * Kept so that showFoods can detach the previous listener. Otherwise every filter change would
     * leave an older listener appending to a stale list.
     */
    private RecyclerView.OnScrollListener scrollListener;

    /**
     * Holds one of "All", "A-Z", "Breakfast", "Lunch", "Snacs" or "Dinner". setFilter stores it,
     * and showFoodDetails falls back to it when the intent carries no tag.
     */
    private String selectedFilter = "All";

    /**
     * Keeps the entries whose tag contains the filter as a substring, in list order. Null tags are
     * skipped, and a null foodDetails gives an empty list. For example, the tag "Breakfast,Lunch"
     * matches both "Breakfast" and "Lunch". setFilter calls this on an io thread.
     */
    private List<FoodDetail> getFoodsByTag(String filter) {
        List<FoodDetail> fastFoodList = new ArrayList<>();
        if (foodDetails != null) {
            for (int i = 0; i < foodDetails.size(); i++) {
                FoodDetail foodDetail = foodDetails.get(i);
                if (foodDetail.getTag() != null&&foodDetail.getTag().contains(filter))
                    fastFoodList.add(foodDetail);

            }
        }
        return fastFoodList;
    }

    // True when the given name occurs at least twice in the list
    private boolean hasDuplicateName(List<FoodDetail> foodDetails, String measure, String name) {
        // Each entry is compared by its first non-null source: meal name, then getFatsecretfood
        // name, then custom food name, then plain food name. Because the list usually contains the
        // entry being checked, a count of 2 means one other match. For example, ["Apple", "apple",
        // "Rice"] with "Apple" counts 2 and gives true.
        int nameCount = 0;
        for (int i = 0; i < foodDetails.size(); i++) {
            FoodDetail foodDetail = foodDetails.get(i);
            if (foodDetail.getMeal() != null) {
                if (foodDetail.getMeal().getMealName().toLowerCase().equals(name.toLowerCase())) {
                    ++nameCount;
                }
                // Once two matches are found the result can no longer change, so the scan stops.
                if (nameCount == 2)
                    break;
            } else {
                if (foodDetail.getFatsecretfood() != null) {
                    // This branch compares with plain equals, so "Apple" and "apple" count as
                    // different names, unlike the other branches.
                    if (foodDetail.getFatsecretfood().getFoodName().equals(name)) {
                        ++nameCount;
                    }
                    if (nameCount == 2)
                        break;
                } else {
                    if (foodDetail.getCustomFood() != null) {
                        if (foodDetail.getCustomFood().getCustomfood().toLowerCase().equals(name.toLowerCase())) {
                            ++nameCount;
                        }
                        if (nameCount == 2)
                            break;
                    } else {
                        // An entry with no source at all, including no plain food name, adds
                        // nothing to the count.
                        if (foodDetail.getFood() != null && foodDetail.getFood().toLowerCase().equals(name.toLowerCase())) {
                            ++nameCount;
                        }
                        if (nameCount == 2)
                            break;
                    }
                }
            }
        }
        return nameCount >= 2;
    }

    /**
     * Checks each entry by its first non-null source in this order: meal, SelroBex food, plain
     * food name, custom food, recipe label. All comparisons ignore case. An empty list gives false. The measure
     * argument is unused.
     */
    private boolean containsName(List<FoodDetail> foodDetails, String measure, String name) {
        for (int i = 0; i < foodDetails.size(); i++) {
            FoodDetail foodDetail = foodDetails.get(i);
            if (foodDetail.getMeal() != null) {
                if (foodDetail.getMeal().getMealName().toLowerCase().equals(name.toLowerCase())) {
                    return true;
                }
            } else {
                if (foodDetail.getFatsecretfood() != null) {
                    if (foodDetail.getFatsecretfood().getFoodName().toLowerCase().equals(name.toLowerCase())) {
                        return true;
                    }
                } else {
                    // Plain food is checked before custom food here, the reverse of
                    // hasDuplicateName. An entry with both is matched only by its food name.
                    if (foodDetail.getFood() != null) {
                        if (foodDetail.getFood().toLowerCase().equals(name.toLowerCase())) {
                            return true;
                        }
                    } else if (foodDetail.getCustomFood() != null && foodDetail.getCustomFood().getCustomfood().toLowerCase().equals(name.toLowerCase())) {
                        return true;
                    } else if (foodDetail.getHits() != null && foodDetail.getHits().getRecipe().getLabel().toLowerCase().equals(name.toLowerCase())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    // True when the recipe label occurs at least twice in the list
    private boolean hasDuplicateRecipe(List<FoodDetail> foodDetails, String idOfAnyFood) {
        // Only entries with a recipe hit are counted, and labels are compared exactly, including
        // case. Counting stops at two, as in hasDuplicateName.
        int count = 0;
        for (int i = 0; i < foodDetails.size(); i++) {
            FoodDetail foodDetail = foodDetails.get(i);

            if (foodDetail.getHits() != null) {
                if (foodDetail.getHits().getRecipe().getLabel().equals(idOfAnyFood)) {
                    ++count;
                }
                if (count == 2)
                    break;
            }
        }
        return count >= 2;
    }

    /**
     * Reuses and retargets the host activity's own intent object, so every extra that launched the
     * host, such as is_meal and selected_day, is forwarded along with type_of_recipe "Food".
     */
    private void onAddCustomFoodClicked(View view) {
        Intent intent = getActivity().getIntent();
        intent.setClass(getActivity(), AddCustomFoodActivity.class);
        intent.putExtra("type_of_recipe", "Food");
        startActivity(intent);
    }

    private List<FoodDetail> sortAlphabetically(List<FoodDetail> foodDetails) {
        // Works in two passes. First, the lower-cased names go into a TreeSet, which gives them
        // sorted and distinct. Then, for each name, the first entry in foodDetails with that name
        // is picked. Example: ["rice", "Apple", "apple"] gives the set {apple, rice} and the
        // result [Apple, rice]. Entries that have no getFatsecretfood name, plain food or recipe
        // label are left out.
        Set<String> stringSet = new TreeSet<String>();
        List<FoodDetail> sortedFoods = new ArrayList<>();

        for (int i = 0; i < foodDetails.size(); i++) {
            FoodDetail foodDetail = foodDetails.get(i);
            if (foodDetail.getFatsecretfood() != null) {
                stringSet.add(foodDetail.getFatsecretfood().getFoodName().toLowerCase());
            } else {
                if (foodDetail.getFood() != null) {
                    stringSet.add(foodDetail.getFood().toLowerCase());
                } else {
                    if (foodDetail.getHits() != null) {
                        Hits hits = foodDetail.getHits();
                        if (hits.getRecipe() != null) {
                            stringSet.add(hits.getRecipe().label.toLowerCase());
                        }
                    }
                }
            }
        }
        // The TreeSet iterates in natural String order, so this list is already alphabetical.
        List<String> foodNames = new ArrayList<>(stringSet);

        for (int i = 0; i < foodNames.size(); i++) {
            String name = foodNames.get(i);
            for (int j = 0; j < foodDetails.size(); j++) {
                FoodDetail foodDetail = foodDetails.get(j);
                if (foodDetail.getFatsecretfood() != null) {
                    if (foodDetail.getFatsecretfood().getFoodName().toLowerCase().equals(name)) {
                        sortedFoods.add(foodDetail);
                        // The break keeps only the first entry for each name, so case variants
                        // collapse into one.
                        break;
                    }
                } else {
                    if (foodDetail.getFood() != null) {
                        if (foodDetail.getFood().toLowerCase().equals(name)) {
                            sortedFoods.add(foodDetail);
                            break;
                        }
                    } else {
                        if (foodDetail.getHits() != null) {
                            if (foodDetail.getHits().getRecipe().label.toLowerCase().equals(name)) {
                                sortedFoods.add(foodDetail);
                                break;
                            }
                        }
                    }
                }
            }
        }

        return sortedFoods;
    }

    // Keeps one entry for every food that was tracked at least twice
    private List<FoodDetail> removeDuplicates(List<FoodDetail> foodDetailList) {


        // Starts a fresh list and assigns it to the field as it fills, so containsName below
        // checks against the entries kept so far. That is what keeps only the first occurrence of
        // each name. Example: [Apple, Rice, apple], all with a uri. Apple has a duplicate and is
        // kept, Rice has a count of 1 and is dropped, and apple is a duplicate but "Apple" is
        // already kept, so it is skipped, giving [Apple]. The method runs on an io thread started
        // by showFoodDetails.
        this.foodDetails = new ArrayList<>();
        for (int i = 0; i < foodDetailList.size(); i++) {
            FoodDetail foodDetail = foodDetailList.get(i);
            if (foodDetail != null) {
                // Entries that carry a meal are skipped here, so meals never reach the result.
                if (foodDetail.getMeal() == null) {
                    // Drops hits without a recipe, because the recipe branch below reads the
                    // recipe's label.
                    if (foodDetail.getHits() == null || foodDetail.getHits().getRecipe() != null) {

                        if (foodDetail.getUri() != null || foodDetail.getCustomFood() != null || foodDetail.getFatsecretfood() != null || foodDetail.getMeal() != null) {
                            String name = null;
                            boolean isDuplicate = false;
                            if (foodDetail.getMeal() != null) {
                                name = foodDetail.getMeal().getMealName();
                                isDuplicate = hasDuplicateName(foodDetailList, foodDetail.getMeasure(), foodDetail.getMeal().getMealName());
                            } else {
                                if (foodDetail.getFatsecretfood() != null) {
                                    name = foodDetail.getFatsecretfood().getFoodName();
                                    isDuplicate = hasDuplicateName(foodDetailList, foodDetail.getMeasure(), foodDetail.getFatsecretfood().getFoodName());
                                } else {
                                    // Reaching the else branch means getCustomFood() alone
                                    // satisfied the check above, so it is non-null.
                                    if (foodDetail.getUri() != null) {
                                        name = foodDetail.getFood();
                                        isDuplicate = hasDuplicateName(foodDetailList, foodDetail.getMeasure(), foodDetail.getFood());
                                    } else {
                                        name = foodDetail.getCustomFood().getCustomfood();
                                        isDuplicate = hasDuplicateName(foodDetailList, foodDetail.getMeasure(), foodDetail.getCustomFood().getCustomfood());
                                    }
                                }
                            }

                            // An entry is kept only if its name recurs in the input and no entry
                            // with that name has been kept yet. containsName ignores case.
                            if (isDuplicate) {
                                if (!containsName(foodDetails, foodDetail.getMeasure(), name)) {
                                    if (isMealMode) {
                                        if (foodDetail.getMeal() == null) {
                                            this.foodDetails.add(foodDetail);
                                        }
                                    } else this.foodDetails.add(foodDetail);
                                }
                            }
                        } else {
                            // Recipe-only entries are deduplicated by label using exact matching
                            // for the count and case-insensitive matching for the already-kept
                            // check.
                            if (foodDetail.getHits() != null) {

                                if (hasDuplicateRecipe(foodDetailList, foodDetail.getHits().getRecipe().getLabel())
                                        && !containsName(foodDetails, foodDetail.getMeasure(), foodDetail.getHits().getRecipe().getLabel())) {
                                    this.foodDetails.add(foodDetail);
                                }
                            }
                        }
                    }
                }
            }
        }

        return this.foodDetails;

    }

    /**
     * Each call replaces the adapter and its scroll listener; the earlier listener is removed from
     * the RecyclerView. The adapter starts empty and receives the first page below.
     * Click positions index into the foodDetails argument. That matches the adapter only because
     * newList is always a prefix of it.
     */
    private void showFoods(final List<FoodDetail> foodDetails) {
        // Results can arrive from background work after the fragment has detached. Touching views
        // or the activity then would fail.
        if (!isAdded() || getActivity() == null) {
            return;
        }

        // This is the adapter's backing list. The scroll listener appends pages to it and then
        // notifies the adapter of the inserted range.
        final List<FoodDetail> newList = new ArrayList<>();
        adapter = new RecentFoodAdapter(newList);
        adapter.initContext(getActivity());
        recyclerView.setAdapter(adapter);
        // Runs before a new listener is added further down, so at most one pager is attached at a
        // time.
        if (scrollListener != null) {
            recyclerView.removeOnScrollListener(scrollListener);
        }

        if (foodDetails != null && foodDetails.size() > 0) {
            if (foodDetails.size() > 0) {
                recyclerView.setVisibility(View.VISIBLE);
                recentLabel.setVisibility(View.GONE);
                placeHolderLayout.setVisibility(View.GONE);
            } else {
                recentLabel.setVisibility(View.GONE);
                placeHolderLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
            // The first page holds min(10, size) items. For example, 23 foods show 10 at first.
            if (foodDetails.size() > 10) {
                visibleItemCount = 10;
            } else {
                visibleItemCount = foodDetails.size();
            }
            newList.addAll(foodDetails.subList(0, visibleItemCount));

            adapter.notifyDataSetChanged();

            adapter.setItemListener(new FoodItemClickListener() {
                @Override
                public void onQuickAdd(FoodDetail foodDetail) {
                    // Quick add records the entry through FoodTracker using both presenters, then
                    // confirms with a toast.
                    FoodTracker.track(foodDetail, getActivity(), foodDetailPresenter, dietPresenter);
                    Toast.makeText(getActivity(), "Food Tracked", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onItemClick(View view, int position, ImageView imageView) {
                    // Entries are routed in this order: recipe hit, meal, getFatsecretfood, then
                    // plain food. Each branch bundles the entry and retargets the host's own
                    // intent, so the host's extras travel to the next screen.
                    if (foodDetails.get(position).getHits() != null) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("food_from_saved", true);
                        bundle.putSerializable("recipe", foodDetails.get(position).getHits().getRecipe());
                        bundle.putSerializable("hits", foodDetails.get(position).getHits());
                        if (getActivity() != null && getActivity().getIntent() != null) {
                            Intent intent = getActivity().getIntent();
                            // Entries with getNewdata() set open the newer recipe screen, and the
                            // rest open the older one.
                            if (foodDetails.get(position).getNewdata() != null) {
                                intent.setClass(requireContext(), RecipeDetailNewActivity.class);
                            } else {
                                intent.setClass(requireContext(), RecipeDetailActivity.class);
                            }

                            intent.putExtras(bundle);
                            intent.putExtra("is_food_viewed", false);
                            FrequentFoodsFragment.this.startActivity(intent);
                        }
                    } else if (foodDetails.get(position).getMeal() != null) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("hints", null);
                        bundle.putBoolean("food_from_saved", true);
                        bundle.putString("food_name", foodDetails.get(position).getFood());
                        bundle.putSerializable("food_detail", foodDetails.get(position));
                        if (getActivity() != null && getActivity().getIntent() != null) {
                            Intent intent = getActivity().getIntent();
                            if (intent.getStringExtra("selected_day") != null) {
                                intent.setClass(getActivity(), ReviewMealActivity.class);
                            } else {
                                intent.setClass(getActivity(), ReviewMealActivity.class);
                            }
                            intent.putExtras(bundle);
                            FrequentFoodsFragment.this.startActivity(intent);
                        }

                    } else if (foodDetails.get(position).getFatsecretfood() != null) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("hints", null);
                        bundle.putBoolean("food_from_saved", true);
                        bundle.putString("food_name", foodDetails.get(position).getFood());
                        bundle.putSerializable("food_detail", foodDetails.get(position));
                        if (getActivity() != null && getActivity().getIntent() != null) {
                            Intent intent = getActivity().getIntent();
                            // With is_meal set, the entry goes into a meal. Otherwise the
                            // is_fresh_user_for_fat_secret preference is consulted only when
                            // selected_day is present. Without selected_day this handler always
                            // opens AddFoodWithFatSeretAPIActivity, unlike the fragment-level
                            // onItemClick.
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
                                    intent.setClass(getActivity(), AddFoodWithFatSeretAPIActivity.class);
                                }
                            }
                            intent.putExtras(bundle);
                            FrequentFoodsFragment.this.startActivity(intent);
                        }
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("hints", null);
                        bundle.putBoolean("food_from_saved", true);
                        bundle.putString("food_name", foodDetails.get(position).getFood());
                        bundle.putSerializable("food_detail", foodDetails.get(position));
                        if (getActivity() != null && getActivity().getIntent() != null) {
                            Intent intent = getActivity().getIntent();
                            // Plain foods open the meal screen when is_meal is set. Otherwise they
                            // open the diet screen when a selected_day is present, and the general
                            // detail screen if not.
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
                            FrequentFoodsFragment.this.startActivity(intent);
                        }
                    }
                }
            });

            // Custom foods use a separate callback. The position again indexes this method's
            // foodDetails argument, and the entry at it must have a custom food.
            adapter.setCustomFoodListener(new CustomFoodClickListener() {
                @Override
                public void onCustomFoodClick(View view, int position, ImageView imageView) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("hints", null);
                    bundle.putBoolean("food_from_saved", true);
                    bundle.putString("food_name", foodDetails.get(position).getCustomFood().getCustomfood());
                    bundle.putSerializable("custom_food", foodDetails.get(position).getCustomFood());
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
                        FrequentFoodsFragment.this.startActivity(intent);
                    }
                }
            });

            recyclerView.setAdapter(adapter);

            // Loads the next page of up to 10 items when the end of the list is reached
            recyclerView.addOnScrollListener(scrollListener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // Upward scrolls never load more items.
                    if (dy > 0) //check for scroll down
                    {
                        childCount = layoutManager.getChildCount();
                        totalItemCount = layoutManager.getItemCount();
                        firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                        // The check is true when the last loaded item is on screen. For example,
                        // with 10 loaded, the first visible item at 4 and 6 children, 4 + 6 >= 10,
                        // so a page loads.
                        if ((childCount + firstVisibleItem) >= totalItemCount) {
                            // A full page of 10 is added only while strictly more than 10 items
                            // remain. Example with 23 items: at 10 loaded, 20 < 23 adds items
                            // 10–19. At 20 loaded, 30 < 23 fails and the remaining 3 are added.
                            // With exactly 20 items, the second page goes through the else branch
                            // instead.
                            if ((newList.size() + 10) < foodDetails.size())
                            {
                                final int start = newList.size();
                                List<FoodDetail> foodDetailList = new ArrayList<>();
                                foodDetailList.addAll(foodDetails.subList(newList.size(), newList.size() + 10));
                                newList.addAll(foodDetailList);

                                // The insert notification is posted to run after this scroll
                                // callback returns, because RecyclerView rejects adapter changes
                                // while it is scrolling. The recycled view pool is cleared before
                                // the insert.
                                recyclerView.post(new Runnable() {
                                    public void run() {
                                        recyclerView.getRecycledViewPool().clear();
                                        adapter.notifyItemRangeInserted(start, foodDetailList.size());
                                    }
                                });

                            } else {
                                System.out.println("new list size " + newList.size());
                                // Once every item is loaded, further scrolling adds nothing.
                                if (newList.size() != foodDetails.size()) {
                                    final int start = newList.size();
                                    newList.addAll(foodDetails.subList(newList.size(), foodDetails.size()));

                                    recyclerView.post(new Runnable() {
                                        public void run() {
                                            recyclerView.getRecycledViewPool().clear();
                                            adapter.notifyItemRangeInserted(start, foodDetails.size() - start);
                                        }
                                    });
                                }
                            }

                        }
                    }
                }
            });

        } else {
            // A null or empty list shows the placeholder. recentLabel is left as setFilter set it.
            placeHolderLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showFoodDetails(final List<FoodDetail> foodDetails) {
        // Only the first delivery is processed. The field is set before the background work
        // starts, so later calls return at once even while dedup is still running.
        if (this.foodDetails == null) {
            this.foodDetails = foodDetails;
            Observable.fromCallable(new Callable<List<FoodDetail>>() {
                @Override
                public List<FoodDetail> call() throws Exception {
                    return removeDuplicates(foodDetails);
                }
            }).observeOn(mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<List<FoodDetail>>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(List<FoodDetail> foodDetails) {
                    if (!isAdded() || getActivity() == null) {
                        return;
                    }
                    FrequentFoodsFragment.this.foodDetails = foodDetails;
                    // The HashSet pass removes entries that are equal under FoodDetail.equals. The
                    // resulting list follows the set's iteration order, not the input order.
                    Set<FoodDetail> set = new HashSet<>(FrequentFoodsFragment.this.foodDetails);
                    FrequentFoodsFragment.this.foodDetails.clear();
                    FrequentFoodsFragment.this.foodDetails.addAll(set);


                    if (getActivity() != null && getActivity().getIntent() != null) {
                        // The "tag" extra takes precedence over "diet_tag".
                        String tag = getActivity().getIntent().getStringExtra("tag");
                        if (tag == null) {
                            tag = getActivity().getIntent().getStringExtra("diet_tag");
                        }

                        // Without a "tag" or "diet_tag" extra, the current filter ("All" at
                        // first) is applied.
                        if (tag == null) {
                            tag = selectedFilter;
                        }

                        // The checks are independent. A tag naming several meals calls setFilter
                        // once per match, and selectedFilter ends as the last one; for example,
                        // "Lunch,Dinner" leaves "Dinner". Each call starts its own background
                        // filter.
                        if (tag.contains("Breakfast")) {
                            selectedFilter = "Breakfast";
                            setFilter(selectedFilter);
                        }

                        if (tag.contains("Lunch")) {
                            selectedFilter = "Lunch";
                            setFilter(selectedFilter);
                        }

                        if (tag.contains("Snacs")) {
                            selectedFilter = "Snacs";
                            setFilter(selectedFilter);
                        }

                        if (tag.contains("Dinner")) {
                            selectedFilter = "Dinner";
                            setFilter(selectedFilter);
                        }

                        // A tag of "All" or "A-Z" reapplies the current selectedFilter rather than
                        // the tag itself. So an "A-Z" extra shows the "All" list while
                        // selectedFilter is still "All".
                        if (tag.contains("All") || tag.contains("A-Z")) {
                            setFilter(selectedFilter);
                        }
                    }

                }


            });
        }
    }

    @Override
    public void showCustomFoods(List<CustomFood> customFoods) {
        // The list must be non-null, since size() is called on it. A non-empty list hides the
        // placeholder, and an empty one leaves it as it was.
        this.customFoods = customFoods;

        if (customFoods.size() > 0) {
            placeHolderLayout.setVisibility(View.GONE);
        }

        SuggestionFoodAdapter suggestionFoodAdapter = new SuggestionFoodAdapter(getActivity(), this.customFoods, false);

        suggestionFoodAdapter.setClickListener(this);
    }

    @Override
    public void onItemClick(final View view, final int position, final ImageView imageView) {
        if (foodDetails.get(position).getHits() != null) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("food_from_saved", true);
            bundle.putSerializable("recipe", foodDetails.get(position).getHits().getRecipe());
            bundle.putSerializable("hits", foodDetails.get(position).getHits());
            if (getActivity() != null && getActivity().getIntent() != null) {
                Intent intent = getActivity().getIntent();
                if (foodDetails.get(position).getNewdata() != null) {
                    intent.setClass(requireContext(), RecipeDetailNewActivity.class);
                } else {
                    intent.setClass(requireContext(), RecipeDetailActivity.class);
                }
                intent.putExtras(bundle);
                intent.putExtra("is_food_viewed", false);
                FrequentFoodsFragment.this.startActivity(intent);
            }
        } else if (foodDetails.get(position).getMeal() != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("hints", null);
            bundle.putBoolean("food_from_saved", true);
            bundle.putString("food_name", foodDetails.get(position).getFood());
            AnalyticsLogger.logEvent("frequent_food_clicked", foodDetails.get(position).getFood().toLowerCase());
            bundle.putSerializable("food_detail", foodDetails.get(position));
            if (getActivity() != null && getActivity().getIntent() != null) {
                Intent intent = getActivity().getIntent();
                if (intent.getStringExtra("selected_day") != null) {
                    intent.setClass(getActivity(), ReviewMealActivity.class);
                } else {
                    intent.setClass(getActivity(), ReviewMealActivity.class);
                }
                intent.putExtras(bundle);
                FrequentFoodsFragment.this.startActivity(intent);
            }

        } else if (foodDetails.get(position).getFatsecretfood() != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("hints", null);
            bundle.putBoolean("food_from_saved", true);
            bundle.putString("food_name", foodDetails.get(position).getFatsecretfood().getFoodName());
            AnalyticsLogger.logEvent("frequent_food_clicked", foodDetails.get(position).getFatsecretfood().getFoodName().toLowerCase());
            bundle.putSerializable("food_detail", foodDetails.get(position));
            if (getActivity() != null && getActivity().getIntent() != null) {
                Intent intent = getActivity().getIntent();
                // Unlike the adapter listener in showFoods, this handler consults the
                // is_fresh_user_for_fat_secret preference whether or not selected_day is present.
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
                FrequentFoodsFragment.this.startActivity(intent);
            }
        } else {
            Bundle bundle = new Bundle();
            bundle.putSerializable("hints", null);
            bundle.putBoolean("food_from_saved", true);
            bundle.putString("food_name", foodDetails.get(position).getFood());
            AnalyticsLogger.logEvent("frequent_food_clicked", foodDetails.get(position).getFood().toLowerCase());
            bundle.putSerializable("food_detail", foodDetails.get(position));
            if (getActivity() != null && getActivity().getIntent() != null) {
                Intent intent = getActivity().getIntent();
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
                FrequentFoodsFragment.this.startActivity(intent);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        // The activity is available after super.onAttach, which ScreenTracker needs.
        super.onAttach(context);
        screenTracker = new ScreenTracker(getActivity(), FrequentFoodsFragment.class.getSimpleName());
        if (screenTracker.canTrack()) {
            screenTracker.startTracking();
        }
    }

    public void setupRecyclerView(RecyclerView pRecyclerView, final Context pContext) {
        // Must run before any showFoods call, because it creates the layoutManager that the scroll
        // pager reads.
        pRecyclerView.setHasFixedSize(false);
        layoutManager = new LinearLayoutManager(pContext);
        pRecyclerView.setLayoutManager(layoutManager);

        // Divider decoration that draws nothing
        pRecyclerView.addItemDecoration(new DividerItemDecoration(pContext, DividerItemDecoration.VERTICAL) {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            }
        });

        pRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Options-menu callbacks are enabled, and onPrepareOptionsMenu below leaves the menu
        // unchanged.
        setHasOptionsMenu(true);
        AppInitializer.initialize(getActivity());
    }

    public void setFilter(String filter) {
        // The list is hidden first. showFoods makes it visible again only for a non-empty result,
        // so an empty tag match shows the placeholder.
        recyclerView.setVisibility(View.GONE);

        this.selectedFilter = filter;
        // The "Snacs" key is displayed as "Snacks Frequent". Any other filter is shown as
        // "<filter> Frequent".
        if (filter.equals("Snacs")) {
            recentLabel.setText("Snacks Frequent");
        } else {
            recentLabel.setText(filter + " Frequent");
        }

        if (foodDetails != null && foodDetails.size() > 0) {
            // Tag filters and A-Z run on an io thread and render on the main thread, while "All"
            // renders at once. Any other filter value leaves the list hidden and renders nothing.
            if (filter.equals("Breakfast") || filter.equals("Lunch") || filter.equals("Snacs") || filter.equals("Dinner")) {
                Observable.fromCallable(new Callable<List<FoodDetail>>() {
                    @Override
                    public List<FoodDetail> call() throws Exception {
                        return getFoodsByTag(filter);
                    }
                }).observeOn(mainThread()).subscribeOn(Schedulers.io()).subscribe(new Action1<List<FoodDetail>>() {
                    @Override
                    public void call(List<FoodDetail> foodDetails) {
                        if (!isAdded() || getActivity() == null) {
                            return;
                        }

                        FrequentFoodsFragment.this.showFoods(foodDetails);
                    }

                });
            } else {
                if (filter.equals("All")) {
                    FrequentFoodsFragment.this.showFoods(foodDetails);
                } else {
                    if (filter.equals("A-Z")) {
                        Observable.fromCallable(new Callable<List<FoodDetail>>() {
                            @Override
                            public List<FoodDetail> call() throws Exception {
                                return sortAlphabetically(foodDetails);
                            }
                        }).observeOn(mainThread()).subscribeOn(Schedulers.io()).subscribe(new Action1<List<FoodDetail>>() {
                            @Override
                            public void call(List<FoodDetail> foodDetails) {
                                if (!isAdded() || getActivity() == null) {
                                    return;
                                }
                                FrequentFoodsFragment.this.showFoods(foodDetails);
                            }
                        });
                    }
                }
            }
        } else {
            // With no deduped data yet, or an empty result, the placeholder is shown whatever the
            // filter.
            placeHolderLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentActivity fragmentActivity = requireActivity();
        // The theme is applied to the activity before inflation, so the inflated views pick it up.
        fragmentActivity.setTheme(R.style.AppThemeGreen);
        // Inflating with a null parent means the root's layout_* attributes are not applied.
        View root = inflater.inflate(R.layout.frequent_food_fragment, null);

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, getClass().getSimpleName());
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, getClass().getSimpleName());
        // A screen_view analytics event is logged each time the view is created, not only once per
        // fragment.
        FirebaseAnalytics.getInstance(requireActivity()).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);

        recyclerView = root.findViewById(R.id.saved_food_recyclerview);
        placeHolderLayout = root.findViewById(R.id.place_holder_layout);
        recentLabel = root.findViewById(R.id.recent_label);
        addFoodPlaceHolder = root.findViewById(R.id.add_food_place_holder);

        addFoodPlaceHolder.setText("No data found related to selected type.");

        // The views, layout manager and placeholder text are all ready before the presenter is
        // asked for data below. Its results may reach setFilter and showFoods, which use them.
        setupRecyclerView(recyclerView, requireActivity());

        frequentFoodsPresenter.setView(this);

        isMealMode = getActivity().getIntent().getBooleanExtra("is_meal", false);

        root.findViewById(R.id.add_custom_food).setOnClickListener(view -> onAddCustomFoodClicked(view));

        // Called last, after isMealMode and the views are set, because removeDuplicates and
        // setFilter depend on both.
        frequentFoodsPresenter.observeFoodDetails(this);

        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Tracking started in onAttach is stopped here, when the view is destroyed, under the same
        // canTrack check.
        if (screenTracker.canTrack()) {
            screenTracker.stopTracking();
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {

    }

    @Override
    public void onQuickAdd(FoodDetail foodDetail) {

    }

    @Override
    public void onCustomFoodClick(View view, int position, ImageView imageView) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("hints", null);
        bundle.putBoolean("food_from_saved", true);
        bundle.putString("food_name", foodDetails.get(position).getCustomFood().getCustomfood());
        bundle.putSerializable("custom_food", foodDetails.get(position).getCustomFood());
        AnalyticsLogger.logEvent("frequent_food_clicked", foodDetails.get(position).getCustomFood().getCustomfood().toLowerCase());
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
            FrequentFoodsFragment.this.startActivity(intent);
        }
    }
}
