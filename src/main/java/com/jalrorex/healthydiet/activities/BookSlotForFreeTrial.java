/*
 * Collects a contact form of first and last name, email, phone, preferred language and a one-hour
 * time slot, prefilled from the JSON stored under "user_detail" in AppPrefs. The three language
 * buttons act as a single-choice group, and the spinner records the chosen slot in
 * selectedTimeSlot. Submit checks the fields in a fixed order and stops at the first failure with
 * a Toast. It then writes the details back as JSON, sets "is_contact_info_filled", and logs an
 * analytics event unless the type is "none". When opened from a notification, back leads to the
 * main screen, and so does close unless the launch came from the target-weight flow.
 */
package com.jalrorex.healthydiet.activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.utils.LoadingHelper;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import javax.inject.Inject;

import analytics.AnalyticsLogger;
import analytics.AppInitializer;
import app.diet.UserDetail;
import prefs.AppPrefs;

public class BookSlotForFreeTrial extends AppCompatActivity {

    private Button hindiButton;
    private Button weekdayButton;
    private Button weekendButton;
    private Button englishButton;
    private Button otherButton;
    /**
     * Null until a language button is clicked or a saved language matches one of the three labels;
     * submit rejects null.
     */
    private String selectedLanguage;
    /**
     * Taken from the "type" extra and defaults to "expert"; submit compares it with "none".
     */
    private String type;

    /**
     * Filled in onCreate with the "Select" placeholder at index 0, followed by eight slot labels.
     */
    private List<String> timeSlots = new ArrayList<>();
    /**
     * Stays "Select" until the user picks a real entry; submit rejects that value.
     */
    private String selectedTimeSlot = "Select";
    private boolean isSetup = false;
    private String screen = "Default";

    @Inject
    public LoadingHelper loadingHelper;

    /**
     * Read from the "is_from_notification" extra; it decides whether leaving opens the main screen
     * or only finishes.
     */
    private boolean isFromNotification = false;

    public static boolean isValidEmail(String email) {
        Pattern pattern = Pattern.compile("^[a-zA-Z0-9_+&*-]+(?:\\." +
                "[a-zA-Z0-9_+&*-]+)*@" +
                "(?:[a-zA-Z0-9-]+\\.)+[a-z" +
                "A-Z]{2,7}$");
        if (email == null)
            return false;
        return pattern.matcher(email).matches();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(base));
    }

    @Override
    public void onBackPressed() {
        // Default back handling runs first. When the screen was launched from a notification, the
        // main screen is then started, so leaving lands there.
        super.onBackPressed();

        if (isFromNotification) {
            Intent intent;
            if (!AppPrefs.getBoolean("is_fresh_user", false)) {
                intent = new Intent(getApplicationContext(), NewMainActivity.class);
            } else {
                intent = new Intent(getApplicationContext(), com.jalrorex.healthydiet.activities.NewMainActivity.class);
            }
            startActivity(intent);
            finish();
        } else finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.book_slot_for_free_trial);
        AppInitializer.installCrashHandler(this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        AnalyticsLogger.logEvent("request_form_screen", "");

        final EditText firstName = findViewById(R.id.first_name);
        final EditText lastName = findViewById(R.id.last_name);
        final EditText email = findViewById(R.id.email);
        final EditText phone = findViewById(R.id.phone);
        hindiButton = findViewById(R.id.hindi);
        englishButton = findViewById(R.id.english);
        weekdayButton = findViewById(R.id.weekday_btn);
        weekendButton = findViewById(R.id.weekend_btn);
        otherButton = findViewById(R.id.other);

        TextView header = findViewById(R.id.preferred_time_slot);

        // An empty string means no details were saved yet, and the form stays blank.
        String userDetail = AppPrefs.getString("user_detail", "");
        if (!userDetail.equals("")) {
            UserDetail userDetailObj = new Gson().fromJson(userDetail, UserDetail.class);
            firstName.setText(userDetailObj.getFirstName());
            lastName.setText(userDetailObj.getLastName());
            email.setText(userDetailObj.getEmail());
            phone.setText(userDetailObj.getPhoneNumber());

            String language = userDetailObj.getLanguage();
            // Any value other than the three labels leaves selectedLanguage null and the buttons
            // in their layout styles.
            if (language != null) {
                if (language.equals("Hindi")) {
                    selectedLanguage = "Hindi";
                    hindiButton.setBackgroundResource(R.drawable.item_label_bg);
                    hindiButton.setTextColor(Color.WHITE);
                    englishButton.setTextColor(Color.BLACK);
                    englishButton.setBackgroundResource(R.drawable.hollow_bg);
                    otherButton.setTextColor(Color.BLACK);
                    otherButton.setBackgroundResource(R.drawable.hollow_bg);
                } else if (language.equals("English")) {
                    selectedLanguage = "English";
                    englishButton.setBackgroundResource(R.drawable.item_label_bg);
                    englishButton.setTextColor(Color.WHITE);
                    hindiButton.setTextColor(Color.BLACK);
                    hindiButton.setBackgroundResource(R.drawable.hollow_bg);
                    otherButton.setTextColor(Color.BLACK);
                    otherButton.setBackgroundResource(R.drawable.hollow_bg);
                } else if (language.equals("Other")) {
                    selectedLanguage = "Other";
                    otherButton.setBackgroundResource(R.drawable.item_label_bg);
                    otherButton.setTextColor(Color.WHITE);
                    englishButton.setTextColor(Color.BLACK);
                    englishButton.setBackgroundResource(R.drawable.hollow_bg);
                    hindiButton.setTextColor(Color.BLACK);
                    hindiButton.setBackgroundResource(R.drawable.hollow_bg);
                }
            }
        }

        // Missing extras fall back to false for the flags, "Default" for the screen and "expert"
        // for the type.
        if (getIntent() != null) {
            isFromNotification = getIntent().getBooleanExtra("is_from_notification", false);
            isSetup = getIntent().getBooleanExtra("is_setup", false);
            String screenExtra = getIntent().getStringExtra("screen");
            if(screenExtra != null) {
                screen = screenExtra;
            }
            type = getIntent().getStringExtra("type");
            if (type == null) {
                type = "expert";
            }
        } else {
            type = "expert";
        }

        timeSlots.add("Select");
        timeSlots.add("10:00 - 11:00 AM");
        timeSlots.add("11:00 - 12:00 PM");
        timeSlots.add("12:00 - 01:00 PM");
        timeSlots.add("01:00 - 02:00 PM");
        timeSlots.add("02:00 - 03:00 PM");
        timeSlots.add("03:00 - 04:00 PM");
        timeSlots.add("04:00 - 05:00 PM");
        timeSlots.add("05:00 - 06:00 PM");

        Spinner timeSlotSpinner = findViewById(R.id.time_spinner);

        ArrayAdapter arrayAdapter = new ArrayAdapter(this, R.layout.dropdown_item_time, timeSlots);
        timeSlotSpinner.setAdapter(arrayAdapter);

        timeSlotSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

                // Position 0 is the placeholder. Choosing it after a real slot keeps the earlier
                // slot, so selectedTimeSlot never goes back to "Select".
                if (position != 0) {
                    selectedTimeSlot = timeSlots.get(position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Each language button sets selectedLanguage and gives itself the filled item_label_bg
        // with white text, while the other two get hollow_bg with black text.
        hindiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedLanguage = "Hindi";
                hindiButton.setBackgroundResource(R.drawable.item_label_bg);
                hindiButton.setTextColor(Color.WHITE);
                englishButton.setTextColor(Color.BLACK);
                englishButton.setBackgroundResource(R.drawable.hollow_bg);
                otherButton.setTextColor(Color.BLACK);
                otherButton.setBackgroundResource(R.drawable.hollow_bg);

            }
        });

        otherButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedLanguage = "Other";
                otherButton.setBackgroundResource(R.drawable.item_label_bg);
                otherButton.setTextColor(Color.WHITE);
                englishButton.setTextColor(Color.BLACK);
                englishButton.setBackgroundResource(R.drawable.hollow_bg);
                hindiButton.setTextColor(Color.BLACK);
                hindiButton.setBackgroundResource(R.drawable.hollow_bg);

            }
        });

        englishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedLanguage = "English";
                englishButton.setBackgroundResource(R.drawable.item_label_bg);
                englishButton.setTextColor(Color.WHITE);
                hindiButton.setTextColor(Color.BLACK);
                hindiButton.setBackgroundResource(R.drawable.hollow_bg);
                otherButton.setTextColor(Color.BLACK);
                otherButton.setBackgroundResource(R.drawable.hollow_bg);
            }
        });



        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The target-weight flow forwards this screen's own intent, extras included, to
                // PhyicalIntesityLevelActivity, and this screen is not finished on that path.
                if(getIntent().getBooleanExtra("is_from_targetweight", false)) {
                    Intent intent = getIntent();
                    intent.setClass(getApplicationContext(), PhyicalIntesityLevelActivity.class);
                    startActivity(intent);
                } else if (isFromNotification) {
                    Intent intent;
                    if (!AppPrefs.getBoolean("is_fresh_user", false)) {
                        intent = new Intent(getApplicationContext(), NewMainActivity.class);
                    } else {
                        intent = new Intent(getApplicationContext(), com.jalrorex.healthydiet.activities.NewMainActivity.class);
                    }
                    startActivity(intent);
                    finish();
                } else {
                    finish();
                }
            }
        });

        findViewById(R.id.sumbit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String firstNameText = firstName.getText().toString();
                String lastNameText = lastName.getText().toString();
                String emailText = email.getText().toString();
                String phoneText = phone.getText().toString();

                // Checks run in order and stop at the first failure: names and phone present,
                // email format if given, phone length, language, then time slot.
                if(firstNameText.isEmpty() || lastNameText.isEmpty() || phoneText.isEmpty()) {
                    Toast.makeText(getApplicationContext(), "Firstname, lastname and phone must not be empty", Toast.LENGTH_LONG).show();
                    return;
                }

                // Email is optional; only a non-empty value is checked against isValidEmail.
                if (!emailText.isEmpty() && !isValidEmail(emailText)) {
                    Toast.makeText(getApplicationContext(), "Please provide valid email", Toast.LENGTH_LONG).show();
                    return;
                }

                // Counts characters, not digits, so any 10-character text passes this check.
                if (phoneText.length() != 10) {
                    Toast.makeText(getApplicationContext(), "Please provide valid phone number", Toast.LENGTH_LONG).show();
                    return;
                }

                // The detail object is built before the language and slot checks; if either fails,
                // it is discarded and nothing is saved.
                UserDetail userDetail = new UserDetail();
                userDetail.setFirstName(firstNameText);
                userDetail.setLastName(lastNameText);
                userDetail.setEmail(emailText);
                userDetail.setPhoneNumber(phoneText);

                if(selectedLanguage == null) {
                    Toast.makeText(getApplicationContext(), "Please select preferred language", Toast.LENGTH_LONG).show();
                    return;
                }

                userDetail.setLanguage(selectedLanguage);
                if(selectedTimeSlot.equals("Select")) {
                    Toast.makeText(getApplicationContext(), "Please select preferred time slot", Toast.LENGTH_LONG).show();
                    return;
                }

                userDetail.setTimeSlot(selectedTimeSlot);

                // Replaces the saved JSON as a whole, so the next prefill in onCreate reads this
                // submission.
                String userDetailStr = new Gson().toJson(userDetail);
                AppPrefs.putString("user_detail", userDetailStr);

                AppPrefs.putBoolean("is_contact_info_filled", true);

                // With type "none" the details are still saved, but request_submitted is not
                // logged.
                if (!type.equals("none")) {
                    AnalyticsLogger.logEvent("request_submitted", "");
                }
            }
        });
    }
}
