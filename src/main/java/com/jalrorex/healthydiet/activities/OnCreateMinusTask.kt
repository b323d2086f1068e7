/*
 * Suspending wrapper that lets coroutine code run the activity's minus-click handling.
 */
package com.jalrorex.healthydiet.activities

suspend fun runMinusClickTask(activity: WaterTrackerActivity) {
  activity.invokeHandleMinusClicked()
}
