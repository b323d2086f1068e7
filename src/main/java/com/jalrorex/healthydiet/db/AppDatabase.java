/*
 * Declares the main Room database, its DAO accessors and the upgrade path from older schema
 * versions. Every Migration here is a SchemaMigration that reads the CREATE statements in TABLES
 * and brings the opened file in line with them: it creates missing tables and adds missing
 * columns, keeping the stored rows. Each step targets the same TABLES, so any step ends with the
 * version 20 layout. TABLES therefore has to stay in step with the entity schema that Room
 * validates after a migration.
 */
package com.jalrorex.healthydiet.db;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.dao.AnalyticsRepository;
import app.dao.BodyMeasurementDao;
import app.dao.DietPlanDao;
import app.dao.FoodDetailDao;
import app.dao.FoodRepository;
import app.dao.HitsDao;
import app.dao.StepsAndExerciseDao;
import app.dao.WaterDataDao;
import app.dao.WeightLoggerDao;

import java.util.HashSet;
import java.util.Set;

/**
 * The main database, diety.db (schema version 20).
 */
public abstract class AppDatabase extends RoomDatabase {
    /**
     * The tables of schema version 20, as AppDatabase_Impl creates them.
     */
    static final String[] TABLES = {
        "CREATE TABLE IF NOT EXISTS `Hits` (`recipe` TEXT NOT NULL, `bookmarked` TEXT, `queryItem` TEXT, `factor` REAL NOT NULL, `foodType` TEXT, `numberplate` TEXT, PRIMARY KEY(`recipe`))",
        "CREATE TABLE IF NOT EXISTS `FoodDetail` (`key` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uri` TEXT, `yield` INTEGER NOT NULL, `calories` INTEGER NOT NULL, `healthLabels` TEXT, `totalNutrients` TEXT, `food` TEXT, `tag` TEXT, `hits` TEXT, `date` TEXT, `week` TEXT, `month` TEXT, `ingredients` TEXT, `ratioFactor` REAL NOT NULL, `customFood` TEXT, `measure` TEXT, `image` TEXT, `hints` TEXT, `totalWeight` REAL, `newdata` TEXT, `cautions` TEXT, `isfavorite` TEXT, `fatsecretfood` TEXT, `meal` TEXT, `dietLabels` TEXT, `logged_time` TEXT)",
        "CREATE TABLE IF NOT EXISTS `StepsAndExerciseData` (`date` TEXT, `exercise` TEXT NOT NULL, `value` INTEGER NOT NULL, `calorie` INTEGER NOT NULL, `week` TEXT, `month` TEXT, `exerciseType` TEXT, `duration` INTEGER NOT NULL, `caloriePerHour` INTEGER NOT NULL, PRIMARY KEY(`exercise`))",
        "CREATE TABLE IF NOT EXISTS `WeightLogger` (`weight` REAL NOT NULL, `measureUnit` TEXT, `date` TEXT, `week` TEXT, `month` TEXT, PRIMARY KEY(`weight`))",
        "CREATE TABLE IF NOT EXISTS `CustomActivity` (`activity` TEXT NOT NULL, `caloriePerHour` INTEGER NOT NULL, PRIMARY KEY(`activity`))",
        "CREATE TABLE IF NOT EXISTS `CustomFood` (`customfood` TEXT NOT NULL, `calorie` INTEGER NOT NULL, `measure` TEXT, `fat` TEXT, `protien` TEXT, `carb` TEXT, `ratioFactor` REAL NOT NULL, `numbers` TEXT, `kclInString` TEXT, `monosaturatedfat` TEXT, `saturatedfat` TEXT, `sugars` TEXT, `fibers` TEXT, `sodium` TEXT, `calcium` TEXT, `iron` TEXT, `image` TEXT, `isfavorite` TEXT, `vitamina` TEXT, `vitaminc` TEXT, `choleserol` TEXT, `trans_fat` TEXT, `poly_unsatuarated_fat` TEXT, `potassium` TEXT, `vitamin_d` TEXT, PRIMARY KEY(`customfood`))",
        "CREATE TABLE IF NOT EXISTS `DietAndExercisePlan` (`key` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `dayName` TEXT, `dietType` TEXT, `dataType` TEXT, `customFood` TEXT, `foodDetail` TEXT, `waterData` TEXT, `hits` TEXT, `stepsAndExerciseData` TEXT, `selecteddate` TEXT)",
        "CREATE TABLE IF NOT EXISTS `WaterData` (`numberOfGlass` INTEGER NOT NULL, `date` TEXT NOT NULL, PRIMARY KEY(`date`))",
        "CREATE TABLE IF NOT EXISTS `Measurement` (`key` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `value` TEXT, `measure` TEXT)",
        "CREATE TABLE IF NOT EXISTS `BodyMeasurementData` (`key` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `measuredDate` TEXT, `measurementList` TEXT, `image` BLOB, `filePath` TEXT, `unit` TEXT)",
        "CREATE TABLE IF NOT EXISTS `TrackActivityData` (`key` INTEGER PRIMARY KEY AUTOINCREMENT, `activityName` TEXT, `date` TEXT, `totalTime` INTEGER, `totalCalorieBurn` INTEGER)",
    };

    /**
     * Each constant covers one start-to-end step that Room can chain. All of them run the same
     * reconciliation. MIGRATION_9_16 covers seven versions in a single step.
     */
    public static final Migration MIGRATION_2_3 = new SchemaMigration(2, 3);
    public static final Migration MIGRATION_3_4 = new SchemaMigration(3, 4);
    public static final Migration MIGRATION_4_5 = new SchemaMigration(4, 5);
    public static final Migration MIGRATION_5_6 = new SchemaMigration(5, 6);
    public static final Migration MIGRATION_6_7 = new SchemaMigration(6, 7);
    public static final Migration MIGRATION_7_8 = new SchemaMigration(7, 8);
    public static final Migration MIGRATION_8_9 = new SchemaMigration(8, 9);
    public static final Migration MIGRATION_9_16 = new SchemaMigration(9, 16);
    public static final Migration MIGRATION_16_17 = new SchemaMigration(16, 17);
    public static final Migration MIGRATION_17_18 = new SchemaMigration(17, 18);
    public static final Migration MIGRATION_18_19 = new SchemaMigration(18, 19);
    public static final Migration MIGRATION_19_20 = new SchemaMigration(19, 20);

    public abstract FoodDetailDao foodEntryDao();

    public abstract FoodRepository customFoodDao();

    public abstract DietPlanDao dietPlanDao();

    public abstract AnalyticsRepository customActivityDao();

    public abstract HitsDao hitsDao();

    public abstract BodyMeasurementDao bodyMeasurementDao();

    public abstract StepsAndExerciseDao stepsAndExerciseDao();

    public abstract WaterDataDao waterDataDao();

    public abstract WeightLoggerDao weightLoggerDao();

    /**
     * One version step: creates the tables the older file lacks and adds the columns its tables
     * lack (a NOT NULL column gets a default of 0 or ''), keeping the rows already stored.
     */
    static final class SchemaMigration extends Migration {
        SchemaMigration(int startVersion, int endVersion) {
            super(startVersion, endVersion);
        }

        @Override
        public void migrate(SupportSQLiteDatabase db) {
            // Runs once per table, in TABLES order. CREATE TABLE IF NOT EXISTS adds a table the
            // old file lacks and does nothing when the table exists; its columns are compared
            // afterwards.
            for (String create : TABLES) {
                db.execSQL(create);
                // The table name is the text between the first two backticks, e.g. Hits from the
                // first statement. This relies on every entry beginning with CREATE TABLE IF NOT
                // EXISTS followed by the backticked name.
                final String table = create.substring(create.indexOf('`') + 1, create.indexOf('`', create.indexOf('`') + 1));
                final Set<String> existing = new HashSet<>();
                try (Cursor cursor = db.query("PRAGMA table_info(`" + table + "`)")) {
                    while (cursor.moveToNext()) {
                        existing.add(cursor.getString(cursor.getColumnIndexOrThrow("name")));
                    }
                }
                // The column list is everything between the first '(' and the last ')', split on
                // comma-space. For example, Hits gives `recipe` TEXT NOT NULL through
                // `numberplate` TEXT, plus the clause PRIMARY KEY(`recipe`).
                for (String column : create.substring(create.indexOf('(') + 1, create.lastIndexOf(')')).split(", ")) {
                    // Three kinds of entry are skipped. The table-level PRIMARY KEY(...) clause
                    // has no leading backtick. A column that declares PRIMARY KEY cannot be added
                    // by ALTER TABLE. A column already present is matched by the name between its
                    // backticks.
                    if (!column.startsWith("`") || column.contains("PRIMARY KEY")
                            || existing.contains(column.substring(1, column.indexOf('`', 1)))) {
                        continue;
                    }
                    // SQLite rejects ADD COLUMN of a NOT NULL column without a non-null default,
                    // because existing rows need a value. So `exercise` TEXT NOT NULL gets DEFAULT
                    // '' and `factor` REAL NOT NULL gets DEFAULT 0. Nullable columns get no
                    // default, which leaves old rows NULL.
                    final String def = column.endsWith("NOT NULL") ? (column.contains("` TEXT") ? " DEFAULT ''" : " DEFAULT 0") : "";
                    db.execSQL("ALTER TABLE `" + table + "` ADD COLUMN " + column + def);
                }
            }
        }
    }
}
