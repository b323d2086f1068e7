/*
 * Dagger factory for RecentExerciseDb. get() pulls the Application from its provider and hands it
 * to AppModule.provideRecentExerciseDb, turning a null return into a NullPointerException.
 */
package app.di;

import android.app.Application;

import com.jalrorex.healthydiet.db.RecentExerciseDb;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RecentExerciseDbProvider implements Factory<RecentExerciseDb> {
  private final AppModule module;

  private final Provider<Application> application;

  public RecentExerciseDbProvider(AppModule module, Provider<Application> application) {
    this.module = module;
    this.application = application;
  }

  public static RecentExerciseDbProvider create(AppModule module,
      Provider<Application> application) {
    return new RecentExerciseDbProvider(module, application);
  }

  public static RecentExerciseDb provideRecentExerciseDb(AppModule module, Application application) {
    return Preconditions.checkNotNull(module.provideRecentExerciseDb(application), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public RecentExerciseDb get() {
    // The module method calls Room's builder every time, so each get() here yields a new
    // RecentExerciseDb instance.
    return provideRecentExerciseDb(module, application.get());
  }
}
