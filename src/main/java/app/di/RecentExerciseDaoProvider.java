/*
 * Dagger factory yielding the MealRepository read from RecentExerciseDb. get() first resolves the
 * database through its provider, then asks AppModule.provideRecentExerciseDao for the DAO,
 * rejecting a null with NullPointerException.
 */
package app.di;

import app.dao.MealRepository;

import com.jalrorex.healthydiet.db.RecentExerciseDb;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RecentExerciseDaoProvider implements Factory<MealRepository> {
  private final AppModule module;

  private final Provider<RecentExerciseDb> database;

  public RecentExerciseDaoProvider(AppModule module, Provider<RecentExerciseDb> database) {
    this.module = module;
    this.database = database;
  }

  public static RecentExerciseDaoProvider create(AppModule module,
      Provider<RecentExerciseDb> database) {
    return new RecentExerciseDaoProvider(module, database);
  }

  public static MealRepository provideRecentExerciseDao(AppModule module,
      RecentExerciseDb database) {
    return Preconditions.checkNotNull(module.provideRecentExerciseDao(database), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public MealRepository get() {
    // How often the database itself is built depends on the RecentExerciseDb provider passed in,
    // not on this class.
    return provideRecentExerciseDao(module, database.get());
  }
}
