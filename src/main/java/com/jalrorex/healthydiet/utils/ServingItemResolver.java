/*
 * Picks and replaces serving entries inside a Food whose serving field may hold either a single
 * item or a list. Both methods serialize that field back to JSON with Gson and then try to parse
 * it as a List<ServingItem>. When the JSON is a single object, that parse throws
 * JsonSyntaxException, and the catch block handles the one-item case instead. findServingItem
 * matches a measure string against descriptions, using rules chosen by a stored boolean
 * preference. When nothing matches, it records a Crashlytics non-fatal and returns null.
 * replaceServingItem swaps a matching entry for a new one and returns the same Food.
 */
package com.jalrorex.healthydiet.utils;

import com.google.firebase.crashlytics.CustomKeysAndValues;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.jalrorex.healthydiet.model.SelroBex.Food;
import com.jalrorex.healthydiet.model.SelroBex.ServingItem;
import com.jalrorex.healthydiet.model.SelroBex.Servings;
import prefs.AppPrefs;
import com.google.gson.reflect.TypeToken;
import selrobex.ServingsWrapper;

import java.lang.reflect.Type;
import java.util.List;

public class ServingItemResolver {

    /**
     * Example with the preference false: given servings described "1 cup" and "100 g", the measure
     * "100 g" returns the second item. The measure "2 cups" passes the loop, logs the non-fatal,
     * and returns null. Callers must handle a null result.
     */
    public static ServingItem findServingItem(String measure, Food food){
        // Servings may be serialized either as a list or as a single item
        Gson gson = new Gson();
        String servingString = gson.toJson(food.getServings().getServing());
        // The flag selects the matching rule. When it is false, only the serving description is
        // compared. When it is true, either the measurement description or the serving description
        // may match.
        if(!AppPrefs.getBoolean("is_fresh_user_for_fat_secret", false)) {
            try {
                Type servingItemsType = new TypeToken<List<ServingItem>>(){}.getType();
                List<ServingItem> servingItemList = gson.fromJson(servingString, servingItemsType);
                // Gson returns null here when the serialized text is the JSON null literal. That
                // case falls back to a single-item parse of the same text.
                if (servingItemList == null) {
                    return gson.fromJson(servingString, ServingItem.class);
                }
                for (int i = 0; i < servingItemList.size(); i++) {
                    if (servingItemList.get(i).getServingDescription().equals(measure)) {
                        return servingItemList.get(i);
                    }
                }
            } catch (JsonSyntaxException exp) {
                // A single serving object cannot parse as a list, so it is returned directly
                // without comparing it to measure.
                return gson.fromJson(servingString, ServingItem.class);
            }
        } else{
            try {
                Type servingItemsType = new TypeToken<List<ServingItem>>(){}.getType();
                List<ServingItem> servingItemList = gson.fromJson(servingString, servingItemsType);
                // Unlike the other branch, a null list here skips straight to the logging path
                // below.
                if (servingItemList != null) {
                    for (int i = 0; i < servingItemList.size(); i++) {
                        if (servingItemList.get(i).getMeasurementDescription().equals(measure) || servingItemList.get(i).getServingDescription().equals(measure)) {
                            return servingItemList.get(i);
                        }
                    }
                }
            } catch (JsonSyntaxException e) {
                // On a parse failure, the text is read as a ServingsWrapper and its list is
                // searched. If the wrapper's list is null, the text is returned as one item.
                ServingsWrapper servingsWrapper = gson.fromJson(servingString, ServingsWrapper.class);
                List<ServingItem> servingItemList = servingsWrapper.getServings();
                if (servingItemList == null) {
                    return gson.fromJson(servingString, ServingItem.class);
                }
                for(int i = 0; i < servingItemList.size(); i++){
                    if (servingItemList.get(i).getMeasurementDescription().equals(measure) || servingItemList.get(i).getServingDescription().equals(measure)) {
                        return servingItemList.get(i);
                    }
                }
            }
        }
        // Reached only when no branch returned a match. The key-value pairs carry the requested
        // measure and the whole food as JSON for diagnosis.
        CustomKeysAndValues event = new CustomKeysAndValues.Builder()
                .putString("error", "Fat Secret Serving Exception")
                .putString("measure", measure)
                .putString("food", new Gson().toJson(food))
                .build();
        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        crashlytics.setCustomKeys(event);
        RuntimeException exception = new RuntimeException("Fat Secret Null ServingExcepption");
        crashlytics.recordException(exception);

        return null;
    }

    /**
     * Mutates and returns the same Food instance. Only the first entry matching either description
     * is replaced. If nothing matches, the food keeps its original servings and the new item is
     * not added. If the servings are a single object, they are replaced outright by servingItem.
     */
    public static Food replaceServingItem(Food food, ServingItem servingItem){
        Gson gson = new Gson();
        String servingItemString = gson.toJson(food.getServings().getServing());
        try {
            Type servingItemsType = new TypeToken<List<ServingItem>>(){}.getType();
            List<ServingItem> servingItemList = gson.fromJson(servingItemString, servingItemsType);
            if (servingItemList != null) {
                for (int i = 0; i < servingItemList.size(); i++) {
                    if (servingItemList.get(i).getMeasurementDescription().equals(servingItem.getMeasurementDescription()) ||
                            servingItemList.get(i).getServingDescription().equals(servingItem.getServingDescription())) {
                        // Removing and then appending moves the new item to the end. For example,
                        // [A "cup", B "g"] with a new "g" item becomes [A, new]. The break stops
                        // indexing into the list after it has been changed.
                        servingItemList.remove(i);
                        servingItemList.add(servingItem);
                        Servings servings = new Servings();
                        servings.setServing(servingItemList);
                        food.setServings(servings);
                        break;
                    }
                }
            }
        } catch (JsonSyntaxException exp) {
            Servings servings = new Servings();
            servings.setServing(servingItem);
            food.setServings(servings);
        }
        return food;
    }

}
