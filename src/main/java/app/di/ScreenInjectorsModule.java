/*
 * Builds dagger.android's map from screen class to AndroidInjector.Factory for the activities and
 * fragments of the app, in the component that installs this module. When a screen is injected,
 * dagger.android looks up the screen's runtime class in that map, uses the factory to build a new
 * subcomponent for that one instance, and calls inject on it. That fills the @Inject fields from
 * bindings the subcomponent inherits from its parent component. Both styles of entry land in the
 * same map: subcomponents that Dagger generates from @ContributesAndroidInjector methods, and
 * hand-written subcomponents whose builders are bound with @Binds @IntoMap. The module is read
 * only by Dagger's annotation processor at build time. Method order has no effect, and wiring
 * errors such as a repeated class key fail the build instead of the running app.
 */
package app.di;

import com.jalrorex.healthydiet.activities.NewRecipeActivity;
import com.jalrorex.healthydiet.activities.FavoriteRecipeActivity;
import com.jalrorex.healthydiet.activities.ShoppingListActivity;
import com.jalrorex.healthydiet.activities.RecipeActivity;
import com.jalrorex.healthydiet.fragments.RecipeFragment;
import com.jalrorex.healthydiet.activities.RecipeDetailActivity;
import com.jalrorex.healthydiet.activities.IndianRecipeGeneratorActivity;
import com.jalrorex.healthydiet.activities.MyRecipeListActivity;
import com.jalrorex.healthydiet.fragments.SavedRecipesFragment;
import com.jalrorex.healthydiet.activities.RecipeDetailNewActivity;
import com.jalrorex.healthydiet.activities.AddGoalActivity;
import com.jalrorex.healthydiet.activities.StepsAndWorkoutTimeLine;
import com.jalrorex.fasting.ui.tips.MyBurnedCaloriesFragment;
import com.jalrorex.healthydiet.fragments.StepsHistoryFragment;
import com.jalrorex.healthydiet.fragments.MeasurementsFragment;
import com.jalrorex.healthydiet.activities.WorkoutDashboardActivity;
import com.jalrorex.healthydiet.activities.RemindersActivity;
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
import com.jalrorex.healthydiet.activities.BuyNowPageNonIndianActivity;
import com.jalrorex.healthydiet.activities.FoodieTypeActivity;
import com.jalrorex.healthydiet.activities.MacrosActivity;
import com.jalrorex.healthydiet.activities.ProfileActivity;
import com.jalrorex.healthydiet.fragments.MacrosSelectionFragment;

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
import com.jalrorex.healthydiet.activities.AddFoodNewActivity;
import com.jalrorex.healthydiet.activities.NewSearchFoodActivity;
import com.jalrorex.healthydiet.activities.SearchFoodItemActivity;
import com.jalrorex.healthydiet.activities.SearchFoodForNonUsaActivity;
import com.jalrorex.healthydiet.activities.FoodDetailNewActivity;
import com.jalrorex.healthydiet.activities.FoodDetailForAddFoodActivity;
import com.jalrorex.healthydiet.activities.FoodDetailCustomFoodActivity;
import com.jalrorex.healthydiet.activities.AddFoodWithFatSeretAPIActivity;
import com.jalrorex.healthydiet.activities.AddFoodIntoMealFatSeretAPIActivity;
import com.jalrorex.healthydiet.activities.AddFoodToMealActivity;
import com.jalrorex.healthydiet.activities.EditFoodActivity;
import com.jalrorex.healthydiet.activities.EditSelroBexFoodActivity;
import com.jalrorex.healthydiet.activities.EditSelroBexFoodNewActivity;
import com.jalrorex.healthydiet.activities.BarCodeScannerActivity;
import com.jalrorex.healthydiet.activities.BarCodeScanFoodResultActivity;
import com.jalrorex.healthydiet.activities.QuickAddActivity;
import com.jalrorex.healthydiet.activities.AddCustomFoodActivity;
import com.jalrorex.healthydiet.activities.AddCustomFoodIntoMealActivity;
import com.jalrorex.healthydiet.activities.ReviewCustomFoodActivity;
import com.jalrorex.healthydiet.activities.AddFromSavedActivity;
import com.jalrorex.healthydiet.activities.CreateMealActivity;
import com.jalrorex.healthydiet.activities.ReviewMealActivity;
import com.jalrorex.healthydiet.activities.MyMealsActivity;
import com.jalrorex.healthydiet.activities.MyRecipesActivity;
import com.jalrorex.healthydiet.activities.AddInstructionIntoRecipeActivity;
import com.jalrorex.healthydiet.activities.NewSelroBexDetailActivity;
import com.jalrorex.healthydiet.fragments.CustomFoodsFragment;
import com.jalrorex.healthydiet.fragments.FrequentFoodsFragment;
import com.jalrorex.healthydiet.fragments.FavoriteFoodFragment;
import com.jalrorex.healthydiet.fragments.FavoriteFoodFragment2;
import com.jalrorex.healthydiet.fragments.SavedFoodFragment;
import com.jalrorex.healthydiet.fragments.SavedFoodFragment2;
import com.jalrorex.healthydiet.fragments.SavedFoodFragment3;
import com.jalrorex.healthydiet.fragments.MyMealsFragment;
import com.jalrorex.healthydiet.fragments.MyRecipesFragment;
import com.jalrorex.healthydiet.activities.CalorieGoalActivity;
import com.jalrorex.healthydiet.activities.CurrentWeightActivity;
import com.jalrorex.healthydiet.activities.FirstNameActivity;
import com.jalrorex.healthydiet.activities.MedicalConditionActivity;
import com.jalrorex.healthydiet.setup.GoalFragment;
import com.jalrorex.healthydiet.activities.GoalsInfoActivity;
import com.jalrorex.healthydiet.activities.DietPlanJoinNowActivity;
import com.jalrorex.healthydiet.activities.SignUpActivity;
import com.jalrorex.healthydiet.setup.SetUpActivity;
import com.jalrorex.healthydiet.setup.CalorieGoalFragment;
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
        CalorieGoalActivitySubcomponent.class,
        ConfirmYourDetailActivitySubcomponent.class,
        CurrentWeightActivitySubcomponent.class,
        FirstNameActivitySubcomponent.class,
        MedicalConditionActivitySubcomponent.class,
        SetupFragmentSubcomponent.class,
        RecipeDetailNewActivitySubcomponent.class,
        FavoriteFoodFragmentSubcomponent.class,
        FoodDetailForAddFoodActivitySubcomponent.class,
        RemindersActivitySubcomponent.class,
        ExerciseFragmentSubcomponent3.class,
        ConnectToFitBitActivitySubcomponent.class,
        ExerciseAddActivitySubcomponent.class,
        ExerciseSuggestionActivitySubcomponent.class,
        RecipesScreenActivitySubcomponent.class,
        MeasurementTrackerActivitySubcomponent.class,
        NewBodyMeasurementFragmentSubcomponent.class,
        FoodDiarySettingsActivitySubcomponent.class,
        ShareDashboardActivitySubcomponent.class,
        FilterActivitySubcomponent.class,
        RecipeDetailForIdentifierActivitySubcomponent.class,
        SelectTimeActivitySubcomponent.class,
        SelectVegetableActivitySubcomponent.class,
        DietPlanFragmentSubcomponent.class,
        DietPlanFragment4Subcomponent.class,
        FoodFragmentSubcomponent.class,
})
public abstract class ScreenInjectorsModule {

    // Dagger generates a subcomponent and its factory from this method and names the generated
    // classes after the module and the method. Renaming the method changes those generated names
    // but not the behaviour. The method is never called, so it takes no parameters and has no
    // body.
    @ContributesAndroidInjector
    abstract WaterGoalTimeLineActivity contributeWaterGoalTimeLineActivity();

    // The annotation lists no modules, so the generated subcomponent for WaterTrackerActivity adds
    // no bindings of its own. The activity can receive only what the parent component already
    // provides. A binding meant for this screen alone would need a modules = {...} attribute here.
    @ContributesAndroidInjector
    abstract WaterTrackerActivity contributeWaterTrackerActivity();

    // The return type becomes the map key. When a NewMeasurementsActivity is injected, its exact
    // class is looked up and this entry's factory builds the injector. A subclass of it is a
    // different key and needs its own line.
    @ContributesAndroidInjector
    abstract NewMeasurementsActivity contributeNewMeasurementsActivity();

    @ContributesAndroidInjector
    abstract WeightTrackerActivity contributeWeightTrackerActivity();

    // The generated subcomponent carries no scope. Every injected MeasurementTimeLineActivity
    // therefore gets new objects for unscoped bindings, while bindings scoped in the parent come
    // from the parent's cache.
    @ContributesAndroidInjector
    abstract MeasurementTimeLineActivity contributeMeasurementTimeLineActivity();

    @ContributesAndroidInjector
    abstract BodyMeasurementTrackerActivity contributeBodyMeasurementTrackerActivity();

    // MeasurementTrackerActivity is wired by hand. Its class key maps to the builder of
    // MeasurementTrackerActivitySubcomponent. That builder can be supplied here only because the
    // subcomponent is named in the module's subcomponents list; removing it from that list breaks
    // the build.
    @Binds
    @IntoMap
    @ClassKey(MeasurementTrackerActivity.class)
    abstract AndroidInjector.Factory<?> bindMeasurementTrackerActivity(MeasurementTrackerActivitySubcomponent.Builder factory);

    // A @Binds method only aliases an existing binding, in this case the subcomponent's builder.
    // No extra factory object is made, and the parameter type must be assignable to
    // AndroidInjector.Factory<?> or Dagger rejects the method.
    @Binds
    @IntoMap
    @ClassKey(NewBodyMeasurementFragment.class)
    abstract AndroidInjector.Factory<?> bindNewBodyMeasurementFragment(NewBodyMeasurementFragmentSubcomponent.Builder factory);

    // Keys are exact classes, so FoodDetailActivity and the FoodDetailFor... variants below are
    // separate entries. Injecting one of them never uses another's injector, even if they share a
    // base class.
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

    // This import comes from the fragments package, and the imported class is what becomes the
    // key. A class with the same simple name in another package is not covered by this entry.
    @ContributesAndroidInjector
    abstract GroceryListActivity contributeGroceryListActivity();

    @ContributesAndroidInjector
    abstract GroceryListFragmentDietPlan contributeGroceryListFragmentDietPlan();

    // Fragments such as PantryShopFragment share the one map with activities. The entry is chosen
    // by the injected object's class, not by whether it is an activity or a fragment.
    @ContributesAndroidInjector
    abstract PantryShopFragment contributePantryShopFragment();

    // Moving RecipesScreenActivity to a generated injector means deleting this @Binds method. If
    // it stayed next to a @ContributesAndroidInjector line for the same class, the map would get
    // the key twice, which Dagger rejects at build time. An entry left in the subcomponents list
    // would simply go unused.
    @Binds
    @IntoMap
    @ClassKey(RecipesScreenActivity.class)
    abstract AndroidInjector.Factory<?> bindRecipesScreenActivity(RecipesScreenActivitySubcomponent.Builder factory);

    // The screen's hand-written subcomponent decides which modules and inject method apply to
    // FoodDiarySettingsActivity. Its builder is requested through a Provider for each injection,
    // so every opened screen gets a new subcomponent.
    @Binds
    @IntoMap
    @ClassKey(FoodDiarySettingsActivity.class)
    abstract AndroidInjector.Factory<?> bindFoodDiarySettingsActivity(FoodDiarySettingsActivitySubcomponent.Builder factory);

    // ShareDashboardActivity follows the same rule as the other hand-wired screens. Its key class
    // and the builder passed in must both be declared, or Dagger stops the build.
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

    // Example: when a WaterFragment is injected, dagger.android looks up WaterFragment.class,
    // finds the generated factory, creates a subcomponent for that fragment instance and fills its
    // @Inject fields.
    @ContributesAndroidInjector
    abstract WaterFragment contributeWaterFragment();

    @ContributesAndroidInjector
    abstract DownloadImageNewActivity contributeDownloadImageNewActivity();

    @ContributesAndroidInjector
    abstract AddWorkoutActivity contributeAddWorkoutActivity();

    // Every @Inject field in AddCustomExerciseActivity must have a binding reachable from the
    // parent component. One that does not is reported as a missing binding when the build runs.
    @ContributesAndroidInjector
    abstract AddCustomExerciseActivity contributeAddCustomExerciseActivity();

    // ExerciseAddActivity and ExerciseSuggestionActivity below each have their own hand-written
    // subcomponent. Their keys differ, so the two entries never collide.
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

    // ExerciseFragment's key maps to the builder of ExerciseFragmentSubcomponent3. Dagger checks
    // only the types, not whether the names match. The injector that builder makes must accept an
    // ExerciseFragment, because the instance that was looked up is passed to it as is.
    // ExerciseFragment2, further down, is a separate key with a generated injector.
    @Binds
    @IntoMap
    @ClassKey(ExerciseFragment.class)
    abstract AndroidInjector.Factory<?> bindExerciseFragment(ExerciseFragmentSubcomponent3.Builder factory);

    // Injecting a ConnectToFitBitActivity builds a ConnectToFitBitActivitySubcomponent through
    // this builder. Any modules attached to that subcomponent apply to this screen only.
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

    // Generated entries like this one are unscoped and take no per-screen modules. Screens that
    // need their own scope or bindings use the hand-written form instead.
    @ContributesAndroidInjector
    abstract BuyNowPageNonIndianActivity contributeBuyNowPageNonIndianActivity();

    @ContributesAndroidInjector
    abstract FoodieTypeActivity contributeFoodieTypeActivity();

    @ContributesAndroidInjector
    abstract MacrosActivity contributeMacrosActivity();

    @ContributesAndroidInjector
    abstract ProfileActivity contributeProfileActivity();

    @ContributesAndroidInjector
    abstract MacrosSelectionFragment contributeMacrosSelectionFragment();

    @ContributesAndroidInjector
    abstract AddGoalActivity contributeAddGoalActivity();

    @ContributesAndroidInjector
    abstract StepsAndWorkoutTimeLine contributeStepsAndWorkoutTimeLine();

    // MyBurnedCaloriesFragment is imported from a package outside com.jalrorex.healthydiet. The
    // package does not matter to the map: the entry covers exactly the imported class, and its
    // generated subcomponent sees the same parent bindings as the rest.
    @ContributesAndroidInjector
    abstract MyBurnedCaloriesFragment contributeMyBurnedCaloriesFragment();

    @ContributesAndroidInjector
    abstract StepsHistoryFragment contributeStepsHistoryFragment();

    @ContributesAndroidInjector
    abstract MeasurementsFragment contributeMeasurementsFragment();

    @ContributesAndroidInjector
    abstract WorkoutDashboardActivity contributeWorkoutDashboardActivity();

    // RemindersActivity is bound through its own subcomponent's builder. Dropping
    // RemindersActivitySubcomponent from the subcomponents list while this method remains makes
    // the builder unavailable and fails the build.
    @Binds
    @IntoMap
    @ClassKey(RemindersActivity.class)
    abstract AndroidInjector.Factory<?> bindRemindersActivity(RemindersActivitySubcomponent.Builder factory);

    // A fully qualified return type needs no import. Dagger keys the entry on the named class
    // exactly as it does for imported types.
    @ContributesAndroidInjector
    abstract com.jalrorex.healthydiet.activities.NewMainActivity contributeNewMainActivity();

    @ContributesAndroidInjector
    abstract com.jalrorex.healthydiet.fragments.DashboardFragment contributeDashboardFragment();

    // Each fragment nested in a hosting screen still needs its own entry. The host activity's
    // entry does not cover fragments it shows.
    @ContributesAndroidInjector
    abstract com.jalrorex.healthydiet.fragments.WorkoutAndActivityFragment contributeWorkoutAndActivityFragment();

    @ContributesAndroidInjector
    abstract com.jalrorex.healthydiet.activities.MealBreakUpActivity contributeMealBreakUpActivity();

    @ContributesAndroidInjector
    abstract com.jalrorex.healthydiet.fragments.NutritionFragmentMealBreakup contributeNutritionFragmentMealBreakup();

    @ContributesAndroidInjector
    abstract com.jalrorex.healthydiet.fragments.MacroRatioFragmentMealBreakup contributeMacroRatioFragmentMealBreakup();

    @ContributesAndroidInjector
    abstract com.jalrorex.healthydiet.fragments.MealDistributionFragment contributeMealDistributionFragment();

    @ContributesAndroidInjector
    abstract com.jalrorex.healthydiet.fragments.MealAnalysisFragment contributeMealAnalysisFragment();

    @ContributesAndroidInjector
    abstract com.jalrorex.healthydiet.fragments.MyGoodBadMealBreakUpFragment contributeMyGoodBadMealBreakUpFragment();

    @ContributesAndroidInjector
    abstract com.jalrorex.healthydiet.fragments.MacrosFragment contributeMacrosFragment();

    @ContributesAndroidInjector
    abstract com.jalrorex.healthydiet.fragments.NutritionFragment contributeNutritionFragment();

    @ContributesAndroidInjector
    abstract com.jalrorex.healthydiet.fragments.MealsFragment contributeMealsFragment();

    // ExerciseFragment2 is a different class from ExerciseFragment. It gets its own generated
    // injector and does not share ExerciseFragmentSubcomponent3.
    @ContributesAndroidInjector
    abstract com.jalrorex.healthydiet.fragments.ExerciseFragment2 contributeExerciseFragment2();

    @ContributesAndroidInjector
    abstract com.jalrorex.healthydiet.fragments.NutritionTimelineFragment contributeNutritionTimelineFragment();

    @ContributesAndroidInjector
    abstract com.jalrorex.healthydiet.activities.StatsActivity contributeStatsActivity();

    // The generated classes for this entry are named after
    // contributeShowGraphViewForNutritionActivity. Two methods with the same name in this module
    // would clash, so every method name here must be unique.
    @ContributesAndroidInjector
    abstract com.jalrorex.healthydiet.activities.ShowGraphViewForNutritionActivity contributeShowGraphViewForNutritionActivity();

    @ContributesAndroidInjector
    abstract AddFoodNewActivity contributeAddFoodNewActivity();

    @ContributesAndroidInjector
    abstract NewSearchFoodActivity contributeNewSearchFoodActivity();

    @ContributesAndroidInjector
    abstract SearchFoodItemActivity contributeSearchFoodItemActivity();

    @ContributesAndroidInjector
    abstract SearchFoodForNonUsaActivity contributeSearchFoodForNonUsaActivity();

    @ContributesAndroidInjector
    abstract FoodDetailNewActivity contributeFoodDetailNewActivity();

    // Among the FoodDetail screens in this module, FoodDetailForAddFoodActivity alone is bound
    // through a hand-written subcomponent. FoodDetailActivity, FoodDetailNewActivity and the rest
    // get generated injectors.
    @Binds
    @IntoMap
    @ClassKey(FoodDetailForAddFoodActivity.class)
    abstract AndroidInjector.Factory<?> bindFoodDetailForAddFoodActivity(FoodDetailForAddFoodActivitySubcomponent.Builder factory);

    @ContributesAndroidInjector
    abstract FoodDetailCustomFoodActivity contributeFoodDetailCustomFoodActivity();

    @ContributesAndroidInjector
    abstract AddFoodWithFatSeretAPIActivity contributeAddFoodWithFatSeretAPIActivity();

    // AddFoodIntoMealFatSeretAPIActivity and AddFoodWithFatSeretAPIActivity above are distinct
    // keys. Each gets its own generated subcomponent, so nothing is shared between their
    // injections beyond parent-scoped objects.
    @ContributesAndroidInjector
    abstract AddFoodIntoMealFatSeretAPIActivity contributeAddFoodIntoMealFatSeretAPIActivity();

    @ContributesAndroidInjector
    abstract AddFoodToMealActivity contributeAddFoodToMealActivity();

    @ContributesAndroidInjector
    abstract EditFoodActivity contributeEditFoodActivity();

    @ContributesAndroidInjector
    abstract EditSelroBexFoodActivity contributeEditSelroBexFoodActivity();

    // EditSelroBexFoodNewActivity is a separate class from EditSelroBexFoodActivity, so each needs
    // its own line to be injected.
    @ContributesAndroidInjector
    abstract EditSelroBexFoodNewActivity contributeEditSelroBexFoodNewActivity();

    @ContributesAndroidInjector
    abstract BarCodeScannerActivity contributeBarCodeScannerActivity();

    @ContributesAndroidInjector
    abstract BarCodeScanFoodResultActivity contributeBarCodeScanFoodResultActivity();

    @ContributesAndroidInjector
    abstract QuickAddActivity contributeQuickAddActivity();

    @ContributesAndroidInjector
    abstract AddCustomFoodActivity contributeAddCustomFoodActivity();

    @ContributesAndroidInjector
    abstract AddCustomFoodIntoMealActivity contributeAddCustomFoodIntoMealActivity();

    // ReviewCustomFoodActivity gets only parent bindings. Anything its @Inject fields require must
    // be provided by the installing component or its modules.
    @ContributesAndroidInjector
    abstract ReviewCustomFoodActivity contributeReviewCustomFoodActivity();

    @ContributesAndroidInjector
    abstract AddFromSavedActivity contributeAddFromSavedActivity();

    @ContributesAndroidInjector
    abstract CreateMealActivity contributeCreateMealActivity();

    @ContributesAndroidInjector
    abstract ReviewMealActivity contributeReviewMealActivity();

    @ContributesAndroidInjector
    abstract MyMealsActivity contributeMyMealsActivity();

    @ContributesAndroidInjector
    abstract MyRecipesActivity contributeMyRecipesActivity();

    @ContributesAndroidInjector
    abstract AddInstructionIntoRecipeActivity contributeAddInstructionIntoRecipeActivity();

    @ContributesAndroidInjector
    abstract NewSelroBexDetailActivity contributeNewSelroBexDetailActivity();

    @ContributesAndroidInjector
    abstract CustomFoodsFragment contributeCustomFoodsFragment();

    @ContributesAndroidInjector
    abstract FrequentFoodsFragment contributeFrequentFoodsFragment();

    // FavoriteFoodFragment is wired by hand while FavoriteFoodFragment2 just below is generated.
    // The two classes use separate keys and separate subcomponents.
    @Binds
    @IntoMap
    @ClassKey(FavoriteFoodFragment.class)
    abstract AndroidInjector.Factory<?> bindFavoriteFoodFragment(FavoriteFoodFragmentSubcomponent.Builder factory);

    @ContributesAndroidInjector
    abstract FavoriteFoodFragment2 contributeFavoriteFoodFragment2();

    @ContributesAndroidInjector
    abstract SavedFoodFragment contributeSavedFoodFragment();

    @ContributesAndroidInjector
    abstract SavedFoodFragment2 contributeSavedFoodFragment2();

    // SavedFoodFragment, SavedFoodFragment2 and SavedFoodFragment3 are matched by exact class.
    // Each numbered fragment is injected only through its own line.
    @ContributesAndroidInjector
    abstract SavedFoodFragment3 contributeSavedFoodFragment3();

    @ContributesAndroidInjector
    abstract MyMealsFragment contributeMyMealsFragment();

    @ContributesAndroidInjector
    abstract MyRecipesFragment contributeMyRecipesFragment();

    @ContributesAndroidInjector
    abstract NewRecipeActivity contributeNewRecipeActivity();

    @ContributesAndroidInjector
    abstract FavoriteRecipeActivity contributeFavoriteRecipeActivity();

    @ContributesAndroidInjector
    abstract ShoppingListActivity contributeShoppingListActivity();

    @ContributesAndroidInjector
    abstract RecipeActivity contributeRecipeActivity();

    // RecipeFragment is a fragment listed among recipe activities. Its position in the class has
    // no effect, because Dagger collects every annotated method regardless of order.
    @ContributesAndroidInjector
    abstract RecipeFragment contributeRecipeFragment();

    @ContributesAndroidInjector
    abstract RecipeDetailActivity contributeRecipeDetailActivity();

    @ContributesAndroidInjector
    abstract IndianRecipeGeneratorActivity contributeIndianRecipeGeneratorActivity();

    @ContributesAndroidInjector
    abstract MyRecipeListActivity contributeMyRecipeListActivity();

    @ContributesAndroidInjector
    abstract SavedRecipesFragment contributeSavedRecipesFragment();

    // RecipeDetailNewActivity uses a hand-written subcomponent, while RecipeDetailActivity above
    // uses a generated one. The keys differ, so the two screens can be injected with different
    // bindings.
    @Binds
    @IntoMap
    @ClassKey(RecipeDetailNewActivity.class)
    abstract AndroidInjector.Factory<?> bindRecipeDetailNewActivity(RecipeDetailNewActivitySubcomponent.Builder factory);

    // plans: meal planner, diet plans, dietitian and medical-condition screens
    @ContributesAndroidInjector abstract com.jalrorex.healthydiet.activities.BookSlotForFreeTrial contributeBookSlotForFreeTrial();
    // Putting the annotation on the same line as the method changes nothing for Dagger. These
    // entries behave exactly like the multi-line ones above.
    @ContributesAndroidInjector abstract com.jalrorex.healthydiet.activities.DietPlanCreaterActivity contributeDietPlanCreaterActivity();
    @ContributesAndroidInjector abstract com.jalrorex.healthydiet.activities.DoAndDontActivity contributeDoAndDontActivity();
    @ContributesAndroidInjector abstract com.jalrorex.healthydiet.activities.MealPlannerAnalysisActivity contributeMealPlannerAnalysisActivity();
    @ContributesAndroidInjector abstract com.jalrorex.healthydiet.activities.PersonlisedDietPlanActivity contributePersonlisedDietPlanActivity();
    @ContributesAndroidInjector abstract com.jalrorex.healthydiet.activities.AddVegetablesAndProductActivity contributeAddVegetablesAndProductActivity();
    // Only MealPlanListFragment itself is keyed here. Other fragments or activities hosting it
    // need their own entries to be injected.
    @ContributesAndroidInjector abstract com.jalrorex.healthydiet.fragments.MealPlanListFragment contributeMealPlanListFragment();
    // programmes: contact forms and the food-match list
    @Binds @IntoMap @ClassKey(com.jalrorex.healthydiet.activities.ConfirmYourDetailActivity.class)
    abstract AndroidInjector.Factory<?> bindConfirmYourDetailActivity(ConfirmYourDetailActivitySubcomponent.Builder factory);
    // MatchedOrNotMatchedActivity gets a generated injector, while ConfirmYourDetailActivity just
    // above is bound to its declared subcomponent's builder.
    @ContributesAndroidInjector abstract com.jalrorex.healthydiet.activities.MatchedOrNotMatchedActivity contributeMatchedOrNotMatchedActivity();

    // first-run set-up
    @Binds @IntoMap @ClassKey(CalorieGoalActivity.class)
    abstract AndroidInjector.Factory<?> bindCalorieGoalActivity(CalorieGoalActivitySubcomponent.Builder factory);
    // CurrentWeightActivity's builder comes from CurrentWeightActivitySubcomponent. A key without
    // a matching declared subcomponent, or a builder type not assignable to
    // AndroidInjector.Factory<?>, fails the build.
    @Binds @IntoMap @ClassKey(CurrentWeightActivity.class)
    abstract AndroidInjector.Factory<?> bindCurrentWeightActivity(CurrentWeightActivitySubcomponent.Builder factory);
    @Binds @IntoMap @ClassKey(FirstNameActivity.class)
    abstract AndroidInjector.Factory<?> bindFirstNameActivity(FirstNameActivitySubcomponent.Builder factory);
    @Binds @IntoMap @ClassKey(MedicalConditionActivity.class)
    abstract AndroidInjector.Factory<?> bindMedicalConditionActivity(MedicalConditionActivitySubcomponent.Builder factory);
    // GoalFragment is keyed to the builder of SetupFragmentSubcomponent. Injecting a GoalFragment
    // therefore runs whatever modules and inject method that subcomponent declares. Another set-up
    // fragment does not reach this entry unless it is GoalFragment itself.
    @Binds @IntoMap @ClassKey(GoalFragment.class)
    abstract AndroidInjector.Factory<?> bindGoalFragment(SetupFragmentSubcomponent.Builder factory);
    // The set-up screens on the following lines use generated injectors, so only the hand-wired
    // set-up screens above carry their own subcomponent bindings.
    @ContributesAndroidInjector abstract GoalsInfoActivity contributeGoalsInfoActivity();
    @ContributesAndroidInjector abstract DietPlanJoinNowActivity contributeDietPlanJoinNowActivity();
    @ContributesAndroidInjector abstract SignUpActivity contributeSignUpActivity();
    @ContributesAndroidInjector abstract SetUpActivity contributeSetUpActivity();
    // CalorieGoalFragment gets a generated injector even though CalorieGoalActivity is hand-wired.
    // Activity and fragment are separate keys and do not share a subcomponent.
    @ContributesAndroidInjector abstract CalorieGoalFragment contributeCalorieGoalFragment();
    // body measurement pages
    @ContributesAndroidInjector abstract com.jalrorex.healthydiet.fragments.WeightMeasurementFragment contributeWeightMeasurementFragment();
    // MeasurementFragment and WeightMeasurementFragment above are separate keys. A fragment shown
    // inside either is not covered by these lines.
    @ContributesAndroidInjector abstract com.jalrorex.healthydiet.fragments.MeasurementFragment contributeMeasurementFragment();
    // filter, filter results, swap and plan recipe detail screens
    @Binds @IntoMap @ClassKey(com.jalrorex.healthydiet.activities.FilterActivity.class)
    abstract AndroidInjector.Factory<?> bindFilterActivity(FilterActivitySubcomponent.Builder factory);
    // RecipeDetailForIdentifierActivity is bound to the builder of its declared subcomponent.
    // Injecting it builds that subcomponent for the single activity instance.
    @Binds @IntoMap @ClassKey(com.jalrorex.healthydiet.activities.RecipeDetailForIdentifierActivity.class)
    abstract AndroidInjector.Factory<?> bindRecipeDetailForIdentifierActivity(RecipeDetailForIdentifierActivitySubcomponent.Builder factory);
    // FilterScreenActivity is a different class from FilterActivity above. It gets a generated
    // injector, not FilterActivitySubcomponent.
    @ContributesAndroidInjector abstract com.jalrorex.healthydiet.activities.FilterScreenActivity contributeFilterScreenActivity();
    @ContributesAndroidInjector abstract com.jalrorex.healthydiet.activities.FilterResultsRecipeActivity contributeFilterResultsRecipeActivity();
    @ContributesAndroidInjector abstract com.jalrorex.healthydiet.activities.NewSwapRecipeActivity contributeNewSwapRecipeActivity();
    @Binds @IntoMap @ClassKey(com.jalrorex.healthydiet.activities.SelectTimeActivity.class)
    abstract AndroidInjector.Factory<?> bindSelectTimeActivity(SelectTimeActivitySubcomponent.Builder factory);
    // SelectVegetableActivity and SelectTimeActivity above each map to their own subcomponent
    // builder, so neither screen sees bindings declared only for the other.
    @Binds @IntoMap @ClassKey(com.jalrorex.healthydiet.activities.SelectVegetableActivity.class)
    abstract AndroidInjector.Factory<?> bindSelectVegetableActivity(SelectVegetableActivitySubcomponent.Builder factory);
    @ContributesAndroidInjector abstract com.jalrorex.healthydiet.activities.HealthyDietPlanActivity contributeHealthyDietPlanActivity();
    @ContributesAndroidInjector abstract com.jalrorex.healthydiet.fragments.MealPlanFragment contributeMealPlanFragment();
    @ContributesAndroidInjector abstract com.jalrorex.healthydiet.fragments.DietPlanListFragment contributeDietPlanListFragment();
    // DietPlanFragment is keyed to DietPlanFragmentSubcomponent's builder. The numbered
    // DietPlanFragment classes nearby are different keys, each wired on its own line.
    @Binds @IntoMap @ClassKey(com.jalrorex.healthydiet.fragments.DietPlanFragment.class)
    abstract AndroidInjector.Factory<?> bindDietPlanFragment(DietPlanFragmentSubcomponent.Builder factory);
    @ContributesAndroidInjector abstract com.jalrorex.healthydiet.fragments.DefaultPlanFragment contributeDefaultPlanFragment();
    // DietPlanFragment9 uses a generated injector with parent bindings only, unlike
    // DietPlanFragment, which has its own subcomponent.
    @ContributesAndroidInjector abstract com.jalrorex.healthydiet.fragments.DietPlanFragment9 contributeDietPlanFragment9();
    // diet plan fragments
    @Binds @IntoMap @ClassKey(com.jalrorex.healthydiet.fragments.DietPlanFragment4.class)
    abstract AndroidInjector.Factory<?> bindDietPlanFragment4(DietPlanFragment4Subcomponent.Builder factory);
    // DietPlanFragment6 is keyed to the builder of FoodFragmentSubcomponent. Dagger verifies only
    // that this builder is declared and is assignable to AndroidInjector.Factory<?>. At run time
    // the DietPlanFragment6 instance that was looked up is passed straight to the injector the
    // builder creates.
    @Binds @IntoMap @ClassKey(com.jalrorex.healthydiet.fragments.DietPlanFragment6.class)
    abstract AndroidInjector.Factory<?> bindDietPlanFragment6(FoodFragmentSubcomponent.Builder factory);
    @ContributesAndroidInjector abstract com.jalrorex.healthydiet.fragments.DietPlanFragment10 contributeDietPlanFragment10();
    // DietPlanFragment5 and DietPlanFragment10 above are generated entries. Together with
    // DietPlanFragment4 and DietPlanFragment6 they make four distinct keys with no overlap.
    @ContributesAndroidInjector abstract com.jalrorex.healthydiet.fragments.DietPlanFragment5 contributeDietPlanFragment5();
    @ContributesAndroidInjector abstract com.jalrorex.healthydiet.activities.NonVegRecipeListActivity contributeNonVegRecipeListActivity();
    // NonVegFromRecipeFragmentActivity and NonVegRecipeListActivity are separate classes. Each is
    // injected only through its own entry.
    @ContributesAndroidInjector abstract com.jalrorex.healthydiet.activities.NonVegFromRecipeFragmentActivity contributeNonVegFromRecipeFragmentActivity();
    // challenge day and workout plan
    @ContributesAndroidInjector abstract com.jalrorex.healthydiet.activities.WorkoutPlanDetailActivity contributeWorkoutPlanDetailActivity();
    // WorkoutPlanFragment gets a generated injector. This is independent of the custom views such
    // as WorkoutPlanItemCustomView, which are injected through AppComponent's own methods and not
    // through this map.
    @ContributesAndroidInjector abstract com.jalrorex.healthydiet.fragments.WorkoutPlanFragment contributeWorkoutPlanFragment();
    // meal search for non-US foods
    @ContributesAndroidInjector abstract com.jalrorex.healthydiet.activities.SearchFoodsForMealsNonUsaActivity contributeSearchFoodsForMealsNonUsaActivity();
    // CalenderFragment is keyed by its exact class, with the spelling as declared. A class with a
    // different spelling would be a separate key with no entry.
    @ContributesAndroidInjector abstract com.jalrorex.healthydiet.fragments.CalenderFragment contributeCalenderFragment();
    @ContributesAndroidInjector abstract com.jalrorex.healthydiet.fragments.CalorieTrackerFragment contributeCalorieTrackerFragment();
    // AddMeasurementActivity is the last generated entry. A new screen can go anywhere in the
    // class, since order does not matter, but its class must not already have a key elsewhere in
    // this module.
    @ContributesAndroidInjector abstract com.jalrorex.healthydiet.activities.AddMeasurementActivity contributeAddMeasurementActivity();
}
