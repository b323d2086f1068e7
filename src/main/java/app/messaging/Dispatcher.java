package app.messaging;

import android.util.Log;

/**
 * Sends a message out on a named channel. Nothing in the app subscribes to a channel, so a
 * message is written to the log under the channel's name.
 */
public class Dispatcher {

    public static void dispatch(String channel, Object message) {
        Log.d(channel, String.valueOf(message));
    }
}
