package com.jalrorex.diety;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;
import androidx.test.core.app.ApplicationProvider;

import com.jalrorex.healthydiet.activities.AboutUsActivity;
import com.jalrorex.healthydiet.activities.WaterGoalTimeLineActivity;
import com.jalrorex.healthydiet.application.CleanAppApplication;
import com.jalrorex.healthydiet.db.AppDatabase;
import com.jalrorex.healthydiet.fragments.WaterFragment;
import com.jalrorex.healthydiet.model.WaterData;
import com.jalrorex.healthydiet.prefs.Prefs;

import java.text.SimpleDateFormat;
import java.util.Date;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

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
        // Same yyyy-MM-dd form used for water rows, so the screen finds this row as today's.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // Same file name as the app's database, so the activity opens this file and reads the row.
        AppDatabase db = Room.databaseBuilder(app, AppDatabase.class, "diety.db").allowMainThreadQueries().build();
        db.waterDataDao().insertWaterData(new WaterData(6, today));
        db.close();

        // setup runs create, start and resume, so injection at creation has already happened.
        WaterGoalTimeLineActivity activity = Robolectric.buildActivity(WaterGoalTimeLineActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.water_goal_recyclerview);
        // Each of the 30 days is read on a background scheduler and delivered on the main thread.
        for (int i = 0; i < 1500 && list.getAdapter() == null; i++) {
            // The real sleep lets the background scheduler run, and idling the main looper
            // delivers its result. 1500 × 10 ms caps the wait at about 15 s.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // If the adapter never arrived within the wait, this throws NullPointerException rather
        // than failing an assertion.
        assertEquals(30, list.getAdapter().getItemCount());
        // Without measure and layout the RecyclerView has no child views, and getChildAt(0) would
        // return null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        TextView consumed = list.getChildAt(0).findViewById(R.id.water_consumed);
        // Child 0 is today's row. Its text is the glass count, a space, then the chosen measure
        // unit.
        assertEquals("6 " + Prefs.getSelectedWaterMeasure(app), consumed.getText().toString());
    }

    /**
     * A fragment marked AppInjectorMarker gets its fields when it is created; with a host activity
     * that injects no fragments itself, its injector comes from the application.
     */
    @Test
    public void markedFragmentIsInjected() throws Exception {
        CleanAppApplication app = ApplicationProvider.getApplicationContext();
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        AppDatabase db = Room.databaseBuilder(app, AppDatabase.class, "diety.db").allowMainThreadQueries().build();
        db.waterDataDao().insertWaterData(new WaterData(3, today));
        db.close();

        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        WaterFragment fragment = new WaterFragment();
        // commitNow attaches the fragment synchronously, so it has been injected and has a view
        // before updateData runs.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // updateData is a suspend function. runBlocking drives it to completion from Java, so the
        // view is filled before the assertion.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> fragment.updateData(new Date(), continuation));

        TextView glasses = fragment.getView().findViewById(R.id.number_of_glasses);
        assertEquals("3 " + Prefs.getSelectedWaterMeasure(app), glasses.getText().toString());
    }

    /** A screen whose class has no injector bound starts without one (ActivityInjector leaves it alone). */
    @Test
    public void screenWithoutInjectorStarts() {
        // Starting without an exception is the check that a missing injector is tolerated.
        AboutUsActivity activity = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        TextView version = activity.findViewById(R.id.app_version);
        // Only the app-name prefix is asserted, so the test does not depend on the version text.
        assertTrue(version.getText().toString().startsWith(activity.getString(R.string.app_name)));
    }
}
