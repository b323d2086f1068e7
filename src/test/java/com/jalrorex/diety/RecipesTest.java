/*
 * Robolectric tests that drive the app's recipe, favourites, shopping, grocery and pantry screens
 * end to end. Each test seeds its data as Firestore recipe documents, Room rows or intent extras,
 * then starts the real activities and clicks their views. It checks which rows the screens list,
 * which intents they start and what they write to the Room databases. Screens reached by a click
 * are not launched automatically: the test takes the started intent from the activity's shadow and
 * starts it itself through start. Loads that finish later, such as Firestore reads, API replies
 * and database writes, are awaited with waitFor polling before asserting.
 */
package com.jalrorex.diety;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.jalrorex.diety.Screens.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;
import androidx.test.core.app.ApplicationProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.firestore.FirebaseFirestore;
import com.jalrorex.healthydiet.activities.BuyNowPageNonIndianActivity;
import com.jalrorex.healthydiet.activities.FavoriteRecipeActivity;
import com.jalrorex.healthydiet.activities.FilterActivity;
import com.jalrorex.healthydiet.activities.FilterResultsRecipeActivity;
import com.jalrorex.healthydiet.activities.GroceryListDietPlanActivity;
import com.jalrorex.healthydiet.activities.HealthyDietPlanActivity;
import com.jalrorex.healthydiet.activities.NewRecipeActivity;
import com.jalrorex.healthydiet.activities.NewMainActivity;
import com.jalrorex.healthydiet.activities.NewSwapRecipeActivity;
import com.jalrorex.healthydiet.activities.RecipeActivity;
import com.jalrorex.healthydiet.activities.RecipeDetailForIdentifierActivity;
import com.jalrorex.healthydiet.activities.RecipeDetailNewActivity;
import com.jalrorex.healthydiet.activities.ShoppingListActivity;
import com.jalrorex.healthydiet.api.ApiConstants;
import com.jalrorex.healthydiet.db.AppDatabase;
import com.jalrorex.healthydiet.db.DietPlanDb;
import com.jalrorex.healthydiet.db.ShoppingDataBase;
import com.jalrorex.healthydiet.model.Ingrediant;
import com.jalrorex.healthydiet.model.RecipeHits;
import com.jalrorex.healthydiet.model.RecipeHitsDetail;
import com.jalrorex.healthydiet.prefs.Prefs;

import java.io.InputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import localapi.FoodApiServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Recipes tab, recipe detail, favourites, shopping list, grocery list and pantry, through the
 * app's own screens.
 */
@RunWith(RobolectricTestRunner.class)
public class RecipesTest {

    /**
     * An unpaid user past the first-run set-up (a daily calorie goal of 2000). Prefs keeps one
     * SharedPreferences for the whole run, so it is cleared first. Recipe pictures come from a
     * remote bucket: in tests Glide answers every URL with a failed load, so no host is called.
     */
    @Before
    public void setUp() throws Exception {
        // The port is read from ApiConstants.BASEURL so that requests the app sends there reach
        // FoodApiServer. The meal-list and filter tests expect the recipes it serves.
        FoodApiServer.start(URI.create(ApiConstants.BASEURL).getPort());
        // commit writes synchronously, so the clear is finished before the calorie goal is stored.
        // Clearing after setting the goal would wipe it again.
        Prefs.getPrefs(ApplicationProvider.getApplicationContext()).edit().clear().commit();
        Prefs.setDailyCalorieGoalValue(ApplicationProvider.getApplicationContext(), 2000);
        // Registry.replace drops Glide's registered loaders for GlideUrl to InputStream and leaves
        // only this factory, so image views in recipe rows resolve without any network access.
        Glide.get(ApplicationProvider.getApplicationContext()).getRegistry().replace(GlideUrl.class, InputStream.class,
                new ModelLoaderFactory<GlideUrl, InputStream>() {
                    @Override
                    public ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory factory) {
                        return new ModelLoader<GlideUrl, InputStream>() {
                            @Override
                            public LoadData<InputStream> buildLoadData(GlideUrl url, int width, int height, Options options) {
                                return null;
                            }

                            @Override
                            public boolean handles(GlideUrl url) {
                                return true;
                            }
                        };
                    }

                    // The loader holds no resources, so there is nothing to release.
                    @Override
                    public void teardown() {
                    }
                });
    }

    /** Lays the list out so that its rows are bound, and returns the row at the position. */
    private static View row(RecyclerView list, int position) {
        // A fixed 1080-pixel width and a height of at most 4000 pixels let a detached or
        // unmeasured list lay out and bind the rows that fit. findViewByPosition gives null for a
        // position outside that window or not yet bound.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 4000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** The bound row that shows the text. */
    private static View rowWith(RecyclerView list, String text) {
        // If count is -1 because no adapter is set yet, the loop does not run and the error is
        // thrown at once. Each match lays the list out again through row before returning the row.
        for (int i = 0; i < count(list); i++)
            if (texts(row(list, i), new ArrayList<>()).contains(text)) return row(list, i);
        throw new AssertionError(text + " not listed");
    }

    /**
     * Walks the view tree depth first and appends the text of every TextView, including subclasses
     * such as buttons and edit fields. It returns the same list it was given, so callers can
     * gather texts across several rows into one list.
     */
    private static List<String> texts(View v, List<String> out) {
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        return out;
    }

    /**
     * -1 separates "no adapter attached yet" from an empty adapter. A waitFor on count == 0
     * therefore passes only once the screen has set an adapter that holds nothing.
     */
    private static int count(RecyclerView list) {
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /**
     * setClass overrides any component already in the intent, so a started intent taken from a
     * shadow can be passed straight in. setup runs the activity through create, start, resume and
     * visible before returning it.
     */
    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent.setClass(ApplicationProvider.getApplicationContext(), type)).setup().get();
    }

    /**
     * LinkedHashMap keeps the keys in insertion order. A nutrient entry is the map the recipe
     * documents hold under totalNutrients.
     */
    private static Map<String, Object> nutrient(String label, double quantity, String unit) {
        Map<String, Object> n = new LinkedHashMap<>();
        n.put("label", label);
        n.put("quantity", quantity);
        n.put("unit", unit);
        return n;
    }

    private static Map<String, Object> ingredientDoc(String text, String food, String weight) {
        Map<String, Object> i = new LinkedHashMap<>();
        i.put("text", text);
        i.put("food", food);
        i.put("weight", weight);
        return i;
    }

    /** A recipe document of the stand-in store's recipe_data_healthy_diet collection, in the app's field names. */
    private static void storeRecipe(String id, String label, String meal, List<String> dietLabels) {
        Map<String, Object> nutrients = new LinkedHashMap<>();
        nutrients.put("energy", nutrient("Energy", 400, "kcal"));
        nutrients.put("protien", nutrient("Protein", 20, "g"));
        nutrients.put("carbs", nutrient("Carbs", 50, "g"));
        nutrients.put("fat", nutrient("Fat", 10, "g"));
        nutrients.put("sugar", nutrient("Sugars", 12, "g"));
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("uri", "http://www.edamam.com/ontologies/edamam.owl#recipe_" + id);
        r.put("label", label);
        r.put("image", "");
        r.put("url", "");
        r.put("yield", 2);
        r.put("calories", 800);
        r.put("totalWeight", 500);
        r.put("totalTime", 20);
        r.put("dietLabels", dietLabels);
        r.put("healthLabels", Arrays.asList("Vegetarian"));
        r.put("ingredientLines", Arrays.asList("1 cup rolled oats", "1 cup milk"));
        r.put("ingredients", Arrays.asList(ingredientDoc("1 cup rolled oats", "oats", "80"), ingredientDoc("1 cup milk", "milk", "240")));
        r.put("totalNutrients", nutrients);
        r.put("mealType", Arrays.asList(meal));
        r.put("steps", Arrays.asList("Mix everything", "Rest overnight"));
        r.put("query_array", Arrays.asList(meal));
        r.put("is_healthy_eating", "true");
        if (meal.equals("breakfast")) r.put("is_breakfast", "true");
        if (meal.equals("lunch/dinner")) r.put("meal", "LUNCH");
        // add gives the document a generated id and completes asynchronously, which is why callers
        // wait for list counts rather than asserting at once.
        FirebaseFirestore.getInstance().collection("recipe_data_healthy_diet").add(r);
    }

    /** The main screen's recipes tab (bottom item "progress"), with three recipes in the store. */
    private static Activity openRecipesTab() throws InterruptedException {
        // Two of the three recipes are breakfast and one is lunch/dinner, giving the strip counts
        // of 2 and 1 that the tests wait for.
        storeRecipe("oats", "Overnight Oats", "breakfast", Arrays.asList("Balanced"));
        storeRecipe("paneer", "Paneer Bhurji", "breakfast", Arrays.asList("Low-Carb", "High-Protein"));
        storeRecipe("dal", "Dal Tadka", "lunch/dinner", Arrays.asList("Balanced", "High-Fiber"));
        NewMainActivity tab = start(NewMainActivity.class, new Intent());
        ((BottomNavigationView) tab.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.progress);
        // Runs the tasks the navigation change posted to the main looper, so the recipes tab is
        // set up before its views are read.
        shadowOf(Looper.getMainLooper()).idle();
        // Draining the queue of started intents means later getNextStartedActivity calls return
        // only intents started by the test's own clicks.
        while (shadowOf(tab).getNextStartedActivity() != null) {
            // what the main screen started on its own
        }
        RecyclerView breakfast = tab.findViewById(R.id.horizontal_segment_view_protein).findViewById(R.id.recyclerview);
        // Only the two breakfast recipes belong in this strip, so waiting for 2 also confirms that
        // the lunch/dinner recipe is kept out.
        waitFor(() -> count(breakfast) == 2);
        return tab;
    }

    /** Opens the detail of the first breakfast recipe from the recipes tab's strip. */
    private static RecipeDetailNewActivity openDetail(Activity tab) throws InterruptedException {
        RecyclerView breakfast = tab.findViewById(R.id.horizontal_segment_view_protein).findViewById(R.id.recyclerview);
        // rowWith lays the strip out first, so the click lands on a bound row.
        rowWith(breakfast, "Overnight Oats").performClick();
        // The detail is started after the click has been handled, so the test polls with peek,
        // which leaves the intent queued for the next line.
        waitFor(() -> shadowOf(tab).peekNextStartedActivity() != null);
        Intent detail = shadowOf(tab).getNextStartedActivity();
        assertEquals(RecipeDetailNewActivity.class.getName(), detail.getComponent().getClassName());
        return start(RecipeDetailNewActivity.class, detail);
    }

    /** Job 18: the recipes tab lists the store's recipes per meal; see-all lists them all, and its diet tabs filter them. */
    @Test
    public void recipesTabListsAndFiltersStoreRecipes() throws InterruptedException {
        Activity tab = openRecipesTab();
        // content_layout must be visible once recipes have arrived.
        assertEquals(View.VISIBLE, tab.findViewById(R.id.content_layout).getVisibility());
        RecyclerView breakfast = tab.findViewById(R.id.horizontal_segment_view_protein).findViewById(R.id.recyclerview);
        // rowWith throws if no bound row shows this title.
        rowWith(breakfast, "Paneer Bhurji");
        RecyclerView lunch = tab.findViewById(R.id.horizontal_segment_view_low_fat).findViewById(R.id.recyclerview);
        // Only the lunch/dinner recipe carries meal LUNCH, hence one row.
        waitFor(() -> count(lunch) == 1);

        tab.findViewById(R.id.see_all_breakfast).performClick();
        Intent seeAll = shadowOf(tab).getNextStartedActivity();
        assertEquals(NewRecipeActivity.class.getName(), seeAll.getComponent().getClassName());
        NewRecipeActivity all = start(NewRecipeActivity.class, seeAll);
        RecyclerView list = all.findViewById(R.id.all_recipe_recycler_view);
        // See-all for breakfast lists both breakfast recipes.
        waitFor(() -> count(list) == 2);

        TabLayout tabs = all.findViewById(R.id.recipe_tab_layout);
        // Of the two breakfast recipes, only the one stored with High-Protein among its diet
        // labels should stay.
        selectTab(tabs, "High-Protein");
        waitFor(() -> count(list) == 1);
        assertTrue(texts(row(list, 0), new ArrayList<>()).contains("Paneer Bhurji"));
        selectTab(tabs, "Mediterranean");
        // No stored recipe has Mediterranean among its diet labels, so the list must empty. count
        // returns 0 only with an adapter set.
        waitFor(() -> count(list) == 0);
    }

    /**
     * Selects each tab whose title equals the text. If none matches, nothing is selected and the
     * list keeps its current contents.
     */
    private static void selectTab(TabLayout tabs, String title) {
        for (int i = 0; i < tabs.getTabCount(); i++)
            if (title.equals(tabs.getTabAt(i).getText().toString())) tabs.getTabAt(i).select();
    }

    /** Job 18: a recipe's detail shows its ingredients and nutrients; the bookmark puts it under the tab's favourites. */
    @Test
    public void detailShowsIngredientsAndNutrientsAndFavouriteIsListed() throws InterruptedException {
        Activity tab = openRecipesTab();
        RecipeDetailNewActivity detail = openDetail(tab);
        // The detail title must be the label of the tapped row.
        assertEquals("Overnight Oats", ((TextView) detail.findViewById(R.id.title)).getText().toString());
        RecyclerView ingredients = detail.findViewById(R.id.ingradiant_recyclerview);
        // The two ingredient entries of the stored recipe give two rows.
        assertEquals(2, count(ingredients));
        assertTrue(((TextView) row(ingredients, 0).findViewById(R.id.item)).getText().toString().startsWith("1 cup rolled oats"));
        // The recipe stores calories 800 for a yield of 2 and an energy quantity of 400, so the
        // expected 400 is the per-serving figure.
        assertEquals("400 " + com.jalrorex.healthydiet.utils.CalorieUnitUtils.getUnitLabel(detail), ((TextView) detail.findViewById(R.id.calorie_amount)).getText().toString());
        // Protein is stored as 20 g for a yield of 2, so the expected 10 g is per serving.
        assertEquals("10 " + detail.getString(R.string.grams), ((TextView) detail.findViewById(R.id.protein)).getText().toString());
        RecyclerView nutrients = detail.findViewById(R.id.nutrient_recyclerview);
        List<String> shown = new ArrayList<>();
        // Texts from every nutrient row go into one list, so the check can find the sugar line
        // wherever it appears.
        for (int i = 0; i < count(nutrients); i++) texts(row(nutrients, i), shown);
        // The sugar entry is labelled Sugars with 12 g in the store. Dividing by the yield of 2
        // gives the 6 g expected here, shown under the label Sugar.
        assertTrue(shown.toString(), shown.toString().contains("Sugar, 6 g"));

        detail.findViewById(R.id.fav_icon).performClick();
        // The favourite is saved asynchronously, so the test waits for the confirming toast before
        // opening favourites.
        waitFor(() -> "Added to favorites".equals(ShadowToast.getTextOfLatestToast()));

        // The favourites button sits on the recipes tab, not on the detail, so the intent is taken
        // from the tab's shadow.
        tab.findViewById(R.id.fav_recipe).performClick();
        Intent favourites = shadowOf(tab).getNextStartedActivity();
        assertEquals(FavoriteRecipeActivity.class.getName(), favourites.getComponent().getClassName());
        FavoriteRecipeActivity favourite = start(FavoriteRecipeActivity.class, favourites);
        RecyclerView list = favourite.findViewById(R.id.all_recipe_recycler_view);
        // Exactly one recipe was bookmarked, so the favourites list must hold one row.
        waitFor(() -> count(list) == 1);
        assertTrue(texts(row(list, 0), new ArrayList<>()).contains("Overnight Oats"));
    }

    /** A paid user's detail of a stored breakfast recipe, reached from the recipes screen opened for 2024-05-01's snacks. */
    private RecipeDetailNewActivity paidRecipeDetailForSnacks() throws InterruptedException {
        // Only one recipe is stored here, so the breakfast strip below waits for a count of 1
        // rather than 2.
        storeRecipe("oats", "Overnight Oats", "breakfast", Arrays.asList("Balanced"));
        // The tag extra is the key that tracked entries are later filed and queried under.
        Activity recipes = start(RecipeActivity.class, new Intent().putExtra("tag", "2024-05-01$Snacs"));
        RecyclerView breakfast = recipes.findViewById(R.id.horizontal_segment_view_protein).findViewById(R.id.recyclerview);
        waitFor(() -> count(breakfast) == 1);
        RecipeDetailNewActivity detail = openDetail(recipes);
        // The purchase flag is set after the detail is open, so the clicks that callers make next
        // run as a paid user.
        Prefs.setIsAppPurchased(detail, true);
        return detail;
    }

    /** Job 18: a recipe tracked from the recipes screen opened for the day's snacks: a lone "." is refused, 1 serving is stored under Snacs, not moved to Breakfast. */
    @Test
    public void recipeTrackedForSnacksStaysInSnacks() throws InterruptedException {
        RecipeDetailNewActivity detail = paidRecipeDetailForSnacks();
        detail.findViewById(R.id.track_this_recipe).performClick();
        android.app.AlertDialog add = ShadowAlertDialog.getLatestAlertDialog();
        ((TextView) add.findViewById(R.id.number_of_cups)).setText(".");
        add.findViewById(R.id.save).performClick();
        // The dialog stays open after a refused save. Nothing is stored yet at this point, since
        // the database is only checked after the valid save.
        assertTrue(add.isShowing());
        ((TextView) add.findViewById(R.id.number_of_cups)).setText("1");
        add.findViewById(R.id.save).performClick();
        // This opens a second Room handle on the app's database file to read what the screen
        // saved. allowMainThreadQueries is needed because the test's checks run on the main
        // thread.
        AppDatabase db = Room.databaseBuilder(detail, AppDatabase.class, "diety.db").allowMainThreadQueries().build();
        waitFor(() -> db.foodEntryDao().findFoodDetailsByKeyword("2024-05-01$Snacs").size() == 1);
        // The recipe is a breakfast recipe, but the entry must follow the screen's tag rather than
        // the recipe's meal type.
        assertEquals(0, db.foodEntryDao().findFoodDetailsByKeyword("2024-05-01$Breakfast").size());
        db.close();
    }

    /** A recipe tracked for a serving lists, among saved foods, a serving's protein (10 g) beside a serving's 400 kcal. */
    @Test
    public void aTrackedRecipeListsAServingsProteinBesideItsCalories() throws InterruptedException {
        RecipeDetailNewActivity detail = paidRecipeDetailForSnacks();
        detail.findViewById(R.id.track_this_recipe).performClick();
        android.app.AlertDialog add = ShadowAlertDialog.getLatestAlertDialog();
        ((TextView) add.findViewById(R.id.number_of_cups)).setText("1");
        add.findViewById(R.id.save).performClick();
        AppDatabase db = Room.databaseBuilder(detail, AppDatabase.class, "diety.db").allowMainThreadQueries().build();
        waitFor(() -> db.foodEntryDao().findFoodDetailsByKeyword("2024-05-01$Snacs").size() == 1);
        // The adapter is built from the saved rows and attached to a fresh list. init is called
        // with a context before the list is laid out. The database is closed first because the
        // rows are already loaded.
        adapters2.RecentFoodAdapter2 saved = new adapters2.RecentFoodAdapter2(db.foodEntryDao().findFoodDetailsByKeyword("2024-05-01$Snacs"));
        db.close();
        saved.init(detail);
        RecyclerView list = new RecyclerView(detail);
        list.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(detail));
        list.setAdapter(saved);
        List<String> shown = texts(row(list, 0), new ArrayList<>());
        // Per serving, the recipe has 400 calories and 10 g of protein (20 g over a yield of 2).
        assertTrue(shown.toString(), shown.contains("400 " + com.jalrorex.healthydiet.utils.CalorieUnitUtils.getCalorieUnitLabel(detail) + " (Per Serving)"));
        // The protein is expected with two decimals in the default locale, for example "10.00"
        // followed by the grams string.
        assertTrue(shown.toString(), shown.contains(String.format(java.util.Locale.getDefault(), "%.2f", 10.0) + " " + detail.getString(R.string.grams)));
    }

    /** Job 18: a tracked recipe opened again from the diary and saved with 2 servings is updated there, not removed. */
    @Test
    public void trackedRecipeEditedFromDiaryIsKept() throws InterruptedException {
        RecipeDetailNewActivity detail = paidRecipeDetailForSnacks();
        // One handle serves both rounds of the loop, because detail is replaced by a new activity
        // after each save.
        AppDatabase db = Room.databaseBuilder(detail, AppDatabase.class, "diety.db").allowMainThreadQueries().build();
        for (int servings = 1; servings <= 2; servings++) {
            detail.findViewById(R.id.track_this_recipe).performClick();
            android.app.AlertDialog add = ShadowAlertDialog.getLatestAlertDialog();
            ((TextView) add.findViewById(R.id.number_of_cups)).setText(String.valueOf(servings));
            add.findViewById(R.id.save).performClick();
            // A save of n servings is expected to be stored in newdata as n followed by ".0", for
            // example "2.0". stored is a fresh final value each round, so the lambda can use it.
            String stored = servings + ".0";
            waitFor(() -> db.foodEntryDao().findFoodDetailsByKeyword("2024-05-01$Snacs").stream().anyMatch(f -> stored.equals(f.getNewdata())));
            // the diary's row opens the entry as the dashboard does
            com.jalrorex.healthydiet.model.FoodDetail entry = db.foodEntryDao().findFoodDetailsByKeyword("2024-05-01$Snacs").get(0);
            // Copying the current intent keeps the recipe extras. food_detail, is_food_viewed and
            // the entry's own tag make the next save act on this existing entry.
            detail = start(RecipeDetailNewActivity.class, new Intent(detail.getIntent()).putExtra("food_detail", entry)
                    .putExtra("is_food_viewed", true).putExtra("tag", entry.getTag()));
        }
        // After saving 1 and then 2 servings, exactly one entry remains: the edit replaced the
        // first row instead of adding or removing one.
        assertEquals(1, db.foodEntryDao().findFoodDetailsByKeyword("2024-05-01$Snacs").size());
        db.close();
    }

    /** Job 19: unpaid, "add to list" leads to the purchase page; paid, the ingredients reach the shopping list, where they are ticked and the recipe removed. */
    @Test
    public void addToShoppingListTickAndRemove() throws InterruptedException {
        Activity tab = openRecipesTab();
        RecipeDetailNewActivity detail = openDetail(tab);
        detail.findViewById(R.id.shopping_icon).performClick();
        // With no purchase, the shopping icon starts the purchase page instead of adding the
        // ingredients.
        assertEquals(BuyNowPageNonIndianActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        Prefs.setIsAppPurchased(detail, true);
        detail.findViewById(R.id.shopping_icon).performClick();
        // The paid path shows its toast during the click, so no wait is needed here.
        assertEquals("Added to grocery list", ShadowToast.getTextOfLatestToast());

        tab.findViewById(R.id.shopping_list_recipes).performClick();
        Intent shopping = shadowOf(tab).getNextStartedActivity();
        assertEquals(ShoppingListActivity.class.getName(), shopping.getComponent().getClassName());
        ShoppingListActivity list = start(ShoppingListActivity.class, shopping);
        RecyclerView recipes = list.findViewById(R.id.shopping_list);
        // One recipe was added, so the list has one recipe row, whose nested ListView holds its
        // two ingredients.
        waitFor(() -> count(recipes) == 1);
        View recipe = row(recipes, 0);
        assertEquals("Overnight Oats", ((TextView) recipe.findViewById(R.id.recipe_name)).getText().toString());
        ListView items = recipe.findViewById(R.id.ingred_item_list);
        assertEquals(2, items.getAdapter().getCount());

        // Ticking the second ingredient, index 1, is expected to be saved as the JSON list [1].
        items.performItemClick(items.getAdapter().getView(1, null, items), 1, 0);
        ShoppingDataBase db = Room.databaseBuilder(list, ShoppingDataBase.class, "shopping.db").allowMainThreadQueries().build();
        // savedTicks returns null until a row exists, so the check keeps failing until the tick
        // has been written.
        waitFor(() -> Arrays.asList(1).equals(savedTicks(db)));

        recipe.findViewById(R.id.delete).performClick();
        // The confirm dialog has its own delete button, separate from the one on the row.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.delete).performClick();
        waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
        // After the delete, the screen starts a new copy of itself. Starting that intent shows the
        // reloaded state, where the placeholder appears because no recipe is left.
        ShoppingListActivity refreshed = start(ShoppingListActivity.class, shadowOf(list).getNextStartedActivity());
        waitFor(() -> refreshed.findViewById(R.id.place_holder_layout).getVisibility() == View.VISIBLE);
        db.close();
    }

    /**
     * Reads savedIndexList of the first ShoppingListModel row with raw SQL and parses it as a JSON
     * list of integers. It returns null when the table is empty, and the finally block closes the
     * cursor on every path.
     */
    private static List<Integer> savedTicks(ShoppingDataBase db) {
        android.database.Cursor c = db.getOpenHelper().getReadableDatabase().query("SELECT savedIndexList FROM ShoppingListModel");
        try {
            return c.moveToFirst() ? new com.google.gson.Gson().fromJson(c.getString(0), new com.google.gson.reflect.TypeToken<List<Integer>>() {
            }.getType()) : null;
        } finally {
            c.close();
        }
    }

    /** Job 18: the meal's recipe list from the recipe web API. */
    @Test
    public void mealRecipeListShowsApiRecipes() throws InterruptedException {
        // type and type_of_recipe pick the meal, and the list is filled from FoodApiServer's
        // reply.
        Activity list = start(com.jalrorex.healthydiet.activities.MyRecipeListActivity.class,
                new Intent().putExtra("type", "Breakfast").putExtra("type_of_recipe", "breakfast"));
        RecyclerView recipes = list.findViewById(R.id.all_recipe_recycler_view);
        waitFor(() -> count(recipes) > 0);
        rowWith(recipes, "Greek Yogurt Apple Bowl");
    }

    /** Job 18: the filter screen's choices search the recipe web API; a search that matches nothing shows the placeholder. */
    @Test
    public void filterSearchesApiRecipesAndShowsNoMatch() throws InterruptedException {
        FilterActivity filter = start(FilterActivity.class, new Intent());
        android.widget.GridView meals = filter.findViewById(R.id.meal_type_grid_view);
        // Clicking grid item 0 selects the first meal type, which is sent with the filter.
        meals.performItemClick(meals.getAdapter().getView(0, null, meals), 0, 0);
        filter.findViewById(R.id.filter).performClick();
        Intent results = shadowOf(filter).getNextStartedActivity();
        assertEquals(FilterResultsRecipeActivity.class.getName(), results.getComponent().getClassName());
        // The results list is filled from FoodApiServer's reply to the chosen filter.
        RecyclerView list = start(FilterResultsRecipeActivity.class, results).findViewById(R.id.all_recipe_recycler_view);
        waitFor(() -> count(list) > 0);
        rowWith(list, "Greek Yogurt Apple Bowl");

        ((TextView) filter.findViewById(R.id.search_food)).setText("durian");
        filter.findViewById(R.id.filter).performClick();
        // No recipe matches, so the results screen shows its placeholder rather than rows.
        Activity none = start(FilterResultsRecipeActivity.class, shadowOf(filter).getNextStartedActivity());
        waitFor(() -> none.findViewById(R.id.place_holder_layout).getVisibility() == View.VISIBLE);
    }

    /** Job 18: a meal type or diet chip tapped again is deselected and no longer sent with the filter. */
    @Test
    public void filterChipTappedAgainIsNotSent() {
        FilterActivity filter = start(FilterActivity.class, new Intent());
        android.widget.GridView meals = filter.findViewById(R.id.meal_type_grid_view);
        android.widget.GridView diets = filter.findViewById(R.id.diet_grid_view);
        // Two rounds of clicks on the same meal and diet items select them and then deselect them.
        for (int i = 0; i < 2; i++) {
            meals.performItemClick(meals.getAdapter().getView(0, null, meals), 0, 0);
            diets.performItemClick(diets.getAdapter().getView(1, null, diets), 1, 0);
        }
        filter.findViewById(R.id.filter).performClick();
        Intent results = shadowOf(filter).getNextStartedActivity();
        // With no meal type selected, the extra is an empty string rather than absent.
        assertEquals("", results.getStringExtra("selected_meal_type"));
        // With both diet clicks cancelled out, the diet list is sent empty.
        assertEquals(0, results.getStringArrayListExtra("diet_array").size());
    }

    /** Job 18: swapping a planned meal lists the store's recipes for the plan's diet; the chosen one replaces the meal in the plan. */
    @Test
    public void swapSavesTheChosenStoreRecipeIntoThePlan() throws InterruptedException {
        // The meal value "balanced" adds neither the breakfast nor the lunch flag. The Balanced
        // diet label is what the swap list filters on.
        storeRecipe("oats", "Overnight Oats", "balanced", Arrays.asList("Balanced"));
        Activity swap = start(NewSwapRecipeActivity.class, new Intent().putExtra("diet_type", "Balanced")
                .putExtra("identifier", "Breakfast").putExtra("day", "0"));
        RecyclerView list = swap.findViewById(R.id.all_recipe_recycler_view);
        waitFor(() -> count(list) == 1);
        // The click goes to the row's cardview, not the row root, so the handler that opens the
        // detail runs.
        rowWith(list, "Overnight Oats").findViewById(R.id.cardview).performClick();
        Intent chosen = shadowOf(swap).getNextStartedActivity();
        assertEquals(RecipeDetailForIdentifierActivity.class.getName(), chosen.getComponent().getClassName());
        Activity detail = start(RecipeDetailForIdentifierActivity.class, chosen);
        detail.findViewById(R.id.swap).performClick();
        // The swap is saved asynchronously before the plan screen is started, so the test waits
        // for the intent.
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        assertEquals(HealthyDietPlanActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        DietPlanDb plan = Room.databaseBuilder(detail, DietPlanDb.class, "dietplan.db").allowMainThreadQueries().build();
        // The first RecipeHits row must be the chosen recipe, filed under the planned meal's
        // identifier.
        RecipeHits saved = plan.getRecipeHitDao().getAllRecipeHits().get(0);
        assertEquals("Breakfast", saved.getIdentifier());
        assertEquals("Overnight Oats", saved.getRecipe().label);
        plan.close();
    }

    /** Rule: unpaid, the full recipe is locked; the unlock dialog leads to the purchase page. */
    @Test
    public void unpaidFullRecipeLeadsToPurchasePage() throws InterruptedException {
        RecipeDetailNewActivity detail = openDetail(openRecipesTab());
        // Unpaid (setUp clears the purchase flag), the full recipe opens a dialog instead of the
        // recipe.
        detail.findViewById(R.id.view_full_recipe).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.unlock).performClick();
        assertEquals(BuyNowPageNonIndianActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    /** Rule: a "chronic" list shows the recipes bundled in pcos.json instead of searching. */
    @Test
    public void chronicRecipeListShowsBundledRecipes() throws InterruptedException {
        Activity list = start(com.jalrorex.healthydiet.activities.MyRecipeListActivity.class, new Intent().putExtra("chronic", "pcos"));
        RecyclerView recipes = list.findViewById(R.id.all_recipe_recycler_view);
        // The count is checked right after setup, without waitFor, so the bundled recipes are
        // listed while the activity is created.
        assertEquals(2, count(recipes));
        rowWith(recipes, "Moong Dal Chilla");
        // The chronic extra also sets the toolbar title.
        assertEquals("PCOS Recipes", ((androidx.appcompat.widget.Toolbar) list.findViewById(R.id.toolbar)).getTitle().toString());
    }

    /** Rule: "try another" lists the plan's other recipes for the meal and opens one with the plan's tag. */
    @Test
    public void tryAnotherRecipeOpensDetailWithTheMealTag() throws InterruptedException {
        // The Gson text carries only the recipe fields this test needs: uri, label, yield,
        // calories and totalWeight.
        com.jalrorex.healthydiet.model.Hits hits = new com.google.gson.Gson().fromJson(
                "{\"recipe\":{\"uri\":\"x#recipe_soup\",\"label\":\"Tomato Soup\",\"yield\":1,\"calories\":150,\"totalWeight\":300}}",
                com.jalrorex.healthydiet.model.Hits.class);
        // recipes is a JSON array of Hits. tag is the meal key the opened detail must receive.
        Intent intent = new Intent().putExtra("recipes", new com.google.gson.Gson().toJson(Arrays.asList(hits)))
                .putExtra("tag", "2024-05-01$Lunch");
        Activity tryAnother = start(com.jalrorex.healthydiet.activities.TryAnotherRecipeActivity.class, intent);
        RecyclerView list = tryAnother.findViewById(R.id.all_recipe_recycler_view);
        rowWith(list, "Tomato Soup").findViewById(R.id.cardview).performClick();
        Intent detail = shadowOf(tryAnother).getNextStartedActivity();
        assertEquals(RecipeDetailNewActivity.class.getName(), detail.getComponent().getClassName());
        // The detail intent must carry the screen's tag unchanged, so a recipe tracked from it
        // lands in the same meal.
        assertEquals("2024-05-01$Lunch", detail.getStringExtra("tag"));
    }

    /**
     * The ingredient text is "1 cup " followed by the food, and the weight is kept as the given
     * string.
     */
    private static Ingrediant ingredient(String food, String weight) {
        Ingrediant ingrediant = new Ingrediant();
        ingrediant.food = food;
        ingrediant.text = "1 cup " + food;
        ingrediant.weight = weight;
        return ingrediant;
    }

    /** Job 19: the week's grocery list from planned recipes; a ticked item moves into the pantry list. */
    @Test
    public void groceryListMovesTickedItemIntoPantry() throws InterruptedException {
        // The plan row is written and the handle closed before the grocery screen starts, so the
        // screen reads this row from the database file.
        DietPlanDb plan = Room.databaseBuilder(ApplicationProvider.getApplicationContext(), DietPlanDb.class, "dietplan.db")
                .allowMainThreadQueries().build();
        RecipeHits hits = new RecipeHits();
        hits.setDay("0");
        hits.setIdentifier("Breakfast");
        RecipeHitsDetail recipe = new RecipeHitsDetail();
        recipe.label = "Overnight oats";
        recipe.ingredients = Arrays.asList(ingredient("oats", "80"), ingredient("milk", "200"));
        hits.setRecipe(recipe);
        plan.getRecipeHitDao().insertRecipeHits(hits);
        plan.close();

        // Seven days are passed even though only day "0" has a recipe, giving seven day rows.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), GroceryListDietPlanActivity.class)
                .putStringArrayListExtra("list_of_days", new ArrayList<>(Arrays.asList("0", "1", "2", "3", "4", "5", "6")));
        Activity activity = Robolectric.buildActivity(GroceryListDietPlanActivity.class, intent).setup().get();
        RecyclerView days = activity.findViewById(R.id.grocery_list);
        waitFor(() -> days.getAdapter() != null);
        assertEquals(7, days.getAdapter().getItemCount());
        View day1 = row(days, 0);
        // Day "0" is labelled "Day 1", so labels start from one.
        assertEquals("Day 1 Grocery List", ((TextView) day1.findViewById(R.id.item)).getText().toString());
        RecyclerView items = day1.findViewById(R.id.grocery_recyclerview);
        // The planned recipe's two ingredients give two grocery items for the first day.
        assertEquals(2, items.getAdapter().getItemCount());

        // Ticking the first item, oats, makes the move-to-pantry button visible.
        row(items, 0).performClick();
        View move = activity.findViewById(R.id.move_to_pantry_shop);
        assertEquals(View.VISIBLE, move.getVisibility());
        move.performClick();
        waitFor(() -> "Moved to Pantry Shop".equals(ShadowToast.getTextOfLatestToast()));

        ViewGroup segments = activity.findViewById(R.id.buttonGroup_roundSelectedButton_planner);
        // The second segment button shows the pantry list. The looper is idled so the switch runs
        // before the list is read.
        segments.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView pantry = activity.findViewById(R.id.pantry_list);
        waitFor(() -> pantry.getAdapter() != null);
        // Only the ticked item moved, so the pantry holds one row, and it shows oats.
        assertEquals(1, pantry.getAdapter().getItemCount());
        assertTrue(texts(row(pantry, 0), new ArrayList<>()).contains("oats"));
    }

}
