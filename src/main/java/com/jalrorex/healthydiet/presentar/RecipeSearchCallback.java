/*
 * Receives the RecipeRepository result for a RecipeHitsPresenter fetch, carrying the presenter,
 * encoded query, foodType and params along the chain. On success it hands the filtered hits to
 * RecipeHitsCallback; on failure it ends loading and reports the failure.
 */
package com.jalrorex.healthydiet.presentar;

import callbacks.ResultCallback;
import app.diet.RecipeSearchResult;
import rx.Observable;

import java.util.Map;
import rx.schedulers.Schedulers;

class RecipeSearchCallback implements ResultCallback {
    final RecipeHitsPresenter presenter;
    final String query;
    final String foodType;
    final Map params;

    RecipeSearchCallback(RecipeHitsPresenter presenter, String query, String foodType, Map params) {
        this.presenter = presenter;
        this.query = query;
        this.foodType = foodType;
        this.params = params;
    }

    @Override
    public void onSuccess(Object response) {
        this.presenter.view.setLoading(false);
        RecipeSearchResult result = (RecipeSearchResult) response;

        // filterRecipeHits, which turns loading back on, runs on this callback's thread;
        // RecipeLoadedCallback clears the loading flag again.
        Observable.just(this.presenter.filterRecipeHits(result, this.query,foodType)).observeOn(this.presenter.scheduler).subscribeOn(Schedulers.computation()).subscribe(new RecipeHitsCallback(this, result, response));
    }

    @Override
    public void onFailed(String message) {
        this.presenter.view.setLoading(false);
        // The failure message is not forwarded; the view always receives an empty string.
        this.presenter.view.onFailed("");
    }
}
