package com.jalrorex.healthydiet.activities;

import androidx.fragment.app.Fragment;

import dagger.android.DispatchingAndroidInjector;

import analytics.DialogHelper;

/**
 * The newer detail screen for a food of the food platform, for users flagged with
 * "is_fresh_user_for_fat_secret". It takes the same extras as AddFoodWithFatSeretAPIActivity and
 * shows and saves the food the same way.
 */
public class NewSelroBexDetailActivity extends AddFoodWithFatSeretAPIActivity {

    DispatchingAndroidInjector<Fragment> fragmentInjector;

    DialogHelper messenger;
}
