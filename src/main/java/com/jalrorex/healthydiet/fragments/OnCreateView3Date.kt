package com.jalrorex.healthydiet.fragments

/**
 * Loads the data for [date] from onCreateView.
 */
internal suspend fun DashboardFragment.loadDateOnCreateView3(date: String) {
    // This only forwards to fetchData, so it behaves the same as the other date loaders.
    fetchData(date)
}
