/*
 * Lets the user pick a cuisine from a two-column grid and stores the choice when proceed is
 * tapped. Taps on the grid toggle entries in selectedNames and selectedIndexes and record
 * selectedPosition. The proceed handler passes only selectedPosition to saveNationality, which
 * maps it to a cuisine filter string, and then stores the index and an added flag through Prefs
 * before closing. On start, a previously stored index is reloaded into selectedPosition, so
 * proceed works without a new tap.
 */
package com.jalrorex.healthydiet.activities;

import adapters2.CuisineAdapter;
import adapters2.ItemClickListener;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LifecycleRegistry;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import analytics.AppInitializer;
import androidx.recyclerview.widget.DividerItemDecoration;

import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.prefs.Prefs;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SelectCuisineTypeActivity extends AppCompatActivity {

    private GridLayoutManager gridLayoutManager;

    private List<Integer> selectedIndexes = new ArrayList<>();

    /**
     * Display order matters: a cuisine's position in this array is the index the adapter reports
     * on tap and the index saveNationality switches on, so inserting or reordering entries changes
     * which filter string is saved.
     */
    private String[] cuisineNames = {
            "American",
            "European",
            "Oceania",
            "African",
            "Asian",
            "Indian",
            "Middle Eastern",
            "Mediterranean",
            "French",
            "Italian",
            "South East Asian",
            "Nordic",
            "Mexican",
            "Japanese",
            "Kosher",
            "Chinese",
    };

    private Integer[] placeholderIcons = {
            R.drawable.time,
            R.drawable.time,
            R.drawable.time,
    };

    /**
     * -1 means nothing is chosen, and the proceed handler refuses to save while it holds that
     * value; it is set to the last tapped position, or to the stored index on start.
     */
    private int selectedPosition = -1;


    private void onNavigationClick(View view) {
        finish();
    }

    /**
     * Maps a grid index to the value handed to Prefs.setNationality. Several entries chain more
     * than one cuisine with the literal separator "&cuisineType=", so one stored string carries a
     * list; for example, index 4 stores "Asian&cuisineType=Japanese&cuisineType=Chinese". An index
     * with no matching branch, such as -1 or 18, stores nothing and leaves the previous value in
     * place.
     */
    private void saveNationality(int index) {


        if (index == 0) {
            Prefs.setNationality(getApplicationContext(), "American&cuisineType=Mexican&cuisineType=South American");
        } else if (index == 1) {
            Prefs.setNationality(getApplicationContext(), "Central Europe&cuisineType=Eastern Europe&cuisineType=British" +
                    "&cuisineType=Italian&cuisineType=French");
        } else if (index == 2) {
            Prefs.setNationality(getApplicationContext(), "oceanian&cuisineType=" +
                    "australian&cuisineType=central european&cuisineType=eastern european&cuisineType=northern european" +
                    "&cuisineType=southern european" +
                    "&cuisineType=western" +
                    " european&cuisineType=Mediterranean");
        } else if (index == 3) {
            Prefs.setNationality(getApplicationContext(), "Middle Eastern&cuisineType=Mediterranean");
        } else if (index == 4) {
            Prefs.setNationality(getApplicationContext(), "Asian&cuisineType=Japanese&cuisineType=Chinese");
        } else if (index == 5) {
            Prefs.setNationality(getApplicationContext(), "Indian");
        } else if (index == 6) {
            Prefs.setNationality(getApplicationContext(), "Middle Eastern");
        } else if (index == 7) {
            Prefs.setNationality(getApplicationContext(), "Mediterranean&cuisineType=" +
                    "Italian");
        } else if (index == 8) {
            Prefs.setNationality(getApplicationContext(), "French");
        } else if (index == 9) {
            Prefs.setNationality(getApplicationContext(), "Italian&cuisineType=Mediterranean");
        } else if (index == 10) {
            Prefs.setNationality(getApplicationContext(), "South East Asian");
        } else if (index == 11) {
            Prefs.setNationality(getApplicationContext(), "Nordic");
        } else if (index == 12) {
            Prefs.setNationality(getApplicationContext(), "Mexican");
        } else if (index == 13) {
            Prefs.setNationality(getApplicationContext(), "Japanese");
        } else if (index == 14) {
            Prefs.setNationality(getApplicationContext(), "Kosher");
        } else if (index == 15) {
            Prefs.setNationality(getApplicationContext(), "Chinese");
        } else if (index == 16) {
            Prefs.setNationality(getApplicationContext(), "Chinese");
        } else if (index == 17) {
            Prefs.setNationality(getApplicationContext(), "Mexican");
        }

    }

    /**
     * Wraps the base context with ViewPump so that views inflated for this activity pass through
     * ViewPump's inflation interceptors; this has to happen here, before any layout is inflated.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Sets a two-column grid and keeps it in gridLayoutManager; the context argument is used only
     * to build the vertical divider decoration.
     */
    public void setupRecyclerView(RecyclerView recyclerView, Context context) {
        recyclerView.setHasFixedSize(false);
        int spanCount = 2;
        recyclerView.setLayoutManager(gridLayoutManager = new GridLayoutManager(this, spanCount));
        recyclerView.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.VERTICAL));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    private List<String> selectedNames = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cuisine_select_activity);
        AppInitializer.installCrashHandler(this);
        getWindow().setStatusBarColor(getResources().getColor(R.color.green));
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.select_cuisine_type));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(this::onNavigationClick);
        TextView heading = findViewById(R.id.heading);

        RelativeLayout proceed = findViewById(R.id.proceed);
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        setupRecyclerView(recyclerView, getApplicationContext());
        CuisineAdapter cuisineAdapter = new CuisineAdapter(Arrays.asList(cuisineNames));
        cuisineAdapter.setListener(new ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Recorded on every tap, including one that removes the cuisine, so proceed saves
                // whichever position was tapped last.
                selectedPosition = position;
                // Tapping a cuisine toggles it in or out of the selection
                if (!selectedNames.contains(cuisineNames[position])) {
                    // Membership is tested by name in selectedNames, while selectedIndexes is kept
                    // in step by position, so the two lists grow and shrink together.
                    selectedIndexes.add(position);

                    proceed.setBackgroundColor(getResources().getColor(R.color.pink_dark));
                    selectedNames.add(cuisineNames[position]);
                } else {
                    // The cast to Integer selects List.remove(Object); without it, remove(int)
                    // would treat the position as a list index and could remove the wrong entry or
                    // throw IndexOutOfBoundsException.
                    selectedIndexes.remove((Integer) position);
                    proceed.setBackgroundColor(getResources().getColor(R.color.gray_500));
                    selectedNames.remove(cuisineNames[position]);
                }
            }
        });
        // Restores an earlier choice: the stored index seeds selectedIndexes and selectedPosition,
        // so proceed succeeds at once. selectedNames is not seeded, so the first tap on the
        // restored cuisine adds it rather than removing it.
        if (Prefs.getNationalityIndex(getApplicationContext()) != -1) {
            selectedIndexes.add(Prefs.getNationalityIndex(getApplicationContext()));
            selectedPosition = Prefs.getNationalityIndex(getApplicationContext());
            proceed.setBackgroundColor(getResources().getColor(R.color.fat_color));
        }
        recyclerView.setAdapter(cuisineAdapter);

        findViewById(R.id.proceed).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // saveNationality receives only the position, and the same position is stored as
                // the index that the start-up code reloads next time.
                if (selectedPosition != -1) {
                    String join = TextUtils.join("&cuisineType=", selectedNames);
                    saveNationality(selectedPosition);
                    Prefs.setNationalityIndex(getApplicationContext(), selectedPosition);
                    Prefs.setIsNationalityAdded(getApplicationContext(), true);
                    finish();
                } else {
                    Toast.makeText(getApplicationContext(), "Please Select Cuisine type", Toast.LENGTH_LONG).show();
                }
            }
        });

        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    /**
     * Narrows the return type to LifecycleRegistry; the cast throws ClassCastException if the
     * superclass returns any other Lifecycle implementation.
     */
    @Override
    public LifecycleRegistry getLifecycle() {
        return (LifecycleRegistry) super.getLifecycle();
    }

}
