/*
 * Dagger factory producing PersonalisedPlanDb. Each get() resolves the Application through its
 * provider, then delegates to AppModule.providePersonalisedPlanDb, where a null result becomes a
 * NullPointerException.
 */
package app.di;

import android.app.Application;

import com.jalrorex.healthydiet.db.PersonalisedPlanDb;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PersonalisedPlanDbProvider implements Factory<PersonalisedPlanDb> {
  private final AppModule module;

  private final Provider<Application> application;

  public PersonalisedPlanDbProvider(AppModule module, Provider<Application> application) {
    this.module = module;
    this.application = application;
  }

  public static PersonalisedPlanDbProvider create(AppModule module,
      Provider<Application> application) {
    return new PersonalisedPlanDbProvider(module, application);
  }

  public static PersonalisedPlanDb providePersonalisedPlanDb(AppModule module, Application application) {
    return Preconditions.checkNotNull(module.providePersonalisedPlanDb(application), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public PersonalisedPlanDb get() {
    // providePersonalisedPlanDb builds a Room database on each call, so repeated get() calls open
    // distinct PersonalisedPlanDb instances.
    return providePersonalisedPlanDb(module, application.get());
  }
}
