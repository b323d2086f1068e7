/*
 * Links or unlinks a Fitbit account through Fitbit's browser sign-in using the token grant.
 * onCreate first stores any token that came back with the redirect, then shows the connection
 * state. The button's action depends on Prefs.getIsFitBITEnabled: true clears the stored token and
 * user id, false opens the sign-in page. A successful sign-in marks Fitbit connected and Google
 * Fit not connected, so the two are not both marked connected.
 */
package com.jalrorex.healthydiet.activities;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.api.ApiConstants;
import com.jalrorex.healthydiet.prefs.Prefs;

import analytics.AppInitializer;

/**
 * Connects the user's Fitbit account for the step counts (its callers open it for purchasers
 * only). "Connect" opens Fitbit's sign-in page, which returns here (diety://fitbit) with the
 * user's token and id; they are kept for the steps reads. "Disconnect" forgets them.
 */
public class ConnectToFitBitActivity extends AppCompatActivity {
    private static final String CLIENT_ID = "YOUR_FITBIT_CLIENT_ID";
    private static final String REDIRECT_URI = "diety://fitbit";
    private Button connectButton;
    private TextView statusView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.connect_to_fitbit_activity);
        AppInitializer.initialize(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Fitbit");
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v -> finish());
        connectButton = findViewById(R.id.connect_fitbit);
        statusView = findViewById(R.id.fitbit_status);
        // storeToken runs before showState so a screen opened by the redirect already shows as
        // connected; a plain launch has no data and stores nothing.
        storeToken(getIntent().getData());
        connectButton.setOnClickListener(v -> {
            if (Prefs.getIsFitBITEnabled(getApplicationContext())) {
                Prefs.setIsFitBitConnect(getApplicationContext(), false);
                Prefs.setFitbitToken(getApplicationContext(), null);
                Prefs.setFitbitUserId(getApplicationContext(), null);
                showState();
            } else {
                // The redirect address is encoded because it is passed as a query value, where its
                // ":" and "/" characters must be escaped.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ApiConstants.BASEURL + "oauth2/authorize?response_type=token&scope=activity"
                        + "&client_id=" + CLIENT_ID + "&redirect_uri=" + Uri.encode(REDIRECT_URI))));
            }
        });
        showState();
    }

    /** The sign-in page's answer: diety://fitbit#access_token=...&user_id=... */
    private void storeToken(Uri answer) {
        if (answer == null || answer.getFragment() == null) return;
        // The fragment is prefixed with "?" so Uri can read its pairs as query parameters:
        // "access_token=abc&user_id=42" gives token "abc" and user id "42".
        Uri fields = Uri.parse("?" + answer.getFragment());
        String token = fields.getQueryParameter("access_token");
        String userId = fields.getQueryParameter("user_id");
        // Nothing is saved unless both values are present, so a partial answer leaves the earlier
        // state untouched.
        if (token != null && userId != null) {
            Prefs.setFitbitToken(getApplicationContext(), token);
            Prefs.setFitbitUserId(getApplicationContext(), userId);
            Prefs.setIsFitBitConnect(getApplicationContext(), true);
            Prefs.setIsGoogleFitConnected(getApplicationContext(), false);
        }
    }

    private void showState() {
        boolean connected = Prefs.getIsFitBITEnabled(getApplicationContext());
        statusView.setText(connected ? "Your Fitbit steps are counted in your diary" : "Fitbit is not connected");
        connectButton.setText(connected ? "DISCONNECT" : "CONNECT");
    }
}
