package com.jalrorex.healthydiet.activities;

/**
 * Opened by SelectNonVegItemActivity when it was started from the recipes tab (is_from_recipe):
 * the same list of recipes for the chosen non-veg items as NonVegRecipeListActivity.
 */
public class NonVegFromRecipeFragmentActivity extends NonVegRecipeListActivity {
}
