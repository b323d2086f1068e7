/*
 * Fetches nullable water data for the date string the activity reports when this runs.
 */
package com.jalrorex.healthydiet.activities

import com.jalrorex.healthydiet.model.WaterData

fun loadSelectedDateWaterData(activity: WaterTrackerActivity): WaterData? =
  activity.waterDao.getWaterData(activity.invokeGetDateInString())
