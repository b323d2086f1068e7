/*
 * Suspending wrapper that lets coroutine code run the activity's back-date UI update.
 */
package com.jalrorex.healthydiet.activities

suspend fun runUpdateUIForBackDateTask(activity: WaterTrackerActivity) {
  activity.invokeUpdateUIForBackDate()
}
