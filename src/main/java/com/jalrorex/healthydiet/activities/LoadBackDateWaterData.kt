/*
 * Looks up stored water data for the date string the activity currently reports, returning
 * possibly null.
 */
package com.jalrorex.healthydiet.activities

import com.jalrorex.healthydiet.model.WaterData

fun loadBackDateWaterData(activity: WaterTrackerActivity): WaterData? =
  activity.waterDao.getWaterData(activity.invokeGetDateInString())
