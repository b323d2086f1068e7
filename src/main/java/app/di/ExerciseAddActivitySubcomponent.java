/*
 * Subcomponent that injects ExerciseAddActivity. Its empty module list means every requested type
 * must already be bound in the parent.
 */
package app.di;

import com.jalrorex.healthydiet.activities.ExerciseAddActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = {  })
public interface ExerciseAddActivitySubcomponent extends AndroidInjector<ExerciseAddActivity> {

    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<ExerciseAddActivity> {}

}
