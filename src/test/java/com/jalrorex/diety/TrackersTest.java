package com.jalrorex.diety;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.view.ViewGroup;

import androidx.room.Room;

import com.jalrorex.healthydiet.db.AppDatabase;
import com.jalrorex.healthydiet.model.StepsAndExerciseData;

import java.util.List;

import com.github.mikephil.charting.charts.LineChart;

import com.jalrorex.healthydiet.activities.AddWorkoutActivity;
import com.jalrorex.healthydiet.activities.EditTargetWeightActivity;
import com.jalrorex.healthydiet.activities.ExerciseAddActivity;
import com.jalrorex.healthydiet.activities.MeasurementTimeLineActivity;
import com.jalrorex.healthydiet.activities.MeasurementTrackerActivity;
import com.jalrorex.healthydiet.activities.NewBodyMeasurementFragment;
import com.jalrorex.healthydiet.activities.NewMeasurementsActivity;
import com.jalrorex.healthydiet.activities.WaterTrackerActivity;
import com.jalrorex.healthydiet.activities.WeightTrackerActivity;
import com.jalrorex.healthydiet.prefs.Prefs;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Water, weight and body, exercise and steps, fasting and reminders (issue 9).
 */
@RunWith(RobolectricTestRunner.class)
public class TrackersTest {

    @org.junit.Before
    public void clearPrefs() {
        // Prefs keeps the first SharedPreferences it opens; clear it so no earlier test's values remain.
        Prefs.getPrefs(ApplicationProvider.getApplicationContext()).edit().clear().commit();
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the screens' background work (coroutines, Rx io) has shown its result. */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Water: two glasses logged on the tracker show as the day's total next to its goal, and stay stored. */
    @Test
    public void logWater() throws Exception {
        android.content.Context app = ApplicationProvider.getApplicationContext();
        Prefs.setWaterGoalValue(app, 8);
        Intent intent = new Intent(app, WaterTrackerActivity.class).putExtra("date", today());
        WaterTrackerActivity activity = Robolectric.buildActivity(WaterTrackerActivity.class, intent).setup().get();
        idle();
        String glasses = " " + Prefs.getSelectedWaterMeasure(app);
        waitFor(() -> text(activity, R.id.water_consumed).equals("0" + glasses));
        activity.findViewById(R.id.plus_layout).performClick();
        waitFor(() -> text(activity, R.id.water_consumed).equals("1" + glasses));
        activity.findViewById(R.id.plus_layout).performClick();
        waitFor(() -> text(activity, R.id.water_consumed).equals("2" + glasses));
        assertEquals("Goal: 8", text(activity, R.id.water_goal));
        assertEquals("2" + glasses, text(activity, R.id.water_consumed));
        assertEquals(2, activity.waterDao.getWaterData(today()).numberOfGlass);
    }

    private static <T extends android.app.Activity> T next(android.app.Activity from, Class<T> type) {
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(type, started).setup().get();
    }

    /** The row of a list whose text view (id) reads text. */
    private static View row(RecyclerView list, int id, String text) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 6000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i);
            if (((TextView) v.findViewById(id)).getText().toString().equals(text)) return v;
        }
        throw new AssertionError("no row " + text);
    }

    /**
     * Weight and body: from the measurements screen a weight and two waist values are logged on the
     * trackers; the weight shows in its timeline, the waist in the body screen's chart and timeline.
     */
    @Test
    public void logWeightAndBodyMeasurement() throws Exception {
        NewMeasurementsActivity measurements = Robolectric.buildActivity(NewMeasurementsActivity.class).setup().get();
        idle();
        measurements.findViewById(R.id.update_btn_weight).performClick();
        WeightTrackerActivity weight = next(measurements, WeightTrackerActivity.class);
        ((NumberPicker) weight.findViewById(R.id.number_picker_feet)).setValue(72);
        ((NumberPicker) weight.findViewById(R.id.number_picker_inch)).setValue(5);
        weight.findViewById(R.id.save_weight_btn).performClick();
        waitFor(() -> weight.weightDao.findByTag("Weight").size() == 1);
        assertEquals(72.5f, Prefs.getCurrentWeightValueAfterUpdated(weight), 0.001f);

        measurements.findViewById(R.id.timeline_weight).performClick();
        waitFor(() -> shadowOf(measurements).peekNextStartedActivity() != null);
        MeasurementTimeLineActivity timeline = next(measurements, MeasurementTimeLineActivity.class);
        RecyclerView weights = timeline.findViewById(R.id.measurement_timeline_recyclerview);
        row(weights, R.id.value, String.format("%.2f", 72.5f) + " " + Prefs.getMeasureUnit(timeline));

        waitFor(() -> ((RecyclerView) measurements.findViewById(R.id.measurements_recycler_view)).getAdapter() != null);
        RecyclerView names = measurements.findViewById(R.id.measurements_recycler_view);
        row(names, R.id.title, "Waist").findViewById(R.id.update_btn).performClick();
        MeasurementTrackerActivity waist = next(measurements, MeasurementTrackerActivity.class);
        ((NumberPicker) waist.findViewById(R.id.number_picker_feet)).setValue(90);
        waist.findViewById(R.id.save_weight_btn).performClick();
        waist.findViewById(R.id.back_date_arrow).performClick();
        ((NumberPicker) waist.findViewById(R.id.number_picker_feet)).setValue(92);
        waist.findViewById(R.id.save_weight_btn).performClick();
        waitFor(() -> waist.weightDao.findByTag("Waist").size() == 2);

        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        NewBodyMeasurementFragment body = new NewBodyMeasurementFragment();
        Bundle args = new Bundle();
        args.putString("tag", "Waist");
        body.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, body).commitNow();
        body.getView().findViewById(R.id.measurement_tab_layout);
        com.google.android.material.tabs.TabLayout tabs = body.getView().findViewById(R.id.measurement_tab_layout);
        for (int i = 0; i < tabs.getTabCount(); i++) if ("Waist".equals(tabs.getTabAt(i).getText())) tabs.getTabAt(i).select();
        LineChart chart = body.getView().findViewById(R.id.line_chart);
        waitFor(() -> chart.getData() != null);
        assertEquals(2, chart.getData().getDataSetByIndex(0).getEntryCount());
        assertEquals(View.VISIBLE, chart.getVisibility());
        RecyclerView waistTimeline = body.getView().findViewById(R.id.measurement_timeline_recyclerview);
        row(waistTimeline, R.id.value, String.format("%.2f", 92f) + " " + Prefs.getSelectedLengthUnit(host));
    }

    /** Exercise: an activity picked from the list and timed on the add screen is stored for the day with its calories. */
    @Test
    public void logExercise() throws Exception {
        android.content.Context app = ApplicationProvider.getApplicationContext();
        AddWorkoutActivity add = Robolectric.buildActivity(AddWorkoutActivity.class,
                new Intent(app, AddWorkoutActivity.class).putExtra("tag", today())).setup().get();
        ViewGroup periods = add.findViewById(R.id.buttonGroup_roundSelectedButton_exercise);
        periods.getChildAt(1).performClick();
        RecyclerView workouts = add.findViewById(R.id.workout_recycler_view);
        waitFor(() -> workouts.getAdapter() != null);
        row(workouts, R.id.workout_name, "Running").performClick();
        ExerciseAddActivity exercise = next(add, ExerciseAddActivity.class);
        ((EditText) exercise.findViewById(R.id.time)).setText("30");
        assertEquals("257", text(exercise, R.id.calorie_burned));
        exercise.findViewById(R.id.save).performClick();
        AppDatabase db = Room.databaseBuilder(app, AppDatabase.class, "diety.db").allowMainThreadQueries().build();
        waitFor(() -> db.favoriteDao().getByDateAndType(today(), "Workout").size() == 1);
        List<StepsAndExerciseData> logged = db.favoriteDao().getByDateAndType(today(), "Workout");
        assertEquals(257, (int) logged.get(0).getCalorie());
        assertTrue(logged.get(0).getExercise().startsWith("Running:"));
        db.close();
    }

    /** Water goal: with no goal the dialog opens; a goal of 0 is refused and nothing is stored. */
    @Test
    public void waterGoalZeroIsRefused() {
        android.content.Context app = ApplicationProvider.getApplicationContext();
        WaterTrackerActivity activity = Robolectric.buildActivity(WaterTrackerActivity.class,
                new Intent(app, WaterTrackerActivity.class).putExtra("date", today())).setup().get();
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.water_goal_edit)).setText("0");
        dialog.findViewById(R.id.save_water_goal).performClick();
        assertEquals("Water goal must not be zero or empty", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertEquals(0, Prefs.getWaterGoalValue(activity));
    }

    /** Target weight: 30 kg is out of the supported range and is not stored; 70 kg is stored. */
    @Test
    public void targetWeightRange() {
        EditTargetWeightActivity edit = Robolectric.buildActivity(EditTargetWeightActivity.class).setup().get();
        EditText weight = edit.findViewById(R.id.weight_edittext);
        weight.setText("30");
        edit.findViewById(R.id.update_weight).performClick();
        assertEquals("Weight not supported", ShadowToast.getTextOfLatestToast());
        assertEquals(0f, prefs.AppPrefs.getFloat("target_weight", 0f), 0f);
        weight.setText("70");
        edit.findViewById(R.id.update_weight).performClick();
        assertEquals(70f, prefs.AppPrefs.getFloat("target_weight", 0f), 0f);
        assertTrue(edit.isFinishing());
    }
}
