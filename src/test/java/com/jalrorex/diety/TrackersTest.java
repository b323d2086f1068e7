/*
 * Drives the tracker screens under Robolectric, each test starting from the state that
 * Screens.returningUser sets up. A test either starts the main screen and follows the intents it
 * records, or builds a tracker activity directly with the extras it reads. Room rows are seeded or
 * checked through a second handle on the same database files the app uses, "diety.db" and
 * "manual_steps.db", so data can exist before a screen opens and can be read after it saves.
 * Asynchronous loads and saves are awaited with Screens.waitFor and main-looper tasks are run with
 * idle. The alarm, notification, toast and dialog shadows expose what the app scheduled or showed.
 */
package com.jalrorex.diety;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.jalrorex.diety.Screens.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;
import androidx.test.core.app.ApplicationProvider;

import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.jalrorex.healthydiet.activities.AddMeasurementActivity;
import com.jalrorex.healthydiet.activities.AddWorkoutActivity;
import com.jalrorex.healthydiet.activities.BuyNowPageNonIndianActivity;
import com.jalrorex.healthydiet.activities.EditTargetWeightActivity;
import com.jalrorex.healthydiet.activities.ExerciseAddActivity;
import com.jalrorex.healthydiet.activities.MeasurementTimeLineActivity;
import com.jalrorex.healthydiet.activities.MeasurementTrackerActivity;
import com.jalrorex.healthydiet.activities.NewBodyMeasurementFragment;
import com.jalrorex.healthydiet.activities.NewMainActivity;
import com.jalrorex.healthydiet.activities.NewMeasurementsActivity;
import com.jalrorex.healthydiet.activities.RemindersActivity;
import com.jalrorex.healthydiet.activities.SelectFastingDayActivity;
import com.jalrorex.healthydiet.activities.StepsAndWorkoutTimeLine;
import com.jalrorex.healthydiet.activities.WaterTrackerActivity;
import com.jalrorex.healthydiet.activities.WeightTrackerActivity;
import com.jalrorex.healthydiet.db.AppDatabase;
import com.jalrorex.healthydiet.db.ManualStepsDb;
import com.jalrorex.healthydiet.model.BodyMeasurementData;
import com.jalrorex.healthydiet.model.ReminderItem;
import com.jalrorex.healthydiet.model.StepsAndExerciseData;
import com.jalrorex.healthydiet.model.WaterData;
import com.jalrorex.healthydiet.prefs.Prefs;
import com.yangp.ypwaveview.YPWaveView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import analytics.ReminderRepository;
import app.diet.DietRecord;
import prefs.AppPrefs;

/**
 * Water, weight and body, exercise and steps, fasting and reminders, from the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackersTest {

    private Context app;

    @Before
    public void setUp() {
        app = ApplicationProvider.getApplicationContext();
        // Runs before every test, so each one begins from the same returning-user state.
        Screens.returningUser(app);
    }

    private static String today() {
        // Uses the default zone and locale; this yyyy-MM-dd form is the key the water and exercise
        // rows are looked up by, while the measurement record in the last test uses dd-MM-yyyy.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    private static void idle() {
        // Runs the main-looper tasks that are already due without moving its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View root, int id) {
        // An id that is missing gives a NullPointerException, and one that is not a TextView gives
        // a ClassCastException; either fails the test.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        // Searches the whole decor view, so views added to the window, such as a snackbar, are
        // found too.
        return text(a.getWindow().getDecorView(), id);
    }

    private NewMainActivity startMain() {
        // setup runs create through resume, and idle then runs the work main posted while
        // starting.
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class, new Intent(app, NewMainActivity.class)).setup().get();
        idle();
        return main;
    }

    /** The activity from started, as the system would start it. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // Takes the intent off the queue, so the same start cannot be read twice.
        Intent started = shadowOf(from).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(type.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(type, started).setup().get();
    }

    /** The row of a list whose text view (id) reads text. */
    private static View row(RecyclerView list, int id, String text) {
        // Exact width 1080 and unspecified height, then a layout 8000 px tall, bind every row that
        // fits; the search sees only bound children, so a row beyond them is reported as missing.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
        list.layout(0, 0, 1080, 8000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i);
            // The first child whose text matches is returned, even when later rows match too.
            if (text(v, id).equals(text)) return v;
        }
        throw new AssertionError("no row " + text);
    }

    /** Water: the dashboard's water card opens the tracker; two glasses show as the day's total next to the goal. */
    @Test
    public void logWater() throws Exception {
        Prefs.setWaterGoalValue(app, 8);
        NewMainActivity main = startMain();
        main.findViewById(R.id.track_water).performClick();
        WaterTrackerActivity water = next(main, WaterTrackerActivity.class);
        // The consumed text is the count, a space and the chosen measure, so two glasses must read
        // "2" followed by that suffix.
        String glasses = " " + Prefs.getSelectedWaterMeasure(app);
        waitFor(() -> text(water, R.id.water_consumed).equals("0" + glasses));
        // Each tap adds one glass; the wait between taps lets the saved count show before the next
        // tap.
        water.findViewById(R.id.plus_layout).performClick();
        waitFor(() -> text(water, R.id.water_consumed).equals("1" + glasses));
        water.findViewById(R.id.plus_layout).performClick();
        waitFor(() -> text(water, R.id.water_consumed).equals("2" + glasses));
        assertEquals("Goal: 8", text(water, R.id.water_goal));
        // The activity's waterDao is read directly to check that today's stored row holds 2.
        assertEquals(2, water.waterDao.getWaterData(today()).numberOfGlass);
    }

    /** Water: going back from a day with two glasses to a day with none shows 0 glasses. */
    @Test
    public void waterDayWithoutGlassesShowsZero() throws Exception {
        Prefs.setWaterGoalValue(app, 8);
        // Opens the file name the app uses, with main-thread queries allowed so the seed runs
        // inline; it is closed before the screen opens.
        AppDatabase db = Room.databaseBuilder(app, AppDatabase.class, "diety.db").allowMainThreadQueries().build();
        db.waterDataDao().insertWaterData(new WaterData(2, today()));
        db.close();
        WaterTrackerActivity water = Robolectric.buildActivity(WaterTrackerActivity.class,
                new Intent(app, WaterTrackerActivity.class).putExtra("date", today())).setup().get();
        String glasses = " " + Prefs.getSelectedWaterMeasure(app);
        waitFor(() -> text(water, R.id.water_consumed).equals("2" + glasses));
        // Moves back one day to a date with no row; both the wave and the text must drop to 0
        // rather than keep the 2 shown before.
        water.findViewById(R.id.back_date_arrow).performClick();
        YPWaveView wave = water.findViewById(R.id.waveview);
        waitFor(() -> wave.getProgress() == 0);
        assertEquals("0" + glasses, text(water, R.id.water_consumed));
    }

    /**
     * Weight and body: from the drawer's measurements screen a weight and two waist values are
     * logged on the trackers; the weight shows in its timeline, and the dashboard's weight card
     * opens the body screen, whose waist tab shows the chart and timeline.
     */
    @Test
    public void logWeightAndBodyMeasurement() throws Exception {
        NewMainActivity main = startMain();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.weight_manager, 0);
        // The drawer item is run through its menu, and idle lets the start it triggers happen.
        idle();
        NewMeasurementsActivity measurements = next(main, NewMeasurementsActivity.class);
        measurements.findViewById(R.id.update_btn_weight).performClick();
        WeightTrackerActivity weight = next(measurements, WeightTrackerActivity.class);
        ((NumberPicker) weight.findViewById(R.id.number_picker_feet)).setValue(72);
        ((NumberPicker) weight.findViewById(R.id.number_picker_inch)).setValue(5);
        // Feet 72 and inch 5 must be saved as one "Weight" row of 72.5 kg.
        weight.findViewById(R.id.save_weight_btn).performClick();
        waitFor(() -> weight.weightDao.findByTag("Weight").size() == 1);
        assertEquals(72.5f, Prefs.getCurrentWeightValueAfterUpdated(weight), 0.001f);

        measurements.findViewById(R.id.timeline_weight).performClick();
        // The timeline starts after asynchronous work, so the test waits until a start is queued
        // before reading it.
        waitFor(() -> shadowOf(measurements).peekNextStartedActivity() != null);
        MeasurementTimeLineActivity timeline = next(measurements, MeasurementTimeLineActivity.class);
        // String.format with the default locale gives "72.50", then a space and the measure unit.
        row(timeline.findViewById(R.id.measurement_timeline_recyclerview), R.id.value,
                String.format("%.2f", 72.5f) + " " + Prefs.getMeasureUnit(timeline));

        RecyclerView names = measurements.findViewById(R.id.measurements_recycler_view);
        waitFor(() -> names.getAdapter() != null);
        // The Waist row is found by its title, and its update button opens the tracker.
        row(names, R.id.title, "Waist").findViewById(R.id.update_btn).performClick();
        MeasurementTrackerActivity waist = next(measurements, MeasurementTrackerActivity.class);
        ((NumberPicker) waist.findViewById(R.id.number_picker_feet)).setValue(90);
        waist.findViewById(R.id.save_weight_btn).performClick();
        // 90 is saved for the shown date, the back arrow moves one day, and 92 is saved there, so
        // two Waist rows exist.
        waist.findViewById(R.id.back_date_arrow).performClick();
        ((NumberPicker) waist.findViewById(R.id.number_picker_feet)).setValue(92);
        waist.findViewById(R.id.save_weight_btn).performClick();
        waitFor(() -> waist.weightDao.findByTag("Waist").size() == 2);

        // The weight card swaps the body-measurement fragment into the container.
        main.findViewById(R.id.track_weight).performClick();
        idle();
        NewBodyMeasurementFragment body = (NewBodyMeasurementFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
        TabLayout tabs = body.getView().findViewById(R.id.measurement_tab_layout);
        // Selects the tab whose text is Waist; if none matched, the tab shown by default would
        // stay.
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if ("Waist".equals(tabs.getTabAt(i).getText())) tabs.getTabAt(i).select();
        }
        LineChart chart = body.getView().findViewById(R.id.line_chart);
        // The chart must hold both waist entries before its visibility is checked.
        waitFor(() -> chart.getData() != null && chart.getData().getDataSetByIndex(0).getEntryCount() == 2);
        assertEquals(View.VISIBLE, chart.getVisibility());
        // The timeline must show 92.00 with the length unit.
        row(body.getView().findViewById(R.id.measurement_timeline_recyclerview), R.id.value,
                String.format("%.2f", 92f) + " " + Prefs.getSelectedLengthUnit(main));
    }

    /** Exercise: the workout card's add opens the activity list; 30 minutes of running are stored and counted on the card. */
    @Test
    public void logExercise() throws Exception {
        NewMainActivity main = startMain();
        main.findViewById(R.id.add_workout_button).performClick();
        AddWorkoutActivity add = next(main, AddWorkoutActivity.class);
        ((ViewGroup) add.findViewById(R.id.buttonGroup_roundSelectedButton_exercise)).getChildAt(1).performClick();
        // The second button of the exercise group (index 1) is chosen first, which makes Running a
        // row in this list.
        RecyclerView workouts = add.findViewById(R.id.workout_recycler_view);
        waitFor(() -> workouts.getAdapter() != null);
        row(workouts, R.id.workout_name, "Running").performClick();
        ExerciseAddActivity exercise = next(add, ExerciseAddActivity.class);
        ((EditText) exercise.findViewById(R.id.time)).setText("30");
        // 30 minutes of running must show 257 burned before anything is saved.
        assertEquals("257", text(exercise, R.id.calorie_burned));
        exercise.findViewById(R.id.save).performClick();
        AppDatabase db = Room.databaseBuilder(app, AppDatabase.class, "diety.db").allowMainThreadQueries().build();
        waitFor(() -> db.stepsAndExerciseDao().getByDateAndType(today(), "Workout").size() == 1);
        List<StepsAndExerciseData> logged = db.stepsAndExerciseDao().getByDateAndType(today(), "Workout");
        assertEquals(257, logged.get(0).getCalorie());
        assertTrue(logged.get(0).getExercise().startsWith("Running:"));
        db.close();

        // A fresh main screen reads the stored workout, and its card total must begin with "257 ".
        NewMainActivity back = startMain();
        waitFor(() -> text(back, R.id.total_cal_consumed_by_exercise).startsWith("257 "));
    }

    /** Exercise in a plan, opened as the plan's exercise row opens it: a new duration is stored on the plan, and delete removes it, each told as such. */
    @Test
    public void editAndDeleteAPlannedExercise() throws Exception {
        AppDatabase db = Room.databaseBuilder(app, AppDatabase.class, "diety.db").allowMainThreadQueries().build();
        StepsAndExerciseData run = new StepsAndExerciseData();
        // A run at 600 kcal an hour for 30 minutes, stored inside a Monday plan row.
        run.setExercise("Running:abc");
        run.setCaloriePerHour(600);
        run.setDuration(30);
        com.jalrorex.healthydiet.model.DietAndExercisePlan plan = new com.jalrorex.healthydiet.model.DietAndExercisePlan();
        plan.setDayName("Monday");
        plan.setDietType("workout_diet");
        plan.setStepsAndExerciseData(run);
        // insert returns the row id, and it is kept as the key so that the screen's save and
        // delete act on this row instead of adding a new one.
        plan.key = (int) db.dietPlanDao().insert(plan);
        // The extras mark the screen as viewing an exercise in a plan and pass the plan object
        // itself.
        Intent open = new Intent(app, ExerciseAddActivity.class).putExtra("is_diet_excercise_view", true).putExtra("is_exercise_viewed", true)
                .putExtra("selected_day", "Monday").putExtra("workout_name", run.getExercise()).putExtra("diet_exercise_plan", plan);
        ExerciseAddActivity edit = Robolectric.buildActivity(ExerciseAddActivity.class, open).setup().get();
        ((EditText) edit.findViewById(R.id.time)).setText("45");
        edit.findViewById(R.id.save).performClick();
        // Exactly one Monday row must remain, with the duration changed from 30 to 45.
        waitFor(() -> db.dietPlanDao().getByName("Monday").size() == 1
                && db.dietPlanDao().getByName("Monday").get(0).getStepsAndExerciseData().getDuration() == 45);
        waitFor(() -> edit.findViewById(R.id.snackbar_text) != null);
        assertEquals(app.getString(R.string.excercise_updated), text(edit, R.id.snackbar_text));

        // A second screen opened with the same intent deletes through its options menu, and the
        // Monday rows must be gone.
        ExerciseAddActivity remove = Robolectric.buildActivity(ExerciseAddActivity.class, open).setup().get();
        shadowOf(remove).clickMenuItem(R.id.action_delete);
        waitFor(() -> db.dietPlanDao().getByName("Monday").isEmpty());
        waitFor(() -> remove.findViewById(R.id.snackbar_text) != null);
        assertEquals(app.getString(R.string.excercise_deleted), text(remove, R.id.snackbar_text));
        db.close();
    }

    /** Steps: a count too large for a number, typed into the workout card's manual steps, is refused with the range message. */
    @Test
    public void manualStepsTooLargeAreRefused() throws Exception {
        NewMainActivity main = startMain();
        // The card's more button opens a popup, and HomeTest.clickPopupItem picks the manual-steps
        // entry by its text.
        main.findViewById(R.id.workout_more).performClick();
        idle();
        HomeTest.clickPopupItem(app.getString(R.string.home_menu_add_manual_steps));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.notes_edittext)).setText("99999999999");
        // 11 digits exceed int's maximum of 2147483647; pressing the button with id delete must
        // toast the range and leave the dialog open.
        dialog.findViewById(R.id.delete).performClick();
        assertEquals("Steps must be between 0 to 20000", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
    }

    /**
     * Burned calories with kilojoules chosen: a 257 kcal workout and 1000 steps typed in (45 kcal)
     * make 302 on the workout card and on the calorie ring, whose goal is in kcal; the same with
     * Health Connect linked.
     */
    @Test
    public void burnedCaloriesStayInKcalWithKilojoules() throws Exception {
        Prefs.setSelectedCalorieUnit(app, "KJ");
        AppDatabase db = Room.databaseBuilder(app, AppDatabase.class, "diety.db").allowMainThreadQueries().build();
        StepsAndExerciseData run = new StepsAndExerciseData();
        run.setExercise("Running:30");
        run.setDate(today());
        run.setExerciseType("Workout");
        run.setCalorie(257);
        // A 257 kcal workout for today, plus a separate 1000-step row in the manual steps
        // database.
        db.stepsAndExerciseDao().insertOne(run);
        db.close();
        ManualStepsDb manual = Room.databaseBuilder(app, ManualStepsDb.class, "manual_steps.db").allowMainThreadQueries().build();
        DietRecord steps = new DietRecord();
        steps.setDate(today());
        steps.setSteps(1000);
        manual.getManualStepsDao().insert(steps);
        manual.close();

        NewMainActivity main = startMain();
        // 257 + 45 = 302 must show unconverted on both the card and the ring, although kilojoules
        // were chosen.
        waitFor(() -> text(main, R.id.total_cal_consumed_by_exercise).startsWith("302 "));
        assertEquals("302", text(main, R.id.burnt_kcl_label_new));
        // The flag is set and a second main screen is started, which must show the same 302.
        AppPrefs.putBoolean("health_connected", true);
        NewMainActivity linked = startMain();
        waitFor(() -> text(linked, R.id.total_cal_consumed_by_exercise).startsWith("302 "));
        assertEquals("302", text(linked, R.id.burnt_kcl_label_new));
    }

    /**
     * Fasting: the first fasting card of the macros tab opens the day picker. An unpaid user may set
     * the fasting-day calorie goal (500 to 3000), but starting the plan opens the purchase screen and
     * stores no fasting days.
     */
    @Test
    public void fastingGoalAndGate() {
        NewMainActivity main = startMain();
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.select_macros);
        idle();
        RecyclerView cards = main.findViewById(R.id.macros_recyclerview);
        // Exact width and a layout 20000 px tall, so the card at adapter position 5 is bound
        // before its apply button is pressed.
        cards.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
        cards.layout(0, 0, 1080, 20000);
        cards.findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.apply).performClick();
        SelectFastingDayActivity fasting = next(main, SelectFastingDayActivity.class);

        fasting.findViewById(R.id.edit_custom_goal).performClick();
        AlertDialog goal = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) goal.findViewById(R.id.goal_edittext)).setText("400");
        // 400 is below the 500 floor, so it must be refused with the range toast.
        goal.findViewById(R.id.got_it).performClick();
        assertEquals("Please select goal between 500 to 3000 Calories", ShadowToast.getTextOfLatestToast());
        ((EditText) goal.findViewById(R.id.goal_edittext)).setText("900");
        goal.findViewById(R.id.got_it).performClick();
        assertEquals("900", text(fasting, R.id.fasting_kcl_goal));
        // 700 is only the fallback for a missing key; 900 shows that the accepted goal was stored.
        assertEquals(900, AppPrefs.getInt("custom_cal_goal", 700));

        row(fasting.findViewById(R.id.fasting_day_recyclerview), R.id.item, "Monday").performClick();
        // Monday is selected and submitted; for an unpaid user this opens the purchase screen and
        // the fasting flag stays false.
        fasting.findViewById(R.id.submit).performClick();
        next(fasting, BuyNowPageNonIndianActivity.class);
        assertFalse(Prefs.getIsIntermittentFasting(app));
    }

    /** A zone where it is noon now, so the reminders' hours (08 to 22) are open whenever the test runs. */
    private static TimeZone noonZone() {
        // The offset is 12 minus the current UTC hour: at 03 UTC the zone is "GMT+09:00", and at
        // 20 UTC it is "GMT-08:00". %+03d always writes the sign and two digits, and the zones
        // range from GMT-11:00 to GMT+12:00.
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        return TimeZone.getTimeZone(String.format(Locale.US, "GMT%+03d:00", 12 - utcHour));
    }

    private ShadowAlarmManager.ScheduledAlarm alarmFor(int requestCode) {
        // Matches the "request_code" extra of each scheduled PendingIntent's intent, with -1
        // standing for an intent that lacks it; returns null when nothing matches, so callers can
        // assert presence.
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms()) {
            if (shadowOf(alarm.operation).getSavedIntent().getIntExtra("request_code", -1) == requestCode) return alarm;
        }
        return null;
    }

    /**
     * Reminders: from the settings tab the lunch reminder is set to 12:30; the alarm scheduled for
     * it runs ReminderReceiver, which posts the notification and schedules the next day's.
     */
    @Test
    public void reminderAlarmPostsNotification() throws Exception {
        // The host zone is saved and restored in finally, so later tests run in it again.
        TimeZone host = TimeZone.getDefault();
        TimeZone.setDefault(noonZone());
        try {
            // the user allowed exact alarms ("Alarms & reminders")
            ShadowAlarmManager.setCanScheduleExactAlarms(true);
            NewMainActivity main = startMain();
            ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.meal_planner);
            idle();
            main.findViewById(R.id.reminders).performClick();
            RemindersActivity reminders = next(main, RemindersActivity.class);
            RecyclerView list = reminders.findViewById(R.id.reminder_recyclerview);
            // The Lunch row's time view opens the time picker.
            row(list, R.id.item, "Lunch").findViewById(R.id.percent).performClick();
            TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
            picker.updateTime(12, 30);
            // The positive button applies 12:30, and the row must then read "12:30 PM".
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            assertEquals("12:30 PM", text(row(list, R.id.item, "Lunch"), R.id.percent));
            reminders.findViewById(R.id.update).performClick();

            // 141 is Lunch's alarm id, between Breakfast's 140 and Dinner's 143 checked in
            // remindersOffScreenSaved.
            ShadowAlarmManager.ScheduledAlarm lunch = alarmFor(141);
            // Sending the PendingIntent delivers its broadcast as a fired alarm would, and idle
            // runs the receiver.
            lunch.operation.send();
            idle();
            Notification posted = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
            assertEquals("Log Lunch", shadowOf(posted).getContentTitle().toString());
            // The lunch alarm scheduled afresh must trigger later than the one that fired.
            assertTrue(alarmFor(141).triggerAtTime > lunch.triggerAtTime);
        } finally {
            TimeZone.setDefault(host);
        }
    }

    /** Reminders: a reminder stored as off is switched on; tapping its time then opens the time picker. */
    @Test
    public void reminderSwitchedOnTakesATime() {
        // The defaults are saved as JSON under "reminder_list" with Lunch off, and
        // "reminder_setted" is set alongside them.
        List<ReminderItem> stored = ReminderRepository.getDefaultReminders();
        for (ReminderItem reminder : stored) {
            if (reminder.getTitle().equals("Lunch")) reminder.setEnabled(false);
        }
        AppPrefs.putString("reminder_list", new Gson().toJson(stored));
        AppPrefs.putBoolean("reminder_setted", true);
        RemindersActivity reminders = Robolectric.buildActivity(RemindersActivity.class).setup().get();
        View lunch = row(reminders.findViewById(R.id.reminder_recyclerview), R.id.item, "Lunch");
        // Switching Lunch on must make tapping its time open a TimePickerDialog.
        lunch.findViewById(R.id.switch_btn).performClick();
        lunch.findViewById(R.id.percent).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof TimePickerDialog);
    }

    /** Reminders: on a landscape screen, scrolled down to Dinner (Breakfast off screen), all four are saved, each with its own alarm id. */
    @Test
    public void remindersOffScreenSaved() {
        // The landscape qualifier gives a shorter screen, so not all four rows get a view.
        RuntimeEnvironment.setQualifiers("+land");
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        AppPrefs.putBoolean("reminder_setted", true);
        RemindersActivity reminders = Robolectric.buildActivity(RemindersActivity.class).setup().get();
        RecyclerView list = reminders.findViewById(R.id.reminder_recyclerview);
        list.scrollToPosition(3);
        idle();
        // Fewer than four bound children shows that some reminders have no view when update is
        // pressed, yet all four must be saved.
        assertTrue(list.getChildCount() < 4);
        reminders.findViewById(R.id.update).performClick();
        ReminderItem[] saved = new Gson().fromJson(AppPrefs.getString("reminder_list", ""), ReminderItem[].class);
        assertEquals(4, saved.length);
        assertEquals("Breakfast", saved[0].getTitle());
        assertEquals(140, saved[0].getAlarmId());
        assertEquals("Dinner", saved[3].getTitle());
        assertEquals(143, saved[3].getAlarmId());
    }

    /** After a reboot the reminders are scheduled again: one alarm a meal. */
    @Test
    public void bootReArmsReminders() {
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        // The default handler is saved first and restored in finally, whatever the broadcast does.
        Thread.UncaughtExceptionHandler host = Thread.getDefaultUncaughtExceptionHandler();
        try {
            app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
            idle();
        } finally {
            // the receiver installs a handler that ends the process; the test JVM keeps its own
            Thread.setDefaultUncaughtExceptionHandler(host);
        }
        // One alarm for each of the ids 140 to 143.
        for (int id = 140; id <= 143; id++) assertNotNull(alarmFor(id));
        assertTrue(AppPrefs.getBoolean("reminder_setted", false));
    }

    /** Steps: the workout card's timeline reads the days' steps from Google Fit (this device has none recorded). */
    @Test
    public void stepsReadFromGoogleFit() throws Exception {
        Prefs.setIsGoogleFitConnected(app, true);
        NewMainActivity main = startMain();
        main.findViewById(R.id.timeline_activities).performClick();
        StepsAndWorkoutTimeLine timeline = next(main, StepsAndWorkoutTimeLine.class);
        // With Fit marked connected, the timeline must end on "Data not found" and hide the prompt
        // to connect.
        waitFor(() -> "Data not found".equals(text(timeline, R.id.data_loading_or_not_found)));
        assertEquals(View.GONE, timeline.findViewById(R.id.connect_to_step_tracker_layout).getVisibility());
    }

    /** Water goal: with no goal the dialog opens; a goal of 0 is refused and nothing is stored. */
    @Test
    public void waterGoalZeroIsRefused() {
        WaterTrackerActivity water = Robolectric.buildActivity(WaterTrackerActivity.class,
                new Intent(app, WaterTrackerActivity.class).putExtra("date", today())).setup().get();
        // With no water goal stored, the tracker opens its goal dialog on start.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.water_goal_edit)).setText("0");
        dialog.findViewById(R.id.save_water_goal).performClick();
        assertEquals("Water goal must not be zero or empty", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        // A refused 0 leaves the goal at 0, and the dialog stays open.
        assertEquals(0, Prefs.getWaterGoalValue(water));
    }

    /** Target weight: 30 kg is out of the supported range and is not stored; 70 kg is stored. */
    @Test
    public void targetWeightRange() {
        EditTargetWeightActivity edit = Robolectric.buildActivity(EditTargetWeightActivity.class).setup().get();
        EditText weight = edit.findViewById(R.id.weight_edittext);
        weight.setText("30");
        edit.findViewById(R.id.update_weight).performClick();
        assertEquals("Weight not supported", ShadowToast.getTextOfLatestToast());
        // The 0 fallback coming back shows that 30 was not stored.
        assertEquals(0f, AppPrefs.getFloat("target_weight", 0f), 0f);
        weight.setText("70");
        edit.findViewById(R.id.update_weight).performClick();
        assertEquals(70f, AppPrefs.getFloat("target_weight", 0f), 0f);
        // A valid save also finishes the screen.
        assertTrue(edit.isFinishing());
    }

    /** Body measurements: the values typed on the add screen are stored as one dated record. */
    @Test
    public void addMeasurementStoresRecord() {
        AddMeasurementActivity add = Robolectric.buildActivity(AddMeasurementActivity.class).setup().get();
        idle();
        ListView list = add.findViewById(R.id.list_of_measurement_listview);
        // The screen lists five measurements, each with its own edit text.
        assertEquals(5, list.getChildCount());
        for (int i = 0; i < 5; i++) {
            ((EditText) list.getChildAt(i).findViewById(R.id.measure_edittext)).setText("4" + i);
        }
        // The rows hold "40" to "44", and add stores them as one record.
        add.findViewById(R.id.add).performClick();
        AppDatabase db = Room.databaseBuilder(app, AppDatabase.class, "diety.db").allowMainThreadQueries().build();
        BodyMeasurementData stored = db.bodyMeasurementDao().getAll().get(0);
        // Position 3 must be Neck, holding "43".
        assertEquals("Neck", stored.measurementList.get(3).getMeasure());
        assertEquals("Neck", stored.measurementList.get(3).name);
        assertEquals("43", stored.measurementList.get(3).getValue());
        // The record's date is dd-MM-yyyy, not the yyyy-MM-dd that today() gives.
        assertEquals(new SimpleDateFormat("dd-MM-yyyy").format(new Date()), stored.measuredDate);
    }
}
