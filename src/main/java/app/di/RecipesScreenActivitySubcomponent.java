/*
 * Provides the members injector for RecipesScreenActivity. It adds no bindings, so the parent
 * component must supply all injected types.
 */
package app.di;

import com.jalrorex.healthydiet.activities.RecipesScreenActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = {  })
public interface RecipesScreenActivitySubcomponent extends AndroidInjector<RecipesScreenActivity> {

    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<RecipesScreenActivity> {}

}
