/*
 * Builds the injector for SelectedMealPlanInfoActivity through its nested factory. No modules are
 * listed, so all of the activity's dependencies come from parent bindings.
 */
package app.di;

import com.jalrorex.healthydiet.activities.SelectedMealPlanInfoActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = {  })
public interface SelectedMealPlanInfoActivitySubcomponent
    extends AndroidInjector<SelectedMealPlanInfoActivity> {

  @Subcomponent.Factory
  interface Builder extends AndroidInjector.Factory<SelectedMealPlanInfoActivity> {
  }
}
