/*
 * Lets the user pick a height on a scrolling ruler, in either feet and inches or centimetres, and
 * stores it in metres in SetupInfoHolder before SetUpActivity moves to its next page. Every picker
 * value goes through formatValue. That method turns the raw position into the unit shown, snaps
 * the picker onto the rounded value and records the result in cmValue, or in feetValue and
 * inchValue. onCalculateClicked reads only those recorded fields, so the saved height is the last
 * one formatValue produced. cmMode starts false, meaning feet, in onCreateView and flips with the
 * segment control; label refreshes are posted 200 ms later on the main looper.
 */
package com.jalrorex.healthydiet.setup

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import co.xtrava.ruler.widget.ScrollingValuePicker
import com.addisonelliott.segmentedbutton.SegmentedButtonGroup
import com.jalrorex.diety.R
import com.jalrorex.healthydiet.utils.DecimalSeparatorUtils
import math.RoundingUtils
import java.util.Locale

class HeightFragment : Fragment() {
    private lateinit var myScrollingValuePicker: ScrollingValuePicker
    private lateinit var valueText: TextView
    /**
     * True means the second segment, which formatValue shows in centimetres.
     */
    private var cmMode: Boolean? = null
    /**
     * Whole centimetres from the last centimetre-mode formatValue call; saving accepts only
     * 100..300.
     */
    private var cmValue: Int = 0
    /**
     * Whole feet and leftover inches from the last feet-mode formatValue call; saving accepts 3 to
     * 8 feet with at most 12 inches.
     */
    private var feetValue: Int = 0
    private var inchValue: Int = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.height_fragment, null)
        requireActivity().window.statusBarColor = resources.getColor(R.color.bg_gray_new)
        myScrollingValuePicker = view.findViewById(R.id.myScrollingValuePicker)
        valueText = view.findViewById(R.id.value_text)
        // Must be set before the scroll listener or the delayed callbacks run, because they read
        // it with !!.
        cmMode = false
        // Every scroll value is shown through formatValue in the current unit, which also snaps
        // the picker to the rounded value.
        myScrollingValuePicker.setOnScrollChangedListener({ value -> valueText.setText(formatValue(value, cmMode!!)) }, 200)
        (view.findViewById<View>(R.id.height_segment_button) as SegmentedButtonGroup).setOnPositionChangedListener { position -> onUnitChanged(position) }
        // The first label is set 200 ms later, in feet mode, from a fixed raw value.
        Handler(Looper.getMainLooper()).postDelayed({ initValueText() }, 200)
        view.findViewById<Button>(R.id.calculate_bmi).setOnClickListener { v: View? -> onCalculateClicked(v) }
        return view
    }

    private fun onUnitChanged(position: Int) {
        // Segment 0 means feet and any other position means centimetres; the label refresh then
        // runs after the same 200 ms delay.
        cmMode = position != 0
        if (cmMode == true) Handler(Looper.getMainLooper()).postDelayed({ updateCmText() }, 200) else Handler(Looper.getMainLooper()).postDelayed({ updateFeetText() }, 200)
    }

    private fun updateCmText() {
        valueText.text = formatValue(68464, cmMode!!)
    }

    private fun updateFeetText() {
        valueText.text = formatValue(2856, cmMode!!)
    }

    private fun initValueText() {
        valueText.text = formatValue(2856, cmMode!!)
    }

    fun formatValue(value: Int, cmMode: Boolean): String {
        System.out.println("correctx Value is $value")
        val lowerValue = myScrollingValuePicker.step
        val currentVal: Int
        var stringValue = ""
        if (cmMode) {
            // Both units start from (value - step) / step; with step 2, a raw 3402 gives 3400 / 2
            // / 10 = 170.0 cm.
            val cm = (value - lowerValue) / lowerValue / 10
            val cmText = DecimalSeparatorUtils.getValueInFormat(cm.toString())
            val cmFloat = cmText.toFloat()
            val format = "%.1f"
            // Rounds to one decimal; the text goes through getValueInFormat before toFloat reads
            // it.
            val roundedText = DecimalSeparatorUtils.getValueInFormat(String.format(format, cmFloat, Locale.getDefault()))
            val roundedCm = roundedText.toFloat()
            // This is the reverse mapping, roundedCm*step*10 + step, and it moves the picker
            // exactly onto the displayed value.
            val correctVal = roundedCm * lowerValue * 10 + lowerValue
            myScrollingValuePicker.setValue(correctVal)
            // toInt truncates, so a displayed 170.5cm is stored as 170.
            currentVal = roundedCm.toInt()
            cmValue = currentVal
            stringValue = "$roundedCm" + "cm"
        } else {
            val step2 = 12
            // In feet mode 12 units make a foot. The division keeps its fraction, so the part
            // left over after whole feet gives the inches.
            val allQuotient = (value - lowerValue) / lowerValue / step2
            val feet: Int = allQuotient.toInt()
            val remainder = allQuotient - feet
            // With step 2 and raw 138: 136 / 2 / 12 ≈ 5.667, so feet is 5 and 0.667 × 12 ≈ 8 gives
            // inch 8; correctVal2 = 5·2·12 + 2 + 8·2 = 138.
            val inch = RoundingUtils.round(remainder * step2)
            val correctVal = feet * lowerValue * step2 + lowerValue
            val correctVal2 = correctVal + inch * lowerValue
            System.out.println("correctx Value is $correctVal2")

            myScrollingValuePicker.setValue(correctVal2)
            feetValue = feet
            inchValue = inch
            stringValue = "$feet" + "ft " + "$inch" + "in"
        }
       return stringValue
    }

    private fun onCalculateClicked(v: View?) {
        if (cmMode == true) {
            //custom height in cm
            if (cmValue in 100..300) {
                val heightDouble = cmValue.toDouble()
                val strHeightDouble = heightDouble.toString()
                val normalize: String = DecimalSeparatorUtils.getValueInFormat(strHeightDouble)
                val strLong = """${cmValue/100}"""
                val setupInfoHolder: SetupInfo = SetupInfoHolder.getInstance()
                // cmValue / 100.0f stores metres: 175 cm becomes 1.75.
                setupInfoHolder.setHeight(cmValue / 100.0f)
                (activity as SetUpActivity).goToNextPage()
            } else {
                Toast.makeText(activity, "Height not supported", Toast.LENGTH_LONG).show()
            }
        } else {
            //custom height is in feets
            if (feetValue > 8 || inchValue > 12 || feetValue < 3) {
                Toast.makeText(activity, "Height not supported", Toast.LENGTH_LONG).show()
            } else {
                val normalize: String = DecimalSeparatorUtils.getValueInFormat(feetValue.toString())
                val normalizedFeet = normalize.toDouble()
                val setupInfoHolder: SetupInfo = SetupInfoHolder.getInstance()
                // Converts to metres through total inches: 5 ft 8 in is 68 × 0.0254 = 1.7272.
                setupInfoHolder.setHeight(((normalizedFeet * 12 + inchValue) * 0.0254).toFloat())
                (activity as SetUpActivity).goToNextPage()
            }
        }
    }
}
