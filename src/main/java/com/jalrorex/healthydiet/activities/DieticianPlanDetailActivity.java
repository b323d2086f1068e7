/*
 * Shows the dietician plan details: a benefits list that pairs string-array entries with icons,
 * and a how-we-work list, each fed to a RecyclerView adapter. The toolbar's up arrow finishes the
 * screen. The activate button forwards the incoming intent, with its extras, to
 * BuyNowPageNonIndianActivity. The call-request button opens ProfileActivity for the diet plan.
 */
package com.jalrorex.healthydiet.activities;

import app.ui.list.adapters.FeatureIconAdapter;
import adapters2.HowWeWorkAdapter;

import analytics.AppInitializer;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrorex.diety.R;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.Arrays;
import java.util.List;

public class DieticianPlanDetailActivity extends AppCompatActivity {

    /**
     * One icon per row of the benefits list, handed to FeatureIconAdapter in this order; the last two
     * rows share the chat icon. Keep the length in step with the dietician_plan_array resource.
     */
    private Integer[] iconResIds = new Integer[]{
            R.drawable.social_care,
            R.drawable.week,
            R.drawable.report,
            R.drawable.phone_call,
            R.drawable.chat,
            R.drawable.chat,
    };

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets ViewPump intercept view inflation for the whole activity;
        // it has to happen here, before any layout is inflated.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate ( savedInstanceState );
        setContentView ( R.layout.dietician_plan_detail_activity );

        AppInitializer.initialize ( this );
        getWindow().setStatusBarColor(getResources().getColor(R.color.blue_1));

        RecyclerView benefitsRecyclerView = findViewById ( R.id.benefit_recyclerview );

        // Rows are paired by position with iconResIds, so entry n gets the nth icon.
        String[] benefitsArray = getResources().getStringArray ( R.array.dietician_plan_array );
        List<String> benefits = Arrays.asList(benefitsArray);

        //Adapter
        FeatureIconAdapter adapter = new FeatureIconAdapter(benefits, iconResIds);
        benefitsRecyclerView.setAdapter(adapter);

        setupToolbar ();
        findViewById(R.id.activate_upper).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reusing the launch intent and only changing its target class carries every extra
                // this screen received over to the purchase screen.
                Intent intent = getIntent();
                intent.setClass(getApplicationContext(), BuyNowPageNonIndianActivity.class);
                startActivity(intent);
            }
        });

        findViewById(R.id.request_call_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The plan type "diet" becomes the "type" extra passed to ProfileActivity.
                openProfile ( "diet" );
            }
        });

        RecyclerView howWeWorksView = findViewById ( R.id.how_we_work_recyclerview );
        // Each string in the how_we_work array becomes one row; Arrays.asList gives a fixed-size
        // list backed by the array.
        String[] howWeWotksArray = getResources().getStringArray ( R.array.how_we_work );
        List<String> howWeWorks = Arrays.asList(howWeWotksArray);
        howWeWorksView.setAdapter(new HowWeWorkAdapter(howWeWorks));


    }

    private void setupToolbar (){

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        toolbar.setTitleTextColor( Color.WHITE);
        toolbar.setBackgroundColor(getResources ().getColor ( R.color.blue_1 ));
        setSupportActionBar(toolbar);
        // The up arrow is drawn here, but its click is handled by the navigation listener below,
        // which finishes the activity rather than relying on a declared parent activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(view -> navigateBack(view));
    }

    private void openProfile(String planType) {
        Intent intent = new Intent(getApplicationContext(), ProfileActivity.class);
        intent.putExtra("type",planType);
        intent.putExtra("screen","DetailPersonlised");
        startActivity(intent);
    }

    private void navigateBack(View view) {
        finish();
    }
}
