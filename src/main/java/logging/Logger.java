package logging;

import android.util.Log;

/**
 * The app's logger: one shared instance that writes to the Android log.
 */
public final class Logger {

    private static final Logger LOGGER = new Logger();

    public static Logger getLogger() {
        return LOGGER;
    }

    public void i(String message) {
        // Every message is logged at info level under the single tag Diety.
        Log.i("Diety", message);
    }
}
