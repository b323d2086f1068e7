/*
 * Collects a target weight from two number pickers, in kilograms or pounds: a whole part from 35
 * to 350 and a tenths digit from 0 to 9. The unit comes from the segmented control. The screen
 * starts in pounds at 165 when Prefs reports "Lbs", and otherwise in kilograms at 75. Both the
 * listener and the preference check keep unit, isKg and the label in step. On save, the two picker
 * values are joined into a decimal, the unit's string resource goes to Prefs, the number goes to
 * AppPrefs under "target_weight", and SetUpActivity moves to its next page.
 */
package com.jalrorex.healthydiet.setup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.NumberPicker
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import analytics.AppInitializer
import com.addisonelliott.segmentedbutton.SegmentedButtonGroup
import com.jalrorex.diety.R
import com.jalrorex.healthydiet.prefs.Prefs
import prefs.AppPrefs

class TargetWeightFragment : Fragment() {

    private var weight: Float? = null
    /**
     * Chooses which string resource is saved as the weight measure; the stored number stays in
     * that unit with no conversion.
     */
    private var isKg = true
    private var unit: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // AppInitializer is set up from onCreate, so it runs before the view is built.
        AppInitializer.init(activity)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.target_weight_fragment, null)
        requireActivity().window.statusBarColor = resources.getColor(R.color.bg_gray_new)
        val wholePicker = view.findViewById<NumberPicker>(R.id.number_picker_feet)
        weight = 75f
        wholePicker.minValue = 35
        wholePicker.maxValue = 350

        var decimalPicker = view.findViewById<NumberPicker>(R.id.number_picker_inch)
        decimalPicker.minValue = 0
        decimalPicker.maxValue = 9
        decimalPicker.value = 0
        // Together with the tenths picker at 0, this shows a starting weight of 75.0.
        wholePicker.value = weight!!.toInt()
        val measure_unit = view.findViewById<TextView>(R.id.number_picker_measure_unit)

        // With no attached activity, the preferred unit is null and the screen stays in kilograms.
        val prefUnitText = if (activity != null ) {
            Prefs.getMeasureUnit(requireActivity())
        } else {
            null
        }
        val segmentedButtonGroup =
            view.findViewById<SegmentedButtonGroup>(R.id.buttonGroup_roundSelectedButton)
        // Switching the segment changes only the unit and label; the picker numbers are kept as
        // they are, so 75.0 kg becomes 75.0 lbs.
        segmentedButtonGroup.setOnPositionChangedListener { position: Int ->
            if (position == 0) {
                unit = "KG"
                isKg = true
                measure_unit.text = "KG"
            } else {
                unit = "LBS"
                isKg = false
                measure_unit.text = "LBS"
            }
        }

        // Only the exact text "Lbs" starts the screen in pounds; the fields are set here directly
        // as well as by moving the segment to position 1.
        if (prefUnitText == "Lbs") {
            unit = "LBS"
            isKg = false
            measure_unit.text = "LBS"
            weight = 165f
            wholePicker.value = weight!!.toInt()
            segmentedButtonGroup.setPosition(1, false)
        }

        view.findViewById<Button>(R.id.save_weight_btn).setOnClickListener { v: View? ->
            val weightText = wholePicker.value.toString() + "." + decimalPicker.value
            val targetWeight = weightText.toFloat()
            if (isKg && (targetWeight < 35 || targetWeight > 400)) {
                if (targetWeight < 35) {
                    Toast.makeText(
                        activity,
                        "Weight not supported",
                        Toast.LENGTH_LONG
                    ).show()
                }
                if (targetWeight > 400) {
                    Toast.makeText(
                        activity,
                        "Weight not supported",
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
            if (!isKg && (targetWeight < 35 || targetWeight > 400)) {
                if (targetWeight < 35) {
                    Toast.makeText(
                        activity,
                        "Weight not supported",
                        Toast.LENGTH_LONG
                    ).show()
                }
                if (targetWeight > 400) {
                    Toast.makeText(
                        activity,
                        "Weight not supported",
                        Toast.LENGTH_LONG
                    ).show()
                }
            } else {
                var strUnit = ""
                if (isKg) {
                    strUnit =  getString(R.string.kilogram)
                    Prefs.setWightMeasure(requireContext(), strUnit)
                } else {
                    strUnit =  getString(R.string.pound)
                    Prefs.setWightMeasure(requireContext(), strUnit)
                }

                // The weight is stored as entered, in whichever unit isKg names; the cast below
                // requires the host activity to be a SetUpActivity.
                AppPrefs.putFloat("target_weight", targetWeight)
                (activity as SetUpActivity).goToNextPage()

            }
        }
        return view
    }
}
