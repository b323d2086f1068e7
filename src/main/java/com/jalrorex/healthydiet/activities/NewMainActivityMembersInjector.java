/*
 * Fills four NewMainActivity fields by direct assignment, one static method each: a fragment
 * injector, an ApiInterface, a RecipeRepository and a LoadingHelper. The methods share nothing and
 * write distinct fields, so their order does not matter.
 */
package com.jalrorex.healthydiet.activities;

import androidx.fragment.app.Fragment;

import com.jalrorex.healthydiet.api.ApiInterface;
import app.diet2.RecipeRepository;
import com.jalrorex.healthydiet.utils.LoadingHelper;

import dagger.android.DispatchingAndroidInjector;

public final class NewMainActivityMembersInjector {
  public static void injectFragmentInjector(
      NewMainActivity instance, 
      DispatchingAndroidInjector<Fragment> fragmentInjector) {
    instance.fragmentInjector = fragmentInjector;
  }

  public static void injectApiInterface(
      NewMainActivity instance, ApiInterface apiInterface) {
    instance.apiInterface = apiInterface;
  }

  /**
   * Despite its presenter name, this takes a RecipeRepository from app.diet2 and stores it in
   * recipeRepository.
   */
  public static void injectNewMainPresenter(
      NewMainActivity instance, RecipeRepository recipeRepository) {
    instance.recipeRepository = recipeRepository;
  }

  /**
   * The method name does not match the field it sets: it assigns loadingHelper.
   */
  public static void injectAppPreferences(
      NewMainActivity instance, LoadingHelper loadingHelper) {
    instance.loadingHelper = loadingHelper;
  }
}
