/*
 * Parses the entries from the intent into the list that the adapter shows and deleteEntry edits,
 * so onCreate must run before any delete. The entries and adapter fields are shared by both paths.
 * A delete runs the DAO call on an IO thread, and only back on the main thread does it drop the
 * entry and refresh the list.
 */
package com.jalrorex.healthydiet.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalrorex.diety.R;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import adapters2.MeasurementTimelineAdapter;
import analytics.AppInitializer;
import app.dao.NewMeasurementDao;
import model.MeasurementEntry;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The dated values of one measurement (extra "tag"), handed over as the JSON list of its entries
 * (extra "list"); a row's delete icon removes that entry from newmeasurement.db.
 */
public class MeasurementTimeLineActivity extends AppCompatActivity {
    /**
     * Used only by deleteEntry, and only off the main thread.
     */
    @Inject
    NewMeasurementDao repository;
    private List<MeasurementEntry> entries;
    private MeasurementTimelineAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.measurement_time_line_activity);
        AppInitializer.initialize(this);
        String tag = getIntent().getStringExtra("tag");
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(tag + " Timeline");
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v -> finish());

        // Gson returns null for a missing "list" extra; the next line swaps that for an empty
        // list, so the adapter never receives null.
        entries = new Gson().fromJson(getIntent().getStringExtra("list"), new TypeToken<ArrayList<MeasurementEntry>>() {
        }.getType());
        if (entries == null) entries = new ArrayList<>();
        RecyclerView recyclerView = findViewById(R.id.measurement_timeline_recyclerview);
        adapter = new MeasurementTimelineAdapter(this, entries);
        adapter.setOnTimelineItemClickListener(this::deleteEntry);
        recyclerView.setAdapter(adapter);
    }

    private void deleteEntry(int position) {
        // The entry object is captured before the background call, so the later removal targets
        // that object and not whatever sits at position once the list has changed.
        MeasurementEntry entry = entries.get(position);
        // The count returned by deleteByKey is not checked: the row goes as soon as the call
        // completes.
        Observable.fromCallable(() -> repository.deleteByKey(entry.key))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(count -> {
                    entries.remove(entry);
                    adapter.notifyDataSetChanged();
                    Toast.makeText(getApplicationContext(), "Deleted", Toast.LENGTH_SHORT).show();
                });
    }
}
