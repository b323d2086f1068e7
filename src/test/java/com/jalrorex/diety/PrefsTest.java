/*
 * Stores a 2000 kcal goal, lets MacroGoals derive gram goals from it, then reads them back through
 * Prefs; Robolectric supplies the application Context whose preferences hold the values.
 */
package com.jalrorex.diety;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import androidx.test.core.app.ApplicationProvider;
import com.jalrorex.healthydiet.prefs.Prefs;
import com.jalrorex.healthydiet.utils.MacroGoals;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrefsTest {

    @Test
    public void calorieGoalSplitsIntoMacroGrams() {
        Context ctx = ApplicationProvider.getApplicationContext();
        Prefs.setDailyCalorieGoalValue(ctx, 2000);
        MacroGoals.setCalorieBasedMacros(ctx);
        // The expected grams equal a 40/30/30 split at 4, 4 and 9 kcal per gram: 800 / 4 = 200
        // carbs, 600 / 4 = 150 protein, 600 / 9 ≈ 66.7 fat, expected as 66.
        assertEquals(200, Prefs.getDailyCarbsValue(ctx));
        assertEquals(150, Prefs.getDailyProteinValue(ctx));
        assertEquals(66, Prefs.getDailyFatValue(ctx));
        assertEquals(0, Prefs.getMacrosIndex(ctx));
    }
}
