/*
 * Member-injection subcomponent for MedicalConditionExplainationActivity, the type it is
 * parameterized with. Its empty module list means the parent graph supplies all of its
 * dependencies.
 */
package app.di;

import com.jalrorex.healthydiet.activities.MedicalConditionExplainationActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = {  })
public interface MedicalConditionExplanationActivitySubcomponent
    extends AndroidInjector<MedicalConditionExplainationActivity> {

  @Subcomponent.Factory
  interface Builder extends AndroidInjector.Factory<MedicalConditionExplainationActivity> {
  }
}
