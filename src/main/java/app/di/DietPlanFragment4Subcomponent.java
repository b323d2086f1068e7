/*
 * Injects DietPlanFragment4 with dependencies drawn wholly from the parent component, since this
 * subcomponent lists no modules of its own.
 */
package app.di;

import com.jalrorex.healthydiet.fragments.DietPlanFragment4;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = {  })
public interface DietPlanFragment4Subcomponent extends AndroidInjector<DietPlanFragment4> {

    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<DietPlanFragment4> {}

}
