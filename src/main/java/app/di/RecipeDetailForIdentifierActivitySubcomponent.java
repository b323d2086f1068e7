/*
 * Subcomponent that injects RecipeDetailForIdentifierActivity through the nested
 * AndroidInjector.Factory. With no modules of its own, all dependencies come from the parent
 * component.
 */
package app.di;

import com.jalrorex.healthydiet.activities.RecipeDetailForIdentifierActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = {  })
public interface RecipeDetailForIdentifierActivitySubcomponent
    extends AndroidInjector<RecipeDetailForIdentifierActivity> {

  @Subcomponent.Factory
  interface Builder extends AndroidInjector.Factory<RecipeDetailForIdentifierActivity> {
  }
}
