package com.jalrorex.diety;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.jalrorex.healthydiet.activities.WaterTrackerActivity;
import com.jalrorex.healthydiet.prefs.Prefs;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Water, weight and body, exercise and steps, fasting and reminders (issue 9).
 */
@RunWith(RobolectricTestRunner.class)
public class TrackersTest {

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the screens' background work (coroutines, Rx io) has shown its result. */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Water: two glasses logged on the tracker show as the day's total next to its goal, and stay stored. */
    @Test
    public void logWater() throws Exception {
        android.content.Context app = ApplicationProvider.getApplicationContext();
        Prefs.setWaterGoalValue(app, 8);
        Intent intent = new Intent(app, WaterTrackerActivity.class).putExtra("date", today());
        WaterTrackerActivity activity = Robolectric.buildActivity(WaterTrackerActivity.class, intent).setup().get();
        idle();
        String glasses = " " + Prefs.getSelectedWaterMeasure(app);
        activity.findViewById(R.id.plus_layout).performClick();
        waitFor(() -> text(activity, R.id.water_consumed).equals("1" + glasses));
        activity.findViewById(R.id.plus_layout).performClick();
        waitFor(() -> text(activity, R.id.water_consumed).equals("2" + glasses));
        assertEquals("Goal: 8", text(activity, R.id.water_goal));
        assertEquals("2" + glasses, text(activity, R.id.water_consumed));
        assertEquals(2, activity.waterDao.getWaterData(today()).numberOfGlass);
    }
}
