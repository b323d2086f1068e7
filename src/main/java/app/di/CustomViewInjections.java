package app.di;

import com.jalrorex.healthydiet.widget.DietPlanCustomViewItem;
import com.jalrorex.healthydiet.widget.WorkoutPlanItemCustomView;

/**
 * AppComponent's members-injection methods for the custom views that build the component
 * themselves (DaggerAppComponent.builder()...build().injectX(this)). AppComponent
 * extends this interface.
 */
public interface CustomViewInjections {
  void injectDietPlanItem(DietPlanCustomViewItem injector);
  void injectWorkoutPlanItem(WorkoutPlanItemCustomView injector);
  void inject(com.jalrorex.healthydiet.widget.DividerItemCustomView injector);
  void inject(com.jalrorex.healthydiet.widget.ExercisePlanCustomViewItem injector);
}
