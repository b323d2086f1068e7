package com.jalrorex.healthydiet.fragments

/**
 * Loads the data for [date] from onCreateView.
 */
internal suspend fun DashboardFragment.loadDateOnCreateView3(date: String) {
    // This only forwards to loadDataForDate, so it behaves the same as the other date loaders.
    loadDataForDate(date)
}
