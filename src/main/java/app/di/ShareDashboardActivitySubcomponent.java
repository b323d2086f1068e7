/*
 * Subcomponent whose factory creates the injector for ShareDashboardActivity. Its empty module
 * list leaves every dependency to the parent component.
 */
package app.di;

import com.jalrorex.healthydiet.activities.ShareDashboardActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = {  })
public interface ShareDashboardActivitySubcomponent
    extends AndroidInjector<ShareDashboardActivity> {

  @Subcomponent.Factory
  interface Builder extends AndroidInjector.Factory<ShareDashboardActivity> {
  }
}
