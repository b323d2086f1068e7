/*
 * Suspending wrapper that lets coroutine code run the activity's next-date UI update.
 */
package com.jalrorex.healthydiet.activities

suspend fun runUpdateUIForNextDateTask(activity: WaterTrackerActivity) {
  activity.invokeUpdateUIForNextDate()
}
