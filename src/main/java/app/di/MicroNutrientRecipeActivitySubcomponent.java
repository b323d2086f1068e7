/*
 * Provides the injector for MicroNutrientRecipeActivity through the nested factory. Because no
 * modules are listed here, the parent component must hold every binding the activity injects.
 */
package app.di;

import com.jalrorex.healthydiet.activities.MicroNutrientRecipeActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = {  })
public interface MicroNutrientRecipeActivitySubcomponent
    extends AndroidInjector<MicroNutrientRecipeActivity> {

  @Subcomponent.Factory
  interface Builder extends AndroidInjector.Factory<MicroNutrientRecipeActivity> {
  }
}
