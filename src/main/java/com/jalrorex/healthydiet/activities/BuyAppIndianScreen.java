/*
 * Starts BuyNowPageNonIndianActivity and calls finish at the top of onCreate. Because finish only
 * schedules the close, the rest of setup still runs on this instance. That setup fetches a
 * Firestore flag that shows or hides the dietician plan section. It also points both plan cards to
 * BuyNowPageNonIndianActivity when online, sends the call-request button to ProfileActivity, and
 * starts a timed pager rotation that onDestroy cancels. Without a connection it shows a Toast and
 * finishes instead of fetching the flag.
 */
package com.jalrorex.healthydiet.activities;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import adapters2.MainPagerAdapter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.crashlytics.CustomKeysAndValues;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.jalrorex.diety.R;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import analytics.AnalyticsLogger;
import analytics.AppInitializer;
import app.diet.FlagResponse;
import network.NetworkUtils;

public class BuyAppIndianScreen extends AppCompatActivity {

    private ViewPager viewPager;
    private MainPagerAdapter pagerAdapter;
    /**
     * Index of the page the auto-scroll last moved to; only the scroll Runnable reads and changes
     * it.
     */
    private int currentPage = 0;
    /**
     * 0 until the first fetch failure; the retry sets it to 1, so a second failure gives up and
     * redirects.
     */
    private int planFetchAttempts = 0;
    /**
     * Created on the main thread during construction, so the scroll runs are posted back to the UI
     * thread.
     */
    private final Handler autoScrollHandler = new Handler();

    /**
     * Every 5 s the pager moves one page, and each run schedules the next. Pages go 0→1→2→3, and
     * from 3 the index drops to 2. It then rises back to 3, so it keeps swinging between 2 and 3,
     * until the screen is destroyed.
     */
    private void startAutoScroll() {
        autoScrollHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (currentPage == 0 || currentPage < 3) {
                    currentPage++;

                } else {
                    currentPage--;
                }
                viewPager.setCurrentItem(currentPage);
                startAutoScroll();
            }
        }, 5000);
    }

    /**
     * Reads the "dietician_plan_enabled" collection and uses only its first document as the flag.
     * An empty collection leaves the section's visibility as the layout sets it.
     */
    private void loadPlanConfig() {

        FirebaseFirestore.getInstance().collection("dietician_plan_enabled")
                .get()
                .addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
                    @Override
                    public void onSuccess(QuerySnapshot queryDocumentSnapshots) {
                        if (queryDocumentSnapshots.getDocuments().size() > 0) {
                            FlagResponse dieticianFlagResponse = queryDocumentSnapshots.toObjects(FlagResponse.class).get(0);
                            if (!dieticianFlagResponse.isIs_enabled()) {
                                findViewById(R.id.dietician_plan_layout).setVisibility(View.GONE);
                                findViewById(R.id.personalised_plan_label).setVisibility(View.GONE);
                            } else {
                                findViewById(R.id.personalised_plan_label).setVisibility(View.VISIBLE);
                                findViewById(R.id.dietician_plan_layout).setVisibility(View.VISIBLE);
                            }
                        }
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        AnalyticsLogger.logEvent("unable_to_fetch_plan", "");
                        // The counter is set after the retry starts, but the fetch reports
                        // asynchronously, so it is already 1 when the retry's result arrives.
                        if (planFetchAttempts == 0) {
                            loadPlanConfig();
                            planFetchAttempts = 1;
                        } else {
                            Intent intent = new Intent(getApplicationContext(), BuyNowPageNonIndianActivity.class);
                            startActivity(intent);
                            finish();
                        }

                        // Each failure, including the first, is reported to Crashlytics with the
                        // exception text as a custom key.
                        CustomKeysAndValues event = new CustomKeysAndValues.Builder()
                                .putString("error", e.toString())
                                .build();
                        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                        crashlytics.setCustomKeys(event);
                        crashlytics.recordException(new RuntimeException("Plan Fetched Error"));
                        System.out.println("error");
                    }
                });
    }

    /**
     * Opens ProfileActivity with the given type and "BuyNowSmart" as the screen extra.
     */
    private void openProfile(String business) {
        Intent intent = new Intent(getApplicationContext(), ProfileActivity.class);
        intent.putExtra("type", business);
        intent.putExtra("screen", "BuyNowSmart");
        startActivity(intent);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        Context context = ViewPumpContextWrapper.wrap(newBase);
        super.attachBaseContext(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = new Intent(getApplicationContext(), BuyNowPageNonIndianActivity.class);
        startActivity(intent);
        finish();

        setContentView(R.layout.buy_app_indian);
        AppInitializer.installCrashHandler(this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // When offline, a Toast shows and finish is called again; the views below are still set
        // up.
        if(NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            loadPlanConfig();
        } else {
            Toast.makeText(getApplicationContext(), "Internet is not connected", Toast.LENGTH_LONG).show();
            finish();
        }

        viewPager = findViewById(R.id.pager);
        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);


        // Both plan cards lead to BuyNowPageNonIndianActivity, and only when a connection is
        // available.
        findViewById(R.id.smart_plan_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                    Intent intent = new Intent(getApplicationContext(), BuyNowPageNonIndianActivity.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(getApplicationContext(), "Please check your internet connection", Toast.LENGTH_LONG).show();
                }

            }
        });

        findViewById(R.id.dietician_plan_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                    Intent intent = new Intent(getApplicationContext(), BuyNowPageNonIndianActivity.class);
                    startActivity(intent);
                }  else {
                    Toast.makeText(getApplicationContext(), "Please check your internet connection", Toast.LENGTH_LONG).show();
                }
            }
        });

        findViewById(R.id.request_call_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openProfile("expert");
            }
        });

        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        // Begins the 5-second rotation; each run schedules the next until onDestroy clears the
        // handler.
        startAutoScroll();
    }

    @Override
    protected void onDestroy() {
        // Passing null removes every pending callback and message, which ends the
        // self-rescheduling scroll so it cannot touch the pager after destruction.
        autoScrollHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
