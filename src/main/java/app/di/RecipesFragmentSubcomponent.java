/*
 * Injects SavedFoodFragment3, the type it is parameterized with. No modules are declared, so the
 * parent component supplies every binding.
 */
package app.di;

import com.jalrorex.healthydiet.fragments.SavedFoodFragment3;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = {  })
public interface RecipesFragmentSubcomponent extends AndroidInjector<SavedFoodFragment3> {

  @Subcomponent.Factory
  interface Builder extends AndroidInjector.Factory<SavedFoodFragment3> {
  }
}
