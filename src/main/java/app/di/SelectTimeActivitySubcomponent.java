/*
 * Injects SelectTimeActivity. This subcomponent lists no modules, so every binding it uses is
 * inherited from the parent.
 */
package app.di;

import com.jalrorex.healthydiet.activities.SelectTimeActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = {  })
public interface SelectTimeActivitySubcomponent extends AndroidInjector<SelectTimeActivity> {

    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<SelectTimeActivity> {}

}
