package com.jalrorex.healthydiet.application;

import android.app.Application;

import javax.inject.Inject;

import analytics.AppInitializer;
import app.di.ActivityInjector;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;
import prefs.AppPrefs;

/**
 * The application: opens the preference store, starts the Firebase services and builds the
 * dependency graph before any screen, service or receiver runs.
 */
public class CleanAppApplication extends Application implements HasAndroidInjector {

    @Inject
    DispatchingAndroidInjector<Object> androidInjector;

    @Override
    public void onCreate() {
        super.onCreate();
        // Application.onCreate runs before any activity, service or receiver is created, so prefs
        // and Firebase are ready for them.
        AppPrefs.init(this);
        AppInitializer.initialize(this);
        // The graph is built after prefs and Firebase are started.
        ActivityInjector.init(this);
    }

    /**
     * ActivityInjector offers every new activity for injection; one whose class has no injector
     * bound in the graph is left as it is.
     */
    @Override
    public AndroidInjector<Object> androidInjector() {
        // The field is read on each call, so it must be set before the first activity is offered
        // for injection.
        return instance -> androidInjector.maybeInject(instance);
    }
}
