/*
 * Maps the stored calorie-unit preference to a display label and converts kcal amounts to
 * kilojoules when that preference isn't "cal"; each method rereads the preference on every call.
 */
package com.jalrorex.healthydiet.utils;

import android.content.Context;

import com.jalrorex.healthydiet.prefs.Prefs;

import java.util.Locale;

public class CalUtils {
    public static String getCalUnit(Context context){
        if(Prefs.getSelectedCalorieUnit(context).equals("cal")){
            // Only a US default locale shows "Cals"; other countries show "kcal".
            if(Locale.getDefault().getCountry().equals("US")){
                return "Cals";
            } else {
                return "kcal";
            }
        }else{
            return "KJ";
        }
    }


    // 1 kcal = 4.184 kJ
    public static int getConvertedCalorie(Context context,int calorie){
        int returnValue;
        if(Prefs.getSelectedCalorieUnit(context).equals("cal")){
            returnValue = calorie;
        } else {
            // The cast truncates, so 100 kcal gives 418, not 418.4.
            returnValue = (int)(calorie * 4.184);
        }
        return returnValue;
    }

    public static float getConvertedCalorieInFloat(Context context,float calorie){
        float returnValue;
        if(Prefs.getSelectedCalorieUnit(context).equals("cal")){
            returnValue = calorie;
        } else {
            // This keeps the fraction, so 100 gives about 418.4.
            returnValue = (float) (calorie * 4.184);
        }
        return returnValue;
    }

}
