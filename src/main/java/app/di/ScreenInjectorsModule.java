package app.di;

import com.jalrorex.healthydiet.fragments.WeightGraphFragment;
import com.jalrorex.healthydiet.fragments.WorkoutHistoryFragment;
import com.jalrorex.healthydiet.fragments.ExerciseProgressFragment;
import com.jalrorex.healthydiet.fragments.ExerciseFragment;
import com.jalrorex.healthydiet.activities.ConnectToFitBitActivity;
import com.jalrorex.healthydiet.fragments.WaterGraphFragment;
import com.jalrorex.healthydiet.activities.AddWorkoutActivity;
import com.jalrorex.healthydiet.activities.AddCustomExerciseActivity;
import com.jalrorex.healthydiet.activities.ExerciseAddActivity;
import com.jalrorex.healthydiet.activities.ExerciseSuggestionActivity;
import com.jalrorex.healthydiet.activities.DownloadImageNewActivity;
import com.jalrorex.healthydiet.activities.GroceryListDietPlanActivity;
import com.jalrorex.healthydiet.activities.RecipesScreenActivity;
import com.jalrorex.healthydiet.fragments.GroceryListActivity;
import com.jalrorex.healthydiet.fragments.GroceryListFragmentDietPlan;
import com.jalrorex.healthydiet.fragments.PantryShopFragment;
import com.jalrorex.healthydiet.activities.NewMeasurementsActivity;
import com.jalrorex.healthydiet.activities.WeightTrackerActivity;
import com.jalrorex.healthydiet.activities.MeasurementTimeLineActivity;
import com.jalrorex.healthydiet.activities.BodyMeasurementTrackerActivity;
import com.jalrorex.healthydiet.activities.MeasurementTrackerActivity;
import com.jalrorex.healthydiet.activities.NewBodyMeasurementFragment;
import dagger.Binds;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import com.jalrorex.healthydiet.activities.WaterGoalTimeLineActivity;
import com.jalrorex.healthydiet.activities.WaterTrackerActivity;

import com.jalrorex.healthydiet.activities.FoodDetailActivity;
import com.jalrorex.healthydiet.activities.FoodDetailForCounterActivity;
import com.jalrorex.healthydiet.activities.FoodDetailForDietActivity;
import com.jalrorex.healthydiet.activities.EditCustomFoodFromDetailActivity;
import com.jalrorex.healthydiet.activities.FoodDiarySettingsActivity;
import com.jalrorex.healthydiet.activities.CalculateDailyCalorieActivity;
import com.jalrorex.healthydiet.activities.FreeTrialUnlockActivity;
import com.jalrorex.healthydiet.activities.MyDieteryPreferenceActivity;
import com.jalrorex.healthydiet.fragments.WaterFragment;
import com.jalrorex.healthydiet.activities.ShareDashboardActivity;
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
        ExerciseFragmentSubcomponent3.class,
        ConnectToFitBitActivitySubcomponent.class,
        ExerciseAddActivitySubcomponent.class,
        ExerciseSuggestionActivitySubcomponent.class,
        RecipesScreenActivitySubcomponent.class,
        MeasurementTrackerActivitySubcomponent.class,
        NewBodyMeasurementFragmentSubcomponent.class,
        FoodDiarySettingsActivitySubcomponent.class,
        ShareDashboardActivitySubcomponent.class,
})
public abstract class ScreenInjectorsModule {

    @ContributesAndroidInjector
    abstract WaterGoalTimeLineActivity contributeWaterGoalTimeLineActivity();

    @ContributesAndroidInjector
    abstract WaterTrackerActivity contributeWaterTrackerActivity();

    @ContributesAndroidInjector
    abstract NewMeasurementsActivity contributeNewMeasurementsActivity();

    @ContributesAndroidInjector
    abstract WeightTrackerActivity contributeWeightTrackerActivity();

    @ContributesAndroidInjector
    abstract MeasurementTimeLineActivity contributeMeasurementTimeLineActivity();

    @ContributesAndroidInjector
    abstract BodyMeasurementTrackerActivity contributeBodyMeasurementTrackerActivity();

    @Binds
    @IntoMap
    @ClassKey(MeasurementTrackerActivity.class)
    abstract AndroidInjector.Factory<?> bindMeasurementTrackerActivity(MeasurementTrackerActivitySubcomponent.Builder factory);

    @Binds
    @IntoMap
    @ClassKey(NewBodyMeasurementFragment.class)
    abstract AndroidInjector.Factory<?> bindNewBodyMeasurementFragment(NewBodyMeasurementFragmentSubcomponent.Builder factory);

    @ContributesAndroidInjector
    abstract FoodDetailActivity contributeFoodDetailActivity();

    @ContributesAndroidInjector
    abstract FoodDetailForCounterActivity contributeFoodDetailForCounterActivity();

    @ContributesAndroidInjector
    abstract FoodDetailForDietActivity contributeFoodDetailForDietActivity();

    @ContributesAndroidInjector
    abstract EditCustomFoodFromDetailActivity contributeEditCustomFoodFromDetailActivity();

    @ContributesAndroidInjector
    abstract GroceryListDietPlanActivity contributeGroceryListDietPlanActivity();

    @ContributesAndroidInjector
    abstract GroceryListActivity contributeGroceryListActivity();

    @ContributesAndroidInjector
    abstract GroceryListFragmentDietPlan contributeGroceryListFragmentDietPlan();

    @ContributesAndroidInjector
    abstract PantryShopFragment contributePantryShopFragment();

    @Binds
    @IntoMap
    @ClassKey(RecipesScreenActivity.class)
    abstract AndroidInjector.Factory<?> bindRecipesScreenActivity(RecipesScreenActivitySubcomponent.Builder factory);

    @Binds
    @IntoMap
    @ClassKey(FoodDiarySettingsActivity.class)
    abstract AndroidInjector.Factory<?> bindFoodDiarySettingsActivity(FoodDiarySettingsActivitySubcomponent.Builder factory);

    @Binds
    @IntoMap
    @ClassKey(ShareDashboardActivity.class)
    abstract AndroidInjector.Factory<?> bindShareDashboardActivity(ShareDashboardActivitySubcomponent.Builder factory);

    @ContributesAndroidInjector
    abstract CalculateDailyCalorieActivity contributeCalculateDailyCalorieActivity();

    @ContributesAndroidInjector
    abstract FreeTrialUnlockActivity contributeFreeTrialUnlockActivity();

    @ContributesAndroidInjector
    abstract MyDieteryPreferenceActivity contributeMyDieteryPreferenceActivity();

    @ContributesAndroidInjector
    abstract WaterFragment contributeWaterFragment();

    @ContributesAndroidInjector
    abstract DownloadImageNewActivity contributeDownloadImageNewActivity();

    @ContributesAndroidInjector
    abstract AddWorkoutActivity contributeAddWorkoutActivity();

    @ContributesAndroidInjector
    abstract AddCustomExerciseActivity contributeAddCustomExerciseActivity();

    @Binds
    @IntoMap
    @ClassKey(ExerciseAddActivity.class)
    abstract AndroidInjector.Factory<?> bindExerciseAddActivity(ExerciseAddActivitySubcomponent.Builder factory);

    @Binds
    @IntoMap
    @ClassKey(ExerciseSuggestionActivity.class)
    abstract AndroidInjector.Factory<?> bindExerciseSuggestionActivity(ExerciseSuggestionActivitySubcomponent.Builder factory);

    @ContributesAndroidInjector
    abstract WaterGraphFragment contributeWaterGraphFragment();

    @Binds
    @IntoMap
    @ClassKey(ExerciseFragment.class)
    abstract AndroidInjector.Factory<?> bindExerciseFragment(ExerciseFragmentSubcomponent3.Builder factory);

    @Binds
    @IntoMap
    @ClassKey(ConnectToFitBitActivity.class)
    abstract AndroidInjector.Factory<?> bindConnectToFitBitActivity(ConnectToFitBitActivitySubcomponent.Builder factory);

    @ContributesAndroidInjector
    abstract WorkoutHistoryFragment contributeWorkoutHistoryFragment();

    @ContributesAndroidInjector
    abstract ExerciseProgressFragment contributeExerciseProgressFragment();

    @ContributesAndroidInjector
    abstract WeightGraphFragment contributeWeightGraphFragment();
}
