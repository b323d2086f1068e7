/*
 * Collects the user's current weight during setup from two number pickers, a whole part and one
 * decimal digit, with a segmented control switching between kilograms and pounds. The unit
 * listener flips isKg and resets the whole picker to that unit's default, and the save button
 * later reads isKg. On save the picked value is range-checked. The unit label and the weight in
 * the picked unit are written to preferences, the weight in kilograms goes into SetupInfoHolder,
 * and the host SetUpActivity is asked to advance.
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
import com.addisonelliott.segmentedbutton.SegmentedButtonGroup
import com.jalrorex.diety.R
import com.jalrorex.healthydiet.prefs.Prefs
import com.jalrorex.healthydiet.utils.DecimalSeparatorUtils
import prefs.AppPrefs
import analytics.AppInitializer

class CurrentWeightFragment : Fragment() {

    private var unit: String? = null
    private var weight: Float? = null
    /**
     * Starts true, so kilograms apply until the segmented control reports a non-zero position; the
     * save handler reads it for both the bounds check and the conversion.
     */
    private var isKg = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppInitializer.initialize(activity)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.current_weight_fragment, null)
        requireActivity().window.statusBarColor = resources.getColor(R.color.bg_gray_new)

        // Default start of 75 kg; the whole picker shows only integers, so the weight is cut with
        // toInt when copied into it.
        weight = 75f
        val wholePicker = rootView.findViewById<NumberPicker>(R.id.number_picker_feet)
        // The whole-part range 35–350 is the same for both units, and the decimal picker adds one
        // tenth digit from 0 to 9.
        wholePicker.minValue = 35
        wholePicker.maxValue = 350
        val decimalPicker = rootView.findViewById<NumberPicker>(R.id.number_picker_inch)
        decimalPicker.minValue = 0
        decimalPicker.maxValue = 9
        decimalPicker.value = 0
        wholePicker.value = weight!!.toInt()

        val measureUnitText = rootView.findViewById<TextView>(R.id.number_picker_measure_unit)
        val buttonGroup_roundSelectedButton = rootView.findViewById<SegmentedButtonGroup>(R.id.buttonGroup_roundSelectedButton)
        // Position 0 selects kilograms and any other position pounds. Each switch puts the whole
        // picker back to that unit's default, 75 or 165, but leaves the decimal digit as it was.
        buttonGroup_roundSelectedButton.setOnPositionChangedListener { position ->
            if (position == 0) {
                unit = "Kg"
                isKg = true
                measureUnitText.setText("KG")
                weight = 75f
                wholePicker.value = weight!!.toInt()
            } else {
                unit = "LBS"
                isKg = false
                measureUnitText.setText("LBS")
                weight = 165f
                wholePicker.value = weight!!.toInt()

            }
        }

        val btnSaveWeight = rootView.findViewById<Button>(R.id.save_weight_btn)
        btnSaveWeight.setOnClickListener {
            // Joins the two pickers into a decimal string, e.g. 72 and 5 give "72.5" and then
            // 72.5f; the decimal picker holds one digit, so it always forms the tenths.
            val weightTemp = wholePicker.value.toString() + "." + decimalPicker.value
            var weightFinal = weightTemp.toFloat()
            // Both unit branches use the same bounds, 35 and 400, in the picked unit.
            if (isKg && (weightFinal < 35 || weightFinal > 400)) {
                if (weightFinal < 35) {

                    Toast.makeText(activity, "Weight not supported", Toast.LENGTH_LONG).show()
                }
                if (weightFinal > 400) {

                    Toast.makeText(activity, "Weight not supported", Toast.LENGTH_LONG).show()
                }
            }
            if (!isKg && (weightFinal < 35 || weightFinal > 400)) {
                if (weightFinal < 35) {
                    Toast.makeText(activity, "Weight not supported", Toast.LENGTH_LONG).show()
                }
                if (weightFinal > 400) {
                    Toast.makeText(activity, "Weight not supported", Toast.LENGTH_LONG).show()
                }
            } else {
                // Weight stored in the unit the user picked
                val currentWeight: Double
                // For pounds, currentWeight keeps the pound figure while weightFinal becomes
                // kilograms, e.g. 165.0 lb × 0.453592 ≈ 74.84 kg; for kilograms the two stay
                // equal.
                if (!isKg) {
                    val normalizedFinalPoundWeight = DecimalSeparatorUtils.normalizeDecimalSeparator(weightFinal.toString())
                    val finalPoundWeight = normalizedFinalPoundWeight.toDouble()
                    val normalizedFinalKGWeight = DecimalSeparatorUtils.normalizeDecimalSeparator(weightFinal.toString())
                    normalizedFinalKGWeight.toString().toDouble()
                    currentWeight = finalPoundWeight
                    weightFinal = (weightFinal * 0.453592).toFloat()
                } else {

                    val normalizedFinalPoundWeight = DecimalSeparatorUtils.normalizeDecimalSeparator(weightFinal.toString())
                    normalizedFinalPoundWeight.toDouble()
                    val normalizedFinalKGWeight = DecimalSeparatorUtils.normalizeDecimalSeparator(weightFinal.toString())
                    val finalKgWeight = normalizedFinalKGWeight.toDouble()
                    currentWeight = finalKgWeight
                }

                // The localized kilogram or pound label is stored next to current_weight, which
                // keeps its number in that same unit.
                if (isKg) {
                    Prefs.setWightMeasure(requireActivity(), getString(R.string.kilogram))
                } else {
                    activity?.let { hostActivity -> Prefs.setWightMeasure(hostActivity, getString(R.string.pound)) }
                }
                AppPrefs.putFloat("current_weight", currentWeight.toFloat())
                // Unlike the preference above, SetupInfoHolder always receives kilograms,
                // converted in the pound branch.
                SetupInfoHolder.getInstance().weight = weightFinal
                (activity as SetUpActivity).goToNextPage()
            }

        }

        return rootView
    }




}
