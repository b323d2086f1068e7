package com.jalrorex.diety;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import androidx.test.core.app.ApplicationProvider;
import analytics.AnalyticsLogger;
import analytics.AppInitializer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CoreTest {
    @Test
    public void firebase() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        Context c = ApplicationProvider.getApplicationContext();
        AppInitializer.initialize(c);
        AnalyticsLogger.logEvent("splash_screen", "x");
        AppInitializer.logException(new RuntimeException("boom"));
        Thread.sleep(3000);
        for (Thread t : Thread.getAllStackTraces().keySet()) System.out.println("THREAD " + t.getName());
        assertTrue(true);
    }
}
