/*
 * Injects ExerciseProgressFragment, the type this subcomponent is parameterized with. No modules
 * are listed, so all bindings come from the parent.
 */
package app.di;

import com.jalrorex.healthydiet.fragments.ExerciseProgressFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = {  })
public interface DietaryFragmentSubcomponent extends AndroidInjector<ExerciseProgressFragment> {

    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<ExerciseProgressFragment> {}

}
