/*
 * Builds chart data by handing the application context, water DAO, the activity's current period
 * and the nutrition type to StatDataUtils.loadChartData, so results follow whichever period is
 * selected.
 */
package com.jalrorex.healthydiet.activities

import com.jalrorex.healthydiet.utils.StatDataUtils
import model.ChartData

fun loadStatData(
  activity: WaterTrackerActivity,
  statDataUtils: StatDataUtils,
  nutritionType: String
): ChartData =
  statDataUtils.loadChartData(
    activity.applicationContext,
    activity.waterDao,
    activity.invokeGetPeriod(),
    nutritionType
  )
