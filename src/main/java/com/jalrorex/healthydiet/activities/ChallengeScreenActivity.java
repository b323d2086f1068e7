/*
 * Lists the days of a workout challenge and opens the workouts of a tapped day. onCreate reads the
 * challenge length from the intent for the title and parses the raw JSON resource challenge_first
 * with Gson into challengeData. It then hands that data's workout list to ChallengeDayAdapter,
 * with this activity as click listener. onItemClick looks up the same list by position and passes
 * that entry's workouts on as a JSON string. For this reason challengeData must be loaded in
 * onCreate before any click can arrive.
 */
package com.jalrorex.healthydiet.activities;

import adapters2.ChallengeDayAdapter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LifecycleRegistry;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import analytics.AppInitializer;
import analytics.ItemClickListener;

import app.diet.RootHolder;
import app.diet.WorkoutResponse;

import com.google.gson.Gson;
import com.jalrorex.diety.R;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.InputStream;
import java.io.InputStreamReader;

import com.google.gson.reflect.TypeToken;

public class ChallengeScreenActivity extends AppCompatActivity implements ItemClickListener{

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    private Toolbar toolbar;
    private RecyclerView challengeRecyclerView;
    private LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);

    private RootHolder challengeData;
    private int challengeType;



    /**
     * Sets a vertical linear layout and a divider decoration whose onDraw is overridden to draw
     * nothing. Items still get the decoration's spacing, but no visible line.
     */
    public void setupRecyclerView(RecyclerView recyclerView, Context context) {
        recyclerView.setHasFixedSize(false);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(context,
                DividerItemDecoration.VERTICAL) {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {

            }
        });
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public void onItemClick(View view, int position, ImageView imageView) {

        // The position indexes straight into the same workouts list the adapter was built from in
        // onCreate, which keeps taps and rows aligned.
        WorkoutResponse response = challengeData.getRoot().getWorkouts().get(position);

        // The chosen day's workouts are serialised with Gson into a single String extra under
        // "workout_list".
        String workoutList = new Gson().toJson(response.getWorkouts());

        Intent intent = new Intent(ChallengeScreenActivity.this, WorkoutPlanDetailActivity.class);
        intent.putExtra("workout_list", workoutList);
        startActivity(intent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.challenge_activity);
        AppInitializer.init(this);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        toolbar.setTitleTextAppearance(this, R.style.RobotoBoldTextAppearance);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        TextView toolbarTextView = findViewById(R.id.title);

        // Defaults to 14 when the extra is absent, giving a title of "14 " followed by the
        // day_challenge_label string.
        challengeType = getIntent().getIntExtra("challenge_type", 14);

        toolbarTextView.setText(challengeType + " " + getString(R.string.day_challenge_label));

        challengeRecyclerView = findViewById(R.id.challenge_workout_recyclerview);
        setupRecyclerView(challengeRecyclerView, this);

        // The same raw file is loaded for every challenge type; challengeType only reaches the
        // title and the adapter.
        int challengeRawResId = R.raw.challenge_first;
        InputStream inputStream = getResources().openRawResource(challengeRawResId);

        Gson gson = new Gson();
        // The TypeToken supplies the RootHolder type to Gson. The reader is consumed in full here,
        // and challengeData then holds the whole challenge for later clicks.
        challengeData = gson.fromJson(new InputStreamReader(inputStream), new TypeToken<RootHolder>(){}.getType());

        ChallengeDayAdapter adapter = new ChallengeDayAdapter(this, null, challengeData.getRoot().getWorkouts(), challengeType);
        adapter.setListener(this);
        challengeRecyclerView.setAdapter(adapter);

    }
}
