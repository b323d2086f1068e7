/*
 * Builds the injector for FoodDetailForAddFoodActivity through the nested AndroidInjector.Factory.
 * An empty module list leaves the parent component to supply all of its bindings.
 */
package app.di;

import com.jalrorex.healthydiet.activities.FoodDetailForAddFoodActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = {  })
public interface FoodDetailForAddFoodActivitySubcomponent
    extends AndroidInjector<FoodDetailForAddFoodActivity> {

  @Subcomponent.Factory
  interface Builder extends AndroidInjector.Factory<FoodDetailForAddFoodActivity> {
  }
}
