/*
 * Collects a user's name, email, phone, preferred language and optional call time slot, and saves
 * them as one Gson-serialized UserDetail JSON string under the "user_detail" preference. On
 * creation it refills the fields and the language highlight from that same stored JSON, so a later
 * visit shows the last submitted values. The three language buttons act as a single-choice group
 * through the shared selectedLanguage field, and the spinner feeds selectedTimeSlot. Submitting
 * validates the input, writes the preferences, then forwards the incoming intent, extras included,
 * to WeightGoalActivity and finishes.
 */
package com.jalrorex.healthydiet.activities;

import android.content.Context;
import android.content.Intent;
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
import analytics.AppInitializer;
import app.diet.UserDetail;
import prefs.AppPrefs;
import com.jalrorex.healthydiet.utils.LoadingHelper;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import javax.inject.Inject;

public class SignUpActivity extends AppCompatActivity {
    private EditText firstNameField;
    private EditText lastNameField;
    private EditText emailField;
    private EditText phoneField;
    private Button hindiButton;
    private Button englishButton;
    private Button otherButton;
    private Button weekdayButton;
    private Button weekendButton;
    /**
     * Options for the time slot spinner, filled in onCreate; index 0 is the "Select" placeholder,
     * so spinner positions map directly onto this list.
     */
    private List<String> timeSlots = new ArrayList<>();
    /**
     * Starts at the placeholder; submit stores a time slot only once this differs from "Select".
     */
    private String selectedTimeSlot = "Select";
    /**
     * Set only by a language button or by a recognised stored language; it stays null otherwise,
     * and that null is what gets saved as the language.
     */
    private String selectedLanguage;
    private boolean isSetup = false;
    private String activityType;

    @Inject
    public LoadingHelper userRepository;
    public static boolean isValidEmail(String enteredEmail) {

        String EMAIL_REGEX = "^[a-zA-Z0-9_+&*-]+(?:\\." +
                "[a-zA-Z0-9_+&*-]+)*@" +
                "(?:[a-zA-Z0-9-]+\\.)+[a-z" +
                "A-Z]{2,7}$";

        // The pattern is compiled again on every call.
        Pattern EMAIL_PATTERN = Pattern.compile(EMAIL_REGEX);

        if (enteredEmail == null) {
            return false;
        }
        return EMAIL_PATTERN.matcher(enteredEmail).matches();
    }

    /**
     * Wraps the base context with ViewPump so view inflation for this activity passes through
     * ViewPump's interceptors.
     */
    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(context));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.signup_activity);
        AppInitializer.initialize(this);
       firstNameField = findViewById(R.id.first_name);
       lastNameField = findViewById(R.id.last_name);
       emailField = findViewById(R.id.email);
       phoneField = findViewById(R.id.phone);
       hindiButton = findViewById(R.id.hindi);
       englishButton = findViewById(R.id.english);
       weekdayButton = findViewById(R.id.weekday_btn);
       weekendButton = findViewById(R.id.weekend_btn);
       otherButton = findViewById(R.id.other);
       TextView timeSlotField = findViewById(R.id.preferred_time_slot);
        // An empty string means no details were ever submitted, so prefilling is skipped;
        // otherwise the JSON written by the submit handler is parsed back.
        String userStringDetail = AppPrefs.getString("user_detail","");
        if (!userStringDetail.equals("")) {
            UserDetail userDetail = new Gson().fromJson(userStringDetail, UserDetail.class);
            firstNameField.setText(userDetail.getFirstName());
            lastNameField.setText(userDetail.getLastName());
            emailField.setText(userDetail.getEmail());
            phoneField.setText(userDetail.getPhoneNumber());
            String language = userDetail.getLanguage();
            // Only the exact strings "Hindi", "English" and "Other" restore a selection; any other
            // stored value leaves all buttons in their layout state and selectedLanguage null.
            if (language != null) {
                if (language.equals("Hindi")) {
                    selectedLanguage = "Hindi";
                    // Highlighting follows one pattern throughout: the chosen button gets the
                    // filled background and white text, the other two get the hollow background
                    // and black text.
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
                }else if (language.equals("Other")) {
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
       // activityType falls back to "expert" both when there is no intent and when the "type"
       // extra is absent.
       if(getIntent() != null){
           isSetup = getIntent().getBooleanExtra("is_setup",false);
          activityType  = getIntent().getStringExtra("type");
           if(activityType == null){
               activityType = "expert";
           }
       }else {
           activityType = "expert";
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
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,R.layout.dropdown_item_time,timeSlots);
        timeSlotSpinner.setAdapter(adapter);
        timeSlotSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                                           @Override
                                                           public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                                                // Position 0 is the "Select" placeholder, so
                                                                // choosing it leaves selectedTimeSlot unchanged.
                                                                if(position!= 0){
                                                                    selectedTimeSlot = timeSlots.get(position);
                                                                }
                                                           }

                                                           @Override
                                                           public void onNothingSelected(AdapterView<?> parent) {

                                                           }
                                                       }

        );
        // Each language button sets selectedLanguage and repaints all three buttons, so the tapped
        // one is the only one highlighted.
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


        // Closing saves nothing; preferences are written only when submit passes every check.
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.sumbit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 String first_name= firstNameField.getText().toString();
                 String last_name = lastNameField.getText().toString();
                 String email = emailField.getText().toString();
                 String phone = phoneField.getText().toString();
                // Checks run in order and stop at the first failure with a toast: all four fields
                // non-empty, then email format, then phone length.
                if(first_name.isEmpty() || last_name.isEmpty() || email.isEmpty() || phone.isEmpty()){
                    Toast.makeText(getApplicationContext(),"Please fill details", Toast.LENGTH_LONG).show();
                    return;
                }
                if(!isValidEmail(email)){
                    Toast.makeText(getApplicationContext(),"Please provide valid email", Toast.LENGTH_LONG).show();
                    return;
                }
                // The phone number must be exactly 10 characters long; for example "98765432",
                // with 8 characters, is rejected.
                if(phone.length() != 10 ){
                    Toast.makeText(getApplicationContext(),"Please provide valid phone number", Toast.LENGTH_LONG).show();
                    return;
                }
                UserDetail  userDetail = new UserDetail();
                userDetail.setFirstName(first_name);
                userDetail.setLastName(last_name);
                userDetail.setEmail(email);
                userDetail.setPhoneNumber(phone);
                userDetail.setLanguage(selectedLanguage);
                // The placeholder is never stored, so the time slot stays unset when the user
                // picked none.
                if (!selectedTimeSlot.equals("Select")) userDetail.setTimeSlot(selectedTimeSlot);
                // Overwrites the JSON read at startup; the flag records that contact details have
                // been provided at least once.
                AppPrefs.putString("user_detail",new Gson().toJson(userDetail));
                AppPrefs.putBoolean("is_contact_info_filled",true);
                // Reusing the received intent and only changing its target class carries the
                // original extras, such as "is_setup" and "type", on to WeightGoalActivity.
                Intent intent = getIntent();
                intent.setClass(getApplicationContext(), WeightGoalActivity.class);
                startActivity(intent);
                // Finishing removes this screen from the back stack, so going back from the next
                // screen does not return here.
                finish();
            }
        });
    }

}
