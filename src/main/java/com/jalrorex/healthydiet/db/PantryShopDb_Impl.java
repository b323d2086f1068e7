/*
 * Implements a Room database over one table, Ingrediant, whose rows hold optional text, weight and
 * image strings keyed by a required food string. createOpenHelper supplies a version-1 delegate
 * that creates, drops, validates and opens that table and stores the identity hash in
 * room_master_table. getPantryShopDao lazily creates a single PantryShopDaoImpl for this instance.
 * clearAllTables deletes every row and then compacts the file.
 */
package com.jalrorex.healthydiet.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.InvalidationTracker;

import app.dao.PantryShopDao;
import dao.PantryShopDaoImpl;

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
public final class PantryShopDb_Impl extends PantryShopDb {
  // The cached DAO is volatile so the unlocked read in getPantryShopDao never sees a
  // half-constructed PantryShopDaoImpl.
  private volatile PantryShopDao cachedPantryShopDao;

  @Override
  public PantryShopDao getPantryShopDao() {
    if (cachedPantryShopDao != null) {
      return cachedPantryShopDao;
    } else {
      synchronized(this) {
        // A second null test under the lock stops two racing threads from each creating a DAO.
        if(cachedPantryShopDao == null) {
          cachedPantryShopDao = new PantryShopDaoImpl(this);
        }
        return cachedPantryShopDao;
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only Ingrediant is observed for changes. The empty maps say there are no FTS shadow tables
    // or views to map onto it.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Ingrediant");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(final SupportSQLiteDatabase db) {
        // food is the primary key and NOT NULL, so one row exists per food value. The text, weight
        // and image columns accept NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Ingrediant` (`text` TEXT, `weight` TEXT, `food` TEXT NOT NULL, `image` TEXT, PRIMARY KEY(`food`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Must equal the first hash passed to RoomOpenHelper below, or the stored schema counts as
        // mismatched.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c00447a4a8395a7d8fbe775ca905f156')");
      }

      @Override
      public void dropAllTables(final SupportSQLiteDatabase db) {
        // The drop happens before callbacks hear onDestructiveMigration, so they see the table
        // already gone.
        db.execSQL("DROP TABLE IF EXISTS `Ingrediant`");
        // mCallbacks stays null when no callback was added to the builder, so every loop over it
        // is guarded.
        if (PantryShopDb_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = PantryShopDb_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            PantryShopDb_Impl.this.mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(final SupportSQLiteDatabase db) {
        // Called only for a freshly created file, after createAllTables has built the schema.
        if (PantryShopDb_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = PantryShopDb_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            PantryShopDb_Impl.this.mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(final SupportSQLiteDatabase db) {
        // The database reference is set before internalInitInvalidationTracker(db) and the callbacks, which may use it.
        PantryShopDb_Impl.this.mDatabase = db;
        PantryShopDb_Impl.this.internalInitInvalidationTracker(db);
        if (PantryShopDb_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = PantryShopDb_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            PantryShopDb_Impl.this.mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPostMigrate(final SupportSQLiteDatabase db) {
      }

      @Override
      public void onPreMigrate(final SupportSQLiteDatabase db) {
        // Drops Room's FTS content-sync triggers ahead of migrations. None of the tables here is
        // FTS.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsIngrediant = new HashMap<String, TableInfo.Column>(4);
        _columnsIngrediant.put("text", new TableInfo.Column("text", "TEXT", false, 0, null, 1));
        _columnsIngrediant.put("weight", new TableInfo.Column("weight", "TEXT", false, 0, null, 1));
        // Worked case: food is TEXT, not-null true, primary-key position 1. The other three
        // columns pass false and 0 because they are nullable and outside the key.
        _columnsIngrediant.put("food", new TableInfo.Column("food", "TEXT", true, 1, null, 1));
        _columnsIngrediant.put("image", new TableInfo.Column("image", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysIngrediant = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesIngrediant = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoIngrediant = new TableInfo("Ingrediant", _columnsIngrediant, _foreignKeysIngrediant, _indicesIngrediant);
        // Compares name, columns, foreign keys and indices against what the file actually
        // contains.
        final TableInfo _existingIngrediant = TableInfo.read(db, "Ingrediant");
        if (! _infoIngrediant.equals(_existingIngrediant)) {
          // RoomOpenHelper raises an error carrying this message, which prints both the expected
          // and the found definitions.
          return new RoomOpenHelper.ValidationResult(false, "Ingrediant(com.jalrorex.healthydiet.model.Ingrediant).\n"
                  + " Expected:\n" + _infoIngrediant + "\n"
                  + " Found:\n" + _existingIngrediant);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "c00447a4a8395a7d8fbe775ca905f156", "453915e4678f6c07d6e9584c98c6e475");
    // The helper opens the file named in the Room configuration and sends create, upgrade and open
    // events to the RoomOpenHelper above. The configured factory picks the SQLite implementation.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // No automatic migrations exist, so any version change must come from migrations in the
    // configuration or from a destructive fallback.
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
    // Ties PantryShopDao to the converter classes PantryShopDaoImpl reports needing.
    _typeConvertersMap.put(PantryShopDao.class, PantryShopDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Runs in Room's transaction, so ending it lets the invalidation tracker notify Ingrediant
      // observers.
      _db.execSQL("DELETE FROM `Ingrediant`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // Skipped while an outer transaction is still open, because SQLite rejects VACUUM inside
      // one.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }
}
