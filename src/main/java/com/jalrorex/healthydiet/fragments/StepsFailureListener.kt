package com.jalrorex.healthydiet.fragments

import a7.f_2

class StepsFailureListener : f_2 {
    /**
     * Routes every failure to one shared handler, ignoring the exception details.
     */
    override fun b(e: Exception) {
        ExerciseFragment.reportFailure()
    }
}
