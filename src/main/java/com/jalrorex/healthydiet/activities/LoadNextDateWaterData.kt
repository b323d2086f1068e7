/*
 * Reads the activity's current date string at call time and fetches its nullable water data.
 */
package com.jalrorex.healthydiet.activities

import com.jalrorex.healthydiet.model.WaterData

fun loadNextDateWaterData(activity: WaterTrackerActivity): WaterData? =
  activity.waterDao.getWaterData(activity.invokeGetDateInString())
