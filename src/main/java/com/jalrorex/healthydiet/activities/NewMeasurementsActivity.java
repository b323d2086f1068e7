/*
 * Shows the user's current body weight with buttons to nudge it, plus a list of named body
 * measurements loaded through MeasurementHistoryPresenter. Measurement names come from Prefs,
 * falling back to three defaults, and are copied into measurementNames, whose indexes are the
 * positions MeasurementAdapter reports back. Every resume sends one history request per name, and
 * results collect in measurementsByName until each name has answered, when the adapter is built.
 * Adding a name from the options-menu dialog stores it in Prefs and requests all histories again.
 * Timeline actions serialize a history to JSON with Gson and open MeasurementTimeLineActivity.
 */
package com.jalrorex.healthydiet.activities;

import adapters2.MeasurementAdapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.prefs.Prefs;
import com.jalrorex.healthydiet.presentar.MeasurementHistoryPresenter;

import analytics.AnalyticsLogger;
import analytics.AppInitializer;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.inject.Inject;

import model.MeasurementEntry;

public class NewMeasurementsActivity extends AppCompatActivity implements MeasurementAdapter.OnMeasurementActionListener, MeasurementHistoryPresenter.MeasurementHistoryView {
    @Inject
    public MeasurementHistoryPresenter presenter;
    private RecyclerView recyclerView;
    private Toolbar toolbar;
    private TextView weightValueView;
    private TextView weightUnitView;
    private TextView weightLostView;
    /**
     * The weight shown on screen; the plus and minus buttons change only this field and its label,
     * and nothing here writes it back to Prefs.
     */
    private float currentWeight;

    /**
     * An ordered copy of measurementSet; adapter positions index into it, so it is rebuilt
     * whenever the set changes.
     */
    private ArrayList<String> measurementNames;
    private String selectedTag;

    private String[] defaultMeasurements = new String[]{"Waist", "Chest", "Hips"};
    /**
     * Keyed by measurement name and never cleared, so entries from earlier loads stay until a
     * newer result for the same name replaces them.
     */
    private HashMap<String, List<MeasurementEntry>> measurementsByName = new HashMap<String, List<MeasurementEntry>>();

    private Set<String> measurementSet;

    /**
     * Each name gets its own presenter call, and the results come back one at a time through
     * showBodyHistory.
     */
    private void requestMeasurements(ArrayList<String> measurementNames) {
        for (int i = 0; i < measurementNames.size(); i++) {
            String measurementName = measurementNames.get(i);
            presenter.loadBodyHistory(measurementName);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void showBodyHistory(String name, List<MeasurementEntry> values) {
        measurementsByName.put(name, values);
        // The list is drawn only once the map holds as many names as measurementNames. With Waist,
        // Chest and Hips, the first two results are stored silently and the third builds the
        // adapter. Because the map keeps old entries, later reloads redraw on every result.
        if (measurementsByName.size() == measurementNames.size()) {
            showMeasurementList(measurementsByName);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.new_measurement_activity);
        AppInitializer.initialize(this);

        weightValueView = findViewById(R.id.weight_value);
        weightUnitView = findViewById(R.id.weight_unit);
        weightLostView = findViewById(R.id.weight_lost);

        presenter.attachView(this);
        measurementSet = Prefs.getMeasurementList(getApplicationContext());
        NumberFormat.getNumberInstance(Locale.getDefault());
        // A null set from Prefs means no list was saved yet, so Waist, Chest and Hips are used;
        // these defaults are not written back here.
        if (measurementSet == null) {
            measurementSet = new HashSet<>();
            measurementSet.addAll(Arrays.asList(defaultMeasurements));
        }
        measurementNames = new ArrayList<>(measurementSet);

        recyclerView = findViewById(R.id.measurements_recycler_view);
        setupRecyclerView(recyclerView, this);

        setupToolbar();


        currentWeight = Prefs.getCurrentWeightValueAfterUpdated(getApplicationContext());
        // A stored updated value of 0 is treated as missing: the other stored weight is used and
        // copied into the updated slot. For example, updated 0 and stored 72.5 shows 72.50 and
        // saves 72.5 as updated.
        if (currentWeight == 0) {
            currentWeight = Prefs.getCurretWeightValue(getApplicationContext());
            Prefs.setCurrentWeightValueAfterUpdated(getApplicationContext(), currentWeight);
        }
        weightValueView.setText(String.format(Locale.getDefault(), "%.2f", currentWeight));
        String currentUnit = Prefs.getMeasureUnit(getApplicationContext());
        // Only "Kilogram" and "Kg" show Kg; any other unit string is shown as Lbs.
        if (currentUnit.equals("Kilogram") || currentUnit.equals("Kg")) {
            weightUnitView.setText("Kg");
        } else {
            weightUnitView.setText("Lbs");
        }

        findViewById(R.id.plus_weight).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsLogger.logEvent("weight_plus_clicked", "");
                // Steps by 0.1 and formats to two decimals, so 70.00 becomes 70.10.
                currentWeight += .1;
                weightValueView.setText(String.format(Locale.getDefault(), "%.2f", currentWeight));
            }
        });

        findViewById(R.id.minus_weight).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsLogger.logEvent("weight_plus_clicked", "");
                currentWeight -= .1;
                weightValueView.setText(String.format(Locale.getDefault(), "%.2f", currentWeight));
            }
        });

        weightValueView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), WeightTrackerActivity.class));
            }
        });

        findViewById(R.id.update_btn_weight).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), WeightTrackerActivity.class));
            }
        });

        findViewById(R.id.timeline_weight).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsLogger.logEvent("measurement_timeline_clicked", "weight");
                // The result arrives in showWeightHistory, which either opens the timeline or
                // shows a toast.
                presenter.loadWeightHistory("Weight");
            }
        });


        final float savedWeight = Prefs.getCurretWeightValue(getApplicationContext());
        // Compares the possibly updated weight with the stored one. Saved 80 and current 78.5
        // gives "You have lost 1.50" followed by the raw unit string from Prefs, and a current
        // weight above saved gives the gained text.
        if (currentWeight < savedWeight) {
            final float lostWeight = savedWeight - currentWeight;
            weightLostView.setText("You have lost " + String.format(Locale.getDefault(), "%.2f", lostWeight) + " " + currentUnit);
        } else {
            final float gainedWeight = currentWeight - savedWeight;
            weightLostView.setText("You have gained " + String.format(Locale.getDefault(), "%.2f", gainedWeight) + " " + currentUnit);
        }

        // When both weights are equal, the gained branch has already set a 0.00 text, so the label
        // is hidden instead.
        if (savedWeight == currentWeight) {
            weightLostView.setVisibility(View.GONE);
        }
    }

    private void setupToolbar() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Measurements");
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v -> navigateBack(v));
    }

    private void navigateBack(View v) {
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.create_new_measurement, menu);
        // Returning true shows the inflated menu, whose save item opens the add-measurement
        // dialog.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_save) {
            AnalyticsLogger.logEvent("measurement_create_new_clicked", "weight");
            showAddMeasurementDialog();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requesting every history on each resume picks up changes made while this screen was in
        // the background.
        requestMeasurements(measurementNames);
    }

    private void showAddMeasurementDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater factory = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent because the AlertDialog hosts the view.
        final View addMeasurementView = factory.inflate(R.layout.add_measurement_pop_dialog, null);
        final EditText nameEditText = addMeasurementView.findViewById(R.id.name_edit_text);
        final EditText measureEditText = addMeasurementView.findViewById(R.id.measure_edit_text);
        // The unit field is hidden but filled with the selected length unit from Prefs; only the
        // name field is read on save.
        measureEditText.setVisibility(View.GONE);
        measureEditText.setText(Prefs.getSelectedLengthUnit(getApplicationContext()));
        final Button cancelBtn = addMeasurementView.findViewById(R.id.cancel);
        final Button addBtn = addMeasurementView.findViewById(R.id.add);


        alertDialogBuilder.setView(addMeasurementView);
        final AlertDialog alertDialog = alertDialogBuilder.create();

        addBtn.setOnClickListener((v) -> saveMeasurement(nameEditText, alertDialog, v));
        cancelBtn.setOnClickListener((v) -> dismissDialog(alertDialog, v));
        alertDialog.show();
    }

    private static void dismissDialog(AlertDialog alertDialog, View v) {
        alertDialog.dismiss();
    }

    private void saveMeasurement(EditText nameEditText, AlertDialog alertDialog, View v) {
        String name = nameEditText.getText().toString();
        // An empty name leaves the dialog open and changes nothing. A duplicate name is absorbed
        // by the set, but the list is still rebuilt and every history requested again.
        if (!name.equals("")) {
            measurementSet.add(name);
            Prefs.setMeasurementList(getApplicationContext(), measurementSet);
            // Rebuilt before requesting so showBodyHistory compares against the new count. With
            // three stored names and one new name, the map already holds three entries, so the
            // adapter is drawn once the new name's result raises its size to four.
            measurementNames = new ArrayList<>(measurementSet);
            requestMeasurements(measurementNames);
            alertDialog.dismiss();
        }
    }

    public void setupRecyclerView(RecyclerView recyclerView, Context context) {
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The base class still supplies item offsets as row spacing; only the line drawing is
        // suppressed.
        recyclerView.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.VERTICAL) {
            @Override
            public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Intentionally draws nothing.
            }
        });
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public void onValueSaved(int position, float value) {
        // Only the position is used: it picks the name from measurementNames, which
        // MeasurementTrackerActivity receives as the "tag" extra.
        selectedTag = measurementNames.get(position);
        Intent intent = new Intent(getApplicationContext(), MeasurementTrackerActivity.class);
        intent.putExtra("tag", selectedTag);
        startActivity(intent);
    }

    @Override
    public void onHistoryClick(int position) {
        String name = measurementNames.get(position);
        AnalyticsLogger.logEvent("measurement_timeline_clicked", name.toLowerCase());
        // Uses the cached history in measurementsByName rather than asking the presenter; a
        // missing or empty list shows a toast instead.
        List<MeasurementEntry> entries = measurementsByName.get(name);
        if (entries != null && entries.size() > 0) {
            Gson gson = new Gson();
            // The entries are passed as a JSON string in the "list" extra, alongside the name in
            // "tag".
            String jsonWeightList = gson.toJson(entries);

            Intent intent = new Intent(getApplicationContext(), MeasurementTimeLineActivity.class);
            intent.putExtra("tag", name);
            intent.putExtra("list", jsonWeightList);
            startActivity(intent);
        } else {
            Toast.makeText(getApplicationContext(), "No Data Found For Timeline", Toast.LENGTH_LONG).show();
        }
    }

    private void showMeasurementList(HashMap<String, List<MeasurementEntry>> measurements) {
        // The adapter gets measurementNames and the map together; its positions must match
        // measurementNames for onValueSaved and onHistoryClick to pick the right name.
        MeasurementAdapter mAdapter = new MeasurementAdapter(this, measurementNames, measurements);
        mAdapter.setListener(this);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void showWeightHistory(String name, List<MeasurementEntry> values) {
        if (values != null && values.size() > 0) {
            // Reverses the presenter's list in place before serializing, so the weight timeline
            // gets the opposite order from the one delivered; measurement timelines opened from
            // onHistoryClick are not reversed.
            Collections.reverse(values);
            Gson gson = new Gson();
            String jsonWeightList = gson.toJson(values);

            Intent intent = new Intent(getApplicationContext(), MeasurementTimeLineActivity.class);
            intent.putExtra("tag", name);
            intent.putExtra("list", jsonWeightList);
            startActivity(intent);
        } else {
            Toast.makeText(getApplicationContext(), "No Data Found For Timeline", Toast.LENGTH_LONG).show();
        }
    }
}
