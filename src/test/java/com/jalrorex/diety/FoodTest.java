/*
 * Robolectric tests that drive the app's food-logging screens from start to finish. Each test
 * builds an activity from the intent the app itself would send, clicks and types into its views,
 * and then checks either the rows stored in the Room databases "diety.db" and "meal.db" or the
 * text the screens show. Before each test, preferences are cleared and a local food API server is
 * started on the port of the app's base URL, so food lookups are answered locally. A screen is
 * followed to the next by taking its next started intent and building the next activity from it.
 * Work posted to the main looper runs only when a helper idles it, and RecyclerView rows exist
 * only after a helper lays the list out.
 */
package com.jalrorex.diety;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.jalrorex.diety.Screens.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Spinner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;
import androidx.test.core.app.ApplicationProvider;

import com.google.android.material.tabs.TabLayout;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.jalrorex.healthydiet.activities.AddCustomFoodActivity;
import com.jalrorex.healthydiet.activities.AddFoodNewActivity;
import com.jalrorex.healthydiet.activities.AddFoodWithFatSeretAPIActivity;
import com.jalrorex.healthydiet.activities.AddInstructionIntoRecipeActivity;
import com.jalrorex.healthydiet.activities.BarCodeScanFoodResultActivity;
import com.jalrorex.healthydiet.activities.BarCodeScannerActivity;
import com.jalrorex.healthydiet.activities.CreateMealActivity;
import com.jalrorex.healthydiet.activities.EditFoodActivity;
import com.jalrorex.healthydiet.activities.EditSelroBexFoodNewActivity;
import com.jalrorex.healthydiet.activities.FoodDetailCustomFoodActivity;
import com.jalrorex.healthydiet.activities.FoodDetailForAddFoodActivity;
import com.jalrorex.healthydiet.activities.FoodDetailForDietActivity;
import com.jalrorex.healthydiet.activities.NewMainActivity;
import com.jalrorex.healthydiet.activities.QuickAddActivity;
import com.jalrorex.healthydiet.activities.ReviewCustomFoodActivity;
import com.jalrorex.healthydiet.activities.ReviewMealActivity;
import com.jalrorex.healthydiet.activities.SearchFoodItemActivity;
import com.jalrorex.healthydiet.api.ApiConstants;
import com.jalrorex.healthydiet.db.AppDatabase;
import com.jalrorex.healthydiet.db.MealDb;
import com.jalrorex.healthydiet.fragments.CustomFoodsFragment;
import com.jalrorex.healthydiet.fragments.FavoriteFoodFragment2;
import com.jalrorex.healthydiet.fragments.MealSelectionDialogFragment;
import com.jalrorex.healthydiet.fragments.SavedFoodFragment;
import com.jalrorex.healthydiet.model.CustomFood;
import com.jalrorex.healthydiet.model.DietAndExercisePlan;
import com.jalrorex.healthydiet.model.FoodDetail;
import com.jalrorex.healthydiet.model.meal.Meal;
import com.jalrorex.healthydiet.prefs.Prefs;

import java.net.URI;
import java.time.Duration;
import java.util.List;

import localapi.FoodApiServer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import prefs.AppPrefs;

/**
 * Logging food: search, detail, add/edit/delete a diary entry, barcode, quick add,
 * custom foods, own meals, recent and favourite foods, through the app's own screens.
 */
@RunWith(RobolectricTestRunner.class)
public class FoodTest {
    /** Today's Breakfast, the meal the diary shows first. */
    private static final String TAG = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()) + "$Breakfast";
    /**
     * Every database, preference and screen in these tests is built on this application context,
     * so the tests and the app share the same files.
     */
    private final Context app = ApplicationProvider.getApplicationContext();

    /**
     * Runs before every test. The commit is synchronous, so the cleared preferences are already on
     * disk when the test's first activity reads them. The server listens on the port named in
     * ApiConstants.BASEURL, so the app's requests reach it. If that URL names no port, URI.getPort
     * gives -1.
     */
    @Before
    public void startServer() throws Exception {
        // Clearing first drops settings a previous test left behind, such as the kJ unit or the
        // calorie goal.
        Prefs.getPrefs(app).edit().clear().commit();
        FoodApiServer.start(URI.create(ApiConstants.BASEURL).getPort());
    }

    /**
     * Advances the main looper's clock by the given number of seconds and runs every task posted
     * to fire within that window, including delayed ones. A plain idle() would run only the tasks
     * already due.
     */
    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Opens its own handle on "diety.db", reads the entries the DAO finds for the tag, and closes
     * the handle, so each call sees whatever the app has committed by then. Because of this,
     * waitFor lambdas can call it repeatedly. Main-thread queries are allowed because the test
     * runs on the Robolectric main thread.
     */
    private List<FoodDetail> diary(String tag) {
        AppDatabase db = Room.databaseBuilder(app, AppDatabase.class, "diety.db").allowMainThreadQueries().build();
        List<FoodDetail> found = db.foodEntryDao().findFoodDetailsByKeyword(tag);
        db.close();
        return found;
    }

    /** The extras the dashboard's add button gives the search screen. */
    private Intent fromDashboard(Class<? extends Activity> type) {
        // Every test that opens a screen directly, rather than through the dashboard, starts from
        // these extras. That is what puts their entries under TAG, which diary(TAG) then finds.
        return new Intent(app, type).putExtra("tag", TAG).putExtra("type_of_recipe", "Food");
    }

    /** The next screen the app started (system intents such as a permission request are passed over). */
    private static Intent nextScreen(Activity a) {
        // getNextStartedActivity removes the intent it returns from Robolectric's queue, so each
        // call moves on. An intent with no component, such as an implicit system request, is
        // skipped. The method returns null once the queue is empty, which the negative tests
        // assert on.
        Intent next = shadowOf(a).getNextStartedActivity();
        while (next != null && next.getComponent() == null) next = shadowOf(a).getNextStartedActivity();
        return next;
    }

    /** Looks the code up as the scanner's result screen does and opens the food detail screen it hands on, loaded. */
    private static <T extends Activity> T scannedFood(Intent lookUp, Class<T> detailScreen) throws Exception {
        // setup() runs create, start and resume. The result screen looks the code up, starts the
        // detail screen and finishes itself, so waiting for isFinishing means the lookup is
        // complete before its intent is read.
        BarCodeScanFoodResultActivity result = Robolectric.buildActivity(BarCodeScanFoodResultActivity.class, lookUp).setup().get();
        waitFor(result::isFinishing);
        Intent detail = nextScreen(result);
        // Fails here if the lookup opened another screen or none. With no screen opened, detail is
        // null and getComponent throws.
        assertEquals(detailScreen.getName(), detail.getComponent().getClassName());
        T food = Robolectric.buildActivity(detailScreen, detail).setup().get();
        // The detail screen loads asynchronously. Its calorie text stays empty until the food has
        // been shown, so a non-empty text marks the screen as ready to be clicked.
        waitFor(() -> ((android.widget.TextView) food.findViewById(R.id.calorie_amount)).length() > 0);
        return food;
    }

    /** Lays the screen out, as a frame would, so pending selection callbacks run. */
    private static void settle(Activity a) {
        // Nothing draws in these tests, so the decor view is measured and laid out at a
        // phone-sized 1080×1920 by hand. AdapterView checks its selection during layout, which is
        // why a Spinner's setSelection reaches the screen's listener only after this step and the
        // idle that follows.
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        idle(1);
    }

    private static void clickRow(RecyclerView list, int position) {
        // A RecyclerView binds view holders only during layout. It is given exactly 1000 px of
        // width and at most 5000 px of height, enough for the rows these tests use. If the row at
        // the position was not laid out, findViewHolderForAdapterPosition returns null and the
        // click throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1000, 5000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** The diary screen's meal cards: "title: calories [foods]". */
    private static List<String> meals(View dashboard) {
        // Returns one string per laid-out card, such as "Breakfast: 130 Cals Consumed [Apple]" in
        // the first test. Callers compare with contains, or search the joined list's toString for
        // a substring.
        RecyclerView cards = dashboard.findViewById(R.id.meal_consumed_recyclerview_adapter);
        // A measure spec of 0 means UNSPECIFIED with size 0, so the list measures its full content
        // height. The 8000 px layout then leaves room for every card.
        cards.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
        cards.layout(0, 0, 1080, 8000);
        List<String> out = new java.util.ArrayList<>();
        for (int i = 0; i < cards.getChildCount(); i++) {
            View card = cards.getChildAt(i);
            // Each card holds its own food list, which must be laid out as well before its rows
            // exist to be read.
            RecyclerView foods = card.findViewById(R.id.food_list_recyclerview);
            foods.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
            foods.layout(0, 0, 1080, 8000);
            List<String> names = new java.util.ArrayList<>();
            for (int j = 0; j < foods.getChildCount(); j++) names.add(text(foods.getChildAt(j), R.id.item_name));
            out.add(text(card, R.id.title) + ": " + text(card, R.id.total_cal_consumed) + " " + names);
        }
        return out;
    }

    private static String text(View root, int id) {
        // Throws if the id is missing under root (NullPointerException) or if the view there is
        // not a TextView (ClassCastException).
        return ((android.widget.TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Sets a 2000 calorie goal as selected and sets the "dont_show_again" flag, then builds a new
     * dashboard. Each call builds a fresh instance, which reads the diary as it is stored at that
     * moment, so tests call it again after logging.
     */
    private NewMainActivity startMain() {
        Prefs.setDailyCalorieGoalValue(app, 2000);
        Prefs.setIsDailyCalorieGoalSelected(app, true);
        AppPrefs.putBoolean("dont_show_again", true);
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class, new Intent(app, NewMainActivity.class)).setup().get();
        // Runs the work the dashboard posted while starting, for example its first load of the
        // diary, before the caller looks at its views.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void searchOpenDetailAndAddToMeal() throws Exception {
        // the dashboard's add button, then the Breakfast tile of the meal sheet
        NewMainActivity main = startMain();
        main.findViewById(R.id.parent_fab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The add button shows the meal sheet as a fragment. get() throws NoSuchElementException
        // if the sheet is not among the dashboard's fragments.
        MealSelectionDialogFragment sheet = (MealSelectionDialogFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MealSelectionDialogFragment).findFirst().get();
        // The sheet's first tile is Breakfast, as the assertion on the tag's "$Breakfast" suffix
        // below checks.
        clickRow(sheet.getDialog().findViewById(R.id.track_item_recyclerview), 0);
        Intent add = nextScreen(main);
        // Later diary checks use the tag the sheet produced, not TAG, so this test follows
        // whatever date the app put in it.
        String tag = add.getStringExtra("tag");
        assertTrue(tag.endsWith("$Breakfast"));
        AddFoodNewActivity search = Robolectric.buildActivity(AddFoodNewActivity.class, add).setup().get();
        EditText query = search.findViewById(R.id.search_food);
        RecyclerView results = search.findViewById(R.id.fat_secret_recycler_view);

        // an empty query is refused: no request, the spinner goes away
        query.setText("");
        // onEditorAction with IME_ACTION_SEARCH calls the search field's editor-action listener,
        // just as the keyboard's search key would.
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle(2);
        assertEquals(0, results.getAdapter().getItemCount());
        assertEquals(View.GONE, search.findViewById(R.id.progressBarCenter).getVisibility());

        query.setText("apple");
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> results.getAdapter().getItemCount() > 0);
        // Reading child 0's text only works after this click, because clickRow's layout is what
        // binds the row.
        clickRow(results, 0);
        // the row shows what the local API server serves
        assertEquals("Apple", text(results.getChildAt(0), R.id.searched_food_item));
        // This reads the raw queue and does not skip implicit intents as nextScreen does, so the
        // next started intent must be the detail screen's.
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(AddFoodWithFatSeretAPIActivity.class.getName(), detail.getComponent().getClassName());

        AddFoodWithFatSeretAPIActivity food = Robolectric.buildActivity(AddFoodWithFatSeretAPIActivity.class, detail).setup().get();
        Spinner serving = food.findViewById(R.id.measure_spinner);
        // The serving spinner fills once the food's details arrive. More than one option is needed
        // because the test picks the second one.
        waitFor(() -> serving.getAdapter() != null && serving.getAdapter().getCount() > 1);
        serving.setSelection(1);
        // Without this layout the selection made just above would not reach the screen before the
        // amount is typed.
        settle(food);
        ((EditText) food.findViewById(R.id.number_of_cups)).setText("2");
        idle(1);
        food.findViewById(R.id.add_food).performClick();
        waitFor(() -> !diary(tag).isEmpty());
        assertEquals("Apple", diary(tag).get(0).getFatsecretfood().getFoodName());

        // back on the diary: the Breakfast card lists the food with its calories (2 cups of 65 kcal)
        View dashboard = startMain().findViewById(R.id.container);
        // The rebuilt dashboard reads the stored entry. The card text carries the calories and the
        // list of food names for the Breakfast card.
        waitFor(() -> meals(dashboard).contains("Breakfast: 130 Cals Consumed [Apple]"));
    }

    /** Logs a food of the food platform through its detail screen, as a search result opens it. */
    private FoodDetail logFromDetail(long foodId, String amount) throws Exception {
        // The entry lands under TAG because fromDashboard supplies it. get(0) at the end takes the
        // first entry found, so callers assume the diary under TAG was empty before.
        Intent open = fromDashboard(AddFoodWithFatSeretAPIActivity.class).putExtra("food_id", foodId).putExtra("is_from_search", true);
        AddFoodWithFatSeretAPIActivity food = Robolectric.buildActivity(AddFoodWithFatSeretAPIActivity.class, open).setup().get();
        Spinner serving = food.findViewById(R.id.measure_spinner);
        // The default serving is kept here (no setSelection), so an amount of "1" logs one of that
        // serving. For food 101 that serving is "1 whole" of Apple at 95 kcal, as the next two
        // tests show.
        waitFor(() -> serving.getAdapter() != null && serving.getAdapter().getCount() > 0);
        settle(food);
        ((EditText) food.findViewById(R.id.number_of_cups)).setText(amount);
        idle(1);
        food.findViewById(R.id.add_food).performClick();
        waitFor(() -> !diary(TAG).isEmpty());
        return diary(TAG).get(0);
    }

    @Test
    public void editAndDeleteADiaryEntry() throws Exception {
        // 1 of Apple's default serving is stored, and the Breakfast card should then read 95 Cals.
        logFromDetail(101, "1");
        // the food's row in the diary's Breakfast card opens it
        NewMainActivity main = startMain();
        RecyclerView cards = main.findViewById(R.id.meal_consumed_recyclerview_adapter);
        waitFor(() -> meals(main.findViewById(R.id.container)).toString().contains("Breakfast: 95 Cals Consumed [Apple]"));
        // Card 0 is taken to be Breakfast and row 0 the logged Apple. Clicking that row is how the
        // diary opens an existing entry for editing.
        clickRow(cards.getChildAt(0).findViewById(R.id.food_list_recyclerview), 0);
        Intent fromDiary = nextScreen(main);
        AddFoodWithFatSeretAPIActivity entry = Robolectric.buildActivity(AddFoodWithFatSeretAPIActivity.class, fromDiary).setup().get();
        Spinner serving = entry.findViewById(R.id.measure_spinner);
        waitFor(() -> serving.getAdapter() != null && serving.getAdapter().getCount() > 0);
        settle(entry);
        // The extra idle lets the entry's stored amount and serving reach the views before the
        // amount is overwritten with "3".
        idle(2);
        ((EditText) entry.findViewById(R.id.number_of_cups)).setText("3");
        idle(1);
        entry.findViewById(R.id.add_food).performClick();
        // Editing the entry updates it in place, and its input unit becomes the typed "3". The
        // wait ends only once the stored row shows the new amount.
        waitFor(() -> "3".equals(diary(TAG).get(0).getFatsecretfood().getInputUnit()));

        // The delete menu item opens a confirmation dialog. The entry goes only when that dialog's
        // own delete button is clicked.
        shadowOf(entry).clickMenuItem(R.id.action_delete);
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.delete).performClick();
        waitFor(() -> diary(TAG).isEmpty());
    }

    @Test
    public void aFoodLoggedFromItsDetailKeepsItsServing() throws Exception {
        FoodDetail logged = logFromDetail(101, "1");
        // the diary entry keeps the serving chosen on the detail screen
        assertEquals("1 whole", logged.getMeasure());
    }

    @Test
    public void scanACodeAndAddTheFoodItFinds() throws Exception {
        AddFoodNewActivity search = Robolectric.buildActivity(AddFoodNewActivity.class, fromDashboard(AddFoodNewActivity.class)).setup().get();
        search.findViewById(R.id.scan_barcode).performClick();
        // The scan button's intent is taken unfiltered, so it must be the first intent the search
        // screen started.
        Intent scan = shadowOf(search).getNextStartedActivity();
        BarCodeScannerActivity scanner = Robolectric.buildActivity(BarCodeScannerActivity.class, scan).setup().get();
        // the camera is the host: the decoded code is handed over as the decoder would
        scanner.handleResult(new Result("012345678905", null, null, BarcodeFormat.EAN_13));
        Intent lookUp = nextScreen(scanner);
        assertEquals("012345678905", lookUp.getStringExtra("upc_code"));

        FoodDetailForAddFoodActivity food = scannedFood(lookUp, FoodDetailForAddFoodActivity.class);
        settle(food);
        // settle and idle let the detail screen's serving selection run before Add, as on the
        // other detail screens.
        idle(2);
        food.findViewById(R.id.add_food).performClick();
        waitFor(() -> !diary(TAG).isEmpty());
        // The stored name is the one the local server returns for this code.
        assertEquals("Greek Yogurt, Plain", diary(TAG).get(0).getFood());
    }

    /** In a locale whose decimal separator is a comma, a scanned food's detail still lists its nutrients. */
    @Test
    public void aScannedFoodListsItsNutrientsInACommaDecimalLocale() throws Exception {
        // The default locale is global to the JVM. It is saved here and restored in finally so
        // later tests do not run with commas as decimal separators.
        java.util.Locale before = java.util.Locale.getDefault();
        java.util.Locale.setDefault(java.util.Locale.GERMANY);
        try {
            Intent lookUp = fromDashboard(BarCodeScanFoodResultActivity.class).putExtra("upc_code", "012345678905");
            FoodDetailForAddFoodActivity food = scannedFood(lookUp, FoodDetailForAddFoodActivity.class);
            settle(food);
            idle(2);
            RecyclerView nutrients = food.findViewById(R.id.nutrient_recyclerview);
            // The check is that the list has rows at all. Under GERMANY, numbers format as "1,5",
            // so the detail screen must still build its nutrient rows from them.
            assertTrue(nutrients.getAdapter() != null && nutrients.getAdapter().getItemCount() > 0);
        } finally {
            java.util.Locale.setDefault(before);
        }
    }

    /** A code the scanner hands back is looked up, and the food found shows in the search screen's list. */
    @Test
    public void aScannedCodeListsItsFoodOnTheSearchScreen() throws Exception {
        SearchFoodItemActivity search = Robolectric.buildActivity(SearchFoodItemActivity.class, fromDashboard(SearchFoodItemActivity.class)).setup().get();
        Intent scan = new Intent(app, BarCodeScannerActivity.class);
        // Robolectric records the intent with request code 888, and receiveResult delivers the
        // given result to the screen's onActivityResult for that recorded intent and code.
        search.startActivityForResult(scan, 888);
        shadowOf(search).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("upc_code", "012345678905"));
        RecyclerView found = search.findViewById(R.id.searched_item_recyclerview);
        // Exactly one row is expected, the single food the local server has for this code.
        waitFor(() -> found.getAdapter() != null && found.getAdapter().getItemCount() == 1);
        clickRow(found, 0);
        assertEquals("Greek yogurt, plain", text(found.getChildAt(0), R.id.searched_food_item));
    }

    /**
     * Reads the plan rows for a date through their own short-lived handle on "diety.db", just as
     * diary does for entries.
     */
    private List<DietAndExercisePlan> plans(String date) {
        AppDatabase db = Room.databaseBuilder(app, AppDatabase.class, "diety.db").allowMainThreadQueries().build();
        List<DietAndExercisePlan> found = db.dietPlanDao().getByDate(date);
        db.close();
        return found;
    }

    /**
     * A scanned food added to a plan day at 2 servings, reopened as the planner's row opens it and
     * saved at 3, stores 3 servings' calories (the per-serving calories were divided by 2 again).
     */
    @Test
    public void aPlanFoodReopenedAndSavedAtANewAmountStoresItsCalories() throws Exception {
        // The regex needs the dollar sign escaped, since a bare $ is an end anchor. Element 0 is
        // the date part of TAG.
        String date = TAG.split("\\$")[0];
        // These extras open the scanned food in diet-plan mode for Monday's breakfast on today's
        // date. That is why the detail screen expected below is FoodDetailForDietActivity.
        Intent lookUp = new Intent(app, BarCodeScanFoodResultActivity.class).putExtra("upc_code", "012345678905")
                .putExtra("type_of_recipe", "Food").putExtra("selected_day", "Monday")
                .putExtra("selected_date", date).putExtra("diet_type", "breakfast_diet");
        FoodDetailForDietActivity food = scannedFood(lookUp, FoodDetailForDietActivity.class);
        settle(food);
        idle(2);
        type(food, R.id.number_of_cups, "2");
        idle(1);
        food.findViewById(R.id.add_food).performClick();
        waitFor(() -> !plans(date).isEmpty());
        DietAndExercisePlan plan = plans(date).get(0);
        // The stored calories for 2 servings are the baseline for the rescaling checked at the
        // end.
        int twoServings = plan.getFoodDetail().getCalories();

        // These extras match what the planner's row sends: the stored detail and plan, with the
        // flags that mark an existing plan item being viewed.
        Intent fromPlanner = new Intent(app, FoodDetailForDietActivity.class).putExtra("food_detail", plan.getFoodDetail())
                .putExtra("diet_exercise_plan", plan).putExtra("food_name", plan.getFoodDetail().getFood())
                .putExtra("is_diet_viewed", true).putExtra("selected_date", date).putExtra("is_from_diet_plan", true)
                .putExtra("diet_type", plan.getDietType());
        FoodDetailForDietActivity entry = Robolectric.buildActivity(FoodDetailForDietActivity.class, fromPlanner).setup().get();
        settle(entry);
        idle(2);
        type(entry, R.id.number_of_cups, "3");
        idle(1);
        entry.findViewById(R.id.add_food).performClick();
        // The wait is for any change first, so the assertion reads the updated row and not the one
        // stored at 2 servings.
        waitFor(() -> plans(date).get(0).getFoodDetail().getCalories() != twoServings);
        // The expected value uses integer division. A baseline of 300 gives 450. An odd baseline
        // such as 301 gives 903 / 2 = 451.
        assertEquals(3 * twoServings / 2, plans(date).get(0).getFoodDetail().getCalories());
    }

    @Test
    public void aScannedFoodEditedForOneAndAHalfServingsIsLogged() throws Exception {
        Intent lookUp = fromDashboard(BarCodeScanFoodResultActivity.class).putExtra("upc_code", "012345678905");
        FoodDetailForAddFoodActivity food = scannedFood(lookUp, FoodDetailForAddFoodActivity.class);
        // Edit nutrient info opens EditFoodActivity with the scanned food. Its intent is read
        // through nextScreen.
        food.findViewById(R.id.edit_nutrient_info).performClick();
        EditFoodActivity edit = Robolectric.buildActivity(EditFoodActivity.class, nextScreen(food)).setup().get();
        // the values typed are for the quantity, 1,5 servings with a comma
        type(edit, R.id.expected_calorie, "150");
        type(edit, R.id.expected_fat, "3");
        type(edit, R.id.expected_protien, "15");
        type(edit, R.id.expected_carbs, "9");
        // measure_spinner is an EditText on this screen, as the cast in type requires.
        type(edit, R.id.measure_spinner, "cup");
        type(edit, R.id.ratio_factor, "1,5");
        edit.findViewById(R.id.add_custom_food).performClick();
        waitFor(() -> !diary(TAG).isEmpty());
        // the entry holds the 150 kcal eaten, with the macros per serving
        FoodDetail logged = diary(TAG).get(0);
        assertEquals(150, logged.getCustomFood().getCalorie());
        assertEquals(1.5f, logged.getCustomFood().getRatioFactor(), 0f);
        // Protein is stored as text per serving: the 15 g typed for 1.5 servings gives 15 / 1.5 =
        // 10.0.
        assertEquals("10.0", logged.getCustomFood().getProtien());
    }

    /** A food platform serving edited on its own screen comes back with the typed name, measure and quantity. */
    @Test
    public void anEditedServingComesBackWithItsNameMeasureAndQuantity() {
        // The serving starts as 1.000 "whole" at 95 kcal, and every field the assertions read is
        // then retyped on the screen.
        com.jalrorex.healthydiet.model.SelroBex.ServingItem serving = new com.jalrorex.healthydiet.model.SelroBex.ServingItem();
        serving.setCalories("95");
        serving.setMeasurementDescription("whole");
        serving.setNumberOfUnits("1.000");
        Intent open = fromDashboard(EditSelroBexFoodNewActivity.class).putExtra("food_obj", serving)
                .putExtra("measure", "whole").putExtra("quantity", "1").putExtra("food_name", "Apple");
        EditSelroBexFoodNewActivity edit = Robolectric.buildActivity(EditSelroBexFoodNewActivity.class, open).setup().get();
        type(edit, R.id.foodname, "Green apple");
        type(edit, R.id.expected_fat, "0.3");
        type(edit, R.id.expected_protien, "0.5");
        type(edit, R.id.expected_carbs, "25");
        type(edit, R.id.measure_spinner, "cup");
        type(edit, R.id.ratio_factor, "1,5");
        edit.findViewById(R.id.add_custom_food).performClick();
        // Saving returns to the caller through setResult rather than a database, so the edited
        // serving is read back from the result intent.
        Intent result = shadowOf(edit).getResultIntent();
        com.jalrorex.healthydiet.model.SelroBex.ServingItem edited =
                (com.jalrorex.healthydiet.model.SelroBex.ServingItem) result.getSerializableExtra("food_obj");
        assertEquals("cup", edited.getMeasurementDescription());
        // "1,5" typed with a comma comes back as "1.5", the number written with a dot.
        assertEquals("1.5", edited.getNumberOfUnits());
        assertEquals("Green apple", result.getStringExtra("food_name"));
    }

    /** The screen the search screen's toolbar menu item opens. */
    private Intent fromSearchMenu(int item) {
        // A fresh search screen is built only to fire the menu item, and then only the intent it
        // starts is kept.
        AddFoodNewActivity search = Robolectric.buildActivity(AddFoodNewActivity.class, fromDashboard(AddFoodNewActivity.class)).setup().get();
        ((androidx.appcompat.widget.Toolbar) search.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(item, 0);
        return nextScreen(search);
    }

    /**
     * setText fires the field's TextWatchers, so screens that react to typing see the value at
     * once. The cast fails if the view under the id is not an EditText.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void quickAddCalories() throws Exception {
        // fromSearchMenu starts from the dashboard extras, so the quick entry is logged under TAG.
        QuickAddActivity quick = Robolectric.buildActivity(QuickAddActivity.class, fromSearchMenu(R.id.quick_track_menu)).setup().get();
        type(quick, R.id.foodname, "Snack bar");
        type(quick, R.id.expected_calorie, "250");
        type(quick, R.id.expected_fat, "10");
        type(quick, R.id.expected_protien, "5");
        type(quick, R.id.expected_carbs, "30");
        quick.findViewById(R.id.quick_track).performClick();
        waitFor(() -> !diary(TAG).isEmpty());
        // The entry's calories are the 250 kcal typed, since the calorie unit is left at its
        // cleared default.
        assertEquals(250, diary(TAG).get(0).getCalories());
    }

    @Test
    public void quickAddInKilojoulesLogsKcal() throws Exception {
        // With the unit set to kJ, the calorie field is read as kilojoules. The other tests start
        // with the unit reset because the preferences are cleared before each one.
        Prefs.setSelectedCalorieUnit(app, "KJ");
        QuickAddActivity quick = Robolectric.buildActivity(QuickAddActivity.class, fromDashboard(QuickAddActivity.class)).setup().get();
        type(quick, R.id.foodname, "Snack bar");
        type(quick, R.id.expected_calorie, "1046");
        type(quick, R.id.expected_fat, "10");
        type(quick, R.id.expected_protien, "5");
        type(quick, R.id.expected_carbs, "30");
        quick.findViewById(R.id.quick_track).performClick();
        waitFor(() -> !diary(TAG).isEmpty());
        // 1046 kJ is 250 kcal, in the diary entry as in its food
        assertEquals(250, diary(TAG).get(0).getCustomFood().getCalorie());
        assertEquals(250, diary(TAG).get(0).getCalories());
    }

    @Test
    public void createACustomFoodAndLogIt() throws Exception {
        AddCustomFoodActivity create = Robolectric.buildActivity(AddCustomFoodActivity.class, fromSearchMenu(R.id.create_food_menu)).setup().get();
        type(create, R.id.foodname, "Oat bar");
        type(create, R.id.expected_calorie, "180");
        type(create, R.id.expected_fat, "6");
        type(create, R.id.expected_protien, "4");
        type(create, R.id.expected_carbs, "27");
        type(create, R.id.measure_spinner, "bar");
        type(create, R.id.ratio_factor, "1");
        // Add only moves on to the review screen. The food is not stored until the review screen's
        // Save is clicked.
        create.findViewById(R.id.add_custom_food).performClick();
        Intent review = nextScreen(create);
        ReviewCustomFoodActivity reviewed = Robolectric.buildActivity(ReviewCustomFoodActivity.class, review).setup().get();
        reviewed.findViewById(R.id.save_food).performClick();
        // The review screen saves, opens the search screen and finishes. Waiting for it to finish
        // means the save has been done before nextScreen is read.
        waitFor(reviewed::isFinishing);

        // the search screen opens on its Created Foods tab, which lists the new food
        AddFoodNewActivity search = Robolectric.buildActivity(AddFoodNewActivity.class, nextScreen(reviewed)).setup().get();
        // The Created Foods fragment loads its list asynchronously. The wait is for exactly one
        // row, the food just saved, since each test starts with an empty store.
        waitFor(() -> search.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof CustomFoodsFragment && f.getView() != null
                && ((RecyclerView) f.getView().findViewById(R.id.custom_food_recyclerview)).getAdapter() != null
                && ((RecyclerView) f.getView().findViewById(R.id.custom_food_recyclerview)).getAdapter().getItemCount() == 1));
        CustomFoodsFragment created = (CustomFoodsFragment) search.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CustomFoodsFragment).findFirst().get();
        // Row 0 is the only created food. A row click opens the custom-food detail screen, as the
        // assertion below checks.
        clickRow(created.getView().findViewById(R.id.custom_food_recyclerview), 0);
        Intent detail = nextScreen(search);
        assertEquals(FoodDetailCustomFoodActivity.class.getName(), detail.getComponent().getClassName());
        FoodDetailCustomFoodActivity food = Robolectric.buildActivity(FoodDetailCustomFoodActivity.class, detail).setup().get();
        settle(food);
        idle(2);
        food.findViewById(R.id.add_food).performClick();
        waitFor(() -> !diary(TAG).isEmpty());
        // The entry keeps the custom food itself, so its name is read from getCustomfood rather
        // than from a food name field.
        assertEquals("Oat bar", diary(TAG).get(0).getCustomFood().getCustomfood());
    }

    /** Opens a created food as Created Foods opens it, logs 2 of its units and waits for the diary row. */
    private FoodDetailCustomFoodActivity logTwoOfSavedFood(CustomFood bar) throws Exception {
        // food_from_saved is the flag Created Foods sets when it opens a stored food. The tag
        // comes from fromDashboard, so the entry goes under TAG.
        Intent open = fromDashboard(FoodDetailCustomFoodActivity.class).putExtra("custom_food", bar)
                .putExtra("food_from_saved", true).putExtra("food_name", "Oat bar");
        FoodDetailCustomFoodActivity food = Robolectric.buildActivity(FoodDetailCustomFoodActivity.class, open).setup().get();
        settle(food);
        // 2 units of the food's measure are logged. The callers' foods are 180 and 36 kcal a bar,
        // giving 360 and 72 kcal.
        type(food, R.id.number_of_cups, "2");
        idle(1);
        food.findViewById(R.id.add_food).performClick();
        waitFor(() -> !diary(TAG).isEmpty());
        return food;
    }

    /**
     * A created food logged at 2 bars, reopened from the diary and updated without a change, keeps
     * its 360 kcal (the stored total was multiplied by the amount again).
     */
    @Test
    public void aLoggedCustomFoodUpdatedUnchangedKeepsItsCalories() throws Exception {
        // Oat bar as AddCustomFoodActivity stores it for 180 kcal a bar, opened as Created Foods opens it
        CustomFood bar = new CustomFood("Oat bar", 180, "bar", "6.0", "4.0", "27.0");
        // The food is stored for 1 unit, so 180 kcal is per bar and 2 bars come to 360 kcal.
        bar.setNumberOfUnits("1.0");
        FoodDetailCustomFoodActivity food = logTwoOfSavedFood(bar);
        assertEquals(360, diary(TAG).get(0).getCalories());

        NewMainActivity main = startMain();
        RecyclerView cards = main.findViewById(R.id.meal_consumed_recyclerview_adapter);
        waitFor(() -> meals(main.findViewById(R.id.container)).toString().contains("Breakfast: 360 Cals Consumed"));
        // Card 0's row 0 is the Oat bar logged above. Its row opens FoodDetailCustomFoodActivity
        // on the existing entry.
        clickRow(cards.getChildAt(0).findViewById(R.id.food_list_recyclerview), 0);
        FoodDetailCustomFoodActivity entry = Robolectric.buildActivity(FoodDetailCustomFoodActivity.class, nextScreen(main)).setup().get();
        settle(entry);
        // Add is clicked without touching the amount. The entry must come back with the same 360
        // kcal, both in its total and in its custom food.
        entry.findViewById(R.id.add_food).performClick();
        waitFor(entry::isFinishing);
        assertEquals(360, diary(TAG).get(0).getCalories());
        assertEquals(360, diary(TAG).get(0).getCustomFood().getCalorie());
    }

    /** A food created for 2.5 bars (36 kcal and 4 g fat a bar), logged at 2 bars: its saved row shows 72 kcal beside 8 g fat. */
    @Test
    public void aCustomFoodLoggedAtTwoUnitsListsTheirCaloriesBesideTheirFat() throws Exception {
        // The constructor's fourth argument is the fat text, so fat is 4 g per bar, matching the
        // 180 kcal food above with its "6.0" typed fat.
        CustomFood bar = new CustomFood("Oat bar", 36, "bar", "4.0", "0.0", "0.0");
        bar.setKclInString("36.0");
        bar.setNumberOfUnits("2.5");
        FoodDetailCustomFoodActivity food = logTwoOfSavedFood(bar);

        // The adapter is fed the stored diary rows directly, and row 0 is bound without a
        // RecyclerView, so only its binding code runs.
        adapters2.RecentFoodAdapter2 adapter = new adapters2.RecentFoodAdapter2(diary(TAG));
        adapter.init(food);
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new android.widget.FrameLayout(food), adapter.getItemViewType(0));
        adapter.onBindViewHolder(row, 0);
        // The expected text is formatted with the same default locale as the row, so "8.00" or
        // "8,00" both match: 2 bars × 4 g.
        assertEquals(String.format(java.util.Locale.getDefault(), "%.2f", 8.0) + " " + app.getString(R.string.grams), text(row.itemView, R.id.fat_textview));
        // The row's text is passed as the failure message so a mismatch shows what was shown. 2
        // bars × 36 kcal = 72.
        assertTrue(text(row.itemView, R.id.calorie), text(row.itemView, R.id.calorie).startsWith("72 "));
    }

    /**
     * Creates a custom food of 90 kcal and 10 g fat for the given units, opens it from Created
     * Foods' edit icon (asserting it shows as entered) and updates it with only 5 g sugar added;
     * returns its stored "calorie kclInString fat".
     */
    private String createThenUpdate(String name, String measure, String units) throws Exception {
        // No protein or carbs are typed, and sugar is left empty at creation. The query below
        // waits until the sugars column holds a value, and only the update fills it.
        AddCustomFoodActivity create = Robolectric.buildActivity(AddCustomFoodActivity.class, fromSearchMenu(R.id.create_food_menu)).setup().get();
        type(create, R.id.foodname, name);
        type(create, R.id.expected_calorie, "90");
        type(create, R.id.expected_fat, "10");
        type(create, R.id.measure_spinner, measure);
        type(create, R.id.ratio_factor, units);
        create.findViewById(R.id.add_custom_food).performClick();
        ReviewCustomFoodActivity reviewed = Robolectric.buildActivity(ReviewCustomFoodActivity.class, nextScreen(create)).setup().get();
        reviewed.findViewById(R.id.save_food).performClick();
        waitFor(reviewed::isFinishing);

        AddFoodNewActivity search = Robolectric.buildActivity(AddFoodNewActivity.class, nextScreen(reviewed)).setup().get();
        waitFor(() -> search.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof CustomFoodsFragment && f.getView() != null
                && ((RecyclerView) f.getView().findViewById(R.id.custom_food_recyclerview)).getAdapter() != null
                && ((RecyclerView) f.getView().findViewById(R.id.custom_food_recyclerview)).getAdapter().getItemCount() > 0));
        CustomFoodsFragment created = (CustomFoodsFragment) search.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CustomFoodsFragment).findFirst().get();
        RecyclerView list = created.getView().findViewById(R.id.custom_food_recyclerview);
        // Laying the list out binds its rows, so their names can be read and their edit icons
        // clicked.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1000, 5000);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Every row whose name matches has its edit icon clicked. Names passed in are unique
            // within a test, so this opens one editor.
            if (text(list.getChildAt(i), R.id.item_name).equals(name)) list.getChildAt(i).findViewById(R.id.edit).performClick();
        }
        AddCustomFoodActivity edit = Robolectric.buildActivity(AddCustomFoodActivity.class, nextScreen(search)).setup().get();
        // The editor must show the values as typed at creation: 90 kcal for the whole amount and
        // the same unit count, not per-unit figures.
        assertEquals("90", text(edit.getWindow().getDecorView(), R.id.expected_calorie));
        assertEquals(units, text(edit.getWindow().getDecorView(), R.id.ratio_factor));
        type(edit, R.id.sugar, "5");
        edit.findViewById(R.id.add_custom_food).performClick();
        AppDatabase db = Room.databaseBuilder(app, AppDatabase.class, "diety.db").allowMainThreadQueries().build();
        try {
            // A one-element array holds the row's text, because the lambda can only assign to an
            // effectively final variable.
            String[] row = new String[1];
            waitFor(() -> {
                // The row is read through the open helper with plain SQL, so the raw stored
                // columns calorie, kclInString, fat and sugars are compared as text.
                try (android.database.Cursor c = db.getOpenHelper().getReadableDatabase()
                        .query("SELECT calorie, kclInString, fat, sugars FROM CustomFood WHERE customfood = ?", new Object[]{name})) {
                    // No row yet, or sugars still empty, means the update has not been written, so
                    // waiting goes on.
                    if (!c.moveToFirst() || c.getString(3).isEmpty()) return false;
                    row[0] = c.getInt(0) + " " + c.getString(1) + " " + c.getString(2);
                    return true;
                }
            });
            return row[0];
        } finally {
            db.close();
        }
    }

    @Test
    public void updatingACustomFoodKeepsItsValuesPerUnit() throws Exception {
        // a bar food stored for 2.5 bars and a gram food for 12.5 g: 36 and 7.2 kcal a unit
        assertEquals("36 36.0 4.0", createThenUpdate("Oat bar", "bar", "2.5"));
        // For 12.5 g: 90 / 12.5 = 7.2 kcal and 10 / 12.5 = 0.8 g a gram. The integer calorie
        // column holds 7. The lookup is by name, so the Oat bar row created earlier in the test
        // does not interfere.
        assertEquals("7 7.2 0.8", createThenUpdate("Butter", "gram", "12.5"));
    }

    /** Adds the food platform's food foodId to the meal being built, as a search result in meal mode opens it. */
    private Intent addToMeal(Intent mealScreen, long foodId) throws Exception {
        // The meal screen is rebuilt from the intent the previous step returned, so foods added
        // before it carry over.
        CreateMealActivity meal = Robolectric.buildActivity(CreateMealActivity.class, mealScreen).setup().get();
        meal.findViewById(R.id.add_food_for_meal).performClick();
        Intent search = nextScreen(meal);
        assertTrue(search.getBooleanExtra("is_meal", false));
        // The search intent is copied whole, with its meal extras, and pointed at the detail
        // screen, which is how a search result in meal mode opens it.
        Intent open = new Intent(search).setClass(app, AddFoodWithFatSeretAPIActivity.class).putExtra("food_id", foodId);
        AddFoodWithFatSeretAPIActivity food = Robolectric.buildActivity(AddFoodWithFatSeretAPIActivity.class, open).setup().get();
        Spinner serving = food.findViewById(R.id.measure_spinner);
        waitFor(() -> serving.getAdapter() != null && serving.getAdapter().getCount() > 0);
        settle(food);
        food.findViewById(R.id.add_food).performClick();
        // Add on a detail screen in meal mode starts the meal screen again with the food added.
        // Its intent is returned so the next call or the test can build from it.
        return nextScreen(food);
    }

    private List<Meal> savedMeals() {
        // findByRecipe(false) asks "meal.db" for the stored meals whose recipe flag is false. The
        // handle is closed after each call.
        MealDb meals = Room.databaseBuilder(app, MealDb.class, "meal.db").allowMainThreadQueries().build();
        List<Meal> saved = meals.getMealDao().findByRecipe(false);
        meals.close();
        return saved;
    }

    @Test
    public void aMealStartedAfterARecipeIsAMeal() {
        AddFoodNewActivity search = Robolectric.buildActivity(AddFoodNewActivity.class, fromDashboard(AddFoodNewActivity.class)).setup().get();
        android.view.Menu menu = ((androidx.appcompat.widget.Toolbar) search.findViewById(R.id.toolbar)).getMenu();
        // The same menu object is reused, so both actions come from one search screen: first
        // create_recipe, then create_meal.
        menu.performIdentifierAction(R.id.create_recipe, 0);
        assertTrue(nextScreen(search).getBooleanExtra("is_recipe", false));
        // back on the search screen, create meal opens the meal screen, not the recipe one
        menu.performIdentifierAction(R.id.create_meal, 0);
        CreateMealActivity meal = Robolectric.buildActivity(CreateMealActivity.class, nextScreen(search)).setup().get();
        // The meal screen's title tells it apart from the recipe screen started first.
        assertEquals("Create Meal", ((androidx.appcompat.widget.Toolbar) meal.findViewById(R.id.toolbar)).getTitle().toString());
    }

    @Test
    public void createAMealOfTwoFoodsAndLogIt() throws Exception {
        CreateMealActivity start = Robolectric.buildActivity(CreateMealActivity.class, fromSearchMenu(R.id.create_meal)).setup().get();
        type(start, R.id.meal_name, "Fruit bowl");
        start.findViewById(R.id.add_food_for_meal).performClick();
        // The meal name typed on the start screen travels in this intent's extras, which is why
        // the copy pointed back at CreateMealActivity keeps it.
        Intent withName = nextScreen(start);
        // Each call adds one food and returns the meal screen's intent. Chaining them builds Apple
        // (101) then Banana (102).
        Intent back = addToMeal(new Intent(withName).setClass(app, CreateMealActivity.class), 101);
        back = addToMeal(back, 102);
        CreateMealActivity built = Robolectric.buildActivity(CreateMealActivity.class, back).setup().get();
        assertEquals("Apple\nBanana", ((android.widget.TextView) built.findViewById(R.id.meal_foods)).getText().toString());
        built.findViewById(R.id.next).performClick();

        ReviewMealActivity review = Robolectric.buildActivity(ReviewMealActivity.class, nextScreen(built)).setup().get();
        // The review screen's posted work runs before Save, so it has the meal's totals to store.
        idle(1);
        review.findViewById(R.id.save_food).performClick();
        waitFor(() -> savedMeals().size() == 1);
        List<Meal> saved = savedMeals();
        assertEquals("Fruit bowl", saved.get(0).getMealName());
        assertEquals(2, saved.get(0).getFoodDetailList().size());

        // On the same review screen, Add logs the saved meal to the diary under the tag that came
        // with the intents.
        review.findViewById(R.id.add_food).performClick();
        waitFor(() -> !diary(TAG).isEmpty());
        assertEquals("Fruit bowl", diary(TAG).get(0).getMeal().getMealName());
    }

    /** Created Meals, empty at first, lists a meal saved meanwhile when the search screen comes back to the front. */
    @Test
    public void aMealSavedMeanwhileShowsUnderCreatedMealsOnReturn() throws Exception {
        // The controller is kept so the screen can later be taken through stop and restart, which
        // setup().get() alone would not allow.
        org.robolectric.android.controller.ActivityController<AddFoodNewActivity> screen =
                Robolectric.buildActivity(AddFoodNewActivity.class, fromDashboard(AddFoodNewActivity.class)).setup();
        AddFoodNewActivity search = screen.get();
        ((TabLayout) search.findViewById(R.id.tab_layout)).getTabAt(2).select();
        // Tab 2 is Created Meals. An empty store leaves its list hidden (GONE), and that is the
        // state before the meal is inserted.
        waitFor(() -> createdMeals(search) != null && createdMeals(search).getVisibility() == View.GONE);

        // The meal is written straight into "meal.db", bypassing the screens, so only a reload on
        // return can make it appear.
        Meal meal = new Meal();
        meal.setMealName("Fruit bowl");
        meal.setRatio(1);
        meal.setCalorie(200);
        meal.setFoodDetailList(new java.util.ArrayList<>());
        MealDb meals = Room.databaseBuilder(app, MealDb.class, "meal.db").allowMainThreadQueries().build();
        meals.getMealDao().insert(meal);
        meals.close();

        // pause, stop, restart, start and resume reproduce the callbacks of a screen coming back
        // to the front. The list must refresh on one of them.
        screen.pause().stop().restart().start().resume();
        waitFor(() -> createdMeals(search).getVisibility() == View.VISIBLE && createdMeals(search).getAdapter().getItemCount() == 1);
    }

    /** The Created Meals tab's list. */
    private static RecyclerView createdMeals(AddFoodNewActivity search) {
        // Tab selection commits fragment transactions through the main looper, so it is idled
        // first. Null is returned until the meals fragment and its view exist.
        shadowOf(Looper.getMainLooper()).idle();
        for (androidx.fragment.app.Fragment f : search.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.jalrorex.healthydiet.fragments.MyMealsFragment && f.getView() != null) {
                return f.getView().findViewById(R.id.my_meals_recycler_view);
            }
        }
        return null;
    }

    @Test
    public void loggedAndFavouriteFoodsShowUnderRecentAndFavourites() throws Exception {
        FoodDetail logged = logFromDetail(101, "1");
        AddFoodNewActivity search = Robolectric.buildActivity(AddFoodNewActivity.class, fromDashboard(AddFoodNewActivity.class)).setup().get();
        // Recent foods live on the search screen's saved-food fragment. The single food logged
        // just now should be its one row.
        waitFor(() -> listed(search, SavedFoodFragment.class) == 1);

        // These extras open the entry as the diary does: the stored detail, the viewed flag and
        // its own tag.
        Intent fromDiary = new Intent(app, AddFoodWithFatSeretAPIActivity.class).putExtra("food_detail", logged)
                .putExtra("is_food_viewed", true).putExtra("tag", logged.getTag());
        AddFoodWithFatSeretAPIActivity entry = Robolectric.buildActivity(AddFoodWithFatSeretAPIActivity.class, fromDiary).setup().get();
        shadowOf(entry).clickMenuItem(R.id.action_favorite_detail);
        // The favourite flag is stored as the text "true" on the diary entry itself.
        waitFor(() -> "true".equals(diary(TAG).get(0).getIsfavorite()));

        TabLayout tabs = search.findViewById(R.id.tab_layout);
        // Tab 1 is Favorites. The search screen built before the favourite was set must show it
        // once that tab is selected.
        tabs.getTabAt(1).select();
        waitFor(() -> listed(search, FavoriteFoodFragment2.class) == 1);
    }

    /** A quick-tracked food deleted from Created Foods, marked favourite on its diary entry, is listed under Favorites. */
    @Test
    public void aDiaryFoodDeletedFromCreatedFoodsIsKeptAsFavourite() throws Exception {
        QuickAddActivity quick = Robolectric.buildActivity(QuickAddActivity.class, fromSearchMenu(R.id.quick_track_menu)).setup().get();
        type(quick, R.id.foodname, "Snack bar");
        // Only name and calories are typed here and the entry is still logged, whereas
        // quickAddNeedsEveryField shows that a name alone is refused.
        type(quick, R.id.expected_calorie, "250");
        quick.findViewById(R.id.quick_track).performClick();
        waitFor(() -> !diary(TAG).isEmpty());
        AddFoodNewActivity search = Robolectric.buildActivity(AddFoodNewActivity.class, fromDashboard(AddFoodNewActivity.class)).setup().get();
        ((TabLayout) search.findViewById(R.id.tab_layout)).getTabAt(3).select();
        waitFor(() -> customRows(search, CustomFoodsFragment.class) == 1);
        customList(search, CustomFoodsFragment.class).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.delete).performClick();
        // The row's delete icon opens a confirmation dialog. Its own delete button removes the
        // food from Created Foods, while the diary entry stays.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.delete).performClick();
        idle(2);

        NewMainActivity main = startMain();
        RecyclerView cards = main.findViewById(R.id.meal_consumed_recyclerview_adapter);
        waitFor(() -> meals(main.findViewById(R.id.container)).toString().contains("[Snack bar]"));
        // The diary row of the deleted food still opens its custom-food detail screen, where it is
        // marked favourite.
        clickRow(cards.getChildAt(0).findViewById(R.id.food_list_recyclerview), 0);
        FoodDetailCustomFoodActivity entry = Robolectric.buildActivity(FoodDetailCustomFoodActivity.class, nextScreen(main)).setup().get();
        shadowOf(entry).clickMenuItem(R.id.action_favorite_detail);
        idle(2);
        // A new search screen is built so that Favorites reads the store after the favourite was
        // set.
        AddFoodNewActivity again = Robolectric.buildActivity(AddFoodNewActivity.class, fromDashboard(AddFoodNewActivity.class)).setup().get();
        ((TabLayout) again.findViewById(R.id.tab_layout)).getTabAt(1).select();
        waitFor(() -> customRows(again, FavoriteFoodFragment2.class) == 1);
    }

    /** The custom-food list of the search screen's fragment of the given type, laid out. */
    private static RecyclerView customList(AddFoodNewActivity search, Class<?> type) {
        // Fragment transactions are run first, then the first fragment of the type with a view has
        // its custom-food list laid out so its view holders can be reached.
        shadowOf(Looper.getMainLooper()).idle();
        for (androidx.fragment.app.Fragment f : search.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) {
                RecyclerView list = f.getView().findViewById(R.id.custom_food_recyclerview);
                list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
                list.layout(0, 0, 1000, 5000);
                return list;
            }
        }
        return null;
    }

    private static int customRows(AddFoodNewActivity search, Class<?> type) {
        RecyclerView list = customList(search, type);
        // -1 stands for a list or adapter that does not exist yet, so a wait for exactly 1 row
        // keeps waiting instead of confusing that state with an empty list.
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /** Rows shown by the search screen's fragment of the given type. */
    private static int listed(AddFoodNewActivity search, Class<?> type) {
        shadowOf(Looper.getMainLooper()).idle();
        for (androidx.fragment.app.Fragment f : search.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) {
                // Only the adapter's count is needed, so this list is not laid out. Fragments
                // whose layout lacks this id are passed over, and -1 means none was ready.
                RecyclerView list = f.getView().findViewById(R.id.saved_food_recyclerview);
                if (list != null && list.getAdapter() != null) return list.getAdapter().getItemCount();
            }
        }
        return -1;
    }

    @Test
    public void anUnknownCodeFindsNoFood() throws Exception {
        // The local server has no food for this code, so the result screen shows its not-found
        // message and starts no detail screen.
        Intent lookUp = fromDashboard(BarCodeScanFoodResultActivity.class).putExtra("upc_code", "999999999999");
        BarCodeScanFoodResultActivity result = Robolectric.buildActivity(BarCodeScanFoodResultActivity.class, lookUp).setup().get();
        android.widget.TextView message = result.findViewById(R.id.message);
        waitFor(() -> message.getText().toString().equals(result.getString(R.string.food_not_found_in_db)));
        // Null means the result screen started no screen with a component at all.
        assertNull(nextScreen(result));
    }

    @Test
    public void aMealNeedsANameBeforeFoodsAndAFoodBeforeReview() {
        CreateMealActivity meal = Robolectric.buildActivity(CreateMealActivity.class, fromDashboard(CreateMealActivity.class)).setup().get();
        // No meal name is typed, so neither Add food nor Next may start a screen. One null check
        // covers both clicks, since nextScreen drains the whole queue.
        meal.findViewById(R.id.add_food_for_meal).performClick();
        meal.findViewById(R.id.next).performClick();
        assertNull(nextScreen(meal));
    }

    /** A recipe's steps, more than the screen shows at once, are each kept when it is saved. */
    @Test
    public void aRecipeKeepsEveryStepTypedWhenSaved() {
        Meal meal = new Meal();
        meal.setMealName("Fruit salad");
        AddInstructionIntoRecipeActivity steps = Robolectric.buildActivity(AddInstructionIntoRecipeActivity.class,
                fromDashboard(AddInstructionIntoRecipeActivity.class).putExtra("meal", meal)).setup().get();
        // 29 clicks. The assertion of 30 saved steps counts the row the screen holds at the start.
        for (int i = 1; i < 30; i++) steps.findViewById(R.id.add_step).performClick();
        settle(steps);
        RecyclerView rows = steps.findViewById(R.id.add_instruction_recyclerview);
        // Text is set on each row currently laid out, numbered by its child index.
        for (int i = 0; i < rows.getChildCount(); i++) {
            ((EditText) rows.getChildAt(i).findViewById(R.id.meal_desc)).setText("Step " + (i + 1));
        }
        shadowOf(steps).clickMenuItem(R.id.action_save);
        // Save starts the next screen with the meal, and its steps are read from that intent's
        // "meal" extra.
        List<String> saved = ((Meal) nextScreen(steps).getSerializableExtra("meal")).getSteps();
        assertEquals(30, saved.size());
        assertEquals("Step 30", saved.get(29));
    }

    @Test
    public void quickAddNeedsEveryField() {
        QuickAddActivity quick = Robolectric.buildActivity(QuickAddActivity.class, fromDashboard(QuickAddActivity.class)).setup().get();
        type(quick, R.id.foodname, "Snack bar");
        quick.findViewById(R.id.quick_track).performClick();
        idle(2);
        // ShadowToast returns the text of the last toast shown. Only the name was typed, so quick
        // add refuses and stores nothing.
        assertEquals("Please fill all fields", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(diary(TAG).isEmpty());
    }

    @Test
    public void typingSuggestsFoodsAndAMissingFoodIsSuggestedToTheStore() throws Exception {
        AddFoodNewActivity search = Robolectric.buildActivity(AddFoodNewActivity.class, fromDashboard(AddFoodNewActivity.class)).setup().get();
        ((EditText) search.findViewById(R.id.search_food)).setText("chick");
        idle(1);
        RecyclerView suggestions = search.findViewById(R.id.auto_suggesstion_recyclerview);
        waitFor(() -> suggestions.getAdapter() != null && suggestions.getAdapter().getItemCount() > 1);
        // a suggestion runs the search for it
        clickRow(suggestions, 0);
        RecyclerView results = search.findViewById(R.id.fat_secret_recycler_view);
        waitFor(() -> results.getAdapter().getItemCount() > 0);

        search.findViewById(R.id.suggest_food_name).performClick();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.suggest_activity_edittext)).setText("Dragon fruit");
        dialog.findViewById(R.id.no).performClick();
        com.google.android.gms.tasks.Task<com.google.firebase.firestore.QuerySnapshot> stored =
                com.google.firebase.firestore.FirebaseFirestore.getInstance().collection("suggest_food_db").get();
        waitFor(stored::isComplete);
        assertEquals("Dragon fruit", stored.getResult().getDocuments().get(0).getData().get("food_name"));
    }

    /** A diary entry as the food screens store it: a custom food of the given fat text, at a meal of today. */
    private static FoodDetail entry(String name, int calories, String fat, String meal) {
        // The constructor's fourth argument is the fat text, so an empty string gives a food with
        // no fat value. The tag is TAG with Breakfast replaced by the meal name, such as
        // "…$Lunch".
        CustomFood food = new CustomFood(name, calories, "cup", fat, "5", "30");
        food.setRatioFactor(1f);
        FoodDetail entry = new FoodDetail();
        entry.setCustomFood(food);
        entry.setTag(TAG.replace("Breakfast", meal));
        return entry;
    }

    @Test
    public void aMealOfTheDiaryIsSavedThoughAFoodHasNoFat() throws Exception {
        MealDb db = Room.databaseBuilder(app, MealDb.class, "meal.db").allowMainThreadQueries().build();
        // A one-element array lets the callback lambda set the flag, since a lambda cannot assign
        // a plain local.
        boolean[] saved = {false};
        // calculateMeal takes the entries, the meal's name, a presenter that saves to the meal DAO
        // on the io scheduler, and a callback run once it is saved.
        new com.jalrorex.healthydiet.utils.NutritionCalculator().calculateMeal(
                java.util.Arrays.asList(entry("Oats", 300, "5", "Breakfast"), entry("Snack bar", 250, "", "Breakfast")), "Morning",
                new com.jalrorex.healthydiet.presentar.SaveMealPresenter(rx.schedulers.Schedulers.io(), db.getMealDao()), () -> saved[0] = true);
        waitFor(() -> saved[0]);
        db.close();
        Meal meal = savedMeals().get(0);
        assertEquals("Morning", meal.getMealName());
        // 300 + 250 = 550 kcal, and fat is 5 + nothing = 5 g: the empty fat text counts as no fat
        // and still lets the meal save.
        assertEquals(550f, meal.getCalorie(), 0.01f);
        assertEquals(5f, meal.getFat(), 0.01f);
    }

    @Test
    public void frequentFoodsOpenOnTheMealTheyWereOpenedFor() throws Exception {
        AppDatabase db = Room.databaseBuilder(app, AppDatabase.class, "diety.db").allowMainThreadQueries().build();
        // Two rows each of Oats at Breakfast and Rice at Lunch, four rows in total.
        for (int i = 0; i < 2; i++) {
            db.foodEntryDao().insertFoodDetail(entry("Oats", 300, "5", "Breakfast"));
            db.foodEntryDao().insertFoodDetail(entry("Rice", 400, "2", "Lunch"));
        }
        db.close();
        Intent open = fromDashboard(com.jalrorex.healthydiet.activities.AddFromSavedActivity.class).putExtra("f_type", "frequent");
        Activity saved = Robolectric.buildActivity(com.jalrorex.healthydiet.activities.AddFromSavedActivity.class, open).setup().get();
        RecyclerView list = saved.findViewById(R.id.saved_food_recyclerview);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        idle(1);
        // Opened from the Breakfast tag, the frequent list shows only Oats, one row for the two
        // logs, and its label names the meal.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Breakfast Frequent", text(saved.getWindow().getDecorView(), R.id.recent_label));
    }

    @Test
    public void savedRowsShowRecipeMacrosOnceScaledAndFoodsWithoutNutrients() {
        // The kJ unit applies to the calorie texts bound below. The protein text stays in grams.
        Prefs.setSelectedCalorieUnit(app, "KJ");
        com.jalrorex.healthydiet.model.Nutrients protein = new com.jalrorex.healthydiet.model.Nutrients();
        protein.quantity = 10;
        com.jalrorex.healthydiet.model.RecipeResponseNew recipe = new com.jalrorex.healthydiet.model.RecipeResponseNew();
        recipe.label = "Dal tadka";
        recipe.uri = "recipe#dal_tadka";
        recipe.calories = 120;
        recipe.totalNutrients = new com.jalrorex.healthydiet.model.TotalNutrients();
        recipe.totalNutrients.setProtien(protein);
        // The Hits factor of 2 scales the recipe's amounts, so the 10 g protein quantity is shown
        // doubled.
        com.jalrorex.healthydiet.model.Hits hits = new com.jalrorex.healthydiet.model.Hits(recipe, null, null);
        hits.setFactor(2);
        FoodDetail dal = new FoodDetail();
        dal.setHits(hits);
        // a food saved without its nutrients list, 95 kcal
        FoodDetail apple = new FoodDetail();
        apple.setFood("Apple");
        apple.setUri("food#apple");
        apple.setCalories(95);
        // The apple row has a ratio of 1 and no nutrients list, so its row must be built from its
        // 95 kcal alone.
        apple.setRatioFactor(1);
        apple.setTotalWeight(182.0);

        adapters2.RecentFoodAdapter2 adapter = new adapters2.RecentFoodAdapter2(java.util.Arrays.asList(dal, apple));
        // The rows' layouts need the app's theme, so the adapter and the parent are given a themed
        // context.
        Context themed = new android.view.ContextThemeWrapper(app, R.style.AppThemeGreen);
        adapter.init(themed);
        android.widget.FrameLayout parent = new android.widget.FrameLayout(themed);
        RecyclerView.ViewHolder recipeRow = adapter.onCreateViewHolder(parent, adapter.getItemViewType(0));
        adapter.onBindViewHolder(recipeRow, 0);
        // 10 g of protein per 100 g, twice that amount
        assertEquals(String.format(java.util.Locale.getDefault(), "%.2f", 20.0) + " " + app.getString(R.string.grams),
                text(recipeRow.itemView, R.id.protein_textview));
        // getItemViewType may differ per row, so each row gets its own holder built for its type.
        RecyclerView.ViewHolder foodRow = adapter.onCreateViewHolder(parent, adapter.getItemViewType(1));
        adapter.onBindViewHolder(foodRow, 1);
        assertEquals("Apple", text(foodRow.itemView, R.id.item_name));
        // 95 kcal is 397 kJ
        assertTrue(text(foodRow.itemView, R.id.calorie), text(foodRow.itemView, R.id.calorie).startsWith("397 "));
    }

    /** A recipe row logged by servings shows its calories a serving in the user's unit. */
    @Test
    public void aRecipeRowByServingsShowsItsCaloriesInTheUsersUnit() {
        Prefs.setSelectedCalorieUnit(app, "KJ");
        com.jalrorex.healthydiet.model.RecipeResponseNew recipe = new com.jalrorex.healthydiet.model.RecipeResponseNew();
        recipe.label = "Dal tadka";
        recipe.uri = "recipe#dal_tadka";
        // 480 kcal over a yield of 4 servings is 120 kcal a serving.
        recipe.calories = 480;
        recipe.yield = 4;
        FoodDetail dal = new FoodDetail();
        dal.setHits(new com.jalrorex.healthydiet.model.Hits(recipe, null, null));
        dal.setNewdata("1");

        adapters2.RecentFoodAdapter2 adapter = new adapters2.RecentFoodAdapter2(java.util.Arrays.asList(dal));
        Context themed = new android.view.ContextThemeWrapper(app, R.style.AppThemeGreen);
        adapter.init(themed);
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new android.widget.FrameLayout(themed), adapter.getItemViewType(0));
        adapter.onBindViewHolder(row, 0);
        // 120 kcal a serving is 502 kJ
        assertTrue(text(row.itemView, R.id.calorie), text(row.itemView, R.id.calorie).startsWith("502 "));
    }
}
