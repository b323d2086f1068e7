/*
 * Collects a phone number: on proceed it checks the length, writes the number into the UserDetail
 * JSON stored in AppPrefs, then forwards the incoming intent to MaleFemaleActivity. The back and
 * previous controls both just finish the screen.
 */
package com.jalrorex.healthydiet.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import analytics.AppInitializer;

import app.diet.UserDetail;

import com.google.gson.Gson;
import com.jalrorex.diety.R;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import prefs.AppPrefs;

public class PhoneNumberActivity extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.phone_activity);
        getWindow().setStatusBarColor(getResources().getColor(R.color.bg_gray_new));
        AppInitializer.initialize(this);
        EditText phoneEditText = findViewById(R.id.phone);
        findViewById(R.id.proceed).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String phone = phoneEditText.getText().toString();
                // Only the character count is tested: "98765" (5 characters) shows the toast and
                // stops here, while any 10-character text goes on.
                if (phone.isEmpty() || phone.length() != 10) {
                    Toast.makeText(getApplicationContext(), "Please Provide Valid Phone Number", Toast.LENGTH_LONG).show();
                    return;
                }

                // A UserDetail must already be stored under user_detail, since the parsed object
                // is used without a null check; the whole object is re-serialized and written back
                // with only the phone changed.
                String userJson = AppPrefs.getString("user_detail", "");
                UserDetail userDetail = new Gson().fromJson(userJson, UserDetail.class);
                userDetail.setPhoneNumber(phone);
                AppPrefs.putString("user_detail", new Gson().toJson(userDetail));
                // Reusing the incoming intent and changing only its target class carries every
                // extra received here on to MaleFemaleActivity.
                Intent intent = getIntent();
                intent.setClass(getApplicationContext(), MaleFemaleActivity.class);
                startActivity(intent);
            }
        });

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        findViewById(R.id.previous).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }
}
