package app.di;

/**
 * Marks a fragment whose @Inject fields are filled when it is created (see ActivityInjector).
 */
public interface AppInjectorMarker {
}
