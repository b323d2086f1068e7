/*
 * Runs the Health Connect permission flow for reading step records when the activity is started
 * with a true "is_permission" extra. Otherwise it opens PrivacyPolicyActivity and closes. Below
 * Android 14 it first checks that the Health Connect provider is available and sends the user to
 * the Play Store if it is not. When the provider is available, onCreate registers a permission
 * result launcher and starts a main-thread coroutine that runs checkPermissionsAndRun. That method
 * either records "health_connected" as true and finishes, or asks for the permission, and the
 * launcher's callback then repeats the same containsAll check.
 */
package com.jalrorex.healthydiet.activities

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.health.connect.client.permission.HealthPermission
import androidx.health.connect.client.records.StepsRecord
import com.jalrorex.diety.R
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import analytics.AppInitializer
import prefs.AppPrefs
import androidx.health.connect.client.HealthConnectClient
import androidx.health.connect.client.PermissionController

class HealthConnectActivity : ComponentActivity() ,CoroutineScope{
    /**
     * A SupervisorJob lets one launched coroutine fail without cancelling the scope or its other
     * children.
     */
    private val job = SupervisorJob()
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    /**
     * This is the only permission requested. Every grant check uses containsAll on this set, so
     * any entry added here must also be granted before the flag is stored.
     */
    private val requiredPermissions = setOf(
        HealthPermission.getReadPermission(StepsRecord::class)
    )

    private var privacyPolicyUrl = "https://www.site.example/privacy-policy-2/"

    companion object {
    }

    /**
     * Callback for the launcher on the pre-Android-14 path. If the user denies, the activity stays
     * open and "health_connected" is not written.
     */
    private fun handlePermissionResult(granted: Set<String>) {
        if (granted.containsAll(requiredPermissions)) {
            AppPrefs.putBoolean("health_connected",true)

            finish()
        } else {
            println()
        }
    }

    /**
     * Same outcome as handlePermissionResult, wired to the launcher on the Android 14+ path.
     */
    private fun handlePermissionResultApi34(granted: Set<String>) {
        if (granted.containsAll(requiredPermissions)) {
            AppPrefs.putBoolean("health_connected",true)

            finish()
        } else {
            println()
        }
    }



    // ---------- permission flow ----------
    suspend fun checkPermissionsAndRun(
        healthConnectClient: HealthConnectClient,
        requestPermissions: ActivityResultLauncher<Set<String>>
    ) {

        val controller = healthConnectClient.permissionController

        // getGrantedPermissions suspends, so this method must run inside a coroutine; onCreate
        // starts it with launch.
        val granted = controller.getGrantedPermissions()

        val hasAll = granted.containsAll(requiredPermissions)

        if (hasAll) {

            AppPrefs.putBoolean("health_connected",true)

            finish()

        } else {

            // The result does not come back here. It arrives in the callback passed to
            // registerForActivityResult in onCreate.
            requestPermissions.launch(requiredPermissions)

        }
    }

    // ---------- Activity lifecycle ----------
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.connect_to_health_connect)
        AppInitializer.initialize(this)
        // A missing intent is handled like a missing flag: the user goes to the privacy policy
        // screen.
        if(intent!=null){
            if(intent.getBooleanExtra("is_permission",false)){


                // From Android 14 (UPSIDE_DOWN_CAKE) Health Connect is part of the platform, so
                // the availability check and store redirect run only on older releases.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    val providerPackageName = "com.google.android.apps.healthdata"

                    val availability = HealthConnectClient.getSdkStatus(this, providerPackageName)

                    // Any status other than SDK_AVAILABLE, including "provider needs an update",
                    // takes the Play Store route.
                    if (availability != HealthConnectClient.SDK_AVAILABLE) {

                        // Send the user to the store to install or update Health Connect
                        val intent = Intent(Intent.ACTION_VIEW).apply {
                            `package` = "com.android.vending"

                            data =
                                Uri.parse("market://details?id=$providerPackageName&url=healthconnect%3A%2F%2Fonboarding")

                            putExtra("overlay", true)

                            putExtra("callerId", packageName)

                        }

                        startActivity(intent)

                        finish()
                    } else {
                        val healthConnectClient =
                            HealthConnectClient.getOrCreate(applicationContext)

                        // registerForActivityResult must be called before the activity reaches
                        // STARTED, which is why it happens inside onCreate rather than later.
                        val requestPermissions =
                            registerForActivityResult(PermissionController.createRequestPermissionResultContract()) { granted ->
                                handlePermissionResult(granted)
                            }
                        // Runs on Dispatchers.Main because coroutineContext combines Main with the
                        // job.
                        launch {
                            checkPermissionsAndRun(healthConnectClient, requestPermissions)
                        }
                    }

                } else {

                    val healthConnectClient = HealthConnectClient.getOrCreate(applicationContext)
                    val requestPermissions =
                        registerForActivityResult(PermissionController.createRequestPermissionResultContract()) { granted ->
                            handlePermissionResultApi34(granted)
                        }
                    launch {
                        checkPermissionsAndRun(healthConnectClient, requestPermissions)
                    }
                }
            }
            else{
                // finish() keeps this activity out of the back stack behind the privacy policy
                // screen.
                val intent= Intent(applicationContext, PrivacyPolicyActivity::class.java)
                startActivity(intent)
                finish()
            }
        }
        else{
            val intent= Intent(applicationContext, PrivacyPolicyActivity::class.java)
            startActivity(intent)
            finish()
        }

    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
