/*
 * Turns meal actions from the dashboard food list into screen launches and dialogs on the owning
 * DashboardFragment. Adding, quick adding and analyzing build a tag from the fragment's calendar
 * day in yyyy-MM-dd form, then "$" and the meal type. The other screen actions start activities
 * with no extras. The fragment must be attached, because its context is force-unwrapped.
 */
package com.jalrorex.healthydiet.fragments

import adapters2.DashboardFoodAdapter
import android.content.Intent
import com.jalrorex.healthydiet.activities.AddFoodNewActivity
import com.jalrorex.healthydiet.activities.FoodDiarySettingsActivity
import com.jalrorex.healthydiet.activities.MealBreakUpActivity
import com.jalrorex.healthydiet.activities.MyCustomMealsActivity
import com.jalrorex.healthydiet.activities.QuickAddActivity
import com.jalrorex.healthydiet.model.FoodDetail
import prefs.AppPrefs
import java.text.SimpleDateFormat

class MealActionHandler(private val fragment: DashboardFragment)
    : DashboardFoodAdapter.MealActionListener {

    override fun onAddClicked(mealType: String) {
        // For meal type "Lunch" the tag is the calendar day, then "$Lunch"; the day comes from
        // fragment.calendar, so it follows whatever date the dashboard is showing.
        val tag = SimpleDateFormat("yyyy-MM-dd").format(fragment.calendar.time) + "$" + mealType
        val intent = Intent(fragment.context, AddFoodNewActivity::class.java)
        intent.putExtra("tag", tag)
        intent.putExtra("type_of_recipe", "Food")
        // context!! throws if the fragment has no context at this point.
        fragment.context!!.startActivity(intent)
    }

    /**
     * Action strings are matched exactly, and any other string does nothing.
     */
    override fun onMenuAction(action: String, mealType: String) {
        if (action == "Add") {
            val tag = SimpleDateFormat("yyyy-MM-dd").format(fragment.calendar.time) + "$" + mealType
            val intent = Intent(fragment.context, AddFoodNewActivity::class.java)
            intent.putExtra("tag", tag)
            intent.putExtra("type_of_recipe", "Food")
            fragment.context!!.startActivity(intent)
        } else if (action == "Quick_Add") {
            val tag = SimpleDateFormat("yyyy-MM-dd").format(fragment.calendar.time) + "$" + mealType
            val intent = Intent(fragment.context, QuickAddActivity::class.java)
            intent.putExtra("tag", tag)
            intent.putExtra("type_of_recipe", "Food")
            fragment.context!!.startActivity(intent)
        } else if (action == "Edit_Diary") {
            val intent = Intent(fragment.context, FoodDiarySettingsActivity::class.java)
            fragment.context!!.startActivity(intent)
        } else if (action == "Edit_Meal_Setting") {
            val intent = Intent(fragment.context, MyCustomMealsActivity::class.java)
            fragment.context!!.startActivity(intent)
        }
    }

    override fun onGoalSet(list: List<FoodDetail>) {
        // This only hands the list to the fragment's delete-entry dialog.
        fragment.showDeleteEntryDialog(list)
    }

    override fun onAnalyzeClicked(type: String, heading: String) {
        val tag = SimpleDateFormat("yyyy-MM-dd").format(fragment.calendar.time) + "$" + type
        val intent = Intent(fragment.context, MealBreakUpActivity::class.java)
        intent.putExtra("tag", tag)
        intent.putExtra("type", type)
        intent.putExtra("heading", heading)
        // Unlike the other launches, this one goes through the fragment, so the result comes back
        // to it under request code 234.
        fragment.startActivityForResult(intent, 234)
    }

    override fun onCreateMeal(list: List<FoodDetail>?) {
        // The first time, the description dialog is shown instead of the create dialog.
        if (!AppPrefs.getBoolean("meal_dialog", false)) {
            // The flag is saved before the null check, so a null list on the first call uses up
            // the one-time description dialog without showing it.
            AppPrefs.putBoolean("meal_dialog", true)
            list?.let { fragment.showMealDescriptionDialog(it) }
        } else {
            // A null list shows no dialog.
            list?.let { fragment.showCreateMealDialog(it) }
        }
    }
}
