/*
 * Injects ExerciseFragment through an AndroidInjector created by the nested factory. It adds no
 * bindings and reuses whatever the parent component provides.
 */
package app.di;

import com.jalrorex.healthydiet.fragments.ExerciseFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = {  })
public interface ExerciseFragmentSubcomponent3 extends AndroidInjector<ExerciseFragment> {

    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<ExerciseFragment> {}

}
