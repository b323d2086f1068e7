/*
 * Holds the injected database, scheduler and DAOs, and builds a RecipeRepository from the API, the
 * database and the hits DAO; it has no methods beyond its constructor.
 */
package com.jalrorex.healthydiet.presentar;

import com.jalrorex.healthydiet.api.ApiInterface;
import com.jalrorex.healthydiet.db.AppDatabase;

import app.dao.FoodDetailDao;
import app.dao.HitsDao;

import javax.inject.Inject;

import app.diet2.RecipeRepository;

import rx.Scheduler;

public class RecipePlannerPresenter {

    private HitsDao hitsDao;
    private AppDatabase database;
    private RecipeRepository apiHelper;
    private FoodDetailDao foodDetailDao;
    private Scheduler scheduler;

    @Inject
    public RecipePlannerPresenter(ApiInterface api,
                           AppDatabase database,
                           Scheduler scheduler,
                           HitsDao hitsDao, FoodDetailDao foodDetailDao) {
        this.database = database;
        this.scheduler = scheduler;
        this.hitsDao = hitsDao;
        this.foodDetailDao = foodDetailDao;
        // Built with the three-argument form, whereas RecipePresenter3 and RecipeSearchPresenter2
        // pass only the API.
        this.apiHelper = new RecipeRepository<>(api, database, hitsDao);
     }
}
