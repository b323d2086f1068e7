/*
 * Builds a 30-day water intake timeline by asking the presenter for one day at a time, starting
 * today and stepping backwards. onCreate registers this activity as the presenter's listener,
 * records today's label, shows a loading indicator and requests today. Each showWater callback
 * stores the glass count, moves the shared calendar back one day and requests that day. Once 30
 * counts are held, the next callback dismisses the loader and binds an adapter that pairs
 * dateLabels with glassCounts. The presenter and loading helper are injected fields and must be
 * set before onCreate uses them.
 */
package com.jalrorex.healthydiet.activities;

import adapters2.WaterGoalAdapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LifecycleRegistry;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import analytics.AppInitializer;

import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.model.WaterData;
import com.jalrorex.healthydiet.presentar.WaterPresenter;
import com.jalrorex.healthydiet.utils.LoadingHelper;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

public class WaterGoalTimeLineActivity extends AppCompatActivity implements WaterPresenter.WaterView {
    private Toolbar toolbar;
    @Inject
    public WaterPresenter presenter;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    @Inject
    public LoadingHelper loadingHelper;
    private LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);

    /**
     * Glass counts, newest day first; a day whose result is null is stored as 0.
     */
    public List<Integer> glassCounts = new ArrayList<>();
    /**
     * Display labels in dd MMM yyyy form, in the same order as glassCounts.
     */
    private List<String> dateLabels = new ArrayList<>();
    /**
     * Shared cursor that starts at the current time and moves back one day per stored result, so
     * each request's date matches the label added with it.
     */
    Calendar calendar = Calendar.getInstance();
    private void setupToolbar() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.water_goal_timeline));
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setBackgroundColor(getResources().getColor(R.color.protien_color));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               finish();
            }
        });
    }

    private void setupAdapter() {
        // The adapter is built only after collection ends, so it receives the complete lists.
        WaterGoalAdapter waterGoalAdapter =new WaterGoalAdapter(this,dateLabels,glassCounts);
        recyclerView.setAdapter(waterGoalAdapter);
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    public void setupRecyclerView(RecyclerView recyclerView, Context context) {
        recyclerView.setHasFixedSize(false);
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        // An empty onDraw keeps the decoration's item spacing but draws no divider line.
        recyclerView.addItemDecoration
                (new DividerItemDecoration(context, LinearLayoutManager.VERTICAL) {

                    @Override
                    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                        // Intentionally left empty.
                    }
                });
        recyclerView.setItemAnimator(new DefaultItemAnimator());

    }

    // Collects one day at a time going backwards until 30 days are loaded
    @Override
    public void showWater(WaterData waterData) {
        // The count is checked before adding, so the callback that arrives with 30 counts held
        // only ends the chain and its data is not stored. At that point dateLabels holds 31 labels
        // (today plus 30 earlier days) and glassCounts holds 30.
        if(glassCounts.size()==30) {
            loadingHelper.dismiss();
            setupAdapter();
        }
        else {
            if (waterData == null)
                glassCounts.add(0);
            else
                glassCounts.add(waterData.numberOfGlass);
            // Stepping back after storing means the label and date made here belong to the next
            // request, not to the result just stored.
            calendar.add(Calendar.DAY_OF_YEAR, -1);
            Date date = calendar.getTime();
            dateLabels.add(new SimpleDateFormat("dd MMM yyyy").format(date));
            // The presenter is asked with a yyyy-MM-dd date, separate from the display format used
            // for labels.
            String requestDate = new SimpleDateFormat("yyyy-MM-dd").format(date);
            presenter.loadWater(this, requestDate);

            System.out.println("water data size " + glassCounts.size());
        }
    }

    @SuppressLint("ResourceType")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.water_goal_progress);
        AppInitializer.initialize(this);
        setTheme(R.style.AppThemeGreen);
        setupToolbar();
        presenter.setListener(this);
        Date date = calendar.getTime();
        String requestDate = new SimpleDateFormat("yyyy-MM-dd").format(date);
        // Today's label is added here because showWater only adds labels for the days it steps
        // back to.
        dateLabels.add(new SimpleDateFormat("dd MMM yyyy").format(date));
        loadingHelper.show(this);
        presenter.loadWater(this,requestDate);
        recyclerView = findViewById(R.id.water_goal_recyclerview);
        setupRecyclerView(recyclerView,this);
    }
}
