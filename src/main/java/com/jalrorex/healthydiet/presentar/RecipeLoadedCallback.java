/*
 * Final step of the recipe fetch chain: after the hits are stored, it clears loading and sets the
 * result's query to the mealType param. It then shows the response's hits under the encoded query
 * string.
 */
package com.jalrorex.healthydiet.presentar;

import app.diet.RecipeSearchResult;
import rx.functions.Action1;

class RecipeLoadedCallback implements Action1<long[]> {
     final RecipeHitsCallback hitsCallback;

    RecipeLoadedCallback(RecipeHitsCallback hitsCallback) {
        this.hitsCallback = hitsCallback;
    }

    @Override
    public void call(long[] ids) {
        this.hitsCallback.searchCallback.presenter.view.setLoading(false);
        this.hitsCallback.result.setQuery((String) this.hitsCallback.searchCallback.params.get("mealType"));
        this.hitsCallback.searchCallback.presenter.view.showRecipes(this.hitsCallback.searchCallback.query, ((RecipeSearchResult) this.hitsCallback.response).hits);
    }
}
