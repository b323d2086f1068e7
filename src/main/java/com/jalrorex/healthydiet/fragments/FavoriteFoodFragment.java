/*
 * Lists the user's saved foods and custom foods in two vertical lists and routes taps to detail or
 * add-to-meal screens. On view creation it registers itself with the injected FoodListPresenter,
 * shows the loader and starts observing, after which the presenter calls back showFoodDetails and
 * showCustomFoods. filterUniqueFoods deduplicates the saved foods, which are kept in savedFoods
 * and bound through RecentFoodAdapter2, while custom foods go to SuggestionFoodAdapter; click
 * positions index into those same lists. Navigation reuses the host activity's Intent, so flags it
 * was launched with, such as is_meal and selected_day, choose the target screen and travel on to
 * it.
 */
package com.jalrorex.healthydiet.fragments;

import adapters2.RecentFoodAdapter2;
import adapters2.SuggestionFoodAdapter;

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

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dao.FoodDetailDao;
import app.di.AppInjectorMarker;

import analytics.AppInitializer;
import analytics.CustomFoodClickListener;
import analytics.FoodItemClickListener;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.activities.AddCustomFoodActivity;
import com.jalrorex.healthydiet.activities.AddCustomFoodIntoMealActivity;
import com.jalrorex.healthydiet.activities.AddFoodToMealActivity;
import com.jalrorex.healthydiet.activities.FoodDetailCustomFoodActivity;
import com.jalrorex.healthydiet.activities.FoodDetailForCounterActivity;
import com.jalrorex.healthydiet.activities.FoodDetailForDietActivity;
import com.jalrorex.healthydiet.activities.FoodDetailNewActivity;
import com.jalrorex.healthydiet.activities.RecipeDetailActivity;
import com.jalrorex.healthydiet.activities.RecipeDetailNewActivity;
import com.jalrorex.healthydiet.model.CustomFood;
import com.jalrorex.healthydiet.model.FoodDetail;
import com.jalrorex.healthydiet.presentar.FoodListPresenter;
import com.jalrorex.healthydiet.utils.LoadingHelper;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FavoriteFoodFragment extends Fragment implements AppInjectorMarker, FoodListPresenter.FoodListView<CustomFood>, FoodItemClickListener, CustomFoodClickListener {

    @Inject
    public FoodDetailDao favoriteFoodPresenter;
    /**
     * Deduplicated saved foods bound to the saved-food adapter; onItemClick uses adapter positions
     * as indexes into this list, so it must be the same list the adapter holds.
     */
    private List<FoodDetail> savedFoods;
    private RecyclerView savedFoodRecyclerView;
    private RecyclerView customFoodRecyclerView;
    private List<FoodDetail> foodDetailsBuffer = new ArrayList<>();
    private TextView recentLabel;
    private List<CustomFood> customFoods;
    private LinearLayout placeHolderLayout;
    private List<CustomFood> customFoodBuffer = new ArrayList<>();
    @Inject
    public LoadingHelper loader;
    @Inject
    FoodListPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        AppInitializer.init(getActivity());

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The theme is set before inflating so the inflated views resolve the green theme's
        // attributes.
        requireActivity().setTheme(R.style.AppThemeGreen);
        View rootView = inflater.inflate(R.layout.favorite_food_fragment, null);
        final Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, this.getClass().getSimpleName());
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, this.getClass().getSimpleName());
        FirebaseAnalytics.getInstance(requireActivity()).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
        savedFoodRecyclerView = rootView.findViewById(R.id.saved_food_recyclerview);
        customFoodRecyclerView = rootView.findViewById(R.id.custom_food_recyclerview);
        placeHolderLayout = rootView.findViewById(R.id.place_holder_layout);
        recentLabel = rootView.findViewById(R.id.recent_label);
        setupRecyclerView(savedFoodRecyclerView, requireActivity());
        setupRecyclerView(customFoodRecyclerView, requireActivity());
        // The view is registered before observation starts so the presenter has a target for the
        // callbacks it triggers.
        presenter.setView(this);
        rootView.findViewById(R.id.add_custom_food).setOnClickListener(this::openAddCustomFood);
        // The loader stays up until showFoodDetails delivers a list or an error; the observer and
        // showFoods both call hide.
        loader.show(getActivity());
       presenter.observeFoodDetails(this);
        return rootView;
    }

    /**
     * Reuses and mutates the host activity's own Intent, so its existing extras go on to
     * AddCustomFoodActivity along with type_of_recipe set to Food; does nothing while detached
     * from an activity.
     */
    private void openAddCustomFood(View view) {
        if (getActivity() != null && getActivity().getIntent() != null) {
            Intent intent = getActivity().getIntent();
            intent.setClass(getActivity(), AddCustomFoodActivity.class);
            intent.putExtra("type_of_recipe", "Food");
            startActivity(intent);
        }
    }

    @Override
    public void showFoodDetails(List<FoodDetail> foodDetails) {
         // Observable.just receives the already filtered list: deduplication runs on the calling
         // thread when the argument is evaluated, and only delivery of that single value moves to
         // the main thread, where the views can be touched.
         rx.Observable.just(filterUniqueFoods(foodDetails)).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(new rx.Observer<List<FoodDetail>>() {
                    @Override
                    public void onNext(List<FoodDetail> foodDetails) {
                        loader.hide();
                        savedFoods = foodDetails;
                        FavoriteFoodFragment.this.showFoods(savedFoods);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the loader is dismissed and both lists keep whatever they
                        // showed before.
                        loader.hide();
                    }
                });
    }

    @Override
    public void onQuickAdd(FoodDetail selectedFoodDetail) {
    }

    /**
     * Linear scan for an entry whose recipe label equals the given one; entries without hits are
     * skipped, so a plain food entry never matches a label.
     */
    private boolean hasRecipe(List<FoodDetail> foodDetails, String label) {
        for (int i = 0; i < foodDetails.size(); i++) {
            FoodDetail foodDetail = foodDetails.get(i);
            if (foodDetail.getHits() != null && foodDetail.getHits().getRecipe().getLabel().equals(label)) {
                return true;
            }

        }
        return false;
    }

    /**
     * Linear scan for an entry with the same food name and measure; entries with a null food are
     * skipped. Together with hasRecipe this makes deduplication quadratic in the list size.
     */
    private boolean hasFoodWithMeasure(List<FoodDetail> foodDetails, String measure, String foodName) {
        for (int i = 0; i < foodDetails.size(); i++) {
            FoodDetail foodDetail = foodDetails.get(i);
            if (foodDetail.getFood() != null && foodDetail.getFood().equals(foodName) && foodDetail.getMeasure().equals(measure)) {
                return true;
            }
        }
        return false;
    }

    // Keeps the first entry per food/measure pair and per recipe label.
    private List<FoodDetail> filterUniqueFoods(List<FoodDetail> foodDetails) {
        // Builds the result directly in the savedFoods field, which the helpers scan for earlier
        // matches. Example: [apple/cup with uri, apple/cup with uri, recipe Salad, entry with
        // neither uri nor hits] yields [first apple/cup, Salad], and the last entry is dropped
        // entirely.
        savedFoods = new ArrayList<>();
        for (int i = 0; i < foodDetails.size(); i++) {
            FoodDetail foodDetail = foodDetails.get(i);
            // An entry with a uri counts as a plain food compared by food and measure; without one
            // it is kept only when it carries recipe hits.
            if (foodDetail.getUri() != null) {
                if (!hasFoodWithMeasure(savedFoods, foodDetail.getMeasure(), foodDetail.getFood())) {
                    savedFoods.add(foodDetail);
                }

            } else {
                if (foodDetail.getHits() != null) {
                    if (!hasRecipe(savedFoods, foodDetail.getHits().getRecipe().getLabel())) {
                        savedFoods.add(foodDetail);
                    }

                }
            }

        }
        return savedFoods;

    }

    @Override
    public void onItemClick(View v, int position, ImageView imageView) {
        // Entries with hits are recipes and open a recipe screen with a shared-element transition,
        // picking RecipeDetailNewActivity when newdata is present; the rest are plain foods.
        if (savedFoods.get(position).getHits() != null) {
            final Bundle bundle = new Bundle();
            bundle.putBoolean("food_from_saved", true);
            bundle.putSerializable("recipe", savedFoods.get(position).getHits().getRecipe());
            bundle.putSerializable("hits", savedFoods.get(position).getHits());
            bundle.putString("Image_name", ViewCompat.getTransitionName(imageView));
            if (getActivity() != null && getActivity().getIntent() != null) {
                // getIntent returns the activity's own Intent, so setClass and putExtras change it
                // in place and extras from earlier clicks stay on it.
                Intent intent = getActivity().getIntent();
                if (savedFoods.get(position).getNewdata() != null) {
                    intent.setClass(getContext(), RecipeDetailNewActivity.class);
                } else {
                    intent.setClass(getContext(), RecipeDetailActivity.class);
                }
                intent.putExtras(bundle);
                intent.putExtra("is_food_viewed",false);
                // The image's transition name goes both into Image_name and into the animation so
                // the target screen can match the shared element.
                startActivity(intent, androidx.core.app.ActivityOptionsCompat.makeSceneTransitionAnimation(requireActivity(), imageView, ViewCompat.getTransitionName(imageView)).toBundle());
            }
        } else {

            final Bundle bundle = new Bundle();
            bundle.putSerializable("hints", null);
            bundle.putBoolean("food_from_saved", true);
            bundle.putString("food_name", savedFoods.get(position).getFood());
            bundle.putSerializable("food_detail", savedFoods.get(position));
            if (getActivity() != null && getActivity().getIntent() != null) {
                Intent intent = getActivity().getIntent();
                // Order matters: is_meal wins over selected_day, so a meal flow adds the food to
                // the meal even when a day is also set; with neither flag the general detail
                // screen opens.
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

    @Override
    public void onCustomFoodClick(View v, int position, ImageView imageView) {
        // Mirrors the plain-food branch of onItemClick with custom-food screens: is_meal opens
        // AddCustomFoodIntoMealActivity, else selected_day opens FoodDetailForCounterActivity,
        // else FoodDetailCustomFoodActivity, with the food sent as custom_food and its name as
        // food_name.
        final Bundle bundle = new Bundle();
        bundle.putSerializable("hints", null);
        bundle.putBoolean("food_from_saved", true);
        bundle.putString("food_name", customFoods.get(position).getCustomfood());
        bundle.putSerializable("custom_food", customFoods.get(position));
        if (getActivity() != null && getActivity().getIntent() != null) {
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

    public void setupRecyclerView(final RecyclerView recyclerView, Context context) {
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The decoration's drawing is emptied but its item offsets still apply, so items keep the
        // divider's spacing without a visible line.
        recyclerView.addItemDecoration(new androidx.recyclerview.widget.DividerItemDecoration(context, LinearLayout.VERTICAL) {
            // Divider drawing is suppressed.
            @Override
            public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
            }
        });
        recyclerView.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());

    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void showCustomFoods(List customFoods) {
        // Stored before binding so onCustomFoodClick indexes the same list the adapter shows.
        this.customFoods = customFoods;
        // Only hides the placeholder; an empty list leaves its visibility as showFoods last set
        // it.
        if (customFoods.size() > 0) {
            placeHolderLayout.setVisibility(View.GONE);
        }
        SuggestionFoodAdapter customFoodAdapter = new SuggestionFoodAdapter(getActivity(), this.customFoods, false);
        customFoodAdapter.setClickListener(this);
        customFoodRecyclerView.setAdapter(customFoodAdapter);
    }

    private void showFoods(List<FoodDetail> foodDetails){
        // A non-empty list hides both the recent label and the placeholder; an empty one shows the
        // placeholder again, even if custom foods had hidden it, and leaves the label alone.
        if (foodDetails.size() > 0) {
            recentLabel.setVisibility(View.GONE);
            placeHolderLayout.setVisibility(View.GONE);
        } else {
            placeHolderLayout.setVisibility(View.VISIBLE);
        }
        loader.hide();
        RecentFoodAdapter2 foodAdapter = new RecentFoodAdapter2(foodDetails);
        foodAdapter.init(getActivity());
        foodAdapter.setItemClickListener(this);
        savedFoodRecyclerView.setAdapter(foodAdapter);
    }
}
