/*
 * Loads food data from the DAOs for a FoodListView. Custom foods are read and then de-duplicated
 * by name, while food details are either read once or observed through a lifecycle-bound stream.
 * Both kinds of data reach the view on the main thread. Queries run on the io scheduler via
 * fromCallable, so the database is not read on the caller's thread. setView must be called first,
 * because every callback uses view without a check.
 */
package com.jalrorex.healthydiet.presentar;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.jalrorex.healthydiet.api.APIInterfaceForPost;
import com.jalrorex.healthydiet.api.ApiInterface;
import com.jalrorex.healthydiet.db.AppDatabase;
import com.jalrorex.healthydiet.model.CustomFood;
import com.jalrorex.healthydiet.model.FoodDetail;

import app.dao.CustomFoodDao;
import app.dao.FoodDetailDao;
import app.diet2.FoodRepository;

import rx.Scheduler;
import rx.Observable;
import rx.Subscriber;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

import javax.inject.Inject;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FoodListPresenter {
    private AppDatabase database;
    private CustomFoodDao customFoodDao;
    private FoodDetailDao foodDetailDao;
    private Scheduler scheduler;
private FoodRepository repository;
    private FoodListView view;

    @Inject
     public FoodListPresenter(ApiInterface api, APIInterfaceForPost apiForPost,
               AppDatabase database,
               Scheduler scheduler, FoodDetailDao foodDetailDao,
               CustomFoodDao customFoodDao) {
        this.database = database;
        this.customFoodDao = customFoodDao;
        this.foodDetailDao = foodDetailDao;
        this.scheduler = scheduler;
        // The repository is built from the constructor arguments here, not injected.
        this.repository = new FoodRepository(api, this.database, this.foodDetailDao,apiForPost);
    }

    /**
     * Keeps the first entry for each custom food name and drops later ones, preserving order; for
     * names [Oats, Rice, Oats] the result is [Oats, Rice]. Each entry is checked against the kept
     * list, so the cost grows with the square of the list size. An empty input gives an empty
     * list.
     */
    private List<CustomFood> removeDuplicateCustomFoods(List<CustomFood> foods) {
        List<CustomFood> newFoods = new ArrayList<>();
        int count=0;
        while (count < foods.size()) {
            if (!containsCustomFood(newFoods, foods.get(count).getCustomfood())) {
                newFoods.add(foods.get(count));
            }
            count++;
        }
        return newFoods;
    }

    /**
     * Names are compared with String.equals on each kept entry's name, so matching is
     * case-sensitive: "Rice" and "rice" are both kept.
     */
    private boolean containsCustomFood(List<CustomFood> foods, String foodName) {
        int count=0;
        while (count < foods.size()) {
            if (foods.get(count).getCustomfood().equals(foodName)) {
                return true;
            }
            count++;
        }
        return false;
    }

    /**
     * Passes the string "true" to findCustomFoods. Its result then goes through a second
     * io-scheduled step for de-duplication, and only that de-duplicated list reaches
     * showCustomFoods.
     */
    public void loadCustomFoods() {
        Observable<List<CustomFood>> customFoodsQuery = Observable.fromCallable(new Callable<List<CustomFood>>() {
            @Override
            public List<CustomFood> call() throws Exception {
                return customFoodDao.findCustomFoods("true");
            }
        });
        customFoodsQuery.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<List<CustomFood>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(final List<CustomFood> customFoods) {
                        Observable<List<CustomFood>> uniqueFoodsQuery = Observable.fromCallable(new Callable<List<CustomFood>>() {
                            @Override
                            public List<CustomFood> call() throws Exception {
                                return removeDuplicateCustomFoods(customFoods);
                            }
                        });
                        uniqueFoodsQuery.observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(Schedulers.io())
                                .subscribe(new Subscriber<List<CustomFood>>() {
                                    @Override
                                    public void onCompleted() {

                                    }

                                    @Override
                                    public void onError(Throwable e) {

                                    }

                                    @Override
                                    public void onNext(List<CustomFood> customFoods) {
                                        view.showCustomFoods(customFoods);
                                    }
                                });
                    }
                });
    }

    /**
     * One-shot read passing "true" to findFoodDetailsByGroup. Unlike observeFoodDetails, it does
     * not refresh when the data changes later.
     */
    public void loadFoodDetails() {

        Observable<List<FoodDetail>> foodDetailsQuery = Observable.fromCallable(new Callable<List<FoodDetail>>() {
            @Override
            public List<FoodDetail> call() throws Exception {
                return foodDetailDao.findFoodDetailsByGroup("true");
            }
        });
        foodDetailsQuery.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<List<FoodDetail>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<FoodDetail> foodDetails) {
                        view.showFoodDetails(foodDetails);
                    }
                });

    }

    public void computeThreeDaysAgo(LifecycleOwner lifecycleOwner) {
        Calendar cal = Calendar.getInstance();
        cal.getTime();
        cal.add(Calendar.DAY_OF_YEAR, -3);
        cal.getTime();

    }

    /**
     * Registers a LiveData observer tied to lifecycleOwner. showFoodDetails runs for each emitted
     * list while the owner is active, and the observation ends when the owner is destroyed. Each
     * call adds another observer.
     */
    public void observeFoodDetails(LifecycleOwner lifecycleOwner) {
        foodDetailDao.observeAllFoodDetails().observe(lifecycleOwner, new Observer<List<FoodDetail>>() {
            @Override
            public void onChanged(List<FoodDetail> foodDetails) {
                view.showFoodDetails(foodDetails);
            }
        });
    }

    public void setView(FoodListView view) {
        this.view = view;
    }

    /**
     * setView takes the raw type, so T is not checked. loadCustomFoods always passes a List of
     * CustomFood to showCustomFoods.
     */
    public interface FoodListView<T> {

        void showFoodDetails(List<FoodDetail> foodDetails);

        void showCustomFoods(List<T> customFoods);
    }
}
