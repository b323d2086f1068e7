/*
 * Member-injection subcomponent for DietPlanFragment. The nested factory creates it, and the
 * parent graph supplies every binding it uses.
 */
package app.di;

import com.jalrorex.healthydiet.fragments.DietPlanFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = {  })
public interface DietPlanFragmentSubcomponent extends AndroidInjector<DietPlanFragment> {

    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<DietPlanFragment> {}

}
