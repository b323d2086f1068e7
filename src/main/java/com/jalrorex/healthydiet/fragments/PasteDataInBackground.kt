package com.jalrorex.healthydiet.fragments

/**
 * Loads the data for the date that entries were pasted into.
 */
internal suspend fun DashboardFragment.loadPastedData(dateOfPaste: String) {
    // This reloads the target date of the paste, which may differ from the selected day.
    fetchData(dateOfPaste)
}
