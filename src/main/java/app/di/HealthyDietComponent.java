package app.di;

/**
 * Entry point to the app's one Dagger component, AppComponent. Dagger generates its
 * implementation, DaggerAppComponent, at build time; it is looked up by name so that this class
 * also compiles where annotation processing does not run.
 */
public final class HealthyDietComponent {

    public static AppComponent.Builder builder() {
        try {
            return (AppComponent.Builder) Class.forName("app.di.DaggerAppComponent")
                    .getMethod("builder").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("AppComponent was built without the Dagger processor", e);
        }
    }
}
