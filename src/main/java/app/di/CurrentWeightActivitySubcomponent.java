/*
 * Subcomponent whose injector fills the injectable members of CurrentWeightActivity. With no
 * modules of its own, it relies entirely on parent bindings.
 */
package app.di;

import com.jalrorex.healthydiet.activities.CurrentWeightActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = {  })
public interface CurrentWeightActivitySubcomponent extends AndroidInjector<CurrentWeightActivity> {

    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<CurrentWeightActivity> {}

}
