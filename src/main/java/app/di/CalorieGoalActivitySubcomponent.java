/*
 * Dagger subcomponent that injects the members of CalorieGoalActivity. It has no modules, so every
 * binding comes from its parent component.
 */
package app.di;

import com.jalrorex.healthydiet.activities.CalorieGoalActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = {  })
public interface CalorieGoalActivitySubcomponent extends AndroidInjector<CalorieGoalActivity> {

    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<CalorieGoalActivity> {}

}
