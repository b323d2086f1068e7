/*
 * Subcomponent giving dagger.android a members injector for MeasurementTrackerActivity. The nested
 * factory creates it, and all bindings it needs must exist in the parent.
 */
package app.di;

import com.jalrorex.healthydiet.activities.MeasurementTrackerActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = {  })
public interface MeasurementTrackerActivitySubcomponent extends AndroidInjector<MeasurementTrackerActivity> {

    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<MeasurementTrackerActivity> {}

}
