/*
 * Backs MealDb with one SQLite table, Meal, at schema version 1. Each row has an auto-numbered
 * key, five REAL NOT NULL numbers (ratio, calorie, carb, protein, fat), an INTEGER NOT NULL
 * isrecipe and several nullable TEXT fields. getMealDao hands out one lazily built MealDaoImpl.
 * The RoomOpenHelper delegate from createOpenHelper creates and drops the table, checks the file
 * against the fourteen expected columns and stores the open handle. createInvalidationTracker
 * registers Meal for change notification, and clearAllTables empties it.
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

import app.dao.MealDao;
import app.dao.MealDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class MealDb_Impl extends MealDb {
  /**
   * Volatile, so readers that skip the lock see the instance published inside it fully built.
   */
  private volatile MealDao mealDao;

  /**
   * Returns the same MealDaoImpl on every call. Only the first callers take the lock, and the
   * inner null check keeps racing threads from creating two.
   */
  @Override
  public MealDao getMealDao() {
    if (mealDao != null) {
      return mealDao;
    } else {
      synchronized(this) {
        if(mealDao == null) {
          mealDao = new MealDaoImpl(this);
        }
        return mealDao;
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Meal");
  }

  /**
   * Schema version 1 plus the identity and legacy hashes go to RoomOpenHelper, which rejects an
   * existing file whose stored hash matches neither.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Creates, drops and validates the Meal table
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(final SupportSQLiteDatabase _db) {
        // The five REAL columns and isrecipe are NOT NULL, so an insert carrying NULL for any of
        // them fails. mealName, foodDetailList, steps, fieldone, fieldtwo, fieldthree and fielfour
        // accept NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Meal` (`key` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `mealName` TEXT, `ratio` REAL NOT NULL, `calorie` REAL NOT NULL, `carb` REAL NOT NULL, `protein` REAL NOT NULL, `fat` REAL NOT NULL, `foodDetailList` TEXT, `isrecipe` INTEGER NOT NULL, `steps` TEXT, `fieldone` TEXT, `fieldtwo` TEXT, `fieldthree` TEXT, `fielfour` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Writes the identity hash that later opens compare with the first hash argument below.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '27f702b8837d92064ed5bb1e2a631147')");
      }

      // Destructive fallback loses every stored meal, and callbacks then receive
      // onDestructiveMigration.
      @Override
      public void dropAllTables(final SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `Meal`");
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
        MealDb_Impl.this.mDatabase = _db;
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

      // Drops any FTS sync triggers ahead of migrations; createAllTables creates none for Meal.
      @Override
      public void onPreMigrate(final SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase _db) {
        // There are fourteen entries, one per column in the CREATE statement. A column added in
        // one place but not the other makes the shapes unequal.
        final HashMap<String, TableInfo.Column> _columnsMeal = new HashMap<String, TableInfo.Column>(14);
        _columnsMeal.put("key", new TableInfo.Column("key", "INTEGER", true, 1, null, 1));
        _columnsMeal.put("mealName", new TableInfo.Column("mealName", "TEXT", false, 0, null, 1));
        // ratio is REAL, NOT NULL and not part of the key; the four numeric columns after it share
        // this shape.
        _columnsMeal.put("ratio", new TableInfo.Column("ratio", "REAL", true, 0, null, 1));
        _columnsMeal.put("calorie", new TableInfo.Column("calorie", "REAL", true, 0, null, 1));
        _columnsMeal.put("carb", new TableInfo.Column("carb", "REAL", true, 0, null, 1));
        _columnsMeal.put("protein", new TableInfo.Column("protein", "REAL", true, 0, null, 1));
        _columnsMeal.put("fat", new TableInfo.Column("fat", "REAL", true, 0, null, 1));
        _columnsMeal.put("foodDetailList", new TableInfo.Column("foodDetailList", "TEXT", false, 0, null, 1));
        _columnsMeal.put("isrecipe", new TableInfo.Column("isrecipe", "INTEGER", true, 0, null, 1));
        _columnsMeal.put("steps", new TableInfo.Column("steps", "TEXT", false, 0, null, 1));
        _columnsMeal.put("fieldone", new TableInfo.Column("fieldone", "TEXT", false, 0, null, 1));
        _columnsMeal.put("fieldtwo", new TableInfo.Column("fieldtwo", "TEXT", false, 0, null, 1));
        _columnsMeal.put("fieldthree", new TableInfo.Column("fieldthree", "TEXT", false, 0, null, 1));
        _columnsMeal.put("fielfour", new TableInfo.Column("fielfour", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMeal = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMeal = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMeal = new TableInfo("Meal", _columnsMeal, _foreignKeysMeal, _indicesMeal);
        final TableInfo _existingMeal = TableInfo.read(_db, "Meal");
        // Equality compares the table name, columns, foreign keys and indices. Column order does
        // not matter because columns sit in a map keyed by name.
        if (! _infoMeal.equals(_existingMeal)) {
          return new RoomOpenHelper.ValidationResult(false, "Meal(com.jalrorex.healthydiet.model.meal.Meal).\n"
                  + " Expected:\n" + _infoMeal + "\n"
                  + " Found:\n" + _existingMeal);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "27f702b8837d92064ed5bb1e2a631147", "e23a92984f6fd75a945639aa4e141b45");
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
    // The converter classes MealDao requires come from MealDaoImpl, which lets Room verify the
    // builder provided them.
    _typeConvertersMap.put(MealDao.class, MealDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  /**
   * Empties Meal inside one transaction off the main thread. Afterwards, key keeps counting from
   * its AUTOINCREMENT sequence rather than restarting.
   */
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `Meal`");
      super.setTransactionSuccessful();
    } finally {
      // Commits only if setTransactionSuccessful ran. A failed DELETE leaves the rows in place and
      // still reaches the checkpoint before the exception propagates.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM is only legal outside a transaction, so a caller's outer transaction suppresses the
      // compaction.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }
}
