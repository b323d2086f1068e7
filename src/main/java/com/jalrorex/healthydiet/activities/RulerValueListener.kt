/*
 * Shows each ruler value with two decimals and copies it into the fragment's currentValue, which
 * saveData later stores.
 */
package com.jalrorex.healthydiet.activities

import android.widget.TextView
import com.library.rullerview.RulerView

class RulerValueListener(private val text: TextView, private val fragment: NewBodyMeasurementFragment) : RulerView.OnValueChangedListener{
    override fun onValueChanged(value: Float) {
        text.text = String.format("%.2f", value)
        fragment.currentValue  = value
    }
}
