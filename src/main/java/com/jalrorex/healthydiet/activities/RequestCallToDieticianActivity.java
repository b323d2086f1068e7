/*
 * Screen offering a call with a dietitian: it lists plan points from a string array, rotates a
 * fragment pager, and lets the user request a call or close. onCreate binds HtmlListAdapter to the
 * array, wires both buttons, then starts the auto-scroll on autoScrollHandler. onDestroy removes
 * that handler's posts so the timer stops with the screen.
 */
package com.jalrorex.healthydiet.activities;

import adapters2.HtmlListAdapter;
import adapters2.MainPagerAdapter;

import analytics.AppInitializer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.jalrorex.diety.R;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.Arrays;
import java.util.List;

import prefs.AppPrefs;

public class RequestCallToDieticianActivity extends AppCompatActivity {

    private ViewPager pager;
    /**
     * Last index sent to the pager; only the auto-scroll runnable changes it.
     */
    private int currentPage = 0;
    private MainPagerAdapter pagerAdapter;
    /**
     * Built on the main thread with the activity, so its runnables run on the main looper.
     */
    private final Handler autoScrollHandler = new Handler();

    /**
     * Every 10 seconds, steps pages 1, 2, 3, then swings between 2 and 3. It reposts itself
     * until the screen is destroyed.
     */
    private void startAutoScroll() {
        autoScrollHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Indexes below 3 go up by one and 3 goes back to 2, giving 1, 2, 3, 2, 3, and so
                // on.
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
     * Opens profile setup for the given type, tagging the source screen in the "screen" extra.
     */
    private void openProfile(String type) {
        Intent profile = new Intent(getApplicationContext(), ProfileActivity.class);
        profile.putExtra("type", type);
        profile.putExtra("is_setup", true);
        profile.putExtra("screen", "TwoDaysPopup");
        startActivity(profile);
    }

    @Override
    protected void onDestroy() {
        // Clearing all posts stops the repost chain before the activity is torn down.
        autoScrollHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.request_call_activity);

        AppInitializer.initialize(this);

        RecyclerView what_to_do_recyclerview = findViewById(R.id.what_to_do_recyclerview);

        String[] dietician_list = getResources().getStringArray(R.array.dietician_plan_array);
        // Arrays.asList gives a fixed-size list backed by the resource array, which the adapter
        // only reads.
        List<String> dietician_plan = Arrays.asList(dietician_list);
        HtmlListAdapter adapter = new HtmlListAdapter(dietician_plan);
        what_to_do_recyclerview.setAdapter(adapter);

        findViewById(R.id.request_call_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openProfile("diet");
            }
        });

        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent mainActivity;
                // Both branches open NewMainActivity, whatever is_fresh_user holds.
                if (!AppPrefs.getBoolean("is_fresh_user", false)) {
                    mainActivity = new Intent(getApplicationContext(), NewMainActivity.class);
                } else {
                    mainActivity = new Intent(getApplicationContext(), NewMainActivity.class);
                }
                startActivity(mainActivity);
                // Finishing removes this screen so back from the main screen does not return here.
                finish();
            }
        });

        pager = findViewById(R.id.pager);
        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(pagerAdapter);
        pagerAdapter.notifyDataSetChanged();

        startAutoScroll();
    }
}
