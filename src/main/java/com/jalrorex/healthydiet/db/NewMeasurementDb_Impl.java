/*
 * Backs NewMeasurementDb with one SQLite table, NewMeasurement, at schema version 1. Each row
 * holds a required REAL value, nullable date, unit and tag text, and an auto-numbered key.
 * getNewMeasurementDao lazily creates one NewMeasurementDaoImpl for this database. The
 * RoomOpenHelper delegate from createOpenHelper creates, drops and validates the table and stores
 * the open handle. createInvalidationTracker watches NewMeasurement for changes, and
 * clearAllTables empties it off the main thread.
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

import app.dao.NewMeasurementDao;
import app.dao.NewMeasurementDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class NewMeasurementDb_Impl extends NewMeasurementDb {
  /**
   * Cached DAO, volatile so the double-checked read below sees a fully built object.
   */
  private volatile NewMeasurementDao newMeasurementDao;

  /**
   * Under contention on the first call, each thread locks this database in turn, and the null
   * re-check means only the first builds a NewMeasurementDaoImpl. Later calls return without
   * locking.
   */
  @Override
  public NewMeasurementDao getNewMeasurementDao() {
    if (newMeasurementDao != null) {
      return newMeasurementDao;
    } else {
      synchronized(this) {
        if(newMeasurementDao == null) {
          newMeasurementDao = new NewMeasurementDaoImpl(this);
        }
        return newMeasurementDao;
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "NewMeasurement");
  }

  /**
   * Passes version 1 and the hash pair to RoomOpenHelper, which checks room_master_table on open.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Creates, drops and validates the NewMeasurement table
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(final SupportSQLiteDatabase _db) {
        // key comes last in the CREATE statement but is still the AUTOINCREMENT primary key. value
        // is the only NOT NULL data column, so a measurement cannot be stored without a number.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `NewMeasurement` (`value` REAL NOT NULL, `date` TEXT, `unit` TEXT, `tag` TEXT, `key` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The hash literal must equal the first hash passed to RoomOpenHelper.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b6885b84452274b15d62735f23dc6d30')");
      }

      // On destructive fallback, every stored measurement is dropped before callbacks get
      // onDestructiveMigration.
      @Override
      public void dropAllTables(final SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `NewMeasurement`");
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
        NewMeasurementDb_Impl.this.mDatabase = _db;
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

      // Clears FTS sync triggers ahead of any migration; createAllTables creates none for this
      // table.
      @Override
      public void onPreMigrate(final SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase _db) {
        // The five entries match the CREATE statement's columns. Map order is irrelevant, so
        // listing key last changes nothing.
        final HashMap<String, TableInfo.Column> _columnsNewMeasurement = new HashMap<String, TableInfo.Column>(5);
        _columnsNewMeasurement.put("value", new TableInfo.Column("value", "REAL", true, 0, null, 1));
        _columnsNewMeasurement.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, 1));
        _columnsNewMeasurement.put("unit", new TableInfo.Column("unit", "TEXT", false, 0, null, 1));
        _columnsNewMeasurement.put("tag", new TableInfo.Column("tag", "TEXT", false, 0, null, 1));
        // key is INTEGER, NOT NULL, at primary-key position 1, making it the sole key column.
        _columnsNewMeasurement.put("key", new TableInfo.Column("key", "INTEGER", true, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNewMeasurement = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNewMeasurement = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNewMeasurement = new TableInfo("NewMeasurement", _columnsNewMeasurement, _foreignKeysNewMeasurement, _indicesNewMeasurement);
        final TableInfo _existingNewMeasurement = TableInfo.read(_db, "NewMeasurement");
        // A mismatch in type affinity, nullability, key position, foreign keys or indices fails
        // here. For example, a file where value allowed NULL is reported, with both shapes in the
        // message.
        if (! _infoNewMeasurement.equals(_existingNewMeasurement)) {
          return new RoomOpenHelper.ValidationResult(false, "NewMeasurement(com.jalrorex.healthydiet.model.new_measurements.NewMeasurement).\n"
                  + " Expected:\n" + _infoNewMeasurement + "\n"
                  + " Found:\n" + _existingNewMeasurement);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "b6885b84452274b15d62735f23dc6d30", "f60aefbb511b450f10e9cbfc37025d8c");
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
    // These are the type converters NewMeasurementDao needs, as reported by NewMeasurementDaoImpl,
    // for Room to check against the builder.
    _typeConvertersMap.put(NewMeasurementDao.class, NewMeasurementDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  /**
   * Removes all measurements in one transaction off the main thread. Key numbering continues
   * afterwards because DELETE leaves the AUTOINCREMENT sequence intact.
   */
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `NewMeasurement`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // In WAL mode, moves log pages into the main file before any compaction; the cursor is
      // closed immediately.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // Skipped while a caller's transaction is open, since SQLite refuses VACUUM inside one.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }
}
