/*
 * Promo screen that auto-rotates a fragment pager and offers four actions: request a call, buy a
 * plan, stop the advert, or close. onCreate fills the banner texts from HTML string resources,
 * wires the buttons and starts a self-reposting timer on autoScrollHandler that advances the
 * pager. onDestroy clears that handler so the timer stops with the activity. Requesting a call
 * opens ProfileActivity in setup mode, and closing opens NewMainActivity and finishes.
 */
package com.jalrorex.healthydiet.activities;

import adapters2.MainPagerAdapter;

import analytics.AnalyticsLogger;
import analytics.AppInitializer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.jalrorex.diety.R;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import prefs.AppPrefs;

public class RequestCallOnInstallActivity extends AppCompatActivity {

    private ViewPager pager;
    /**
     * Index last sent to the pager; changed only by the auto-scroll runnable.
     */
    private int currentPage = 0;
    private MainPagerAdapter pagerAdapter;
    /**
     * Created with the activity on the main thread, so its posts run on the main looper and may
     * touch the pager.
     */
    private final Handler autoScrollHandler = new Handler();

    /**
     * Every 10 seconds, moves one page forward up to page 3, then back to page 2, then forward
     * again. The sequence is 1, 2, 3, 2, 3, and so on. Each run reposts itself until the
     * activity is destroyed.
     */
    private void startAutoScroll() {
        autoScrollHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Values below 3 step up and 3 steps down; from 2 the next step is 3 again, so
                // after the first pass it swings between 2 and 3.
                if (currentPage == 0 || currentPage < 3) {
                    currentPage = currentPage + 1;
                } else {
                    currentPage = currentPage - 1;
                }
                pager.setCurrentItem(currentPage);
                startAutoScroll();
            }
        }, 10000);
    }


    /**
     * Starts profile setup for the given type; "screen" records that the request came from this
     * screen.
     */
    private void openProfile(String type) {
        Intent profile = new Intent(getApplicationContext(), ProfileActivity.class);
        profile.putExtra("type", type);
        profile.putExtra("is_setup", true);
        profile.putExtra("screen", "NewHome");
        startActivity(profile);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.request_call_on_install_activity);
        // Logged on every creation of the screen, including recreation after a configuration
        // change.
        AnalyticsLogger.logEvent("request_screen", "");

        pager = findViewById(R.id.pager);


        AppInitializer.initialize(this);

        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(pagerAdapter);
        pagerAdapter.notifyDataSetChanged();

        TextView whatToDO = findViewById(R.id.dieticn_help);
        // Html.fromHtml renders the markup stored in these string resources as styled text.
        whatToDO.setText(Html.fromHtml(getString(R.string.looking_weight_loss)));

        TextView banner_desc = findViewById(R.id.banner_desc);
        banner_desc.setText(Html.fromHtml(getString(R.string.let_transform)));

        TextView banner_second_desc = findViewById(R.id.banner_second_desc);
        banner_second_desc.setText(Html.fromHtml(getString(R.string.looking_weight_loss_desc)));

        TextView medical_banner_desc = findViewById(R.id.medical_banner_desc);
        medical_banner_desc.setText(Html.fromHtml(getString(R.string.medical_condition)));


        findViewById(R.id.request_call_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AnalyticsLogger.logEvent("request_raise_clicked", "");
                openProfile("diet");
            }
        });

        findViewById(R.id.buy_plan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent buyNowPageNonIndianActivity = new Intent(getApplicationContext(), BuyNowPageNonIndianActivity.class);
                startActivity(buyNowPageNonIndianActivity);
            }
        });

        findViewById(R.id.stop_advert).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsLogger.logEvent("stop_advert_clicked", "");
                // Stores the flag and closes this screen without opening another, so the user
                // returns to whatever screen lies below it.
                AppPrefs.putBoolean("is_advert_enabled", true);
                finish();
            }
        });


        findViewById(R.id.close_banner).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent mainActivity;
                // Either value of is_fresh_user leads to NewMainActivity.
                if (!AppPrefs.getBoolean("is_fresh_user", false)) {
                    mainActivity = new Intent(getApplicationContext(), NewMainActivity.class);
                } else {
                    mainActivity = new Intent(getApplicationContext(), NewMainActivity.class);
                }
                startActivity(mainActivity);
                finish();
            }
        });

        startAutoScroll();
    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending post on this handler, ending the reposting chain so
        // the runnable no longer touches the pager after destroy.
        autoScrollHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
