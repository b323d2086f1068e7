/*
 * Shows a step timeline and a burned-calories view as two fragments that take turns in one
 * container, switched by the tab layout. Selecting a tab replaces the fragment in the container
 * with a new instance and adds no back stack entry, so back or the toolbar's up arrow closes the
 * activity. The activity also passes Dagger's injected fragment injector to its fragments through
 * HasFragmentInjector.
 */
package com.jalrorex.healthydiet.activities

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import analytics.AppInitializer
import com.google.android.material.tabs.TabLayout
import com.jalrorex.diety.R
import com.jalrorex.fasting.ui.tips.MyBurnedCaloriesFragment
import com.jalrorex.fasting.ui.tips.StepsTimeLineFragment
import dagger.android.DispatchingAndroidInjector
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import javax.inject.Inject
import injection.HasFragmentInjector

class StepsAndWorkoutTimeLine : AppCompatActivity(), HasFragmentInjector {
    @Inject
    lateinit var mDispatchingAndroidInjector: DispatchingAndroidInjector<Fragment>
    override fun attachBaseContext(newBase: Context?) {
        // The !! throws if the framework passes null.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase!!))
    }

    override fun fragmentInjector(): DispatchingAndroidInjector<Fragment> {
        return mDispatchingAndroidInjector

    }

    @SuppressLint("NonConstantResourceId")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.steps_workout_history)
        // The status bar and the toolbar share the greenA700 colour.
        window.statusBarColor = resources.getColor(R.color.greenA700)


        AppInitializer.initialize(this)
        setupToolbar()

        // Initialize the tab layout and set the selected listener to show the appropriate fragment
        val tabLayout: TabLayout = findViewById(R.id.tab_layout_steps)

        // Set tab selection listener to show the correct fragment
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // The tab is matched on its visible text, so renaming or translating a tab in the
                // layout stops the switch, and any other text leaves the current fragment in
                // place. Selecting the active tab again calls onTabReselected, which does nothing.
                when (tab.text.toString()) {
                    "STEPS" -> showStepsFragment()
                    "STEPS & ACTIVITY" -> showBurnedCaloriesFragment()
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })

        // Initially show the steps timeline

        showStepsFragment()
    }

    private fun showBurnedCaloriesFragment() {
        val fragment = MyBurnedCaloriesFragment()
        val fragmentManager: FragmentManager = supportFragmentManager
        val fragmentTransaction: FragmentTransaction = fragmentManager.beginTransaction()
        fragmentTransaction.replace(R.id.steps_workout_container, fragment)
        // commit is asynchronous, so the new fragment appears after the current main-thread work
        // finishes.
        fragmentTransaction.commit()
    }

    /**
     * Runs on every onCreate, including a recreation after rotation, and replace leaves a single
     * fragment in the container either way.
     */
    private fun showStepsFragment() {
        val fragment = StepsTimeLineFragment()
        val fragmentManager: FragmentManager = supportFragmentManager
        val fragmentTransaction: FragmentTransaction = fragmentManager.beginTransaction()
        fragmentTransaction.replace(R.id.steps_workout_container, fragment)
        fragmentTransaction.commit()
    }

    private fun setupToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = "My Steps & Workouts"
        toolbar.setBackgroundColor( resources.getColor(R.color.greenA700))
        toolbar.setTitleTextColor(Color.WHITE)

        setSupportActionBar(toolbar)

        // Set the home button as the back button
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        // Set the navigation icon click listener
        toolbar.setNavigationOnClickListener { finish() }
    }

}
