/*
 * Injector subcomponent for CsvReaderActivity. It declares no modules, so it can satisfy only
 * fields whose bindings exist in the parent graph.
 */
package app.di;

import com.jalrorex.healthydiet.activities.CsvReaderActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = {  })
public interface CsvReaderActivitySubcomponent extends AndroidInjector<CsvReaderActivity> {

    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<CsvReaderActivity> {}

}
