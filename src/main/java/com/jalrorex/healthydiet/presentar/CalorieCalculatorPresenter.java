/*
 * Totals the calories of the foods logged for a date and shows the sum on an attached view.
 * loadCalories reads the FoodDetail list on the IO scheduler and receives it on the injected
 * scheduler. It then hands the list to publishCalories, which sums it with sumCalories and
 * delivers the double to showCalories.
 */
package com.jalrorex.healthydiet.presentar;

import com.jalrorex.healthydiet.db.AppDatabase;
import com.jalrorex.healthydiet.model.FoodDetail;

import java.util.List;
import java.util.concurrent.Callable;

import javax.inject.Inject;

import app.dao.FoodDetailDao;
import rx.Scheduler;
import rx.Observable;
import rx.Observer;
import rx.schedulers.Schedulers;

public class CalorieCalculatorPresenter {
    private AppDatabase database;
    private FoodDetailDao repository;
    private Scheduler scheduler;
    private CalorieView view;

    @Inject
    public CalorieCalculatorPresenter(AppDatabase database, Scheduler scheduler, FoodDetailDao repository) {
        this.database = database;
        this.scheduler = scheduler;
        this.repository = repository;
    }

    // Custom foods, recipes and plain foods keep their calories in different places.
    private double sumCalories(List<FoodDetail> foodDetails) {
        double calories = 0;
        // Each item contributes from exactly one source, checked in this order: custom food, then
        // the recipe hit when uri is null, else the item's own calories; an empty list gives 0.
        // Example: a custom food of 120, a uri-less item whose hit recipe has 300, and an item
        // with a uri and 80 sum to 500.
        for (int i = 0;i < foodDetails.size();i++){


            // A custom food takes precedence even if the item also has a uri or hits.
            if (foodDetails.get(i).getCustomFood() != null) {
                calories+=(foodDetails.get(i).getCustomFood().getCalorie());
                continue;
            }
            if (foodDetails.get(i).getUri() == null) {

                if(foodDetails.get(i).getHits()==null)
                {
                   calories+=0;
                    continue;
                }
                else {
                    // A hit without a recipe adds nothing, the same as a missing hit.
                    if(foodDetails.get(i).getHits().getRecipe()==null)
                    {
                        continue;
                    }
                }

                calories += foodDetails.get(i).getHits().getRecipe().getCalories();

            } else {

                calories+=(foodDetails.get(i).getCalories());
            }


        }


        return calories;

    }

    private void publishCalories(List<FoodDetail> foodDetails) {
        // The argument to just is evaluated right away, so the sum is computed on the thread
        // calling publishCalories, here the injected scheduler; only delivery passes through
        // observeOn.
        Observable.just(sumCalories(foodDetails))
                .observeOn(scheduler)
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Double>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Double calories) {
                        view.showCalories(calories);
                    }
                });
    }

    public void loadCalories(final String date) {
        Observable.fromCallable(new Callable<List<FoodDetail>>() {
                    @Override
                    public List<FoodDetail> call() {
                        return repository.findFoodDetailsByCategory(date);
                    }
                })
                .observeOn(scheduler)
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<List<FoodDetail>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<FoodDetail> foodDetails) {
                        publishCalories(foodDetails);
                    }
                });
    }

    public void attachView(CalorieView view) {
        this.view = view;
    }

    public interface CalorieView {
        void showCalories(double calories);
    }
}
