package com.jalrorex.healthydiet.db;

import androidx.room.RoomDatabase;

import app.dao.AnalyticsRepository;
import dao.AnalyticsRepositoryImpl;
import app.dao.BodyMeasurementDao;
import app.dao.BodyMeasurementDaoImpl;
import app.dao.CustomActivityDao;
import app.dao.CustomActivityDao_Impl;
import app.dao.CustomFoodDao;
import app.dao.DietAndExercisePlanDaoImpl;
import app.dao.DietPlanDao;
import app.dao.FoodDetailDao;
import app.dao.FoodDetailDaoImpl;
import app.dao.FoodRepository;
import app.dao.HitsDao;
import app.dao.HitsDaoImpl;
import app.dao.StepsAndExerciseDao;
import app.dao.StepsExerciseDaoImpl;
import app.dao.TrackActivityDao;
import app.dao.TrackActivityDao_Impl;
import app.dao.WaterDataDao;
import app.dao.WaterDataDaoImpl;
import app.dao.WeightLoggerDao;
import app.dao.WeightLoggerDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Database class holding one lazily built instance per data-access type, the table definitions,
 * and the check that compares each table on disk against the layout written here.
 */
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Every cached data-access field is volatile so the unlocked first read in its getter sees a
   * fully built object published by another thread.
   */
  private volatile HitsDao _hitsDao;

  private volatile FoodDetailDao _foodDetailDao;

  private volatile StepsAndExerciseDao _stepsAndExerciseDao;

  private volatile WeightLoggerDao _weightLoggerDao;

  private volatile AnalyticsRepository _analyticsRepository;

  private volatile FoodRepository _foodRepository;

  private volatile WaterDataDao _waterDataDao;

  private volatile DietPlanDao _dietPlanDao;

  private volatile BodyMeasurementDao _bodyMeasurementDao;

  /**
   * Builds the helper that opens the database file. The open callback below carries the create,
   * drop, open and schema-check steps, plus two hash strings.
   */
  @Override
  protected e2.h_2 h(androidx.room.h_2 configuration) {
    // The first hash string passed at the end of this constructor must equal the identity hash
    // inserted into room_master_table in the create step. If one is changed without the other, the
    // stored and expected identity no longer agree.
    final androidx.room.p0_2 _openCallback = new androidx.room.p0_2(configuration, new androidx.room.p0_2.b_2(20) {
      @Override
      public void a(e2.g_2 _db) {
        // Hits keeps one row per recipe, because recipe is the primary key. Inserting a second row
        // with the same recipe collides with the first.
        _db.u("CREATE TABLE IF NOT EXISTS `Hits` (`recipe` TEXT NOT NULL, `bookmarked` TEXT, `queryItem` TEXT, `factor` REAL NOT NULL, `foodType` TEXT, `numberplate` TEXT, PRIMARY KEY(`recipe`))");
        _db.u("CREATE TABLE IF NOT EXISTS `FoodDetail` (`key` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uri` TEXT, `yield` INTEGER NOT NULL, `calories` INTEGER NOT NULL, `healthLabels` TEXT, `totalNutrients` TEXT, `food` TEXT, `tag` TEXT, `hits` TEXT, `date` TEXT, `week` TEXT, `month` TEXT, `ingredients` TEXT, `ratioFactor` REAL NOT NULL, `customFood` TEXT, `measure` TEXT, `image` TEXT, `hints` TEXT, `totalWeight` REAL, `newdata` TEXT, `cautions` TEXT, `isfavorite` TEXT, `fatsecretfood` TEXT, `meal` TEXT, `dietLabels` TEXT, `logged_time` TEXT)");
        // StepsAndExerciseData is keyed on exercise alone, so each exercise name has at most one
        // row regardless of its date.
        _db.u("CREATE TABLE IF NOT EXISTS `StepsAndExerciseData` (`date` TEXT, `exercise` TEXT NOT NULL, `value` INTEGER NOT NULL, `calorie` INTEGER NOT NULL, `week` TEXT, `month` TEXT, `exerciseType` TEXT, `duration` INTEGER NOT NULL, `caloriePerHour` INTEGER NOT NULL, PRIMARY KEY(`exercise`))");
        _db.u("CREATE TABLE IF NOT EXISTS `WeightLogger` (`weight` REAL NOT NULL, `measureUnit` TEXT, `date` TEXT, `week` TEXT, `month` TEXT, PRIMARY KEY(`weight`))");
        _db.u("CREATE TABLE IF NOT EXISTS `CustomActivity` (`activity` TEXT NOT NULL, `caloriePerHour` INTEGER NOT NULL, PRIMARY KEY(`activity`))");
        _db.u("CREATE TABLE IF NOT EXISTS `CustomFood` (`customfood` TEXT NOT NULL, `calorie` INTEGER NOT NULL, `measure` TEXT, `fat` TEXT, `protien` TEXT, `carb` TEXT, `ratioFactor` REAL NOT NULL, `numbers` TEXT, `kclInString` TEXT, `monosaturatedfat` TEXT, `saturatedfat` TEXT, `sugars` TEXT, `fibers` TEXT, `sodium` TEXT, `calcium` TEXT, `iron` TEXT, `image` TEXT, `isfavorite` TEXT, `vitamina` TEXT, `vitaminc` TEXT, `choleserol` TEXT, `trans_fat` TEXT, `poly_unsatuarated_fat` TEXT, `potassium` TEXT, `vitamin_d` TEXT, PRIMARY KEY(`customfood`))");
        _db.u("CREATE TABLE IF NOT EXISTS `DietAndExercisePlan` (`key` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `dayName` TEXT, `dietType` TEXT, `dataType` TEXT, `customFood` TEXT, `foodDetail` TEXT, `waterData` TEXT, `hits` TEXT, `stepsAndExerciseData` TEXT, `selecteddate` TEXT)");
        // WaterData is keyed on date, so each date string holds one glass count. The date must be
        // non-null.
        _db.u("CREATE TABLE IF NOT EXISTS `WaterData` (`numberOfGlass` INTEGER NOT NULL, `date` TEXT NOT NULL, PRIMARY KEY(`date`))");
        _db.u("CREATE TABLE IF NOT EXISTS `Measurement` (`key` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `value` TEXT, `measure` TEXT)");
        _db.u("CREATE TABLE IF NOT EXISTS `BodyMeasurementData` (`key` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `measuredDate` TEXT, `measurementList` TEXT, `image` BLOB, `filePath` TEXT, `unit` TEXT)");
        // Unlike the other AUTOINCREMENT keys, key here is not declared NOT NULL, and its nullable
        // flag in the check step must stay false to match.
        _db.u("CREATE TABLE IF NOT EXISTS `TrackActivityData` (`key` INTEGER PRIMARY KEY AUTOINCREMENT, `activityName` TEXT, `date` TEXT, `totalTime` INTEGER, `totalCalorieBurn` INTEGER)");
        // room_master_table is the only table created here that is absent from the drop step and
        // from the table list passed in g().
        _db.u("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Uses INSERT OR REPLACE on fixed id 42 so that repeated runs overwrite the single
        // identity row instead of adding rows.
        _db.u("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '547d68fb79c4d3cd44d8560db82303f8')");
      }

      @Override
      public void b(e2.g_2 _db) {
        // Drops every table created above except room_master_table. Each uses IF EXISTS, so a
        // missing table does not stop the remaining drops.
        _db.u("DROP TABLE IF EXISTS `Hits`");
        _db.u("DROP TABLE IF EXISTS `FoodDetail`");
        _db.u("DROP TABLE IF EXISTS `StepsAndExerciseData`");
        _db.u("DROP TABLE IF EXISTS `WeightLogger`");
        _db.u("DROP TABLE IF EXISTS `CustomActivity`");
        _db.u("DROP TABLE IF EXISTS `CustomFood`");
        _db.u("DROP TABLE IF EXISTS `DietAndExercisePlan`");
        _db.u("DROP TABLE IF EXISTS `WaterData`");
        _db.u("DROP TABLE IF EXISTS `Measurement`");
        _db.u("DROP TABLE IF EXISTS `BodyMeasurementData`");
        _db.u("DROP TABLE IF EXISTS `TrackActivityData`");
        // The list may be null, so the loop runs only when it exists. Each element is called with
        // the same connection after all drops finish.
        if (AppDatabase_Impl.this.h != null) {
          final int _size = AppDatabase_Impl.this.h.size();
          for (int _i = 0; _i < _size; _i++) {
            ((RoomDatabase.b_2) AppDatabase_Impl.this.h.get(_i)).b(_db);
          }
        }
      }

      @Override
      public void c(e2.g_2 _db) {
        // Same null guard as the drop step. The elements are called with this connection and no
        // tables are touched here.
        if (AppDatabase_Impl.this.h != null) {
          final int _size = AppDatabase_Impl.this.h.size();
          for (int _i = 0; _i < _size; _i++) {
            ((RoomDatabase.b_2) AppDatabase_Impl.this.h.get(_i)).a(_db);
          }
        }
      }

      @Override
      public void d(e2.g_2 _db) {
        // The connection is stored on the database before v(_db) and the per-element calls run, so
        // anything they trigger already sees the open connection.
        AppDatabase_Impl.this.a = _db;
        AppDatabase_Impl.this.v(_db);
        if (AppDatabase_Impl.this.h != null) {
          final int _size = AppDatabase_Impl.this.h.size();
          for (int _i = 0; _i < _size; _i++) {
            ((RoomDatabase.b_2) AppDatabase_Impl.this.h.get(_i)).c(_db);
          }
        }
      }

      @Override
      public void e(e2.g_2 _db) {
      }

      @Override
      public void f(e2.g_2 _db) {
        d2.b_2.a(_db);
      }

      @Override
      public androidx.room.p0_2.c_2 g(e2.g_2 _db) {
        // Schema check: for each table, builds the expected columns, foreign keys and indices,
        // reads the live layout with d2.e_2.a, and stops at the first mismatch. Later tables are
        // not checked after a failure.
        final HashMap<String, d2.e_2.a_2> _columnsHits = new HashMap<String, d2.e_2.a_2>(6);
        // The arguments read as column name, declared type, not-null flag, position in the primary
        // key (0 means not part of it), default value, and a trailing constant. The first three
        // must match the CREATE statement above, or the table is reported as changed.
        _columnsHits.put("recipe", new d2.e_2.a_2("recipe", "TEXT", true, 1, null, 1));
        _columnsHits.put("bookmarked", new d2.e_2.a_2("bookmarked", "TEXT", false, 0, null, 1));
        _columnsHits.put("queryItem", new d2.e_2.a_2("queryItem", "TEXT", false, 0, null, 1));
        _columnsHits.put("factor", new d2.e_2.a_2("factor", "REAL", true, 0, null, 1));
        _columnsHits.put("foodType", new d2.e_2.a_2("foodType", "TEXT", false, 0, null, 1));
        _columnsHits.put("numberplate", new d2.e_2.a_2("numberplate", "TEXT", false, 0, null, 1));
        // Capacity 0, and no entries are ever added: no table here declares foreign keys or
        // indices, so the live table must not have any either.
        final HashSet<d2.e_2.c_2> _foreignKeysHits = new HashSet<d2.e_2.c_2>(0);
        final HashSet<d2.e_2.e_3> _indicesHits = new HashSet<d2.e_2.e_3>(0);
        final d2.e_2 _infoHits = new d2.e_2("Hits", _columnsHits, _foreignKeysHits, _indicesHits);
        final d2.e_2 _existingHits = d2.e_2.a(_db, "Hits");
        // A mismatch returns false, and the message includes both the expected and the found
        // layouts for diagnosis.
        if (!_infoHits.equals(_existingHits)) {
          return new androidx.room.p0_2.c_2(false, "Hits(com.jalrorex.healthydiet.model.Hits).\n"
                  + " Expected:\n" + _infoHits + "\n"
                  + " Found:\n" + _existingHits);
        }
        // The capacity 26 equals the number of columns put below. Adding a column means adding it
        // both here and in the CREATE statement.
        final HashMap<String, d2.e_2.a_2> _columnsFoodDetail = new HashMap<String, d2.e_2.a_2>(26);
        _columnsFoodDetail.put("key", new d2.e_2.a_2("key", "INTEGER", true, 1, null, 1));
        _columnsFoodDetail.put("uri", new d2.e_2.a_2("uri", "TEXT", false, 0, null, 1));
        _columnsFoodDetail.put("yield", new d2.e_2.a_2("yield", "INTEGER", true, 0, null, 1));
        _columnsFoodDetail.put("calories", new d2.e_2.a_2("calories", "INTEGER", true, 0, null, 1));
        _columnsFoodDetail.put("healthLabels", new d2.e_2.a_2("healthLabels", "TEXT", false, 0, null, 1));
        _columnsFoodDetail.put("totalNutrients", new d2.e_2.a_2("totalNutrients", "TEXT", false, 0, null, 1));
        _columnsFoodDetail.put("food", new d2.e_2.a_2("food", "TEXT", false, 0, null, 1));
        _columnsFoodDetail.put("tag", new d2.e_2.a_2("tag", "TEXT", false, 0, null, 1));
        _columnsFoodDetail.put("hits", new d2.e_2.a_2("hits", "TEXT", false, 0, null, 1));
        _columnsFoodDetail.put("date", new d2.e_2.a_2("date", "TEXT", false, 0, null, 1));
        _columnsFoodDetail.put("week", new d2.e_2.a_2("week", "TEXT", false, 0, null, 1));
        _columnsFoodDetail.put("month", new d2.e_2.a_2("month", "TEXT", false, 0, null, 1));
        _columnsFoodDetail.put("ingredients", new d2.e_2.a_2("ingredients", "TEXT", false, 0, null, 1));
        _columnsFoodDetail.put("ratioFactor", new d2.e_2.a_2("ratioFactor", "REAL", true, 0, null, 1));
        _columnsFoodDetail.put("customFood", new d2.e_2.a_2("customFood", "TEXT", false, 0, null, 1));
        _columnsFoodDetail.put("measure", new d2.e_2.a_2("measure", "TEXT", false, 0, null, 1));
        _columnsFoodDetail.put("image", new d2.e_2.a_2("image", "TEXT", false, 0, null, 1));
        _columnsFoodDetail.put("hints", new d2.e_2.a_2("hints", "TEXT", false, 0, null, 1));
        _columnsFoodDetail.put("totalWeight", new d2.e_2.a_2("totalWeight", "REAL", false, 0, null, 1));
        _columnsFoodDetail.put("newdata", new d2.e_2.a_2("newdata", "TEXT", false, 0, null, 1));
        _columnsFoodDetail.put("cautions", new d2.e_2.a_2("cautions", "TEXT", false, 0, null, 1));
        _columnsFoodDetail.put("isfavorite", new d2.e_2.a_2("isfavorite", "TEXT", false, 0, null, 1));
        _columnsFoodDetail.put("fatsecretfood", new d2.e_2.a_2("fatsecretfood", "TEXT", false, 0, null, 1));
        _columnsFoodDetail.put("meal", new d2.e_2.a_2("meal", "TEXT", false, 0, null, 1));
        _columnsFoodDetail.put("dietLabels", new d2.e_2.a_2("dietLabels", "TEXT", false, 0, null, 1));
        _columnsFoodDetail.put("logged_time", new d2.e_2.a_2("logged_time", "TEXT", false, 0, null, 1));
        final HashSet<d2.e_2.c_2> _foreignKeysFoodDetail = new HashSet<d2.e_2.c_2>(0);
        final HashSet<d2.e_2.e_3> _indicesFoodDetail = new HashSet<d2.e_2.e_3>(0);
        final d2.e_2 _infoFoodDetail = new d2.e_2("FoodDetail", _columnsFoodDetail, _foreignKeysFoodDetail, _indicesFoodDetail);
        final d2.e_2 _existingFoodDetail = d2.e_2.a(_db, "FoodDetail");
        if (!_infoFoodDetail.equals(_existingFoodDetail)) {
          return new androidx.room.p0_2.c_2(false, "FoodDetail(com.jalrorex.healthydiet.model.FoodDetail).\n"
                  + " Expected:\n" + _infoFoodDetail + "\n"
                  + " Found:\n" + _existingFoodDetail);
        }
        final HashMap<String, d2.e_2.a_2> _columnsStepsAndExerciseData = new HashMap<String, d2.e_2.a_2>(9);
        _columnsStepsAndExerciseData.put("date", new d2.e_2.a_2("date", "TEXT", false, 0, null, 1));
        _columnsStepsAndExerciseData.put("exercise", new d2.e_2.a_2("exercise", "TEXT", true, 1, null, 1));
        _columnsStepsAndExerciseData.put("value", new d2.e_2.a_2("value", "INTEGER", true, 0, null, 1));
        _columnsStepsAndExerciseData.put("calorie", new d2.e_2.a_2("calorie", "INTEGER", true, 0, null, 1));
        _columnsStepsAndExerciseData.put("week", new d2.e_2.a_2("week", "TEXT", false, 0, null, 1));
        _columnsStepsAndExerciseData.put("month", new d2.e_2.a_2("month", "TEXT", false, 0, null, 1));
        _columnsStepsAndExerciseData.put("exerciseType", new d2.e_2.a_2("exerciseType", "TEXT", false, 0, null, 1));
        _columnsStepsAndExerciseData.put("duration", new d2.e_2.a_2("duration", "INTEGER", true, 0, null, 1));
        _columnsStepsAndExerciseData.put("caloriePerHour", new d2.e_2.a_2("caloriePerHour", "INTEGER", true, 0, null, 1));
        final HashSet<d2.e_2.c_2> _foreignKeysStepsAndExerciseData = new HashSet<d2.e_2.c_2>(0);
        final HashSet<d2.e_2.e_3> _indicesStepsAndExerciseData = new HashSet<d2.e_2.e_3>(0);
        final d2.e_2 _infoStepsAndExerciseData = new d2.e_2("StepsAndExerciseData", _columnsStepsAndExerciseData, _foreignKeysStepsAndExerciseData, _indicesStepsAndExerciseData);
        final d2.e_2 _existingStepsAndExerciseData = d2.e_2.a(_db, "StepsAndExerciseData");
        if (!_infoStepsAndExerciseData.equals(_existingStepsAndExerciseData)) {
          return new androidx.room.p0_2.c_2(false, "StepsAndExerciseData(com.jalrorex.healthydiet.model.StepsAndExerciseData).\n"
                  + " Expected:\n" + _infoStepsAndExerciseData + "\n"
                  + " Found:\n" + _existingStepsAndExerciseData);
        }
        final HashMap<String, d2.e_2.a_2> _columnsWeightLogger = new HashMap<String, d2.e_2.a_2>(5);
        // weight is the primary key here, so its position is 1 while every other column has
        // position 0.
        _columnsWeightLogger.put("weight", new d2.e_2.a_2("weight", "REAL", true, 1, null, 1));
        _columnsWeightLogger.put("measureUnit", new d2.e_2.a_2("measureUnit", "TEXT", false, 0, null, 1));
        _columnsWeightLogger.put("date", new d2.e_2.a_2("date", "TEXT", false, 0, null, 1));
        _columnsWeightLogger.put("week", new d2.e_2.a_2("week", "TEXT", false, 0, null, 1));
        _columnsWeightLogger.put("month", new d2.e_2.a_2("month", "TEXT", false, 0, null, 1));
        final HashSet<d2.e_2.c_2> _foreignKeysWeightLogger = new HashSet<d2.e_2.c_2>(0);
        final HashSet<d2.e_2.e_3> _indicesWeightLogger = new HashSet<d2.e_2.e_3>(0);
        final d2.e_2 _infoWeightLogger = new d2.e_2("WeightLogger", _columnsWeightLogger, _foreignKeysWeightLogger, _indicesWeightLogger);
        final d2.e_2 _existingWeightLogger = d2.e_2.a(_db, "WeightLogger");
        if (!_infoWeightLogger.equals(_existingWeightLogger)) {
          return new androidx.room.p0_2.c_2(false, "WeightLogger(com.jalrorex.healthydiet.model.WeightLogger).\n"
                  + " Expected:\n" + _infoWeightLogger + "\n"
                  + " Found:\n" + _existingWeightLogger);
        }
        final HashMap<String, d2.e_2.a_2> _columnsCustomActivity = new HashMap<String, d2.e_2.a_2>(2);
        _columnsCustomActivity.put("activity", new d2.e_2.a_2("activity", "TEXT", true, 1, null, 1));
        _columnsCustomActivity.put("caloriePerHour", new d2.e_2.a_2("caloriePerHour", "INTEGER", true, 0, null, 1));
        final HashSet<d2.e_2.c_2> _foreignKeysCustomActivity = new HashSet<d2.e_2.c_2>(0);
        final HashSet<d2.e_2.e_3> _indicesCustomActivity = new HashSet<d2.e_2.e_3>(0);
        final d2.e_2 _infoCustomActivity = new d2.e_2("CustomActivity", _columnsCustomActivity, _foreignKeysCustomActivity, _indicesCustomActivity);
        final d2.e_2 _existingCustomActivity = d2.e_2.a(_db, "CustomActivity");
        if (!_infoCustomActivity.equals(_existingCustomActivity)) {
          return new androidx.room.p0_2.c_2(false, "CustomActivity(com.jalrorex.healthydiet.model.CustomActivity).\n"
                  + " Expected:\n" + _infoCustomActivity + "\n"
                  + " Found:\n" + _existingCustomActivity);
        }
        final HashMap<String, d2.e_2.a_2> _columnsCustomFood = new HashMap<String, d2.e_2.a_2>(25);
        _columnsCustomFood.put("customfood", new d2.e_2.a_2("customfood", "TEXT", true, 1, null, 1));
        _columnsCustomFood.put("calorie", new d2.e_2.a_2("calorie", "INTEGER", true, 0, null, 1));
        _columnsCustomFood.put("measure", new d2.e_2.a_2("measure", "TEXT", false, 0, null, 1));
        _columnsCustomFood.put("fat", new d2.e_2.a_2("fat", "TEXT", false, 0, null, 1));
        _columnsCustomFood.put("protien", new d2.e_2.a_2("protien", "TEXT", false, 0, null, 1));
        _columnsCustomFood.put("carb", new d2.e_2.a_2("carb", "TEXT", false, 0, null, 1));
        _columnsCustomFood.put("ratioFactor", new d2.e_2.a_2("ratioFactor", "REAL", true, 0, null, 1));
        _columnsCustomFood.put("numbers", new d2.e_2.a_2("numbers", "TEXT", false, 0, null, 1));
        _columnsCustomFood.put("kclInString", new d2.e_2.a_2("kclInString", "TEXT", false, 0, null, 1));
        _columnsCustomFood.put("monosaturatedfat", new d2.e_2.a_2("monosaturatedfat", "TEXT", false, 0, null, 1));
        _columnsCustomFood.put("saturatedfat", new d2.e_2.a_2("saturatedfat", "TEXT", false, 0, null, 1));
        _columnsCustomFood.put("sugars", new d2.e_2.a_2("sugars", "TEXT", false, 0, null, 1));
        _columnsCustomFood.put("fibers", new d2.e_2.a_2("fibers", "TEXT", false, 0, null, 1));
        _columnsCustomFood.put("sodium", new d2.e_2.a_2("sodium", "TEXT", false, 0, null, 1));
        _columnsCustomFood.put("calcium", new d2.e_2.a_2("calcium", "TEXT", false, 0, null, 1));
        _columnsCustomFood.put("iron", new d2.e_2.a_2("iron", "TEXT", false, 0, null, 1));
        _columnsCustomFood.put("image", new d2.e_2.a_2("image", "TEXT", false, 0, null, 1));
        _columnsCustomFood.put("isfavorite", new d2.e_2.a_2("isfavorite", "TEXT", false, 0, null, 1));
        _columnsCustomFood.put("vitamina", new d2.e_2.a_2("vitamina", "TEXT", false, 0, null, 1));
        _columnsCustomFood.put("vitaminc", new d2.e_2.a_2("vitaminc", "TEXT", false, 0, null, 1));
        _columnsCustomFood.put("choleserol", new d2.e_2.a_2("choleserol", "TEXT", false, 0, null, 1));
        _columnsCustomFood.put("trans_fat", new d2.e_2.a_2("trans_fat", "TEXT", false, 0, null, 1));
        _columnsCustomFood.put("poly_unsatuarated_fat", new d2.e_2.a_2("poly_unsatuarated_fat", "TEXT", false, 0, null, 1));
        _columnsCustomFood.put("potassium", new d2.e_2.a_2("potassium", "TEXT", false, 0, null, 1));
        _columnsCustomFood.put("vitamin_d", new d2.e_2.a_2("vitamin_d", "TEXT", false, 0, null, 1));
        final HashSet<d2.e_2.c_2> _foreignKeysCustomFood = new HashSet<d2.e_2.c_2>(0);
        final HashSet<d2.e_2.e_3> _indicesCustomFood = new HashSet<d2.e_2.e_3>(0);
        final d2.e_2 _infoCustomFood = new d2.e_2("CustomFood", _columnsCustomFood, _foreignKeysCustomFood, _indicesCustomFood);
        final d2.e_2 _existingCustomFood = d2.e_2.a(_db, "CustomFood");
        if (!_infoCustomFood.equals(_existingCustomFood)) {
          return new androidx.room.p0_2.c_2(false, "CustomFood(com.jalrorex.healthydiet.model.CustomFood).\n"
                  + " Expected:\n" + _infoCustomFood + "\n"
                  + " Found:\n" + _existingCustomFood);
        }
        final HashMap<String, d2.e_2.a_2> _columnsDietAndExercisePlan = new HashMap<String, d2.e_2.a_2>(10);
        _columnsDietAndExercisePlan.put("key", new d2.e_2.a_2("key", "INTEGER", true, 1, null, 1));
        _columnsDietAndExercisePlan.put("dayName", new d2.e_2.a_2("dayName", "TEXT", false, 0, null, 1));
        _columnsDietAndExercisePlan.put("dietType", new d2.e_2.a_2("dietType", "TEXT", false, 0, null, 1));
        _columnsDietAndExercisePlan.put("dataType", new d2.e_2.a_2("dataType", "TEXT", false, 0, null, 1));
        _columnsDietAndExercisePlan.put("customFood", new d2.e_2.a_2("customFood", "TEXT", false, 0, null, 1));
        _columnsDietAndExercisePlan.put("foodDetail", new d2.e_2.a_2("foodDetail", "TEXT", false, 0, null, 1));
        _columnsDietAndExercisePlan.put("waterData", new d2.e_2.a_2("waterData", "TEXT", false, 0, null, 1));
        _columnsDietAndExercisePlan.put("hits", new d2.e_2.a_2("hits", "TEXT", false, 0, null, 1));
        _columnsDietAndExercisePlan.put("stepsAndExerciseData", new d2.e_2.a_2("stepsAndExerciseData", "TEXT", false, 0, null, 1));
        _columnsDietAndExercisePlan.put("selecteddate", new d2.e_2.a_2("selecteddate", "TEXT", false, 0, null, 1));
        final HashSet<d2.e_2.c_2> _foreignKeysDietAndExercisePlan = new HashSet<d2.e_2.c_2>(0);
        final HashSet<d2.e_2.e_3> _indicesDietAndExercisePlan = new HashSet<d2.e_2.e_3>(0);
        final d2.e_2 _infoDietAndExercisePlan = new d2.e_2("DietAndExercisePlan", _columnsDietAndExercisePlan, _foreignKeysDietAndExercisePlan, _indicesDietAndExercisePlan);
        final d2.e_2 _existingDietAndExercisePlan = d2.e_2.a(_db, "DietAndExercisePlan");
        if (!_infoDietAndExercisePlan.equals(_existingDietAndExercisePlan)) {
          return new androidx.room.p0_2.c_2(false, "DietAndExercisePlan(com.jalrorex.healthydiet.model.DietAndExercisePlan).\n"
                  + " Expected:\n" + _infoDietAndExercisePlan + "\n"
                  + " Found:\n" + _existingDietAndExercisePlan);
        }
        final HashMap<String, d2.e_2.a_2> _columnsWaterData = new HashMap<String, d2.e_2.a_2>(2);
        _columnsWaterData.put("numberOfGlass", new d2.e_2.a_2("numberOfGlass", "INTEGER", true, 0, null, 1));
        _columnsWaterData.put("date", new d2.e_2.a_2("date", "TEXT", true, 1, null, 1));
        final HashSet<d2.e_2.c_2> _foreignKeysWaterData = new HashSet<d2.e_2.c_2>(0);
        final HashSet<d2.e_2.e_3> _indicesWaterData = new HashSet<d2.e_2.e_3>(0);
        final d2.e_2 _infoWaterData = new d2.e_2("WaterData", _columnsWaterData, _foreignKeysWaterData, _indicesWaterData);
        final d2.e_2 _existingWaterData = d2.e_2.a(_db, "WaterData");
        if (!_infoWaterData.equals(_existingWaterData)) {
          return new androidx.room.p0_2.c_2(false, "WaterData(com.jalrorex.healthydiet.model.WaterData).\n"
                  + " Expected:\n" + _infoWaterData + "\n"
                  + " Found:\n" + _existingWaterData);
        }
        final HashMap<String, d2.e_2.a_2> _columnsMeasurement = new HashMap<String, d2.e_2.a_2>(4);
        _columnsMeasurement.put("key", new d2.e_2.a_2("key", "INTEGER", true, 1, null, 1));
        _columnsMeasurement.put("name", new d2.e_2.a_2("name", "TEXT", false, 0, null, 1));
        _columnsMeasurement.put("value", new d2.e_2.a_2("value", "TEXT", false, 0, null, 1));
        _columnsMeasurement.put("measure", new d2.e_2.a_2("measure", "TEXT", false, 0, null, 1));
        final HashSet<d2.e_2.c_2> _foreignKeysMeasurement = new HashSet<d2.e_2.c_2>(0);
        final HashSet<d2.e_2.e_3> _indicesMeasurement = new HashSet<d2.e_2.e_3>(0);
        final d2.e_2 _infoMeasurement = new d2.e_2("Measurement", _columnsMeasurement, _foreignKeysMeasurement, _indicesMeasurement);
        final d2.e_2 _existingMeasurement = d2.e_2.a(_db, "Measurement");
        if (!_infoMeasurement.equals(_existingMeasurement)) {
          return new androidx.room.p0_2.c_2(false, "Measurement(com.jalrorex.healthydiet.model.Measurement).\n"
                  + " Expected:\n" + _infoMeasurement + "\n"
                  + " Found:\n" + _existingMeasurement);
        }
        final HashMap<String, d2.e_2.a_2> _columnsBodyMeasurementData = new HashMap<String, d2.e_2.a_2>(6);
        _columnsBodyMeasurementData.put("key", new d2.e_2.a_2("key", "INTEGER", true, 1, null, 1));
        _columnsBodyMeasurementData.put("measuredDate", new d2.e_2.a_2("measuredDate", "TEXT", false, 0, null, 1));
        _columnsBodyMeasurementData.put("measurementList", new d2.e_2.a_2("measurementList", "TEXT", false, 0, null, 1));
        _columnsBodyMeasurementData.put("image", new d2.e_2.a_2("image", "BLOB", false, 0, null, 1));
        _columnsBodyMeasurementData.put("filePath", new d2.e_2.a_2("filePath", "TEXT", false, 0, null, 1));
        _columnsBodyMeasurementData.put("unit", new d2.e_2.a_2("unit", "TEXT", false, 0, null, 1));
        final HashSet<d2.e_2.c_2> _foreignKeysBodyMeasurementData = new HashSet<d2.e_2.c_2>(0);
        final HashSet<d2.e_2.e_3> _indicesBodyMeasurementData = new HashSet<d2.e_2.e_3>(0);
        final d2.e_2 _infoBodyMeasurementData = new d2.e_2("BodyMeasurementData", _columnsBodyMeasurementData, _foreignKeysBodyMeasurementData, _indicesBodyMeasurementData);
        final d2.e_2 _existingBodyMeasurementData = d2.e_2.a(_db, "BodyMeasurementData");
        if (!_infoBodyMeasurementData.equals(_existingBodyMeasurementData)) {
          return new androidx.room.p0_2.c_2(false, "BodyMeasurementData(com.jalrorex.healthydiet.model.BodyMeasurementData).\n"
                  + " Expected:\n" + _infoBodyMeasurementData + "\n"
                  + " Found:\n" + _existingBodyMeasurementData);
        }
        final HashMap<String, d2.e_2.a_2> _columnsTrackActivityData = new HashMap<String, d2.e_2.a_2>(5);
        // Nullable flag false with position 1 mirrors the CREATE statement, where key is
        // AUTOINCREMENT but not NOT NULL.
        _columnsTrackActivityData.put("key", new d2.e_2.a_2("key", "INTEGER", false, 1, null, 1));
        _columnsTrackActivityData.put("activityName", new d2.e_2.a_2("activityName", "TEXT", false, 0, null, 1));
        _columnsTrackActivityData.put("date", new d2.e_2.a_2("date", "TEXT", false, 0, null, 1));
        _columnsTrackActivityData.put("totalTime", new d2.e_2.a_2("totalTime", "INTEGER", false, 0, null, 1));
        _columnsTrackActivityData.put("totalCalorieBurn", new d2.e_2.a_2("totalCalorieBurn", "INTEGER", false, 0, null, 1));
        final HashSet<d2.e_2.c_2> _foreignKeysTrackActivityData = new HashSet<d2.e_2.c_2>(0);
        final HashSet<d2.e_2.e_3> _indicesTrackActivityData = new HashSet<d2.e_2.e_3>(0);
        final d2.e_2 _infoTrackActivityData = new d2.e_2("TrackActivityData", _columnsTrackActivityData, _foreignKeysTrackActivityData, _indicesTrackActivityData);
        final d2.e_2 _existingTrackActivityData = d2.e_2.a(_db, "TrackActivityData");
        if (!_infoTrackActivityData.equals(_existingTrackActivityData)) {
          return new androidx.room.p0_2.c_2(false, "TrackActivityData(com.jalrorex.healthydiet.model.TrackActivityData).\n"
                  + " Expected:\n" + _infoTrackActivityData + "\n"
                  + " Found:\n" + _existingTrackActivityData);
        }
        // Reached only when all eleven tables match their expected layouts.
        return new androidx.room.p0_2.c_2(true, null);
      }
    }, "547d68fb79c4d3cd44d8560db82303f8", "96e39758fbae1f333de30949b369ced0");
    // The builder takes configuration.a and configuration.b, then the open callback above. The
    // result is passed to configuration.c to build the returned helper.
    final e2.h_2.b_2 _sqliteConfig = e2.h_2.b_2.a(configuration.a).d(configuration.b).c(_openCallback).b();
    final e2.h_2 _helper = configuration.c.a(_sqliteConfig);
    return _helper;
  }

  @Override
  protected androidx.room.p_2 g() {
    // No shadow tables and no views, so both maps stay empty.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These eleven names must match the tables created and dropped above. room_master_table is
    // left out on purpose.
    return new androidx.room.p_2(this, _shadowTablesMap, _viewTables, "Hits","FoodDetail","StepsAndExerciseData","WeightLogger","CustomActivity","CustomFood","DietAndExercisePlan","WaterData","Measurement","BodyMeasurementData","TrackActivityData");
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> p() {
    // Maps each data-access interface to the converter classes its implementation reports. Two
    // entries use emptyClassList and emptyClasses instead of getRequiredConverters.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(HitsDao.class, HitsDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(FoodDetailDao.class, FoodDetailDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(StepsAndExerciseDao.class, StepsExerciseDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(WeightLoggerDao.class, WeightLoggerDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(AnalyticsRepository.class, AnalyticsRepositoryImpl.getRequiredConverters());
    _typeConvertersMap.put(FoodRepository.class, CustomFoodDao.emptyClassList());
    _typeConvertersMap.put(WaterDataDao.class, WaterDataDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(DietPlanDao.class, DietAndExercisePlanDaoImpl.emptyClasses());
    _typeConvertersMap.put(TrackActivityDao.class, TrackActivityDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(BodyMeasurementDao.class, BodyMeasurementDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(CustomActivityDao.class, CustomActivityDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends c2.a_2>> o() {
    // Returns a new empty set on every call, so no auto-migration spec classes are declared.
    final HashSet<Class<? extends c2.a_2>> _autoMigrationSpecsSet = new HashSet<Class<? extends c2.a_2>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<c2.b_2> j(
      Map<Class<? extends c2.a_2>, c2.a_2> autoMigrationSpecs) {
    // Returns an empty list, so no auto migrations are supplied whatever specs are passed in.
    return Arrays.asList();
  }

  /**
   * Each getter below follows the same pattern: an unlocked fast path, then a check again under
   * the instance lock, so at most one implementation object is ever built per field. Some getter
   * names differ from the type they return; callers must go by the return type.
   */
  @Override
  public FoodDetailDao foodEntryDao() {
    if (_foodDetailDao != null) {
      return _foodDetailDao;
    } else {
      synchronized(this) {
        // This second check under the lock stops two threads that both missed the fast path from
        // each building an instance.
        if(_foodDetailDao == null) {
          _foodDetailDao = new FoodDetailDaoImpl(this);
        }
        return _foodDetailDao;
      }
    }
  }

  /**
   * Returns the single CustomFoodDao, typed as FoodRepository.
   */
  @Override
  public FoodRepository foodGroupDao() {
    if (_foodRepository != null) {
      return _foodRepository;
    } else {
      synchronized(this) {
        if(_foodRepository == null) {
          _foodRepository = new CustomFoodDao(this);
        }
        return _foodRepository;
      }
    }
  }

  /**
   * Returns the single DietAndExercisePlanDaoImpl, typed as DietPlanDao, and caches it in
   * _dietPlanDao.
   */
  @Override
  public DietPlanDao hitDao() {
    if (_dietPlanDao != null) {
      return _dietPlanDao;
    } else {
      synchronized(this) {
        if(_dietPlanDao == null) {
          _dietPlanDao = new DietAndExercisePlanDaoImpl(this);
        }
        return _dietPlanDao;
      }
    }
  }

  @Override
  public AnalyticsRepository measurementDao() {
    if (_analyticsRepository != null) {
      return _analyticsRepository;
    } else {
      synchronized(this) {
        if(_analyticsRepository == null) {
          _analyticsRepository = new AnalyticsRepositoryImpl(this);
        }
        return _analyticsRepository;
      }
    }
  }

  /**
   * Returns the single HitsDaoImpl, typed as HitsDao, and caches it in _hitsDao.
   */
  @Override
  public HitsDao customFoodDao() {
    if (_hitsDao != null) {
      return _hitsDao;
    } else {
      synchronized(this) {
        if(_hitsDao == null) {
          _hitsDao = new HitsDaoImpl(this);
        }
        return _hitsDao;
      }
    }
  }

  /**
   * Returns the single BodyMeasurementDaoImpl, typed as BodyMeasurementDao.
   */
  @Override
  public BodyMeasurementDao planDao() {
    if (_bodyMeasurementDao != null) {
      return _bodyMeasurementDao;
    } else {
      synchronized(this) {
        if(_bodyMeasurementDao == null) {
          _bodyMeasurementDao = new BodyMeasurementDaoImpl(this);
        }
        return _bodyMeasurementDao;
      }
    }
  }

  @Override
  public StepsAndExerciseDao favoriteDao() {
    if (_stepsAndExerciseDao != null) {
      return _stepsAndExerciseDao;
    } else {
      synchronized(this) {
        if(_stepsAndExerciseDao == null) {
          _stepsAndExerciseDao = new StepsExerciseDaoImpl(this);
        }
        return _stepsAndExerciseDao;
      }
    }
  }

  /**
   * Returns the single WaterDataDaoImpl, typed as WaterDataDao.
   */
  @Override
  public WaterDataDao loggedFoodDao() {
    if (_waterDataDao != null) {
      return _waterDataDao;
    } else {
      synchronized(this) {
        if(_waterDataDao == null) {
          _waterDataDao = new WaterDataDaoImpl(this);
        }
        return _waterDataDao;
      }
    }
  }

  /**
   * Returns the single WeightLoggerDaoImpl, typed as WeightLoggerDao.
   */
  @Override
  public WeightLoggerDao dietPlanDao() {
    if (_weightLoggerDao != null) {
      return _weightLoggerDao;
    } else {
      synchronized(this) {
        if(_weightLoggerDao == null) {
          _weightLoggerDao = new WeightLoggerDaoImpl(this);
        }
        return _weightLoggerDao;
      }
    }
  }
}
