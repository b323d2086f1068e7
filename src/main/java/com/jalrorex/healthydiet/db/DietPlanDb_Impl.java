/*
 * Room's concrete implementation for the recipe-plan database. It creates, drops and validates the
 * single RecipeHits table, hands out one lazily built RecipeHitsDaoImpl and tells Room which type
 * converters that DAO needs. createOpenHelper wires a RoomOpenHelper delegate into the configured
 * SQLite helper. Room calls createAllTables on a fresh file, onValidateSchema after opening or
 * migrating, and onOpen once the file is ready; onOpen records the handle and starts the
 * invalidation tracker before user callbacks run.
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

import app.dao.RecipeHitsDao;
import app.dao.RecipeHitsDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room database implementation of dietplan.db: the RecipeHits table at schema version 1, the
 * columns RecipeHitsDaoImpl reads and writes.
 */
public final class DietPlanDb_Impl extends DietPlanDb {
  /**
   * volatile, so that a DAO published by one thread is seen fully built by other threads in the
   * double-checked lock below.
   */
  private volatile RecipeHitsDao cachedRecipeHitsDao;

  @Override
  public RecipeHitsDao getRecipeHitDao() {
    if (cachedRecipeHitsDao != null) {
      return cachedRecipeHitsDao;
    } else {
      // The second null check, inside the lock, keeps two racing threads from each building a DAO;
      // only the first construction is kept.
      synchronized(this) {
        if(cachedRecipeHitsDao == null) {
          cachedRecipeHitsDao = new RecipeHitsDaoImpl(this);
        }
        return cachedRecipeHitsDao;
      }
    }
  }

  /**
   * Tracks writes to RecipeHits so that observable queries over it re-run. There are no shadow
   * tables or views to map.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "RecipeHits");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
    // Delegate version 1 is the schema version Room compares with the file's stored version when
    // deciding whether to migrate.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(final SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `RecipeHits` (`key` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `recipe` TEXT, `bookmarked` TEXT, `queryItem` TEXT, `factor` REAL NOT NULL, `foodType` TEXT, `identifier` TEXT, `day` TEXT)");
        // Row 42 of room_master_table stores the identity hash. On later opens Room compares it
        // with the hash passed below, which detects a schema change made without a version bump.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5ad8889fbf49ff0c560661fc9bbec2c1')");
      }

      // Called for a destructive migration. The table is dropped, losing its rows, and each
      // registered callback is told before createAllTables rebuilds it.
      @Override
      public void dropAllTables(final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `RecipeHits`");
        if (DietPlanDb_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = DietPlanDb_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            DietPlanDb_Impl.this.mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(final SupportSQLiteDatabase db) {
        if (DietPlanDb_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = DietPlanDb_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            DietPlanDb_Impl.this.mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(final SupportSQLiteDatabase db) {
        // The handle and the tracker must be set before the callbacks run, because those callbacks
        // may already query through this database.
        DietPlanDb_Impl.this.mDatabase = db;
        DietPlanDb_Impl.this.internalInitInvalidationTracker(db);
        if (DietPlanDb_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = DietPlanDb_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            DietPlanDb_Impl.this.mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPostMigrate(final SupportSQLiteDatabase db) {
      }

      @Override
      public void onPreMigrate(final SupportSQLiteDatabase db) {
        // Drops Room's FTS sync triggers before migrating. This schema declares no FTS tables, so
        // this finds nothing to drop unless such triggers exist in the file.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsRecipeHits = new HashMap<String, TableInfo.Column>(8);
        // The Column arguments are name, SQL type, NOT NULL flag, primary key position (1 only for
        // key), default value and source. key and factor are the NOT NULL columns, matching the
        // CREATE statement above.
        _columnsRecipeHits.put("key", new TableInfo.Column("key", "INTEGER", true, 1, null, 1));
        _columnsRecipeHits.put("recipe", new TableInfo.Column("recipe", "TEXT", false, 0, null, 1));
        _columnsRecipeHits.put("bookmarked", new TableInfo.Column("bookmarked", "TEXT", false, 0, null, 1));
        _columnsRecipeHits.put("queryItem", new TableInfo.Column("queryItem", "TEXT", false, 0, null, 1));
        _columnsRecipeHits.put("factor", new TableInfo.Column("factor", "REAL", true, 0, null, 1));
        _columnsRecipeHits.put("foodType", new TableInfo.Column("foodType", "TEXT", false, 0, null, 1));
        _columnsRecipeHits.put("identifier", new TableInfo.Column("identifier", "TEXT", false, 0, null, 1));
        _columnsRecipeHits.put("day", new TableInfo.Column("day", "TEXT", false, 0, null, 1));
        final TableInfo _infoRecipeHits = new TableInfo("RecipeHits", _columnsRecipeHits, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingRecipeHits = TableInfo.read(db, "RecipeHits");
        // Any difference in columns, types, nullability or keys makes the result invalid. Room
        // then refuses to open the file and reports this Expected/Found message.
        if (! _infoRecipeHits.equals(_existingRecipeHits)) {
          return new RoomOpenHelper.ValidationResult(false, "RecipeHits(com.jalrorex.healthydiet.model.RecipeHits).\n"
                  + " Expected:\n" + _infoRecipeHits + "\n"
                  + " Found:\n" + _existingRecipeHits);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "5ad8889fbf49ff0c560661fc9bbec2c1", "5ad8889fbf49ff0c560661fc9bbec2c1");
    // config.name becomes the file name. The delegate is the callback the platform helper invokes
    // on create, upgrade and open.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // No auto migrations are declared, so upgrades rely only on migrations given when the database
    // is built.
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Room checks that every converter class RecipeHitsDaoImpl lists was supplied when the
    // database was built.
    _typeConvertersMap.put(RecipeHitsDao.class, RecipeHitsDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread, because the delete, the checkpoint and VACUUM below block on disk
    // I/O.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The delete runs in a transaction so observers see a single change. endTransaction in
      // finally closes the transaction even if the delete throws.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `RecipeHits`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction, a full WAL checkpoint writes pending pages into the main file.
      // VACUUM, which SQLite refuses inside a transaction, is skipped while the caller still holds
      // an outer one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }
}
