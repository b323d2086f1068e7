package injection

import android.app.Activity
import analytics.AppInitializer

/**
 * Called by a fragment for its host activity. Injection itself is done on creation by
 * app.di.ActivityInjector (activities) and FragmentInjector (fragments marked AppInjectorMarker).
 */
fun inject(activity: Activity?) {
    // A null activity throws NullPointerException here, before any injection is attempted.
    AppInitializer.inject(activity!!)
}
