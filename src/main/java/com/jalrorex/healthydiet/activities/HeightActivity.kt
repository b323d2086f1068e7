/*
 * Lets the user pick a height on a ruler picker, shown either in centimetres or in feet and
 * inches. Each raw picker value passes through formatHeight, which converts it, snaps the picker
 * to the rounded value, stores the result in cm or ft and inch, and returns the label text. The
 * unit toggle and the delayed initial display feed fixed picker positions through the same path.
 * The Calculate button validates the last stored values and forwards the height in metres to
 * CurrentWeightActivity. Because isMetric is dereferenced with !!, onCreate sets it before
 * registering the listeners and posting the initial display.
 */
package com.jalrorex.healthydiet.activities

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.Toast
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import co.xtrava.ruler.widget.ScrollingValuePicker
import com.addisonelliott.segmentedbutton.SegmentedButtonGroup
import com.jalrorex.diety.R
import com.jalrorex.healthydiet.utils.DecimalSeparatorUtils.getValueInFormat
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import analytics.AppInitializer
import java.util.Locale

class HeightActivity : AppCompatActivity() {
    private lateinit var myScrollingValuePicker: ScrollingValuePicker
    private lateinit var value_text: TextView
    /**
     * Null until onCreate runs; after that, false means feet and inches and true means
     * centimetres.
     */
    private var isMetric: Boolean? = null
    /**
     * cm, ft and inch are written only by formatHeight, so onCalculateClicked always sees the last
     * formatted value. It reads only the fields for the current unit.
     */
    private var cm = 0
    private var ft = 0
    private var inch = 0
    /**
     * Wrapping the base context lets the ViewPump library intercept view inflation for this
     * activity.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    private fun onHeightUnitChanged(position: Int) {
        // Segment position 0 selects feet and inches; any other position selects centimetres.
        isMetric = position != 0
        if (isMetric == true) {
            // The conversion and picker move run 200 ms later on the main looper, not inside the
            // listener.
            Handler(Looper.getMainLooper()).postDelayed({
                updateMetricValue()
            }, 200)


        } else {

            Handler(Looper.getMainLooper()).postDelayed({
                updateImperialValue()
            }, 200)
        }
    }

    /**
     * formatHeight both converts this fixed position and moves the picker to it.
     */
    private fun updateMetricValue() {
        // Picker position shown when switching to centimetres
        val correctValue = 68464

        value_text.text = formatHeight(correctValue,isMetric!!)
    }

    private fun updateImperialValue() {
        // Picker position shown when switching to feet and inches
        val correctValue = 2856

        value_text.text = formatHeight(correctValue,isMetric!!)
    }


    private fun showInitialValue() {


        value_text.text = formatHeight(2856,isMetric!!)
    }

    /**
     * If validation fails, the user sees a toast and stays on the screen; nothing is forwarded.
     */
    private fun onCalculateClicked(view: View) {
        if (isMetric == true) {
            // Both bounds are inclusive, so 100 and 300 are accepted.
            if(cm in 100..300){


                val cm=getValueInFormat(cm.toDouble().toString())
                // Sent in metres as a Double, as the imperial branch does: 175 cm becomes 1.75.
                val heightInMetres= this.cm/100.0
                // The activity's own launching intent is reused, so extras from earlier screens
                // travel along with "height". setClass retargets that intent to the next screen.
                val intent=getIntent()
                intent.putExtra("height",heightInMetres)
                intent.setClass(this,CurrentWeightActivity::class.java)
                startActivity(intent)

            }
            else{
                Toast.makeText(applicationContext,"Height not supported",Toast.LENGTH_LONG).show()
            }


        } else {

            // inch comes from RoundingUtils.round, so the 12 allowance covers a rounded value of 12
            // inches.
            if(ft in 3..8 && inch <= 12){
                val feet=getValueInFormat(ft.toString())
                // For example, 5 ft 10 in gives 70 inches, and 70 × 0.0254 = 1.778 m.
                val totalInch=feet.toDouble()*12+inch
                val heightInMetres=totalInch*0.0254
                val intent=getIntent()
                intent.putExtra("height",heightInMetres)
                intent.setClass(this,CurrentWeightActivity::class.java)
                startActivity(intent)
            }
            else{
                Toast.makeText(applicationContext,"Height not supported",Toast.LENGTH_LONG).show()
            }


        }
    }

    fun formatHeight(correctValue: Int, isMetric: Boolean): String {


        println("correctx Value is " + correctValue)

        // Both branches treat the picker value as one step of offset plus the height counted in
        // steps.
        val step = myScrollingValuePicker.getStep()

        if (isMetric) {

            // Revert scaling
            val revertedValue = (correctValue - step) / step / 10f

            // Worked example with step 1: a value of 1751 gives (1751 − 1) / 1 / 10 = 175.0. That
            // is formatted to one decimal, and the picker is set back to 175.0 × 1 × 10 + 1 =
            // 1751.
            val revertedText = revertedValue.toString()
            val valueX = getValueInFormat(revertedText).toFloat()


            val formatted2: String = java.lang.String.format("%.1f", valueX, Locale.getDefault())

            val formatted =
                getValueInFormat(formatted2).toFloat()


            // Revert scaling
            val correctValue = formatted * step * 10 + step


            myScrollingValuePicker.setValue(correctValue)



           val cm = formatted

            // toInt truncates, so 175.9 is stored as 175.
            this.cm = cm.toInt()


            return cm.toString() + "cm"
        } else {


            // Revert scaling
            val revertedValue = (correctValue - step) / step / 12f

            // Worked example with step 1: a value of 67 gives 66 / 12 = 5.5, so ft is 5 and the
            // fraction 0.5 becomes 6.0 inches before rounding.
            val ft = revertedValue.toInt()


            val decimal = revertedValue - ft

            // Convert to inches
            val inches = decimal * 12

            val displayInches = math.RoundingUtils.round(inches)

            // Revert scaling
            var correctValue = (ft * step * 12 + step + (displayInches * step)).toFloat()

            println("correctx Value is " + correctValue)

            // The picker snaps to whole inches. In the example, 5 × 1 × 12 + 1 + 6 × 1 = 67.
            myScrollingValuePicker.setValue(correctValue)

            // These values feed the 3..8 feet check in onCalculateClicked.
            this.ft = ft

            this.inch = displayInches


            return "$ft" + "ft " + displayInches + "in"
        }


    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppInitializer.initialize(this)
        setContentView(R.layout.add_height_activity)

        // This must come before the listeners and the posted initial display, since both
        // dereference isMetric with !!.
        isMetric = false


        getWindow().setStatusBarColor(getResources().getColor(R.color.bg_gray_new))


        myScrollingValuePicker = findViewById(R.id.myScrollingValuePicker)
        value_text = findViewById(R.id.value_text)
        // Every scroll sends the raw picker value through formatHeight, which refreshes the label
        // and the stored fields.
        myScrollingValuePicker.setOnScrollChangedListener({ correctValue ->

            value_text.text = formatHeight(correctValue,isMetric!!)

        }, 200)

        val metric_unit: SegmentedButtonGroup = findViewById(R.id.height_segment_button)

        metric_unit.setOnPositionChangedListener { position ->

            onHeightUnitChanged(position)
        }

        // The initial display is also posted with a 200 ms delay, and it starts in feet and
        // inches.
        Handler(Looper.getMainLooper()).postDelayed({

            showInitialValue()
        }, 200)


        findViewById<Button>(R.id.calculate_bmi).setOnClickListener { view ->

            onCalculateClicked(view)

        }


    }


}
