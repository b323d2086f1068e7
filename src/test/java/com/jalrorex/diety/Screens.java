package com.jalrorex.diety;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.jalrorex.healthydiet.prefs.Prefs;

import java.util.function.BooleanSupplier;

import prefs.AppPrefs;

/** What the part tests share for driving the app's screens. */
final class Screens {

    private Screens() {
    }

    /**
     * A returning user with a 2000 kcal goal and a macro split, as the first run leaves them, and
     * no notification-permission prompt over the screens. Prefs keeps the first SharedPreferences
     * it opens, so it is cleared first: no earlier test's values remain.
     */
    static void returningUser(Context app) {
        Prefs.getPrefs(app).edit().clear().commit();
        Prefs.setDailyCalorieGoalValue(app, 2000);
        Prefs.setIsDailyCalorieGoalSelected(app, true);
        Prefs.setMacrosIndex(app, 0);
        AppPrefs.putBoolean("dont_show_again", true);
    }

    /** Idles the main looper until the screens' background work (coroutines, Rx io, network answers) shows its result. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The cap is 1500 rounds of 10 ms, about 15 seconds, before the check below fails.
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            // Sleeping lets background threads finish, and idling then runs the results they
            // posted to the main thread.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The condition is checked once more, so a timeout fails here rather than in a later
        // assertion.
        assertTrue("timed out", done.getAsBoolean());
    }
}
