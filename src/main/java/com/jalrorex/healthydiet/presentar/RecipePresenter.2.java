package com.jalrorex.healthydiet.presentar;

import com.jalrorex.healthydiet.api.ApiInterface;
import com.jalrorex.healthydiet.db.AppDatabase;
import com.jalrorex.healthydiet.model.Hits;
import com.jalrorex.healthydiet.model.RecipeResponseNew;

import app.dao.HitsDao;
import app.diet.FoodSearchResult;
import app.diet2.RecipeRepository;

import rx.Observable;
import rx.Scheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import rx.schedulers.Schedulers;

public class RecipePresenter {
    private AppDatabase database;
    Scheduler scheduler;
    HitsDao hitsDao;
    RecipeView view;
    private RecipeRepository repository;

    @Inject
    public RecipePresenter(ApiInterface api,
                           AppDatabase database,
                           Scheduler scheduler,HitsDao hitsDao) {
        this.database = database;
        this.scheduler = scheduler;
        this.hitsDao=hitsDao;
        repository= new RecipeRepository<>(api,database,hitsDao);

    }
    /**
     * Tags every hit with the meal type and with the cache key used by loadRecipes, so later cache
     * lookups can find them. Setting the label back to its own value leaves it unchanged.
     */
    final List<Hits> buildHits(FoodSearchResult searchResponse,String key,String mealType) {
        view.setLoading(true);
        List<Hits> hits = new ArrayList<>();
        for (int i = 0; i < searchResponse.getHits().size(); i++) {
            Hits h = searchResponse.getHits().get(i);
            h.setFoodType(mealType);
            h.setQueryItem(key);
            RecipeResponseNew resp = h.getRecipe();
            String uri= resp.getLabel();
            try {
                resp.setLabel(uri);
                h.setRecipe(resp);
                hits.add(h);
            } catch (Exception e) {
                    e.printStackTrace();
            }
        }
        return hits;

    }
/**
 * This always returns null; the actual result arrives through RecipeFetchCallback.
 */
private Observable fetchRecipesFromApi(Map<String, String> map,String mealType){
        view.setLoading(true);
    repository.getRecipes(map, new RecipeFetchCallback(this,map,mealType));
    return null;
}
    // Shows the cached hits, or requests recipes from the API when nothing is cached.
    private void handleCachedHits(Map map,String mealType,List<Hits>hits){
        view.setLoading(false);
        if(hits.size()>0)
            view.showHitsForMeal((String) map.get("mealType"), hits);
        else {
            Observable singleHits= Observable
                    .just(fetchRecipesFromApi(map, mealType));
            singleHits.observeOn(scheduler)
                    .subscribeOn(Schedulers.io())
                    .subscribe();

        }
    }
    public void loadRecipes(Map<String, String> map, String mealType) {
        view.setLoading(true);
        // The cache key joins mealType, diet and health with dashes. For example, breakfast,
        // balanced and vegan give "breakfast-balanced-vegan", and a missing entry appears as
        // "null".
        final String key = map.get("mealType") + "-" + map.get("diet") + "-" + map.get("health");
        Observable<List<Hits>> single= Observable
                .just(hitsDao.findHitsByQueryAndFoodType(key, mealType));
        single.observeOn(scheduler)
                .subscribeOn(Schedulers.io())
                .doOnNext(hits -> handleCachedHits(map,mealType,hits))
                .subscribe();



    }


    public interface RecipeView {
        void showRecipes(FoodSearchResult response);

        void setLoading(boolean isLoading);

        void showHitsForMeal(String mealType, List<Hits> hits);
        void onFailed(String message);
    }


    public void setView(RecipeView view) {
        this.view = view;
    }
}
