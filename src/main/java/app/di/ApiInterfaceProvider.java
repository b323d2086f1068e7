/*
 * Dagger factory for the ApiInterface from AppModule. It calls the module method on every get()
 * and turns a null result into a NullPointerException with the message shown.
 */
package app.di;

import com.jalrorex.healthydiet.api.ApiInterface;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiInterfaceProvider implements Factory<ApiInterface> {
  private final AppModule module;

  public ApiInterfaceProvider(AppModule module) {
    this.module = module;
  }

  public static ApiInterfaceProvider create(AppModule module) {
    return new ApiInterfaceProvider(module);
  }

  public static ApiInterface provideApiInterface(AppModule module) {
    return Preconditions.checkNotNull(module.provideApiInterface(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ApiInterface get() {
    return provideApiInterface(module);
  }
}
