/*
 * Declares a Room database with one accessor returning its MealDao.
 */
package com.jalrorex.healthydiet.db;

import androidx.room.RoomDatabase;

import app.dao.MealDao;

public abstract class MealDb extends RoomDatabase {
  public abstract MealDao getMealDao();
}
