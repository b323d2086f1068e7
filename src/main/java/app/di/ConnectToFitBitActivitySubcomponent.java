/*
 * Gives dagger.android an injector for ConnectToFitBitActivity. The injector is created through
 * the nested factory and uses only bindings inherited from its parent.
 */
package app.di;

import com.jalrorex.healthydiet.activities.ConnectToFitBitActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = {  })
public interface ConnectToFitBitActivitySubcomponent
    extends AndroidInjector<ConnectToFitBitActivity> {

  @Subcomponent.Factory
  interface Builder extends AndroidInjector.Factory<ConnectToFitBitActivity> {
  }
}
