/*
 * Shows the privacy policy page in a Custom Tab with a greenA700 toolbar, then finishes at once so
 * only the tab remains on screen. The companion helper pins the launch to the com.android.chrome
 * package and requires a non-null uri.
 */
package com.jalrorex.healthydiet.activities

import android.app.Activity
import android.net.Uri
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.jalrorex.diety.R

import androidx.browser.customtabs.CustomTabsIntent

class PrivacyPolicyActivity : AppCompatActivity() {

    companion object {
        fun launchCustomTab(activity: Activity, customTabsIntent: CustomTabsIntent, uri: Uri?) {
            customTabsIntent.intent.setPackage("com.android.chrome")
            customTabsIntent.launchUrl(activity, uri!!)
        }
    }
    // URLs for the custom Chrome Tabs
    private var privacyPolicyUrl = "https://nutrition-app.example/privacy-policy-2/"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Initialize and launch the custom Chrome Tab
        val builder = CustomTabsIntent.Builder()
        val greenA700Color = ContextCompat.getColor(this, R.color.greenA700)
        builder.setToolbarColor(greenA700Color)

        val customTabsIntent = builder.build()
        launchCustomTab(this, customTabsIntent, Uri.parse(privacyPolicyUrl))
        // Because this activity is already finished, leaving the tab returns to the screen that
        // opened it.
        finish() // finish the current activity
    }


}
