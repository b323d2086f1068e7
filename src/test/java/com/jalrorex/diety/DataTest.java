/*
 * Runs against real SQLite files under Robolectric: open builds one of the smaller databases with
 * destructive fallback, openMain builds diety.db with its migration chain, and each test inserts
 * through one DAO, reads back and closes the database. The Before and After pair swaps Room's task
 * executor for an inline one, which lets value read a LiveData's result right after observing it.
 * Several tests insert the same key twice and assert a single row holding the second value.
 */
package com.jalrorex.diety;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.arch.core.executor.TaskExecutor;
import androidx.lifecycle.LiveData;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.test.core.app.ApplicationProvider;

import app.dao.CustomFoodDao;
import app.diet.DietRecord;
import app.diet.HitsSelection;
import app.diet.NoteTag;

import com.jalrorex.healthydiet.db.AppDatabase;
import com.jalrorex.healthydiet.db.DietPlanDb;
import com.jalrorex.healthydiet.db.ManualStepsDb;
import com.jalrorex.healthydiet.db.MealDb;
import com.jalrorex.healthydiet.db.NewMeasurementDb;
import com.jalrorex.healthydiet.db.NotesDb;
import com.jalrorex.healthydiet.db.PantryShopDb;
import com.jalrorex.healthydiet.db.PersonalisedPlanDb;
import com.jalrorex.healthydiet.db.RecentExerciseDb;
import com.jalrorex.healthydiet.db.RecipesDb;
import com.jalrorex.healthydiet.db.ShoppingDataBase;
import com.jalrorex.healthydiet.model.CustomFood;
import com.jalrorex.healthydiet.model.DietAndExercisePlan;
import com.jalrorex.healthydiet.model.FoodDetail;
import com.jalrorex.healthydiet.model.Hits;
import com.jalrorex.healthydiet.model.Ingrediant;
import com.jalrorex.healthydiet.model.RecipeHits;
import com.jalrorex.healthydiet.model.RecipeHitsDetail;
import com.jalrorex.healthydiet.model.RecipeHitsForFragment;
import com.jalrorex.healthydiet.model.StepsAndExerciseData;
import com.jalrorex.healthydiet.model.WaterData;
import com.jalrorex.healthydiet.model.meal.Meal;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import model.MeasurementEntry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Each database is opened as AppModule opens it (same file name, builder options and
 * migrations), then one of its DAOs stores and reads back.
 */
@RunWith(RobolectricTestRunner.class)
public class DataTest {
    private final Context app = ApplicationProvider.getApplicationContext();

    /**
     * allowMainThreadQueries stops Room from rejecting queries on the test thread, and
     * fallbackToDestructiveMigration makes a schema version change recreate the tables rather than
     * fail, since no migrations are given here.
     */
    private static <T extends RoomDatabase> T open(Class<T> type, String file) {
        return Room.databaseBuilder(ApplicationProvider.getApplicationContext(), type, file)
                .allowMainThreadQueries().fallbackToDestructiveMigration().build();
    }

    /**
     * Adds the explicit migrations, so a file at version 19 is upgraded in place by
     * MIGRATION_19_20 and keeps its rows; destructive fallback then applies only to a starting
     * version with no listed path, such as 1 or any of 10 to 15.
     */
    private AppDatabase openMain() {
        return Room.databaseBuilder(app, AppDatabase.class, "diety.db").allowMainThreadQueries().fallbackToDestructiveMigration()
                .addMigrations(AppDatabase.MIGRATION_2_3, AppDatabase.MIGRATION_3_4, AppDatabase.MIGRATION_4_5,
                        AppDatabase.MIGRATION_5_6, AppDatabase.MIGRATION_6_7, AppDatabase.MIGRATION_7_8,
                        AppDatabase.MIGRATION_8_9, AppDatabase.MIGRATION_9_16, AppDatabase.MIGRATION_16_17,
                        AppDatabase.MIGRATION_17_18, AppDatabase.MIGRATION_18_19, AppDatabase.MIGRATION_19_20)
                .build();
    }

    /** Room's LiveData queries run on the calling thread, as the screens observe them. */
    @Before
    public void instantExecutor() {
        // Every disk-IO task and main-thread post runs at once on the caller, and every thread
        // counts as main, so observeForever is allowed off the real main thread and LiveData emits
        // before it returns.
        ArchTaskExecutor.getInstance().setDelegate(new TaskExecutor() {
            @Override public void executeOnDiskIO(Runnable runnable) { runnable.run(); }
            @Override public void postToMainThread(Runnable runnable) { runnable.run(); }
            @Override public boolean isMainThread() { return true; }
        });
    }

    @After
    public void resetExecutor() {
        // Null restores the library's default executor, so the inline one does not carry over past
        // this test.
        ArchTaskExecutor.getInstance().setDelegate(null);
    }

    /**
     * Gives null if the LiveData has emitted nothing by the time observeForever returns; with the
     * inline executor Room's query has already run by then.
     */
    private static <T> T value(LiveData<T> data) {
        // A one-slot array because the lambda may only capture an effectively final local.
        final Object[] seen = new Object[1];
        data.observeForever(v -> seen[0] = v);
        @SuppressWarnings("unchecked") T v = (T) seen[0];
        return v;
    }

    @Test
    public void diaryEntriesAreFoundByTheirMealTagWithTheirNestedObjects() {
        AppDatabase db = openMain();
        FoodDetail lunch = new FoodDetail("uri", 1, 250, Arrays.asList("Vegan"), null);
        // Tags are date, then $, then meal title; only this row matches the Lunch tag queried
        // below.
        lunch.tag = "2024-05-01$Lunch";
        lunch.date = "2024-05-01";
        CustomFood rice = new CustomFood("Rice", 250, "cup", "1", "5", "50");
        lunch.customFood = rice;
        db.foodEntryDao().insertFoodDetail(lunch);
        // Dinner gets no date, which is why the date lookup at the end expects one row although
        // two were stored.
        FoodDetail dinner = new FoodDetail("uri2", 1, 400, null, null);
        dinner.tag = "2024-05-01$Dinner";
        db.foodEntryDao().insertFoodDetail(dinner);

        List<FoodDetail> found = db.foodEntryDao().findFoodDetailsByKeyword("2024-05-01$Lunch");
        assertEquals(1, found.size());
        assertEquals(250, found.get(0).calories);
        // The nested CustomFood and the health-label list must come back from the stored row, not
        // only the plain columns.
        assertEquals("Rice", found.get(0).customFood.customfood);
        assertEquals(Collections.singletonList("Vegan"), found.get(0).healthLabels);
        assertEquals(1, db.foodEntryDao().findFoodDetailsByName("2024-05-01").size());
        db.close();
    }

    @Test
    public void waterIsOneRowPerDate() {
        AppDatabase db = openMain();
        db.waterDataDao().insertWaterData(new WaterData(3, "2024-05-01"));
        // A second insert for the same date leaves one row with the later count, 5 rather than 3.
        db.waterDataDao().insertWaterData(new WaterData(5, "2024-05-01"));
        assertEquals(5, db.waterDataDao().getWaterData("2024-05-01").numberOfGlass);
        // A date with no row reads as null rather than throwing.
        assertNull(db.waterDataDao().getWaterData("2024-05-02"));
        db.close();
    }

    @Test
    public void customFoodsUpdateAndFavouritesFilter() {
        AppDatabase db = openMain();
        CustomFoodDao foods = (CustomFoodDao) db.customFoodDao();
        CustomFood oats = new CustomFood("Oats", 150, "cup", "3", "5", "27");
        foods.insert(oats);
        foods.insert(new CustomFood("Tea", 2, "cup", "0", "0", "0"));
        oats.isfavorite = "true";
        oats.calorie = 160;
        // update returns the number of rows it changed, so 1 means the edited oats matched its
        // stored row.
        assertEquals(1, foods.update(oats));
        // Filters on the isfavorite string; only oats was set to "true", and it comes back with
        // the updated 160.
        List<CustomFood> favourites = foods.findCustomFoods("true");
        assertEquals(1, favourites.size());
        assertEquals(160, favourites.get(0).calorie);
        // observeAll still sees two foods, so the update changed a row instead of adding one.
        assertEquals(2, value(foods.observeAll()).size());
        assertEquals(1, foods.deleteByName("Tea"));
        db.close();
    }

    /** A version-19 file keeps its rows and gains the tables and columns of version 20. */
    @Test
    public void migrationFrom19KeepsRowsAndAddsWhatIsMissing() {
        // Builds a bare version-19 file with plain SQLite at the path Room uses for diety.db
        // before Room opens it, so openMain must upgrade it instead of creating a fresh one.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("diety.db"), null);
        old.execSQL("CREATE TABLE `WaterData` (`numberOfGlass` INTEGER NOT NULL, `date` TEXT NOT NULL, PRIMARY KEY(`date`))");
        old.execSQL("CREATE TABLE `CustomActivity` (`activity` TEXT NOT NULL, PRIMARY KEY(`activity`))");
        old.execSQL("INSERT INTO WaterData VALUES (4, '2024-01-01')");
        old.execSQL("INSERT INTO CustomActivity VALUES ('Rowing')");
        // The SQLite user_version is what Room compares with its schema version to pick the
        // migrations to run.
        old.setVersion(19);
        old.close();

        AppDatabase db = openMain();
        assertEquals(4, db.waterDataDao().getWaterData("2024-01-01").numberOfGlass);
        assertEquals("Rowing", db.customActivityDao().getAll().get(0).activity);
        // caloriePerHour is absent from the version-19 table, so the kept row must read the added
        // column's 0.
        assertEquals(0, db.customActivityDao().getAll().get(0).caloriePerHour);
        // The table behind stepsAndExerciseDao was not created at 19; after the upgrade its query
        // returns an empty list instead of failing.
        assertTrue(db.stepsAndExerciseDao().getAll().isEmpty());
        db.close();
    }

    @Test
    public void measurementsAreReadByTag() {
        NewMeasurementDb db = open(NewMeasurementDb.class, "newmeasurement.db");
        MeasurementEntry weight = new MeasurementEntry();
        weight.setValue(71.5f);
        weight.setTag("weight");
        weight.setDate("2024-05-01");
        db.getNewMeasurementDao().insert(weight);
        MeasurementEntry waist = new MeasurementEntry();
        // waist sets only a tag, so findByTag("weight") must leave it out.
        waist.setTag("waist");
        db.getNewMeasurementDao().insert(waist);
        List<MeasurementEntry> found = db.getNewMeasurementDao().findByTag("weight");
        assertEquals(1, found.size());
        assertEquals(71.5f, found.get(0).getValue(), 0f);
        db.close();
    }

    @Test
    public void manualStepsAreOneRowPerDate() {
        ManualStepsDb db = open(ManualStepsDb.class, "manual_steps.db");
        DietRecord steps = new DietRecord();
        steps.setDate("2024-05-01");
        steps.setSteps(4000);
        db.getManualStepsDao().insert(steps);
        // The same object is inserted again with a new count; one row with 6000 for the date is
        // expected.
        steps.setSteps(6000);
        db.getManualStepsDao().insert(steps);
        List<DietRecord> found = db.getManualStepsDao().findByDate("2024-05-01");
        assertEquals(1, found.size());
        assertEquals(6000, found.get(0).getSteps());
        db.close();
    }

    @Test
    public void savedRecipeKeepsItsFoodsAndSteps() {
        MealDb db = open(MealDb.class, "meal.db");
        Meal meal = new Meal();
        meal.setMealName("Porridge");
        meal.setIsrecipe(true);
        meal.setCalorie(300);
        FoodDetail oats = new FoodDetail();
        oats.food = "Oats";
        // The foods list and the steps list must read back whole from the saved meal.
        meal.setFoodDetailList(Collections.singletonList(oats));
        meal.setSteps(Arrays.asList("Boil milk", "Add oats"));
        db.getMealDao().insert(meal);
        List<Meal> recipes = db.getMealDao().findByRecipe(true);
        assertEquals(1, recipes.size());
        assertEquals("Oats", recipes.get(0).getFoodDetailList().get(0).food);
        assertEquals(Arrays.asList("Boil milk", "Add oats"), recipes.get(0).getSteps());
        // No meal was saved with isrecipe false, so that filter returns empty.
        assertTrue(db.getMealDao().findByRecipe(false).isEmpty());
        db.close();
    }

    @Test
    public void oneNotePerDayAndItCanBeDeleted() {
        NotesDb db = open(NotesDb.class, "notes.db");
        NoteTag note = new NoteTag();
        note.setTag("2024-05-01");
        note.setNotes("first");
        db.getNotesDao().insertNote(note);
        // Reinserting the same tag replaces the text, leaving one note with "second".
        note.setNotes("second");
        db.getNotesDao().insertNote(note);
        List<NoteTag> notes = db.getNotesDao().findNotes("2024-05-01");
        assertEquals(1, notes.size());
        assertEquals("second", notes.get(0).getNotes());
        // deleteNote returns 1 for the removed row, after which the date has no note.
        assertEquals(1, db.getNotesDao().deleteNote(note));
        assertTrue(db.getNotesDao().findNotes("2024-05-01").isEmpty());
        db.close();
    }

    @Test
    public void shoppingListKeepsTheBoughtIndices() {
        ShoppingDataBase db = open(ShoppingDataBase.class, "shopping.db");
        HitsSelection item = new HitsSelection();
        item.setHits(new Hits(null, "true", "soup"));
        item.setSavedIndexList(Arrays.asList(0, 2));
        // insert returns the stored row's id as a long; deleteById takes it as an int.
        long key = db.getShoppingListDao().insert(item);
        List<HitsSelection> all = value(db.getShoppingListDao().getAll());
        // The bought indices 0 and 2 and the nested Hits query item survive the round trip.
        assertEquals(Arrays.asList(0, 2), all.get(0).getSavedIndexList());
        assertEquals("soup", all.get(0).getHits().getQueryItem());
        assertEquals(1, db.getShoppingListDao().deleteById((int) key));
        db.close();
    }

    @Test
    public void planRecipesAreReadByDay() {
        DietPlanDb db = open(DietPlanDb.class, "dietplan.db");
        RecipeHits monday = new RecipeHits();
        monday.day = "2024-05-06";
        monday.recipe = new RecipeHitsDetail();
        monday.recipe.setLabel("Dal");
        // Tuesday has no recipe; the Monday lookup must skip it and return only Dal.
        RecipeHits tuesday = new RecipeHits();
        tuesday.day = "2024-05-07";
        db.getRecipeHitDao().insertAll(Arrays.asList(monday, tuesday));
        List<RecipeHits> found = db.getRecipeHitDao().getRecipeHitsByDay("2024-05-06");
        assertEquals(1, found.size());
        assertEquals("Dal", found.get(0).recipe.getLabel());
        db.close();
    }

    @Test
    public void pantryHoldsOneRowPerFood() {
        PantryShopDb db = open(PantryShopDb.class, "pantry_shop.db");
        Ingrediant salt = new Ingrediant();
        salt.food = "salt";
        salt.weight = "5";
        Ingrediant salt2 = new Ingrediant();
        salt2.food = "salt";
        salt2.weight = "10";
        // Both rows name salt; the later weight "10" is the one kept.
        db.getPantryShopDao().insertAll(Arrays.asList(salt, salt2));
        assertEquals("10", db.getPantryShopDao().getAll().get(0).getWeight());
        // delete(salt) removes the stored row although it now holds "10", so the match does not
        // depend on weight.
        assertEquals(1, db.getPantryShopDao().delete(salt));
        assertTrue(db.getPantryShopDao().getAll().isEmpty());
        db.close();
    }

    @Test
    public void recipeResultsAreReadByQueryAndFoodType() {
        RecipesDb db = open(RecipesDb.class, "recipes_fragment.db");
        RecipeHitsDetail detail = new RecipeHitsDetail();
        detail.setLabel("Salad");
        RecipeHitsForFragment hit = new RecipeHitsForFragment(detail, "false", "q=salad");
        hit.setFoodType("veg");
        db.getRecipesDao().insertAll(Collections.singletonList(hit));
        // The query text and the food type both filter: the same query with "non-veg" below finds
        // nothing.
        List<RecipeHitsForFragment> found = value(db.getRecipesDao().getRecipes("q=salad", "veg"));
        assertEquals("Salad", found.get(0).getRecipe().getLabel());
        assertTrue(value(db.getRecipesDao().getRecipes("q=salad", "non-veg")).isEmpty());
        db.close();
    }

    @Test
    public void personalisedPlanIsReadByDate() {
        PersonalisedPlanDb db = open(PersonalisedPlanDb.class, "personalised_plan.db");
        DietAndExercisePlan plan = new DietAndExercisePlan();
        plan.selecteddate = "2024-05-01";
        // The nested WaterData, 8 glasses, must come back with the plan found by selecteddate.
        plan.waterData = new WaterData(8, "2024-05-01");
        db.getPersonalisedPlanDao().insert(plan);
        List<DietAndExercisePlan> found = db.getPersonalisedPlanDao().getByDate("2024-05-01");
        assertEquals(1, found.size());
        assertEquals(8, found.get(0).waterData.numberOfGlass);
        db.close();
    }

    @Test
    public void recentWorkoutsKeepOneRowPerExercise() {
        RecentExerciseDb db = open(RecentExerciseDb.class, "recent_exercise.db");
        StepsAndExerciseData run = new StepsAndExerciseData();
        run.setExercise("Running");
        run.setDuration(20);
        db.getRecentExerciseDao().saveWorkout(run);
        // Saving Running again with 30 minutes leaves one recent row for that exercise, holding
        // the new duration.
        run.setDuration(30);
        db.getRecentExerciseDao().saveWorkout(run);
        List<StepsAndExerciseData> recent = db.getRecentExerciseDao().getRecentExercises();
        assertEquals(1, recent.size());
        assertEquals(30, recent.get(0).getDuration());
        db.close();
    }
}
