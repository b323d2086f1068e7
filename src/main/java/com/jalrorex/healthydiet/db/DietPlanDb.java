package com.jalrorex.healthydiet.db;

import androidx.room.RoomDatabase;

import app.dao.RecipeHitsDao;

/**
 * Room database dietplan.db, holding the recipes of the generated diet plans.
 */
public abstract class DietPlanDb extends RoomDatabase {
  /**
   * Room generates the body in DietPlanDb_Impl, which hands out one shared DAO.
   */
  public abstract RecipeHitsDao getRecipeHitDao();
}
