/*
 * Backs the abstract IndianDietPlanDb with a single SQLite table, DietAndExercisePlan, at schema
 * version 2. createOpenHelper hands a RoomOpenHelper delegate to the configured factory, and the
 * library later calls that delegate to create the table, drop it on destructive fallback, compare
 * its shape with an expected TableInfo and keep the open handle. createInvalidationTracker
 * registers the same table for change notification, and clearAllTables empties it away from the
 * main thread. Every step names the table by string, so a rename must touch the CREATE, DROP,
 * DELETE, tracker and validation code together.
 */
package com.jalrorex.healthydiet.db;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.dao.DaoUtils;
import app.dao.DietPlanDao;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class IndianDietPlanDb_Impl extends IndianDietPlanDb {
  /**
   * Tracks writes to DietAndExercisePlan so observers can re-query. Both maps are empty because
   * the schema has no FTS shadow tables or views, and any new table would need adding to the
   * trailing list.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "DietAndExercisePlan");
  }

  /**
   * RoomOpenHelper receives version 2 and two hash strings. When an existing file opens, it
   * compares the hash stored in room_master_table with them and fails if neither matches.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Creates, drops and validates the DietAndExercisePlan table
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(final SupportSQLiteDatabase _db) {
        // key is an AUTOINCREMENT rowid, so deleted keys are never reused. The nine other columns
        // are nullable TEXT, and onValidateSchema mirrors them one for one.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DietAndExercisePlan` (`key` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `dayName` TEXT, `dietType` TEXT, `dataType` TEXT, `customFood` TEXT, `foodDetail` TEXT, `waterData` TEXT, `hits` TEXT, `stepsAndExerciseData` TEXT, `selecteddate` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps one row holding the identity hash. This literal must equal the
        // first hash passed to RoomOpenHelper, or the next open fails the check.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c3795509b7f476dbaa0613e6aacc991c')");
      }

      // Invoked on a destructive fallback before createAllTables, so all rows are lost. mCallbacks
      // may be null when no callbacks were registered, hence the guard.
      @Override
      public void dropAllTables(final SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `DietAndExercisePlan`");
        if (mCallbacks != null) {
          final int _size = mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(final SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          final int _size = mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(final SupportSQLiteDatabase _db) {
        // The database handle is stored before internalInitInvalidationTracker runs and before callbacks fire, so anything they
        // trigger already sees an open database.
        IndianDietPlanDb_Impl.this.mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          final int _size = mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPostMigrate(final SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigrate(final SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsDietAndExercisePlan = new HashMap<String, TableInfo.Column>(10);
        // The arguments are name, declared type, NOT NULL flag, primary-key position, then the
        // default (null here). key is NOT NULL at position 1, while each TEXT column below is
        // nullable at position 0.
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
        // There are no foreign keys or indices. equals compares these sets too, so adding an index
        // to the CREATE statement without listing it here fails validation.
        final HashSet<TableInfo.ForeignKey> _foreignKeysDietAndExercisePlan = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDietAndExercisePlan = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDietAndExercisePlan = new TableInfo("DietAndExercisePlan", _columnsDietAndExercisePlan, _foreignKeysDietAndExercisePlan, _indicesDietAndExercisePlan);
        final TableInfo _existingDietAndExercisePlan = TableInfo.read(_db, "DietAndExercisePlan");
        // Any difference in a column's type affinity, nullability or key position fails the check.
        // For example, a file where hits was created as INTEGER differs from the expected TEXT.
        if (! _infoDietAndExercisePlan.equals(_existingDietAndExercisePlan)) {
          return new RoomOpenHelper.ValidationResult(false, "DietAndExercisePlan(com.jalrorex.healthydiet.model.DietAndExercisePlan).\n"
                  + " Expected:\n" + _infoDietAndExercisePlan + "\n"
                  + " Found:\n" + _existingDietAndExercisePlan);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "c3795509b7f476dbaa0613e6aacc991c", "50f8d337f1d2deb45beda0f72a6d46b1");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public List<Migration> getAutoMigrations(
      final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final Set<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(DietPlanDao.class, DaoUtils.emptyClasses());
    return _typeConvertersMap;
  }

  /**
   * Must run off the main thread: assertNotMainThread throws there unless main-thread queries were
   * allowed. The cleanup in finally runs whether or not the DELETE succeeds.
   */
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // DELETE keeps the table and its AUTOINCREMENT sequence, so rows added afterwards continue
      // numbering above the highest key ever issued.
      _db.execSQL("DELETE FROM `DietAndExercisePlan`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite rejects VACUUM inside a transaction, so the file is not compacted while the caller
      // holds an outer one. In WAL mode, the checkpoint above first copies log content into the
      // main file.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }
}
