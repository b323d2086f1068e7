package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

/**
 * The app's second key/value store (the first is com.jalrorex.healthydiet.prefs.Prefs): static
 * reads and writes on one SharedPreferences file. The Application calls init once at start, so
 * every screen, receiver and worker can use it without a Context.
 */
public class AppPrefs {

    private static final String PREFS_NAME = "app_prefs";

    /**
     * Null until init runs. Every accessor dereferences it, so any call before init throws
     * NullPointerException.
     */
    private static SharedPreferences prefs;

    /**
     * Holds the application context, so the stored preferences never keep an Activity alive.
     * Calling it again only replaces the instance for the same file.
     */
    public static void init(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public static int getInt(String key, int defValue) {
        // Reading a key that was stored as another type throws ClassCastException.
        return prefs.getInt(key, defValue);
    }

    public static float getFloat(String key, float defValue) {
        return prefs.getFloat(key, defValue);
    }

    /**
     * Don't modify the returned set. Write a new set through putStringSet instead.
     */
    public static Set<String> getStringSet(String key, Set<String> defValue) {
        return prefs.getStringSet(key, defValue);
    }

    public static void putString(String key, String value) {
        // apply writes in the background. Reads see the new value at once, but it may not reach
        // disk if the process dies first.
        prefs.edit().putString(key, value).apply();
    }

    public static void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public static void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public static void putFloat(String key, float value) {
        prefs.edit().putFloat(key, value).apply();
    }

    public static void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    /**
     * A null set removes the key, so the next read returns the caller's default.
     */
    public static void putStringSet(String key, Set<String> value) {
        prefs.edit().putStringSet(key, value).apply();
    }

    /**
     * Alias of putString. The set* methods below are also aliases and write the same keys.
     */
    public static void put(String key, String value) {
        putString(key, value);
    }

    public static void setString(String key, String value) {
        putString(key, value);
    }

    public static void setBoolean(String key, boolean value) {
        putBoolean(key, value);
    }

    public static void setInt(String key, int value) {
        putInt(key, value);
    }

    public static void setStringSet(String key, Set<String> value) {
        putStringSet(key, value);
    }

    /**
     * A nutrient goal is stored as an int under the nutrient's label.
     */
    public static void saveNutrientValue(String label, int value) {
        // Goals share one key space with every other preference, so a label equal to another key
        // overwrites it.
        putInt(label, value);
    }

    public static void remove(String key) {
        // After removal, reads return the caller's default.
        prefs.edit().remove(key).apply();
    }
}
