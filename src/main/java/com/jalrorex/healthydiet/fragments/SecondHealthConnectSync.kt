/*
 * A suspending wrapper that asks the exercise fragment to load Health Connect data.
 */
package com.jalrorex.healthydiet.fragments

class SecondHealthConnectSync(private val fragment: ExerciseFragment) {

    suspend fun run() {
        fragment.invokeGetHealthConnectData()
    }
}
