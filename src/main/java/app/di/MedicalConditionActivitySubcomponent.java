/*
 * Injects MedicalConditionActivity through its factory-created AndroidInjector. With no modules
 * declared, each dependency must already be bound in the parent component.
 */
package app.di;

import com.jalrorex.healthydiet.activities.MedicalConditionActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = {  })
public interface MedicalConditionActivitySubcomponent extends AndroidInjector<MedicalConditionActivity> {

    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<MedicalConditionActivity> {}

}
