/*
 * Injects GoalFragment, the type it is parameterized with, relying solely on parent bindings
 * because no modules are declared.
 */
package app.di;

import com.jalrorex.healthydiet.setup.GoalFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = {  })
public interface SetupFragmentSubcomponent extends AndroidInjector<GoalFragment> {

    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<GoalFragment> {}

}
