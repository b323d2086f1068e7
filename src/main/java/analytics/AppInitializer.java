package analytics;

import android.content.Context;

import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * Sets up the app's Firebase services (analytics and crash reporting) for a screen, service or
 * receiver, and reports caught exceptions to crash reporting. Screens call it from onCreate;
 * the Application calls it first, so the services are ready before any component runs.
 * Dependency injection itself is done by app.di.ActivityInjector when a screen is created.
 */
public class AppInitializer {

    /**
     * Application context, set by initialize. AnalyticsLogger and DialogHelper read it, so it is
     * null until the first initialize call.
     */
    static Context appContext;

    /**
     * Every screen may call this. Keeping the application context instead of the given one holds
     * no screen in memory. The check below creates the Firebase app only once.
     */
    public static void initialize(Context context) {
        appContext = context.getApplicationContext();
        // The default app is built from the google_app_id and related string resources.
        if (FirebaseApp.getApps(appContext).isEmpty()) {
            // Skipped when the default app already exists, because initializing it a second time
            // throws.
            FirebaseApp.initializeApp(appContext);
        }
    }

    /**
     * init, inject and installCrashHandler each just run initialize.
     */
    public static void init(Context context) {
        initialize(context);
    }

    public static void inject(Context context) {
        initialize(context);
    }

    public static void installCrashHandler(Context context) {
        initialize(context);
    }

    /**
     * Recorded as a non-fatal report, and the app keeps running.
     */
    public static void logException(Throwable throwable) {
        FirebaseCrashlytics.getInstance().recordException(throwable);
    }

    public static void logError(Throwable throwable) {
        logException(throwable);
    }

    public static void reportException(Throwable throwable) {
        logException(throwable);
    }
}
