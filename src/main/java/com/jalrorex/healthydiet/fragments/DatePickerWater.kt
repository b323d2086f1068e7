package com.jalrorex.healthydiet.fragments

/**
 * When a date is selected from the picker, refreshes the water fragment for it.
 */
internal suspend fun DashboardFragment.loadDatePickerWater() {
    // This uses calendar, so that field must already hold the picked date.
    waterFragment.updateData(calendar.time)
}
