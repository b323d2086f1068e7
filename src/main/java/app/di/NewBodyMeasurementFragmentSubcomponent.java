/*
 * Injects NewBodyMeasurementFragment from the activities package. It declares no modules, so each
 * of its dependencies resolves against the parent component's bindings.
 */
package app.di;

import com.jalrorex.healthydiet.activities.NewBodyMeasurementFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = {  })
public interface NewBodyMeasurementFragmentSubcomponent extends AndroidInjector<NewBodyMeasurementFragment> {

    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<NewBodyMeasurementFragment> {}

}
