/*
 * Backs ManualStepsDb with one SQLite table, ManualSteps, at schema version 1; each row pairs a
 * text date key with an integer step count. getManualStepsDao lazily builds a single
 * ManualStepsDaoImpl tied to this database. createOpenHelper wraps a RoomOpenHelper delegate that
 * creates, drops and validates the table and records the opened handle. createInvalidationTracker
 * registers ManualSteps for change notification, and clearAllTables empties it off the main
 * thread.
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

import app.dao.DietRecordDao;
import app.dao.ManualStepsDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ManualStepsDb_Impl extends ManualStepsDb {
  /**
   * Cached DAO, volatile so a thread that reads it as non-null also sees the finished object.
   */
  private volatile DietRecordDao manualStepsDao;

  /**
   * Uses double-checked locking. The unlocked read skips synchronisation once the DAO is set, and
   * the re-check under the lock stops two racing threads from each building a ManualStepsDaoImpl.
   */
  @Override
  public DietRecordDao getManualStepsDao() {
    if (manualStepsDao != null) {
      return manualStepsDao;
    } else {
      synchronized(this) {
        if(manualStepsDao == null) {
          manualStepsDao = new ManualStepsDaoImpl(this);
        }
        return manualStepsDao;
      }
    }
  }

  /**
   * Only ManualSteps is tracked. The empty maps mean there are no FTS shadow tables or views to
   * translate.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "ManualSteps");
  }

  /**
   * Version 1 and the hash pair go to RoomOpenHelper, which checks them against room_master_table
   * when an existing file opens.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Creates, drops and validates the ManualSteps table
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(final SupportSQLiteDatabase _db) {
        // date is the whole primary key and both columns are NOT NULL, so each date string holds
        // at most one row. A second insert for the same date conflicts, and the outcome depends on
        // the insert's conflict clause.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ManualSteps` (`date` TEXT NOT NULL, `steps` INTEGER NOT NULL, PRIMARY KEY(`date`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The hash literal must match the first hash argument given to RoomOpenHelper.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '34aaa022d9e561ffe32609302afbe075')");
      }

      // On destructive fallback, the table and all recorded steps are dropped, and then callbacks
      // are told through onDestructiveMigration.
      @Override
      public void dropAllTables(final SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `ManualSteps`");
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
        // The handle is stored before internalInitInvalidationTracker runs so later work sees an open database.
        ManualStepsDb_Impl.this.mDatabase = _db;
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

      // Removes any FTS sync triggers before migrations run; createAllTables creates none for this
      // table.
      @Override
      public void onPreMigrate(final SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsManualSteps = new HashMap<String, TableInfo.Column>(2);
        // date is TEXT, NOT NULL, at primary-key position 1; steps is INTEGER, NOT NULL, at
        // position 0. A file where steps allowed NULL would fail the equals check below.
        _columnsManualSteps.put("date", new TableInfo.Column("date", "TEXT", true, 1, null, 1));
        _columnsManualSteps.put("steps", new TableInfo.Column("steps", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysManualSteps = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesManualSteps = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoManualSteps = new TableInfo("ManualSteps", _columnsManualSteps, _foreignKeysManualSteps, _indicesManualSteps);
        final TableInfo _existingManualSteps = TableInfo.read(_db, "ManualSteps");
        if (! _infoManualSteps.equals(_existingManualSteps)) {
          return new RoomOpenHelper.ValidationResult(false, "ManualSteps(com.jalrorex.healthydiet.model.ManualSteps).\n"
                  + " Expected:\n" + _infoManualSteps + "\n"
                  + " Found:\n" + _existingManualSteps);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "34aaa022d9e561ffe32609302afbe075", "738133a35c65551c919fadfee84c0ad0");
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
    // Declares the converters DietRecordDao needs, as listed by ManualStepsDaoImpl, so Room can
    // check that the builder supplied them.
    _typeConvertersMap.put(DietRecordDao.class, ManualStepsDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  /**
   * Empties ManualSteps in a single transaction off the main thread. The table has no
   * AUTOINCREMENT column, so no key sequence carries over after the delete.
   */
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `ManualSteps`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Checkpoints the write-ahead log into the main file. The cursor is closed at once because
      // only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM is skipped while any transaction is still open, as SQLite forbids it there.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }
}
