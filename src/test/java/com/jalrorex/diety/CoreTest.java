package com.jalrorex.diety;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;
import androidx.test.core.app.ApplicationProvider;

import com.jalrorex.healthydiet.activities.CalculateDailyCalorieActivity;
import com.jalrorex.healthydiet.activities.WaterGoalTimeLineActivity;
import com.jalrorex.healthydiet.application.CleanAppApplication;
import com.jalrorex.healthydiet.db.AppDatabase;
import com.jalrorex.healthydiet.model.WaterData;
import com.jalrorex.healthydiet.prefs.Prefs;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The application start (preferences, Firebase, the Dagger graph) and injection of a screen's
 * fields when it is created.
 */
@RunWith(RobolectricTestRunner.class)
public class CoreTest {

    /** The water timeline gets its presenter injected, and shows today's glasses read from the diary database. */
    @Test
    public void injectedScreenShowsWhatItReads() throws InterruptedException {
        CleanAppApplication app = ApplicationProvider.getApplicationContext();
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        AppDatabase db = Room.databaseBuilder(app, AppDatabase.class, "diety.db").allowMainThreadQueries().build();
        db.loggedFoodDao().insertWaterData(new WaterData(6, today));
        db.close();

        WaterGoalTimeLineActivity activity = Robolectric.buildActivity(WaterGoalTimeLineActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.water_goal_recyclerview);
        // Each of the 30 days is read on a background scheduler and delivered on the main thread.
        for (int i = 0; i < 500 && list.getAdapter() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(30, list.getAdapter().getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        TextView consumed = list.getChildAt(0).findViewById(R.id.water_consumed);
        assertEquals("6 " + Prefs.getSelectedWaterMeasure(app), consumed.getText().toString());
    }

    /** A screen whose class has no injector bound starts without one (ActivityInjector leaves it alone). */
    @Test
    public void screenWithoutInjectorStarts() {
        CalculateDailyCalorieActivity activity = Robolectric.buildActivity(CalculateDailyCalorieActivity.class).setup().get();
        assertTrue(activity.isFinishing());
    }
}
