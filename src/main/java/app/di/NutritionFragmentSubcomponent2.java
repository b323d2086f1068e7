/*
 * Injects DietPlanFragment8. Declared without a modules attribute, it likewise depends only on
 * parent bindings.
 */
package app.di;

import com.jalrorex.healthydiet.fragments.DietPlanFragment8;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface NutritionFragmentSubcomponent2 extends AndroidInjector<DietPlanFragment8> {

     @Subcomponent.Factory
     interface Builder extends AndroidInjector.Factory<DietPlanFragment8> {}

}
