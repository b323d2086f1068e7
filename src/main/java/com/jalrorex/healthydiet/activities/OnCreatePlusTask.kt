/*
 * Suspending wrapper that lets coroutine code run the activity's plus-click handling.
 */
package com.jalrorex.healthydiet.activities

suspend fun runPlusClickTask(activity: WaterTrackerActivity) {
  activity.invokeHandlePlusClicked()
}
