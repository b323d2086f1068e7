/*
 * Dagger factory for PantryShopDb. get() fetches the Application from its provider and passes it
 * to AppModule.providePantryShopDb, throwing NullPointerException if the module returns null.
 */
package app.di;

import android.app.Application;

import com.jalrorex.healthydiet.db.PantryShopDb;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PantryShopDbProvider implements Factory<PantryShopDb> {
  private final AppModule module;

  private final Provider<Application> application;

  public PantryShopDbProvider(AppModule module, Provider<Application> application) {
    this.module = module;
    this.application = application;
  }

  public static PantryShopDbProvider create(AppModule module,
      Provider<Application> application) {
    return new PantryShopDbProvider(module, application);
  }

  public static PantryShopDb providePantryShopDb(AppModule module, Application application) {
    return Preconditions.checkNotNull(module.providePantryShopDb(application), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public PantryShopDb get() {
    // The module method runs Room's builder on each call, so every get() here opens a new
    // PantryShopDb instance.
    return providePantryShopDb(module, application.get());
  }
}
