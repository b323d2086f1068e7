/*
 * Progress screen that hosts one child fragment at a time in progress_container, switched by tabs.
 * setupTabs adds the tab labels and a listener that matches the selected tab's text to a show
 * method. Each show method replaces the container's content through childFragmentManager.
 * onCreateView must call showMacros itself, because the first tab is already selected before the
 * listener is attached. The fields keep only the most recent instance of each child. Every show
 * method except showFoods creates a new one each time, so those children start fresh on every tab
 * switch.
 */
package com.jalrorex.healthydiet.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import analytics.AnalyticsLogger
import analytics.AppInitializer
import app.di.AppInjectorMarker
import com.google.android.material.tabs.TabLayout
import com.jalrorex.diety.R
import com.jalrorex.fasting.ui.tips.MyBurnedCaloriesFragment
import com.jalrorex.fasting.ui.tips.StepsTimeLineFragment
import prefs.AppPrefs

class ProgressFragment : Fragment(), AppInjectorMarker {


    private var historyFragment: NutritionFragment ?= null
    private var stepsTimelineFragment: StepsTimeLineFragment? = null
    private var healthConnectFragment: HealthConnectStepsTimeline ?= null
    private var nutritionProgressFragment: MacrosFragment ?= null
    private var mealDistributionFragment: MealsFragment ?= null
    private var burnedCaloriesFragment: MyBurnedCaloriesFragment ?= null
    private var exerciseFragment : ExerciseFragment2?= null


    private fun showBurnedCalories() {
        burnedCaloriesFragment = MyBurnedCaloriesFragment()
        val transaction: FragmentTransaction = childFragmentManager.beginTransaction()
        transaction.replace(R.id.progress_container, burnedCaloriesFragment!!)
        transaction.commit()
    }


    private fun showMacros() {
        nutritionProgressFragment = MacrosFragment()
        val transaction: FragmentTransaction = childFragmentManager.beginTransaction()
        transaction.replace(R.id.progress_container, nutritionProgressFragment!!)
        transaction.commit()

    }


    private fun showMeals() {
        mealDistributionFragment = MealsFragment()
        val transaction: FragmentTransaction = childFragmentManager.beginTransaction()
        transaction.replace(R.id.progress_container, mealDistributionFragment!!)
        transaction.commit()

    }

    /**
     * Unlike the other show methods, this one reuses the ExerciseFragment2 instance after creating
     * it once.
     */
    private fun showFoods() {

        if(exerciseFragment == null){
            exerciseFragment = ExerciseFragment2()
        }
        val transaction: FragmentTransaction = childFragmentManager.beginTransaction()
        transaction.replace(R.id.progress_container, exerciseFragment!!)
        transaction.commit()

    }

    private fun showHistory() {
        historyFragment = NutritionFragment()
        val transaction: FragmentTransaction = childFragmentManager.beginTransaction()
        transaction.replace(R.id.progress_container, historyFragment!!)
        transaction.commit()

    }

    private fun showSteps() {
        stepsTimelineFragment = StepsTimeLineFragment()
        val transaction: FragmentTransaction = childFragmentManager.beginTransaction()
        transaction.replace(R.id.progress_container, stepsTimelineFragment!!)
        transaction.commit()
    }

    private fun showHealthConnectSteps() {
        healthConnectFragment = HealthConnectStepsTimeline()
        val transaction: FragmentTransaction = childFragmentManager.beginTransaction()
        transaction.replace(R.id.progress_container, healthConnectFragment!!)
        transaction.commit()
    }


    /**
     * Tabs are matched by label text, not position, so leaving one out does not shift the others.
     * For example, with "remove_steps_timelines" set, the labels are Macros, History, Meals,
     * Foods, Steps (five tabs instead of six).
     */
    private fun setupTabs(view: View) {
        val tabItems = ArrayList<String>()

        tabItems.add("Macros")
        tabItems.add("History")
        tabItems.add("Meals")

        if (!AppPrefs.getBoolean("remove_steps_timelines", false)) {
            tabItems.add("Burned")
        }

        tabItems.add("Foods")
        tabItems.add("Steps")

        val tabLayout =
            view.findViewById<TabLayout>(R.id.tab_layout)

        // The first tab added becomes selected at this point. No listener is attached yet, so it
        // triggers no show call.
        for (i in tabItems.indices) {
            tabLayout.addTab(
                tabLayout
                    .newTab()
                    .setText(tabItems[i])
            )
        }

        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabUnselected(tab: TabLayout.Tab) {
                // no-op
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                val selectedItem = tab.text.toString()

                if (selectedItem == "Macros") {
                    showMacros()

                } else if (selectedItem == "History") {
                    showHistory()

                } else if (selectedItem == "Meals") {
                    showMeals()

                } else if (selectedItem == "Burned") {
                    showBurnedCalories()

                } else if (selectedItem == "Foods") {
                    showFoods()


                } else if (selectedItem == "Steps") {
                    // The flag is read on every selection, so a change is picked up the next time
                    // the Steps tab is chosen.
                    if (AppPrefs.getBoolean("health_connected", false)) {
                        showHealthConnectSteps()
                    } else {
                        showSteps()
                    }
                }

            }

            // Selecting the current tab again does nothing, so its child fragment is not rebuilt.
            override fun onTabReselected(tab: TabLayout.Tab) {

            }
        })
    }


    override fun onResume() {
        super.onResume()
        // Set again here, and not only in onCreateView, so the green status bar comes back after
        // another screen changes it.
        requireActivity().window.statusBarColor =
            resources.getColor(R.color.greenA700)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppInitializer.initialize(activity)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val view = inflater.inflate(R.layout.my_progress_fragment, null)

        requireActivity().window.statusBarColor =
            resources.getColor(R.color.greenA700)

        setupTabs(view)
        // Needed because the Macros tab was selected before the listener existed, so its content
        // would otherwise never be shown.
        showMacros()



        AnalyticsLogger.logEvent("my_report_screen","")

        return view
    }

}
