package analytics;

import android.content.Context;
import android.os.SystemClock;

/**
 * Measures how long a screen stays in use: start when it is shown, stop when it goes away; stop
 * logs the "screen_time" analytics event with the screen name and the seconds in between.
 */
public class ScreenTracker {

    private final String screenName;
    /**
     * -1 means not started, and stop then logs nothing.
     */
    private long startedAt = -1;

    public ScreenTracker(Context context, String screenName) {
        this.screenName = screenName;
    }

    public boolean isEnabled() {
        return screenName != null;
    }

    public boolean isActive() {
        return isEnabled();
    }

    public boolean canTrack() {
        return isEnabled();
    }

    public boolean isReady() {
        return isEnabled();
    }

    public void start() {
        // elapsedRealtime keeps counting through deep sleep and is not moved by changes to the
        // wall clock. Calling start again restarts the count from now.
        startedAt = SystemClock.elapsedRealtime();
    }

    public void startTracking() {
        start();
    }

    public void resume() {
        start();
    }

    public void stop() {
        if (startedAt >= 0) {
            // Whole seconds, rounded down: 2.9 s is logged as "screenName:2".
            long seconds = (SystemClock.elapsedRealtime() - startedAt) / 1000;
            AnalyticsLogger.logEvent("screen_time", screenName + ":" + seconds);
            // Reset so that a second stop without a new start logs nothing.
            startedAt = -1;
        }
    }

    public void stopTracking() {
        stop();
    }
}
