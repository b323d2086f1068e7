/*
 * Lists the user's saved meals and lets the user open, edit, delete or create one. The injected
 * MealListPresenter drives the screen: onCreateView attaches this fragment as its view, onResume
 * asks it to load meals, and results arrive through showMeals, which builds a fresh adapter each
 * time. A long press opens a confirmation dialog that calls removeMeal, and onMealRemoved shows a
 * message and loads again so the list reflects the deletion. The injected fields must be set
 * before onCreateView, which uses them at once.
 */
package com.jalrorex.healthydiet.fragments;

import adapters2.MealListAdapter2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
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

import analytics.AnalyticsLogger;
import analytics.AppInitializer;
import analytics.DialogHelper;

public class MyMealsFragment extends Fragment implements AppInjectorMarker, MealListPresenter.MealListView {

    private View rootView;
    /**
     * javax.inject field injection needs non-private fields, hence public; this helper shows the
     * deletion message inside the root layout set in onCreateView.
     */
    @Inject
    public DialogHelper analyticsHelper;

    @Inject
    public LoadingHelper dataHelper;

    @Inject
    public MealListPresenter mealsPresenter;
    private RecyclerView mealsRecyclerView;

    /**
     * The meal is captured when the dialog opens; only the got_it button is wired, and it removes
     * the meal by its integer key before closing the dialog.
     */
    private void showDeleteDialog(Meal meal) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View deleteDialog = LayoutInflater.from(getContext()).inflate(R.layout.delete_meal_dialog, null);
        builder.setView(deleteDialog);
        final AlertDialog dialog = builder.create();
        deleteDialog.findViewById(R.id.got_it).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int key = meal.key;
                mealsPresenter.removeMeal(key);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onMealRemoved() {
        analyticsHelper.showMessage("Meal Deleted", "Ok");
        mealsPresenter.loadMeals(this);
    }

    @Override
    public void onResume() {
        // Reloads on every resume so changes made in CreateMealActivity or ReviewMealActivity
        // appear on return; attachView has already run in onCreateView by this point.
        super.onResume();
        mealsPresenter.loadMeals(this);
        rootView.requestLayout();
        rootView.requestFocus();
    }

    public void setupRecycler(RecyclerView recyclerView, Context context) {
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The empty onDraw draws no line, but DividerItemDecoration's getItemOffsets still
        // reserves the divider drawable's height below each item, so spacing between meals
        // remains.
        recyclerView.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.VERTICAL) {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                // No divider is drawn
            }
        });
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public void showMeals(List<Meal> meals) {
        // Presenter results can arrive after the fragment has left its activity; touching views
        // then would fail, so the result is dropped.
        if (!isAdded() || getActivity() == null) {
            return;
        }
        // An empty or null list shows the placeholder and hides the recycler. The recycler is
        // made visible again when the next load has items.
        if (meals != null && meals.size() > 0) {
            rootView.findViewById(R.id.heading_label).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.place_holder_layout).setVisibility(View.GONE);
            mealsRecyclerView.setVisibility(View.VISIBLE);
            // The click handlers below index into the same meals list given to this adapter, so a
            // position maps to the meal shown at it.
            MealListAdapter2 adapter = new MealListAdapter2(getActivity(), meals);
            adapter.setOnMealClickListener(new MealListAdapter2.MealClickListener() {
                @Override
                public void onMealClick(int position) {
                    AnalyticsLogger.logEvent("my_meals_food_clicked", "");
                    if (getActivity() != null && getActivity().getIntent() != null) {
                        // Reuses the host activity's own intent, retargeted at ReviewMealActivity,
                        // so any extras it already carries travel along with the new "meal" extra.
                        final Intent intent = getActivity().getIntent();
                        intent.setClass(getActivity(), ReviewMealActivity.class);
                        intent.putExtra("meal", meals.get(position));
                        startActivity(intent);
                    }
                }
            });
            adapter.setOnMealLongClickListener(new MealListAdapter2.MealLongClickListener() {
                @Override
                public void onMealLongClick(int position) {
                    Meal meal = meals.get(position);
                    showDeleteDialog(meal);
                }
            });

            adapter.setOnMealEditListener(new MealListAdapter2.MealEditListener() {
                @Override
                public void onMealEdit(int position) {
                    Meal meal = meals.get(position);
                    // A fresh intent, so only the meal and the is_for_edit flag reach
                    // CreateMealActivity.
                    Intent intent = new Intent(getActivity(),CreateMealActivity.class);
                    intent.putExtra("meal",meal);
                    intent.putExtra("is_for_edit",true);
                    startActivity(intent);
                }
            });

            mealsRecyclerView.setAdapter(adapter);

        } else {
            mealsRecyclerView.setVisibility(View.GONE);
            rootView.findViewById(R.id.place_holder_layout).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppInitializer.initialize(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.my_meals_fragment, null);
        CoordinatorLayout mainContent = rootView.findViewById(R.id.main_content);
        analyticsHelper.setRootLayout(mainContent);
        mealsPresenter.attachView(this);
        mealsRecyclerView = rootView.findViewById(R.id.my_meals_recycler_view);
        setupRecycler(mealsRecyclerView, requireActivity());
        final Bundle bundle = new Bundle();
        // Both keys take the simple class name, labelling this fragment's screen_view event.
        bundle.putString("screen_name", this.getClass().getSimpleName());
        bundle.putString("screen_class", this.getClass().getSimpleName());
        FirebaseAnalytics.getInstance(requireActivity()).logEvent("screen_view", bundle);

        rootView.findViewById(R.id.add_food_for_meal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsLogger.logEvent("my_meal_create_new_clicked","");
                if (getActivity() != null && getActivity().getIntent() != null) {
                    // The host intent is reused, so an earlier "meal" extra is overwritten with
                    // null; the cast picks the Serializable overload of putExtra, since a bare
                    // null would match several overloads.
                    final Intent intent = getActivity().getIntent();
                    intent.putExtra("meal",(Serializable) null);
                    intent.putExtra("is_recipe",false);
                    intent.setClass(getActivity(), CreateMealActivity.class);
                    // With NEW_TASK and CLEAR_TOP set and the host activity finished right after,
                    // CreateMealActivity replaces this screen instead of stacking on top of it.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    getActivity().finish();
                }
            }
        });
        return rootView;

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

}
