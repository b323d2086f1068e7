/*
 * Room database type whose single accessor hands out a PantryShopDao.
 */
package com.jalrorex.healthydiet.db;

import androidx.room.RoomDatabase;

import app.dao.PantryShopDao;

public abstract class PantryShopDb extends RoomDatabase {
    public abstract PantryShopDao getPantryShopDao();
}
