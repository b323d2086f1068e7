package com.jalrorex.healthydiet.fragments

/**
 * The Health Connect steps timeline's data, one entry a day: the day's steps, its label and the
 * app that recorded them.
 */
object StepsData {
    /**
     * The three lists run in parallel, with index i of each describing the same day, so they have
     * to be filled and cleared together.
     */
    val steps = ArrayList<Int>()
    val dates = ArrayList<String>()
    val sources = ArrayList<String>()
}
