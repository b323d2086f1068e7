/*
 * Builds a lookup from fixed topic keys to display text taken from the app's string resources.
 * Each call resolves every resource through the given context and returns a new map.
 */
package com.jalrorex.healthydiet.utils;

import android.content.Context;

import com.jalrorex.diety.R;

import java.util.HashMap;

public class HealthTopicMap {

    // Maps health topic keys to their description text
    public static HashMap<String, String> getHealthTopicMap(Context context){
        // Because each call makes a new map, a caller's changes to it do not affect the result of
        // any other call.
        HashMap<String, String> topicMap = new HashMap<>();
        // Keys match exactly, case included, so "dietician" or any key not added here gets null
        // from the map.
        topicMap.put("Dietician", context.getString(R.string.why_hire_dietician));
        topicMap.put("What", context.getString(R.string.pcos));
        topicMap.put("Reverse", context.getString(R.string.lifestyle_changes_pcod));
        topicMap.put("Diet", context.getString(R.string.pcos_diet));
        topicMap.put("Tips", context.getString(R.string.pcos_tips));

        // Thyroid, diabetes, cholesterol and blood pressure each use four keys: a description,
        // then lifestyle, diet and tips entries, each marked by its own prefix.
        topicMap.put("Thyroid", context.getString(R.string.what_is_thyroid));
        topicMap.put("ThLifestye", context.getString(R.string.thyroid_lifestyle));
        topicMap.put("ThDiet", context.getString(R.string.thyroid_diet));
        topicMap.put("ThTips", context.getString(R.string.thyroid_tips));

        topicMap.put("Diabetes", context.getString(R.string.what_is_diabetes));
        topicMap.put("DLifestyle", context.getString(R.string.diabetes_lifestle));
        topicMap.put("DDiet", context.getString(R.string.diabetes_diet));
        topicMap.put("DTips", context.getString(R.string.diabetes_tips));

        topicMap.put("Cholesterol", context.getString(R.string.cholesterol_dsc));
        topicMap.put("CLifestyle", context.getString(R.string.cholesterol_lifestyle));
        topicMap.put("CDiet", context.getString(R.string.cdiet));
        topicMap.put("CTips", context.getString(R.string.ctips));

        topicMap.put("Bp", context.getString(R.string.bp_dsc));
        topicMap.put("Bp_Lifestyle", context.getString(R.string.bp_lifes_style));
        // This group joins its prefix with an underscore and uses a lowercase "diet", unlike
        // "Bp_Tips", so callers must pass each key exactly as written.
        topicMap.put("Bp_diet", context.getString(R.string.bp_diet));
        topicMap.put("Bp_Tips", context.getString(R.string.bp_tips));

        // Obesity
        topicMap.put("Counter", context.getString(R.string.calorie_counter_pcos));
        // This group has six entries rather than four, with "Counter" and "WeightLossCounter" as
        // separate keys.
        topicMap.put("WeightCause", context.getString(R.string.cause_of_weight_gain));
        topicMap.put("WeightLifestyle", context.getString(R.string.weight_loss_lifestyle));
        topicMap.put("WeightLossBalancedDiet", context.getString(R.string.weight_loss_balanced_diet));
        topicMap.put("WeightLossTips", context.getString(R.string.weight_loss_tips));
        topicMap.put("WeightLossCounter", context.getString(R.string.weight_loss_counter));
        // All 27 keys are distinct, so no put overwrites an earlier entry.
        return topicMap;
    }
}
