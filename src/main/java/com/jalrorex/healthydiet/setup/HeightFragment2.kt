/*
 * Collects the user's height during setup as feet plus inches or as centimetres, with a segmented
 * control that swaps which picker layout is visible. Every picker change rewrites one summary text
 * view, and isFeetUnit records the visible mode for the button handler. On the button the selected
 * value is range-checked and converted to metres. The result is stored with
 * SetupInfoHolder.setHeight, and the host SetUpActivity is asked to move to the next page.
 */
package com.jalrorex.healthydiet.setup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.addisonelliott.segmentedbutton.SegmentedButtonGroup
import com.jalrorex.diety.R
import com.jalrorex.healthydiet.utils.DecimalSeparatorUtils

class HeightFragment2 : Fragment() {

    /**
     * Starts true, so the feet and inch pickers are read until the segmented control reports a
     * non-zero position.
     */
    private  var  isFeetUnit:Boolean = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?)
            : View? {
        val rootView = inflater.inflate(R.layout.height_fragment_new, null)
        val segmentedButtonGroup = rootView.findViewById<SegmentedButtonGroup>(R.id.height_segment_button)

        val linearLayoutFeet = rootView.findViewById<LinearLayout>(R.id.feet_layout)
        val linearLayoutCM = rootView.findViewById<LinearLayout>(R.id.cm_layout)

        val numberPickerFeet = rootView.findViewById<NumberPicker>(R.id.number_picker_feet)
        // Feet run 4–7 and inches 0–11, starting at 5 ft 7 in.
        numberPickerFeet.minValue = 4
        numberPickerFeet.maxValue = 7
        numberPickerFeet.value = 5

        val numberPickerInch = rootView.findViewById<NumberPicker>(R.id.number_picker_inch)
        numberPickerInch.minValue = 0
        numberPickerInch.maxValue = 11
        numberPickerInch.value = 7

        val textValueNumberPicker = rootView.findViewById<TextView>(R.id.value_text)
        // The summary reads e.g. "5 Feet 7 Inch". Both listeners below rebuild it from both
        // pickers' current values rather than from newVal, so either change shows the full height.
        textValueNumberPicker.text = "" +numberPickerFeet.value+" Feet "+numberPickerInch.value+ " Inch"

        numberPickerFeet.setOnValueChangedListener { picker, oldVal, newVal ->


            textValueNumberPicker.text = "" +numberPickerFeet.value+" Feet "+numberPickerInch.value+ " Inch"


        }
        numberPickerInch.setOnValueChangedListener { picker, oldVal, newVal ->
            textValueNumberPicker.text = "" +numberPickerFeet.value+" Feet "+numberPickerInch.value+ " Inch"


        }



        val numberPickerCM = rootView.findViewById<NumberPicker>(R.id.number_picker_cm)
        // The centimetre range is 125–220 with a default of 150; its listener replaces the summary
        // with e.g. "150 Cm ".
        numberPickerCM.minValue = 125
        numberPickerCM.maxValue = 220
        numberPickerCM.value = 150
        numberPickerCM.setOnValueChangedListener { picker, oldVal, newVal ->
            textValueNumberPicker.text = "" +numberPickerCM.value+" Cm "
        }




        // Position 0 shows the feet layout and any other position the centimetre layout. The
        // summary is rebuilt from the pickers of the mode just selected, so it matches the visible
        // layout.
        segmentedButtonGroup.setOnPositionChangedListener { position ->
            if (position == 0) {
                linearLayoutCM.setVisibility(View.GONE)
                linearLayoutFeet.setVisibility(View.VISIBLE)
                textValueNumberPicker.text = "" +numberPickerFeet.value+" Feet "+numberPickerInch.value+ " Inch"

                isFeetUnit = true

            } else {
                linearLayoutCM.setVisibility(View.VISIBLE)
                linearLayoutFeet.setVisibility(View.GONE)
                textValueNumberPicker.text = "" +numberPickerCM.value+" Cm "
                isFeetUnit = false

            }

        }





        rootView.findViewById<View>(R.id.calculate_bmi).setOnClickListener {

            // Centimetres are divided by 100, so 150 gives 1.5 metres.
            if (!isFeetUnit) {
                val cmValue = numberPickerCM.value
                if(cmValue < 125  || cmValue >   220){
                    Toast.makeText(activity, "Height not supported", Toast.LENGTH_LONG).show()
                }else{
                    val heightMetres = cmValue / 100.0f
                    SetupInfoHolder.getInstance().setHeight(heightMetres)
                    (activity as SetUpActivity).goToNextPage()
                }

            } else {

                val feet: Int = numberPickerFeet.value
                val inch: Int = numberPickerInch.value
                if(feet > 7   || inch > 12 || feet < 3){
                    Toast.makeText(activity, "Height not supported", Toast.LENGTH_LONG).show()
                }else {
                    val normalizedFeet =
                        DecimalSeparatorUtils.normalizeDecimalSeparator(feet.toString())
                    // Converts to total inches and then to metres: 5 ft 7 in is 5 × 12 + 7 = 67
                    // inches, and 67 × 0.0254 = 1.7018 m, stored as a Float.
                    val heightInches: Double =
                        normalizedFeet.toDouble() * 12 + inch
                    val heightMetres = heightInches * 0.0254
                    SetupInfoHolder.getInstance().setHeight(heightMetres.toFloat())
                    (activity as SetUpActivity).goToNextPage()
                }


            }



        }
        return rootView
    }




}
