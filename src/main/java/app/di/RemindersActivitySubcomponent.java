/*
 * Injector subcomponent for RemindersActivity. It is created by the nested factory and draws every
 * dependency from its parent.
 */
package app.di;

import com.jalrorex.healthydiet.activities.RemindersActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = {  })
public interface RemindersActivitySubcomponent extends AndroidInjector<RemindersActivity> {
  @Subcomponent.Factory
  interface Builder extends AndroidInjector.Factory<RemindersActivity> {}


}
