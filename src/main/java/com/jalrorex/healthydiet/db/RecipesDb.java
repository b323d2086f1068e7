/*
 * Room database type whose single accessor returns a PlannerConfig.
 */
package com.jalrorex.healthydiet.db;

import androidx.room.RoomDatabase;

import app.dao.PlannerConfig;

public abstract class RecipesDb extends RoomDatabase {
    public abstract PlannerConfig getRecipesDao();
}
