/*
 * Inserts a meal through MealDao on an io thread and tells the registered view on the main thread
 * once the insert reports a positive row id. setView must be called before the result arrives.
 */
package com.jalrorex.healthydiet.presentar;

import com.jalrorex.healthydiet.model.meal.Meal;

import java.util.concurrent.Callable;

import javax.inject.Inject;

import app.dao.MealDao;
import rx.Scheduler;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SaveMealPresenter {

    private Scheduler schedulers;

    private MealDao repository;
    private SaveMealView view;

    @Inject
    public SaveMealPresenter(Scheduler schedulers, MealDao repository) {
        this.schedulers = schedulers;
        this.repository = repository;
    }
    public void saveMeal(Meal meal){
        Observable
                .fromCallable(new Callable<Long>() {
                    @Override
                    public Long call() throws Exception {
                        return repository.insert(meal);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onNext(Long rowId) {
                        // Only a positive id counts as saved: an id of 0 or -1 leaves the view
                        // untouched.
                        if (rowId > 0)
                            view.onMealSaved();
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    public interface SaveMealView {
        void onMealSaved();
    }

    public void setView(SaveMealView view) {
        this.view = view;
    }
}
