/*
 * Produces the members injector for CustomMacrosActivity through its nested factory. Because no
 * modules are listed, every dependency must come from the parent component.
 */
package app.di;

import com.jalrorex.healthydiet.activities.CustomMacrosActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = {  })
public interface CustomMacrosActivitySubcomponent extends AndroidInjector<CustomMacrosActivity> {

    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<CustomMacrosActivity> {}

}
