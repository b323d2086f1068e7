/*
 * Injects the members of FoodDiarySettingsActivity. It contributes no modules of its own, so the
 * fields it fills depend only on parent-graph bindings.
 */
package app.di;

import com.jalrorex.healthydiet.activities.FoodDiarySettingsActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = {  })
public interface FoodDiarySettingsActivitySubcomponent
    extends AndroidInjector<FoodDiarySettingsActivity> {

  @Subcomponent.Factory
  interface Builder extends AndroidInjector.Factory<FoodDiarySettingsActivity> {
  }
}
