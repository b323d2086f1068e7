/*
 * Injects FilterActivity, using only parent bindings because this subcomponent's module list is
 * empty.
 */
package app.di;

import com.jalrorex.healthydiet.activities.FilterActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = {  })
public interface FilterActivitySubcomponent extends AndroidInjector<FilterActivity> {

    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<FilterActivity> {}

}
