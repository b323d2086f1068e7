/*
 * Requests recipe search results from the API in five variants, each an RxJava call run on the io
 * scheduler and delivered on the Android main thread to a ResultCallback. A 200 passes the body to
 * onSuccess and sets the shared succeeded flag. Errors and other statuses go to onFailed, and
 * three variants also report them to Crashlytics with the params as JSON. Each method returns
 * succeeded as soon as subscribe returns, so the value generally reflects results already
 * delivered, not the request just started.
 */
package app.diet2;

import com.jalrorex.healthydiet.api.ApiInterface;
import com.jalrorex.healthydiet.db.AppDatabase;

import app.dao.HitsDao;

import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import analytics.AnalyticsLogger;

import app.diet.FoodSearchResult;
import app.diet.RecipeSearchResponse;
import app.diet.RecipeSearchResult;

import retrofit2.Response;

import rx.Subscriber;

import callbacks.ResultCallback;

import com.google.firebase.crashlytics.CustomKeysAndValues;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Under the injector's singleton scope, one instance, and so one succeeded flag, is shared by
 * every caller of every variant.
 */
@Singleton
public class RecipeRepository<T> {

    /**
     * database and cache are set only by the three-argument constructor and stay null when the
     * injected one is used.
     */
    AppDatabase database;
    HitsDao cache;
    private ApiInterface api;
    /**
     * Starts false, becomes true on any 200, and becomes false only on a transport error. A
     * non-200 response leaves it as it was, so after a 200 and then a 404 it still reads true.
     */
    private boolean succeeded = false;

    /**
     * The injector uses this constructor, and it sets only api.
     */
    @Inject
    public RecipeRepository(ApiInterface apiInterface) {
        api = apiInterface;
    }

    /**
     * Parses the body as FoodSearchResult; the other variants use RecipeSearchResponse or
     * RecipeSearchResult.
     */
    public boolean getRecipes(final Map<String, String> params, final ResultCallback<T> callback) {

        api.callGetRecipes(params).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<Response<FoodSearchResult>>() {
                    @Override
                    public void onError(Throwable e) {
                        // The error message may be null, and no crash report is sent in this
                        // variant.
                        callback.onFailed(e.getMessage());
                        succeeded = false;
                    }

                    @Override
                    public void onNext(Response<FoodSearchResult> searchResultResponse) {
                        if(searchResultResponse.code() == 200) {
                            callback.onSuccess(searchResultResponse.body());
                            succeeded = true;
                        }
                        else{
                            // Non-200 responses are not logged and pass an empty message.
                            callback.onFailed("");
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
        // Read right after subscribing. When called on the main thread, the callbacks above cannot
        // have run yet, since observeOn posts them to that thread.
        return succeeded;
    }

    /**
     * Parses RecipeSearchResponse, the same type as getRecipesForFragmentUrl, but unlike that
     * method reports failures to Crashlytics.
     */
    public boolean getRecipesForFragment(final Map<String, String> params, final ResultCallback<T> callback) {

        api.callGetRecipesForFragment(params).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<Response<RecipeSearchResponse>>() {
                    @Override
                    public void onError(Throwable e) {

                        // Two non-fatal reports are recorded per error: one tagged with custom
                        // keys for the error and params, then one whose message embeds the params
                        // JSON and the error message.
                        CustomKeysAndValues event = new CustomKeysAndValues.Builder()
                                .putString("error",e.toString())
                                .putString("map",new Gson().toJson(params))
                                .build();
                        FirebaseCrashlytics firebaseCrashlytics = FirebaseCrashlytics.getInstance();
                        firebaseCrashlytics.setCustomKeys(event);
                        firebaseCrashlytics.recordException(new RuntimeException("Recipe Failed"));
                        FirebaseCrashlytics.getInstance().recordException(new RuntimeException("Recipe Failed Throwable : "+new Gson().toJson(params)+" "+e.getMessage()));

                        callback.onFailed(e.getMessage());
                        succeeded = false;
                    }

                    @Override
                    public void onNext(Response<RecipeSearchResponse> searchResultResponse) {
                        if(searchResultResponse.code() == 200) {
                            callback.onSuccess(searchResultResponse.body());
                            succeeded = true;
                        }
                        else{
                            // A non-200 is sent to analytics as recipes_not_found and recorded
                            // twice in Crashlytics, with the custom key reading 400 Code for any
                            // non-200 status, before onFailed gets an empty message.
                            AnalyticsLogger.logEvent("recipes_not_found",new Gson().toJson(params));
                            FirebaseCrashlytics.getInstance().recordException(new RuntimeException("Recipe Failed : "+new Gson().toJson(params)));

                            CustomKeysAndValues event = new CustomKeysAndValues.Builder()
                                    .putString("error","400 Code")
                                    .putString("map",new Gson().toJson(params))
                                    .build();
                            FirebaseCrashlytics firebaseCrashlytics = FirebaseCrashlytics.getInstance();
                            firebaseCrashlytics.setCustomKeys(event);
                            firebaseCrashlytics.recordException(new RuntimeException("Recipe Failed"));
                            callback.onFailed("");
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
        return succeeded;
    }

    /**
     * The url is passed to the API unchanged, and this variant logs nothing on failure.
     */
    public boolean getRecipesForFragmentUrl(String url,final ResultCallback<T> callback) {

        api.callGetRecipesForFragmentUrl(url).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<Response<RecipeSearchResponse>>() {
                    @Override
                    public void onError(Throwable e) {

                        callback.onFailed(e.getMessage());
                        succeeded = false;
                    }

                    @Override
                    public void onNext(Response<RecipeSearchResponse> searchResultResponse) {
                        if(searchResultResponse.code() == 200) {
                            callback.onSuccess(searchResultResponse.body());
                            succeeded = true;
                        }
                        else{
                            callback.onFailed("");
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
        // As in getRecipes, this returns the flag as it stood when subscribe returned.
        return succeeded;
    }

    /**
     * Follows the same flow as getRecipesForFragment, but parses a RecipeSearchResult and tags its
     * reports with Keto.
     */
    public boolean getRecipesKeto(final Map<String, String> params, final ResultCallback<T> callback) {

        api.callGetRecipesKeto(params).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<Response<RecipeSearchResult>>() {
                    @Override
                    public void onError(Throwable e) {
                        // The stack trace also goes to standard error before the two Crashlytics
                        // reports.
                        e.printStackTrace();
                        CustomKeysAndValues event = new CustomKeysAndValues.Builder()
                                .putString("error",e.toString())
                                .putString("map",new Gson().toJson(params))
                                .build();
                        FirebaseCrashlytics firebaseCrashlytics = FirebaseCrashlytics.getInstance();
                        firebaseCrashlytics.setCustomKeys(event);
                        firebaseCrashlytics.recordException(new RuntimeException("Recipe Failed Keto"));
                        FirebaseCrashlytics.getInstance().recordException(new RuntimeException("Recipe Failed Keto Throwable : "+new Gson().toJson(params)+" "+e.getMessage()));


                        callback.onFailed(e.getMessage());
                        succeeded = false;
                    }

                    @Override
                    public void onNext(Response<RecipeSearchResult> searchResultResponse) {
                        if(searchResultResponse.code() == 200) {
                            callback.onSuccess(searchResultResponse.body());
                            succeeded = true;
                        }
                        else{
                            // For a non-200, it prints a console line as well as recording the two
                            // reports, then passes an empty message.
                            CustomKeysAndValues event = new CustomKeysAndValues.Builder()
                                    .putString("error","400 Code")
                                    .putString("map",new Gson().toJson(params))
                                    .build();
                            FirebaseCrashlytics firebaseCrashlytics = FirebaseCrashlytics.getInstance();
                            firebaseCrashlytics.setCustomKeys(event);
                            firebaseCrashlytics.recordException(new RuntimeException("Recipe Failed Keto"));
                            System.out.println("400 recipe fetch code");
                            FirebaseCrashlytics.getInstance().recordException(new RuntimeException("Recipe Failed Keto: "+new Gson().toJson(params)));

                            callback.onFailed("");
                        }


                    }

                    @Override
                    public void onCompleted() {

                    }
                });
        // The returned value follows the same timing rule as in getRecipes.
        return succeeded;
    }

    /**
     * Follows the same flow as getRecipesKeto without the console output, and tags its reports
     * with New.
     */
    public boolean getRecipesNew(final Map<String, String> params, final ResultCallback<T> callback) {

        api.callGetRecipesNew(params).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<Response<RecipeSearchResult>>() {
                    @Override
                    public void onError(Throwable e) {

                        CustomKeysAndValues event = new CustomKeysAndValues.Builder()
                                .putString("error",e.toString())
                                .putString("map",new Gson().toJson(params))
                                .build();
                        FirebaseCrashlytics firebaseCrashlytics = FirebaseCrashlytics.getInstance();
                        firebaseCrashlytics.setCustomKeys(event);
                        firebaseCrashlytics.recordException(new RuntimeException("Recipe Failed New"));
                        FirebaseCrashlytics.getInstance().recordException(new RuntimeException("Recipe Failed New Thrwoable: "+new Gson().toJson(params)+" "+e.getMessage()));



                        callback.onFailed(e.getMessage());
                        // Only this transport-error path resets succeeded; a non-200 below leaves
                        // it unchanged.
                        succeeded = false;
                    }

                    @Override
                    public void onNext(Response<RecipeSearchResult> searchResultResponse) {
                        if(searchResultResponse.code() == 200) {
                            callback.onSuccess(searchResultResponse.body());
                            succeeded = true;
                        }
                        else{
                            CustomKeysAndValues event = new CustomKeysAndValues.Builder()
                                    .putString("error","400 Code ")
                                    .putString("map",new Gson().toJson(params))
                                    .build();
                            FirebaseCrashlytics firebaseCrashlytics = FirebaseCrashlytics.getInstance();
                            firebaseCrashlytics.setCustomKeys(event);
                            firebaseCrashlytics.recordException(new RuntimeException("Recipe Failed New"));
                            FirebaseCrashlytics.getInstance().recordException(new RuntimeException("Recipe Failed New: "+new Gson().toJson(params)));


                            // The HTTP reason phrase is not passed here, so onFailed gets an empty
                            // message.
                            callback.onFailed("");
                        }


                    }

                    @Override
                    public void onCompleted() {

                    }
                });
        return succeeded;
    }

    public RecipeRepository(ApiInterface apiInterface, AppDatabase appDatabase, HitsDao hitsDao) {
        api = apiInterface;
        database = appDatabase;
        cache = hitsDao;
    }


}
