/*
 * Gives dagger.android an injector for SelectVegetableActivity. With no modules declared, each
 * injected field resolves from the parent component's bindings.
 */
package app.di;

import com.jalrorex.healthydiet.activities.SelectVegetableActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = {  })
public interface SelectVegetableActivitySubcomponent extends AndroidInjector<SelectVegetableActivity> {

  @Subcomponent.Factory
  interface Builder extends AndroidInjector.Factory<SelectVegetableActivity> {
  }
}
