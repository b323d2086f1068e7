package com.jalrorex.healthydiet.api;

import app.diet.FoodSearchResult;
import app.diet.ProductResponse;
import app.diet.RecipeHolder;
import app.diet.RecipeSearchResponse;
import app.diet.RecipeSearchResult;
import app.diet.SuggestionResponse;

import events.ActionEvent;
import events.FoodDetailsEvent;

import food.search.FoodsSearchResponse;

import java.util.Map;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

import search.SearchResponse;

import selrobex.FoodSearchResponse;

/**
 * The food and recipe web API, relative to ApiConstants.BASEURL. All answers are JSON.
 *
 * Food search (Edamam-style):
 *   GET api/food-database/v2/parser?ingr=TEXT | upc=CODE &nutrition-type=logging&app_id&app_key
 *       -> {"hints":[{"food":{"foodId","label","brand","category","categoryLabel","image",
 *           "nutrients":{"ENERC_KCAL",...}},"measures":[{"uri","label","weight","qualified":[...]}]}],
 *           "_links":{"next":{"href":"absolute URL of the next page"}}}
 *   GET the "next" href -> the next page, same form.
 *   GET a product-by-barcode URL -> {"code","status","status_verbose","product":{...}}.
 * Recipes:
 *   GET api/recipes/v2?q|mealType|diet|health|cuisineType|from|to|type|app_id|app_key
 *       -> {"q","hits":[{"recipe":{"uri","label","image","images","url","yield","calories",
 *           "totalWeight","totalTime","dietLabels","healthLabels","ingredientLines","ingredients",
 *           "cuisineType","mealType","dishType","totalNutrients"}}],"_links":{"next":{"href"}}}
 *   GET api/recipes/v2/{id}?type&app_id&app_key -> {"recipe":{...}}
 * SelroBex (URLs signed by selrobex.SelroBexRequest): GET rest/server.api?method=M&format=json&...
 *   M = foods.search.v2 (search_expression, page_number, max_results)
 *       -> {"foods_search":{"max_results","total_results","page_number","results":{"food":[...]}}};
 *   the v1 form {"foods":{"food":[{"food_id","food_name","brand_name","food_description"}],
 *       "total_results"}} is read by searchFoods;
 *   M = foods.autocomplete.v2 (expression) -> {"suggestions":{"suggestion":["..."]}};
 *   M = food.get / food.get.v3 (food_id) -> {"food":{"food_id","food_name","brand_name",
 *       "food_type","food_url","servings":{"serving":[...]}}};
 *   M = food.find_id_for_barcode (barcode) -> {"food_id":{"value"}}.
 */
public interface ApiInterface {
    /**
     * params holds ingr or upc, plus app_id and app_key. Wrapping in Response hands HTTP errors to
     * the caller as a value rather than as onError.
     */
    @GET("api/food-database/v2/parser")
    Observable<Response<SearchResponse>> searchFoodNew(@QueryMap Map<String, String> params);

    @GET
    Observable<Response<SearchResponse>> searchMoreFood(@Url String url);

    @GET
    Observable<Response<ProductResponse>> searchFoodUsingUPC(@Url String url);

    /**
     * The api/recipes/v2 calls send the same request and read the answer into different models.
     */
    @GET("api/recipes/v2")
    Observable<Response<FoodSearchResult>> callGetRecipes(@QueryMap Map<String, String> params);

    @GET("api/recipes/v2")
    Observable<Response<RecipeSearchResponse>> callGetRecipesForFragment(@QueryMap Map<String, String> params);

    @GET
    Observable<Response<RecipeSearchResponse>> callGetRecipesForFragmentUrl(@Url String url);

    @GET("api/recipes/v2")
    Observable<Response<RecipeSearchResult>> callGetRecipesKeto(@QueryMap Map<String, String> params);

    @GET("api/recipes/v2")
    Observable<Response<RecipeSearchResult>> callGetRecipesNew(@QueryMap Map<String, String> params);

    /**
     * Without Response, a non-2xx answer arrives as onError.
     */
    @GET("api/recipes/v2/{id}")
    Observable<RecipeHolder> callGetRecipeDetail(@Path("id") String id, @Query("type") String type,
                                                 @Query("app_id") String appId, @Query("app_key") String appKey);

    /**
     * These calls take a full URL that is already signed. Nothing is added to it here.
     */
    @GET
    Observable<Response<FoodSearchResponse>> searchFoods(@Url String url);

    @GET
    Observable<Response<FoodsSearchResponse>> searchFoodsV2(@Url String url);

    @GET
    Observable<Response<SuggestionResponse>> searchFoodsAutoComplete(@Url String url);

    @GET
    Observable<Response<FoodDetailsEvent>> searchFoodUsingSelroBexUPC(@Url String url);

    @GET
    Observable<Response<ActionEvent>> getSelroBexFood(@Url String url);
}
