/*
 * Collects the user's current weight from a ruler control, with a KG/LBS toggle, and forwards it
 * to TargetWeightActivity. On save, the truncated whole number is checked against a range for the
 * selected unit. A pounds value is converted to kilograms for calculation. The unit choice is
 * stored in Prefs, and the value is passed along as intent extras.
 */
package com.jalrorex.healthydiet.activities

import android.animation.Animator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewAnimationUtils
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.addisonelliott.segmentedbutton.SegmentedButtonGroup
import com.jalrorex.diety.R
import com.jalrorex.healthydiet.prefs.Prefs
import com.jalrorex.healthydiet.utils.DecimalSeparatorUtils
import com.jalrorex.healthydiet.utils.RegionUtils
import com.library.rullerview.RulerView
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import analytics.AppInitializer
import prefs.AppPrefs

class CurrentWeightActivity : AppCompatActivity() {

    /**
     * Holds the last ruler value, seeded with 75 in onCreate. The value is in whichever unit is
     * currently selected.
     */
    private var valueSelected: Float? = null
    private var weightUnit: String? = null
    /**
     * Starts as true, matching segment 0. weightUnit stays null until the user changes the toggle.
     */
    private var isKgSelected: Boolean = true


    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    /**
     * Reveals the view as a circle growing from its centre to its corner. For a 400×300 view:
     * cx=200, cy=150, and the final radius is hypot(200,150)=250.
     */
    fun createCustomRevealWholeView(myCustomView: View) {
        val cx = myCustomView.width / 2
        val cy = myCustomView.height / 2

        val finalRadius = Math.hypot(cx.toDouble(), cy.toDouble()).toFloat()
        val anim: Animator = ViewAnimationUtils.createCircularReveal(myCustomView, cx, cy, 0f, finalRadius)
        myCustomView.visibility = View.VISIBLE
        anim.start()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.current_weight_activity)
        AppInitializer.initialize(this)
        window.statusBarColor = resources.getColor(R.color.bg_gray_new)

        // This default is saved as-is if the user never moves the ruler.
        valueSelected = 75f

        val weight_label = findViewById<TextView>(R.id.weight_label)

        val ruler = findViewById<RulerView>(R.id.rulerView)
        val measure_unit_weight = findViewById<TextView>(R.id.measure_unit_weight)

        ruler.setOnValueChangedListener(object: RulerView.OnValueChangedListener{
            override fun onValueChanged(value : Float){
                // Shows two decimal places, so 72.456 is displayed as "72.46".
                weight_label.setText(String.format("%.2f", value))
                valueSelected = value
            }
        })

        val buttonGroup = findViewById<SegmentedButtonGroup>(R.id.buttonGroup_roundSelectedButton)
        // Position 0 means KG and any other position means LBS. Switching units does not convert
        // the value already on the ruler.
        buttonGroup.setOnPositionChangedListener { position ->
            if(position == 0){
                weightUnit = "KG"
                isKgSelected = true
                measure_unit_weight.text = "KG"
            }else{
                weightUnit = "LBS"
                isKgSelected = false
                measure_unit_weight.text = "LBS"
            }
        }

        findViewById<Button>(R.id.save_weight_btn).setOnClickListener {
            // The value is normalized by DecimalSeparatorUtils and then truncated, for example
            // 34.9 becomes 34. The range checks below use this truncated number.
            val currentWeight = DecimalSeparatorUtils
                .getValueInFormat(valueSelected.toString()).toFloat().toInt()

            // The accepted kg range is 35–200 after truncation, so 200.9 passes as 200. Values
            // outside the range stop the save.
            if(isKgSelected == true){
                if(currentWeight < 35 || currentWeight > 200){
                    if(currentWeight < 40){
                        Toast.makeText(this.applicationContext, "Weight not supported", Toast.LENGTH_LONG).show()
                    }
                    if(currentWeight > 200){
                        Toast.makeText(this.applicationContext, "Weight not supported", Toast.LENGTH_LONG).show()
                    }
                    return@setOnClickListener
                }
            }

            // The accepted pound range is 100–400, using the same truncation.
            if(isKgSelected == false){
                if(currentWeight < 100 || currentWeight > 400){
                    if(currentWeight < 100){
                        Toast.makeText(this.applicationContext, "Weight not supported", Toast.LENGTH_LONG).show()
                    }
                    if(currentWeight > 400){
                        Toast.makeText(this.applicationContext, "Weight not supported", Toast.LENGTH_LONG).show()
                    }
                    return@setOnClickListener
                }
            }

            // Re-parses the untruncated value for the actual result.
            var weightResult = DecimalSeparatorUtils
                .getValueInFormat(valueSelected.toString()).toDouble()

            // pounds to kilograms
            if(isKgSelected == false){
                // Converts pounds to kilograms, for example 165 × 0.453592 ≈ 74.84 kg.
                weightResult *= 0.453592
            }

            // Stores the unit as a localized string resource, not as the KG/LBS code.
            if(isKgSelected == true){
                Prefs.setWightMeasure(applicationContext, getString(R.string.kilogram))
            }else{
                Prefs.setWightMeasure(applicationContext, getString(R.string.pound))
            }

            // Only the India region stores the raw value in AppPrefs. It is stored in the selected
            // unit, not converted to kilograms.
            if(RegionUtils.isIndia(applicationContext)){
                AppPrefs.putFloat("current_weight",
                    DecimalSeparatorUtils
                        .getValueInFormat(valueSelected.toString()).toDouble().toFloat())
            }

            // Reuses this activity's own incoming intent, keeping its existing extras, and
            // retargets it. current_weight stays in the chosen unit, while
            // current_weight_for_calculate is always in kilograms.
            intent.putExtra("current_weight", DecimalSeparatorUtils
                .getValueInFormat(valueSelected.toString()).toDouble())
            intent.putExtra("current_weight_for_calculate", weightResult)
            intent.putExtra("is_kg_selected", isKgSelected)
            intent.setClass(this, TargetWeightActivity::class.java)
            startActivity(intent)
        }
    }
}
