package injection;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;

/**
 * Fills a fragment's @Inject fields, as dagger.android's AndroidSupportInjection does for the
 * support library: the injector comes from the nearest parent fragment, else the activity, that
 * is a HasFragmentInjector, else from the Application. A fragment whose class has no injector
 * bound is left as it is.
 */
public class FragmentInjector {

    @SuppressWarnings("unchecked")
    public static void inject(Fragment fragment) {
        AndroidInjector<Fragment> injector = null;
        // Walks upward and stops at the first parent that is a HasFragmentInjector, so the nearest
        // host's injector wins over the activity's.
        for (Fragment parent = fragment.getParentFragment(); parent != null && injector == null;
                parent = parent.getParentFragment()) {
            if (parent instanceof HasFragmentInjector) {
                injector = ((HasFragmentInjector) parent).fragmentInjector();
            }
        }
        Activity activity = fragment.getActivity();
        if (injector == null && activity instanceof HasFragmentInjector) {
            injector = ((HasFragmentInjector) activity).fragmentInjector();
        }
        if (injector == null) {
            AndroidInjector<Object> appInjector =
                    (AndroidInjector<Object>) ((HasAndroidInjector) activity.getApplication()).androidInjector();
            // maybeInject quietly skips a fragment class with no bound injector, whereas inject on
            // other injector types has no such fallback.
            if (appInjector instanceof DispatchingAndroidInjector) {
                ((DispatchingAndroidInjector<Object>) appInjector).maybeInject(fragment);
            } else {
                appInjector.inject(fragment);
            }
        } else if (injector instanceof DispatchingAndroidInjector) {
            ((DispatchingAndroidInjector<Fragment>) injector).maybeInject(fragment);
        } else {
            injector.inject(fragment);
        }
    }
}
