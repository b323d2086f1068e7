/*
 * Room database type exposing one DietPlanDao through getPersonalisedPlanDao.
 */
package com.jalrorex.healthydiet.db;

import androidx.room.RoomDatabase;

import app.dao.DietPlanDao;

public abstract class PersonalisedPlanDb extends RoomDatabase {
    public abstract DietPlanDao getPersonalisedPlanDao();
}
