/*
 * Reads and writes the Measurement table with raw SQL through the database's open helper, while a
 * day's values go through the injected BodyMeasurementDao. A screen calls attachView first and
 * then loadMeasurements to list the names. addMeasurement inserts one name and reloads the list.
 * saveBodyMeasurement stores a record and tells the view it is saved.
 */
package com.jalrorex.healthydiet.presentar;

import android.database.Cursor;

import androidx.sqlite.db.SimpleSQLiteQuery;

import com.jalrorex.healthydiet.db.AppDatabase;
import com.jalrorex.healthydiet.model.BodyMeasurementData;
import com.jalrorex.healthydiet.model.Measurement;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import app.dao.BodyMeasurementDao;

/**
 * Keeps the measurement names (the Measurement table of diety.db) and saves a day's body
 * measurements (BodyMeasurementData) for AddMeasurementActivity.
 */
public class MeasurementPresenter {
    private final BodyMeasurementDao repository;
    private final AppDatabase database;
    /**
     * Set only by attachView; loadMeasurements, addMeasurement and saveBodyMeasurement call it, so
     * they throw NullPointerException before a view is attached.
     */
    private MeasurementView view;

    @Inject
    public MeasurementPresenter(BodyMeasurementDao repository, AppDatabase database) {
        this.repository = repository;
        this.database = database;
    }

    public void attachView(MeasurementView view) {
        this.view = view;
    }

    public void loadMeasurements() {
        List<Measurement> measurements = new ArrayList<>();
        try (Cursor cursor = database.query(new SimpleSQLiteQuery("SELECT name, value, measure FROM Measurement ORDER BY `key`"))) {
            while (cursor.moveToNext()) {
                // Columns are read by position in the SELECT's order: name, value, measure.
                measurements.add(new Measurement(cursor.getString(0), cursor.getString(1), cursor.getString(2)));
            }
        }
        view.showMeasurements(measurements);
    }

    /**
     * Inserts each one without reloading the list or calling the view, unlike addMeasurement.
     */
    public void addMeasurements(List<Measurement> measurements) {
        for (Measurement measurement : measurements) {
            insert(measurement);
        }
    }

    /** Stores one new name and shows the list again with it. */
    public void addMeasurement(Measurement measurement) {
        insert(measurement);
        loadMeasurements();
    }

    public void saveBodyMeasurement(BodyMeasurementData bodyMeasurementData) {
        repository.insert(bodyMeasurementData);
        view.onMeasurementsSaved();
    }

    private void insert(Measurement measurement) {
        // The key column is left out, so its value comes from the table's own rules; the three
        // values go in as bound arguments rather than being pasted into the SQL text.
        database.getOpenHelper().getWritableDatabase().execSQL(
                "INSERT INTO Measurement (name, value, measure) VALUES (?, ?, ?)",
                new Object[]{measurement.name, measurement.value, measurement.measure});
    }

    public interface MeasurementView {
        void showMeasurements(List<Measurement> measurements);

        void onMeasurementsSaved();
    }
}
