/*
 * Lets dagger.android build an injector for ExerciseSuggestionActivity. It declares no modules, so
 * the parent component must provide every dependency the activity requests.
 */
package app.di;

import com.jalrorex.healthydiet.activities.ExerciseSuggestionActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = {  })
public interface ExerciseSuggestionActivitySubcomponent
    extends AndroidInjector<ExerciseSuggestionActivity> {

  @Subcomponent.Factory
  interface Builder extends AndroidInjector.Factory<ExerciseSuggestionActivity> {
  }
}
