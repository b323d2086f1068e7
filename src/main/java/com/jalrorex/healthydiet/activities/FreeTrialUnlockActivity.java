/*
 * Collects contact details, a preferred language and a time slot, then saves them as JSON in
 * AppPrefs. onCreate first refills the four fields and the language highlight from any JSON stored
 * under "user_detail", reads the intent extras, and then wires the spinner and button listeners.
 * The three language handlers and the prefill share selectedLanguage and style the buttons alike,
 * so exactly one looks selected. Submit checks, in order, that no field is empty, the email
 * pattern, a phone length of 10 and a chosen language. Only when all pass does it replace
 * "user_detail" and set "is_contact_info_filled".
 */
package com.jalrorex.healthydiet.activities;

import android.content.Context;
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

import analytics.AppInitializer;
import app.diet.UserDetail;
import prefs.AppPrefs;

public class FreeTrialUnlockActivity extends AppCompatActivity {

    /**
     * Holds "Hindi", "English" or "Other". It stays null until the prefill recognises a saved
     * value or a language button is clicked, and submit refuses to save while it is null.
     */
    private String selectedLanguage;
    @Inject
    public LoadingHelper appUtils;
    private EditText firstNameInput;
    private EditText lastNameInput;
    private EditText emailInput;
    private EditText phoneInput;
    private Button hindiButton;
    private Button englishButton;
    private Button otherButton;
    private String userType;

    private Button weekdayButton;

    public static boolean isValidEmail(String email) {
        String regex = "^[a-zA-Z0-9_+&*-]+(?:\\."
                + "[a-zA-Z0-9_+&*-]+)*@"
                + "(?:[a-zA-Z0-9-]+\\.)+[a-z"
                + "A-Z]{2,7}$";
        Pattern pat = Pattern.compile(regex);
        // A null address is rejected here, because passing null to the matcher would throw.
        if (email == null) {
            return false;
        }
        return pat.matcher(email).matches();
    }

    private Button weekendButton;
    /**
     * Index 0 is the "Select" placeholder, and the real slots follow it in display order.
     */
    private List<String> timeSlots = new ArrayList<>();
    /**
     * Keeps "Select" until the spinner reports a position other than 0.
     */
    private String selectedTimeSlot = "Select";
    private boolean isSetup = false;
    /**
     * Stays "Default" unless the intent supplies a non-null "screen" extra.
     */
    private String screen = "Default";

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping happens here, before setContentView inflates the layout, so ViewPump's wrapper
        // is in place for every view this screen inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppInitializer.init(this);
        setContentView(R.layout.free_trial_unlocked);

        firstNameInput = findViewById(R.id.first_name);
        lastNameInput = findViewById(R.id.last_name);
        emailInput = findViewById(R.id.email);
        phoneInput = findViewById(R.id.phone);
        hindiButton = findViewById(R.id.hindi);
        englishButton = findViewById(R.id.english);
        weekdayButton = findViewById(R.id.weekday_btn);
        weekendButton = findViewById(R.id.weekend_btn);
        otherButton = findViewById(R.id.other);
        TextView preferredTimeSlot = findViewById(R.id.preferred_time_slot);


        // An empty string means nothing has been saved yet, so the fields stay blank and no
        // language is highlighted.
        String userDetailStr = AppPrefs.getString("user_detail", "");
        if (!userDetailStr.equals("")) {
            Gson gson = new Gson();
            UserDetail userDetail = gson.fromJson(userDetailStr, UserDetail.class);
            firstNameInput.setText(userDetail.getFirstName());
            lastNameInput.setText(userDetail.getLastName());
            emailInput.setText(userDetail.getEmail());
            phoneInput.setText(userDetail.getPhoneNumber());
            String lang = userDetail.getLanguage();
            // A saved language other than the three known values leaves selectedLanguage null and
            // all buttons unstyled, so the user must pick one again.
            if (lang != null) {
                if (lang.equals("Hindi")) {
                    selectedLanguage = "Hindi";
                    // item_label_bg with white text marks the chosen button, and hollow_bg with
                    // black text marks the other two. The click handlers below repeat this
                    // pattern.
                    hindiButton.setBackgroundResource(R.drawable.item_label_bg);
                    hindiButton.setTextColor(Color.WHITE);
                    englishButton.setTextColor(Color.BLACK);
                    englishButton.setBackgroundResource(R.drawable.hollow_bg);
                    otherButton.setTextColor(Color.BLACK);
                    otherButton.setBackgroundResource(R.drawable.hollow_bg);
                } else if (lang.equals("English")) {
                    selectedLanguage = "English";
                    englishButton.setBackgroundResource(R.drawable.item_label_bg);
                    englishButton.setTextColor(Color.WHITE);
                    hindiButton.setTextColor(Color.BLACK);
                    hindiButton.setBackgroundResource(R.drawable.hollow_bg);
                    otherButton.setTextColor(Color.BLACK);
                    otherButton.setBackgroundResource(R.drawable.hollow_bg);
                } else if (lang.equals("Other")) {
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

        // Without an intent, or without the extras, the defaults stay in place: isSetup false,
        // screen "Default" and userType "expert".
        if (getIntent() != null) {
            isSetup = getIntent().getBooleanExtra("is_setup", false);
            String screen1 = getIntent().getStringExtra("screen");
            if (screen1 != null) screen = screen1;
            userType = getIntent().getStringExtra("type");
            if (userType == null) userType = "expert";
        } else userType = "expert";


        timeSlots.add(("Select"));
        timeSlots.add(("10:00 - 11:00 AM"));
        timeSlots.add(("11:00 - 12:00 PM"));
        timeSlots.add(("12:00 - 01:00 PM"));
        timeSlots.add(("01:00 - 02:00 PM"));
        timeSlots.add(("02:00 - 03:00 PM"));
        timeSlots.add(("03:00 - 04:00 PM"));
        timeSlots.add(("04:00 - 05:00 PM"));
        timeSlots.add(("05:00 - 06:00 PM"));

        Spinner spinner = findViewById(R.id.time_spinner);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.dropdown_item_time, timeSlots);
        spinner.setAdapter(adapter);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Position 0 is ignored, so going back to "Select" keeps the earlier choice. For
                // example, picking "11:00 - 12:00 PM" (position 2) and then position 0 leaves
                // selectedTimeSlot at "11:00 - 12:00 PM".
                if (position != 0) selectedTimeSlot = timeSlots.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Each language handler sets selectedLanguage and restyles all three buttons, so the
        // highlight always matches the stored choice.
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
                // Closing does not save anything; only a successful submit writes to AppPrefs.
                finish();
            }
        });

        findViewById(R.id.sumbit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is not trimmed, so a field holding only spaces counts as filled.
                String firstName = firstNameInput.getText().toString();
                String lastName = lastNameInput.getText().toString();
                String email = emailInput.getText().toString();
                String phone = phoneInput.getText().toString();

                // Each check shows a toast and returns at the first failure, so nothing is written
                // until every check passes.
                if (firstName.isEmpty() || lastName.isEmpty() || email.isEmpty() || phone.isEmpty()) {
                    Toast.makeText(getApplicationContext(), "Please fill details", Toast.LENGTH_LONG).show();
                    return;
                }

                if (!isValidEmail(email)) {
                    Toast.makeText(getApplicationContext(), "Please provide valid email", Toast.LENGTH_LONG).show();
                    return;
                }

                // Only the length is checked. For example, "12345abcde" passes with ten
                // characters, while "+911234567890" fails with thirteen.
                if (phone.length() != 10) {
                    Toast.makeText(getApplicationContext(), "Please provide valid phone number", Toast.LENGTH_LONG).show();
                    return;
                }


                // A new object is built rather than the loaded one, so the stored JSON is replaced
                // as a whole by what is set here.
                UserDetail userDetail = new UserDetail();
                userDetail.setFirstName(firstName);
                userDetail.setLastName(lastName);
                userDetail.setEmail(email);
                userDetail.setPhoneNumber(phone);



                // The language is checked after the object is built, but this still returns before
                // anything is written, so a partial record is never saved.
                if (selectedLanguage == null) {
                    Toast.makeText(getApplicationContext(), "Please select preferred language", Toast.LENGTH_LONG).show();
                    return;
                } else userDetail.setLanguage(selectedLanguage);


                // onCreate reads this same key on the next launch to refill the form.
                AppPrefs.putString("user_detail", new Gson().toJson(userDetail));
                AppPrefs.putBoolean("is_contact_info_filled", true);

                userType.equals("none");
            }
        });
    }
}
