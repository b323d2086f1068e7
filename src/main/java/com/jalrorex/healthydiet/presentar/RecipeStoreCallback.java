/*
 * Stores the built hits through the presenter's hitsDao on the io scheduler and delivers the
 * outcome on the presenter's scheduler. Success goes to RecipeStoreDoneAction, while an error is
 * only printed.
 */
package com.jalrorex.healthydiet.presentar;

import com.jalrorex.healthydiet.model.Hits;

import app.diet.FoodSearchResult;

import rx.Observable;
import rx.functions.Action1;

import java.util.List;
import java.util.concurrent.Callable;
import rx.schedulers.Schedulers;

class RecipeStoreCallback implements Action1<List<Hits>> {
    final RecipeFetchCallback fetchCallback;
    final FoodSearchResult result;
    final Object response;

    RecipeStoreCallback(RecipeFetchCallback fetchCallback, FoodSearchResult result, Object response) {
        this.fetchCallback = fetchCallback;
        this.result = result;
        this.response = response;
    }

    @Override
    public void call(final List<Hits> hits) {
        // The Observable is raw, so insertHitsList must return a long[]; otherwise
        // RecipeStoreDoneAction's typed parameter fails with a cast error on delivery.
        Observable inserted = Observable.fromCallable(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                return fetchCallback.presenter.hitsDao.insertHitsList(hits);
            }
        });
        inserted.observeOn(fetchCallback.presenter.scheduler)
                .subscribeOn(Schedulers.io())
                .subscribe(new RecipeStoreDoneAction(this), new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }
}
