/*
 * Wires dependency injection into the app's screens. init builds the app component with the
 * application bound into it and injects the application's own members. It then registers activity
 * lifecycle callbacks, so each activity created afterwards passes through injectIfNecessary. That
 * method injects the members of qualifying activities and, for FragmentActivity hosts, hooks the
 * support fragment manager so marked fragments are injected before they are created. init must run
 * before the first activity is created, or that activity and its fragments are never injected.
 */
package app.di;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.jalrorex.healthydiet.application.CleanAppApplication;

import dagger.android.AndroidInjection;

import injection.FragmentInjector;
import injection.HasFragmentInjector;

public class ActivityInjector {

    /**
     * Runs from onActivityCreated. An activity matching none of the three type checks gets no
     * injection and no fragment hook.
     */
    private static void injectIfNecessary(Activity activity) {
        if (activity instanceof HasFragmentInjector) {
            AndroidInjection.inject(activity);
        }

        if (activity instanceof AppCompatActivity) {
            AndroidInjection.inject(activity);
        }

        if (activity instanceof FragmentActivity) {
            ((FragmentActivity) activity).getSupportFragmentManager().registerFragmentLifecycleCallbacks(
                    new FragmentManager.FragmentLifecycleCallbacks() {
                        @Override
                        public void onFragmentPreCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
                            // Only fragments carrying AppInjectorMarker are injected. The true
                            // flag passed to registerFragmentLifecycleCallbacks also applies this
                            // to fragments nested in child fragment managers.
                            if (f instanceof AppInjectorMarker) {
                                FragmentInjector.inject(f);
                            }
                        }
                    }, true);
        }


    }


    public static void init(CleanAppApplication application) {
        DaggerAppComponent.builder()
                .application(application)
                .build()
                .injectApplication(application);
        application.registerActivityLifecycleCallbacks(
                new Application.ActivityLifecycleCallbacks() {
                    @Override public void onActivityCreated(Activity activity, Bundle bundle) {
                            injectIfNecessary(activity);
                    }

                    @Override public void onActivityStarted(Activity activity) {
                    }

                    @Override public void onActivityResumed(Activity activity) {
                    }

                    @Override public void onActivityPaused(Activity activity) {
                    }

                    @Override public void onActivityStopped(Activity activity) {
                    }

                    @Override public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
                    }

                    @Override public void onActivityDestroyed(Activity activity) {
                    }
                });
    }
}
