/*
 * Holds the recipe database, scheduler, planner config and a RecipeRepository built from the
 * injected ApiInterface, plus a view set through setView; RecipesView declares no callbacks, so
 * the view is only stored.
 */
package com.jalrorex.healthydiet.presentar;

import com.jalrorex.healthydiet.api.ApiInterface;
import com.jalrorex.healthydiet.db.RecipesDb;

import app.dao.PlannerConfig;

import javax.inject.Inject;

import app.diet2.RecipeRepository;
import rx.Scheduler;

public class RecipesPresenter {
    private RecipesView view;
    private RecipesDb database;
    private Scheduler schedulers;
    private PlannerConfig repository;
    private RecipeRepository api;

    @Inject
    public RecipesPresenter(ApiInterface apiInterface, RecipesDb database, Scheduler schedulers, PlannerConfig repository) {
        this.database = database;
        this.schedulers = schedulers;
        this.repository = repository;
        // Created here rather than injected, wrapping the same ApiInterface instance the
        // constructor received.
        this.api = new RecipeRepository<>(apiInterface);
    }


    public interface RecipesView {

    }

    public void setView(RecipesView view) {
        this.view = view;
    }
}
