/*
 * Injects the members of RecipeDetailNewActivity. Its empty module list leaves every binding to
 * the parent graph that installs this subcomponent.
 */
package app.di;

import com.jalrorex.healthydiet.activities.RecipeDetailNewActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = {  })
public interface RecipeDetailNewActivitySubcomponent extends AndroidInjector<RecipeDetailNewActivity> {

    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<RecipeDetailNewActivity> {}

}
