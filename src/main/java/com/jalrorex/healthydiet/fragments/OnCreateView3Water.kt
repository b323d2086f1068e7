package com.jalrorex.healthydiet.fragments

/**
 * Refreshes the water fragment for the selected date from onCreateView.
 */
internal suspend fun DashboardFragment.loadWaterOnCreateView3() {
    // The water fragment reads the dashboard's selected calendar day, not a date passed in.
    waterFragment.updateData(calendar.time)
}
