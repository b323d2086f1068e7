/*
 * Declares a single Retrofit POST call. Retrofit builds the implementation, sends the query map as
 * URL parameters and serialises the ingredients as the JSON body; the Observable emits the parsed
 * FoodDetail when subscribed.
 */
package com.jalrorex.healthydiet.api;

import app.diet.RecipeIngredients;

import com.jalrorex.healthydiet.model.FoodDetail;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * The nutrient detail request, relative to ApiConstants.BASEURL:
 *   POST api/food-database/v2/nutrients?app_id&app_key with {"yield","ingredients":[{"quantity",
 *   "measureURI","foodId","qualifiers"}]} -> {"uri","yield","calories","totalWeight","dietLabels",
 *   "healthLabels","cautions","totalNutrients":{...},"ingredients":[{"parsed":[{"quantity",...}]}]}.
 */
public interface APIInterfaceForPost {
    /**
     * The path has no leading slash, so Retrofit resolves it against the path of the base URL.
     */
    @POST("api/food-database/v2/nutrients")
    Observable<FoodDetail> foodDetailAPI(@QueryMap Map<String, String> params, @Body RecipeIngredients ingredients);
}
