/*
 * Bottom sheet that asks the user to turn on notifications, and every one of its three controls
 * closes it. One control opens the system notification settings page for the package named in the
 * extra. Another saves the "dont_show_again" flag in AppPrefs, and this sheet never reads that
 * flag itself.
 */
package com.jalrorex.healthydiet.fragments

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import analytics.AppInitializer
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.jalrorex.diety.R
import prefs.AppPrefs

class NotificationBottomSheet : BottomSheetDialogFragment(){

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppInitializer.initialize(activity)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.notification_bottom_sheet, container, false)

        val closeBtn = view.findViewById<ImageView>(R.id.close_notification_dialog)
        closeBtn.setOnClickListener {
            dismiss()
        }

        val allowNotificationBtn = view.findViewById<TextView>(R.id.got_it)
        allowNotificationBtn.setOnClickListener {

            // The intent needs API 26 or higher. The package extra picks which app's settings page
            // opens.
            val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra(Settings.EXTRA_APP_PACKAGE,"com.jalrorex.healthydiet")

             startActivity(intent)
            // The sheet is dismissed right after the settings screen is started.
            dismiss()

        }

        val dontShowAgain = view.findViewById<TextView>(R.id.dont_show_again)
        dontShowAgain.setOnClickListener {
            AppPrefs.putBoolean("dont_show_again", true)
            dismiss()
        }

        return view
    }
}
