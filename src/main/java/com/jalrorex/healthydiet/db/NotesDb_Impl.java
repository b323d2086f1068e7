/*
 * Implements a Room database over a single NotesData table, where each row pairs an optional notes
 * text with a required tag that is the primary key. createOpenHelper builds a RoomOpenHelper whose
 * delegate creates, drops, validates and opens the schema at version 1, and records the identity
 * hash that later opens compare against. getNotesDao lazily builds one NotesDaoImpl per database
 * instance. clearAllTables empties the table inside a transaction, then checkpoints and vacuums
 * the file.
 */
package com.jalrorex.healthydiet.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.InvalidationTracker;

import app.dao.NotesDao;
import dao.NotesDaoImpl;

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
public final class NotesDb_Impl extends NotesDb {
  // Holds the one DAO for this database. It is volatile so that a thread reading it outside the
  // lock sees a fully built object.
  private volatile NotesDao cachedNotesDao;

  @Override
  public NotesDao getNotesDao() {
    if (cachedNotesDao != null) {
      return cachedNotesDao;
    } else {
      synchronized(this) {
        // Checked again under the lock, because two threads can both see null above. Without this
        // check each thread would build its own NotesDaoImpl.
        if(cachedNotesDao == null) {
          cachedNotesDao = new NotesDaoImpl(this);
        }
        return cachedNotesDao;
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "NotesData");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
    // The delegate's 1 is the schema version. RoomOpenHelper compares it with the file's stored
    // version to choose between create, migrate or plain open.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(final SupportSQLiteDatabase db) {
        // Because tag is the primary key, at most one row exists per tag value, while notes may be
        // NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `NotesData` (`notes` TEXT, `tag` TEXT NOT NULL, PRIMARY KEY(`tag`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 holds the identity hash; it must equal the first hash passed to RoomOpenHelper below, or
        // the stored schema is treated as not matching.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '17cd6030e1452a1347f7b986a9601789')");
      }

      @Override
      public void dropAllTables(final SupportSQLiteDatabase db) {
        // Runs on a destructive fallback. room_master_table stays in place, and its row 42 is
        // overwritten when createAllTables runs again.
        db.execSQL("DROP TABLE IF EXISTS `NotesData`");
        if (NotesDb_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = NotesDb_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            NotesDb_Impl.this.mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(final SupportSQLiteDatabase db) {
        if (NotesDb_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = NotesDb_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            NotesDb_Impl.this.mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(final SupportSQLiteDatabase db) {
        // The open database is stored before internalInitInvalidationTracker(db) and the callbacks run, so they can rely on it.
        NotesDb_Impl.this.mDatabase = db;
        NotesDb_Impl.this.internalInitInvalidationTracker(db);
        if (NotesDb_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = NotesDb_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            NotesDb_Impl.this.mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPostMigrate(final SupportSQLiteDatabase db) {
      }

      @Override
      public void onPreMigrate(final SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsNotesData = new HashMap<String, TableInfo.Column>(2);
        // Column arguments are name, type, not-null flag, primary-key position (0 means not in the
        // key), default value and origin. So notes is nullable and outside the key, while tag
        // below is not-null at key position 1.
        _columnsNotesData.put("notes", new TableInfo.Column("notes", "TEXT", false, 0, null, 1));
        _columnsNotesData.put("tag", new TableInfo.Column("tag", "TEXT", true, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNotesData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNotesData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNotesData = new TableInfo("NotesData", _columnsNotesData, _foreignKeysNotesData, _indicesNotesData);
        // Reads the live definition from the file. A missing table yields no columns, so the
        // comparison fails.
        final TableInfo _existingNotesData = TableInfo.read(db, "NotesData");
        if (! _infoNotesData.equals(_existingNotesData)) {
          return new RoomOpenHelper.ValidationResult(false, "NotesData(com.jalrorex.healthydiet.model.NotesData).\n"
                  + " Expected:\n" + _infoNotesData + "\n"
                  + " Found:\n" + _existingNotesData);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "17cd6030e1452a1347f7b986a9601789", "e0d49bc58b77998cff39285ef89c9c41");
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
    // Lists the converter classes NotesDaoImpl needs, so Room can check them against converters
    // supplied to its builder.
    _typeConvertersMap.put(NotesDao.class, NotesDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the builder allowed main-thread queries, since the delete
    // and VACUUM below can block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `NotesData`");
      super.setTransactionSuccessful();
    } finally {
      // In finally, so the transaction ends even if the delete throws. The checkpoint then copies
      // write-ahead-log pages into the main file.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM fails inside a transaction, so it is skipped while a caller's outer transaction is
      // still open. Otherwise it shrinks the file after the delete.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }
}
