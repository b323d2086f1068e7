/*
 * Injects the members of ConfirmYourDetailActivity through an AndroidInjector.Factory. With an
 * empty module list, all its dependencies are resolved by the parent component.
 */
package app.di;

import com.jalrorex.healthydiet.activities.ConfirmYourDetailActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = {  })
public interface ConfirmYourDetailActivitySubcomponent
    extends AndroidInjector<ConfirmYourDetailActivity> {

  @Subcomponent.Factory
  interface Builder extends AndroidInjector.Factory<ConfirmYourDetailActivity> {
  }
}
