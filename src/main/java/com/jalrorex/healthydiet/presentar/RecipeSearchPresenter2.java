/*
 * Serves recipe lists for a fragment, trying the cache first. loadRecipes observes
 * PlannerConfig.getRecipes for the encoded parameters and food type and shows any cached rows.
 * When the cache is empty, it fetches from the network through RecipeRepository, stamps each hit
 * with the query and food type, stores them with insertAll, and then shows the raw response.
 * fetchRecipesByQuery bypasses the cache and shows a URL-based result directly. setView must come
 * first, since the fetch and load methods all touch the view.
 */
package com.jalrorex.healthydiet.presentar;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import analytics.AnalyticsLogger;

import callbacks.ResultCallback;

import com.jalrorex.healthydiet.api.ApiInterface;
import com.jalrorex.healthydiet.db.RecipesDb;
import com.jalrorex.healthydiet.model.RecipeHitsDetail;
import com.jalrorex.healthydiet.model.RecipeHitsForFragment;

import app.dao.PlannerConfig;

import prefs.AppPrefs;

import app.diet2.RecipeRepository;

import app.diet.RecipeSearchResponse;


import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.Observable;
import rx.Scheduler;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

/**
 * Presenter to load recipes and cache them in the recipes database.
 */
public class RecipeSearchPresenter2 {

    /**
     * Recipe cache: loadRecipes reads it by encoded query and food type, and it is written by
     * insertAll after a network fetch.
     */
    PlannerConfig repository;
    private RecipesDb database;
    /**
     * Delivery scheduler for the list-building, insert and cache-miss fetch chains.
     */
    Scheduler scheduler;
    private RecipeRepository apiHelper;
    RecipeSearchView view;

    @Inject
    public RecipeSearchPresenter2(ApiInterface api,
                                 RecipesDb database,
                                 Scheduler scheduler,
                                 PlannerConfig repository) {
        this.database = database;
        this.scheduler = scheduler;
        this.repository = repository;
        this.apiHelper = new RecipeRepository<>(api);
    }

    /**
     * Stamps each hit of the response in place with foodType and query and collects them in a new
     * list in response order; the label is read and set back on the recipe.
     */
    final List<RecipeHitsForFragment> buildRecipeList(RecipeSearchResponse response, String query, String foodType) {
        // Runs after onSuccess has already cleared the flag, so loading turns back on until the
        // insert completes and clears it again.
        view.setLoading(true);
        List<RecipeHitsForFragment> recipes = new ArrayList<>();
        for (int i = 0; i < response.getHits().size(); i++) {
            RecipeHitsForFragment wrapper = response.getHits().get(i);
            wrapper.setFoodType(foodType);
            wrapper.setQueryItem(query);
            RecipeHitsDetail recipeHitsDetail = wrapper.getRecipe();
            String label = recipeHitsDetail.getLabel();
            try {
                String html = label;

                recipeHitsDetail.setLabel(html);
                wrapper.setRecipe(recipeHitsDetail);
                recipes.add(wrapper);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return recipes;
    }

    /**
     * Uses the same encoding as RecipePresenter3.encodeParams. The result is both the cache key in
     * loadRecipes and the query stamped on stored hits in fetchRecipes, so the map must iterate in
     * a stable order for a later lookup to match.
     */
    public static String encodeParams(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for(String key : params.keySet()) {
            if (sb.length() > 0) {
                sb.append("&");
            }
            String value = params.get(key);
            try {
                sb.append((key != null ? URLEncoder.encode(key, "UTF-8") : ""))
                        .append("=")
                        .append(value != null ? URLEncoder.encode(value, "UTF-8") : "");
            } catch(UnsupportedEncodingException e) { // will never happen, utf-8 support is mandatory for java
                throw new RuntimeException("This method requires UTF-8 encoding support", e);
            }
        }
        return sb.toString();
    }

    /**
     * Logs the stored diet preferences when present, then starts the request and returns null;
     * results reach the screen only through the view.
     */
    public Observable fetchRecipes(final Map<String, String> params, final String foodType) {

        // A missing preference defaults to "", which skips the analytics event.
        String dietPrefs = AppPrefs.getString("diet_prefs_for_analtics", "");
        if (dietPrefs != null && !dietPrefs.equals("")) {
            AnalyticsLogger.log("recipes_api", dietPrefs);
        }

        view.setLoading(true);
        final String query = encodeParams(params);

        // On success the list is built and stamped, inserted on io, and then, on the scheduler,
        // loading is cleared and the response is shown. If the insert fails, onFailed("") is
        // reported instead.
        apiHelper.getRecipesForFragment(params, new ResultCallback() {
            @Override
            public void onSuccess(final Object result) {
                view.setLoading(false);
                final RecipeSearchResponse response = (RecipeSearchResponse) result;
                // buildRecipeList runs synchronously here, as the argument to just, on the
                // callback's thread; the computation scheduler only governs emitting the finished
                // list.
                Observable.just(buildRecipeList(response, query, foodType))
                        .observeOn(scheduler)
                        .subscribeOn(Schedulers.computation())
                        .subscribe(new Action1<List<RecipeHitsForFragment>>() {
                            @Override
                            public void call(final List<RecipeHitsForFragment> fragments) {
                                // store the built recipes, then show the response
                                Observable.defer(new Func0<Observable<long[]>>() {
                                            @Override
                                            public Observable<long[]> call() {
                                                return Observable.just(repository.insertAll(fragments));
                                            }
                                        })
                                        .observeOn(scheduler)
                                        .subscribeOn(Schedulers.io())
                                        .subscribe(new Action1<long[]>() {
                                            @Override
                                            public void call(long[] longs) {
                                                view.setLoading(false);
                                                // The response is labelled with the meal type, not
                                                // with the encoded query that serves as the cache
                                                // key.
                                                response.setQuery(params.get("mealType"));
                                                view.showRecipes(response);
                                            }
                                        }, new Action1<Throwable>() {
                                            @Override
                                            public void call(Throwable throwable) {
                                                view.setLoading(false);
                                                view.onFailed("");
                                            }
                                        });
                            }
                        });
            }

            @Override
            public void onFailed(String error) {
                AnalyticsLogger.log("recipes_not_found", error);
                view.setLoading(false);
                view.onFailed("");
            }
        });
        return null;
    }

    /**
     * Requests recipes with a URL-style query without touching the cache; the response is shown as
     * is and nothing is stored.
     */
    public Observable fetchRecipesByQuery(String query) {
        view.setLoading(true);

        apiHelper.getRecipesForFragmentUrl(query, new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                view.setLoading(false);
                RecipeSearchResponse recipeSearchResponse = (RecipeSearchResponse) result;
                view.showRecipes(recipeSearchResponse);
            }

            @Override
            public void onFailed(String error) {
                view.setLoading(false);
                view.onFailed("");
            }
        });

        return null;
    }


    /**
     * Observes cached rows for the encoded params and food type. A non-empty list is shown
     * directly, and an empty one triggers fetchRecipes. The observer stays registered for the
     * owner's lifecycle, so every later change repeats this choice.
     */
    public void loadRecipes(final LifecycleOwner owner, final Map<String, String> params, final String foodType) {
        view.setLoading(true);
        final String mealType = params.get("mealType");
        final String query = encodeParams(params);

        repository.getRecipes(query, foodType).observe(owner, new Observer<List<RecipeHitsForFragment>>() {
            @Override
            public void onChanged(final List<RecipeHitsForFragment> recipes) {
                view.setLoading(false);
                // recipes must be non-null for size().
                if (recipes.size() > 0) {
                    view.showRecipesForFragment(recipes);
                } else {

                    // fetchRecipes starts its request while this argument is evaluated, on the
                    // thread that delivers onChanged; the Observable only carries its null return.
                    Observable.just(fetchRecipes(params, foodType))
                            .observeOn(scheduler)
                            .subscribeOn(Schedulers.io())
                            .subscribe();



                }
            }
        });


    }

    /**
     * Must come before loadRecipes, fetchRecipes or fetchRecipesByQuery, each of which calls
     * setLoading immediately.
     */
    public void setView(RecipeSearchView view) {
        this.view = view;
    }

    public interface RecipeSearchView {
        void setLoading(boolean loading);
        void showRecipes(RecipeSearchResponse response);
        void onFailed(String error);
        void showRecipesForFragment(List<RecipeHitsForFragment> recipes);
    }
}
