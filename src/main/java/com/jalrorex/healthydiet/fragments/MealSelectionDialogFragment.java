/*
 * Animated dialog that lists the user's enabled meals, plus fixed Activities and Weight entries,
 * for one date and sends a tap to the matching screen. newInstance stores the date in the
 * arguments. setupDialog reads the meal list from preferences or defaults, builds parallel title
 * and tag lists and hands them to a four-column grid adapter. A meal tap opens AddFoodNewActivity
 * with a date$tag key, Activities opens AddWorkoutActivity, and Weight pushes
 * NewBodyMeasurementFragment onto the back stack.
 */
package com.jalrorex.healthydiet.fragments;

import adapters2.SelectionListAdapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import analytics.AppInitializer;
import analytics.DefaultMealList;
import androidx.recyclerview.widget.DividerItemDecoration;
import analytics.GridSpacingDecoration;

import app.diet.MealItem2;

import com.google.gson.Gson;
import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.activities.AddFoodNewActivity;
import com.jalrorex.healthydiet.activities.AddWorkoutActivity;
import com.jalrorex.healthydiet.activities.NewBodyMeasurementFragment;

import dialogs.BaseSlideDialogFragment;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.reflect.TypeToken;

import prefs.AppPrefs;

public class MealSelectionDialogFragment extends BaseSlideDialogFragment {

    /**
     * Parallel to tags: index i in both lists describes the same grid cell, so entries must always
     * be appended to both together.
     */
    private List<String> titles = new ArrayList<>();
    private List<String> tags = new ArrayList<>();
    private List<MealItem2> mealItems;

    public MealSelectionDialogFragment() {
    }

    /**
     * This is the only path that supplies arguments; without them setupDialog skips all setup and
     * never configures the base dialog.
     */
    public static MealSelectionDialogFragment newInstance(String date) {
        Bundle args = new Bundle();
        args.putString("date", date);
        MealSelectionDialogFragment fragment = new MealSelectionDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppInitializer.inject(getContext());
    }


    public void setupRecyclerView(RecyclerView recyclerView, Context context) {
        recyclerView.setHasFixedSize(false);
        // Four columns; GridSpacingDecoration below is given the same count, so the two numbers
        // must change together.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(),4));
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        int spacing = getResources().getDimensionPixelSize(R.dimen.track_item_list_spacing);

        recyclerView.addItemDecoration(new GridSpacingDecoration(spacing,4));
    }

    @Override
    public void setupDialog(android.app.Dialog dialog, int style) {
        View contentView = View.inflate(requireContext(), R.layout.filter_sample_view, null);


        if (getArguments() != null) {

            RecyclerView filterRecyclerView = contentView.findViewById(R.id.track_item_recyclerview);
            setupRecyclerView(filterRecyclerView,getContext());

            // An empty stored string means no custom list is saved, so the built-in defaults are
            // used; otherwise the JSON is parsed as a List of MealItem2.
            String mealList = AppPrefs.getString("meal_list", "");
            String date = getArguments().getString("date");
            if (mealList.isEmpty()) {
                mealItems = DefaultMealList.defaultMeals();
            } else {
                // TypeToken keeps the generic list type, which a plain class literal would lose to
                // erasure.
                Type type = new TypeToken<List<MealItem2>>() {
                }.getType();
                mealItems = new Gson().fromJson(mealList, type);
            }

            // Disabled meals are dropped here, so cells count only enabled meals plus the two
            // fixed entries; five meals with two disabled give five cells.
            for (int i = 0; i < mealItems.size(); i++) {
                if (mealItems.get(i).isEnabled()) {
                    titles.add(mealItems.get(i).getTitle());
                    tags.add(mealItems.get(i).getTag());
                }
            }

            // The fixed entries always come after the meals, and the click handler matches them by
            // their title text.
            titles.add("Activities");
            titles.add("Weight");

            tags.add("Activities");
            tags.add("Weight");



            SelectionListAdapter adapter = new SelectionListAdapter(titles,tags);
            adapter.setListener(new SelectionListAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {

                    // The branch is chosen by title text rather than by position, so these two
                    // strings decide the route for any cell that carries them.
                    if (titles.get(position).equals("Activities")){
                      dismissDialog();
                        Intent addWorkoutIntent = new Intent(getContext(), AddWorkoutActivity.class);
                        // The workout screen gets the bare date under the tag key, with no meal
                        // part.
                        addWorkoutIntent.putExtra("tag", date);
                        startActivity(addWorkoutIntent);
                    }else if(titles.get(position).equals("Weight")) {
                        dismissDialog();
                        // The fragment is added over R.id.container in the activity, not in this
                        // dialog, and is put on the back stack so that Back removes it.
                        Fragment fragment = new NewBodyMeasurementFragment();
                        Bundle args = new Bundle();
                        args.putString("tag", "Weight");
                        FragmentTransaction transaction = requireActivity().getSupportFragmentManager().beginTransaction();
                        transaction.add(R.id.container, fragment);
                        transaction.addToBackStack(null); // Adds the transaction to the backstack
                        fragment.setArguments(args);
                        transaction.commit();

                    }else {

                        dismissDialog();

                        // A food entry joins the date and the meal tag with a dollar sign, so date
                        // D and tag T give D$T.
                        String foodTag = date + "$" + tags.get(position);

                        Intent addFoodIntent = new Intent(getContext(), AddFoodNewActivity.class);
                        addFoodIntent.putExtra("tag", foodTag);
                        addFoodIntent.putExtra("type_of_recipe","Food");
                        startActivity(addFoodIntent);
                    }
                }
            });

            filterRecyclerView.setAdapter(adapter);

            LinearLayout mContent = contentView.findViewById(R.id.rl_content);
            ImageView CloseDialog = contentView.findViewById(R.id.close_dialog);

            CloseDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismissWithReason("closed");
                }
            });

            // Set up animation
            setAnimationDuration(300);
            // All animation and view settings are registered before the base class's setupDialog
            // is called at the end.
            setAnimationInterpolator(new AccelerateDecelerateInterpolator());
            setShowDelay(400);

            setContentLayout(mContent); // Set the layout to animate
            setRootView(contentView);

            // The base dialog is set up only when a dialog exists and the fragment is still
            // attached with a context.
            if (dialog != null && isAdded() && getContext() != null) {
                super.setupDialog(dialog, style);
            }
        }
    }


}
