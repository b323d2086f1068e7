/*
 * Presents food and diet-plan data to a FoodDetailView. Each save, update or delete wraps one DAO
 * call in an Observable that runs on the io scheduler. The result comes back on the Android main
 * thread, where it is reported through onFoodChanged as a numeric action code. Fetches take two
 * routes: the API interface directly for a SelroBex lookup, and a FoodRepository with a
 * ResultCallback for a recipe's food detail. Every callback reads the shared view field, so
 * setView has to run before any of these calls. Separate calls are independent subscriptions, with
 * no ordering between them.
 */
package com.jalrorex.healthydiet.presentar;

import android.util.Log;

import com.google.firebase.crashlytics.CustomKeysAndValues;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.jalrorex.healthydiet.api.APIInterfaceForPost;
import com.jalrorex.healthydiet.api.ApiInterface;
import com.jalrorex.healthydiet.db.AppDatabase;
import com.jalrorex.healthydiet.model.CustomFood;
import com.jalrorex.healthydiet.model.DietAndExercisePlan;
import com.jalrorex.healthydiet.model.FoodDetail;

import callbacks.ResultCallback;
import app.dao.CustomFoodDao;
import app.dao.DietPlanDao;
import app.dao.FoodDetailDao;
import app.diet.RecipeIngredients;
import app.diet2.FoodRepository;
import events.ActionEvent;
import analytics.AppInitializer;

import rx.Observer;
import rx.Scheduler;
import rx.Observable;
import rx.Subscriber;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.inject.Inject;

import retrofit2.Response;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FoodDetailPresenter {
    private FoodDetailView view;
    private AppDatabase database;
    private Scheduler scheduler;
    private FoodDetailDao foodDetailDao;
    private DietPlanDao dietPlanDao;
    private CustomFoodDao customFoodDao;
    private ApiInterface api;
    private FoodRepository repository;
    private List<String> selectedFoods = new ArrayList<>();

    /**
     * Each presenter instance constructs its own FoodRepository here, from the injected API
     * interfaces, the database and the food DAO.
     */
    @Inject
    public FoodDetailPresenter(ApiInterface api, APIInterfaceForPost apiForPost,
                               AppDatabase database,
                               Scheduler scheduler,
                               FoodDetailDao foodDetailDao,
                               DietPlanDao dietDao,
                               CustomFoodDao customFoodDao) {
        this.database = database;
        this.api = api;
        this.scheduler = scheduler;
        this.foodDetailDao = foodDetailDao;
        this.dietPlanDao = dietDao;
        this.customFoodDao = customFoodDao;
        this.repository = new FoodRepository(api, database, foodDetailDao,apiForPost);
    }


    /**
     * Inserts a copy of foodDetail rather than the object passed in, so the name overrides below
     * change only the copy and the caller's object keeps its own food name. The view hears code 1
     * only when the insert returns a positive row id.
     */
    public void saveFoodDetail(FoodDetail foodDetail) {
        FoodDetail tempDetail = new FoodDetail();
        tempDetail.setCalories(foodDetail.getCalories());
        tempDetail.setDate(foodDetail.getDate());
        tempDetail.setHits(foodDetail.getHits());
        tempDetail.setIngredients(foodDetail.getIngredients());
        tempDetail.setFood(foodDetail.getFood());
        tempDetail.setMonth(foodDetail.getMonth());
        tempDetail.setTag(foodDetail.getTag());
        tempDetail.setWeek(foodDetail.getWeek());
        tempDetail.setUri(foodDetail.getUri());
        tempDetail.setTotalNutrients(foodDetail.getTotalNutrients());
        tempDetail.setMeasure(foodDetail.getMeasure());
        tempDetail.setRatioFactor(foodDetail.getRatioFactor());
        tempDetail.setHealthLabels(foodDetail.getHealthLabels());
        tempDetail.setImage(foodDetail.getImage());
        tempDetail.setHints(foodDetail.getHints());
        tempDetail.setLogged_time(foodDetail.getLogged_time());
        tempDetail.setTotalWeight(foodDetail.getTotalWeight());
        tempDetail.setCautions(foodDetail.getCautions());
        tempDetail.setIsfavorite(foodDetail.isfavorite);

        // The SelroBex food name fills in the food name only when the copied name is null, while
        // a custom food or a meal below always overwrites it. When several are present, the meal
        // name wins because it is applied last.
        if (foodDetail.getFatsecretfood() != null) {
            if (tempDetail.getFood() == null) {
                tempDetail.setFood(foodDetail.getFatsecretfood().getFoodName());
            }
            tempDetail.setFatsecretfood(foodDetail.getFatsecretfood());
        }
        if (foodDetail.getCustomFood() != null) {
            tempDetail.setFood(foodDetail.getCustomFood().customfood);
            tempDetail.setCustomFood(foodDetail.getCustomFood());
        }
        if (foodDetail.getMeal() != null) {
            tempDetail.setFood(foodDetail.getMeal().mealName);
            tempDetail.setMeal(foodDetail.getMeal());
        }

        // fromCallable delays the insert until subscription. subscribeOn puts that work on the io
        // scheduler, whatever its position in the chain, and observeOn brings onNext back to the
        // main thread, so the view is only touched there.
        Observable<Long> observable = Observable.fromCallable(new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                return foodDetailDao.insertFoodDetail(tempDetail);
            }
        });
        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onNext(Long rowId) {
                        if (rowId > 0)
                            view.onFoodChanged(1);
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
     * Blanks the date and tag of the plan's food detail in place, which changes the caller's
     * object, then inserts a copy of it through saveFoodDetail before inserting the plan itself.
     * The two inserts are separate subscriptions, so the view may get code 1 and code 4 in either
     * order. With no food detail, only the plan is inserted.
     */
    public void saveDietPlan(final DietAndExercisePlan dietPlan) {
        if (dietPlan.getFoodDetail() != null) {
            dietPlan.getFoodDetail().setDate("");
            dietPlan.getFoodDetail().setTag("");
            saveFoodDetail(dietPlan.foodDetail);
        }
        Observable<Long> observable = Observable.fromCallable(new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                return dietPlanDao.insert(dietPlan);
            }
        });
        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onNext(Long rowId) {
                        if (rowId > 0)
                            view.onFoodChanged(4);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        AppInitializer.logError(e);
                    }
                });
    }

    /**
     * Clears date and tag on the passed object itself, then updates the existing row rather than
     * inserting one, so the view gets code 2. A null argument does nothing.
     */
    public void saveUntaggedFoodDetail(final FoodDetail foodDetail) {
        if (foodDetail != null) {
            foodDetail.setDate("");
            foodDetail.setTag("");
            updateFoodDetail(foodDetail);
        }
    }

    /**
     * The work here is dietPlanDao.delete, and the view gets action code 3 for any returned count,
     * including 0.
     */
    public void deleteDietPlan(final DietAndExercisePlan dietPlan) {
        Observable<Integer> observable = Observable.fromCallable(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                return dietPlanDao.delete(dietPlan);
            }
        });
        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Integer changedRows) {

                        view.onFoodChanged(3);
                    }
                });
    }

    /**
     * Queries the API directly with the food string. Only an HTTP 200 reaches the view, as
     * showSelroBexFood with the response body.
     */
    public void loadSelroBexFood(final String food) {
        this.api.getSelroBexFood(food)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<ActionEvent>>() {
                    @Override
                    public void onNext(Response<ActionEvent> actionEventResponse) {
                        if (actionEventResponse.code() == 200)
                            view.showSelroBexFood(actionEventResponse.body());
                        else {
                            // Any other status is recorded as a non-fatal Crashlytics exception,
                            // with the status code under "error" and the query under "trace". For
                            // example, a 404 for "apple" sets error "404" and trace "apple". The
                            // view gets no call then, nor when the request itself fails and
                            // onError logs it.
                            CustomKeysAndValues customKeys =
                                    new CustomKeysAndValues.Builder()
                                            .putString("error", String.valueOf(actionEventResponse.code()))
                                            .putString("trace", food)
                                            .build();

                            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                            crashlytics.setCustomKeys(customKeys);
                            crashlytics.recordException(new RuntimeException("Detail Not 200 Code"));
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        AppInitializer.logError(e);
                        e.printStackTrace();
                    }

                });
    }

    /**
     * Turns the loading indicator on before the repository call, and each callback path turns it
     * off again. Because view is used at once, setView must come first.
     */
    public void loadFoodDetail(final RecipeIngredients ingredients) {
        view.setLoading(true);
        repository.fetchFoodDetail(ingredients, new ResultCallback() {
            @Override
            public void onFailed(String message) {
                // A failure records a non-fatal exception whose text holds the repository message
                // and the ingredients serialised by Gson. It then reports code 10 before clearing
                // loading.
                FirebaseCrashlytics.getInstance().recordException(new RuntimeException("Food detail failed: " + message + " " + new Gson().toJson(ingredients)));
                view.onFoodChanged(10);
                view.setLoading(false);
            }

            @Override
            public void onSuccess(Object response) {
                view.setLoading(false);
                // The ResultCallback response is cast unchecked, so the repository must deliver a
                // FoodDetail here. After showing it, the result is logged under the tag "msg".
                FoodDetail foodDetail = (FoodDetail) response;
                view.showFoodDetail(foodDetail);
                Log.d("msg", String.valueOf(foodDetail));
            }
        });
    }

    /**
     * The DAO update saves the flag of a stored custom food; a food marked favourite (isNew) that
     * no row holds, such as a logged food deleted from the created foods, is inserted. The isNew
     * flag also chooses code 11 or 12, and neither is sent when no row changed.
     */
    public void saveCustomFood(final CustomFood customFood, final boolean isNew) {
        Observable<Integer> observable = Observable.fromCallable(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                int rows = customFoodDao.update(customFood);
                // The insert's long row id is narrowed to int. For example, if update returns 0,
                // isNew is true and insert returns 7, onNext gets 7 and the view gets 11. With
                // isNew false, the 0 passes through and no code is sent.
                return rows == 0 && isNew ? (int) customFoodDao.insert(customFood) : rows;
            }
        });
        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        AppInitializer.logError(e);
                    }

                    @Override
                    public void onNext(Integer integer) {
                        if (integer > 0)
                            if (isNew)
                                view.onFoodChanged(11);
                            else
                                view.onFoodChanged(12);
                    }
                });
    }

    /**
     * Must be called before any load or save method, because every callback dereferences view
     * without a check.
     */
    public void setView(FoodDetailView view) {
        this.view = view;
    }

    /**
     * Writes the given object through foodDetailDao.updateFoodDetail and reports code 2 whatever
     * count comes back, including 0.
     */
    public void updateFoodDetail(final FoodDetail foodDetail) {
        Observable<Integer> observable = Observable.fromCallable(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                return foodDetailDao.updateFoodDetail(foodDetail);
            }
        });
        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Integer integer) {
                        view.onFoodChanged(2);
                    }
                });
    }

    /**
     * The work here is dietPlanDao.update, and it reports action code 2, the same as a food
     * update.
     */
    public void updateDietPlan(final DietAndExercisePlan dietPlan) {
        Observable<Integer> observable = Observable.fromCallable(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                return dietPlanDao.update(dietPlan);
            }
        });
        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Integer integer) {
                        view.onFoodChanged(2);
                    }
                });
    }

    /**
     * isFavorite is read only to choose code 11 or 12. The row is written from foodDetail as
     * passed, so any flag change must already be set on that object. A code is sent for any
     * returned count, including 0.
     */
    public void updateFoodDetailFlag(final boolean isFavorite, final FoodDetail foodDetail) {

        Observable<Integer> observable = Observable.fromCallable(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                return foodDetailDao.updateFoodDetail(foodDetail);
            }
        });
        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Integer integer) {

                        if (isFavorite)
                            view.onFoodChanged(11);
                        else
                            view.onFoodChanged(12);
                    }
                });
    }


    /**
     * Action codes sent to onFoodChanged by this presenter: 1 food inserted, 2 food or plan
     * updated, 3 plan deleted, 4 plan inserted, 10 food detail fetch failed. Codes 11 and 12 come
     * from saveCustomFood and updateFoodDetailFlag, 11 when isNew or isFavorite is true and 12
     * when it is false.
     */
    public interface FoodDetailView {
        void showFoodDetail(FoodDetail foodDetail);

        void showSelroBexFood(ActionEvent actionEvent);

        void setLoading(boolean isLoading);

        void onFoodChanged(int action);
    }


}
