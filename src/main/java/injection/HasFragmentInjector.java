package injection;

import androidx.fragment.app.Fragment;

import dagger.android.AndroidInjector;

/**
 * An activity (or a fragment hosting child fragments) that injects the fragments it hosts.
 * FragmentInjector asks the nearest one for its injector.
 */
public interface HasFragmentInjector {
    /**
     * Gives the injector for hosted fragments. FragmentInjector asks parent fragments before the
     * activity.
     */
    AndroidInjector<Fragment> fragmentInjector();
}
