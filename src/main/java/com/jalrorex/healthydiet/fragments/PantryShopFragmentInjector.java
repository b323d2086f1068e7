/*
 * Static helper that stores a PantryShopDao into a PantryShopFragment's non-private ingredientDao
 * field.
 */
package com.jalrorex.healthydiet.fragments;

import app.dao.PantryShopDao;

public final class PantryShopFragmentInjector {

    public static void setRepository(
            PantryShopFragment fragment, PantryShopDao pantryShopDao
    ) {
        fragment.ingredientDao = pantryShopDao;
    }
}
