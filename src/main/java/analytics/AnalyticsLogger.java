package analytics;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Logs a named analytics event with one text value, for example ("splash_screen", device info).
 * Uses the context AppInitializer was given.
 */
public class AnalyticsLogger {

    /**
     * Sends the text under the single parameter key "value". AppInitializer.initialize must have
     * run first, or appContext is still null.
     */
    public static void logEvent(String event, String value) {
        Bundle params = new Bundle();
        params.putString("value", value);
        FirebaseAnalytics.getInstance(AppInitializer.appContext).logEvent(event, params);
    }

    /**
     * Same as logEvent.
     */
    public static void log(String event, String value) {
        logEvent(event, value);
    }

    /**
     * Sends the caller's bundle as it is, for events with more than one parameter.
     */
    public static void logEventWithParams(String event, Bundle params) {
        FirebaseAnalytics.getInstance(AppInitializer.appContext).logEvent(event, params);
    }
}
