package com.jalrorex.healthydiet.db;

import androidx.room.RoomDatabase;

/**
 * Room database holding the DietAndExercisePlan table of the Indian diet plans.
 */
public abstract class IndianDietPlanDb extends RoomDatabase {
}
