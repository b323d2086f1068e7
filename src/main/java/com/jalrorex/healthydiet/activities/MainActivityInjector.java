/*
 * Static setters that fill four fields of NewMainActivity: an ApiInterface, the dagger.android
 * Fragment dispatcher, a RecipeRepository passed through injectPresenter, and a LoadingHelper. The
 * target type is NewMainActivity, whatever the class name says. Each setter is a single unchecked
 * assignment, and none relies on another having run.
 */
package com.jalrorex.healthydiet.activities;

import androidx.fragment.app.Fragment;

import com.jalrorex.healthydiet.api.ApiInterface;
import app.diet2.RecipeRepository;
import com.jalrorex.healthydiet.utils.LoadingHelper;

import dagger.android.DispatchingAndroidInjector;

public final class MainActivityInjector {
  public static void injectApiService(NewMainActivity activity, ApiInterface apiService) {
    activity.apiInterface = apiService;
  }

  public static void injectAndroidInjector(NewMainActivity activity,
      DispatchingAndroidInjector<Fragment> androidInjector) {
    activity.fragmentInjector = androidInjector;
  }

  public static void injectPresenter(NewMainActivity activity, RecipeRepository recipeRepository) {
    activity.recipeRepository = recipeRepository;
  }

  public static void injectPrefs(NewMainActivity activity, LoadingHelper loadingHelper) {
    activity.loadingHelper = loadingHelper;
  }
}
