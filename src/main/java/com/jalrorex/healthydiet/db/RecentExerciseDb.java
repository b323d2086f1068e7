/*
 * Room database type whose only accessor returns a MealRepository.
 */
package com.jalrorex.healthydiet.db;

import androidx.room.RoomDatabase;

import app.dao.MealRepository;

public abstract class RecentExerciseDb extends RoomDatabase {
    public abstract MealRepository getRecentExerciseDao();
}
