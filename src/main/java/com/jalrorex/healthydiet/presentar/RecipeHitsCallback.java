/*
 * Stores the filtered recipe hits with the presenter's RecipeHitsDao, then passes itself to
 * RecipeLoadedCallback, which reads the search result and raw response kept here.
 */
package com.jalrorex.healthydiet.presentar;

import com.jalrorex.healthydiet.model.RecipeHits;
import app.diet.RecipeSearchResult;
import rx.Observable;
import rx.functions.Action1;

import java.util.List;
import rx.schedulers.Schedulers;

class RecipeHitsCallback implements Action1<List<RecipeHits>> {
      final RecipeSearchCallback searchCallback;
      final RecipeSearchResult result;
      final Object response;

    RecipeHitsCallback(RecipeSearchCallback searchCallback, RecipeSearchResult result, Object response) {
        this.searchCallback = searchCallback;
        this.result = result;
        this.response = response;
    }

    @Override
    public void call(List<RecipeHits> recipeHits) {
        // insertAll runs directly while just's argument is evaluated, on the thread delivering the
        // hits; only the resulting long[] passes through observeOn.
        Observable.just(this.searchCallback.presenter.recipeHitsDao.insertAll(recipeHits)).observeOn(this.searchCallback.presenter.scheduler).subscribeOn(Schedulers.io()).subscribe(new RecipeLoadedCallback(this));
    }
}
