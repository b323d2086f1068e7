package com.jalrorex.healthydiet.utils;

import android.content.Context;

/**
 * Whether the user is in India, for prices, plans and recipe files (see RegionUtils).
 */
public class CountryUtils {

    /**
     * Both methods give the same answer as RegionUtils.isIndia.
     */
    public static boolean isIndia(Context context) {
        return RegionUtils.isIndia(context);
    }

    public static boolean isIndianUser(Context context) {
        return RegionUtils.isIndia(context);
    }
}
