package com.jalrorex.healthydiet.presentar;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.jalrorex.healthydiet.api.APIInterfaceForPost;
import com.jalrorex.healthydiet.api.ApiInterface;
import com.jalrorex.healthydiet.db.AppDatabase;
import com.jalrorex.healthydiet.model.CustomFood;
import com.jalrorex.healthydiet.model.FoodDetail;

import app.background.IoScheduler;
import app.dao.CustomFoodDao;
import app.dao.FoodDetailDao;
import app.diet2.FoodRepository;
import app.foreground.MainThreadScheduler;

import rx.f_2;
import rx.g_2;
import rx.i_2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

import javax.inject.Inject;

public class FoodListPresenter {
    private AppDatabase database;
    private CustomFoodDao customFoodDao;
    private FoodDetailDao foodDetailDao;
    private f_2 scheduler;
private FoodRepository repository;
    private FoodListView view;

    @Inject
     public FoodListPresenter(ApiInterface api, APIInterfaceForPost apiForPost,
               AppDatabase database,
               f_2 scheduler, FoodDetailDao foodDetailDao,
               CustomFoodDao customFoodDao) {
        this.database = database;
        this.customFoodDao = customFoodDao;
        this.foodDetailDao = foodDetailDao;
        this.scheduler = scheduler;
        this.repository = new FoodRepository(api, this.database, this.foodDetailDao,apiForPost);
    }

    /**
     * Keeps the first entry for each custom food name and preserves input order. The scan is
     * quadratic, and a null name in the list throws inside containsCustomFood.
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
     * Loads the custom foods with the "true" argument, then removes duplicates in a second chain
     * before showing them. Errors in either stage are swallowed.
     */
    public void loadCustomFoods() {
        g_2<List<CustomFood>> s = g_2.b(new Callable<List<CustomFood>>() {
            @Override
            public List<CustomFood> call() throws Exception {
                return customFoodDao.findCustomFoods("true");
            }
        });
        s.c(MainThreadScheduler.get())
                .i(IoScheduler.get())
                .f(new i_2<List<CustomFood>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(final List<CustomFood> customFoods) {
                        g_2<List<CustomFood>> s = g_2.b(new Callable<List<CustomFood>>() {
                            @Override
                            public List<CustomFood> call() throws Exception {
                                return removeDuplicateCustomFoods(customFoods);
                            }
                        });
                        s.c(MainThreadScheduler.get())
                                .i(IoScheduler.get())
                                .f(new i_2<List<CustomFood>>() {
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
     * Passes "true" to the grouped query, and errors never reach the view.
     */
    public void loadFoodDetails() {

        g_2<List<FoodDetail>> s = g_2.b(new Callable<List<FoodDetail>>() {
            @Override
            public List<FoodDetail> call() throws Exception {
                return foodDetailDao.findFoodDetailsByGroup("true");
            }
        });
        s.c(MainThreadScheduler.get())
                .i(IoScheduler.get())
                .f(new i_2<List<FoodDetail>>() {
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

    /**
     * The shifted date is computed and then discarded, and the lifecycleOwner parameter is not
     * used.
     */
    public void computeThreeDaysAgo(LifecycleOwner lifecycleOwner) {
        Calendar cal = Calendar.getInstance();
        cal.getTime();
        cal.add(Calendar.DAY_OF_YEAR, -3);
        cal.getTime();

    }

    /**
     * Delivery is bound to lifecycleOwner, so updates stop when that owner is destroyed. Each call
     * registers another observer.
     */
    public void observeFoodDetails(LifecycleOwner lifecycleOwner) {
        foodDetailDao.observeAllFoodDetails().h(lifecycleOwner, new Observer<List<FoodDetail>>() {
            @Override
            public void onChanged(List<FoodDetail> foodDetails) {
                view.showFoodDetails(foodDetails);
            }
        });
    }

    public void setView(FoodListView view) {
        this.view = view;
    }

    public interface FoodListView<T> {

        void showFoodDetails(List<FoodDetail> foodDetails);

        void showCustomFoods(List<T> customFoods);
    }
}
