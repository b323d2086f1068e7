/*
 * Subcomponent whose factory yields the members injector for FirstNameActivity. Every dependency
 * comes from the parent, as no modules are declared.
 */
package app.di;

import com.jalrorex.healthydiet.activities.FirstNameActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = {  })
public interface FirstNameActivitySubcomponent extends AndroidInjector<FirstNameActivity> {

    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<FirstNameActivity> {}

}
