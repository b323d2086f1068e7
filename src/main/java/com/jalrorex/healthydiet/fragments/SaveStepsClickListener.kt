/*
 * Handles the save button of the manual steps dialog. Valid input is stored as a DietRecord dated
 * with the fragment's selected date. The fragment then reloads its steps and the dialog closes.
 */
package com.jalrorex.healthydiet.fragments

import android.app.AlertDialog
import android.view.View
import android.widget.EditText
import android.widget.Toast
import app.diet.DietRecord

class SaveStepsClickListener(private val stepsInput: EditText, private val fragment: ExerciseFragment, private val dialog: AlertDialog)
    : View.OnClickListener {
    override fun onClick(v: View) {
        var stepsStr = stepsInput.text.toString()
        // Empty input does nothing: nothing is saved, no toast is shown and the dialog stays open.
        if (stepsStr.isNotEmpty()) {
            // Non-numeric or oversized input becomes 0, which fails the range check below.
            var stepsVal = stepsStr.toIntOrNull() ?: 0
            // Only values from 1 to 20000 are saved. For example, "25000" or "abc" shows the toast
            // and keeps the dialog open.
            if (stepsVal > 0 && stepsVal <= 20000) {
                var dietRecord = DietRecord()
                dietRecord.steps = stepsVal
                dietRecord.date = fragment.getSelectedDate()
                fragment.manualStepsDao!!.insert(dietRecord)
                fragment.fetchFitbitSteps()

                dialog.dismiss()
            } else {
                Toast.makeText(fragment.activity, "Steps must be between 0 to 20000", Toast.LENGTH_LONG).show()
            }
        }
    }
}
