/*
 * Robolectric tests for the app's main screen, the food diary on it, and the report and statistics
 * screens reached from it. Each test writes food entries straight into the Room database file the
 * screens read, starts the real activity or fragment, and then reads back the text, visibility and
 * started intents that the screens produce. Helpers such as log, day, meals, rowTexts and allTexts
 * turn stored entries and laid-out views into plain strings for the assertions. The screens load
 * data in the background, so tests poll with waitFor or waitForDelayed instead of reading views
 * right after a click. Each test gets a returning-user setup and a freshly opened database handle,
 * which is closed after the test.
 */
package com.jalrorex.diety;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.jalrorex.diety.Screens.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;
import androidx.test.core.app.ApplicationProvider;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.jalrorex.healthydiet.activities.AboutUsActivity;
import com.jalrorex.healthydiet.activities.AddGoalActivity;
import com.jalrorex.healthydiet.activities.BuyNowPageNonIndianActivity;
import com.jalrorex.healthydiet.activities.ConnectToStepsTrackerActivity;
import com.jalrorex.healthydiet.activities.MealBreakUpActivity;
import com.jalrorex.healthydiet.activities.NewMainActivity;
import com.jalrorex.healthydiet.activities.NewMeasurementsActivity;
import com.jalrorex.healthydiet.activities.ShowGraphViewForNutritionActivity;
import com.jalrorex.healthydiet.activities.StatsActivity;
import com.jalrorex.healthydiet.db.AppDatabase;
import com.jalrorex.healthydiet.fragments.DashboardFragment;
import com.jalrorex.healthydiet.fragments.MacrosFragment;
import com.jalrorex.healthydiet.fragments.MacrosSelectionFragment;
import com.jalrorex.healthydiet.fragments.MealBreakupGraph;
import com.jalrorex.healthydiet.fragments.NutritionTimelineFragment;
import com.jalrorex.healthydiet.fragments.ProgressFragment2;
import com.jalrorex.healthydiet.fragments.ProgressFragment;
import com.jalrorex.healthydiet.fragments.RecipeFragment;
import com.jalrorex.healthydiet.fragments.SettingsFragment;
import com.jalrorex.healthydiet.model.CustomFood;
import com.jalrorex.healthydiet.model.FoodDetail;
import com.jalrorex.healthydiet.prefs.Prefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

import prefs.AppPrefs;

/**
 * Main screen, food diary dashboard, meal break-up, reports and stats.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Application context that every test uses to build intents, preferences and the database.
     */
    private Context app;
    /**
     * Handle to "diety.db", the same database the screens read, so entries inserted through it
     * show up in the diary and reports; closed in tearDown.
     */
    private AppDatabase db;

    @Before
    public void setUp() {
        // The returning-user setup runs before the database is opened and before any screen is
        // started, so every test begins past the first-run flow.
        app = ApplicationProvider.getApplicationContext();
        Screens.returningUser(app);
        // allowMainThreadQueries lets the tests insert and query on the test thread without moving
        // the calls to a background executor.
        db = Room.databaseBuilder(app, AppDatabase.class, "diety.db").allowMainThreadQueries().build();
    }

    @After
    public void tearDown() {
        db.close();
    }

    /**
     * Today's date shifted by offset days, as "yyyy-MM-dd" in the default locale; Calendar handles
     * month and year rollover, so an offset of -1 on the first of a month gives the last day of
     * the previous month.
     */
    private static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, offset);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    /** A custom food logged to a meal of a day, as the food screens store it. */
    private void log(String date, String meal, String name, int calories, String protein) {
        // Only the name, calories and protein vary between calls; the other fields are fixed, so
        // every logged food adds the same "2" and "10" values to the day's totals.
        CustomFood food = new CustomFood(name, calories, "cup", "2", protein, "10");
        // A ratio factor of 1 makes the entry count as one portion, so the screens show exactly
        // the calories passed in.
        food.setRatioFactor(1f);
        FoodDetail entry = new FoodDetail();
        entry.setCustomFood(food);
        entry.setDate(date);
        // The tag joins date and meal with "$", for example day(0) + "$Breakfast"; the diary
        // places an entry under a meal by this tag, and the date field is what the date queries
        // match.
        entry.setTag(date + "$" + meal);
        db.foodEntryDao().insertFoodDetail(entry);
    }

    /**
     * Runs every task already posted to the paused main looper; it does not advance the looper
     * clock, so delayed posts stay queued.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Throws ClassCastException if the view with that id is not a TextView, and
     * NullPointerException if root has no view with that id.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * setup() runs the activity through create, start, resume and visible; idling afterwards lets
     * the posted fragment transactions finish, so the diary is in the container when this returns.
     */
    private NewMainActivity startMain() {
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class,
                new Intent(app, NewMainActivity.class)).setup().get();
        idle();
        return main;
    }

    /**
     * Whatever fragment R.id.container holds now; tab and drawer tests compare its class after
     * each switch.
     */
    private static Fragment shown(NewMainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** The texts of a list's rows, after laying the list out. */
    private static List<String> rowTexts(RecyclerView list, int id) {
        // The height spec of 0 is UNSPECIFIED; the explicit layout to 8000 px is what makes the
        // RecyclerView create and bind its row views.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
        list.layout(0, 0, 1080, 8000);
        List<String> out = new ArrayList<>();
        // getChildCount counts only the rows laid out, so a list taller than 8000 px would return
        // fewer rows than its adapter holds.
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(text(list.getChildAt(i), id));
        }
        return out;
    }

    /** The meal cards of the diary: "title: consumed" and the foods of each. */
    private static List<String> meals(View dashboard) {
        // Each card holds its own inner list of foods, so the outer list is laid out first and the
        // inner one is laid out by rowTexts.
        RecyclerView cards = dashboard.findViewById(R.id.meal_consumed_recyclerview_adapter);
        cards.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
        cards.layout(0, 0, 1080, 8000);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < cards.getChildCount(); i++) {
            View card = cards.getChildAt(i);
            // For a card with 300 calories of oats this gives "Breakfast: 300 Cals Consumed
            // [Oats]"; an empty meal gives "[]".
            out.add(text(card, R.id.title) + ": " + text(card, R.id.total_cal_consumed)
                    + " " + rowTexts(card.findViewById(R.id.food_list_recyclerview), R.id.item_name));
        }
        return out;
    }

    /**
     * date must be "yyyy-MM-dd"; any other shape makes the split or parseInt throw.
     */
    private static void pick(DatePickerDialog dialog, String date) {
        String[] p = date.split("-");
        // DatePicker months are zero-based, so a month field of 03 becomes 2.
        dialog.updateDate(Integer.parseInt(p[0]), Integer.parseInt(p[1]) - 1, Integer.parseInt(p[2]));
        // Pressing the positive button is what hands the picked date to the screen's listener;
        // updateDate alone does not.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Job 3: every bottom tab shows its screen and every drawer entry opens its target. */
    @Test
    public void mainScreenSwitchesTabsAndOpensDrawerEntries() {
        // The diary is the first screen after startup.
        NewMainActivity main = startMain();
        assertTrue(shown(main) instanceof DashboardFragment);
        BottomNavigationView bar = main.findViewById(R.id.bottom_navigation);
        // The item with id meal_planner carries the title "Setting", so ids and titles cannot be
        // mixed up when changing the menu.
        assertEquals("Setting", bar.getMenu().findItem(R.id.meal_planner).getTitle().toString());

        // The tab ids do not match the fragments they show: progress opens RecipeFragment and
        // timeline opens ProgressFragment, and the asserts hold this mapping.
        bar.setSelectedItemId(R.id.progress);
        idle();
        assertTrue(shown(main) instanceof RecipeFragment);
        bar.setSelectedItemId(R.id.select_macros);
        idle();
        assertTrue(shown(main) instanceof MacrosSelectionFragment);
        bar.setSelectedItemId(R.id.meal_planner);
        idle();
        assertTrue(shown(main) instanceof SettingsFragment);
        bar.setSelectedItemId(R.id.timeline);
        idle();
        assertTrue(shown(main) instanceof ProgressFragment);
        bar.setSelectedItemId(R.id.calorie_tracker);
        idle();
        assertTrue(shown(main) instanceof DashboardFragment);

        NavigationView drawer = main.findViewById(R.id.nav_view);
        // Each drawerTarget call takes the next started intent off the activity's queue, so every
        // entry is checked against only the intent it started.
        assertEquals(ConnectToStepsTrackerActivity.class.getName(), drawerTarget(main, drawer, R.id.steps_tracker));
        assertEquals(AddGoalActivity.class.getName(), drawerTarget(main, drawer, R.id.workout_goal));
        assertEquals(NewMeasurementsActivity.class.getName(), drawerTarget(main, drawer, R.id.weight_manager));
        assertEquals(AboutUsActivity.class.getName(), drawerTarget(main, drawer, R.id.about_us));
        // not purchased: the pro entry leads to the purchase screen
        assertEquals(BuyNowPageNonIndianActivity.class.getName(), drawerTarget(main, drawer, R.id.pro));
        // Share, privacy policy, rate and feedback start implicit intents, so they are compared by
        // action, not by class.
        assertEquals(Intent.ACTION_SEND, drawerTarget(main, drawer, R.id.share));
        assertEquals(Intent.ACTION_VIEW, drawerTarget(main, drawer, R.id.privacy_policy));
        assertEquals(Intent.ACTION_VIEW, drawerTarget(main, drawer, R.id.rate_us));
        assertEquals(Intent.ACTION_CHOOSER, drawerTarget(main, drawer, R.id.feedback));
        // These two entries replace the container's fragment instead of starting activities; after
        // both, the container holds SettingsFragment.
        drawer.getMenu().performIdentifierAction(R.id.workout_timeline, 0);
        drawer.getMenu().performIdentifierAction(R.id.shopping_list, 0);
        idle();
        assertTrue(shown(main) instanceof SettingsFragment);
        drawer.getMenu().performIdentifierAction(R.id.nutrition_timeline, 0);
        idle();
        assertTrue(shown(main) instanceof NutritionTimelineFragment);
    }

    /** Back from a screen opened over the diary returns to the diary; there, a first back only warns. */
    @Test
    public void backReturnsFromAnOpenedScreenBeforeTheExitWarning() {
        // A screen opened from the drawer over the diary sets up the first back press.
        NewMainActivity main = startMain();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nutrition_timeline, 0);
        idle();
        assertTrue(shown(main) instanceof NutritionTimelineFragment);
        main.onBackPressed();
        idle();
        assertTrue(shown(main) instanceof DashboardFragment);
        // The first back press only swaps the fragment; the activity must stay alive.
        assertTrue(!main.isFinishing());
        main.onBackPressed();
        idle();
        // On the diary itself the next back press shows the warning toast and still leaves the
        // activity running.
        assertEquals("Press back again to exit", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(!main.isFinishing());
    }

    /** The started activity's class, or its action when it names none. */
    private static String drawerTarget(NewMainActivity main, NavigationView drawer, int item) {
        // Runs the drawer item's action as if it were tapped, then idles so the click handler's
        // startActivity has been recorded.
        drawer.getMenu().performIdentifierAction(item, 0);
        idle();
        Intent started = shadowOf(main).getNextStartedActivity();
        // Fails the test if the entry started no activity.
        assertNotNull(started);
        // An explicit intent yields its class name; an implicit one yields its action, for example
        // Intent.ACTION_SEND.
        return started.getComponent() != null ? started.getComponent().getClassName() : started.getAction();
    }

    /** The popup menu item titled title, in the latest popup window, is clicked. */
    static void clickPopupItem(String title) throws Exception {
        // Popup windows are not children of the activity's view tree, so their root views are read
        // through reflection on the framework's window list.
        Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
        java.lang.reflect.Field views = global.getClass().getDeclaredField("mViews");
        views.setAccessible(true);
        // A copy of the list is iterated, so windows added or removed by the click do not change
        // the loop.
        @SuppressWarnings("unchecked") List<View> roots = new ArrayList<>((List<View>) views.get(global));
        // Walks roots from the newest back, so the most recently opened popup is searched first.
        for (int r = roots.size() - 1; r >= 0; r--) {
            ListView list = findList(roots.get(r));
            if (list == null) continue;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                // Assumes every adapter item is a MenuItem; a ListView holding other item types
                // would throw ClassCastException here.
                if (title.equals(String.valueOf(((android.view.MenuItem) list.getAdapter().getItem(i)).getTitle()))) {
                    // performItemClick needs the row view, so the adapter builds a fresh one for
                    // position i; the id passed is the position.
                    list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                    idle();
                    return;
                }
            }
        }
        // Reached only when no popup list has an item with that title.
        throw new AssertionError("no popup item " + title);
    }

    /**
     * Depth-first search that returns the first ListView in child order, or null when the tree has
     * none.
     */
    private static ListView findList(View v) {
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        return null;
    }

    /**
     * Job 4: the diary shows the day's meals with the foods stored in diety.db and the totals
     * computed from them, and moves to the previous and the next day.
     */
    @Test
    public void diaryShowsTheDaysMealsAndTotalsAndMovesBetweenDays() throws Exception {
        // Yesterday's dinner must stay out of today's totals, so the first day shown adds up to
        // 300 + 450 = 750.
        log(day(0), "Breakfast", "oats", 300, "10");
        log(day(0), "Lunch", "rice", 450, "8");
        log(day(-1), "Dinner", "soup", 200, "5");
        NewMainActivity main = startMain();
        View diary = shown(main).requireView();
        // Totals are loaded in the background, so the test polls until the first total appears
        // before reading the others.
        waitFor(() -> text(diary, R.id.eaten_calories).equals("750"));
        assertEquals("750", text(diary, R.id.consumed_calorie));
        // the calorie ring fills with what was eaten, out of the daily goal
        com.mikhaellopez.circularprogressbar.CircularProgressBar ring = diary.findViewById(R.id.circular_progress_dashboard);
        assertEquals(750f, ring.getProgress(), 0.01f);
        assertEquals(2000f, ring.getProgressMax(), 0.01f);
        // The four meals always show, in this order, even when empty, and food names show
        // capitalised.
        assertEquals(Arrays.asList("Breakfast: 300 Cals Consumed [Oats]", "Lunch: 450 Cals Consumed [Rice]",
                "Snack: 0 Cals Consumed []", "Dinner: 0 Cals Consumed []"), meals(diary));

        // Going back one day leaves only the 200 calories of soup, under Dinner, the fourth card.
        diary.findViewById(R.id.previous_day).performClick();
        waitFor(() -> text(diary, R.id.eaten_calories).equals("200"));
        assertEquals("Dinner: 200 Cals Consumed [Soup]", meals(diary).get(3));

        // Moving forward again reloads today from the database, not from a cached view.
        diary.findViewById(R.id.next_day).performClick();
        waitFor(() -> text(diary, R.id.eaten_calories).equals("750"));
        assertEquals("Breakfast: 300 Cals Consumed [Oats]", meals(diary).get(0));
    }

    /** Job 4: a note written from the diary menu is stored for the day shown and shows on it. */
    @Test
    public void noteIsSavedForTheDayShown() throws Exception {
        NewMainActivity main = startMain();
        View diary = shown(main).requireView();
        // The notes action lives in the popup opened by the more_settings button, so that popup
        // must be open before clickPopupItem can find it.
        diary.findViewById(R.id.more_settings).performClick();
        idle();
        clickPopupItem(app.getString(R.string.home_menu_add_notes));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.notes_edittext)).setText("drank less water");
        // In this dialog the button with id delete is the one that stores the note.
        dialog.findViewById(R.id.delete).performClick();
        idle();
        assertEquals(View.VISIBLE, diary.findViewById(R.id.notes_layout).getVisibility());
        assertEquals("drank less water", text(diary, R.id.notes_label));
        // The fragment's notesDao field is read directly to prove the note was stored under
        // today's date, not only shown.
        assertEquals("drank less water",
                ((DashboardFragment) shown(main)).notesDao.findNotes(day(0)).get(0).getNotes());
    }

    /** A diary day with 300 kcal of oats; its copy is asked for and confirmed, so the date picker is up. */
    private View confirmCopyOfADayOf300Kcal() throws Exception {
        log(day(0), "Breakfast", "oats", 300, "10");
        NewMainActivity main = startMain();
        View diary = shown(main).requireView();
        // The copy must start from a loaded day, otherwise there would be nothing to copy.
        waitFor(() -> text(diary, R.id.eaten_calories).equals("300"));
        diary.findViewById(R.id.copy).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.delete).performClick();
        idle();
        return diary;
    }

    /** Job 4: copying a day stores its entries again under the date picked, and shows that day. */
    @Test
    public void copyingADayStoresItsEntriesUnderThePickedDate() throws Exception {
        View diary = confirmCopyOfADayOf300Kcal();
        pick((DatePickerDialog) ShadowDialog.getLatestDialog(), day(2));
        // Copying runs in the background, so the test waits until the new date has exactly one
        // entry.
        waitFor(() -> db.foodEntryDao().findFoodDetailsByName(day(2)).size() == 1);
        FoodDetail copy = db.foodEntryDao().findFoodDetailsByName(day(2)).get(0);
        // The copy is re-tagged to the new date and keeps its meal.
        assertEquals(day(2) + "$Breakfast", copy.getTag());
        // The source day still has its single entry, so copying leaves it in place.
        assertEquals(1, db.foodEntryDao().findFoodDetailsByName(day(0)).size());
        // The diary moves to the picked day; 2 × 86,400,000 ms is two days ahead, matching day(2).
        waitFor(() -> meals(diary).get(0).equals("Breakfast: 300 Cals Consumed [Oats]")
                && text(diary, R.id.diet_type).equals(com.jalrorex.healthydiet.utils.DateFormatter.formatDate(
                        new Date(System.currentTimeMillis() + 2 * 86400000L))));
    }

    /** Copying onto the day shown is refused and stores nothing. */
    @Test
    public void copyingOntoTheSameDayIsRefused() throws Exception {
        confirmCopyOfADayOf300Kcal();
        pick((DatePickerDialog) ShadowDialog.getLatestDialog(), day(0));
        idle();
        assertEquals("Pasting data on same date is not allowed", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // The refused copy adds no second entry to today.
        assertEquals(1, db.foodEntryDao().findFoodDetailsByName(day(0)).size());
    }

    /** The diary with 750 kcal eaten, after a 300 kcal burn is reported, burned calories excluded or counted. */
    private View diaryAfterBurning300Kcal(boolean excluded) throws Exception {
        // commit() writes the preference before the activity starts, so the diary reads the chosen
        // setting on its first load.
        Prefs.getPrefs(app).edit().putBoolean("exclude_burned_kcal", excluded).commit();
        log(day(0), "Breakfast", "oats", 300, "10");
        log(day(0), "Lunch", "rice", 450, "8");
        NewMainActivity main = startMain();
        View diary = shown(main).requireView();
        waitFor(() -> text(diary, R.id.eaten_calories).equals("750"));
        // The diary hears about burned calories through an event posted on the default EventBus,
        // so the event is posted only after the diary has loaded.
        app.diet.CalorieBurn burn = new app.diet.CalorieBurn();
        burn.setCalorieBurned(300);
        org.greenrobot.eventbus.EventBus.getDefault().post(burn);
        idle();
        return diary;
    }

    /** With burned calories counted, the budget is the goal plus what was burned, less what was eaten. */
    @Test
    public void burnedCaloriesRaiseTheDaysBudgetWhenCounted() throws Exception {
        View diary = diaryAfterBurning300Kcal(false);
        // 2000 goal + 300 burned - 750 eaten = 1550.
        assertEquals("1550", text(diary, R.id.remaining_calories));
        assertEquals("Cals Remaining", text(diary, R.id.remaining_calorie_label));
        assertEquals("300", text(diary, R.id.calorie_burnt));
    }

    /** With burned calories excluded, the budget is the bare goal less what was eaten; the burned label keeps what was burned. */
    @Test
    public void burnedCaloriesLeaveTheBudgetWhenExcluded() throws Exception {
        View diary = diaryAfterBurning300Kcal(true);
        // 2000 goal - 750 eaten = 1250; the 300 burned do not change the budget.
        assertEquals("1250", text(diary, R.id.remaining_calories));
        assertEquals("300", text(diary, R.id.calorie_burnt));
    }

    /**
     * Every tab whose text equals title is selected; if none matches, nothing is selected and the
     * later waits time out.
     */
    private static void selectTab(android.app.Activity a, int tabsId, String title) {
        com.google.android.material.tabs.TabLayout tabs = a.findViewById(tabsId);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (title.equals(String.valueOf(tabs.getTabAt(i).getText()))) tabs.getTabAt(i).select();
        }
        idle();
    }

    /**
     * Collects non-empty texts depth-first into out and returns it; a view that is not VISIBLE is
     * skipped with its whole subtree, so hidden placeholders or charts add nothing.
     */
    private static List<String> allTexts(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return out;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) allTexts(((ViewGroup) v).getChildAt(i), out);
        return out;
    }

    /** Job 11: the diary's day analysis shows the nutrients computed from the day's stored entries. */
    @Test
    public void mealBreakUpShowsTheDaysComputedFigures() throws Exception {
        log(day(0), "Breakfast", "oats", 300, "10");
        log(day(0), "Lunch", "rice", 450, "8");
        NewMainActivity main = startMain();
        View diary = shown(main).requireView();
        // The analysis button becomes visible only once the day's data has loaded, so the click
        // waits for it.
        waitFor(() -> diary.findViewById(R.id.go_to_timeline).getVisibility() == View.VISIBLE);
        diary.findViewById(R.id.go_to_timeline).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(MealBreakUpActivity.class.getName(), started.getComponent().getClassName());
        // The intent the diary started is replayed into a real MealBreakUpActivity, so the extras
        // the diary puts in it are the ones tested.
        MealBreakUpActivity breakUp = Robolectric.buildActivity(MealBreakUpActivity.class, started).setup().get();
        waitFor(() -> text(breakUp.getWindow().getDecorView(), R.id.total_cal_eaten_bottom).equals("750"));
        View container = breakUp.findViewById(R.id.meal_breakup_container);
        assertEquals("2000", text(container, R.id.daily_goal_kcl));
        selectTab(breakUp, R.id.meal_breakup_tab_segment, "Distribution");
        waitFor(() -> allTexts(breakUp.findViewById(R.id.meal_breakup_container), new ArrayList<>()).containsAll(
                Arrays.asList("40%", "300", "60%", "450")));
        selectTab(breakUp, R.id.meal_breakup_tab_segment, "Macro-Ratio");
        // carbs 20 g and protein 18 g of the 750 calories: 10% and 9%, fat the rest
        waitFor(() -> text(breakUp.findViewById(R.id.meal_breakup_container), R.id.total_carb_textview).equals("10%"));
        assertEquals("9%", text(breakUp.findViewById(R.id.meal_breakup_container), R.id.total_protein_textview));
        selectTab(breakUp, R.id.meal_breakup_tab_segment, "Foods");
        // The food row shows name, amount and unit, here "oats (1cup )".
        waitFor(() -> allTexts(breakUp.findViewById(R.id.meal_breakup_container), new ArrayList<>()).contains("oats (1cup )"));
    }

    /** A saved meal logged at two portions counts its carbs and protein twice, like its calories. */
    @Test
    public void mealBreakUpScalesALoggedMealsMacrosByItsPortion() throws Exception {
        com.jalrorex.healthydiet.model.meal.Meal meal = new com.jalrorex.healthydiet.model.meal.Meal();
        meal.setMealName("bowl");
        meal.setCalorie(400);
        meal.setCarb(50);
        meal.setProtein(20);
        meal.setFat(9);
        // A ratio of 2 means two portions: 400 calories become 800, 50 g carbs become 100 g and 20
        // g protein become 40 g.
        meal.setRatio(2);
        CustomFood food = new CustomFood("bowl", 400, "bowl", "9", "20", "50");
        food.setRatioFactor(1f);
        FoodDetail item = new FoodDetail();
        item.setCustomFood(food);
        // The meal also carries its food list, so the breakdown has the single bowl to work from.
        meal.setFoodDetailList(new ArrayList<>(Arrays.asList(item)));
        FoodDetail entry = new FoodDetail();
        entry.setMeal(meal);
        entry.setDate(day(0));
        entry.setTag(day(0) + "$Breakfast");
        db.foodEntryDao().insertFoodDetail(entry);
        // The extras match those the diary sends: the tag picks the day and meal, and "All Meals"
        // asks for the whole day.
        Intent intent = new Intent(app, MealBreakUpActivity.class).putExtra("tag", day(0) + "$Breakfast")
                .putExtra("type", "All Meals").putExtra("heading", "All Meals");
        MealBreakUpActivity breakUp = Robolectric.buildActivity(MealBreakUpActivity.class, intent).setup().get();
        waitFor(() -> text(breakUp.getWindow().getDecorView(), R.id.total_cal_eaten_bottom).equals("800"));
        selectTab(breakUp, R.id.meal_breakup_tab_segment, "Macro-Ratio");
        // 100 g carbs and 40 g protein of 800 calories
        waitFor(() -> text(breakUp.findViewById(R.id.meal_breakup_container), R.id.total_carb_textview).equals("50%"));
        assertEquals("20%", text(breakUp.findViewById(R.id.meal_breakup_container), R.id.total_protein_textview));
    }

    /** A day with no entries: the analysis shows nothing eaten and its tabs show their empty state. */
    @Test
    public void mealBreakUpOfAnEmptyDayShowsItsEmptyState() throws Exception {
        // Three days back nothing is stored, so every figure comes from an empty list.
        Intent intent = new Intent(app, MealBreakUpActivity.class).putExtra("tag", day(-3) + "$Breakfast")
                .putExtra("type", "All Meals").putExtra("heading", "All Meals");
        MealBreakUpActivity breakUp = Robolectric.buildActivity(MealBreakUpActivity.class, intent).setup().get();
        waitFor(() -> text(breakUp.getWindow().getDecorView(), R.id.total_cal_eaten_bottom).equals("0"));
        selectTab(breakUp, R.id.meal_breakup_tab_segment, "Macro-Ratio");
        // Each tab shows its own placeholder when there are no foods.
        waitFor(() -> breakUp.findViewById(R.id.place_holder_layout_macros).getVisibility() == View.VISIBLE);
        selectTab(breakUp, R.id.meal_breakup_tab_segment, "Foods");
        waitFor(() -> breakUp.findViewById(R.id.place_holder_layout).getVisibility() == View.VISIBLE);
    }

    /** A paid user's meal graph shows the chart once a longer day range holds food, and the placeholder again for an empty one. */
    @Test
    public void mealGraphShowsTheChartOrPlaceholderForTheRangePicked() throws Exception {
        // The range choice is only tested as a paid user, so the purchase flag is set before the
        // fragment is created.
        Prefs.setIsAppPurchased(app, true);
        log(day(-5), "Breakfast", "oats", 300, "10");
        // A bare AppCompatActivity hosts the fragment, so nothing else on the main screen loads
        // data alongside it.
        androidx.appcompat.app.AppCompatActivity host = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class).setup().get();
        MealBreakupGraph graph = new MealBreakupGraph();
        // commitNow attaches the fragment synchronously, so requireView works on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, graph).commitNow();
        View root = graph.requireView();
        // The initial range holds no food, so the average shows "-".
        waitFor(() -> text(root, R.id.avg_data).equals("Average: -"));
        ViewGroup range = root.findViewById(R.id.steps_tracker_group);
        // The second range button picks the 7-day range, which includes the entry five days back.
        range.getChildAt(1).performClick();
        // 300 over the last 7 days
        waitFor(() -> text(root, R.id.avg_data).equals("Average: 42"));
        assertEquals(View.VISIBLE, root.findViewById(R.id.chart1).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.place_holder_layout).getVisibility());
        // The first range is too short to include the entry five days back, so the chart hides and
        // the placeholder shows again.
        range.getChildAt(0).performClick();
        waitFor(() -> root.findViewById(R.id.place_holder_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, root.findViewById(R.id.chart1).getVisibility());
    }

    /** Advances the main looper's clock while the screens' background work runs. */
    private static void waitForDelayed(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds; each sleeps 10 ms of real time so background threads can run, then
        // moves the paused looper clock 200 ms so delayed posts fire, about 100 s of looper time
        // in all.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        }
        // The condition is checked once more after the loop, so a success in the last round still
        // passes.
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * Day label as "dd MMM" in the default locale, the form the report rows are compared against.
     */
    private static String dayLabel(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, offset);
        return new SimpleDateFormat("dd MMM").format(c.getTime());
    }

    /** Job 22: the progress tab's reports show the figures computed from the stored entries. */
    @Test
    public void progressReportsShowFiguresFromStoredEntries() throws Exception {
        log(day(0), "Breakfast", "oats", 300, "10");
        log(day(0), "Lunch", "rice", 450, "8");
        log(day(-1), "Dinner", "soup", 200, "5");
        NewMainActivity main = startMain();
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.timeline);
        idle();
        View reports = shown(main).requireView().findViewById(R.id.progress_container);
        // The progress screen first shows MacrosFragment in its own child container before any tab
        // is picked.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container).getChildFragmentManager()
                .findFragmentById(R.id.progress_container) instanceof MacrosFragment);
        selectTab(main, R.id.tab_layout, "History");
        // the last 3 days: 750 today and 200 yesterday, 475 on average over the days with food
        waitFor(() -> allTexts(reports, new ArrayList<>()).containsAll(Arrays.asList(
                "Average: 475", dayLabel(0), "750 Calories", dayLabel(-1), "200 Calories")));
        selectTab(main, R.id.tab_layout, "Meals");
        // each meal's calories averaged over the 3 days: breakfast 300 / 2, lunch 450 / 2, dinner 200 / 2
        waitFor(() -> allTexts(reports, new ArrayList<>()).containsAll(Arrays.asList("150", "225", "100")));
        selectTab(main, R.id.tab_layout, "Foods");
        // Foods from the whole range are listed, including today's oats.
        waitFor(() -> allTexts(reports, new ArrayList<>()).contains("oats (1cup )"));
    }

    /** An online food whose measure matches none of its servings is still listed in the reports' foods. */
    @Test
    public void reportFoodsListAnOnlineFoodWithoutAMatchingServing() throws Exception {
        com.jalrorex.healthydiet.model.SelroBex.ServingItem cup = new com.jalrorex.healthydiet.model.SelroBex.ServingItem();
        // The only serving is "1 cup", while the entry's selected measure is "1 mug", so no
        // serving matches.
        cup.setServingDescription("1 cup");
        cup.setCalories("100");
        com.jalrorex.healthydiet.model.SelroBex.Servings servings = new com.jalrorex.healthydiet.model.SelroBex.Servings();
        servings.setServing(new ArrayList<>(Arrays.asList(cup)));
        com.jalrorex.healthydiet.model.SelroBex.Food food = new com.jalrorex.healthydiet.model.SelroBex.Food();
        food.setFoodName("tea");
        food.setInputUnit("1");
        food.setSelectedMeasure("1 mug");
        food.setServings(servings);
        FoodDetail entry = new FoodDetail();
        entry.setFatsecretfood(food);
        entry.setDate(day(0));
        entry.setTag(day(0) + "$Breakfast");
        db.foodEntryDao().insertFoodDetail(entry);
        NewMainActivity main = startMain();
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.timeline);
        idle();
        selectTab(main, R.id.tab_layout, "Foods");
        // With no matching serving the row still shows the name and input amount, "tea (1 )".
        waitFor(() -> allTexts(shown(main).requireView(), new ArrayList<>()).contains("tea (1 )"));
    }

    /**
     * Job 22: the nutrition timeline (drawer) lists each day's totals and leads to the nutrient
     * stats and the graph view, which show the same stored figures.
     */
    @Test
    public void nutritionTimelineStatsAndGraphsShowStoredFigures() throws Exception {
        log(day(0), "Breakfast", "oats", 300, "10");
        log(day(0), "Lunch", "rice", 450, "8");
        log(day(-1), "Dinner", "soup", 200, "5");
        NewMainActivity main = startMain();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nutrition_timeline, 0);
        idle();
        NutritionTimelineFragment timeline = (NutritionTimelineFragment) shown(main);
        RecyclerView days = timeline.requireView().findViewById(R.id.recyclerview);
        // The timeline fills through delayed posts, so waitForDelayed moves the looper clock until
        // all 30 day cards exist.
        waitForDelayed(() -> days.getAdapter() != null && days.getAdapter().getItemCount() == 30);
        // today: 2000 goal, 750 eaten
        assertEquals("1,250", rowTexts(days, R.id.kcl_value).get(0));
        assertEquals("Cals less consumed", rowTexts(days, R.id.kcl_increment_decrement).get(0));
        // today's card comes first, with its own date and its calories
        assertEquals(com.jalrorex.healthydiet.utils.DateFormatter.formatDate(new Date()), rowTexts(days, R.id.day_name).get(0));
        assertEquals("Calorie Consumed", rowTexts(days, R.id.calorie_consumed_label).get(0));
        assertEquals("750", rowTexts(days, R.id.total_consumed_calorie).get(0));

        timeline.requireView().findViewById(R.id.show_graphs).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(StatsActivity.class.getName(), started.getComponent().getClassName());
        StatsActivity stats = Robolectric.buildActivity(StatsActivity.class, started).setup().get();
        // The stats screen opened from the timeline shows the same 475 average and per-day
        // calories as the reports tab.
        waitFor(() -> allTexts(stats.getWindow().getDecorView(), new ArrayList<>()).containsAll(Arrays.asList(
                "Average: 475", "750 Calories", "200 Calories")));

        // The graph view is reached through the options menu item action_save, so it is called
        // directly with a fake menu item.
        timeline.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(R.id.action_save));
        started = shadowOf(main).getNextStartedActivity();
        assertEquals(ShowGraphViewForNutritionActivity.class.getName(), started.getComponent().getClassName());
        ShowGraphViewForNutritionActivity graphs = Robolectric.buildActivity(ShowGraphViewForNutritionActivity.class, started).setup().get();
        // The graph screen's average matches the other screens: (750 + 200) / 2 = 475.
        waitForDelayed(() -> text(graphs.getWindow().getDecorView(), R.id.average_kcl).equals("Average : 475 calories"));
    }

    /** The progress pager's Weekly tab lists the last 7 days and its Monthly tab the last 30. */
    @Test
    public void progressPagerShowsAWeekAndAMonth() throws Exception {
        NewMainActivity main = startMain();
        ProgressFragment2 progress = new ProgressFragment2();
        // commitNow puts ProgressFragment2 in the container at once, so its tabs exist for
        // selectTab.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.container, progress).commitNow();
        selectTab(main, R.id.tabs, "Monthly");
        // Pager pages are looked up by the "android:switcher:<pager id>:<position>" tag that
        // FragmentPagerAdapter gives them; selecting Monthly makes sure page 1 has been created.
        RecyclerView week = progress.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":0")
                .requireView().findViewById(R.id.recyclerview);
        RecyclerView month = progress.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":1")
                .requireView().findViewById(R.id.recyclerview);
        // Both lists fill through delayed posts, so the looper clock is advanced until both have
        // adapters.
        waitForDelayed(() -> month.getAdapter() != null && week.getAdapter() != null);
        assertEquals(7, week.getAdapter().getItemCount());
        assertEquals(30, month.getAdapter().getItemCount());
    }

    /** A day with entries but no calories stays out of the stats history, so each date keeps its own figure. */
    @Test
    public void statsHistoryPairsEachDateWithItsOwnFigure() throws Exception {
        // An entry of 0 calories makes today a day with entries but no calories.
        log(day(0), "Breakfast", "water", 0, "0");
        log(day(-1), "Dinner", "soup", 200, "5");
        StatsActivity stats = Robolectric.buildActivity(StatsActivity.class, new Intent(app, StatsActivity.class)).setup().get();
        RecyclerView history = stats.findViewById(R.id.history_data_recyclerview);
        waitFor(() -> history.getAdapter() != null && history.getAdapter().getItemCount() == 1);
        // The only history row carries yesterday's date, not today's.
        assertEquals(Arrays.asList(dayLabel(-1)), rowTexts(history, R.id.selected_date));
    }

    /** A paid user's graph view averages a nutrient below one gram a day without cutting it to 0. */
    @Test
    public void graphViewAveragesANutrientBelowOneGram() throws Exception {
        Prefs.setIsAppPurchased(app, true);
        CustomFood food = new CustomFood("oats", 300, "cup", "2", "10", "10");
        food.setRatioFactor(1f);
        // 0.5 g of saturated fat on the one logged food, so a whole-number average would show 0.
        food.setSaturatedfat("0.5");
        FoodDetail entry = new FoodDetail();
        entry.setCustomFood(food);
        entry.setDate(day(0));
        entry.setTag(day(0) + "$Breakfast");
        db.foodEntryDao().insertFoodDetail(entry);
        ShowGraphViewForNutritionActivity graphs = Robolectric.buildActivity(ShowGraphViewForNutritionActivity.class,
                new Intent(app, ShowGraphViewForNutritionActivity.class)).setup().get();
        waitForDelayed(() -> text(graphs.getWindow().getDecorView(), R.id.average_kcl).equals("Average : 300 calories"));
        // Averaged over the one day with food, the 0.5 g stays 0.5 g.
        waitForDelayed(() -> text(graphs.getWindow().getDecorView(), R.id.average_other_nutients).equals("Average : 0.5 g"));
    }

    /** With no entries stored, the reports show their empty state. */
    @Test
    public void reportsWithoutEntriesShowTheirEmptyState() throws Exception {
        NewMainActivity main = startMain();
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.timeline);
        idle();
        View reports = shown(main).requireView().findViewById(R.id.progress_container);
        selectTab(main, R.id.tab_layout, "History");
        // The placeholder may not be inflated when the tab first switches, so the lookup is
        // checked for null before its visibility.
        waitFor(() -> reports.findViewById(R.id.place_holder_layout_timeline) != null
                && reports.findViewById(R.id.place_holder_layout_timeline).getVisibility() == View.VISIBLE);
        StatsActivity stats = Robolectric.buildActivity(StatsActivity.class, new Intent(app, StatsActivity.class)).setup().get();
        // The stats screen shows its chart placeholder when there is no data.
        waitFor(() -> stats.findViewById(R.id.bar_chart_nutrition_place_holder).getVisibility() == View.VISIBLE);
    }

    /** The diary's "Edit meals": a meal switched off there no longer shows as a meal of the day. */
    @Test
    public void mealSwitchedOffInMyMealsLeavesTheDiary() throws Exception {
        NewMainActivity main = startMain();
        View diary = shown(main).requireView();
        // The default meal list has four meals.
        waitFor(() -> meals(diary).size() == 4);
        diary.findViewById(R.id.more_settings).performClick();
        idle();
        clickPopupItem(app.getString(R.string.home_menu_edit_meals));
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(com.jalrorex.healthydiet.activities.MyCustomMealsActivity.class.getName(), started.getComponent().getClassName());
        android.app.Activity myMeals = Robolectric.buildActivity(
                com.jalrorex.healthydiet.activities.MyCustomMealsActivity.class, started).setup().get();
        RecyclerView list = myMeals.findViewById(R.id.meals_recyclerview);
        // The texts are thrown away; the call only lays out the list so that its row views exist
        // for the switch below.
        rowTexts(list, R.id.item);
        ((android.widget.Switch) list.getChildAt(2).findViewById(R.id.switch_btn)).setChecked(false);
        myMeals.findViewById(R.id.save_meals).performClick();
        // The meal list is saved as JSON under "meal_list", and the switched-off meal is stored
        // with isEnabled false.
        assertTrue(AppPrefs.getString("meal_list", "").contains("\"isEnabled\":false"));

        // A new activity reads the saved list on start, so only three cards show and Dinner moves
        // to index 2.
        NewMainActivity again = startMain();
        View diary2 = shown(again).requireView();
        waitFor(() -> meals(diary2).size() == 3);
        assertEquals("Dinner: 0 Cals Consumed []", meals(diary2).get(2));
    }

    /** "Edit meals" shows each meal's share of the 2000 goal (30%: 600) and takes a decimal share (12.5%: 250), saved whole. */
    @Test
    public void editMealsShowsEachSharesCaloriesAndTakesADecimalShare() throws Exception {
        android.app.Activity myMeals = Robolectric.buildActivity(
                com.jalrorex.healthydiet.activities.MyCustomMealsActivity.class).setup().get();
        RecyclerView list = myMeals.findViewById(R.id.meals_recyclerview);
        // Default shares of 30%, 40%, 5% and 25% of the 2000 goal give 600, 800, 100 and 500.
        assertEquals(Arrays.asList("600", "800", "100", "500"), rowTexts(list, R.id.calories));
        ((android.widget.EditText) list.getChildAt(2).findViewById(R.id.percent)).setText("12.5");
        // Typing 12.5 updates the row at once: 12.5% of 2000 is 250.
        assertEquals("250", text(list.getChildAt(2), R.id.calories));
        myMeals.findViewById(R.id.save_meals).performClick();
        // The stored share is whole: 12.5 is saved as 13.
        assertTrue(AppPrefs.getString("meal_list", ""), AppPrefs.getString("meal_list", "").contains("\"pct\":13"));
    }

    /**
     * With Health Connect linked, the workout card is the Health Connect card; with no steps from
     * Health Connect it counts the day's manually added steps.
     */
    @Test
    public void healthConnectCardFallsBackToManualSteps() throws Exception {
        // The linked flag is set before the activity starts, so the diary builds the linked
        // workout card.
        AppPrefs.putBoolean("health_connected", true);
        NewMainActivity main = startMain();
        DashboardFragment dashboard = (DashboardFragment) shown(main);
        app.diet.DietRecord steps = new app.diet.DietRecord();
        steps.setDate(day(0));
        steps.setSteps(10000);
        // The steps go straight into the dashboard's own DAO, bypassing any input screen.
        dashboard.manualStepsDao.insert(steps);
        View diary = dashboard.requireView();
        // Moving forward and back makes the diary reload today, picking up the steps just
        // inserted.
        diary.findViewById(R.id.next_day).performClick();
        idle();
        diary.findViewById(R.id.previous_day).performClick();
        View card = diary.findViewById(R.id.workout_frame_layout);
        waitFor(() -> card.findViewById(R.id.steps_taken) != null && text(card, R.id.steps_taken).equals("10000"));
        // 0.045 calories a step
        assertTrue(text(card, R.id.total_cal_consumed_steps).startsWith("450 "));
    }
}
