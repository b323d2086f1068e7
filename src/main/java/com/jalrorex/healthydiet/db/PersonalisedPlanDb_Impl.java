/*
 * Implements a Room database over a DietAndExercisePlan table with an auto-incrementing integer
 * key and nine nullable text columns. createOpenHelper builds a RoomOpenHelper at schema version 2
 * whose delegate creates, drops, validates and opens that table and writes the identity hash.
 * getPersonalisedPlanDao returns one lazily created DietPlanDaoImpl for this instance.
 * clearAllTables removes all rows, checkpoints the write-ahead log and vacuums. The invalidation
 * tracker watches only DietAndExercisePlan.
 */
package com.jalrorex.healthydiet.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.InvalidationTracker;

import app.dao.DietPlanDao;
import app.dao.DietPlanDaoImpl;

import androidx.room.util.TableInfo;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PersonalisedPlanDb_Impl extends PersonalisedPlanDb {
  // Volatile, so the lock-free read in getPersonalisedPlanDao sees the DAO only once its
  // construction is finished.
  private volatile DietPlanDao cachedPersonalisedPlanDao;

  @Override
  public DietPlanDao getPersonalisedPlanDao() {
    if (cachedPersonalisedPlanDao != null) {
      return cachedPersonalisedPlanDao;
    } else {
      synchronized(this) {
        if(cachedPersonalisedPlanDao == null) {
          // Created at most once, because the null test is repeated after acquiring the lock.
          cachedPersonalisedPlanDao = new DietPlanDaoImpl(this);
        }
        return cachedPersonalisedPlanDao;
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The empty shadow-table and view maps mean only direct writes to DietAndExercisePlan trigger
    // notifications.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "DietAndExercisePlan");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
    // Version 2 is compared with the version stored in the file. getAutoMigrations adds nothing,
    // so an older file needs a migration from the configuration or a destructive fallback.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(final SupportSQLiteDatabase db) {
        // AUTOINCREMENT makes SQLite hand out keys above any key it has used before. For example,
        // after rows 1 to 5 are deleted by clearAllTables, the next insert still gets key 6.
        db.execSQL("CREATE TABLE IF NOT EXISTS `DietAndExercisePlan` (`key` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `dayName` TEXT, `dietType` TEXT, `dataType` TEXT, `customFood` TEXT, `foodDetail` TEXT, `waterData` TEXT, `hits` TEXT, `stepsAndExerciseData` TEXT, `selecteddate` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Identity hash for version 2; it must match the first hash given to RoomOpenHelper below.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c3795509b7f476dbaa0613e6aacc991c')");
      }

      @Override
      public void dropAllTables(final SupportSQLiteDatabase db) {
        // Only the data table is dropped, and callbacks then hear onDestructiveMigration.
        // createAllTables rebuilds the table and overwrites row 42 of room_master_table.
        db.execSQL("DROP TABLE IF EXISTS `DietAndExercisePlan`");
        // Null when the builder registered no callbacks.
        if (PersonalisedPlanDb_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = PersonalisedPlanDb_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            PersonalisedPlanDb_Impl.this.mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(final SupportSQLiteDatabase db) {
        // Reached only when the file is first created, once createAllTables has run.
        if (PersonalisedPlanDb_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = PersonalisedPlanDb_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            PersonalisedPlanDb_Impl.this.mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(final SupportSQLiteDatabase db) {
        // Store the open database first so internalInitInvalidationTracker(db) and the callbacks see it.
        PersonalisedPlanDb_Impl.this.mDatabase = db;
        PersonalisedPlanDb_Impl.this.internalInitInvalidationTracker(db);
        if (PersonalisedPlanDb_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = PersonalisedPlanDb_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            PersonalisedPlanDb_Impl.this.mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPostMigrate(final SupportSQLiteDatabase db) {
      }

      @Override
      public void onPreMigrate(final SupportSQLiteDatabase db) {
        // Removes Room's FTS sync triggers before migrating. No FTS table is declared here.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsDietAndExercisePlan = new HashMap<String, TableInfo.Column>(10);
        // key is INTEGER, not-null true, primary-key position 1. The check covers type,
        // nullability and key position, but not AUTOINCREMENT.
        _columnsDietAndExercisePlan.put("key", new TableInfo.Column("key", "INTEGER", true, 1, null, 1));
        // Each text column passes false and 0: nullable and not part of the key.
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
        // If the table is absent, the read returns no columns, so validation fails rather than
        // passing.
        final TableInfo _existingDietAndExercisePlan = TableInfo.read(db, "DietAndExercisePlan");
        if (! _infoDietAndExercisePlan.equals(_existingDietAndExercisePlan)) {
          // RoomOpenHelper turns a false result into an error with this message, listing both
          // definitions side by side.
          return new RoomOpenHelper.ValidationResult(false, "DietAndExercisePlan(com.jalrorex.healthydiet.model.DietAndExercisePlan).\n"
                  + " Expected:\n" + _infoDietAndExercisePlan + "\n"
                  + " Found:\n" + _existingDietAndExercisePlan);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "c3795509b7f476dbaa0613e6aacc991c", "50f8d337f1d2deb45beda0f72a6d46b1");
    // The helper takes the file name from the Room configuration and routes lifecycle events
    // through the RoomOpenHelper above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Gives Room the converter classes DietPlanDaoImpl declares, to be matched against those
    // supplied at build time.
    _typeConvertersMap.put(DietPlanDao.class, DietPlanDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless main-thread queries were allowed, because the delete and
    // VACUUM below can take time.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // DELETE leaves SQLite's AUTOINCREMENT counter as it is, so keys do not restart at 1 after
      // clearing.
      _db.execSQL("DELETE FROM `DietAndExercisePlan`");
      super.setTransactionSuccessful();
    } finally {
      // In finally, so the transaction always closes, and the checkpoint then folds logged pages
      // into the main file.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        // VACUUM is refused inside a transaction, so it runs only once no outer transaction
        // remains.
        _db.execSQL("VACUUM");
      }
    }
  }
}
