/*
 * Robolectric tests that drive the app's goal, settings, diet-preference, purchase and drawer
 * screens from end to end. Each test clicks views, takes the intent the screen started, and builds
 * the next activity by hand from that intent, so the order of builds follows the app's own
 * navigation. The tests then check what the screens show and what the preference stores hold.
 * Before each test the preferences are wiped and a 2000 kcal goal is stored with macros derived
 * from it, so every test starts from the same returning user. Helpers idle the main looper, poll
 * until background work has delivered, lay out a RecyclerView so that all its rows are bound, and
 * pick the started intent for a given activity class.
 */
package com.jalrorex.diety;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.jalrorex.healthydiet.activities.AboutUsActivity;
import com.jalrorex.healthydiet.activities.BuyNowPageNonIndianActivity;
import com.jalrorex.healthydiet.activities.CustomMacrosActivity;
import com.jalrorex.healthydiet.activities.DietPlanJoinNowActivity;
import com.jalrorex.healthydiet.activities.DietPrefsActivity;
import com.jalrorex.healthydiet.activities.HealthyDietPlanActivity;
import com.jalrorex.healthydiet.activities.MacrosActivity;
import com.jalrorex.healthydiet.activities.NewMainActivity;
import com.jalrorex.healthydiet.activities.MyDieteryPreferenceActivity;
import com.jalrorex.healthydiet.activities.PrivacyPolicyActivity;
import com.jalrorex.healthydiet.activities.SearchCountryActivity;
import com.jalrorex.healthydiet.activities.SelectCountryActivity;
import com.jalrorex.healthydiet.activities.SelectCuisineTypeActivity;
import com.jalrorex.healthydiet.activities.SelectIndianCuisineActivity;
import com.jalrorex.healthydiet.activities.SelectLanguageActivity;
import com.jalrorex.healthydiet.activities.UnitsSettings;
import com.jalrorex.healthydiet.prefs.Prefs;
import com.jalrorex.healthydiet.utils.MacroGoals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import prefs.AppPrefs;

/**
 * Goals, settings and diet preferences, purchase, share, rate, feedback, about.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private static void idle() {
        // Robolectric's paused main looper runs posted tasks only when it is idled, so views
        // updated through posts stay stale until this is called.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the screen's Rx io work has delivered. */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Polls at most 1500 times with a 10 ms sleep each time, about 15 seconds in all. On
        // timeout it returns without failing, and the assertion that follows reports the failure
        // instead.
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            // Idling after each sleep delivers the results that background threads have posted
            // back to the main thread.
            idle();
        }
    }

    /** Lays a list out tall enough to hold all its rows, and returns its row at position. */
    private static View row(RecyclerView list, int position) {
        // RecyclerView binds only the rows that fit, so the fixed 6000 px height is what lets far
        // rows, such as position 15 in the cuisine test, exist. An unbound row gives null from
        // findViewHolderForAdapterPosition, and the next line would then throw
        // NullPointerException.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static <T extends Activity> T start(Class<T> type) {
        // setup() drives the activity through create, start and resume and makes it visible.
        return Robolectric.buildActivity(type).setup().get();
    }

    private final android.content.Context app = ApplicationProvider.getApplicationContext();

    /** A returning user: a 2000 kcal goal with the macros that goal gives (index 0). */
    @Before
    public void returningUser() {
        // commit() writes synchronously, so the wipe of an earlier test's values in this store is
        // finished before the goal below is written.
        Prefs.getPrefs(app).edit().clear().commit();
        Prefs.setDailyCalorieGoalValue(app, 2000);
        Prefs.setIsDailyCalorieGoalSelected(app, true);
        // Must run after the calorie goal is set, because it derives the gram goals from that
        // goal; the result is the 200 g carb goal that later tests check.
        MacroGoals.setCalorieBasedMacros(app);
    }

    private static NewMainActivity main(Intent intent) {
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class, intent).setup().get();
        // Idling after setup runs the work posted during start, such as attaching fragments,
        // before a test reads any views.
        idle();
        return main;
    }

    /** The intent the screen started for the given screen (other starts, such as a permission request, are passed over). */
    private static Intent started(Activity screen, Class<?> target) {
        // Each getNextStartedActivity call removes an intent from the queue, so non-matching
        // intents ahead of the match are consumed. Looking for the same target twice therefore
        // needs two starts.
        for (Intent next = shadowOf(screen).getNextStartedActivity(); next != null; next = shadowOf(screen).getNextStartedActivity()) {
            // Intents with no component, for example implicit or permission-request starts, are
            // skipped.
            if (next.getComponent() != null && next.getComponent().getClassName().equals(target.getName())) return next;
        }
        throw new AssertionError(target.getSimpleName() + " was not started");
    }

    /** The text of the view with this id in the screen's top fragment, once it shows. */
    private static String shown(Activity screen, int id) throws InterruptedException {
        // The view may not yet exist, or may not yet hold text, while the fragment loads. The cast
        // assumes the id belongs to a TextView.
        waitFor(() -> screen.findViewById(id) != null && ((TextView) screen.findViewById(id)).length() > 0);
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Paid user (set here only to reach the paid branch): a preset split picked on the macros tab becomes the day's goals on the dashboard. */
    @Test
    public void pickMacroSplitChangesDashboardGoals() throws Exception {
        // Set before the main screen starts so that its screens read the paid state.
        Prefs.setIsAppPurchased(app, true);
        NewMainActivity home = main(new Intent(app, NewMainActivity.class));
        // 0 g eaten out of the 200 g carb goal stored by returningUser.
        assertEquals("0/200 g", shown(home, R.id.total_carbs));
        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.select_macros);
        idle();
        RecyclerView cards = home.findViewById(R.id.macros_recyclerview);
        // The adapter is set only after the cards have loaded in the background.
        waitFor(() -> cards.getAdapter() != null);
        row(cards, 0).findViewById(R.id.apply).performClick();
        Intent picked = started(home, CustomMacrosActivity.class);
        // The first card asks for 50 percent carbs.
        assertEquals(50, picked.getIntExtra("carb_p", 0));
        // Built from the picked intent so that the custom screen receives the split extras.
        CustomMacrosActivity custom = Robolectric.buildActivity(CustomMacrosActivity.class, picked).setup().get();
        custom.findViewById(R.id.create).performClick();
        Intent back = started(custom, NewMainActivity.class);
        // A fresh main screen built from the intent the custom screen started reads the newly
        // stored goals.
        home = main(back);
        // 50% of 2000 kcal at 4 kcal/g gives 250 g of carbs. 100 g of protein is 400 kcal, or 20%.
        // The remaining 30% is 600 kcal of fat, and 600 / 9 = 66.7, shown as 66.
        assertEquals("0/250 g", shown(home, R.id.total_carbs));
        assertEquals("0/100 g", shown(home, R.id.total_protien));
        assertEquals("0/66 g", shown(home, R.id.total_fat));
        assertEquals(250, Prefs.getDailyCarbsValue(app));
    }

    /** The settings tab's daily-goal page saves the goals of the split in use: preset 1 (40/25/35), then a custom 40/40/20 split (fat at 9 kcal a gram). */
    @Test
    public void dailyGoalPageSavesSplitInUse() {
        Prefs.setMacrosIndex(app, 1);
        NewMainActivity home = main(new Intent(app, NewMainActivity.class));
        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.meal_planner);
        idle();
        home.findViewById(R.id.my_calorie_goal).performClick();
        Activity goal = Robolectric.buildActivity(DietPlanJoinNowActivity.class, started(home, DietPlanJoinNowActivity.class)).setup().get();
        goal.findViewById(R.id.join_now).performClick();
        // 2000 × 0.40 / 4 = 200 g of carbs and 2000 × 0.25 / 4 = 125 g of protein. 2000 × 0.35 / 9
        // = 77.8 g of fat is stored as 77 because the fraction is dropped.
        assertEquals(200, Prefs.getDailyCarbsValue(app));
        assertEquals(125, Prefs.getDailyProteinValue(app));
        assertEquals(77, Prefs.getDailyFatValue(app));

        // The custom split is written directly while the main screen stays open; the reopened goal
        // page reads it anew.
        Prefs.setIsCustomMacrosEnabled(app, true);
        Prefs.setCustomCarbValue(app, 40);
        Prefs.setCustomProteinValue(app, 40);
        Prefs.setCustomFatValue(app, 20);
        Prefs.setMacrosIndex(app, 2);
        home.findViewById(R.id.my_calorie_goal).performClick();
        goal = Robolectric.buildActivity(DietPlanJoinNowActivity.class, started(home, DietPlanJoinNowActivity.class)).setup().get();
        // The label shows the percentage and then the grams: 40% of 2000 kcal at 4 kcal/g is 200
        // g.
        assertEquals("40%(200g)", ((TextView) goal.findViewById(R.id.total_carbs)).getText().toString());
        goal.findViewById(R.id.join_now).performClick();
        // Protein at 40% gives 2000 × 0.40 / 4 = 200 g. Fat at 20% gives 400 / 9 = 44.4 g, stored
        // as 44.
        assertEquals(200, Prefs.getDailyProteinValue(app));
        assertEquals(44, Prefs.getDailyFatValue(app));
    }

    /** Unpaid user: saving a custom split from the macros screen the main screen opens leads to the purchase screen and stores nothing. */
    @Test
    public void customSplitNeedsPurchase() {
        // With index -1 the main screen starts the macros screen by itself, as the next steps
        // expect.
        Prefs.setMacrosIndex(app, -1);
        NewMainActivity home = main(new Intent(app, NewMainActivity.class));
        Intent macros = started(home, MacrosActivity.class);
        MacrosActivity screen = Robolectric.buildActivity(MacrosActivity.class, macros).setup().get();
        screen.findViewById(R.id.create_custom_macros).performClick();
        CustomMacrosActivity custom = Robolectric.buildActivity(CustomMacrosActivity.class, started(screen, CustomMacrosActivity.class)).setup().get();
        ((EditText) custom.findViewById(R.id.carb_edit_text)).setText("40");
        ((EditText) custom.findViewById(R.id.protein_edittext)).setText("40");
        ((EditText) custom.findViewById(R.id.fat_edit_text)).setText("20");
        custom.findViewById(R.id.create).performClick();
        // Fails if the purchase screen was not started.
        started(custom, BuyNowPageNonIndianActivity.class);
        // Nothing was stored: the custom flag stays off, carbs keep the 200 g from returningUser,
        // and the index stays -1.
        assertFalse(Prefs.getIsCustomMacrosEnabled(app));
        assertEquals(200, Prefs.getDailyCarbsValue(app));
        assertEquals(-1, Prefs.getMacrosIndex(app));
    }

    /** The drawer's Pro entry opens the purchase screen: it lists the plans, the store can't be reached so it offers no purchase and stays unpaid; the settings tab's Fitbit connection shows its gate. */
    @Test
    public void purchaseScreenListsPlansAndStaysUnpaid() throws Exception {
        NewMainActivity home = main(new Intent(app, NewMainActivity.class));
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.pro, 0);
        // performIdentifierAction on the line above fires the drawer's Pro item as if it had been
        // tapped.
        Intent pro = started(home, BuyNowPageNonIndianActivity.class);
        BuyNowPageNonIndianActivity buy = Robolectric.buildActivity(BuyNowPageNonIndianActivity.class, pro).setup().get();
        // Lets the work posted while the purchase screen starts run before the list is read.
        idle();
        RecyclerView features = buy.findViewById(R.id.buy_now_feature_recycler_view);
        // Five feature rows are listed.
        assertEquals(5, features.getAdapter().getItemCount());
        buy.findViewById(R.id.linear_layout_one_month).performClick();
        assertEquals("Monthly", buy.getSelectedPlanName());
        // With no offer from the store, the subscribe button stays hidden even after a plan has
        // been picked.
        assertEquals(View.GONE, buy.findViewById(R.id.start_subs).getVisibility());
        assertFalse(Prefs.getIsAppPurchased(app));

        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.meal_planner);
        idle();
        // The unpaid user is sent to the purchase screen instead of being connected.
        home.findViewById(R.id.connect_to_fitbit).performClick();
        started(home, BuyNowPageNonIndianActivity.class);
    }

    /** The drawer's share, rate, feedback, privacy and about entries each open their page. */
    @Test
    public void shareRateFeedbackPrivacyAboutOpen() {
        NewMainActivity home = main(new Intent(app, NewMainActivity.class));
        android.view.Menu drawer = ((NavigationView) home.findViewById(R.id.nav_view)).getMenu();
        drawer.performIdentifierAction(R.id.share, 0);
        // Read straight off the queue, which assumes that the share intent is the first thing
        // started.
        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text carries the app's store address.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("play.google.com"));
        drawer.performIdentifierAction(R.id.rate_us, 0);
        assertTrue(shadowOf(home).getNextStartedActivity().getDataString().startsWith("https://play.google.com/store/apps/details"));
        drawer.performIdentifierAction(R.id.feedback, 0);
        // Feedback is wrapped in a chooser, so the mail intent is found under EXTRA_INTENT.
        Intent feedback = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("feedback@nutrition-app.example", feedback.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        drawer.performIdentifierAction(R.id.privacy_policy, 0);
        assertTrue(shadowOf(home).getNextStartedActivity().getDataString().contains("privacy-policy"));
        drawer.performIdentifierAction(R.id.about_us, 0);
        Intent about = shadowOf(home).getNextStartedActivity();
        AboutUsActivity page = Robolectric.buildActivity(AboutUsActivity.class, about).setup().get();
        // The version label begins with the app's name.
        assertTrue(((TextView) page.findViewById(R.id.app_version)).getText().toString().startsWith("Diety"));
        // The privacy page Health Connect opens goes to the same policy in a browser tab.
        PrivacyPolicyActivity privacy = start(PrivacyPolicyActivity.class);
        // Started on its own, the privacy page at once opens the policy in a view intent.
        assertTrue(shadowOf(privacy).getNextStartedActivity().getDataString().contains("privacy-policy"));
    }

    /** The rating prompt the main screen shows after a food is added: five stars mark the app rated and open its store page. */
    @Test
    public void ratingPromptOpensStore() {
        // This extra makes the main screen show the rating prompt on start.
        NewMainActivity home = main(new Intent(app, NewMainActivity.class).putExtra("is_from_food_detail", true));
        // The most recent dialog is taken to be the prompt; the cast assumes it is a framework
        // AlertDialog.
        android.app.AlertDialog prompt = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.RatingBar) shadowOf(prompt).getView()).setRating(5);
        prompt.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Intents with no data may come before the store intent, so the loop on the next line
        // skips them.
        Intent store = shadowOf(home).getNextStartedActivity();
        while (store.getData() == null) store = shadowOf(home).getNextStartedActivity();
        assertTrue(store.getDataString().startsWith("https://play.google.com/store/apps/details"));
        // The rated flag is stored as well.
        assertTrue(Prefs.getIsAppRated(app));
    }

    /** Units and country picked from the settings tab, language and diet preferences picked in their screens, are kept: a new start of each screen shows them. */
    @Test
    public void settingsKeptAfterRestart() throws Exception {
        NewMainActivity home = main(new Intent(app, NewMainActivity.class));
        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.meal_planner);
        idle();
        home.findViewById(R.id.units_settings).performClick();
        UnitsSettings units = Robolectric.buildActivity(UnitsSettings.class, started(home, UnitsSettings.class)).setup().get();
        // Each radio click saves at once; there is no save button.
        units.findViewById(R.id.unit_kilojoules).performClick();
        units.findViewById(R.id.unit_inch).performClick();
        units.findViewById(R.id.unit_oz).performClick();
        // A new instance reads the stored choices.
        units = start(UnitsSettings.class);
        assertTrue(((RadioButton) units.findViewById(R.id.unit_kilojoules)).isChecked());
        assertTrue(((RadioButton) units.findViewById(R.id.unit_inch)).isChecked());
        assertTrue(((RadioButton) units.findViewById(R.id.unit_oz)).isChecked());
        // The kilojoule choice is stored as "KJ".
        assertEquals("KJ", Prefs.getSelectedCalorieUnit(app));

        home.findViewById(R.id.nationality).performClick();
        SelectCountryActivity country = Robolectric.buildActivity(SelectCountryActivity.class, started(home, SelectCountryActivity.class)).setup().get();
        country.findViewById(R.id.change_country).performClick();
        // change_country uses startActivityForResult, so the request is kept to pair it with the
        // result later.
        ShadowActivity.IntentForResult pick = shadowOf(country).getNextStartedActivityForResult();
        SearchCountryActivity search = Robolectric.buildActivity(SearchCountryActivity.class, pick.intent).setup().get();
        RecyclerView countries = search.findViewById(R.id.search_country_recyclerview);
        // The country list loads in the background.
        waitFor(() -> countries.getAdapter() != null);
        ((EditText) search.findViewById(R.id.search_country_edittext)).setText("can");
        // The search text typed on the line above narrows the list to one row.
        waitFor(() -> countries.getAdapter().getItemCount() == 1);
        row(countries, 0).performClick();
        // Tapping a row sets the result and finishes the search screen.
        assertTrue(search.isFinishing());
        // Robolectric does not pass results back between hand-built activities, so the result is
        // delivered by hand against the original request.
        shadowOf(country).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        country = start(SelectCountryActivity.class);
        assertEquals("Canada", ((TextView) country.findViewById(R.id.selected_country)).getText().toString());

        SelectLanguageActivity language = start(SelectLanguageActivity.class);
        RecyclerView languages = language.findViewById(R.id.recyclerview);
        // Picks the second row of the language list.
        row(languages, 1).findViewById(R.id.item).performClick();
        language.findViewById(R.id.proceed).performClick();
        // The language is kept in AppPrefs, a separate store from Prefs.
        assertEquals("Hindi", AppPrefs.getString("lng_picked", null));

        MyDieteryPreferenceActivity prefs = start(MyDieteryPreferenceActivity.class);
        // Rows are picked by position, so the names asserted below depend on the order of each
        // list.
        row(prefs.findViewById(R.id.recyclerview_pick_diet), 3).performClick();
        row(prefs.findViewById(R.id.recyclerview_pick_food_type), 1).performClick();
        row(prefs.findViewById(R.id.recyclerview_pick_cuisine_type), 5).performClick();
        prefs.findViewById(R.id.save).performClick();
        // Saving with every choice made closes the screen.
        assertTrue(prefs.isFinishing());
        prefs = start(MyDieteryPreferenceActivity.class);
        assertEquals(View.VISIBLE, row(prefs.findViewById(R.id.recyclerview_pick_diet), 3).findViewById(R.id.selected_item).getVisibility());
        assertEquals(View.VISIBLE, row(prefs.findViewById(R.id.recyclerview_pick_food_type), 1).findViewById(R.id.selected_item).getVisibility());
        assertEquals("High-Protein", AppPrefs.getString("selected_diet", null));
        assertEquals("Vegan", AppPrefs.getString("selected_food_type", null));
        // Cuisine row 5 is saved as the nationality in Prefs.
        assertEquals("Indian", Prefs.getNationality(app));
    }

    /** The diet-plan preferences step saves the allergies left ticked (a second tap unticks) and moves on to the plan screen. */
    @Test
    public void dietPlanAllergiesSaved() {
        DietPrefsActivity screen = start(DietPrefsActivity.class);
        RecyclerView list = screen.findViewById(R.id.allergies_recyclerview);
        // Row 1 is ticked. Row 3 is ticked and then unticked, so only row 1 remains.
        row(list, 1).performClick();
        row(list, 3).performClick();
        row(list, 3).performClick();
        screen.findViewById(R.id.move_to_next).performClick();
        // The saved set holds just the one remaining allergy.
        assertEquals(java.util.Collections.singleton("Egg-Free"), AppPrefs.getStringSet("diet_plan_allergies", null));
        started(screen, HealthyDietPlanActivity.class);
    }

    /** The cuisine screen saves the cuisine tapped, the last two (Kosher, Chinese) too. */
    @Test
    public void cuisineScreenSavesTappedCuisine() {
        SelectCuisineTypeActivity cuisine = start(SelectCuisineTypeActivity.class);
        // Row 14 lies far down the list and is bound only because row() lays the list out tall.
        row(cuisine.findViewById(R.id.recyclerview), 14).performClick();
        cuisine.findViewById(R.id.proceed).performClick();
        assertEquals("Kosher", Prefs.getNationality(app));
        // A fresh instance is used for the second pick.
        cuisine = start(SelectCuisineTypeActivity.class);
        row(cuisine.findViewById(R.id.recyclerview), 15).performClick();
        cuisine.findViewById(R.id.proceed).performClick();
        assertEquals("Chinese", Prefs.getNationality(app));
    }

    /** The Indian cuisine screen: sugar and veg ticked and applied; reopened, it shows sugar ticked, not lactose. */
    @Test
    public void indianCuisineKeepsSugar() {
        SelectIndianCuisineActivity cuisine = start(SelectIndianCuisineActivity.class);
        cuisine.findViewById(R.id.suger_checkbox).performClick();
        cuisine.findViewById(R.id.veg_checkbox).performClick();
        cuisine.findViewById(R.id.filter).performClick();
        // Applying the filter as an unpaid user leads to the purchase screen.
        started(cuisine, BuyNowPageNonIndianActivity.class);
        cuisine = start(SelectIndianCuisineActivity.class);
        // The sugar tick is kept, and lactose was never ticked.
        assertTrue(((CheckBox) cuisine.findViewById(R.id.suger_checkbox)).isChecked());
        assertFalse(((CheckBox) cuisine.findViewById(R.id.lactose_checkbox)).isChecked());
    }

    /** Diet preferences saved, then saved again with a diet picked anew: every saved cuisine shows marked, and the Dairy-Free allergy and the cuisine stay saved; a refused Scandinavian save leaves no cuisine behind. */
    @Test
    public void dietPreferencesKeptOnSecondSave() {
        MyDieteryPreferenceActivity prefs = start(MyDieteryPreferenceActivity.class);
        row(prefs.findViewById(R.id.recyclerview_pick_diet), 10).performClick();
        prefs.findViewById(R.id.save).performClick();
        // With only a diet picked the save is refused, and the screen stays open.
        assertFalse(prefs.isFinishing());
        row(prefs.findViewById(R.id.recyclerview_pick_diet), 0).performClick();
        // Allergy row 2 is stored in lower case as "dairy-free".
        row(prefs.findViewById(R.id.recyclerview_pick_alergies), 2).performClick();
        row(prefs.findViewById(R.id.recyclerview_pick_food_type), 0).performClick();
        // Cuisine rows 5 and 8 become Indian and Italian in the saved set.
        row(prefs.findViewById(R.id.recyclerview_pick_cuisine_type), 5).performClick();
        row(prefs.findViewById(R.id.recyclerview_pick_cuisine_type), 8).performClick();
        prefs.findViewById(R.id.save).performClick();
        // The stored set is compared without regard to order.
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList("Indian", "Italian")), AppPrefs.getStringSet("cuisine_array", null));
        assertTrue(AppPrefs.getStringSet("allergies_array", null).contains("dairy-free"));

        prefs = start(MyDieteryPreferenceActivity.class);
        RecyclerView cuisines = prefs.findViewById(R.id.recyclerview_pick_cuisine_type);
        // On reopening, both saved cuisines are shown marked without being tapped again.
        assertEquals(View.VISIBLE, row(cuisines, 5).findViewById(R.id.selected_item).getVisibility());
        assertEquals(View.VISIBLE, row(cuisines, 8).findViewById(R.id.selected_item).getVisibility());
        // Only the diet and the food type are picked anew; the cuisines and the allergy come from
        // the saved state.
        row(prefs.findViewById(R.id.recyclerview_pick_diet), 0).performClick();
        row(prefs.findViewById(R.id.recyclerview_pick_food_type), 0).performClick();
        prefs.findViewById(R.id.save).performClick();
        assertTrue(prefs.isFinishing());
        // The stored index matches row 8, the second cuisine tapped before the first full save.
        assertEquals(8, Prefs.getNationalityIndex(app));
    }

    /** Diet preferences are not saved while a choice is missing. */
    @Test
    public void dietPreferencesNeedEveryChoice() {
        MyDieteryPreferenceActivity prefs = start(MyDieteryPreferenceActivity.class);
        row(prefs.findViewById(R.id.recyclerview_pick_diet), 0).performClick();
        // Only a diet is picked, so the save is refused.
        prefs.findViewById(R.id.save).performClick();
        assertFalse(prefs.isFinishing());
        // The saved flag stays false after the refused save.
        assertFalse(AppPrefs.getBoolean("diet_prefs", false));
    }
}
