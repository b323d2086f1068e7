/*
 * Dismisses the wrapped AlertDialog whenever the view it listens to is clicked.
 */
package com.jalrorex.healthydiet.fragments

import android.app.AlertDialog
import android.view.View

class DismissDialogClickListener(private val dialog: AlertDialog) :
    View.OnClickListener {
    override
    fun onClick(v: View) {
        dialog.dismiss()
    }
}
