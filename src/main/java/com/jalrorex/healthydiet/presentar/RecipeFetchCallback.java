/*
 * Handles the result of a recipe search for RecipePresenter. On success it builds Hits from the
 * FoodSearchResult and hands them to RecipeStoreCallback for storage. On failure it clears loading
 * and calls the view's onFailed with an empty string, not passing on the message it received.
 */
package com.jalrorex.healthydiet.presentar;

import com.jalrorex.healthydiet.model.Hits;

import callbacks.ResultCallback;
import app.diet.FoodSearchResult;

import rx.Observable;

import java.util.List;
import java.util.Map;
import rx.schedulers.Schedulers;

class RecipeFetchCallback implements ResultCallback {
    final RecipePresenter presenter;
    final Map params;
    final String foodType;

    RecipeFetchCallback(RecipePresenter presenter, Map params, String foodType) {
        this.presenter = presenter;
        this.params = params;
        this.foodType = foodType;
    }

    @Override
    public void onFailed(String message) {
        presenter.view.setLoading(false);
        presenter. view.onFailed("");
    }

    @Override
    public void onSuccess(Object response) {
        presenter.view.setLoading(false);
        FoodSearchResult result = (FoodSearchResult) response;
        // Observable.just runs buildHits at once on the calling thread, before subscribeOn
        // applies. The key joins mealType, diet and health with dashes, so lunch, balanced and
        // vegan give "lunch-balanced-vegan", and a missing value appears as "null".
        Observable<List<Hits>> hitsSingle= Observable
                .just(presenter.buildHits(result, (String) params.get("mealType") + "-"+ params.get("diet")+"-"+params.get("health"),foodType));
        hitsSingle.observeOn(presenter.scheduler)
                .subscribeOn(Schedulers.io())
                .subscribe(new RecipeStoreCallback(this,result,response));
    }
}
