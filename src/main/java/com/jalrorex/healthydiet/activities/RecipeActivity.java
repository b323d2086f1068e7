/*
 * Hosts a RecipeFragment in the recipe_fragment container and passes it the launching intent's
 * extras as its arguments. It also exposes the Dagger DispatchingAndroidInjector through
 * HasFragmentInjector so fragments can obtain their injector from this activity. onCreate sets the
 * green theme before setContentView, injects, and then adds the fragment.
 */
package com.jalrorex.healthydiet.activities;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LifecycleRegistry;

import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.fragments.RecipeFragment;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import javax.inject.Inject;

import analytics.AppInitializer;
import injection.HasFragmentInjector;

public class RecipeActivity extends AppCompatActivity implements HasFragmentInjector {

  private LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);
  @Inject
  DispatchingAndroidInjector<Fragment> fragmentInjector;

  /**
   * Runs on every onCreate, including re-creation, and replace swaps out whatever fragment the
   * container already holds; when the intent has no extras the bundle is null and the fragment
   * gets no arguments.
   */
  private void addRecipeFragment() {
    final Bundle bundle = getIntent().getExtras();
    Fragment recipeFragment = new RecipeFragment();
    FragmentTransaction transaction =
        getSupportFragmentManager().beginTransaction();
    recipeFragment.setArguments(bundle);
    transaction.replace(R.id.recipe_fragment, recipeFragment);
    transaction.commit();
  }

  /**
   * Returns the injected injector, which stays null until AppInitializer.inject(this) has run in
   * onCreate.
   */
  @Override public AndroidInjector<Fragment> fragmentInjector() {
    return fragmentInjector;
  }

  @Override
  protected void attachBaseContext(Context newBase) {
    newBase = ViewPumpContextWrapper.wrap(newBase);
    super.attachBaseContext(newBase);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Setting the theme before setContentView makes the layout inflate with the green theme.
    setTheme(R.style.AppThemeGreen);
    setContentView(R.layout.recipe_activity);
    AppInitializer.inject(this);
    addRecipeFragment();
  }
}
