/*
 * Defines the SQLite layout of eleven tables and checks an existing database file against it on
 * open. It also hands out lazily built data-access objects and can empty every table at once.
 * createOpenHelper wraps a RoomOpenHelper delegate whose methods create, drop and validate the
 * tables and forward lifecycle events to the registered RoomDatabase callbacks. The same eleven
 * table names recur in createAllTables, dropAllTables, onValidateSchema, createInvalidationTracker
 * and clearAllTables, so adding or renaming a table means editing all five lists together. Each
 * accessor synchronizes on this instance when building its object, and clearAllTables needs a
 * background thread because it calls assertNotMainThread.
 */
package com.jalrorex.healthydiet.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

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
 * Concrete AppDatabase that supplies the open helper, invalidation tracker, converter map and
 * accessors. The delegate below reads the inherited mCallbacks list and writes the inherited
 * mDatabase field, so those lifecycle methods act on this object's shared state.
 */
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Each of these nine fields holds the single object built by one accessor and stays null until
   * that accessor is first called. They are volatile so the unlocked null check in an accessor
   * sees an object only after its constructor has finished and the reference was published.
   */
  private volatile HitsDao _hitsDao;

  private volatile FoodDetailDao _foodDetailDao;

  private volatile StepsAndExerciseDao _stepsAndExerciseDao;

  private volatile WeightLoggerDao _weightLoggerDao;

  /**
   * Filled by customActivityDao(), not by an accessor with a matching name, and it holds an
   * AnalyticsRepositoryImpl.
   */
  private volatile AnalyticsRepository _analyticsRepository;

  /**
   * Filled by customFoodDao() with a CustomFoodDao instance, typed here as FoodRepository.
   */
  private volatile FoodRepository _foodRepository;

  private volatile WaterDataDao _waterDataDao;

  private volatile DietPlanDao _dietPlanDao;

  private volatile BodyMeasurementDao _bodyMeasurementDao;

  /**
   * Builds the helper whose delegate owns table creation, dropping and validation; getOpenHelper()
   * later returns this helper, as clearAllTables relies on.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate carries the schema version Room compares against the file's version to decide
    // whether migrations or creation run. The first string passed after the delegate must equal
    // the identity hash that createAllTables writes into room_master_table, or opening an existing
    // file is rejected.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(20) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Hits is keyed by the recipe text alone, so a second row with the same recipe collides
        // with the first; factor is the only other NOT NULL column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Hits` (`recipe` TEXT NOT NULL, `bookmarked` TEXT, `queryItem` TEXT, `factor` REAL NOT NULL, `foodType` TEXT, `numberplate` TEXT, PRIMARY KEY(`recipe`))");
        // FoodDetail uses an autoincrementing integer key; yield, calories and ratioFactor are NOT
        // NULL and every other column accepts null. totalWeight is REAL without NOT NULL, unlike
        // ratioFactor.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `FoodDetail` (`key` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uri` TEXT, `yield` INTEGER NOT NULL, `calories` INTEGER NOT NULL, `healthLabels` TEXT, `totalNutrients` TEXT, `food` TEXT, `tag` TEXT, `hits` TEXT, `date` TEXT, `week` TEXT, `month` TEXT, `ingredients` TEXT, `ratioFactor` REAL NOT NULL, `customFood` TEXT, `measure` TEXT, `image` TEXT, `hints` TEXT, `totalWeight` REAL, `newdata` TEXT, `cautions` TEXT, `isfavorite` TEXT, `fatsecretfood` TEXT, `meal` TEXT, `dietLabels` TEXT, `logged_time` TEXT)");
        // StepsAndExerciseData is keyed by exercise alone, so only one row can exist per exercise
        // name whatever its date, week or month.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `StepsAndExerciseData` (`date` TEXT, `exercise` TEXT NOT NULL, `value` INTEGER NOT NULL, `calorie` INTEGER NOT NULL, `week` TEXT, `month` TEXT, `exerciseType` TEXT, `duration` INTEGER NOT NULL, `caloriePerHour` INTEGER NOT NULL, PRIMARY KEY(`exercise`))");
        // The primary key of WeightLogger is the weight value itself, so two entries with equal
        // weight, for example 70.5 on two dates, share one key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `WeightLogger` (`weight` REAL NOT NULL, `measureUnit` TEXT, `date` TEXT, `week` TEXT, `month` TEXT, PRIMARY KEY(`weight`))");
        // CustomActivity holds one row per activity name with a NOT NULL calorie-per-hour figure.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CustomActivity` (`activity` TEXT NOT NULL, `caloriePerHour` INTEGER NOT NULL, PRIMARY KEY(`activity`))");
        // CustomFood is keyed by the customfood text; calorie and ratioFactor are the only NOT
        // NULL columns besides the key, and the nutrient columns are all TEXT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CustomFood` (`customfood` TEXT NOT NULL, `calorie` INTEGER NOT NULL, `measure` TEXT, `fat` TEXT, `protien` TEXT, `carb` TEXT, `ratioFactor` REAL NOT NULL, `numbers` TEXT, `kclInString` TEXT, `monosaturatedfat` TEXT, `saturatedfat` TEXT, `sugars` TEXT, `fibers` TEXT, `sodium` TEXT, `calcium` TEXT, `iron` TEXT, `image` TEXT, `isfavorite` TEXT, `vitamina` TEXT, `vitaminc` TEXT, `choleserol` TEXT, `trans_fat` TEXT, `poly_unsatuarated_fat` TEXT, `potassium` TEXT, `vitamin_d` TEXT, PRIMARY KEY(`customfood`))");
        // DietAndExercisePlan stores its related records in TEXT columns such as foodDetail, hits
        // and waterData rather than through foreign keys, so nothing in the schema links its rows
        // to the other tables.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DietAndExercisePlan` (`key` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `dayName` TEXT, `dietType` TEXT, `dataType` TEXT, `customFood` TEXT, `foodDetail` TEXT, `waterData` TEXT, `hits` TEXT, `stepsAndExerciseData` TEXT, `selecteddate` TEXT)");
        // WaterData is keyed by the date text, giving at most one glass count per date string.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `WaterData` (`numberOfGlass` INTEGER NOT NULL, `date` TEXT NOT NULL, PRIMARY KEY(`date`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Measurement` (`key` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `value` TEXT, `measure` TEXT)");
        // image is declared BLOB, the only BLOB column in the whole schema.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `BodyMeasurementData` (`key` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `measuredDate` TEXT, `measurementList` TEXT, `image` BLOB, `filePath` TEXT, `unit` TEXT)");
        // Unlike the other autoincrement keys, this key is not declared NOT NULL, and its
        // validation entry therefore expects notNull false. Changing either side alone makes the
        // schema check fail.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TrackActivityData` (`key` INTEGER PRIMARY KEY AUTOINCREMENT, `activityName` TEXT, `date` TEXT, `totalTime` INTEGER, `totalCalorieBurn` INTEGER)");
        // room_master_table stores the identity hash Room compares on later opens; it is not one
        // of the eleven data tables and is left out of the drop, tracker and clear lists.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Written with INSERT OR REPLACE so running creation again overwrites the single row
        // instead of failing on the duplicate id.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '547d68fb79c4d3cd44d8560db82303f8')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // No table declares a foreign key, so the drop order does not matter; room_master_table is
        // left in place.
        _db.execSQL("DROP TABLE IF EXISTS `Hits`");
        _db.execSQL("DROP TABLE IF EXISTS `FoodDetail`");
        _db.execSQL("DROP TABLE IF EXISTS `StepsAndExerciseData`");
        _db.execSQL("DROP TABLE IF EXISTS `WeightLogger`");
        _db.execSQL("DROP TABLE IF EXISTS `CustomActivity`");
        _db.execSQL("DROP TABLE IF EXISTS `CustomFood`");
        _db.execSQL("DROP TABLE IF EXISTS `DietAndExercisePlan`");
        _db.execSQL("DROP TABLE IF EXISTS `WaterData`");
        _db.execSQL("DROP TABLE IF EXISTS `Measurement`");
        _db.execSQL("DROP TABLE IF EXISTS `BodyMeasurementData`");
        _db.execSQL("DROP TABLE IF EXISTS `TrackActivityData`");
        // Callbacks hear about the destructive migration only after every drop has run, so they
        // see the tables already gone; a null list means no callbacks were registered.
        if (AppDatabase_Impl.this.mCallbacks != null) {
          final int _size = AppDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            ((RoomDatabase.Callback) AppDatabase_Impl.this.mCallbacks.get(_i)).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // Forwards creation to each registered callback in list order once the delegate's creation
        // step has run.
        if (AppDatabase_Impl.this.mCallbacks != null) {
          final int _size = AppDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            ((RoomDatabase.Callback) AppDatabase_Impl.this.mCallbacks.get(_i)).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The connection is stored on the database before internalInitInvalidationTracker(_db) and the per-element calls run, so
        // anything they trigger already sees the open connection.
        AppDatabase_Impl.this.mDatabase = _db;
        // The invalidation tracker is set up on this connection before any callback's onOpen runs,
        // so writes a callback makes are already tracked.
        AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (AppDatabase_Impl.this.mCallbacks != null) {
          final int _size = AppDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            ((RoomDatabase.Callback) AppDatabase_Impl.this.mCallbacks.get(_i)).onOpen(_db);
          }
        }
      }

      // Nothing runs after migrations; validation is done separately by onValidateSchema.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes Room's full-text-search sync triggers before migration steps run.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Schema check: for each table, builds the expected columns, foreign keys and indices,
        // reads the live layout with TableInfo.a, and stops at the first mismatch. Later tables are
        // not checked after a failure.
        final HashMap<String, TableInfo.Column> _columnsHits = new HashMap<String, TableInfo.Column>(6);
        // Column arguments are name, SQL type, NOT NULL flag, position in the primary key (0 when
        // not part of it), default value and origin. For example recipe is TEXT, NOT NULL, key
        // position 1, matching TEXT NOT NULL with PRIMARY KEY(recipe) in createAllTables.
        _columnsHits.put("recipe", new TableInfo.Column("recipe", "TEXT", true, 1, null, 1));
        _columnsHits.put("bookmarked", new TableInfo.Column("bookmarked", "TEXT", false, 0, null, 1));
        _columnsHits.put("queryItem", new TableInfo.Column("queryItem", "TEXT", false, 0, null, 1));
        _columnsHits.put("factor", new TableInfo.Column("factor", "REAL", true, 0, null, 1));
        _columnsHits.put("foodType", new TableInfo.Column("foodType", "TEXT", false, 0, null, 1));
        _columnsHits.put("numberplate", new TableInfo.Column("numberplate", "TEXT", false, 0, null, 1));
        // Empty sets because the CREATE TABLE text declares no foreign keys or indices; adding one
        // to the table without adding it here makes the comparison fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysHits = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHits = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHits = new TableInfo("Hits", _columnsHits, _foreignKeysHits, _indicesHits);
        // Reads the columns, foreign keys and indices that actually exist in the open file for
        // this table name.
        final TableInfo _existingHits = TableInfo.read(_db, "Hits");
        // On mismatch the message names the table and its model class and prints both layouts,
        // which is what surfaces in the failure when an old file does not match.
        if (!_infoHits.equals(_existingHits)) {
          return new RoomOpenHelper.ValidationResult(false, "Hits(com.jalrorex.healthydiet.model.Hits).\n"
                  + " Expected:\n" + _infoHits + "\n"
                  + " Found:\n" + _existingHits);
        }
        // The map capacity equals the column count, 26, which is a sizing hint for the HashMap,
        // not a limit.
        final HashMap<String, TableInfo.Column> _columnsFoodDetail = new HashMap<String, TableInfo.Column>(26);
        // The autoincrement key is NOT NULL with key position 1, matching INTEGER PRIMARY KEY
        // AUTOINCREMENT NOT NULL in the create statement.
        _columnsFoodDetail.put("key", new TableInfo.Column("key", "INTEGER", true, 1, null, 1));
        _columnsFoodDetail.put("uri", new TableInfo.Column("uri", "TEXT", false, 0, null, 1));
        _columnsFoodDetail.put("yield", new TableInfo.Column("yield", "INTEGER", true, 0, null, 1));
        _columnsFoodDetail.put("calories", new TableInfo.Column("calories", "INTEGER", true, 0, null, 1));
        _columnsFoodDetail.put("healthLabels", new TableInfo.Column("healthLabels", "TEXT", false, 0, null, 1));
        _columnsFoodDetail.put("totalNutrients", new TableInfo.Column("totalNutrients", "TEXT", false, 0, null, 1));
        _columnsFoodDetail.put("food", new TableInfo.Column("food", "TEXT", false, 0, null, 1));
        _columnsFoodDetail.put("tag", new TableInfo.Column("tag", "TEXT", false, 0, null, 1));
        _columnsFoodDetail.put("hits", new TableInfo.Column("hits", "TEXT", false, 0, null, 1));
        _columnsFoodDetail.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, 1));
        _columnsFoodDetail.put("week", new TableInfo.Column("week", "TEXT", false, 0, null, 1));
        _columnsFoodDetail.put("month", new TableInfo.Column("month", "TEXT", false, 0, null, 1));
        _columnsFoodDetail.put("ingredients", new TableInfo.Column("ingredients", "TEXT", false, 0, null, 1));
        _columnsFoodDetail.put("ratioFactor", new TableInfo.Column("ratioFactor", "REAL", true, 0, null, 1));
        _columnsFoodDetail.put("customFood", new TableInfo.Column("customFood", "TEXT", false, 0, null, 1));
        _columnsFoodDetail.put("measure", new TableInfo.Column("measure", "TEXT", false, 0, null, 1));
        _columnsFoodDetail.put("image", new TableInfo.Column("image", "TEXT", false, 0, null, 1));
        _columnsFoodDetail.put("hints", new TableInfo.Column("hints", "TEXT", false, 0, null, 1));
        // totalWeight is expected nullable, mirroring REAL without NOT NULL in createAllTables.
        _columnsFoodDetail.put("totalWeight", new TableInfo.Column("totalWeight", "REAL", false, 0, null, 1));
        _columnsFoodDetail.put("newdata", new TableInfo.Column("newdata", "TEXT", false, 0, null, 1));
        _columnsFoodDetail.put("cautions", new TableInfo.Column("cautions", "TEXT", false, 0, null, 1));
        _columnsFoodDetail.put("isfavorite", new TableInfo.Column("isfavorite", "TEXT", false, 0, null, 1));
        _columnsFoodDetail.put("fatsecretfood", new TableInfo.Column("fatsecretfood", "TEXT", false, 0, null, 1));
        _columnsFoodDetail.put("meal", new TableInfo.Column("meal", "TEXT", false, 0, null, 1));
        _columnsFoodDetail.put("dietLabels", new TableInfo.Column("dietLabels", "TEXT", false, 0, null, 1));
        _columnsFoodDetail.put("logged_time", new TableInfo.Column("logged_time", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFoodDetail = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFoodDetail = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFoodDetail = new TableInfo("FoodDetail", _columnsFoodDetail, _foreignKeysFoodDetail, _indicesFoodDetail);
        final TableInfo _existingFoodDetail = TableInfo.read(_db, "FoodDetail");
        if (!_infoFoodDetail.equals(_existingFoodDetail)) {
          return new RoomOpenHelper.ValidationResult(false, "FoodDetail(com.jalrorex.healthydiet.model.FoodDetail).\n"
                  + " Expected:\n" + _infoFoodDetail + "\n"
                  + " Found:\n" + _existingFoodDetail);
        }
        // The key column exercise is the second entry here, but key position 1 marks it as the
        // sole primary-key column; map insertion order plays no part in the comparison.
        final HashMap<String, TableInfo.Column> _columnsStepsAndExerciseData = new HashMap<String, TableInfo.Column>(9);
        _columnsStepsAndExerciseData.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, 1));
        _columnsStepsAndExerciseData.put("exercise", new TableInfo.Column("exercise", "TEXT", true, 1, null, 1));
        _columnsStepsAndExerciseData.put("value", new TableInfo.Column("value", "INTEGER", true, 0, null, 1));
        _columnsStepsAndExerciseData.put("calorie", new TableInfo.Column("calorie", "INTEGER", true, 0, null, 1));
        _columnsStepsAndExerciseData.put("week", new TableInfo.Column("week", "TEXT", false, 0, null, 1));
        _columnsStepsAndExerciseData.put("month", new TableInfo.Column("month", "TEXT", false, 0, null, 1));
        _columnsStepsAndExerciseData.put("exerciseType", new TableInfo.Column("exerciseType", "TEXT", false, 0, null, 1));
        _columnsStepsAndExerciseData.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, 1));
        _columnsStepsAndExerciseData.put("caloriePerHour", new TableInfo.Column("caloriePerHour", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStepsAndExerciseData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStepsAndExerciseData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStepsAndExerciseData = new TableInfo("StepsAndExerciseData", _columnsStepsAndExerciseData, _foreignKeysStepsAndExerciseData, _indicesStepsAndExerciseData);
        final TableInfo _existingStepsAndExerciseData = TableInfo.read(_db, "StepsAndExerciseData");
        if (!_infoStepsAndExerciseData.equals(_existingStepsAndExerciseData)) {
          return new RoomOpenHelper.ValidationResult(false, "StepsAndExerciseData(com.jalrorex.healthydiet.model.StepsAndExerciseData).\n"
                  + " Expected:\n" + _infoStepsAndExerciseData + "\n"
                  + " Found:\n" + _existingStepsAndExerciseData);
        }
        final HashMap<String, TableInfo.Column> _columnsWeightLogger = new HashMap<String, TableInfo.Column>(5);
        // The REAL weight column carries key position 1, matching PRIMARY KEY(weight) in the
        // create statement.
        _columnsWeightLogger.put("weight", new TableInfo.Column("weight", "REAL", true, 1, null, 1));
        _columnsWeightLogger.put("measureUnit", new TableInfo.Column("measureUnit", "TEXT", false, 0, null, 1));
        _columnsWeightLogger.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, 1));
        _columnsWeightLogger.put("week", new TableInfo.Column("week", "TEXT", false, 0, null, 1));
        _columnsWeightLogger.put("month", new TableInfo.Column("month", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWeightLogger = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWeightLogger = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWeightLogger = new TableInfo("WeightLogger", _columnsWeightLogger, _foreignKeysWeightLogger, _indicesWeightLogger);
        final TableInfo _existingWeightLogger = TableInfo.read(_db, "WeightLogger");
        if (!_infoWeightLogger.equals(_existingWeightLogger)) {
          return new RoomOpenHelper.ValidationResult(false, "WeightLogger(com.jalrorex.healthydiet.model.WeightLogger).\n"
                  + " Expected:\n" + _infoWeightLogger + "\n"
                  + " Found:\n" + _existingWeightLogger);
        }
        // Two columns, both NOT NULL: activity as the key and caloriePerHour as INTEGER.
        final HashMap<String, TableInfo.Column> _columnsCustomActivity = new HashMap<String, TableInfo.Column>(2);
        _columnsCustomActivity.put("activity", new TableInfo.Column("activity", "TEXT", true, 1, null, 1));
        _columnsCustomActivity.put("caloriePerHour", new TableInfo.Column("caloriePerHour", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCustomActivity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCustomActivity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCustomActivity = new TableInfo("CustomActivity", _columnsCustomActivity, _foreignKeysCustomActivity, _indicesCustomActivity);
        final TableInfo _existingCustomActivity = TableInfo.read(_db, "CustomActivity");
        if (!_infoCustomActivity.equals(_existingCustomActivity)) {
          return new RoomOpenHelper.ValidationResult(false, "CustomActivity(com.jalrorex.healthydiet.model.CustomActivity).\n"
                  + " Expected:\n" + _infoCustomActivity + "\n"
                  + " Found:\n" + _existingCustomActivity);
        }
        // Column names here must match the create statement letter for letter, including their
        // spelling as written, because both the map keys and the live names are compared as
        // strings.
        final HashMap<String, TableInfo.Column> _columnsCustomFood = new HashMap<String, TableInfo.Column>(25);
        _columnsCustomFood.put("customfood", new TableInfo.Column("customfood", "TEXT", true, 1, null, 1));
        _columnsCustomFood.put("calorie", new TableInfo.Column("calorie", "INTEGER", true, 0, null, 1));
        _columnsCustomFood.put("measure", new TableInfo.Column("measure", "TEXT", false, 0, null, 1));
        _columnsCustomFood.put("fat", new TableInfo.Column("fat", "TEXT", false, 0, null, 1));
        _columnsCustomFood.put("protien", new TableInfo.Column("protien", "TEXT", false, 0, null, 1));
        _columnsCustomFood.put("carb", new TableInfo.Column("carb", "TEXT", false, 0, null, 1));
        _columnsCustomFood.put("ratioFactor", new TableInfo.Column("ratioFactor", "REAL", true, 0, null, 1));
        _columnsCustomFood.put("numbers", new TableInfo.Column("numbers", "TEXT", false, 0, null, 1));
        _columnsCustomFood.put("kclInString", new TableInfo.Column("kclInString", "TEXT", false, 0, null, 1));
        _columnsCustomFood.put("monosaturatedfat", new TableInfo.Column("monosaturatedfat", "TEXT", false, 0, null, 1));
        _columnsCustomFood.put("saturatedfat", new TableInfo.Column("saturatedfat", "TEXT", false, 0, null, 1));
        _columnsCustomFood.put("sugars", new TableInfo.Column("sugars", "TEXT", false, 0, null, 1));
        _columnsCustomFood.put("fibers", new TableInfo.Column("fibers", "TEXT", false, 0, null, 1));
        _columnsCustomFood.put("sodium", new TableInfo.Column("sodium", "TEXT", false, 0, null, 1));
        _columnsCustomFood.put("calcium", new TableInfo.Column("calcium", "TEXT", false, 0, null, 1));
        _columnsCustomFood.put("iron", new TableInfo.Column("iron", "TEXT", false, 0, null, 1));
        _columnsCustomFood.put("image", new TableInfo.Column("image", "TEXT", false, 0, null, 1));
        _columnsCustomFood.put("isfavorite", new TableInfo.Column("isfavorite", "TEXT", false, 0, null, 1));
        _columnsCustomFood.put("vitamina", new TableInfo.Column("vitamina", "TEXT", false, 0, null, 1));
        _columnsCustomFood.put("vitaminc", new TableInfo.Column("vitaminc", "TEXT", false, 0, null, 1));
        _columnsCustomFood.put("choleserol", new TableInfo.Column("choleserol", "TEXT", false, 0, null, 1));
        _columnsCustomFood.put("trans_fat", new TableInfo.Column("trans_fat", "TEXT", false, 0, null, 1));
        _columnsCustomFood.put("poly_unsatuarated_fat", new TableInfo.Column("poly_unsatuarated_fat", "TEXT", false, 0, null, 1));
        _columnsCustomFood.put("potassium", new TableInfo.Column("potassium", "TEXT", false, 0, null, 1));
        _columnsCustomFood.put("vitamin_d", new TableInfo.Column("vitamin_d", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCustomFood = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCustomFood = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCustomFood = new TableInfo("CustomFood", _columnsCustomFood, _foreignKeysCustomFood, _indicesCustomFood);
        final TableInfo _existingCustomFood = TableInfo.read(_db, "CustomFood");
        if (!_infoCustomFood.equals(_existingCustomFood)) {
          return new RoomOpenHelper.ValidationResult(false, "CustomFood(com.jalrorex.healthydiet.model.CustomFood).\n"
                  + " Expected:\n" + _infoCustomFood + "\n"
                  + " Found:\n" + _existingCustomFood);
        }
        // The plan's embedded records are checked only as TEXT columns; their contents are not
        // examined.
        final HashMap<String, TableInfo.Column> _columnsDietAndExercisePlan = new HashMap<String, TableInfo.Column>(10);
        _columnsDietAndExercisePlan.put("key", new TableInfo.Column("key", "INTEGER", true, 1, null, 1));
        _columnsDietAndExercisePlan.put("dayName", new TableInfo.Column("dayName", "TEXT", false, 0, null, 1));
        _columnsDietAndExercisePlan.put("dietType", new TableInfo.Column("dietType", "TEXT", false, 0, null, 1));
        _columnsDietAndExercisePlan.put("dataType", new TableInfo.Column("dataType", "TEXT", false, 0, null, 1));
        _columnsDietAndExercisePlan.put("customFood", new TableInfo.Column("customFood", "TEXT", false, 0, null, 1));
        _columnsDietAndExercisePlan.put("foodDetail", new TableInfo.Column("foodDetail", "TEXT", false, 0, null, 1));
        _columnsDietAndExercisePlan.put("waterData", new TableInfo.Column("waterData", "TEXT", false, 0, null, 1));
        _columnsDietAndExercisePlan.put("hits", new TableInfo.Column("hits", "TEXT", false, 0, null, 1));
        _columnsDietAndExercisePlan.put("stepsAndExerciseData", new TableInfo.Column("stepsAndExerciseData", "TEXT", false, 0, null, 1));
        _columnsDietAndExercisePlan.put("selecteddate", new TableInfo.Column("selecteddate", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDietAndExercisePlan = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDietAndExercisePlan = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDietAndExercisePlan = new TableInfo("DietAndExercisePlan", _columnsDietAndExercisePlan, _foreignKeysDietAndExercisePlan, _indicesDietAndExercisePlan);
        final TableInfo _existingDietAndExercisePlan = TableInfo.read(_db, "DietAndExercisePlan");
        if (!_infoDietAndExercisePlan.equals(_existingDietAndExercisePlan)) {
          return new RoomOpenHelper.ValidationResult(false, "DietAndExercisePlan(com.jalrorex.healthydiet.model.DietAndExercisePlan).\n"
                  + " Expected:\n" + _infoDietAndExercisePlan + "\n"
                  + " Found:\n" + _existingDietAndExercisePlan);
        }
        final HashMap<String, TableInfo.Column> _columnsWaterData = new HashMap<String, TableInfo.Column>(2);
        // Both WaterData columns are NOT NULL: numberOfGlass as a plain column and date as the
        // primary key.
        _columnsWaterData.put("numberOfGlass", new TableInfo.Column("numberOfGlass", "INTEGER", true, 0, null, 1));
        _columnsWaterData.put("date", new TableInfo.Column("date", "TEXT", true, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWaterData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWaterData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWaterData = new TableInfo("WaterData", _columnsWaterData, _foreignKeysWaterData, _indicesWaterData);
        final TableInfo _existingWaterData = TableInfo.read(_db, "WaterData");
        if (!_infoWaterData.equals(_existingWaterData)) {
          return new RoomOpenHelper.ValidationResult(false, "WaterData(com.jalrorex.healthydiet.model.WaterData).\n"
                  + " Expected:\n" + _infoWaterData + "\n"
                  + " Found:\n" + _existingWaterData);
        }
        // Measurement is checked like the other autoincrement tables, with only its key NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsMeasurement = new HashMap<String, TableInfo.Column>(4);
        _columnsMeasurement.put("key", new TableInfo.Column("key", "INTEGER", true, 1, null, 1));
        _columnsMeasurement.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsMeasurement.put("value", new TableInfo.Column("value", "TEXT", false, 0, null, 1));
        _columnsMeasurement.put("measure", new TableInfo.Column("measure", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMeasurement = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMeasurement = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMeasurement = new TableInfo("Measurement", _columnsMeasurement, _foreignKeysMeasurement, _indicesMeasurement);
        final TableInfo _existingMeasurement = TableInfo.read(_db, "Measurement");
        if (!_infoMeasurement.equals(_existingMeasurement)) {
          return new RoomOpenHelper.ValidationResult(false, "Measurement(com.jalrorex.healthydiet.model.Measurement).\n"
                  + " Expected:\n" + _infoMeasurement + "\n"
                  + " Found:\n" + _existingMeasurement);
        }
        final HashMap<String, TableInfo.Column> _columnsBodyMeasurementData = new HashMap<String, TableInfo.Column>(6);
        _columnsBodyMeasurementData.put("key", new TableInfo.Column("key", "INTEGER", true, 1, null, 1));
        _columnsBodyMeasurementData.put("measuredDate", new TableInfo.Column("measuredDate", "TEXT", false, 0, null, 1));
        _columnsBodyMeasurementData.put("measurementList", new TableInfo.Column("measurementList", "TEXT", false, 0, null, 1));
        // Type BLOB must match the create statement, or this table fails the check even when all
        // other columns agree.
        _columnsBodyMeasurementData.put("image", new TableInfo.Column("image", "BLOB", false, 0, null, 1));
        _columnsBodyMeasurementData.put("filePath", new TableInfo.Column("filePath", "TEXT", false, 0, null, 1));
        _columnsBodyMeasurementData.put("unit", new TableInfo.Column("unit", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBodyMeasurementData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBodyMeasurementData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBodyMeasurementData = new TableInfo("BodyMeasurementData", _columnsBodyMeasurementData, _foreignKeysBodyMeasurementData, _indicesBodyMeasurementData);
        final TableInfo _existingBodyMeasurementData = TableInfo.read(_db, "BodyMeasurementData");
        if (!_infoBodyMeasurementData.equals(_existingBodyMeasurementData)) {
          return new RoomOpenHelper.ValidationResult(false, "BodyMeasurementData(com.jalrorex.healthydiet.model.BodyMeasurementData).\n"
                  + " Expected:\n" + _infoBodyMeasurementData + "\n"
                  + " Found:\n" + _existingBodyMeasurementData);
        }
        final HashMap<String, TableInfo.Column> _columnsTrackActivityData = new HashMap<String, TableInfo.Column>(5);
        // notNull is false here with key position 1, matching the create statement that omits NOT
        // NULL for this key.
        _columnsTrackActivityData.put("key", new TableInfo.Column("key", "INTEGER", false, 1, null, 1));
        _columnsTrackActivityData.put("activityName", new TableInfo.Column("activityName", "TEXT", false, 0, null, 1));
        _columnsTrackActivityData.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, 1));
        _columnsTrackActivityData.put("totalTime", new TableInfo.Column("totalTime", "INTEGER", false, 0, null, 1));
        _columnsTrackActivityData.put("totalCalorieBurn", new TableInfo.Column("totalCalorieBurn", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTrackActivityData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTrackActivityData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTrackActivityData = new TableInfo("TrackActivityData", _columnsTrackActivityData, _foreignKeysTrackActivityData, _indicesTrackActivityData);
        final TableInfo _existingTrackActivityData = TableInfo.read(_db, "TrackActivityData");
        if (!_infoTrackActivityData.equals(_existingTrackActivityData)) {
          return new RoomOpenHelper.ValidationResult(false, "TrackActivityData(com.jalrorex.healthydiet.model.TrackActivityData).\n"
                  + " Expected:\n" + _infoTrackActivityData + "\n"
                  + " Found:\n" + _existingTrackActivityData);
        }
        // Reached only when all eleven tables matched their expected layouts.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "547d68fb79c4d3cd44d8560db82303f8", "96e39758fbae1f333de30949b369ced0");
    // The helper is configured with the context and file name from the Room configuration and uses
    // the RoomOpenHelper as its callback, so the delegate methods above run when the file is first
    // opened.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    // The factory from the configuration builds the concrete helper; the database file is opened
    // later, on the first request for a readable or writable database.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Builds the tracker that notifies observers when one of the listed tables changes.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the schema has no full-text shadow tables and no views.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only these eleven names are tracked; a table created later but missing from this list would
    // not notify observers when written.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Hits","FoodDetail","StepsAndExerciseData","WeightLogger","CustomActivity","CustomFood","DietAndExercisePlan","WaterData","Measurement","BodyMeasurementData","TrackActivityData");
  }

  /**
   * Maps each data-access interface to the converter classes its implementation needs, so Room can
   * check at initialization that those converters were supplied.
   */
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(HitsDao.class, HitsDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(FoodDetailDao.class, FoodDetailDaoImpl.getRequiredConverters());
    // StepsAndExerciseDao is paired with StepsExerciseDaoImpl, the class stepsAndExerciseDao()
    // builds.
    _typeConvertersMap.put(StepsAndExerciseDao.class, StepsExerciseDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(WeightLoggerDao.class, WeightLoggerDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(AnalyticsRepository.class, AnalyticsRepositoryImpl.getRequiredConverters());
    // The FoodRepository entry comes from CustomFoodDao.emptyClassList(), matching the
    // CustomFoodDao object that customFoodDao() returns.
    _typeConvertersMap.put(FoodRepository.class, CustomFoodDao.emptyClassList());
    _typeConvertersMap.put(WaterDataDao.class, WaterDataDaoImpl.getRequiredConverters());
    // The DietPlanDao entry comes from DietAndExercisePlanDaoImpl.emptyClasses(), the class
    // dietPlanDao() builds.
    _typeConvertersMap.put(DietPlanDao.class, DietAndExercisePlanDaoImpl.emptyClasses());
    // TrackActivityDao and CustomActivityDao have converter entries but no accessor or cached
    // field in this class.
    _typeConvertersMap.put(TrackActivityDao.class, TrackActivityDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(BodyMeasurementDao.class, BodyMeasurementDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(CustomActivityDao.class, CustomActivityDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  /**
   * Returns a new, empty set, so no auto-migration spec classes have to be provided.
   */
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // Arrays.asList() with no arguments gives an empty fixed-size list, so no automatic migrations
    // run and callers cannot add to it.
    return Arrays.asList();
  }

  /**
   * Each getter below follows the same pattern: an unlocked fast path, then a check again under
   * the instance lock, so at most one implementation object is ever built per field.
   */
  @Override
  public FoodDetailDao foodEntryDao() {
    if (_foodDetailDao != null) {
      return _foodDetailDao;
    } else {
      synchronized(this) {
        if(_foodDetailDao == null) {
          // Built with this database as its argument and stored before the lock is released, so
          // later calls take the unlocked path.
          _foodDetailDao = new FoodDetailDaoImpl(this);
        }
        // The field is read again inside the lock, so a thread that lost the race returns the
        // instance the winning thread stored.
        return _foodDetailDao;
      }
    }
  }

  @Override
  public FoodRepository customFoodDao() {
    if (_foodRepository != null) {
      return _foodRepository;
    } else {
      synchronized(this) {
        if(_foodRepository == null) {
          // A CustomFoodDao is built here but exposed through the FoodRepository type.
          _foodRepository = new CustomFoodDao(this);
        }
        return _foodRepository;
      }
    }
  }

  @Override
  public DietPlanDao dietPlanDao() {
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
  public AnalyticsRepository customActivityDao() {
    if (_analyticsRepository != null) {
      return _analyticsRepository;
    } else {
      synchronized(this) {
        if(_analyticsRepository == null) {
          // Despite the accessor's name, this builds an AnalyticsRepositoryImpl.
          _analyticsRepository = new AnalyticsRepositoryImpl(this);
        }
        return _analyticsRepository;
      }
    }
  }

  @Override
  public HitsDao hitsDao() {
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

  @Override
  public BodyMeasurementDao bodyMeasurementDao() {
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
  public StepsAndExerciseDao stepsAndExerciseDao() {
    if (_stepsAndExerciseDao != null) {
      return _stepsAndExerciseDao;
    } else {
      synchronized(this) {
        if(_stepsAndExerciseDao == null) {
          // The cached object is a StepsExerciseDaoImpl, exposed as StepsAndExerciseDao.
          _stepsAndExerciseDao = new StepsExerciseDaoImpl(this);
        }
        return _stepsAndExerciseDao;
      }
    }
  }

  @Override
  public WaterDataDao waterDataDao() {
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

  @Override
  public WeightLoggerDao weightLoggerDao() {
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

  /**
   * Empties all eleven data tables while keeping their structure and room_master_table.
   */
  @Override
  public void clearAllTables() {
    // Fails when called on the main thread, so callers must run this on a background thread.
    super.assertNotMainThread();
    // The writable connection is taken before the transaction so the finally block can use it for
    // the checkpoint and vacuum.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All deletes share one transaction, so either every table is emptied or, on failure, none
      // is.
      super.beginTransaction();
      // No foreign keys exist, so the delete order cannot trip a constraint.
      _db.execSQL("DELETE FROM `Hits`");
      _db.execSQL("DELETE FROM `FoodDetail`");
      _db.execSQL("DELETE FROM `StepsAndExerciseData`");
      _db.execSQL("DELETE FROM `WeightLogger`");
      _db.execSQL("DELETE FROM `CustomActivity`");
      _db.execSQL("DELETE FROM `CustomFood`");
      _db.execSQL("DELETE FROM `DietAndExercisePlan`");
      _db.execSQL("DELETE FROM `WaterData`");
      _db.execSQL("DELETE FROM `Measurement`");
      _db.execSQL("DELETE FROM `BodyMeasurementData`");
      _db.execSQL("DELETE FROM `TrackActivityData`");
      // Without this mark, endTransaction rolls the deletes back.
      super.setTransactionSuccessful();
    } finally {
      // Commits if the transaction was marked successful, otherwise rolls back; runs even when a
      // delete throws.
      super.endTransaction();
      // A FULL checkpoint moves write-ahead-log content into the main file; the returned cursor is
      // closed at once because only the side effect matters. It runs whether or not the deletes
      // succeeded.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. If an outer transaction is still open on this
      // connection, for example when this method is called inside one, the vacuum is skipped and
      // only the rows are removed.
      if (!_db.inTransaction()) {
        // Rebuilds the file so pages freed by the deletes are released.
        _db.execSQL("VACUUM");
      }
    }
  }
}
