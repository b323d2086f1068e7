package com.jalrorex.healthydiet.fragments

/**
 * When a date is selected from the picker, loads the data for that date.
 */
internal suspend fun DashboardFragment.loadDatePickedDate(date: String) {
    // This only forwards to fetchData, so it behaves the same as the other date loaders.
    fetchData(date)
}
