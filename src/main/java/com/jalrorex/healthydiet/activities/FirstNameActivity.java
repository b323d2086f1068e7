/*
 * Collects the user's first and last name during sign-up, stores them as a JSON user detail in app
 * preferences and moves on to the phone number screen. The back and previous buttons both just
 * close the screen.
 */
package com.jalrorex.healthydiet.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.jalrorex.diety.R;
import analytics.AppInitializer;
import app.diet.UserDetail;
import prefs.AppPrefs;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class FirstNameActivity extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.first_name_activity);

        AppInitializer.initialize(this);

        getWindow().setStatusBarColor(getResources().getColor(R.color.bg_gray_new));

        EditText firstNameEditText = findViewById(R.id.first_name_edittext);
        EditText lastNameEditText = findViewById(R.id.last_name_edittext);

        findViewById(R.id.proceed).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String firstName = firstNameEditText.getText().toString();
                String lastName = lastNameEditText.getText().toString();

                // Both fields must be non-empty; the text is not trimmed, so a name made only of
                // spaces passes.
                if (!firstName.isEmpty() && !lastName.isEmpty()) {
                    // Marks the user eligible, then saves the names serialized with Gson under the
                    // user_detail key, replacing any earlier value.
                    AppPrefs.putBoolean("is_eligible_for_request",true);
                    UserDetail userDetail = new UserDetail();
                    userDetail.setFirstName(firstName);
                    userDetail.setLastName(lastName);
                    AppPrefs.putString("user_detail",new Gson().toJson(userDetail));
                    // Reuses the launching intent so its extras carry on to PhoneNumberActivity.
                    // This screen is not finished, so going back returns here.
                    Intent intent = getIntent();
                    intent.setClass(getApplicationContext(),PhoneNumberActivity.class);
                    startActivity(intent);
                }else{
                    Toast.makeText(getApplicationContext(),"Please Provide Your Name",Toast.LENGTH_LONG).show();
                }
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
