package com.jalrorex.healthydiet.presentar;

import com.jalrorex.healthydiet.api.ApiInterface;
import com.jalrorex.healthydiet.db.AppDatabase;

import app.dao.FoodDetailDao;
import app.dao.HitsDao;

import javax.inject.Inject;

import app.diet2.RecipeRepository;

import rx.Scheduler;

public class RecipePlannerPresenter {

    private HitsDao dietDao;
    private AppDatabase database;
    private RecipeRepository apiHelper;
    private FoodDetailDao mealDao;
    private Scheduler scheduler;

    @Inject
    public RecipePlannerPresenter(ApiInterface api,
                           AppDatabase database,
                           Scheduler scheduler,
                           HitsDao dietDao, FoodDetailDao mealDao) {
        this.database = database;
        this.scheduler = scheduler;
        this.dietDao = dietDao;
        this.mealDao = mealDao;
        this.apiHelper = new RecipeRepository<>(api, database, dietDao);
     }
}
