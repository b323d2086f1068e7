/*
 * Passes the food details and the date held in the reference at call time to the dashboard
 * fragment's background paste.
 */
package com.jalrorex.healthydiet.fragments

import com.jalrorex.healthydiet.model.FoodDetail
import kotlin.jvm.internal.Ref

suspend fun CopyDayPaste(fragment: DashboardFragment, foodDetails: List<FoodDetail>, dateOfPaste: Ref.ObjectRef<String>) {
    fragment.pasteDataInBackground(foodDetails, dateOfPaste.element)
}
