package com.jalrorex.healthydiet.presentar;

import com.jalrorex.healthydiet.model.Hits;

import app.background.IoScheduler;
import app.callback.ResultCallback;
import app.diet.FoodSearchResult;

import rx.c_2;

import java.util.List;
import java.util.Map;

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
        // The repository's failure message is dropped, and the view always receives an empty
        // string.
        presenter.view.setLoading(false);
        presenter. view.onFailed("");
    }

    @Override
    public void onSuccess(Object response) {
        presenter.view.setLoading(false);
        FoodSearchResult result = (FoodSearchResult) response;
        c_2<List<Hits>> hitsSingle= c_2
                .c(presenter.buildHits(result, (String) params.get("mealType") + "-"+ params.get("diet")+"-"+params.get("health"),foodType));
        hitsSingle.f(presenter.scheduler)
                .r(IoScheduler.get())
                .q(new RecipeStoreCallback(this,result,response));
    }
}
