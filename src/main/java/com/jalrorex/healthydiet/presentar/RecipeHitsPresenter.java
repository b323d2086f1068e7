/*
 * Serves recipe hits for a meal type from a local cache, falling back to the API. loadMealRecipes
 * turns the params into an encoded query string and looks up cached hits for that query and
 * foodType. handleRecipes shows a non-empty result with onMealRecipes. Otherwise fetchRecipes
 * calls RecipeRepository with a RecipeSearchCallback, which filters, stores and shows the hits.
 * The package-private fields are read by those callback classes.
 */
package com.jalrorex.healthydiet.presentar;

import com.jalrorex.healthydiet.api.ApiInterface;
import com.jalrorex.healthydiet.db.AppDatabase;
import com.jalrorex.healthydiet.model.RecipeHits;
import com.jalrorex.healthydiet.model.RecipeHitsDetail;

import app.dao.RecipeHitsDao;
import app.diet2.RecipeRepository;
import app.diet.RecipeSearchResult;
import rx.Scheduler;
import rx.Observable;
import rx.functions.Action1;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import rx.schedulers.Schedulers;

public class RecipeHitsPresenter {

    Scheduler scheduler;
    RecipeHitsView view;
    final RecipeHitsDao recipeHitsDao;
    private AppDatabase database;
    private RecipeRepository<RecipeSearchResult> apiClient;

    @Inject
    public RecipeHitsPresenter(ApiInterface api, AppDatabase database, Scheduler scheduler, RecipeHitsDao recipeHitsDao) {
        this.database = database;
        this.scheduler = scheduler;
        this.recipeHitsDao = recipeHitsDao;
        apiClient = new RecipeRepository<>(api);
    }


    /**
     * Tags every hit with foodType and the encoded query, the same pair loadMealRecipes uses as
     * the cache key, and returns them in API order.
     */
    final List<RecipeHits> filterRecipeHits(RecipeSearchResult result, String query, String foodType) {

        view.setLoading(true);
        List<RecipeHits> hits = new ArrayList<>();
        for (int i = 0; i < result.getHits().size(); i++) {


            RecipeHits hit = result.getHits().get(i);
            hit.setFoodType(foodType);
            hit.setQueryItem(query);
            RecipeHitsDetail recipe = hit.getRecipe();
            String label = recipe.getLabel();
            // An exception thrown inside the try skips only that hit.
            try {
                recipe.setLabel(label);
                hit.setRecipe(recipe);
                hits.add(hit);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return hits;

    }


    private Observable fetchRecipes(Map<String, String> params, final String foodType) {
        view.setLoading(true);
        final String query = encodeParams(params);
        apiClient.getRecipesKeto(params, new RecipeSearchCallback(this, query,foodType, params));
        // This null is what handleRecipes wraps in Observable.just; the request itself has already
        // been started.
        return null;
    }

    // Uses the cached recipes when present, otherwise fetches them from the API.
    private void handleRecipes(Map params, final String foodType, List list) {
        view.setLoading(false);
        if (list.size() > 0) {
            view.onMealRecipes((String) params.get("mealType"), list);
        } else {
            // fetchRecipes runs while just's argument is evaluated, on the thread delivering the
            // cache lookup; the subscribe only consumes its null.
            Observable.just(fetchRecipes(params,foodType)).observeOn(scheduler).subscribeOn(Schedulers.io()).subscribe();
        }
    }



    public static String encodeParams(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        // Pairs are joined in the map's iteration order, so the same entries in another order give
        // a different cache key. Example: q=egg salad followed by mealType=Lunch gives
        // q=egg+salad&mealType=Lunch.
        for (String key : params.keySet()) {
            if (sb.length() > 0) {
                sb.append("&");
            }
            String value = params.get(key);
            try {
                // A null key or value is written as an empty string, so a null value yields key=.
                sb.append(key != null ? URLEncoder.encode(key, "UTF-8") : "");
                sb.append("=");
                sb.append(value != null ? URLEncoder.encode(value, "UTF-8") : "");

            } catch (UnsupportedEncodingException e) {
                throw new RuntimeException("This method requires UTF-8 encoding support", e);
            }
        }

        return sb.toString();
    }
    public void loadMealRecipes(final Map<String, String> params, final String foodType) {
        view.setLoading(true);
        final String mealType = params.get("mealType");
        final String query = encodeParams(params);
        final RecipeHitsPresenter presenter = this;

       // defer postpones the DAO read until subscription, so it runs on the IO scheduler; the list
       // then arrives on the injected scheduler.
       Observable.defer(() -> Observable.just(recipeHitsDao.getRecipeHitsByQueryAndFoodType(query, foodType)))
                .observeOn(scheduler)
                .subscribeOn(Schedulers.io())
                .doOnNext((Action1) list -> presenter.handleRecipes(params, foodType, (List) list))
                .subscribe();
    }

    public void attachView(RecipeHitsView view) {
        this.view = view;
    }

    public interface RecipeHitsView {
        void setLoading(boolean load);
        void showRecipes(String foodType, List<RecipeHits> hits);
        void onMealRecipes(String type, List<RecipeHits> hits);

        void onFailed(String message);
    }

}
