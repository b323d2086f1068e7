/*
 * Drives the app's start and first-run screens under Robolectric, one activity at a time. Each
 * test builds an activity and acts on its views, then next reads the intent that activity started
 * and builds the following screen from it, so the walk goes wherever the app's own intents send
 * it. Time moves only when idle advances the main looper, which lets delays, posted work and
 * dialogs take place. The preference store is cleared before every test. The assertions read back
 * what the screens stored in Prefs and AppPrefs, what they put in intent extras, and the toasts
 * and dialogs they showed.
 */
package com.jalrorex.diety;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager2.widget.ViewPager2;

import co.xtrava.ruler.widget.ScrollingValuePicker;

import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.google.firebase.firestore.FirebaseFirestore;
import com.jalrorex.healthydiet.activities.AgeActivity;
import com.jalrorex.healthydiet.activities.CurrentWeightActivity;
import com.jalrorex.healthydiet.activities.DietPlanJoinNowActivity;
import com.jalrorex.healthydiet.activities.FirstNameActivity;
import com.jalrorex.healthydiet.activities.GoalsInfoActivity;
import com.jalrorex.healthydiet.activities.HeightActivity;
import com.jalrorex.healthydiet.activities.HowThisAppWorksBetterActivity;
import com.jalrorex.healthydiet.activities.InterestScreenActivity;
import com.jalrorex.healthydiet.activities.LoadingActivity;
import com.jalrorex.healthydiet.activities.MaleFemaleActivity;
import com.jalrorex.healthydiet.activities.MedicalConditionActivity;
import com.jalrorex.healthydiet.activities.NewMainActivity;
import com.jalrorex.healthydiet.activities.PhoneNumberActivity;
import com.jalrorex.healthydiet.activities.PhyicalIntesityLevelActivity;
import com.jalrorex.healthydiet.activities.SelectNationalityActivity;
import com.jalrorex.healthydiet.activities.SplashActivity;
import com.jalrorex.healthydiet.activities.TargetWeightActivity;
import com.jalrorex.healthydiet.activities.WeightGoalActivity;
import com.jalrorex.healthydiet.activities.WhyToBMIActivity;
import com.jalrorex.healthydiet.prefs.Prefs;
import com.jalrorex.healthydiet.setup.SetUpActivity;
import com.library.rullerview.RulerView;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import prefs.AppPrefs;

/**
 * The start (Splash -> Loading: force-update check, routing on the stored goal) and the first-run
 * set-up (the guided screens and the wizard) up to the main screen with the computed goal stored.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Robolectric's application context, passed to every Prefs call so the tests and the screens
     * read the same store.
     */
    private final Context app = ApplicationProvider.getApplicationContext();

    /** Prefs keeps one SharedPreferences for the process: each test starts from a fresh install. */
    @Before
    public void freshInstall() {
        // commit writes synchronously, so the store is already empty when the test's first line
        // runs.
        Prefs.getPrefs(app).edit().clear().commit();
    }

    private static void idle(long millis) {
        // Moves the main looper's clock forward by millis and runs each task that falls due on the
        // way, so idle(1500) lets a screen's delay of up to 1.5 s expire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Starts the activity the given one started, as the system would. */
    private static Activity next(Activity from, Class<? extends Activity> expected) {
        // Takes the intent off the started-activity queue, so a later call sees the start after
        // it; with nothing started it is null and the next line fails.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // Building from the recorded intent hands its extras to the new screen as a real start
        // would; setup runs create, start and resume, and the idle lets work posted during start
        // run.
        Activity activity = Robolectric.buildActivity(expected, intent).setup().get();
        idle(300);
        return activity;
    }

    private static void click(Activity a, int id) {
        // performClick runs the click listener at once; the idle that follows lets any work it
        // posted, such as starting the next screen, happen before the test checks.
        a.findViewById(id).performClick();
        idle(300);
    }

    /** A finger drags the ruler by one notch to the left, which raises the value by one tenth. */
    private static void dragOneNotch(View ruler) {
        // One notch is 8 dp in pixels, so at a density of 1 the finger goes from x 100 to x 92.
        float notch = 8 * ruler.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        // The down and up events share the down time t; the up comes 50 ms later at the shifted x,
        // which makes a short leftward drag.
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100 - notch, 10, 0));
    }

    private static void pick(NumberPicker picker, int value) {
        // NumberPicker.setValue does not notify the change listener. The old value is kept so the
        // listener can be called by hand with old and new, as a user's scroll would call it; a
        // picker with no listener just keeps the new value.
        int old = picker.getValue();
        picker.setValue(value);
        NumberPicker.OnValueChangeListener listener = shadowOf(picker).getOnValueChangeListener();
        if (listener != null) listener.onValueChange(picker, old, value);
    }

    /** The view of the wizard's current page (ViewPager2 keeps the neighbouring pages too). */
    private static View page(SetUpActivity setup) {
        ViewPager2 pager = setup.findViewById(R.id.view_pager_setup);
        // FragmentStateAdapter tags each page fragment "f" plus its item id, which with default
        // ids is its position, so this finds the visible page and not a kept neighbour.
        return setup.getSupportFragmentManager().findFragmentByTag("f" + pager.getCurrentItem()).requireView();
    }

    private static void click(SetUpActivity setup, int id) {
        // Searches only the current page, because neighbouring pages kept by the pager can hold
        // views with the same id.
        page(setup).findViewById(id).performClick();
        idle(300);
    }

    private static void clickRow(RecyclerView list, int position) {
        // measure with unspecified sizes, then a layout 1080 by 4000 px, so the early rows are
        // bound; without it findViewHolderForAdapterPosition would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle(100);
    }

    @Test
    public void returningUserWithGoalGoesStraightToMain() {
        // A stored goal with its selected flag is what makes this user a returning one.
        Prefs.setDailyCalorieGoalValue(app, 1800);
        Prefs.setIsDailyCalorieGoalSelected(app, true);

        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Activity loading = next(splash, LoadingActivity.class);
        // Loading must route straight to main, passing the stored 1800 as the "slected_goals_cal"
        // extra.
        idle(1500);
        Intent main = shadowOf(loading).getNextStartedActivity();
        assertEquals(NewMainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(1800, main.getIntExtra("slected_goals_cal", 0));
        // The counter starts from a cleared store, so 1 shows exactly one increment during this
        // launch.
        assertEquals(1, AppPrefs.getInt("rating_counter", 0));
    }

    @Test
    public void forceUpdateDocumentShowsTheUpdateDialog() {
        Map<String, Object> doc = new HashMap<>();
        doc.put("version", 469);
        doc.put("update_required", "true");
        // The document is written before the loading screen exists, so the check it makes on start
        // can find it.
        FirebaseFirestore.getInstance().collection("force_update_diety").add(doc);
        idle(100);

        Activity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        idle(1500);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The update dialog must hold the user on loading, so no screen is started.
        assertNull(shadowOf(loading).getNextStartedActivity());
    }

    /**
     * A new user walks the guided set-up: nationality, goal, gender, age, height, weight (an
     * out-of-range weight is refused once), target, activity level and weekly goal (a custom goal
     * out of range is refused), and reaches the main screen with the goal computed from the BMR.
     */
    @Test
    public void freshInstallWalksGuidedSetUpToMainWithComputedGoal() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Activity loading = next(splash, LoadingActivity.class);
        // With no stored goal, loading must route to the explanation screen rather than main.
        idle(1500);
        Activity why = next(loading, WhyToBMIActivity.class);
        click(why, R.id.proceed);

        Activity nation = next(why, SelectNationalityActivity.class);
        clickRow(nation.findViewById(R.id.nationality_recyclerview), 1); // American
        click(nation, R.id.proceed);
        assertEquals("United States", AppPrefs.getString("nation", null));

        Activity goal = next(nation, WeightGoalActivity.class);
        click(goal, R.id.button_first); // lose weight
        click(goal, R.id.proceed);
        Activity gender = next(goal, MaleFemaleActivity.class);
        click(gender, R.id.button_first); // male
        Activity age = next(gender, AgeActivity.class);
        pick(age.findViewById(R.id.number_picker), 30);
        click(age, R.id.save);

        Activity height = next(age, HeightActivity.class);
        ScrollingValuePicker heightPicker = height.findViewById(R.id.myScrollingValuePicker);
        // Sets 69 inch steps plus one more step; the test expects this to read as 5 ft 9 in, which
        // is 69 × 2.54 = 175.26 cm, the height in the BMR comment below.
        heightPicker.setValue(heightPicker.getStep() * (5 * 12 + 9) + heightPicker.getStep()); // 5 ft 9 in
        idle(500);
        click(height, R.id.calculate_bmi);

        Activity weight = next(height, CurrentWeightActivity.class);
        RulerView ruler = weight.findViewById(R.id.rulerView);
        // From the ruler's start value one notch gives 0.1 kg, outside the accepted range, so
        // saving must toast and start nothing.
        dragOneNotch(ruler); // 0.1 kg
        click(weight, R.id.save_weight_btn);
        assertEquals("Weight not supported", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(weight).getNextStartedActivity());
        // 79.9 plus one notch gives exactly 80 kg, which is accepted.
        ruler.setCurrentValue(79.9f);
        dragOneNotch(ruler); // 80 kg
        click(weight, R.id.save_weight_btn);

        Activity target = next(weight, TargetWeightActivity.class);
        click(target, R.id.save_weight_btn); // 75 kg, the screen's start value
        Activity intensity = next(target, PhyicalIntesityLevelActivity.class);
        click(intensity, R.id.second_layout); // lightly active
        click(intensity, R.id.calculate);
        // BMR 13.7*80 + 66.47 + 175.26*5 - 6.8*30 = 1834.77, times 1.375
        assertEquals(2522, Prefs.getDailyCurrentDietValue(app));

        // The need checked above is 1834.77 × 1.375 = 2522.81, which the test expects stored as
        // 2522.
        Activity goals = next(intensity, GoalsInfoActivity.class);
        EditText custom = goals.findViewById(R.id.custom_calorie_budget);
        click(goals, R.id.second_radio_button_layout); // lose 0.5 kg a week: 2522 - 2 * 260
        // A custom budget of 900 is below the 1100 floor, so continuing must leave the stored goal
        // at the 2522 need and start nothing.
        custom.setText("900");
        click(goals, R.id.continue_to_dashboard);
        assertEquals(2522, Prefs.getDailyCalorieValue(app)); // refused: below 1100
        assertNull(shadowOf(goals).getNextStartedActivity());
        // The half-kilo option is chosen again before continuing, and the goal then becomes 2522 −
        // 520 = 2002.
        click(goals, R.id.second_radio_button_layout);
        click(goals, R.id.continue_to_dashboard);

        Activity plan = next(goals, DietPlanJoinNowActivity.class);
        click(plan, R.id.join_now);
        Intent main = shadowOf(plan).getNextStartedActivity();
        assertEquals(NewMainActivity.class.getName(), main.getComponent().getClassName());
        // 2002 must arrive both as the intent extra and in Prefs, with the goal marked as chosen;
        // carbs are 2002 × 0.5 / 4 = 250.25, expected as 250.
        assertEquals(2002, main.getIntExtra("slected_goals_cal", 0));
        assertEquals(2002, Prefs.getDailyCalorieValue(app));
        assertTrue(Prefs.getIsDailyCalorieGoalSelected(app));
        assertEquals(250, Prefs.getDailyCarbsValue(app)); // 50 % of 2002 kcal at 4 kcal/g
    }

    /**
     * The quick set-up wizard: maintain weight, female, age, weight and height on pickers; the
     * activity page refuses to go on without a level, then stores the BMR-based goal.
     */
    @Test
    public void quickSetUpWizardStoresComputedGoal() {
        Activity why = Robolectric.buildActivity(WhyToBMIActivity.class).setup().get();
        click(why, R.id.quick_setup);
        // The wizard's pages are fragments in a ViewPager2, so from here every click goes through
        // page().
        SetUpActivity setup = (SetUpActivity) next(why, SetUpActivity.class);

        click(setup, R.id.button_second); // maintain weight
        // Each choice also moves the pager on, so this second button_second lands on the gender
        // page.
        click(setup, R.id.button_second); // female
        pick(page(setup).findViewById(R.id.number_picker), 40);
        click(setup, R.id.save);
        // Feet 70 and inch 5 give the 70.5 kg in the BMR comment below; this weight page reuses
        // the height pickers' ids.
        pick(page(setup).findViewById(R.id.number_picker_feet), 70);
        pick(page(setup).findViewById(R.id.number_picker_inch), 5);
        click(setup, R.id.save_weight_btn);
        ((SegmentedButtonGroup) page(setup).findViewById(R.id.height_segment_button)).setPosition(1, false);
        // The segment is switched to its second position first, so the height is taken in cm: 165.
        pick(page(setup).findViewById(R.id.number_picker_cm), 165);
        click(setup, R.id.calculate_bmi);
        click(setup, R.id.save_weight_btn); // target 75 kg

        click(setup, R.id.calculate);
        // With no level chosen, calculate must toast and store nothing.
        assertEquals("Please select physical intensity level", ShadowToast.getTextOfLatestToast());
        click(setup, R.id.third_layout); // active
        click(setup, R.id.calculate);
        // BMR 9.6*70.5 + 655.1 + 165*1.8 - 4.7*40 = 1440.9, times 1.55
        assertEquals(2233, Prefs.getDailyCalorieValue(app));
        // 1440.9 × 1.55 = 2233.4, expected as 2233.
        assertTrue(AppPrefs.getBoolean("is_female", false));
        assertTrue(Prefs.getIsDailyCalorieGoalSelected(app));

        click(setup, R.id.view_goal);
        click(setup, R.id.join_now);
        // The dialog's "no" button chooses grams, which is checked as the serving unit at the end.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.no).performClick(); // grams
        idle(300);
        Activity checklist = next(setup, HowThisAppWorksBetterActivity.class);
        click(checklist, R.id.skip_checklist);
        assertEquals(NewMainActivity.class.getName(), shadowOf(checklist).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Grams", Prefs.getServingUnit(app));
    }

    /** Back from the weekly-goal page to another activity level: the goals follow the new need. */
    @Test
    public void wizardGoalsFollowChangedActivityLevel() {
        Activity why = Robolectric.buildActivity(WhyToBMIActivity.class).setup().get();
        click(why, R.id.quick_setup);
        SetUpActivity setup = (SetUpActivity) next(why, SetUpActivity.class);
        click(setup, R.id.button_first); // lose weight
        click(setup, R.id.button_first); // male
        // These pages keep their default values, since only the level change matters here.
        click(setup, R.id.save);
        click(setup, R.id.save_weight_btn);
        click(setup, R.id.calculate_bmi);
        click(setup, R.id.save_weight_btn);
        click(setup, R.id.second_layout);
        click(setup, R.id.calculate);
        // Back returns from the weekly-goal page to the level page inside the same activity.
        setup.onBackPressed();
        idle(300);
        click(setup, R.id.fourth_layout); // very active
        click(setup, R.id.calculate);
        click(setup, R.id.first_radio_button_layout);
        click(setup, R.id.continue_to_dashboard);
        // The first option takes 260 kcal off the need, so the goal must follow the need
        // recomputed for the very active level and not the one first picked.
        assertEquals(Prefs.getDailyCurrentDietValue(app) - 260, Prefs.getDailyCalorieValue(app));
    }

    /** In India the interests lead to the medical conditions, stored for the home screens, then the typed name and phone. */
    @Test
    public void indiaSetUpAsksMedicalConditionsAndName() {
        // The stored nation sends the screens down the India path.
        AppPrefs.putString("nation", "India");
        Activity interests = Robolectric.buildActivity(InterestScreenActivity.class, new Intent(app, InterestScreenActivity.class)).setup().get();
        click(interests, R.id.proceed);
        // Proceeding with no interest selected must be refused with a toast.
        assertEquals("Please select at least one item", ShadowToast.getTextOfLatestToast());
        clickRow(interests.findViewById(R.id.purpose_recyclerview), 1); // Medical Issues
        click(interests, R.id.proceed);

        Activity medical = next(interests, MedicalConditionActivity.class);
        clickRow(medical.findViewById(R.id.purpose_recyclerview), 2); // Diabetes
        click(medical, R.id.proceed);
        assertEquals("Diabetes", AppPrefs.getString("medical", null));
        Activity goal = next(medical, WeightGoalActivity.class);
        click(goal, R.id.button_second);
        click(goal, R.id.proceed);
        Activity name = next(goal, FirstNameActivity.class);
        ((EditText) name.findViewById(R.id.first_name_edittext)).setText("Asha");
        ((EditText) name.findViewById(R.id.last_name_edittext)).setText("Rao");
        click(name, R.id.proceed);
        Activity phone = next(name, PhoneNumberActivity.class);
        ((EditText) phone.findViewById(R.id.phone)).setText("9876543210");
        click(phone, R.id.proceed);
        next(phone, MaleFemaleActivity.class);
        // user_detail holds JSON text; the last name must appear as a quoted string, and the phone
        // digits must appear too.
        assertTrue(AppPrefs.getString("user_detail", "").contains("\"Rao\""));
        assertTrue(AppPrefs.getString("user_detail", "").contains("9876543210"));
    }

    /** India: the target weight is stored as the target and the current weight stays as entered. */
    @Test
    public void indiaTargetWeightKeepsCurrentWeight() {
        AppPrefs.putString("nation", "India");
        AppPrefs.putFloat("current_weight", 80f);
        Activity target = Robolectric.buildActivity(TargetWeightActivity.class, new Intent(app, TargetWeightActivity.class)).setup().get();
        click(target, R.id.save_weight_btn); // 75 kg, the screen's start value
        // The target screen must not overwrite the entered current weight with its own start
        // value.
        assertEquals(80f, AppPrefs.getFloat("current_weight", 0f), 0.001f);
        assertEquals(75f, AppPrefs.getFloat("target_weight", 0f), 0.001f);
    }

    /** The wizard's ruler height page stores the picked height, in metres, before going on. */
    @Test
    public void rulerHeightPageStoresHeight() {
        SetUpActivity setup = Robolectric.buildActivity(SetUpActivity.class).setup().get();
        com.jalrorex.healthydiet.setup.HeightFragment height = new com.jalrorex.healthydiet.setup.HeightFragment();
        // The fragment is added alone to the activity's content, so its calculate button can be
        // tested without the pager.
        setup.getSupportFragmentManager().beginTransaction().add(android.R.id.content, height).commitNow();
        idle(300);
        ScrollingValuePicker picker = height.requireView().findViewById(R.id.myScrollingValuePicker);
        picker.setValue(picker.getStep() * (5 * 12 + 9) + picker.getStep()); // 5 ft 9 in
        idle(500);
        height.requireView().findViewById(R.id.calculate_bmi).performClick();
        // 175.26 cm is 1.7526 m, within 0.01 of 1.75.
        assertEquals(1.75f, com.jalrorex.healthydiet.setup.SetupInfoHolder.getInstance().getHeight(), 0.01f);
    }

    /** The sign-up form stores the picked language and time slot, and keeps the language when sent again. */
    @Test
    public void signUpStoresLanguageAndTimeSlot() {
        Activity form = Robolectric.buildActivity(com.jalrorex.healthydiet.activities.SignUpActivity.class, new Intent(app, com.jalrorex.healthydiet.activities.SignUpActivity.class)).setup().get();
        ((EditText) form.findViewById(R.id.first_name)).setText("Asha");
        ((EditText) form.findViewById(R.id.last_name)).setText("Rao");
        ((EditText) form.findViewById(R.id.email)).setText("asha@mail.com");
        ((EditText) form.findViewById(R.id.phone)).setText("9876543210");
        click(form, R.id.english);
        android.widget.Spinner slots = form.findViewById(R.id.time_spinner);
        // The listener is called directly with position 1, as a selection would; the slot text at
        // that position must be saved in the JSON.
        slots.getOnItemSelectedListener().onItemSelected(slots, null, 1, 1);
        click(form, R.id.sumbit);
        assertTrue(AppPrefs.getString("user_detail", "").contains("\"language\":\"English\""));
        assertTrue(AppPrefs.getString("user_detail", "").contains("\"timeSlot\":\"10:00 - 11:00 AM\""));

        // A second form is submitted without touching the language, and the stored language must
        // still be English.
        Activity again = Robolectric.buildActivity(com.jalrorex.healthydiet.activities.SignUpActivity.class, new Intent(app, com.jalrorex.healthydiet.activities.SignUpActivity.class)).setup().get();
        click(again, R.id.sumbit);
        assertTrue(AppPrefs.getString("user_detail", "").contains("\"language\":\"English\""));
    }
}
