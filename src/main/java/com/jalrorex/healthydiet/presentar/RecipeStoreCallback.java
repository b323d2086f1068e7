package com.jalrorex.healthydiet.presentar;

import com.jalrorex.healthydiet.model.Hits;

import app.background.IoScheduler;
import app.diet.FoodSearchResult;

import rx.c_2;
import rx.functions.Action1;

import java.util.List;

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
    public void call(List<Hits> hits) {
        // Persists the built hits on the presenter's scheduler. RecipeStoreDoneAction shows the
        // result only after the insert succeeds.
        c_2 inserted = c_2.c(fetchCallback.presenter.hitsDao.insertHitsList(hits));
        inserted.f(fetchCallback.presenter.scheduler)
                .r(IoScheduler.get())
                .q(new RecipeStoreDoneAction(this));
    }
}
