/*
 * Asks for a target weight on a ruler, with a segmented control that chooses kilograms or pounds,
 * and stores the weight when it lies in the range for that unit. The ruler listener keeps
 * selectedWeight current and the unit listener flips useKilograms. The save button reads both,
 * writes the unit and target weight to preferences, then opens PhyicalIntesityLevelActivity. The
 * value is stored in whichever unit is selected and is not converted between units.
 */
package com.jalrorex.healthydiet.activities

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewAnimationUtils
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import analytics.AppInitializer
import androidx.appcompat.app.AppCompatActivity
import com.addisonelliott.segmentedbutton.SegmentedButtonGroup
import com.jalrorex.diety.R
import com.jalrorex.healthydiet.prefs.Prefs
import com.jalrorex.healthydiet.utils.DecimalSeparatorUtils
import com.jalrorex.healthydiet.utils.RegionUtils
import com.library.rullerview.RulerView
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import kotlin.math.hypot
import prefs.AppPrefs

class TargetWeightActivity : AppCompatActivity() {
    /**
     * Position 0 of the button group means kilograms; any other position means pounds.
     */
    private var useKilograms = true
    /**
     * Starts at 75 until the ruler reports a value.
     */
    private var selectedWeight: Float? = null
    private var measureUnit: String? = null

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    fun createCustomRevealWholeView(myCustomView: View) {
        val cx = myCustomView.width / 2
        val cy = myCustomView.height / 2
        val initialRadius = 0f
        // Half the view's diagonal, so the circle reaches the corners from the centre. A 1080x1920
        // view gives cx 540, cy 960 and a radius of about 1101. Before layout the size is 0, so
        // the radius is 0.
        val finalRadius = hypot(cx.toDouble(), cy.toDouble()).toFloat()

        val anim = ViewAnimationUtils.createCircularReveal(
            myCustomView,
            cx,
            cy,
            initialRadius,
            finalRadius
        )



        myCustomView.visibility = View.VISIBLE
        anim.start()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.current_weight_activity)
        window.setStatusBarColor(resources.getColor(R.color.bg_gray_new))
        selectedWeight = 75f

        AppInitializer.initialize(this)

        // Weight label, ruler and unit label
        val weightLabel =findViewById<TextView>(R.id.weight_label)
        val rulerView = findViewById<RulerView>(R.id.rulerView)
        val measureUnitWeight = findViewById<TextView>(R.id.measure_unit_weight)

        // Listen for ruler value changes
        rulerView.setOnValueChangedListener { value: Float ->
            weightLabel.text = String.format("%.2f", value)
            selectedWeight = value
        }

        // Initialize and setup the SegmentedButtonGroup
        val measureUnitButtonGroup =  findViewById<SegmentedButtonGroup>(R.id.buttonGroup_roundSelectedButton)
        measureUnitButtonGroup.setOnPositionChangedListener { position: Int -> onMeasureUnitChanged(this, measureUnitWeight,position) }

        // Listen for the weight save button click

        val saveWeightBtn: Button = findViewById(R.id.save_weight_btn)

        saveWeightBtn.setOnClickListener { view ->
            var wholeWeight = DecimalSeparatorUtils.normalizeDecimalSeparator(selectedWeight.toString()).toFloat().toInt()
            // Accepted whole weights are 35 to 200 in kilograms and 100 to 400 in pounds. Outside
            // these ranges nothing is saved and the screen stays open.
            if (useKilograms && (wholeWeight < 35 || wholeWeight > 200)) {
                if (wholeWeight < 40) Toast.makeText(applicationContext, "Weight not supported", Toast.LENGTH_LONG)
                    .show()
                if (wholeWeight > 200) Toast.makeText(applicationContext, "Weight not supported", Toast.LENGTH_LONG)
                    .show()
            } else if (!useKilograms && (wholeWeight < 100 || wholeWeight > 400)) {
                if (wholeWeight < 100) Toast.makeText(applicationContext, "Weight not supported", Toast.LENGTH_LONG)
                    .show()
                if (wholeWeight > 400) Toast.makeText(applicationContext, "Weight not supported", Toast.LENGTH_LONG)
                    .show()
            } else {
                val weightValue = if (useKilograms) DecimalSeparatorUtils.normalizeDecimalSeparator(selectedWeight.toString()).toDouble() else DecimalSeparatorUtils.normalizeDecimalSeparator(selectedWeight.toString()).toString().toDouble()
                val exactWeight = DecimalSeparatorUtils.normalizeDecimalSeparator(selectedWeight.toString()).toDouble()

                // Save weight and measure unit
                if (useKilograms) {
                    Prefs.setWightMeasure(applicationContext, getString(R.string.kilogram))
                } else {
                    Prefs.setWightMeasure(applicationContext, getString(R.string.pound))
                }
                // "target_weight" keeps the unrounded value only in the India region.
                if(RegionUtils.isIndia(applicationContext)) {
                    AppPrefs.putFloat("target_weight", exactWeight.toFloat())
                } else {
                    AppPrefs.putFloat("target_weight", wholeWeight.toFloat())
                }
                val purpose = AppPrefs.getString("purpose", "")
                val userAge = AppPrefs.getInt("user_age", 0)
                // Only users in India older than 23 whose stored purpose names one of the four
                // goals get the extra flag. Every other accepted save opens the same screen
                // without it.
                if(RegionUtils.isIndia(applicationContext) && userAge > 23) {
                    if (purpose.contains("Diet Plans") || purpose.contains("Weight Loss") || purpose.contains("Dietitian Guidance") || purpose.contains(
                            "Medical Issues"
                        )
                    ) {
                        // setClass redirects the activity's own launch intent, so any extras it
                        // arrived with are passed on to the next screen.
                        intent.setClass(this@TargetWeightActivity, PhyicalIntesityLevelActivity::class.java)
                        intent.putExtra("is_from_target_screen", true)
                        startActivity(intent)
                        return@setOnClickListener
                    }
                }
                intent.setClass(this@TargetWeightActivity, PhyicalIntesityLevelActivity::class.java)
                startActivity(intent)
            }
        }
    }
    /**
     * Writes into the fields of the passed activity, which the listener always gives as this one,
     * and updates the unit label. The ruler's value is left unchanged.
     */
    private fun onMeasureUnitChanged(
        activity: TargetWeightActivity,
        measureUnitWeight:TextView,
        position: Int) {
        if (position == 0) {
            activity.measureUnit = "KG"
            activity.useKilograms = true
            measureUnitWeight.text = "KG"
        } else {
            activity.measureUnit = "LBS"
            activity.useKilograms = false
            measureUnitWeight.text = "LBS"
        }
    }
}
