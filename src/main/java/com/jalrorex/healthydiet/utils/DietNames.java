/*
 * Maps a diet index to its display name, using a map that is rebuilt on every call.
 */
package com.jalrorex.healthydiet.utils;

import java.util.HashMap;

public class DietNames {

    public static String getDietName(int index) {
        HashMap<Integer, String> dietNames = new HashMap<>();

        dietNames.put(0, "Balanced Diet");
        dietNames.put(1, "Balanced Diet");
        dietNames.put(2, "High Protein Diet");
        dietNames.put(3, "Keto Easy Diet");
        dietNames.put(5, "Keto Strict Diet");
        dietNames.put(4, "Keto Medium Diet");
        dietNames.put(22, "Mediterranean Diet");
        dietNames.put(23, "Scandinavian Diet");
        dietNames.put(24, "Vegan Diet");
        dietNames.put(25, "Low Carb Diet");
        dietNames.put(26, "Balanced Diet");

        // Indices 0, 1 and 26 all give Balanced Diet. Any index outside 0–5 and 22–26, such as 6
        // to 21 or a negative one, is absent, so get returns null.
        return dietNames.get(index);
    }
}
