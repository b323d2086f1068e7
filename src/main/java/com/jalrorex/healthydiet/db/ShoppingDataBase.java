/*
 * Abstract Room database exposing one DAO accessor, implemented by ShoppingDataBase_Impl.
 */
package com.jalrorex.healthydiet.db;

import androidx.room.RoomDatabase;

import app.dao.CustomFoodRepository;

public abstract class ShoppingDataBase extends RoomDatabase {
    public abstract CustomFoodRepository getShoppingListDao();
}
