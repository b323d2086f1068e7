/*
 * Shows a promotional screen offering diet help. It has a ViewPager2 of info pages that advances
 * on its own every ten seconds, a horizontal row of transformation stories, and buttons leading to
 * a profile form, a plan purchase page or an external chat link. onCreate wires the pager and its
 * title-less tab strip, binds HTML-formatted texts, sets click handlers, then loads
 * transformations and starts the scroll loop, which onDestroy cancels. Transformations appear only
 * when the device is online and RegionUtils reports India. The first successful Firestore result
 * is cached as JSON in AppPrefs under trans_data, and later visits read that cache.
 */
package com.jalrorex.healthydiet.activities;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import adapters2.TransformationAdapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import analytics.AnalyticsLogger;
import analytics.AppInitializer;
import androidx.recyclerview.widget.DividerItemDecoration;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.gson.Gson;
import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.fragments.InfoPagerAdapter;
import com.jalrorex.healthydiet.model.firebase_transformation.FirebaseTransformation;
import com.jalrorex.healthydiet.utils.RegionUtils;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.List;

import prefs.AppPrefs;

import com.google.gson.reflect.TypeToken;

import network.NetworkUtils;

public class NewScreenForRequestActivity extends AppCompatActivity {

    /**
     * The page the auto-scroll last moved to; swiping by hand does not update it.
     */
    private int currentPage = 0;
    private ViewPager2 pager;
    private TabLayout tabLayout;
    /**
     * Prefilled message appended to the chat link opened by the whatsapp_us button.
     */
    private String whatsappMessage = "Hi " + "\n" + "I would like to know about how to Lose Weight/Eat Healthy/Gain Weight" + "\n" + "Please Help Me!" + "\n";
    private RecyclerView transformRecyclerView;
    /**
     * Created on the main thread during construction, so the scroll Runnable runs on the UI
     * thread.
     */
    private final Handler autoScrollHandler = new Handler();

    // Moves the pager every 10 seconds and schedules itself again
    private void startAutoScroll() {

        // Steps forward from page 0 and back whenever the index is 3 or more. For example, it goes
        // 0→1→2→3→2→3→2, so after first reaching page 3 it alternates between the last two. Each
        // run posts the next one, making a loop that lasts until onDestroy removes the callbacks.
        autoScrollHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (currentPage == 0) {
                    currentPage++;
                } else if (currentPage >= 3) {
                    currentPage--;
                } else {
                    currentPage++;
                }
                pager.setCurrentItem(currentPage);
                startAutoScroll();
            }
        }, 10000);
    }

    /**
     * When a cached trans_data string exists, it is shown without any network request, so the list
     * stays as first fetched. A failed fetch caches nothing and leaves the row empty. When offline
     * or outside India, the whole card is hidden, even if a cache exists.
     */
    private void loadTransformations() {
        transformRecyclerView = findViewById(R.id.transform_recyclerview);
        setupTransformList(transformRecyclerView, this);
        String jsonData = AppPrefs.getString("trans_data", null);

        if (NetworkUtils.isOnline(this) && RegionUtils.isIndia(this)) {

            if (jsonData == null) {
                FirebaseFirestore db = FirebaseFirestore.getInstance();
                // Firestore compares values by type, so only documents whose isApproved holds the
                // string "true" are returned; a boolean true would not match.
                db.collection("transformations")
                        .whereEqualTo("isApproved", "true")
                        .get()
                        .addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
                            @Override
                            public void onSuccess(QuerySnapshot queryDocumentSnapshots) {

                                List<FirebaseTransformation> transformations = queryDocumentSnapshots.toObjects(FirebaseTransformation.class);
                                TransformationAdapter adapter = new TransformationAdapter(NewScreenForRequestActivity.this, transformations);
                                transformRecyclerView.setAdapter(adapter);

                                String transformationsJson = new Gson().toJson(transformations);
                                // Cached so later visits build the adapter from JSON without
                                // querying.
                                AppPrefs.putString("trans_data", transformationsJson);

                            }
                        })
                        .addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(Exception e) {
                                System.out.println("error");
                            }
                        });
            } else {

                // The TypeToken carries the generic List type, so Gson builds
                // FirebaseTransformation items instead of plain maps.
                List<FirebaseTransformation> transformations = new Gson().fromJson(jsonData,
                        new TypeToken< List<FirebaseTransformation> >() {}.getType());
                TransformationAdapter adapter = new TransformationAdapter(NewScreenForRequestActivity.this, transformations);
                transformRecyclerView.setAdapter(adapter);
            }
        } else {
            findViewById(R.id.transformation_cardview).setVisibility(View.GONE);
        }
    }

    /**
     * Clears every tab's text, so the strip under the pager shows only indicators; position is not
     * used.
     */
    private static void selectTabTitle(TabLayout.Tab tab, int position) {
        tab.setText("");
    }

    /**
     * Reuses the launching intent with its extras and adds the plan type and the screen marker
     * REQUESTSCREEN for ProfileActivity.
     */
    private void openProfile(String planType) {
        Intent intent = getIntent();
        intent.setClass(getApplicationContext(),  ProfileActivity.class);

        intent.putExtra("type", planType);
        intent.putExtra("screen", "REQUESTSCREEN");
        startActivity(intent);
    }

    /**
     * Read from the is_from_target_screen extra in onCreate; both back and the close button use it
     * to choose where to go.
     */
    private boolean fromTargetScreen = false;

    @Override protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Runs the default back handling first, then either sends this activity's intent on to
     * PhyicalIntesityLevelActivity or finishes.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (fromTargetScreen) {
            Intent intent = getIntent();
            intent.setClass(getApplicationContext(),  PhyicalIntesityLevelActivity.class);
            startActivity(intent);
        } else {
            finish();
        }
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_request_activity);
        AppInitializer.init(this);

        pager = findViewById(R.id.pager);
        InfoPagerAdapter fragmentPageAdapter = new InfoPagerAdapter(this);
        pager.setAdapter(fragmentPageAdapter);

        tabLayout = findViewById(R.id.tab_layout);

        // attach() creates one tab per pager page and keeps the selected tab in step with the
        // pager.
        new TabLayoutMediator(tabLayout, pager,
                (tab, position) -> {
                    selectTabTitle(tab, position);
                }).attach();

        fromTargetScreen = getIntent().getBooleanExtra("is_from_target_screen", false);

        String dieticianHelpText = getString(R.string.looking_weight_loss);
        ((TextView) findViewById(R.id.dieticn_help)).setText(Html.fromHtml(dieticianHelpText));
        ((TextView) findViewById(R.id.banner_desc)).setText(Html.fromHtml(getString(R.string.let_transform)));
        ((TextView) findViewById(R.id.banner_second_desc)).setText(Html.fromHtml(getString(R.string.looking_weight_loss_desc)));
        ((TextView) findViewById(R.id.medical_banner_desc)).setText(Html.fromHtml(getString(R.string.medical_condition)));

        findViewById(R.id.request_call_btn).setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openProfile("diet");
            }
        });

        findViewById(R.id.buy_plan).setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), BuyNowPageNonIndianActivity.class));
            }
        });

        findViewById(R.id.whatsapp_us).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AnalyticsLogger.logEvent("whatsapp_icon_clicked_dashboard", "");
                        Uri uri = Uri.parse("https://api.whatsapp.com/send?phone=915550000000&text="+ whatsappMessage);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    }
                });


        findViewById(R.id.close_banner).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (fromTargetScreen) {
                            Intent intent = getIntent();
                            intent.setClass(getApplicationContext(),  PhyicalIntesityLevelActivity.class);
                            startActivity(intent);
                        } else {
                            finish();
                        }
                    }
                });

        // Called last, after the views and handlers exist; the first automatic page move happens
        // ten seconds later.
        loadTransformations();
        startAutoScroll();

    }

    @Override
    protected void onDestroy() {
        // Removes every pending scroll Runnable so the self-posting loop stops with the activity.
        autoScrollHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Lays out transformations as a single horizontal row, with a divider decoration and the
     * default animator.
     */
    public void setupTransformList(RecyclerView recyclerView, Context context) {

        recyclerView.setHasFixedSize(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }
}
