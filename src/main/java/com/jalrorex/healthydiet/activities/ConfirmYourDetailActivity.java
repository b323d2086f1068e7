/*
 * Edits the user's contact details: first and last name, email, phone, preferred language and an
 * optional preferred time slot. onCreate fills the form from the JSON stored in AppPrefs under
 * "user_detail". The language buttons and the spinner listener keep selectedLanguage and
 * selectedTimeSlot current. Submit validates the fields in order, writes a new UserDetail back as
 * JSON under the same key, sets two completion flags and closes the screen. Whatever Submit stores
 * is what the form shows the next time it opens.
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

import app.diet.UserDetail;

import com.google.gson.Gson;
import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.utils.LoadingHelper;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import analytics.AppInitializer;

import javax.inject.Inject;

import prefs.AppPrefs;

public class ConfirmYourDetailActivity extends AppCompatActivity {

    public static boolean isValidEmail(String emailStr) {
        Pattern VALID_EMAIL_ADDRESS_REGEX =
                Pattern.compile("^[a-zA-Z0-9_+&*-]+(?:\\." +
                        "[a-zA-Z0-9_+&*-]+)*@" +
                        "(?:[a-zA-Z0-9-]+\\.)+[a-z" +
                        "A-Z]{2,7}$");

        // A null input returns false before the matcher is reached.
        if (emailStr == null) return false;
        Matcher matcher = VALID_EMAIL_ADDRESS_REGEX.matcher(emailStr);
        return matcher.matches();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }


    private EditText firstNameEditText;

    private EditText lastNameEditText;

    private EditText emailEditText;

    private EditText phoneEditText;

    /**
     * Holds "Hindi", "English" or "Other". It stays null when neither the stored detail nor a
     * button click sets it, and it is saved as is.
     */
    private String selectedLanguage;

    private Button hindiButton;
    private Button englishButton;
    private Button otherButton;

    private Button weekdayButton;
    private Button weekendButton;

    @Inject
    public LoadingHelper loadingHelper;

    /**
     * Index 0 is the "Select" placeholder, so spinner positions map directly onto this list.
     */
    private List<String> timeSlots = new ArrayList<>();

    /**
     * "Select" marks that no slot was chosen; while it holds this value, Submit leaves the time
     * slot unset.
     */
    private String selectedTimeSlot = "Select";

    private String type;

    /**
     * Set from the "is_setup" extra in onCreate, and false when the extra is missing.
     */
    private boolean isSetup = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.confirm_your_detail_activity);
        AppInitializer.init(this);

        firstNameEditText = findViewById(R.id.first_name);

        lastNameEditText = findViewById(R.id.last_name);

        emailEditText = findViewById(R.id.email);

        phoneEditText = findViewById(R.id.phone);

        hindiButton = findViewById(R.id.hindi);

        englishButton = findViewById(R.id.english);

        weekdayButton = findViewById(R.id.weekday_btn);

        weekendButton = findViewById(R.id.weekend_btn);

        otherButton = findViewById(R.id.other);

        TextView preferredTimeSlot = findViewById(R.id.preferred_time_slot);


        String rawUserDetail = AppPrefs.getString("user_detail", "");

        // An empty string means nothing was saved, so the form starts blank. Otherwise the stored
        // name, email, phone and language are copied into the views.
        if(rawUserDetail.equals("") == false){
            Gson gson = new Gson();
            UserDetail userDetail = gson.fromJson(rawUserDetail, UserDetail.class);

            firstNameEditText.setText(userDetail.getFirstName());
            lastNameEditText.setText(userDetail.getLastName());
            emailEditText.setText(userDetail.getEmail());
            phoneEditText.setText(userDetail.getPhoneNumber());
            String lang = userDetail.getLanguage();
            // Only the three known values highlight a button. A null or any other language leaves
            // the buttons as the layout draws them and leaves selectedLanguage null.
            if(lang != null){
                if(lang.equals("Hindi")){
                    selectedLanguage = "Hindi";
                    // The chosen button gets the filled background with white text, and the other
                    // two get the hollow background with black text. The click listeners below
                    // repeat this exact styling.
                    hindiButton.setBackgroundResource(R.drawable.item_label_bg);
                    hindiButton.setTextColor(Color.WHITE);
                    englishButton.setTextColor(Color.BLACK);
                    englishButton.setBackgroundResource(R.drawable.hollow_bg);
                    otherButton.setTextColor(Color.BLACK);
                    otherButton.setBackgroundResource(R.drawable.hollow_bg);

                }else if(lang.equals("English")){
                    selectedLanguage = "English";
                    englishButton.setBackgroundResource(R.drawable.item_label_bg);
                    englishButton.setTextColor(Color.WHITE);
                    hindiButton.setTextColor(Color.BLACK);
                    hindiButton.setBackgroundResource(R.drawable.hollow_bg);
                    otherButton.setTextColor(Color.BLACK);
                    otherButton.setBackgroundResource(R.drawable.hollow_bg);

                }else if(lang.equals("Other")){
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

        // type falls back to "expert" both when the extra is absent and when there is no intent at
        // all.
        if(getIntent() != null){
            isSetup = getIntent().getBooleanExtra("is_setup", false);
            type = getIntent().getStringExtra("type");
            if(type == null){
                type = "expert";
            }


        }else{
            type = "expert";
        }

        // Nine entries, with the placeholder first, so positions 1 to 8 are real hourly slots from
        // 10:00 AM to 06:00 PM.
        timeSlots.add("Select");
        timeSlots.add("10:00 - 11:00 AM");
        timeSlots.add("11:00 - 12:00 PM");
        timeSlots.add("12:00 - 01:00 PM");
        timeSlots.add("01:00 - 02:00 PM");
        timeSlots.add("02:00 - 03:00 PM");
        timeSlots.add("03:00 - 04:00 PM");
        timeSlots.add("04:00 - 05:00 PM");
        timeSlots.add("05:00 - 06:00 PM");

        Spinner timeSelectionSpinner = findViewById(R.id.time_spinner);
        ArrayAdapter<String> timeSlotAdapter = new ArrayAdapter<String>(this, R.layout.dropdown_item_time, timeSlots);
        timeSelectionSpinner.setAdapter(timeSlotAdapter);

        timeSelectionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is skipped, so picking the placeholder after a real slot keeps the
                // earlier slot. The spinner's initial selection of position 0 also changes
                // nothing.
                if(position != 0){
                    selectedTimeSlot = timeSlots.get(position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        hindiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
            public void onClick(View v) {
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
            public void onClick(View v) {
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
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.sumbit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String firstName = firstNameEditText.getText().toString();
                String lastName = lastNameEditText.getText().toString();
                String email = emailEditText.getText().toString();
                String phone = phoneEditText.getText().toString();

                // The checks run in order and stop at the first failure: any empty field, then the
                // email pattern, then the phone length. Each failure shows its own toast and saves
                // nothing.
                if(firstName.isEmpty() || lastName.isEmpty() || email.isEmpty() || phone.isEmpty()){
                    Toast.makeText(getApplicationContext(), "Please fill details", Toast.LENGTH_LONG).show();
                }else if(isValidEmail(email) == false){
                    Toast.makeText(getApplicationContext(), "Please provide valid email", Toast.LENGTH_LONG).show();
                }else if(phone.length() != 10){
                    Toast.makeText(getApplicationContext(), "Please provide valid phone number", Toast.LENGTH_LONG).show();
                }else{
                    // A new UserDetail is built rather than the stored one updated. Anything not
                    // set here, such as a time slot when the spinner shows Select, is not carried
                    // over from the earlier save.
                    UserDetail userDetail = new UserDetail();
                    userDetail.setFirstName(firstName);
                    userDetail.setLastName(lastName);
                    userDetail.setEmail(email);
                    userDetail.setPhoneNumber(phone);
                    userDetail.setLanguage(selectedLanguage);
                    if (!selectedTimeSlot.equals("Select")) userDetail.setTimeSlot(selectedTimeSlot);

                    Gson gson = new Gson();
                    String rawJson = gson.toJson(userDetail);

                    // Overwrites the JSON that onCreate read. Both flags are set true only on this
                    // successful path.
                    AppPrefs.putString("user_detail", rawJson);
                    AppPrefs.putBoolean("is_contact_info_filled", true);
                    AppPrefs.putBoolean("info_confirmed", true);
                    // The close button also finishes this screen, but only Submit writes anything
                    // to AppPrefs before closing.
                    finish();

                }

            }
        });
    }
}
