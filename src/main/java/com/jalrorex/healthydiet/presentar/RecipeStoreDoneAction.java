/*
 * Finishes a recipe search once the hits are stored: it clears loading, sets the query to the
 * mealType parameter and shows the response. The inserted row ids it receives are not used.
 */
package com.jalrorex.healthydiet.presentar;

import app.diet.FoodSearchResult;

import rx.functions.Action1;

class RecipeStoreDoneAction implements Action1<long[]> {
    final RecipeStoreCallback storeCallback;

    RecipeStoreDoneAction(RecipeStoreCallback storeCallback) {
        this.storeCallback = storeCallback;
    }

    @Override
    public void call(long[] longs) {
        storeCallback.fetchCallback.presenter.view.setLoading(false);
        // result and response are the same object, cast in RecipeFetchCallback, so the query set
        // here is visible in what showRecipes receives.
        storeCallback.result.setQuery((String) storeCallback.fetchCallback.params.get("mealType"));
        storeCallback.fetchCallback.presenter.view.showRecipes((FoodSearchResult) storeCallback.response);
    }
}
