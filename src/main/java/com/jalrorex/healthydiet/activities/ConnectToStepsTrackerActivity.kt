/*
 * Lets the user pick one source of step data: Google Fit, Fitbit or Health Connect. The
 * "health_connected" flag in AppPrefs gates the other two sources. While it is set, the Fitbit and
 * Google Fit buttons only show a toast, and onResume clears both of their stored flags. Connecting
 * Google Fit goes through a network check, then the ACTIVITY_RECOGNITION permission on Android Q
 * and later (asked through Dexter), then an explanation dialog, then the Google consent screen.
 * The consent result arrives in onActivityResult, which stores the new state. Button labels are
 * rebuilt from the stored flags in each onResume, so they refresh whenever the user returns to
 * this screen.
 */
package com.jalrorex.healthydiet.activities

import android.Manifest
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.health.connect.client.records.StepsRecord
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.fitness.Fitness
import com.google.android.gms.fitness.FitnessOptions
import com.google.android.gms.fitness.data.DataType
import com.jalrorex.diety.R
import com.jalrorex.healthydiet.prefs.Prefs
import com.karumi.dexter.Dexter
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import prefs.AppPrefs
import analytics.AnalyticsLogger
import analytics.AppInitializer
import network.NetworkUtils

/**
 * Implements CoroutineScope on the main dispatcher, so coroutines launched from this activity are
 * children of job.
 */
class ConnectToStepsTrackerActivity : AppCompatActivity(), CoroutineScope {
    /**
     * Parent of every coroutine started through this scope; it is cancelled in onDestroy so that
     * work ends with the activity.
     */
    private val job: Job = Job()

    /**
     * These buttons are assigned in onCreate, and the later `!!` accesses rely on onCreate having
     * run first.
     */
    private var googleFitButton: Button? = null
    private var fitbitButton: Button? = null
    private var healthConnectButton: Button? = null

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    /* ===================== PERMISSIONS ===================== */

    private val healthConnectPermissions = setOf(
        androidx.health.connect.client.permission.HealthPermission.getReadPermission(StepsRecord::class)
    )

    companion object {
        // The same code is passed to GoogleSignIn.requestPermissions and matched in
        // onActivityResult, so the two uses must stay equal.
        private val GOOGLE_FIT_REQUEST_CODE = 4097
    }

    /**
     * Read access to step-count deltas, used to look up the account in getGoogleAccount.
     * requestGoogleFitPermissions builds an identical set locally, so any change here should be
     * made there as well.
     */
    private val fitnessOptions = FitnessOptions.builder()
        .addDataType(DataType.TYPE_STEP_COUNT_DELTA, FitnessOptions.ACCESS_READ)
        .build()

    /**
     * ACTIVITY_RECOGNITION became a runtime permission in API 29 (Q). On older versions no request
     * is made.
     */
    private val requiresActivityRecognition =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

    /* ===================== LIFECYCLE ===================== */

    override fun attachBaseContext(newBase: Context) {
        // Wraps the base context with ViewPump so that views inflated by this activity pass
        // through its interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.connect_to_trackers)

        AppInitializer.initialize(this)
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)

        googleFitButton = findViewById(R.id.connect_to_google_fit)
        fitbitButton = findViewById(R.id.connect_to_fitbit)
        healthConnectButton = findViewById(R.id.connect_to_health_connect)

        /* -------- FITBIT -------- */
        findViewById<View>(R.id.connect_to_fitbit).setOnClickListener {

            // Health Connect and Fitbit are exclusive here: the user must turn Health Connect off
            // before choosing Fitbit.
            if(AppPrefs.getBoolean("health_connected",false)){
                Toast.makeText(this, "Please disconnect Health Connect first", Toast.LENGTH_LONG).show()
                return@setOnClickListener
            }

            AnalyticsLogger.logEvent(
                "tracker_fitbit_clicked",""
            )
            // Users who have purchased the app go to the Fitbit connection screen; all others are
            // sent to the purchase page.
            if (Prefs.getIsAppPurchased(applicationContext)) {
                startActivity(Intent(applicationContext, ConnectToFitBitActivity::class.java))
            } else {
                startActivity(Intent(applicationContext, BuyNowPageNonIndianActivity::class.java))
            }
        }

        /* -------- HEALTH CONNECT -------- */
        findViewById<View>(R.id.connect_to_health_connect).setOnClickListener {

            // Picks a direction from the stored flag. The flag is not written on this path;
            // setHealthConnectConnected only changes labels and starts other screens.
            if (AppPrefs.getBoolean("health_connected", false)) {
                // User wants to disconnect
                setHealthConnectConnected(false)
            } else {
                // User wants to connect
                setHealthConnectConnected(true)
            }
        }

        // The settings icon's visibility is decided once, at creation. onResume does not update
        // it.
        if (AppPrefs.getBoolean("health_connected", false)) {
            findViewById<ImageView>(R.id.health_connect_settings).visibility = View.VISIBLE
        } else {
            findViewById<ImageView>(R.id.health_connect_settings).visibility = View.GONE
        }

        findViewById<ImageView>(R.id.health_connect_settings).setOnClickListener {
            startActivity(Intent(androidx.health.connect.client.HealthConnectClient.ACTION_HEALTH_CONNECT_SETTINGS))
        }

        /* -------- GOOGLE FIT -------- */
        findViewById<View>(R.id.connect_to_google_fit).setOnClickListener {

            if(AppPrefs.getBoolean("health_connected",false)){
                Toast.makeText(this, "Please disconnect Health Connect first", Toast.LENGTH_LONG).show()
                return@setOnClickListener
            }

            AnalyticsLogger.logEvent(
                "tracker_google_fit_clicked",""
            )

            // Already connected, so this click disconnects.
            if (Prefs.getIsGoogleFitConnected(this)) {
                // DISCONNECT
                Fitness.getConfigClient(this, getGoogleAccount()).disableFit()

                // After 5000 ms the stored flag is cleared and the label reverts to CONNECT.
                Handler().postDelayed({
                    Prefs.setIsGoogleFitConnected(this, false)
                    googleFitButton!!.text = "CONNECT"
                }, 5000)

            } else {
                // A network connection is required only on the connect path.
                if (!NetworkUtils.isNetworkAvailable(applicationContext)) {
                    Toast.makeText(this, "Please connect to internet", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }

                // On Q and later, a missing permission is requested through Dexter. A grant leads
                // to the Fit dialog. A denial leads to a popup that points to the app's settings
                // page.
                if (requiresActivityRecognition) {
                    if (ContextCompat.checkSelfPermission(
                            applicationContext,
                            Manifest.permission.ACTIVITY_RECOGNITION
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {

                        Dexter.withContext(applicationContext)
                            .withPermission(Manifest.permission.ACTIVITY_RECOGNITION)
                            .withListener(object : PermissionListener {
                                override fun onPermissionGranted(response: PermissionGrantedResponse) {
                                    showGoogleFitDialog()
                                }

                                override fun onPermissionDenied(response: PermissionDeniedResponse) {
                                    showAllowPhysicalPopup()
                                }

                                override fun onPermissionRationaleShouldBeShown(
                                    permission: PermissionRequest,
                                    token: PermissionToken
                                ) {
                                    // Continues the request without showing a custom rationale, so
                                    // the system permission prompt still appears.
                                    token.continuePermissionRequest()
                                }
                            })
                            .check()

                    } else {
                        showGoogleFitDialog()
                    }
                } else {
                    // Below Q there is no runtime permission to ask for, so the flow goes straight
                    // to the dialog.
                    showGoogleFitDialog()
                }
            }
        }

        setupToolbar()
    }

    override fun onDestroy() {
        super.onDestroy()
        job.cancel()
    }

    override fun onResume() {
        super.onResume()

        // Health Connect takes precedence. Both other sources are labelled CONNECT and their
        // stored flags are cleared, so at most Health Connect stays marked as connected.
        if (AppPrefs.getBoolean("health_connected", false)) {
            // Health Connect active → lock others
            healthConnectButton!!.text = "DISCONNECT"
            googleFitButton!!.text = "CONNECT"
            fitbitButton!!.text = "CONNECT"

            Prefs.setIsFitBitConnect(applicationContext, false)
            Prefs.setIsGoogleFitConnected(applicationContext, false)
        } else {
            // Otherwise each label mirrors its own stored flag. The Fitbit flag is read through
            // getIsFitBITEnabled.
            googleFitButton!!.text =
                if (Prefs.getIsGoogleFitConnected(applicationContext)) "DISCONNECT" else "CONNECT"

            fitbitButton!!.text =
                if (Prefs.getIsFitBITEnabled(applicationContext)) "DISCONNECT" else "CONNECT"
        }
    }

    /* ===================== HEALTH CONNECT ===================== */



    private fun setHealthConnectConnected(connected: Boolean) {

        // The disconnect path relabels the buttons and opens the system Health Connect settings
        // screen. The stored flag is left unchanged.
        if(!connected){

            healthConnectButton!!.text = "DISCONNECT"
            googleFitButton!!.text = "CONNECT"
            fitbitButton!!.text = "CONNECT"
            startActivity(Intent(androidx.health.connect.client.HealthConnectClient.ACTION_HEALTH_CONNECT_SETTINGS))
        }

        // The connect path logs the click and opens HealthConnectActivity with is_permission=true.
        // Both SDK branches start the same intent.
        if(connected){
            AnalyticsLogger.logEvent("health_connect_clicked", "")
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                val intent = Intent(applicationContext, HealthConnectActivity::class.java)
                intent.putExtra("is_permission", true)
                startActivity(intent)
            } else {
                val intent = Intent(applicationContext, HealthConnectActivity::class.java)
                intent.putExtra("is_permission", true)
                startActivity(intent)
            }
        }
    }

    /* ===================== DIALOGS ===================== */

    private fun showAllowPhysicalPopup() {
        // Shown after the permission is denied. Its connect button opens this app's system details
        // page, where the user can grant the permission by hand.
        val builder = AlertDialog.Builder(this)
        val view = LayoutInflater.from(this).inflate(R.layout.allow_phyical_popup, null)
        builder.setView(view)

        val dialog = builder.create()

        view.findViewById<View>(R.id.connect).setOnClickListener {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            // The "package" scheme with this app's package name targets this app's own settings
            // page.
            intent.data = Uri.fromParts("package", packageName, null)
            startActivity(intent)
            dialog.dismiss()
        }

        dialog.show()
    }

    private fun showGoogleFitDialog() {
        val builder = AlertDialog.Builder(this)
        val view = LayoutInflater.from(this).inflate(R.layout.google_fit, null)
        builder.setView(view)

        val dialog = builder.create()

        // The connect button starts the Google consent flow and then closes the explanation
        // dialog.
        view.findViewById<View>(R.id.connect).setOnClickListener {
            requestGoogleFitPermissions()
            dialog.dismiss()
        }

        dialog.show()
    }

    private fun requestGoogleFitPermissions() {
        val fitnessOptions = FitnessOptions.builder()
            .addDataType(DataType.TYPE_STEP_COUNT_DELTA, FitnessOptions.ACCESS_READ)
            .build()

        // Opens the Google consent screen for the step-read scope. The outcome returns to
        // onActivityResult under GOOGLE_FIT_REQUEST_CODE.
        GoogleSignIn.requestPermissions(
            this,
            GOOGLE_FIT_REQUEST_CODE,
            getGoogleAccount(),
            fitnessOptions
        )
    }

    private fun showGoogleFitSuccessDialog() {
        val builder = AlertDialog.Builder(this)
        val view = LayoutInflater.from(this).inflate(R.layout.google_fit_sucess, null)
        builder.setView(view)

        val dialog = builder.create()

        view.findViewById<View>(R.id.connect).setOnClickListener {
            dialog.dismiss()
        }

        dialog.show()
    }

    /* ===================== HELPERS ===================== */

    private fun getGoogleAccount(): GoogleSignInAccount {
        // Returns an account bound to fitnessOptions without requiring a full Google sign-in. It
        // is used both when requesting and when disabling access.
        return GoogleSignIn.getAccountForExtension(this, fitnessOptions)
    }

    private fun setupToolbar() {
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        toolbar.title = "Steps Trackers"
        toolbar.setTitleTextColor(Color.WHITE)
        setSupportActionBar(toolbar)
        // setSupportActionBar has just installed the toolbar, so the action bar is present at this
        // point.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        toolbar.setNavigationOnClickListener { finish() }
    }

    /* ===================== ACTIVITY RESULT ===================== */

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a successful Google Fit consent is handled. A cancellation or any other request
        // code leaves the flags and labels unchanged.
        if (resultCode == RESULT_OK && requestCode == GOOGLE_FIT_REQUEST_CODE) {
            // Google Fit and Fitbit are kept exclusive: connecting Fit clears the Fitbit flag and
            // resets its label.
            Prefs.setIsFitBitConnect(this, false)
            googleFitButton!!.text = "DISCONNECT"

            Prefs.setIsGoogleFitConnected(this, true)
            fitbitButton!!.text = "CONNECT"

            showGoogleFitSuccessDialog()
        }
    }
}
