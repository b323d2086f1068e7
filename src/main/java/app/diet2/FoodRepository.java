/*
 * Runs food lookups against remote APIs and stores food details locally. Each request is an RxJava
 * call subscribed on the io scheduler and observed on the Android main thread, so results reach
 * the ResultCallback there through onSuccess, or through onFailed with a message. Search failures
 * are reported to analytics and to Crashlytics, using a copy of the query map that lacks the key.
 * Saving goes through an AsyncTask that writes to the DAO. Both saving and fetchFoodDetail rely on
 * fields set only by the four-argument constructor.
 */
package app.diet2;

import android.os.AsyncTask;
import android.os.Bundle;

import com.jalrorex.healthydiet.api.APIInterfaceForPost;
import com.jalrorex.healthydiet.api.ApiInterface;
import com.jalrorex.healthydiet.db.AppDatabase;
import com.jalrorex.healthydiet.model.FoodDetail;

import app.dao.FoodDetailDao;

import analytics.AnalyticsLogger;

import app.diet.ProductResponse;
import app.diet.RecipeIngredients;

import search.SearchResponse;

import callbacks.ResultCallback;

import rx.Observer;
import rx.functions.Action1;

import com.google.firebase.crashlytics.CustomKeysAndValues;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * T only types the callbacks of the search and paging methods; fetchFoodDetail takes a raw
 * ResultCallback.
 */
public class FoodRepository<T> {
    private ApiInterface api;

    private FoodDetailDao localStore;
    private AppDatabase database;

    private APIInterfaceForPost postApi;

    /**
     * Sets only api and leaves postApi and localStore null, so fetchFoodDetail and saveFoods,
     * which dereference them, need the four-argument constructor.
     */
    public FoodRepository(ApiInterface apiInterface) {
        api = apiInterface;
    }

    /**
     * Posts the ingredients and hands the decoded detail to onSuccess; a failure is passed
     * to onFailed.
     */
    public void fetchFoodDetail(RecipeIngredients ingredients, final ResultCallback callback) {
        // The map carries the app credentials next to the ingredients body, and LinkedHashMap
        // keeps the keys in insertion order.
        Map<String, String> map = new LinkedHashMap<>();
        map.put("app_id", "YOUR_APP_ID");
        map.put("app_key", "YOUR_APP_KEY");

        // subscribeOn moves the network call to an io thread, and observeOn posts both the detail
        // and any error back to the main thread before the actions run.
        postApi.foodDetailAPI(map,ingredients).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<FoodDetail>() {
                    @Override
                    public void call(FoodDetail foodDetail) {
                        callback.onSuccess(foodDetail);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The throwable is dropped, so any failure reaches the caller as an empty
                        // message.
                        callback.onFailed("");
                    }
                });
    }

    /**
     * Returns at once, while the insert happens later on the AsyncTask background thread; nothing
     * signals when it finishes.
     */
    public void saveFoods(List<FoodDetail> foodDetails) {
        new SaveFoodsTask().execute(foodDetails);
    }

    public void searchFood(final String query, final boolean isUpc, final boolean isRetry, final ResultCallback<T> callback) {
        if (isUpc){
            Bundle bundle = new Bundle();
            bundle.putString("upc", query);
        }
        // For example, query "apple" with isUpc false yields nutrition-type=logging, ingr=apple,
        // app_id and app_key in that order; with isUpc true the same value goes under upc instead.
        Map<String, String> map = new LinkedHashMap<>();
        map.put("nutrition-type", "logging");
        if (isUpc)
            map.put("upc", query);
        else
            map.put("ingr", query);
        map.put("app_id", "YOUR_APP_ID");
        map.put("app_key", "YOUR_APP_KEY");

        // copy used for crash reports, without the api key
        final Map<String, String> finalMap = new LinkedHashMap<>(map);
        finalMap.remove("app_key");
        // The request itself uses the full map with the key; only the crash reports use finalMap.
        api.searchFoodNew(map).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<SearchResponse>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Every transport error is logged to analytics with its raw message, which
                        // may be null, before the Crashlytics report below.
                        AnalyticsLogger.logEvent("food_search_failed",e.getMessage());
                        if (isUpc){
                            Bundle bundle = new Bundle();
                            bundle.putString("upc", query);
                            bundle.putString("error_msg",e.toString());
                        }
                        else {
                            Bundle bundle = new Bundle();
                            bundle.putString("query", query);
                            bundle.putString("error_msg",e.toString());
                        }
                        // Custom keys are set before recordException so that the recorded
                        // exception carries the error, the query and the key-less map.
                        CustomKeysAndValues event = new CustomKeysAndValues.Builder()
                                .putString("error",e.toString())
                                .putString("query",query)
                                .putString("map",new Gson().toJson(finalMap))
                                .build();
                        FirebaseCrashlytics firebaseCrashlytics = FirebaseCrashlytics.getInstance();
                        firebaseCrashlytics.setCustomKeys(event);
                        firebaseCrashlytics.recordException(new RuntimeException("Food Search Exception"));
                        // Only an error whose text contains "Unable to resolve host" gets the
                        // network hint; every other error reaches onFailed with an empty string.
                        if (e.toString().contains("Unable to resolve host"))
                            callback.onFailed("Please check your network connection");
                        else
                            callback.onFailed("");
                    }

                    @Override
                    public void onNext(Response<SearchResponse> searchResponse) {
                        // 200 and 404 are handled specially; any other status calls onFailed.
                        if (searchResponse.code() == 200){
                            if (isUpc){
                                Bundle bundle = new Bundle();
                                bundle.putString("upc", query);
                            }
                            else{
                                Bundle bundle = new Bundle();
                                bundle.putString("query", query);
                            }
                            // onSuccess runs first. When isRetry is true, the successful second
                            // attempt is also recorded as a non-fatal Crashlytics exception, with
                            // the query and the key-less map as custom keys.
                            callback.onSuccess(searchResponse.body());
                            if (isRetry){
                                CustomKeysAndValues event = new CustomKeysAndValues.Builder()
                                        .putString("query",query)
                                        .putString("map",new Gson().toJson(finalMap))
                                        .build();
                                FirebaseCrashlytics firebaseCrashlytics = FirebaseCrashlytics.getInstance();
                                firebaseCrashlytics.setCustomKeys(event);
                                firebaseCrashlytics.recordException(new RuntimeException("Second Attempt Success"));
                            }
                        }
                        else if (searchResponse.code() == 404){
                            // A 404 is logged to analytics and Crashlytics much like a transport
                            // error, and then the HTTP reason phrase from message() goes to
                            // onFailed.
                            AnalyticsLogger.logEvent("food_search_failed","400 status code");
                            if (isUpc){
                                Bundle bundle = new Bundle();
                                bundle.putString("upc", query);
                            }
                            else{
                                Bundle bundle = new Bundle();
                                bundle.putString("query", query);
                            }
                            CustomKeysAndValues event = new CustomKeysAndValues.Builder()
                                    .putString("error","400 Code")
                                    .putString("query",query)
                                    .putString("map",new Gson().toJson(finalMap))
                                    .build();
                            FirebaseCrashlytics firebaseCrashlytics = FirebaseCrashlytics.getInstance();
                            firebaseCrashlytics.setCustomKeys(event);
                            firebaseCrashlytics.recordException(new RuntimeException("Food Search Exception"));
                            callback.onFailed(searchResponse.message());
                        }
                        else {
                            // Other statuses, such as 500, skip all logging and pass only the
                            // reason phrase.
                            callback.onFailed(searchResponse.message());
                        }
                    }
                });
    }

    /**
     * Only upc is sent to the API; query is used only in the local bundles, not in the request.
     */
    public void searchFoodByUpc(String upc,final String query,final ResultCallback<T> callback){
        api.searchFoodUsingUPC(upc).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<ProductResponse>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures here are not sent to analytics or Crashlytics, and the callback
                        // gets an empty message.
                        callback.onFailed("");
                        Bundle bundle = new Bundle();
                        bundle.putString("upc", query);
                        bundle.putString("error_msg",e.toString());
                    }

                    @Override
                    public void onNext(Response<ProductResponse> productResponseResponse) {
                        // Any status other than 200, 404 included, goes to onFailed.
                        if (productResponseResponse.code() == 200){
                            Bundle bundle = new Bundle();
                            bundle.putString("upc", query);
                            callback.onSuccess(productResponseResponse.body());
                        }
                        else {
                            Bundle bundle = new Bundle();
                            bundle.putString("upc", query);
                            callback.onFailed(productResponseResponse.message());
                        }


                    }
                });
    }

    /**
     * next is passed straight to searchMoreFood; an error or a status other than 200 goes to
     * onFailed.
     */
    public void loadMoreFood(String next, final ResultCallback<T> callback) {
        api.searchMoreFood(next).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<SearchResponse>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onFailed("");
                    }

                    @Override
                    public void onNext(Response<SearchResponse> searchResponse) {
                        // As in searchFoodByUpc, nothing is logged here; a 404 and a 500 both end
                        // in onFailed with the reason phrase.
                        if (searchResponse.code() == 200)
                            callback.onSuccess(searchResponse.body());
                        else
                            callback.onFailed(searchResponse.message());
                    }
                });
    }

    /**
     * fetchFoodDetail needs the postApi set here, and saveFoods needs the localStore set here.
     */
    public FoodRepository(ApiInterface apiInterface, AppDatabase appDatabase, FoodDetailDao foodDetailDao, APIInterfaceForPost apiInterfaceForPost) {
        api = apiInterface;
        database = appDatabase;
        localStore = foodDetailDao;
        postApi = apiInterfaceForPost;
    }

    /**
     * Runs insertFoodDetails on the AsyncTask background thread and returns no result, so callers
     * get no completion or error signal.
     */
    private class SaveFoodsTask extends AsyncTask<List<FoodDetail>,Void,Void> {

        @Override
        protected Void doInBackground(List<FoodDetail>... lists) {
            // saveFoods passes exactly one list, so only lists[0] is read; an exception from the
            // insert is not caught here.
            List<FoodDetail> foodList = lists[0];
            localStore.insertFoodDetails(foodList);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }
    }


}
