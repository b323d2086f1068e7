/*
 * Closes the given AlertDialog when the view it is attached to is clicked.
 */
package com.jalrorex.healthydiet.fragments

import android.app.AlertDialog
import android.view.View

class CancelDialogClickListener(private val dialog: AlertDialog) :
    View.OnClickListener {
    override
    fun onClick(v: View) {
        dialog.dismiss()
    }
}
