/*
 * Shows meals from the MealDao on an attached view and removes meals by key. loadMeals and
 * loadCachedMeals attach lifecycle-bound LiveData observers for observeByRecipe(false) and
 * observeByRecipe(true). refreshMeals and removeMeal instead run one-shot queries on the IO
 * scheduler with results on the main thread.
 */
package com.jalrorex.healthydiet.presentar;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.jalrorex.healthydiet.model.meal.Meal;

import java.util.List;
import java.util.concurrent.Callable;

import javax.inject.Inject;

import app.dao.MealDao;
import rx.Scheduler;
import rx.Observable;
import rx.functions.Action1;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MealListPresenter {
    private Scheduler repository;
    private MealDao mealRepository;
    private MealListView view;

    @Inject
    public MealListPresenter(Scheduler repository, MealDao mealRepository) {
        this.repository = repository;
        this.mealRepository = mealRepository;
    }

    /**
     * The delete call runs on the IO scheduler; the result callback is delivered on the main thread.
     */
    public void removeMeal(final int uid) {
        Observable.fromCallable(new Callable<Integer>() {
                    @Override
                    public Integer call() {
                        // No error action is passed to subscribe, so a failed delete never reaches
                        // the view.
                        return mealRepository.deleteByKey(uid);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer integer) {
                        // The Integer from deleteByKey is ignored, so onMealRemoved fires whatever
                        // value it holds.
                        view.onMealRemoved();
                    }
                });
    }

    /**
     * The observer calls showMeals each time the data changes while the owner is active, and it is
     * removed when the owner is destroyed.
     */
    public void loadMeals(LifecycleOwner owner) {
        mealRepository.observeByRecipe(false).observe(owner, new Observer<List<Meal>>() {
            @Override
            public void onChanged(List<Meal> meals) {
                view.showMeals(meals);
            }
        });

    }

    /**
     * Both observers call the same showMeals, so a view registered through both cannot tell which
     * list arrived.
     */
    public void loadCachedMeals(LifecycleOwner owner) {
        mealRepository.observeByRecipe(true).observe(owner, new Observer<List<Meal>>() {
            @Override
            public void onChanged(List<Meal> meals) {
                view.showMeals(meals);
            }
        });
    }

    public void refreshMeals() {
        Observable.fromCallable(new Callable<List<Meal>>() {
                    @Override
                    public List<Meal> call() {
                        // Reads findByRecipe(true) once, without registering an observer, and
                        // passes the list to showMeals.
                        return mealRepository.findByRecipe(true);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<List<Meal>>() {
                    @Override
                    public void call(List<Meal> meals) {
                        view.showMeals(meals);
                    }
                });

    }

    public void attachView(MealListView view) {
        this.view = view;
    }

    public interface MealListView {
        void showMeals(List<Meal> meals);

        void onMealRemoved();
    }
}
