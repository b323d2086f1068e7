/*
 * Lets the user pick a height on a scrolling ruler, in centimetres or in feet and inches, and
 * sends it on in metres. Scroll events and unit switches both go through updatePickerValue. That
 * method turns the raw picker value into a position, snaps the ruler to it, stores cmValue or
 * feetValue and inchesValue, and returns the label text. onCalculateClick later reads those stored
 * fields, checks their range and starts MeasurementTrackerActivity.
 */
package com.jalrorex.healthydiet.activities

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import co.xtrava.ruler.widget.ScrollingValuePicker
import com.addisonelliott.segmentedbutton.SegmentedButtonGroup
import com.jalrorex.diety.R
import com.jalrorex.healthydiet.utils.DecimalSeparatorUtils.getValueInFormat
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import java.util.Locale
import kotlin.math.roundToInt

class AddHeightActivity: AppCompatActivity() {
    private lateinit var heightPicker: ScrollingValuePicker

    /**
     * Null only until onCreate sets it to false, and every isMetric!! runs after that.
     */
    private var isMetric: Boolean? = null
    private lateinit var valueText: TextView
    /**
     * Last values written by updatePickerValue; onCalculateClick checks and converts these, not
     * the label text.
     */
    private var cmValue = 0
    private var feetValue = 0
    private var inchesValue = 0

    private fun onUnitSegmentChanged(position: Int) {
        // Segment 0 means feet and inches and any other segment means centimetres; the label is
        // redrawn on the main thread after 200 ms.
        isMetric = position != 0
        if (isMetric == true) {
            Handler(Looper.getMainLooper()).postDelayed({ showMetricValue() }, 200)
        }else{
            Handler(Looper.getMainLooper()).postDelayed({ showImperialValue() }, 200)
        }
    }

    // Fixed picker scroll position shown when switching to centimetres
    private fun showMetricValue() {
        val value: Int = 68464
        valueText.text = updatePickerValue(value, isMetric!!)
    }

    // Fixed picker scroll position shown when switching to feet and inches
    private fun showImperialValue() {
        val value: Int = 2856
        valueText.text = updatePickerValue(value, isMetric!!)
    }

    private fun refreshImperialValue() {
        val value: Int = 2856
        valueText.text = updatePickerValue(value, isMetric!!)
    }

    private fun onCalculateClick(view: View) {
        if (isMetric == true) {
            if(cmValue>=100 && cmValue<=300) {
                val cm = getValueInFormat(cmValue.toDouble().toString())
                // Converts centimetres to metres, so 175 gives 1.75. The intent that opened this
                // screen is reused, so its extras travel on together with height.
                var value = cmValue / 100.0
                val intent = intent
                intent.putExtra("height", value)
                intent.setClass(this,MeasurementTrackerActivity::class.java)
                startActivity(intent)
            }else{
                Toast.makeText(applicationContext,"Height not supported",Toast.LENGTH_LONG).show()
            }
        } else {
            // Only 3 to 8 feet passes; any other value shows a toast and starts nothing.
            if(feetValue<=8 && inchesValue<=12 && feetValue>=3) {
                val feet = getValueInFormat(feetValue.toString()).toDouble()
                val inches = inchesValue
                // Converts to metres, so 5 ft 10 in gives 70 × 0.0254 = 1.778.
                val height = (feet * 12 + inches) * 0.0254

                val intent = intent
                intent.putExtra("height", height)
                intent.setClass(this,MeasurementTrackerActivity::class.java)
                startActivity(intent)
            }else{
                Toast.makeText(applicationContext,"Height not supported",Toast.LENGTH_LONG).show()
            }
        }
    }
    fun updatePickerValue(value: Int, isMetric: Boolean): String {
        println("correctx Value is $value")
        val step = heightPicker.step
        // Turns the raw picker value into a step count; the setValue calls below reverse this as
        // position × step + step.
        val position = (value - step) / step
        val sb = StringBuilder()
        if (isMetric) {
            // In centimetres a position counts tenths, so 1755 becomes 175.5 cm, while cmValue
            // keeps only the whole part, 175.
            val cm: Float = getValueInFormat((position / 10f).toString()).toFloat()
            var cmText = String.format("%.1f", cm, Locale.ENGLISH)
            val roundedCm = getValueInFormat(cmText).toFloat()
            val pickerValue: Float = roundedCm*step*10+step
            heightPicker.setValue(pickerValue)
            cmValue = roundedCm.toInt()
            sb.append(roundedCm)
            sb.append("cm")
        } else {
            val inchesPerFoot: Float = 12f
            // In imperial a position counts inches: 70 gives 5.83 ft, which is floored to 5, and
            // the remainder rounds to 10 in, so the label reads 5ft 10in.
            val feet: Float = position / inchesPerFoot
            val flooredFeet = feet.toInt()
            val flooredFeetFloat = flooredFeet.toFloat()
            val inches  = ((feet-flooredFeetFloat)*inchesPerFoot).roundToInt()
            var pickerValue = flooredFeetFloat*step*12+step+inches*step
            println("correctx Value is $pickerValue")
            // Writing the snapped value back lines the ruler up with the whole inch that is shown.
            heightPicker.setValue(pickerValue)
            feetValue = flooredFeet
            inchesValue = inches
            sb.append(flooredFeet)
            sb.append("ft ")
            sb.append(inches)
            sb.append("in")
        }
        return sb.toString()
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.add_height_activity)
        // Set before the listeners and the delayed refresh are registered, so their isMetric!!
        // never meets null; the screen starts in imperial.
        isMetric = false
        val window: Window = this.window

        val color = resources.getColor(R.color.bg_gray_new)
        window.statusBarColor = color
        heightPicker = findViewById(R.id.myScrollingValuePicker)
        valueText = findViewById(R.id.value_text)

        heightPicker.setOnScrollChangedListener({ scrollValue: Int ->  valueText.text = updatePickerValue(scrollValue, isMetric!!)},200)
        val segmentButtonGroup = findViewById<SegmentedButtonGroup>(R.id.height_segment_button)
        segmentButtonGroup.setOnPositionChangedListener{
                position->
            onUnitSegmentChanged(position)
        }
        // Fills the label with a first imperial reading after a 200 ms delay.
        Handler(Looper.getMainLooper()).postDelayed({ refreshImperialValue() }, 200)

        var calculateButton: Button = findViewById(R.id.calculate_bmi)

        calculateButton.setOnClickListener{ view ->
            onCalculateClick(view)}
    }
}
