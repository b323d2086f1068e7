/*
 * Shows a screen of workout suggestions: a toolbar titled with check_suggestion over a vertically
 * laid out RecyclerView. onCreate fixes portrait orientation, inflates the layout, runs
 * AppInitializer.init, and then configures the toolbar and list. Pressing the toolbar's navigation
 * arrow finishes the activity.
 */
package com.jalrorex.healthydiet.activities;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LifecycleRegistry;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import analytics.AppInitializer;
import analytics.ItemClickListener;

import com.jalrorex.diety.R;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class ExerciseSuggestionActivity extends AppCompatActivity implements ItemClickListener  {
    private Toolbar toolbar;
    private LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);

    @Override
    protected void attachBaseContext(Context newBase) {
        // ViewPump wraps the base context so it can intercept inflation of this activity's views.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onItemClick(View view, int position, ImageView info) {

    }

    private void onBackClick(View view) {
        finish();
    }


    /**
     * Uses a vertical linear layout with a divider decoration whose onDraw override is empty.
     */
    public void setupRecyclerView(RecyclerView recyclerView, Context context) {
        // A false value makes RecyclerView re-measure itself whenever the adapter's contents
        // change size.
        recyclerView.setHasFixedSize(false);
        // A LinearLayoutManager with no orientation argument lays items out vertically.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new DividerItemDecoration(context,DividerItemDecoration.VERTICAL) {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            }

        });
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.get_suggestions_activity);
        AppInitializer.init(this);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.check_suggestion));
        toolbar.setBackgroundColor(getResources().getColor(R.color.protien_color));
        // The action bar exists only after setSupportActionBar, so the next line depends on this
        // order.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getResources().getStringArray(R.array.exercise_array);
        RecyclerView workOutRecyclerView = findViewById(R.id.workout_recycler_view);

        setupRecyclerView(workOutRecyclerView,this);
        // The navigation arrow simply closes the screen and returns to the previous activity.
        toolbar.setNavigationOnClickListener(view->onBackClick(view));
    }

}
