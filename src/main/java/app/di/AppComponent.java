package app.di;

import android.app.Application;

import com.jalrorex.healthydiet.application.CleanAppApplication;
import com.jalrorex.healthydiet.widget.DietPlanCustomViewItem;
import com.jalrorex.healthydiet.widget.DividerItemCustomView;
import com.jalrorex.healthydiet.widget.WorkoutPlanItemCustomView;

import javax.inject.Singleton;

import dagger.Component;

@Singleton
@Component
public interface AppComponent {
  void injectDietPlanItem(DietPlanCustomViewItem injector);
  void injectWorkoutPlanItem(WorkoutPlanItemCustomView injector);
  void injectApplication(CleanAppApplication injector);
  void inject(DividerItemCustomView injector);
  /**
   * The Application must be supplied through the builder before build(), because the database
   * providers depend on it.
   */
  @Component.Builder
  interface Builder {
    AppComponent build();
    Builder application(Application application);
  }
}
