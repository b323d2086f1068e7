/*
 * Sends any failure of the steps task to ExerciseFragment's static reportFailure, ignoring the
 * exception itself.
 */
package com.jalrorex.healthydiet.fragments

import com.google.android.gms.tasks.OnFailureListener

class StepsFailureListener : OnFailureListener {
    override fun onFailure(e: Exception) {
        ExerciseFragment.reportFailure()
    }
}
