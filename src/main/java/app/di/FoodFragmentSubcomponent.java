/*
 * Injects DietPlanFragment6, the type it is parameterized with. It lists no modules, so every
 * binding is inherited from the parent component.
 */
package app.di;

import com.jalrorex.healthydiet.fragments.DietPlanFragment6;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = {  })
public interface FoodFragmentSubcomponent extends AndroidInjector<DietPlanFragment6> {

  @Subcomponent.Factory
  interface Builder extends AndroidInjector.Factory<DietPlanFragment6> {
  }
}
