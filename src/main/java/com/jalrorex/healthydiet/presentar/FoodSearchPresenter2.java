/*
 * Connects a food search screen to remote and stored data. Each public method starts one request
 * and forwards its outcome to a single FoodSearchView callback. A request is either an Rx call on
 * ApiInterface, subscribed on the io scheduler and observed on the Android main thread, or a
 * callback-based call on a FoodRepository built from the same ApiInterface. setView must run
 * before any result arrives, because the handlers dereference the view field directly. The
 * searches that fail with a non-200 status or a stream error also log analytics events, and some
 * attach custom keys and record an exception in Crashlytics.
 */
package com.jalrorex.healthydiet.presentar;

import analytics.AnalyticsLogger;

import events.FoodDetailsEvent;

import callbacks.ResultCallback;

import com.google.firebase.crashlytics.CustomKeysAndValues;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.jalrorex.healthydiet.api.ApiInterface;
import com.jalrorex.healthydiet.model.CustomFood;

import app.dao.CustomFoodDao;

import selrobex.FoodSearchResponse;

import app.diet2.FoodRepository;

import app.diet.ProductResponse;
import app.diet.SuggestionResponse;

import retrofit2.Response;

import rx.Observer;
import rx.Single;
import rx.functions.Action1;


import search.SearchResponse;

import food.search.FoodsSearchResponse;


import java.util.concurrent.Callable;

import javax.inject.Inject;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * <p>Presenter to handle searching foods and fetching food data from Fat Secret API.</p>
 */
public class FoodSearchPresenter2 {

    /**
     * Used directly for autocomplete, barcode lookup and both search endpoints, and also handed to
     * FoodRepository in the constructor.
     */
    private ApiInterface api;
    /**
     * Despite its name this is the custom food DAO, and only saveCustomFood uses it.
     */
    private CustomFoodDao foodRepository;

    /**
     * Callback-based helper created in the constructor over api; it serves the local and cached
     * searches, recipe details and food details.
     */
    private FoodRepository foodApiHelper;

    /**
     * Null until setView is called, so results that arrive before that reach a null reference.
     */
    private FoodSearchView view;

    /**
     * FoodRepository is built here rather than injected, so it shares the same ApiInterface
     * instance.
     */
    @Inject
    public FoodSearchPresenter2(ApiInterface api,
                               CustomFoodDao foodRepository) {
        this.api = api;
        this.foodRepository = foodRepository;
        this.foodApiHelper = new FoodRepository<>(api);
    }

    /**
     * Inserts the food on the io scheduler and notifies the view on the main thread only when the
     * returned row id is positive.
     */
    public void saveCustomFood(final CustomFood customFood) {
        Single.fromCallable(new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                return foodRepository.insert(customFood);
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long rowId) {
                        // A row id such as 17 triggers onCustomFoodSaved, while 0 or a negative id
                        // produces no callback at all.
                        if (rowId > 0) {
                            view.onCustomFoodSaved(customFood);
                        }
                    }
                });
    }

    /**
     * Requests suggestions for expression and passes the body to the view only on HTTP 200. Any
     * other status, or a stream error, reports onSearchError and records an exception in
     * Crashlytics.
     */
    public void autoCompleteFood(String expression, int time, final String query) {
        api.searchFoodsAutoComplete(expression)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<SuggestionResponse>>() {
                    @Override public void onNext(Response<SuggestionResponse> response) {
                        // Only exactly 200 counts as success, so a 204 or a 401 both take the
                        // error branch.
                        if (response.code() == 200) {
                            view.onAutoCompleteResult(response.body());
                        } else {
                            view.onSearchError();
                            // The custom keys carry the status code and the expression, so the
                            // recorded exception can be matched to the request that caused it.
                            CustomKeysAndValues selroBexAutoCompleteError = new CustomKeysAndValues.Builder()
                                    .putString("error", String.valueOf(response.code()))
                                    .putString("trace", expression)
                                    .build();
                            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                            crashlytics.setCustomKeys(selroBexAutoCompleteError);
                            crashlytics.recordException(new RuntimeException("Sugesstion Not 200 Code"));
                        }
                    }

                    @Override public void onError(Throwable e) {
                        view.onSearchError();
                        // Only the throwable's message is attached here; this path sets no key for
                        // the expression.
                        CustomKeysAndValues selroBexAutoCompleteError = new CustomKeysAndValues.Builder()
                                .putString("error", e.getMessage())
                                .build();
                        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                        crashlytics.setCustomKeys(selroBexAutoCompleteError);
                        crashlytics.recordException(new RuntimeException("Fat Secret Auto Search Exception"));

                    }

                    @Override public void onCompleted() {

                    }
                 })
                ;
    }

    /**
     * Calls FoodRepository.searchFood with the third argument fixed to false. On success the
     * result is cast to SearchResponse and shown as loaded details; on failure the lowercased
     * error is logged and the empty state is shown.
     */
    public void searchFoodLocal(final String query, final boolean forceSync) {
        foodApiHelper.searchFood(query, forceSync, false, new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                // The cast assumes the repository returns a SearchResponse; any other type throws
                // ClassCastException here.
                SearchResponse searchResponse = (SearchResponse) result;
                view.onFoodDetailsLoaded(searchResponse);
            }

            @Override
            public void onFailed(String error) {
                // toLowerCase requires a non-null error string from the repository.
                AnalyticsLogger.log("food_search_failed", error.toLowerCase());
                view.onEmptyResult();
            }
        });
    }

    /**
     * Makes the same repository call as searchFoodLocal but routes success to the cached-result
     * callback. On failure it hands the error and the caller's forceSync flag back to the view.
     */
    public void searchFoodCached(String query, final boolean forceSync) {
        foodApiHelper.searchFood(query, forceSync, false, new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                SearchResponse searchResponse = (SearchResponse) result;
                view.onFoodCachedResult(searchResponse);
            }

            @Override
            public void onFailed(String error) {
                view.onLocalSearchFailed(error, forceSync);
            }
        });
    }

    /**
     * Looks up a barcode through api. A 200 delivers the body to onUpcResult; any other status or
     * a stream error shows the empty state.
     */
    public void searchFoodByUpc(String code, String source) {
        api.searchFoodUsingSelroBexUPC(code)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<FoodDetailsEvent>>() {
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        view.onEmptyResult();

                    }

                    @Override public void onNext(Response<FoodDetailsEvent> response) {
                        if (response.code() == 200) {
                            view.onUpcResult(response.body());
                        } else {
                            view.onEmptyResult();
                        }
                    }

                    @Override public void onCompleted() {

                    }
                });
    }

    /**
     * Despite the method name, loads product data through FoodRepository.searchFoodByUpc using id
     * and term. Success shows a ProductResponse as recipe details; failure forwards the error to
     * onFoodNotFound.
     */
    public void loadRecipeDetails(String id, String term) {
        foodApiHelper.searchFoodByUpc(id, term, new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                ProductResponse productResponse = (ProductResponse) result;
                view.onRecipeDetails(productResponse);
            }

            @Override
            public void onFailed(String error) {
                view.onFoodNotFound(error);
            }
        });
    }

    /**
     * query is used only for the analytics event and must be non-null for toLowerCase. expression
     * drives both the request and the crash keys.
     */
    public void searchFoods(final String expression, int time, final String query) {

        AnalyticsLogger.log("food_searched", query.toLowerCase());

        api.searchFoods(expression)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<FoodSearchResponse>>() {
                    @Override public void onNext(Response<FoodSearchResponse> result) {

                        // Within a 200, the body is sorted in this order: zero total results, then
                        // a set error field, then everything else. The last case includes a null
                        // body, which is passed on as null.
                        if (result.code() == 200) {
                            // totalResults is compared as a string, so "0" gives the empty state
                            // while "12" or a null count falls through to the next check.
                            if (result.body() != null && result.body().getFoods() != null && result.body().getFoods().getTotalResults() != null && result.body().getFoods().getTotalResults().equals("0")) {
                                AnalyticsLogger.log("fat_secret_zero_result", query);
                                view.onEmptyResult();
                            } else if (result.body() != null && result.body().error != null) {
                                view.onSearchFailure();
                            } else {
                                view.onFoodsResult(result.body());
                            }
                        } else {
                            // Any non-200 status takes this branch, for example a 500, and the
                            // logged label and key text stay fixed whatever the actual code is.
                            AnalyticsLogger.log("food_search_failed", "400 status code");
                            view.onSearchFailure();
                            CustomKeysAndValues foodSearchError = new CustomKeysAndValues.Builder()
                                    .putString("error", "400 Code")
                                    .putString("query", expression)
                                    .build();
                            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                            crashlytics.setCustomKeys(foodSearchError);
                            crashlytics.recordException(new RuntimeException("Fat Secret Food Search Exception"));
                        }
                    }

                    // Transport and parsing failures end here, and the view sees onSearchFailure,
                    // the same callback as a non-200 status.
                    @Override public void onError(Throwable e) {
                        e.printStackTrace();
                        AnalyticsLogger.log("food_search_failed", e.getMessage());
                        view.onSearchFailure();
                        CustomKeysAndValues selroBexFoodSearchError = new CustomKeysAndValues.Builder()
                                .putString("error", e.toString())
                                .putString("query", expression)
                                .build();
                        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                        crashlytics.setCustomKeys(selroBexFoodSearchError);
                        crashlytics.recordException(new RuntimeException("Fat Secret Food Search Exception"));
                    }

                    @Override public void onCompleted() {

                    }
                });
    }

    /**
     * Searches the second endpoint. A 200 is shown only when the body, its foods-search block and
     * its results list are all present; otherwise it is reported as a search failure.
     */
    public void searchFoodsV2(final String expression, int time, final String query) {

        AnalyticsLogger.log("food_searched", query.toLowerCase());

        api.searchFoodsV2(expression)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<FoodsSearchResponse>>() {
                    @Override public void onNext(Response<FoodsSearchResponse> result) {

                        if (result.code() == 200) {
                            if (result.body() != null && result.body().getFoodsSearch() != null && result.body().getFoodsSearch().getResults() != null) {
                                view.onFoodsV2Result(result.body());
                            } else {
                                view.onSearchFailure();
                            }
                        } else {
                            AnalyticsLogger.log("food_search_failed", "400 status code");
                            view.onSearchFailure();
                            // Unlike searchFoods, this stores the real status code, for example
                            // "503".
                            CustomKeysAndValues selroBexFoodSearchError = new CustomKeysAndValues.Builder()
                                    .putString("error", String.valueOf(result.code()))
                                    .putString("query", expression)
                                    .build();
                            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                            crashlytics.setCustomKeys(selroBexFoodSearchError);
                            crashlytics.recordException(new RuntimeException("Fat Secret Food SearchV2 Exception"));
                        }
                    }

                    @Override public void onError(Throwable e) {
                        e.printStackTrace();
                        AnalyticsLogger.log("food_search_failed", e.getMessage());
                        // A message containing "Unable to resolve host" is reported as
                        // onNetworkError. Any other throwable, including one with a null message,
                        // shows the empty state.
                        if (e.getMessage() != null && e.getMessage().contains("Unable to resolve host")) {
                            view.onNetworkError();
                        } else {
                            view.onEmptyResult();
                        }
                        CustomKeysAndValues selroBexFoodSearchError = new CustomKeysAndValues.Builder()
                                .putString("error", e.toString())
                                .putString("query", expression)
                                .build();
                        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                        crashlytics.setCustomKeys(selroBexFoodSearchError);
                        crashlytics.recordException(new RuntimeException("Fat Secret Food Search Exception"));
                    }

                    @Override public void onCompleted() {

                    }
                });
    }

    /**
     * Fetches one food by id through FoodRepository.loadMoreFood. It reuses onFoodDetailsLoaded,
     * the same callback as searchFoodLocal, so the callback alone does not tell the view which
     * request produced the result.
     */
    public void loadFoodDetails(String foodId) {
        foodApiHelper.loadMoreFood(foodId, new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                SearchResponse searchResponse = (SearchResponse) result;
                view.onFoodDetailsLoaded(searchResponse);
            }

            @Override
            public void onFailed(String error) {
                view.onFoodNotFound(error);
            }
        });
    }

    /**
     * Nothing here clears the field, so the presenter keeps a reference to the view until another
     * one replaces it.
     */
    public void setView(FoodSearchView view) {
        this.view = view;
    }

    /**
     * Callbacks from the Rx-based methods arrive on the Android main thread; for the
     * FoodRepository-based methods, the thread depends on the repository.
     */
    public interface FoodSearchView {
        void onCustomFoodSaved(CustomFood food);

        void onSearchError();

        void onFoodDetailsLoaded(SearchResponse searchResponse);

        void onUpcResult(FoodDetailsEvent result);

        /**
         * Only searchFoodCached raises this, passing its forceSync flag back unchanged.
         */
        void onLocalSearchFailed(String error, boolean forceSync);

        void onAutoCompleteResult(SuggestionResponse body);

        void onFoodNotFound(String error);

        void onRecipeDetails(ProductResponse productResponse);

        void onFoodsResult(FoodSearchResponse body);

        void onFoodsV2Result(FoodsSearchResponse body);

        void onFoodCachedResult(SearchResponse searchResponse);

        /**
         * Only searchFoodsV2 raises this, for host-resolution errors.
         */
        void onNetworkError();

        void onEmptyResult();

        void onSearchFailure();
    }


}
