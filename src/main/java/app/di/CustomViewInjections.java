package app.di;

import com.jalrorex.healthydiet.widget.DietPlanCustomViewItem;
import com.jalrorex.healthydiet.widget.WorkoutPlanItemCustomView;

/**
 * AppComponent's members-injection methods for the custom views that build the component
 * themselves (DaggerAppComponent.builder()...build().injectX(this)). They stand here, not in
 * AppComponent, while these views are not in the build yet: a component method names its view,
 * so AppComponent (and the whole graph the Application starts) could not compile without them.
 * When the four views come into the build, AppComponent extends this interface.
 */
public interface CustomViewInjections {
  // DividerItemCustomView and ExercisePlanCustomViewItem (out of the build) add their
  // void inject(X injector) here when they come in.
  void injectDietPlanItem(DietPlanCustomViewItem injector);
  void injectWorkoutPlanItem(WorkoutPlanItemCustomView injector);
  void inject(com.jalrorex.healthydiet.widget.DividerItemCustomView injector);
  void inject(com.jalrorex.healthydiet.widget.ExercisePlanCustomViewItem injector);
}
