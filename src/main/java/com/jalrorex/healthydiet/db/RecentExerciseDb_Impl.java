/*
 * Implements a Room database over one StepsAndExerciseData table keyed by a required exercise
 * string, with four not-null integer columns and four nullable text columns. createOpenHelper
 * supplies a version-1 delegate that creates, drops, validates and opens the table and stores the
 * identity hash in room_master_table. getRecentExerciseDao lazily builds a single
 * MealRepositoryImpl for this instance. clearAllTables deletes every row, then checkpoints and
 * vacuums the file.
 */
package com.jalrorex.healthydiet.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.InvalidationTracker;

import app.dao.MealRepository;
import dao.MealRepositoryImpl;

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
public final class RecentExerciseDb_Impl extends RecentExerciseDb {
  // Volatile, so a thread that skips the lock still sees a completely constructed
  // MealRepositoryImpl.
  private volatile MealRepository cachedRecentExerciseDao;

  @Override
  public MealRepository getRecentExerciseDao() {
    if (cachedRecentExerciseDao != null) {
      return cachedRecentExerciseDao;
    } else {
      synchronized(this) {
        // Re-tested inside the lock so that two threads that both read null create only one
        // instance.
        if(cachedRecentExerciseDao == null) {
          cachedRecentExerciseDao = new MealRepositoryImpl(this);
        }
        return cachedRecentExerciseDao;
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only StepsAndExerciseData is tracked, with no FTS shadow tables or views mapped onto it.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "StepsAndExerciseData");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(final SupportSQLiteDatabase db) {
        // exercise alone is the primary key, so only one row can exist per exercise value whatever
        // its date, week or month. value, calorie, duration and caloriePerHour must be non-NULL
        // integers.
        db.execSQL("CREATE TABLE IF NOT EXISTS `StepsAndExerciseData` (`date` TEXT, `exercise` TEXT NOT NULL, `value` INTEGER NOT NULL, `calorie` INTEGER NOT NULL, `week` TEXT, `month` TEXT, `exerciseType` TEXT, `duration` INTEGER NOT NULL, `caloriePerHour` INTEGER NOT NULL, PRIMARY KEY(`exercise`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Must equal the first hash passed to RoomOpenHelper below.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '0b4bb42455058e63e1f064b3269824e4')");
      }

      @Override
      public void dropAllTables(final SupportSQLiteDatabase db) {
        // Drops the data table and then notifies each callback of the destructive migration.
        // createAllTables recreates the table afterwards.
        db.execSQL("DROP TABLE IF EXISTS `StepsAndExerciseData`");
        if (RecentExerciseDb_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = RecentExerciseDb_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            RecentExerciseDb_Impl.this.mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(final SupportSQLiteDatabase db) {
        // Runs only for a newly created file, after createAllTables.
        if (RecentExerciseDb_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = RecentExerciseDb_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            RecentExerciseDb_Impl.this.mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(final SupportSQLiteDatabase db) {
        // Set the database before internalInitInvalidationTracker(db) and the open callbacks run.
        RecentExerciseDb_Impl.this.mDatabase = db;
        RecentExerciseDb_Impl.this.internalInitInvalidationTracker(db);
        if (RecentExerciseDb_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = RecentExerciseDb_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            RecentExerciseDb_Impl.this.mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPostMigrate(final SupportSQLiteDatabase db) {
      }

      @Override
      public void onPreMigrate(final SupportSQLiteDatabase db) {
        // Clears Room's FTS content-sync triggers before migrations. The table here is not an FTS
        // table.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsStepsAndExerciseData = new HashMap<String, TableInfo.Column>(9);
        _columnsStepsAndExerciseData.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, 1));
        // exercise is not-null with primary-key position 1. The trailing arguments are default
        // value (none) and origin.
        _columnsStepsAndExerciseData.put("exercise", new TableInfo.Column("exercise", "TEXT", true, 1, null, 1));
        // value is INTEGER and not-null but outside the key, so its key position is 0. calorie,
        // duration and caloriePerHour follow the same pattern.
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
        // Reads the table as it exists in the file. A missing table yields no columns and fails
        // the equality check.
        final TableInfo _existingStepsAndExerciseData = TableInfo.read(db, "StepsAndExerciseData");
        if (! _infoStepsAndExerciseData.equals(_existingStepsAndExerciseData)) {
          // A false result makes RoomOpenHelper raise an error with this text, showing the
          // expected and found schemas.
          return new RoomOpenHelper.ValidationResult(false, "StepsAndExerciseData(com.jalrorex.healthydiet.model.StepsAndExerciseData).\n"
                  + " Expected:\n" + _infoStepsAndExerciseData + "\n"
                  + " Found:\n" + _existingStepsAndExerciseData);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "0b4bb42455058e63e1f064b3269824e4", "3e092e5f55ec7698d9c4eed527833101");
    // The file name comes from the Room configuration, and the RoomOpenHelper above receives every
    // create, upgrade and open event.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // An empty list, so any version change relies on migrations in the configuration or on a
    // destructive fallback.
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
    // Lists the converters MealRepositoryImpl says it needs, keyed by the MealRepository
    // interface.
    _typeConvertersMap.put(MealRepository.class, MealRepositoryImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Deleting inside Room's transaction lets endTransaction notify observers of
      // StepsAndExerciseData.
      _db.execSQL("DELETE FROM `StepsAndExerciseData`");
      super.setTransactionSuccessful();
    } finally {
      // Always ends the transaction, even on failure, and then flushes the write-ahead log into
      // the main file.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // An outer transaction still being open would make VACUUM fail, so compaction happens only
      // outside one.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }
}
