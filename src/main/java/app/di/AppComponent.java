package app.di;

import android.app.Application;

import com.jalrorex.healthydiet.application.CleanAppApplication;

import javax.inject.Singleton;

import dagger.BindsInstance;
import dagger.Component;
import dagger.android.AndroidInjectionModule;

/**
 * The app's one component. The members-injection methods of the custom views that build it
 * themselves are declared in CustomViewInjections.
 */
@Singleton
@Component(modules = {AndroidInjectionModule.class, AppModule.class, ScreenInjectorsModule.class})
public interface AppComponent extends CustomViewInjections {
  void injectApplication(CleanAppApplication injector);
  /**
   * The Application must be supplied through the builder before build(), because the database
   * providers depend on it.
   */
  @Component.Builder
  interface Builder {
    AppComponent build();
    @BindsInstance
    Builder application(Application application);
  }
}
