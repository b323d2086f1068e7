package app.di;

import com.jalrorex.healthydiet.activities.WaterGoalTimeLineActivity;
import com.jalrorex.healthydiet.activities.WaterTrackerActivity;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

/**
 * Binds each screen's injector into dagger.android's map, so that ActivityInjector and
 * injection.FragmentInjector fill the screen's @Inject fields when it is created. A screen of the
 * build with no injector here is left uninjected.
 *
 * A screen that has a subcomponent in this package (XSubcomponent) gets two lines: the
 * subcomponent in subcomponents = {...} and
 *   @Binds @IntoMap @ClassKey(X.class)
 *   abstract AndroidInjector.Factory<?> bindX(XSubcomponent.Builder factory);
 * A screen without one gets one line:
 *   @ContributesAndroidInjector abstract X contributeX();
 */
@Module(subcomponents = {
})
public abstract class ScreenInjectorsModule {

    @ContributesAndroidInjector
    abstract WaterGoalTimeLineActivity contributeWaterGoalTimeLineActivity();

    @ContributesAndroidInjector
    abstract WaterTrackerActivity contributeWaterTrackerActivity();
}
