/*
 * Shows a live barcode camera preview and hands the first decoded result to
 * BarCodeScanFoodResultActivity as the "upc_code" extra, then closes. onCreate adds a ScannerView
 * to the content frame, asks for the camera permission through checkCameraPermission, and starts
 * the camera. onRequestPermissionsResult answers request code 899: a grant restarts the camera,
 * and a denial swaps the frame for a settings placeholder. The cameraPaused flag links onPause and
 * onResume, so the camera stops when the screen leaves the foreground and starts again only if it
 * had been stopped.
 */
package com.jalrorex.healthydiet.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.zxing.Result;
import com.jalrorex.diety.R;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import analytics.AppInitializer;
import injection.HasFragmentInjector;
import scanner.ScannerView;

public class BarCodeScannerActivity extends AppCompatActivity implements HasFragmentInjector, ScannerView.ResultHandler {

    /**
     * Supplies the injector that fragmentInjector hands to fragments hosted by this activity.
     */
    @Inject
    DispatchingAndroidInjector<Fragment> injector;
    /**
     * Set on the first denial so the placeholder swap runs once; later denials leave the views as
     * they are.
     */
    private boolean permissionDeniedShown = false;
    /**
     * Set by onPause and cleared whenever the camera is restarted, so onResume restarts the camera
     * only after a pause.
     */
    private boolean cameraPaused = false;
    ViewGroup contentFrame;
    private ScannerView scannerView;

    /**
     * Returns true when the camera permission is already held. Otherwise it fires the system
     * request with code 899, which onRequestPermissionsResult matches, and returns false. onCreate
     * ignores the return value and starts the camera either way.
     */
    private boolean checkCameraPermission() {
        int cameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        List permissionsNeeded = new ArrayList<String>();
        int REQUEST_ID_MULTIPLE_PERMISSIONS = 899;
        if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
            permissionsNeeded.add(Manifest.permission.CAMERA);

            if (!permissionsNeeded.isEmpty()) {
                ActivityCompat.requestPermissions(this, (String[]) permissionsNeeded.toArray(new String[permissionsNeeded.size()]),
                        REQUEST_ID_MULTIPLE_PERMISSIONS);
                return false;
            }
        }

        return true;
    }

    @Override
    public AndroidInjector<Fragment> fragmentInjector() {
        return injector;
    }


    private void onNavigateBack(View view) {
        finish();
    }

    @Override
    public void handleResult(Result rawResult) {
        // Reuses the intent that launched this screen, so its existing extras travel on to the
        // result screen along with the scanned code.
        Intent intent = getIntent();
        intent.setClass(BarCodeScannerActivity.this, BarCodeScanFoodResultActivity.class);
        intent.putExtra("upc_code", rawResult.getText());
        startActivity(intent);
        // Finishing removes the scanner from the back stack, so going back from the result screen
        // skips it.
        finish();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(base));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bar_code_scanner);
        AppInitializer.installCrashHandler(this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        Toolbar toolbar = findViewById(R.id.toolbar);

        toolbar.setBackgroundColor(getResources().getColor(R.color.cfast_orange));
        getWindow().setStatusBarColor(getResources().getColor(R.color.cfast_orange));

        toolbar.setTitle(getString(R.string.scan_food_with_bar_code));

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(view -> onNavigateBack(view));

        contentFrame = findViewById(R.id.content_frame);
        scannerView = new ScannerView(this);
        contentFrame.addView(scannerView);

        // Opens the system app-details page for this package, where the user can grant the camera
        // permission after a denial.
        findViewById(R.id.settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
            }
        });

        checkCameraPermission();

        // Registers this activity so that decoded results reach handleResult.
        scannerView.setResultHandler(this);
        scannerView.setAspectTolerance(0.2f);
        scannerView.startCamera();

    }

    @Override
    protected void onPause() {
        super.onPause();
        scannerView.stopCamera();
        cameraPaused = true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 899: {
                // An empty grantResults array, as from a cancelled request, is handled the same as
                // a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    contentFrame.setVisibility(View.VISIBLE);
                    findViewById(R.id.setting_place_holder).setVisibility(View.GONE);
                    scannerView.setResultHandler(this);
                    scannerView.setAspectTolerance(0.2f);
                    scannerView.startCamera();
                    // The permission dialog pauses this screen, which sets cameraPaused. Clearing
                    // it here keeps the following onResume from starting the camera a second time.
                    cameraPaused = false;
                } else {
                    if (!permissionDeniedShown) {
                        permissionDeniedShown = true;
                        contentFrame.setVisibility(View.GONE);
                        findViewById(R.id.setting_place_holder).setVisibility(View.VISIBLE);
                    }
                }

                return;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (cameraPaused) {
            cameraPaused = false;
            scannerView.setResultHandler(this);
            scannerView.startCamera();
        }
    }
}
