/*
 * Shows up to ten recipe hits in a horizontal list inside a FrameLayout and opens the recipe
 * detail screen when one is tapped. The constructor inflates the layout and configures the
 * RecyclerView. setRecipes then builds the RecipeListAdapter, registers this view as its click
 * listener and keeps the same list for click lookups. Tag, selected day and selected date are
 * plain fields filled by their setters and copied into the bundle on each click, so they should be
 * set before the user taps an item. On a click the recipe is turned into a bundle on the io
 * scheduler, and the activity is started on the main thread.
 */
package com.jalrorex.healthydiet.helpers;

import adapters2.RecipeListAdapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.activities.RecipeDetailNewActivity;
import com.jalrorex.healthydiet.model.Hits;
import com.jalrorex.healthydiet.model.RecipeHitsForFragment;
import com.jalrorex.healthydiet.model.RecipeResponseNew;

import java.util.List;
import java.util.concurrent.Callable;

import analytics.ItemClickListener;
import androidx.recyclerview.widget.DividerItemDecoration;

import app.ui.StyleableIds;


import rx.schedulers.Schedulers;

import rx.functions.Action1;
import rx.android.schedulers.AndroidSchedulers;

public class RecyclerViewSegmentView extends FrameLayout implements ItemClickListener {
    private boolean loading = false;
    private RecyclerView recyclerView;
    private RecipeListAdapter adapter;
    private String query;
    private Activity activity;
    /**
     * Holds the list handed to the adapter in setRecipes, already capped at ten; onItemClick
     * indexes it by adapter position, and it is null until setRecipes runs.
     */
    private List<RecipeHitsForFragment> recipeHits;
    private String dietType;
    private String tag;
    private String mealType;
    private String selectedDay;
    private String selectedDate;
    private boolean showAll;

    public RecyclerViewSegmentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerViewSegmentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray styledAttributes = context.obtainStyledAttributes(attrs, StyleableIds.SEGMENT_VIEW, 0, 0);

        styledAttributes.recycle();

        // With attachToRoot true, the inflated layout is added under this FrameLayout and inflate
        // returns this view itself, so findViewById searches the new children.
        View view = LayoutInflater.from(context).inflate(R.layout.segment_recycler_view, this, true);
        recyclerView = view.findViewById(R.id.recyclerview);
        setupRecyclerView(recyclerView, getContext());
    }


    /**
     * Converts by a Gson round trip: the hit and its recipe are written to JSON and read back as
     * Hits and RecipeResponseNew, so only fields whose JSON names match carry over and the rest
     * are left at their defaults. The Serializable copies go in under "recipe" and "hits", with
     * is_pro_recipe always false; tag, selected_day and selected_date come from the setters and
     * are null if never set.
     */
    private Bundle buildBundle(RecipeHitsForFragment recipeHit) {
        Bundle bundle = new Bundle();
        Gson gson = new Gson();

        String hitJson = gson.toJson(recipeHit);
        String recipeJson = gson.toJson(recipeHit.getRecipe());
        RecipeResponseNew recipeResponseNew = gson.fromJson(recipeJson, RecipeResponseNew.class);
        Hits hits = gson.fromJson(hitJson, Hits.class);

        bundle.putSerializable("recipe", recipeResponseNew);
        bundle.putSerializable("hits", hits);
        bundle.putBoolean("is_pro_recipe", false);
        bundle.putString("tag", tag);
        bundle.putString("selected_day", selectedDay);
        bundle.putString("selected_date", selectedDate);

        return bundle;
    }

    /**
     * Does nothing before setRecipes has created an adapter; otherwise it forwards the flag to
     * setPurchaseEnabled and rebinds every row so the change shows at once.
     */
    public void setShowAll(boolean value) {
        if (null != adapter) {
            showAll = value;
            adapter.setPurchaseEnabled(value);
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * A list of 15 hits becomes subList(0, 10), a view backed by the caller's list rather than a
     * copy; ten or fewer pass through unchanged. Each call replaces the adapter with a new one,
     * and a null list throws at size().
     */
    public void setRecipes(List<RecipeHitsForFragment> hits, String query) {
        if (hits.size() > 10) {
            hits = hits.subList(0, 10);
        }

        this.query = query;
        recipeHits = hits;
        recyclerView.setVisibility(VISIBLE);

        adapter = new RecipeListAdapter(getContext(), hits, this.query);
        adapter.setClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Lays items out left to right, since reverseLayout is false; setHasFixedSize(false) lets the
     * list remeasure itself when its content changes. The constructor calls it once, and each
     * further call adds another divider decoration.
     */
    public void setupRecyclerView(RecyclerView recyclerView, Context context) {
        recyclerView.setHasFixedSize(false);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Overrides View.getTag to return the String field set through setTag(String), not the object
     * View stores through setTag(Object).
     */
    @Override
    public String getTag() {
        return tag;
    }

    @Override
    public void onItemClick(View view, final int position, ImageView bookmarkButton) {
        final RecipeHitsForFragment recipe = recipeHits.get(position);
        // Serialising the recipe into the bundle runs off the calling thread
        rx.Observable.fromCallable(new Callable<Bundle>() {
            @Override
            public Bundle call() throws Exception {
                return buildBundle(recipe);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Action1<Bundle>() {
                    @Override
                    public void call(Bundle bundle) {
                        Intent intent = new Intent(getContext(), RecipeDetailNewActivity.class);
                        intent.putExtras(bundle);
                        getContext().startActivity(intent);
                    }
                });
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setDietType(String dietType) {
        this.dietType = dietType;
    }

    public void setMealType(String mealType) {
        this.mealType = mealType;
    }

    public void setSelectedDate(String selectedDate) {
        this.selectedDate = selectedDate;
    }

    public void setSelectedDay(String selectedDay) {
        this.selectedDay = selectedDay;
    }

    /**
     * Overloads rather than overrides View.setTag(Object): a String argument lands in this field,
     * which getTag and buildBundle read.
     */
    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Only shows the list; passing false leaves the visibility as it is.
     */
    public void setVisibilityOfRecyclerView(boolean visible) {
        if (visible) {
            recyclerView.setVisibility(VISIBLE);
        }
    }
}
