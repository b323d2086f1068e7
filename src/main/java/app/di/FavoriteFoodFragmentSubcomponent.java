/*
 * Injector subcomponent for FavoriteFoodFragment. Having no modules, it resolves each injected
 * field only from bindings in the parent graph.
 */
package app.di;

import com.jalrorex.healthydiet.fragments.FavoriteFoodFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = {  })
public interface FavoriteFoodFragmentSubcomponent extends AndroidInjector<FavoriteFoodFragment> {

    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<FavoriteFoodFragment> {}

}
