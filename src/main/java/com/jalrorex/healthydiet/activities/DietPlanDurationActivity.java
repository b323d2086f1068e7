/*
 * Shows a list of four plan durations and passes the chosen one to the next step. The
 * ChoiceAdapter reports taps through its selection listener, which stores the tapped position plus
 * one in selectedPeriod. The next button reads that field: while it is still -1 it shows a toast,
 * and otherwise it starts WeightLossForDietPlanActivity with the number of weeks as the
 * "selected_time_period" extra. The toolbar up arrow closes the screen.
 */
package com.jalrorex.healthydiet.activities;

import adapters2.ChoiceAdapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LifecycleRegistry;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrorex.diety.R;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.List;

import analytics.AppInitializer;
import analytics.ResumeAwareScreen;

public class DietPlanDurationActivity extends AppCompatActivity {

    private RecyclerView durationRecyclerView;
    private LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);

    private void onNavigateUp(View v) {
        finish();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump before onCreate runs, so its inflation interceptors
        // apply to the duration_info layout.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Sets up a vertical list. Its divider decoration overrides onDraw with an empty body, so no
     * lines are drawn between the choices.
     */
    public void setupRecyclerView(RecyclerView view, Context context) {

        view.setHasFixedSize(false);
        view.setLayoutManager(new LinearLayoutManager(context));
        view.addItemDecoration(new DividerItemDecoration(context,
                DividerItemDecoration.VERTICAL) {

            @Override
            public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {

            }
        });
        view.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.duration_info);

        AppInitializer.initialize(this);

        Toolbar toolbar = findViewById(R.id.toolbar);

        String title = getString(R.string.select_time_period);
        toolbar.setTitle(title);

        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolbar.setNavigationOnClickListener(this::onNavigateUp);

        durationRecyclerView = findViewById(R.id.duration_recyclerview);
        setupRecyclerView(durationRecyclerView, this);

        // Order matters: the listener maps position 0 to 1 week up through position 3 to 4 weeks,
        // so these labels must stay in ascending weeks.
        List<String> items = new ArrayList<>();
        items.add("One Week");
        items.add("Two Week");
        items.add("Three Week");
        items.add("Four Week");

        ChoiceAdapter itemAdapter = new ChoiceAdapter(this, items);
        durationRecyclerView.setAdapter(itemAdapter);

        findViewById(R.id.next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For example, tapping "Three Week" reports position 2, stores 3, and 3 is sent as
                // the extra. The value -1 means nothing has been tapped yet.
                if (selectedPeriod == -1) {
                    Toast.makeText(getApplicationContext(),
                            getString(R.string.please_select_time_period), Toast.LENGTH_LONG).show();
                } else {
                    Intent intent = new Intent(getApplicationContext(),
                            WeightLossForDietPlanActivity.class);
                    intent.putExtra("selected_time_period", selectedPeriod);
                    startActivity(intent);
                }
            }
        });

        itemAdapter.setOnSelectionListener(new ResumeAwareScreen() {
            @Override
            public void onItemSelected(int selectedPos) {

            }
        });

        // The empty listener above records nothing; this listener is the one that stores the
        // choice the next button reads.
        itemAdapter.setOnSelectionListener(new ResumeAwareScreen() {
            @Override
            public void onItemSelected(int selectedPos) {
                // Selected period starts with 1 week, 2 week, 3 week, 4 week
                // so, we add 1 to original position value starting with 0
                selectedPeriod = selectedPos + 1;
            }
        });

    }

    // -1 until a period is chosen, then 1 to 4 weeks
    private int selectedPeriod = -1;

}
