/*
 * Startup screen that decides where the user goes next. onCreate sets the fresh-user flags. On
 * Android 12 and later it also cancels stored reminders when exact alarms may not be scheduled.
 * Each onResume posts a one-second delayed Firestore query. A matching document marked
 * update_required "true" shows a blocking update dialog, while any other result or a failed query
 * calls navigateNext. That routes users with a stored daily calorie value and a selected goal to
 * NewMainActivity, and everyone else to WhyToBMIActivity.
 */
package com.jalrorex.healthydiet.activities;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import app.alarm.ReminderScheduler;
import app.diet.VersionInfo;

import analytics.AppInitializer;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.prefs.Prefs;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import prefs.AppPrefs;

import java.util.List;

public class LoadingActivity extends AppCompatActivity
{

    /**
     * Both checks must pass to reach the main screen. A zero calorie value skips the goal flag
     * entirely, and a non-zero value without a selected goal still goes to WhyToBMIActivity. Every
     * branch finishes this activity, so back does not return to the loading screen.
     */
    private void navigateNext()
    {
        int dailyCal=Prefs.getDailyCalorieValue(getApplicationContext());
        if(dailyCal != 0) {
            boolean isSelected=Prefs.getIsDailyCalorieGoalSelected(getApplicationContext());
            if(isSelected) {
                Intent intent=new Intent(LoadingActivity.this, NewMainActivity.class);
                intent.putExtra("slected_goals_cal", dailyCal);
                startActivity(intent);
                finish();
            }
            else {
                startActivity(new Intent(LoadingActivity.this, WhyToBMIActivity.class));
                finish();
            }
        }
        else {
            startActivity(new Intent(this, WhyToBMIActivity.class));
            finish();
        }
    }

    private void checkForceUpdate()
    {
        FirebaseFirestore firebaseFirestore=FirebaseFirestore.getInstance();
        // Matches documents whose version field equals 469; only the first result is inspected.
        firebaseFirestore.collection("force_update_diety").whereEqualTo("version", 469).get().addOnSuccessListener(new OnSuccessListener<QuerySnapshot>()
        {
            @Override
            public void onSuccess(QuerySnapshot queryDocumentSnapshots)
            {
                List<VersionInfo> updateStatus=queryDocumentSnapshots.toObjects(VersionInfo.class);
                // update_required is a string compared with "true". An empty result, a null field
                // or any other text falls through to normal navigation.
                if(updateStatus != null && updateStatus.size()>0 && updateStatus.get(0) != null && updateStatus.get(0).getUpdate_required() != null && updateStatus.get(0).getUpdate_required().equals("true")) {
                    showUpdateDialog();
                }
                else  {
                    navigateNext();
                }
            }
        }).addOnFailureListener(new OnFailureListener()
        {
            @Override
            public void onFailure(Exception e)
            {
                // A failed query still leads on to navigateNext, so startup is never stuck waiting
                // on Firestore.
                navigateNext();
            }
        });
    }

    private void showUpdateDialog()
    {
        final AlertDialog.Builder builder=new AlertDialog.Builder(LoadingActivity.this);
        // The dialog is not cancelable and its only button is the update button. navigateNext is
        // not called on this path.
        builder.setCancelable(false);
        View alertLayout=LayoutInflater.from(LoadingActivity.this).inflate(R.layout.force_update, null);
        builder.setView(alertLayout);
        final Button updateButton= alertLayout.findViewById(R.id.rate_now);
        final android.app.AlertDialog alertDialog=builder.create();
        updateButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent viewIntent = new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=com.jalrorex.diety"));
                // Opens the store listing for the package through an ACTION_VIEW intent.
                startActivity(viewIntent);
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    @Override
    protected void attachBaseContext(Context newBase)
    {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        getWindow().setStatusBarColor(getResources().getColor(R.color.white));
        setContentView(R.layout.loading_activity);
        // Both fresh-user flags are set to true on every launch through this screen.
        AppPrefs.putBoolean("is_fresh_user", true);
        AppPrefs.putBoolean("is_fresh_user_new", true);
        AppInitializer.init(this);
        // Without permission for exact alarms, the stored reminders are reset
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Only reminders already marked as set are checked. canScheduleExactAlarms exists only
            // from API 31, hence the version guard around it.
            if(AppPrefs.getBoolean("reminder_setted", false)) {
                AlarmManager alarmManager=(AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);
                if(!alarmManager.canScheduleExactAlarms()) {
                    AppPrefs.putBoolean("reminder_setted", false);
                    ReminderScheduler reminderScheduler=new ReminderScheduler();
                    // Four fixed reminder request codes are cancelled after the reminder_setted
                    // flag is cleared, so neither the alarms nor the flag stay active.
                    reminderScheduler.cancelReminder(getApplicationContext(), 140);
                    reminderScheduler.cancelReminder(getApplicationContext(), 141);
                    reminderScheduler.cancelReminder(getApplicationContext(), 142);
                    reminderScheduler.cancelReminder(getApplicationContext(), 143);
                }
            }
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // The post happens in onResume, so each return to this screen queues another check after
        // 1000 ms.
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                checkForceUpdate();
            }
        }, 1000);

    }
}
