/*
 * Lists the user's saved recipes: a tap opens one for review, a long press deletes one after
 * confirmation, and a button starts a new recipe. onCreate injects the presenter and helpers, and
 * onCreateView relies on them to bind the dialog container, log a screen view, attach this view to
 * the presenter and set up the list. Each onResume asks the presenter for cached meals. The
 * showMeals callback then builds a fresh adapter or shows the placeholder. After a removal,
 * onMealRemoved shows a message and asks for the meals again.
 */
package com.jalrorex.healthydiet.fragments;

import adapters2.MealListAdapter2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.activities.CreateMealActivity;
import com.jalrorex.healthydiet.activities.ReviewMealActivity;
import com.jalrorex.healthydiet.model.meal.Meal;
import com.jalrorex.healthydiet.presentar.MealListPresenter;
import com.jalrorex.healthydiet.utils.LoadingHelper;

import app.di.AppInjectorMarker;

import java.io.Serializable;
import java.util.List;

import javax.inject.Inject;

import analytics.AppInitializer;
import analytics.DialogHelper;

public class MyRecipesFragment extends Fragment implements AppInjectorMarker, MealListPresenter.MealListView {

    /**
     * Set by AppInitializer.inject in onCreate; onCreateView and onResume call it, so injection
     * must have run before either.
     */
    @Inject
    public MealListPresenter presenter;
    @Inject
    public LoadingHelper preferenceHelper;

    private RecyclerView recyclerView;
    /**
     * Kept from onCreateView so showMeals can switch the placeholder and heading views long after
     * inflation.
     */
    private View rootView;

    @Inject
    public DialogHelper dialogHelper;

    @Override
    public void onMealRemoved() {
        // dialogHelper shows the message inside the CoordinatorLayout given to it in onCreateView.
        dialogHelper.showMessage("Meal Deleted", "Ok");
        // Reloading makes the presenter deliver a fresh list to showMeals, so the deleted recipe
        // disappears from the screen.
        presenter.loadMeals(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recipes are reloaded on every resume, so a recipe saved meanwhile shows.
        presenter.loadCachedMeals(this);
    }

    public void setupRecyclerView(RecyclerView recyclerView, Context context) {
        // Not fixed size, because the number of recipes changes with each reload and delete.
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new androidx.recyclerview.widget.DividerItemDecoration(context,
                LinearLayoutManager.VERTICAL) {
            // Left empty so the decoration draws nothing
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            }
        });

        recyclerView.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
    }

    @Override
    public void showMeals(List<Meal> meals) {
        // The presenter can answer after the fragment has been detached; without an activity the
        // adapter and intents below cannot be built.
        if (!isAdded() || getActivity() == null) {
            return;
        }
        // A null or empty list hides the recycler and shows the placeholder layout instead.
        if (meals != null && meals.size() > 0) {
            rootView.findViewById(R.id.place_holder_layout).setVisibility(View.GONE);
            rootView.findViewById(R.id.heading_label_recipes).setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            // A new adapter is built on every delivery, so listeners always index the list passed
            // to this call.
            MealListAdapter2 mealListAdapter = new MealListAdapter2(getActivity(), meals);
            mealListAdapter.useServings();
            mealListAdapter.setOnMealClickListener(new MealListAdapter2.MealClickListener() {
                @Override
                public void onMealClick(int position) {
                    // The host activity's own intent is reused with a new target class, so extras
                    // already on it are passed to ReviewMealActivity along with the meal.
                    if (getActivity() != null && getActivity().getIntent() != null){
                        Intent intent = getActivity().getIntent();
                        intent.setClass(getActivity(), ReviewMealActivity.class);
                        // position indexes the captured meals list, the same list the adapter was
                        // built from.
                        intent.putExtra("meal", meals.get(position));
                        startActivity(intent);
                    }
                }
            });
            mealListAdapter.setOnMealLongClickListener(new MealListAdapter2.MealLongClickListener() {
                @Override
                public void onMealLongClick(int position) {
                    dialogHelper.showConfirmDialog("Do you want to delete this recipe?", "Yes",
                            new DialogHelper.DialogCallback() {
                                @Override
                                public void onAction() {
                                    // The key is read only when the user confirms, and it tells
                                    // the presenter which stored meal to remove.
                                    int key = meals.get(position).key;
                                    presenter.removeMeal(key);
                                }
                            });
                }
            });
            recyclerView.setAdapter(mealListAdapter);
        } else {
            recyclerView.setVisibility(View.GONE);
            rootView.findViewById(R.id.place_holder_layout).setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs here, before onCreateView, because onCreateView uses dialogHelper and
        // presenter at once.
        AppInitializer.inject(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_recipe_fragment,
                null);
        this.rootView = view;
        CoordinatorLayout mainLayout = view.findViewById(R.id.main_content);
        // The dialog helper needs this container before any message or confirmation dialog can be
        // shown.
        dialogHelper.setContainer(mainLayout);

        Bundle params = new Bundle();
        // The class's simple name is logged as both screen name and screen class for the Firebase
        // screen_view event.
        params.putString(FirebaseAnalytics.Param.SCREEN_NAME, getClass().getSimpleName());
        params.putString(FirebaseAnalytics.Param.SCREEN_CLASS, getClass().getSimpleName());

        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(requireActivity());
        analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params);

        // The view is attached here, before onResume requests meals, so the presenter has a view
        // to call back.
        presenter.attachView(this);

        recyclerView = view.findViewById(R.id.my_meals_recycler_view);
        setupRecyclerView(recyclerView, requireActivity());

        view.findViewById(R.id.add_food_for_meal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getActivity() != null && getActivity().getIntent() != null){
                    Intent intent = getActivity().getIntent();
                    // A null meal overwrites any meal extra left on the reused intent, so
                    // CreateMealActivity starts empty, while is_recipe marks the new entry as a
                    // recipe.
                    intent.putExtra("meal", (Serializable) null);
                    intent.putExtra("is_recipe", true);
                    intent.setClass(getActivity(),
                            CreateMealActivity.class);
                    // The new screen is started with NEW_TASK and CLEAR_TOP, and the host activity
                    // is then finished, so back does not return to this list.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    getActivity().finish();
                }
            }
        });
        return view;
    }

}
