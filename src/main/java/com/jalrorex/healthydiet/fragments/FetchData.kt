package com.jalrorex.healthydiet.fragments

/**
 * Loads workout data for the selected date, or falls back when there is no workout fragment.
 */
internal suspend fun DashboardFragment.fetchData() {
    // The null check and the later !! read the property separately, so it must not be cleared
    // between them.
    if (workoutFragment != null)
        workoutFragment!!.updateData(calendar.time)
    else
        updateWorkoutFragment()
}
