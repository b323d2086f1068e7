/*
 * Member-injection subcomponent for SelectedMacrosInfoActivity. Because its module list is empty,
 * the parent graph must provide everything the activity injects.
 */
package app.di;

import com.jalrorex.healthydiet.activities.SelectedMacrosInfoActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = {  })
public interface SelectedMacrosInfoActivitySubcomponent extends AndroidInjector<SelectedMacrosInfoActivity> {

  @Subcomponent.Factory
  interface Builder extends AndroidInjector.Factory<SelectedMacrosInfoActivity> {
  }
}
