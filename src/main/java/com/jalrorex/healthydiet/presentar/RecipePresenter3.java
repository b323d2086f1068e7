/*
 * Fetches recipes through RecipeRepository, filters them by label keywords and by saturated fat
 * per serving, and reports them to a RecipeView. It also reads, writes and clears recipe hits
 * through RecipeHitsDao. Database work runs in Single.fromCallable on the io scheduler and is
 * observed on a new thread, so view callbacks from those paths arrive off the Android main thread.
 * loadArrangedRecipes chains a second Single that reorders a day's hits into four meal slots.
 * setView must come before any call that reaches the view.
 */
package com.jalrorex.healthydiet.presentar;

import com.jalrorex.healthydiet.api.ApiInterface;
import com.jalrorex.healthydiet.db.AppDatabase;
import com.jalrorex.healthydiet.model.RecipeHits;
import com.jalrorex.healthydiet.model.RecipeHitsDetail;

import callbacks.ResultCallback;

import app.dao.RecipeHitsDao;

import app.diet2.RecipeRepository;

import app.diet.RecipeSearchResult;



import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.inject.Inject;

import rx.Observable;
import rx.Scheduler;
import rx.Single;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * Presenter to load and store recipes.
 */
public class RecipePresenter3 {

    /**
     * Single store for all database methods here: delete all, read all, read by day, bulk insert
     * and single insert.
     */
    private final RecipeHitsDao recipeDao;
    private AppDatabase database;
    /**
     * Used only by searchRecipes as its observeOn scheduler.
     */
    private Scheduler scheduler;
    private RecipeView view;
    private RecipeRepository apiHelper;
    /**
     * Counts saveRecipe emissions, for console output only.
     */
    private int count = 0;

    @Inject
    public RecipePresenter3(ApiInterface api,
                           AppDatabase database,
                           Scheduler scheduler,
                           RecipeHitsDao recipeDao) {
        this.database = database;
        this.scheduler = scheduler;
        this.recipeDao = recipeDao;
        this.apiHelper = new RecipeRepository<>(api);
    }

    /**
     * Places hits into a fixed four-slot list by identifier substring: slot 0 Breakfast, 1 Lunch,
     * 2 Snack, 3 Dinner. Unmatched slots keep an empty RecipeHits, so the result always has four
     * entries, and the later of two hits for the same slot wins. For example, identifiers
     * "Dinner-1" and "Breakfast-2" give [Breakfast-2, empty, empty, Dinner-1].
     */
    private List<RecipeHits> arrangeByMealType(List<RecipeHits> recipes) {
        System.out.println("size_before"+recipes.size());
        List<RecipeHits> orderedList = new ArrayList<>();
        // The four placeholders are what make the set calls below valid; set on an empty list
        // would throw IndexOutOfBoundsException.
        orderedList.add(0, new RecipeHits());
        orderedList.add(1, new RecipeHits());
        orderedList.add(2, new RecipeHits());
        orderedList.add(3, new RecipeHits());
        RecipeHits recipe;
        for (int i = 0; i < recipes.size(); i++) {
            recipe = recipes.get(i);
            // Checks run in this order and are case-sensitive, so an identifier containing both
            // "Lunch" and "Dinner" lands only in slot 1. getIdentifier must be non-null.
            if (recipe.getIdentifier().contains("Breakfast")) {
                orderedList.set(0, recipe);
            } else if (recipe.getIdentifier().contains("Lunch")) {
                orderedList.set(1, recipe);
            } else if (recipe.getIdentifier().contains("Snack")) {
                orderedList.set(2, recipe);
            } else if (recipe.getIdentifier().contains("Dinner")) {
                orderedList.set(3, recipe);
            }
        }
        System.out.println("size_of_arrange" + orderedList.size());
        return orderedList;

    }

    /**
     * Starts the keto recipe request and returns null; results reach the view only through the
     * callback. On success the result is tagged with the "q" parameter, each hit is stamped with
     * query, the list is filtered and shown under the "q" value.
     */
    private Observable fetchRecipes(final Map<String, String> params, final String foodType,
                                    final String query) {
        apiHelper.getRecipesKeto(params, new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                RecipeSearchResult recipeSearchResult = (RecipeSearchResult) result;
                // Uses the raw "q" entry rather than an encoded string, so a params map without
                // "q" yields null here.
                recipeSearchResult.setQuery(params.get("q"));
                // The value stamped on each hit is the third argument, which searchRecipes fills
                // with the URL-encoded parameter string.
                List<RecipeHits> wrappers = attachQuery(recipeSearchResult, query);
                List<RecipeHits> filteredRecipes = filterRecipes(wrappers);
                view.showRecipes(params.get("q"), filteredRecipes);

            }

            @Override
            public void onFailed(String error) {
                // Only the failure path clears the loading flag; it then reports an empty error
                // string.
                view.setLoading(false);
                view.onFailed("");
            }
        });
        return null;
    }

    /**
     * Sets the query item on each hit in place and returns those same objects in a new list, in
     * their original order.
     */
    private List<RecipeHits> attachQuery(RecipeSearchResult recipeSearchResult, String query) {
        List<RecipeHits> recipeHitsForFragments = new ArrayList<>();
        for (int i = 0; i < recipeSearchResult.hits.size(); i++) {
            RecipeHits recipeHitsForFragment = recipeSearchResult.hits.get(i);
            recipeHitsForFragment.setQueryItem(query);
            recipeHitsForFragments.add(recipeHitsForFragment);
        }
        return recipeHitsForFragments;
    }

    /**
     * Joins params into key=value pairs separated by '&', URL-encoding each key and value as
     * UTF-8; a null key or value becomes empty. Pair order follows the map's key iteration, so a
     * LinkedHashMap {q: "low carb", mealType: "Dinner"} gives "q=low+carb&mealType=Dinner". An
     * empty map gives "".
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
     * Drops hits whose lowercased label contains any excluded keyword. Of the rest, a hit is kept
     * if its saturated fat per yield is at most 10, or if it has no saturated-fat entry at all.
     * For example, a quantity of 24 with a yield of 4 gives 6 and is kept; 45 with a yield of 3
     * gives 15 and is dropped.
     */
    private List<RecipeHits> filterRecipes(List<RecipeHits> recipes) {
        RecipeHits recipe;
        List<RecipeHits> filterList = new ArrayList<>();
        for (int i = 0; i < recipes.size(); i++) {
            recipe = recipes.get(i);
            // A yield of 0 makes the quotient infinite or NaN, and both fail the <= 10 test below,
            // so such a recipe is dropped.
            float yield = recipe.getRecipe().yield;
            RecipeHitsDetail recipeHitsDetail = recipe.getRecipe();
            // Matching is on substrings of the lowercased label, so "Olive OIL Dip" is excluded,
            // and so is "Boiled Eggs" because it contains "oil".
            if (recipeHitsDetail.getLabel().toLowerCase().contains("oil recipes")) {
                continue;
            } else if (recipeHitsDetail.getLabel().toLowerCase().contains("dressing")) {
                continue;
            }
            else if (recipeHitsDetail.getLabel().toLowerCase().contains("oil")) {
                continue;
            }
            else if (recipeHitsDetail.getLabel().toLowerCase().contains("masala")) {
                continue;
            }else if (recipeHitsDetail.getLabel().toLowerCase().contains("pumpkin seeds")) {
                continue;
            } else if (recipeHitsDetail.getLabel().toLowerCase().contains("blend")) {
                continue;
            } else if (recipeHitsDetail.getLabel().toLowerCase().contains("seeds")) {
                continue;
            } else if (recipeHitsDetail.getLabel().toLowerCase().contains("baharat")) {
                continue;
            } else if (recipeHitsDetail.getLabel().toLowerCase().contains("powder")) {
                continue;
            } else if (recipeHitsDetail.getTotalNutrients().getFatSaturated() != null) {
                double fat = recipeHitsDetail.getTotalNutrients().getFatSaturated().getQuantity()/yield;
                if (fat <= 10) {
                    filterList.add(recipe);
                }
            } else {
                filterList.add(recipe);
            }
        }
        return filterList;
    }

    /**
     * Despite its name, deletes every row through recipeDao.deleteAll on the io scheduler. The
     * returned count and any error are left unhandled, and nothing reaches the view.
     */
    public void countRecipes() {
        Single.fromCallable(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {

                return recipeDao.deleteAll();
            }
        })
                .observeOn(Schedulers.newThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onNext(Integer s) {


                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    /**
     * Reads all stored hits on the io scheduler and passes them to showRecipesFromDb from a new
     * thread; a failure produces no view call.
     */
    public void loadRecipesFromDb() {
        Single.fromCallable(new Callable<List<RecipeHits>>() {
            @Override public List<RecipeHits> call() throws Exception {
                return recipeDao.getAllRecipeHits();
            }
        }) .observeOn(Schedulers.newThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<List<RecipeHits>>() {
                    @Override
                    public void onNext(List<RecipeHits> recipeHits) {
                        view.showRecipesFromDb(recipeHits);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    /**
     * fetchRecipes runs while the argument to Observable.just is evaluated, so the request starts
     * on the calling thread. The schedulers only govern the emission of its null return.
     */
    public void searchRecipes(Map<String, String> params, final String query) {
        String encodedQuery = encodeParams(params);
        // Arguments are passed as (params, query, encodedQuery), so inside fetchRecipes foodType
        // receives the caller's query and query receives the encoded parameters.
        Observable.just(this.fetchRecipes(params, query, encodedQuery))
                .observeOn(this.scheduler)
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

    /**
     * Loads the hits stored for day, reorders them into the four meal slots in a nested Single,
     * and passes the list and day to showArrangedRecipes. Both stages subscribe on io and deliver
     * on new threads, and errors are only printed.
     */
    public void loadArrangedRecipes(final String day) {

        Single.fromCallable(new Callable<List<RecipeHits>>() {
            @Override
            public List<RecipeHits> call() throws Exception {
                return recipeDao.getRecipeHitsByDay(day);
            }
        }).observeOn(Schedulers.newThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<List<RecipeHits>>() {
                    @Override
                    public void onNext(final List<RecipeHits> hits) {

                        System.out.println("size_from_db"+hits.size());

                        Single.fromCallable(new Callable<List<RecipeHits>>() {
                            @Override
                            public List<RecipeHits> call() throws Exception {
                                // The reordering always yields four entries, even when the day has
                                // no stored rows.
                                return arrangeByMealType(hits);
                            }
                        }).observeOn(Schedulers.newThread())
                                .subscribeOn(Schedulers.io())
                                .subscribe(new Subscriber<List<RecipeHits>>() {
                                    @Override
                                    public void onNext(List<RecipeHits> hits) {
                                        view.showArrangedRecipes(hits, day);
                                    }



                                    @Override
                                    public void onCompleted() {

                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        e.printStackTrace();
                                    }
                                });


                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }
                });
    }

    /**
     * Inserts the whole list on io; the returned row ids and any error produce no view callback.
     */
    public void saveRecipes(final List<RecipeHits> recipeHits) {
        Single.fromCallable(new Callable<long[]>() {
            @Override
            public long[] call() throws Exception {
                return recipeDao.insertAll(recipeHits);
            }
        }).observeOn(Schedulers.newThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<long[]>() {
                    @Override
                    public void onNext(long[] longs) {

                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    /**
     * Inserts one hit through insertRecipeHitsIfAbsent; every emission increments count, whatever
     * id the DAO returns.
     */
    public void saveRecipe(final RecipeHits hits) {

        Single.fromCallable(new Callable<Long>() {
            @Override
            public Long call() throws Exception {

                return recipeDao.insertRecipeHitsIfAbsent(hits);
            }
        }).observeOn(Schedulers.newThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onNext(Long s) {

                        count++;
                        System.out.println("counter is "+count);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }
                });
    }

    /**
     * Required before searchRecipes, loadRecipesFromDb or loadArrangedRecipes deliver results.
     */
    public void setView(RecipeView view) {
        this.view = view;
    }

    public interface RecipeView {
        /**
         * In this presenter setLoading is only ever called with false, from the fetch failure
         * path.
         */
        void setLoading(boolean loading);
        void showRecipes(String foodType, List<RecipeHits> recipes);
        void onFailed(String error);
        void showRecipesFromDb(List<RecipeHits> recipeHits);
        void showArrangedRecipes(List<RecipeHits> orderedList, String day);
    }
}
