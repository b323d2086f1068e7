package com.jalrorex.healthydiet.utils;

import android.content.Context;

import prefs.AppPrefs;

/**
 * The India versus other-regions switch. The region is the country the user picked on the
 * nationality screen, stored in AppPrefs under "nation" (for example "India").
 */
public class RegionUtils {

    public static boolean isIndia(Context context) {
        // The compare is case-insensitive. With no stored nation the default is used and the user
        // counts as outside India.
        return AppPrefs.getString("nation", "").equalsIgnoreCase("India");
    }

    public static boolean isIndianRegion(Context context) {
        return isIndia(context);
    }

    /**
     * Dietitian calls, transformations and meal plans are offered in India only.
     */
    public static boolean isSupportedRegion(Context context) {
        return isIndia(context);
    }

    public static boolean isMealPlanRegion(Context context) {
        return isIndia(context);
    }

    /**
     * The asset file of typical recipes for the region.
     */
    public static String getTypicalRecipeFileName(Context context) {
        return isIndia(context) ? "indian_recipes.json" : "Recipes.json";
    }

    /**
     * The region's own recipe file, or "default" where the region has none.
     */
    public static String getRecipeFileName(Context context) {
        // Unlike getTypicalRecipeFileName, outside India this names no recipe file and returns
        // "default".
        return isIndia(context) ? "indian_recipes.json" : "default";
    }
}
