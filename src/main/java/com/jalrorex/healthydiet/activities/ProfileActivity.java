/*
 * Collects a user's contact details, preferred language and preferred time slot, and keeps them as
 * Gson JSON in AppPrefs under "user_detail". onCreate first prefills the form from that JSON, then
 * reads the launch intent's extras, then builds the time-slot spinner and wires the listeners. The
 * language buttons and the spinner only update the selectedLanguage and selectedTimeSlot fields,
 * and the submit handler reads those fields. Submit runs its checks in a fixed order and stops at
 * the first failure with a toast; when all pass it writes the JSON back and sets
 * "is_contact_info_filled". Closing or going back after a notification launch opens
 * NewMainActivity before finishing.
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

public class ProfileActivity extends AppCompatActivity {
  private EditText firstNameField;
  private EditText lastNameField;
  private EditText emailField;
  private EditText phoneField;
  /**
   * Null until a language button is tapped or a stored language of exactly "Hindi", "English" or
   * "Other" is loaded; submit refuses to save while it is null.
   */
  private String selectedLanguage;
  private Button hindiButton;
  private Button englishButton;
  private Button otherButton;
  private Button weekdayButton;
  private Button weekendButton;
  /**
   * Backs the spinner, so spinner positions are list indices; index 0 is the "Select" prompt.
   */
  private List<String> timeSlots = new ArrayList<>();
  /**
   * "Select" means no slot chosen, and submit rejects it; the stored slot is never restored here,
   * so the user must pick a slot again on every visit.
   */
  private String selectedTimeSlot = "Select";
  private boolean isSetup = false;
  /**
   * Keeps "Default" unless the launch intent carries a "screen" extra.
   */
  private String screen = "Default";
  /**
   * Falls back to "expert" whenever the intent or its "type" extra is missing.
   */
  private String type;
  private boolean isFromNotification = false;
  public static boolean isValidEmail(String email) {

    Pattern pattern = Pattern.compile("^[a-zA-Z0-9_+&*-]+(?:\\." +
            "[a-zA-Z0-9_+&*-]+)*@" +
            "(?:[a-zA-Z0-9-]+\\.)+[a-z" +
            "A-Z]{2,7}$");

    if (email == null) {
      return false;
    }
    return pattern.matcher(email).matches();
  }

  @Inject
  public LoadingHelper preferenceStore;

  @Override
  protected void attachBaseContext(Context newBase) {
    // Wrapping the base context here, before any layout is inflated, lets ViewPump intercept every
    // view this activity inflates.
    newBase = ViewPumpContextWrapper.wrap(newBase);
    super.attachBaseContext(newBase);
  }

  @Override
  public void onBackPressed() {
    // The default handling finishes this screen; after a notification launch NewMainActivity is
    // also started so the user lands on the main screen instead of leaving the app.
    super.onBackPressed();
    if (isFromNotification) {
      boolean isFreshUser = AppPrefs.getBoolean("is_fresh_user", false);
      Intent intent;
      if (!isFreshUser) {
        intent = new Intent(getApplicationContext(), NewMainActivity.class);
      } else {
        intent = new Intent(getApplicationContext(), NewMainActivity.class);
      }
      startActivity(intent);
      finish();
    } else finish();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.profile_activity);
    AnalyticsLogger.logEvent("request_form_screen", "");
    // Fields marked @Inject are only usable after this call.
    AppInitializer.inject(this);

    firstNameField = findViewById(R.id.first_name);
    lastNameField = findViewById(R.id.last_name);
    emailField = findViewById(R.id.email);
    phoneField = findViewById(R.id.phone);
    hindiButton = findViewById(R.id.hindi);
    englishButton =findViewById(R.id.english);
    weekdayButton = findViewById(R.id.weekday_btn);
    weekendButton  = findViewById(R.id.weekend_btn);
    otherButton = findViewById(R.id.other);
    TextView preferred_time_slot_textview = findViewById(R.id.preferred_time_slot);

    // The empty default means no profile was saved yet, so the form starts blank and no language
    // is preselected.
    String userDetailJson = AppPrefs.getString("user_detail", "");

    if (!userDetailJson.equals("")) {
      // Gson rebuilds the UserDetail from the stored JSON; malformed JSON makes Gson throw a
      // JsonSyntaxException here.
      UserDetail userDetail = new Gson().fromJson(userDetailJson,
              UserDetail.class);

      firstNameField.setText(userDetail.getFirstName());
      lastNameField.setText(userDetail.getLastName());
      emailField.setText(userDetail.getEmail());
      phoneField.setText(userDetail.getPhoneNumber());
      // The comparisons are exact and case-sensitive; any other stored value leaves all three
      // buttons unstyled and selectedLanguage null, so submit asks for a language again.
      if (userDetail.getLanguage() != null) {
        if (userDetail.getLanguage().equals("Hindi")) {
          selectedLanguage = "Hindi";
          hindiButton.setBackgroundResource(R.drawable.item_label_bg);
          hindiButton.setTextColor(Color.WHITE);
          englishButton.setTextColor(Color.BLACK);
          englishButton.setBackgroundResource(R.drawable.hollow_bg);
          otherButton.setTextColor(Color.BLACK);
          otherButton.setBackgroundResource(R.drawable.hollow_bg);
        }else if (userDetail.getLanguage().equals("English")) {
          selectedLanguage = "English";
          englishButton.setBackgroundResource(R.drawable.item_label_bg);
          englishButton.setTextColor(Color.WHITE);
          hindiButton.setTextColor(Color.BLACK);
          hindiButton.setBackgroundResource(R.drawable.hollow_bg);
          otherButton.setTextColor(Color.BLACK);
          otherButton.setBackgroundResource(R.drawable.hollow_bg);
        }else if (userDetail.getLanguage().equals("Other")) {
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
    // isFromNotification, read here, decides whether close and back also open NewMainActivity.
    if(getIntent()!=null) {
      isFromNotification = getIntent().getBooleanExtra("is_from_notification", false);
      isSetup = getIntent().getBooleanExtra("is_setup", false);
      String selectedScreen = getIntent().getStringExtra("screen");
      if (selectedScreen != null) {
        screen = selectedScreen;
      }
      type =   getIntent().getStringExtra("type") ;
      if (type == null) {
        type = "expert";
      }
    }else {
      type = "expert";
    }
    // Order matters because the listener maps spinner position straight to a list index, with the
    // prompt at 0.
    timeSlots.add("Select");
    timeSlots.add("10:00 - 11:00 AM");
    timeSlots.add("11:00 - 12:00 PM");
    timeSlots.add("12:00 - 01:00 PM");
    timeSlots.add("01:00 - 02:00 PM");
    timeSlots.add("02:00 - 03:00 PM");
    timeSlots.add("03:00 - 04:00 PM");
    timeSlots.add("04:00 - 05:00 PM");
    timeSlots.add("05:00 - 06:30 PM");

    Spinner timeSpinner = findViewById(R.id.time_spinner);
    int layoutItemId = R.layout.dropdown_item_time;
    ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, layoutItemId, timeSlots);
    timeSpinner.setAdapter(adapter);

    timeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> adapter, View v, int position, long id) {
        // Choosing the prompt again after a real slot keeps the earlier slot, since position 0
        // never resets selectedTimeSlot.
        if ( position != 0 ) { // Ignore the first Spinner item which is a prompt item
          selectedTimeSlot = timeSlots.get(position);
        }
      }

      @Override
      public void onNothingSelected(AdapterView<?>adapter) {

      }
    });

    // Each language button marks itself selected (filled background, white text) and resets the
    // other two to hollow with black text, matching the prefill styling above.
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



    // Mirrors onBackPressed: a notification launch opens NewMainActivity first, otherwise the
    // screen just closes.
    findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (isFromNotification) {
          boolean isFreshUser = AppPrefs.getBoolean("is_fresh_user", false);
          Intent intent;
          if (!isFreshUser) {
            intent = new Intent(getApplicationContext(), NewMainActivity.class);
          } else {
            intent = new Intent(getApplicationContext(), NewMainActivity.class);
          }

          startActivity(intent);
          finish();
        } else finish();
      }
    });
    findViewById(R.id.sumbit).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        String firstName = firstNameField.getText().toString();
        String lastName = lastNameField.getText().toString();
        String email = emailField.getText().toString();
        String phoneNumber = phoneField.getText().toString();

        // Checks run in this order and the first failure wins: required names and phone, email
        // format, phone length, language, time slot.
        if (firstName.isEmpty() || lastName.isEmpty() || phoneNumber.isEmpty()) {
          Toast.makeText(getApplicationContext(), "Firstname, lastname and phone must not be empty",
                          Toast.LENGTH_LONG)
                  .show();

        }else {
          // An empty email is allowed; only a non-empty one must match isValidEmail.
          if (!email.isEmpty() && !isValidEmail(email)) {
            Toast.makeText(getApplicationContext(), "Please provide valid email", Toast.LENGTH_LONG)
                    .show();
            return;
          }
          // Length is the only phone check, so any entry of exactly 10 characters passes and
          // "98765" fails.
          if (phoneNumber.length() != 10) {
            Toast.makeText(getApplicationContext(), "Please provide valid phone number",
                            Toast.LENGTH_LONG)
                    .show();
            return;
          }


          // The object is built before the language and time-slot checks, but nothing is written
          // to AppPrefs until all of them pass.
          UserDetail userDetail = new UserDetail();
          userDetail.setFirstName(firstName);
          userDetail.setLastName(lastName);
          userDetail.setEmail(email);
          userDetail.setPhoneNumber(phoneNumber);
          if (selectedLanguage == null) {
            Toast.makeText(getApplicationContext(), "Please select preferred language", Toast.LENGTH_LONG).show();
            return;
          }
          userDetail.setLanguage(selectedLanguage);

          if (selectedTimeSlot.equals("Select")) {
            Toast.makeText(getApplicationContext(), "Please select preferred time slot", Toast.LENGTH_LONG).show();
            return;
          }

          userDetail.setTimeSlot(selectedTimeSlot);
          Gson gson = new Gson();
          // Overwrites any earlier saved profile; the screen stays open after a successful submit.
          AppPrefs.putString("user_detail", gson.toJson(userDetail));
          AppPrefs.putBoolean("is_contact_info_filled",true);
          AnalyticsLogger.logEvent("request_submitted", "");
        }
      }
    });
  }
}
