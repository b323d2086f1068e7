package com.jalrorex.healthydiet.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import e2.g_2;
import e2.h_2;

import app.dao.MealDao;
import app.dao.MealDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room database implementation holding the Meal table at schema version 1.
 */
public final class MealDb_Impl extends MealDb {
  /**
   * Volatile so the double-checked lazy creation publishes a fully built DAO.
   */
  private volatile MealDao mealDao;

  @Override
  public MealDao getMealDao() {
    if (mealDao != null) {
      return mealDao;
    } else {
      // Rechecked under the lock so only one DAO instance is ever created.
      synchronized(this) {
        if(mealDao == null) {
          mealDao = new MealDaoImpl(this);
        }
        return mealDao;
      }
    }
  }

  @Override
  protected InvalidationTracker g() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Meal");
  }

  @Override
  protected h_2 h(
      DatabaseConfiguration configuration) {
    // Creates, drops and validates the Meal table
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void a(final g_2 _db) {
        // The column spelled fielfour must keep that exact name here and in the validation map, or
        // validation fails against existing databases.
        _db.u("CREATE TABLE IF NOT EXISTS `Meal` (`key` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `mealName` TEXT, `ratio` REAL NOT NULL, `calorie` REAL NOT NULL, `carb` REAL NOT NULL, `protein` REAL NOT NULL, `fat` REAL NOT NULL, `foodDetailList` TEXT, `isrecipe` INTEGER NOT NULL, `steps` TEXT, `fieldone` TEXT, `fieldtwo` TEXT, `fieldthree` TEXT, `fielfour` TEXT)");
        _db.u("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The hash must stay equal to the first hash passed to RoomOpenHelper.
        _db.u("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '27f702b8837d92064ed5bb1e2a631147')");
      }

      @Override
      public void b(final g_2 _db) {
        _db.u("DROP TABLE IF EXISTS `Meal`");
        if (h != null) {
          final int _size = h.size();
          for (int _i = 0; _i < _size; _i++) {
            h.get(_i).b(_db);
          }
        }
      }

      @Override
      public void c(final g_2 _db) {
        if (h != null) {
          final int _size = h.size();
          for (int _i = 0; _i < _size; _i++) {
            h.get(_i).a(_db);
          }
        }
      }

      @Override
      public void d(final g_2 _db) {
        // The handle is stored before v runs so later work sees an open database.
        MealDb_Impl.this.a = _db;
        v(_db);
        if (h != null) {
          final int _size = h.size();
          for (int _i = 0; _i < _size; _i++) {
            h.get(_i).c(_db);
          }
        }
      }

      @Override
      public void e(final g_2 _db) {
      }

      @Override
      public void f(final g_2 _db) {
        d2.b_2.a(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult g(final g_2 _db) {
        // Fourteen entries, one per column in the CREATE statement; the REAL and isrecipe columns
        // are marked not null to match the DDL.
        final HashMap<String, d2.e_2.a_2> _columnsMeal = new HashMap<String, d2.e_2.a_2>(14);
        _columnsMeal.put("key", new d2.e_2.a_2("key", "INTEGER", true, 1, null, 1));
        _columnsMeal.put("mealName", new d2.e_2.a_2("mealName", "TEXT", false, 0, null, 1));
        _columnsMeal.put("ratio", new d2.e_2.a_2("ratio", "REAL", true, 0, null, 1));
        _columnsMeal.put("calorie", new d2.e_2.a_2("calorie", "REAL", true, 0, null, 1));
        _columnsMeal.put("carb", new d2.e_2.a_2("carb", "REAL", true, 0, null, 1));
        _columnsMeal.put("protein", new d2.e_2.a_2("protein", "REAL", true, 0, null, 1));
        _columnsMeal.put("fat", new d2.e_2.a_2("fat", "REAL", true, 0, null, 1));
        _columnsMeal.put("foodDetailList", new d2.e_2.a_2("foodDetailList", "TEXT", false, 0, null, 1));
        _columnsMeal.put("isrecipe", new d2.e_2.a_2("isrecipe", "INTEGER", true, 0, null, 1));
        _columnsMeal.put("steps", new d2.e_2.a_2("steps", "TEXT", false, 0, null, 1));
        _columnsMeal.put("fieldone", new d2.e_2.a_2("fieldone", "TEXT", false, 0, null, 1));
        _columnsMeal.put("fieldtwo", new d2.e_2.a_2("fieldtwo", "TEXT", false, 0, null, 1));
        _columnsMeal.put("fieldthree", new d2.e_2.a_2("fieldthree", "TEXT", false, 0, null, 1));
        // Kept as fielfour to match the created column.
        _columnsMeal.put("fielfour", new d2.e_2.a_2("fielfour", "TEXT", false, 0, null, 1));
        final HashSet<d2.e_2.c_2> _foreignKeysMeal = new HashSet<d2.e_2.c_2>(0);
        final HashSet<d2.e_2.e_3> _indicesMeal = new HashSet<d2.e_2.e_3>(0);
        final d2.e_2 _infoMeal = new d2.e_2("Meal", _columnsMeal, _foreignKeysMeal, _indicesMeal);
        final d2.e_2 _existingMeal = d2.e_2.a(_db, "Meal");
        // Any mismatch in column set, type or nullability fails the open with both schemas in the
        // message.
        if (! _infoMeal.equals(_existingMeal)) {
          return new RoomOpenHelper.ValidationResult(false, "Meal(com.jalrorex.healthydiet.model.meal.Meal).\n"
                  + " Expected:\n" + _infoMeal + "\n"
                  + " Found:\n" + _existingMeal);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "27f702b8837d92064ed5bb1e2a631147", "e23a92984f6fd75a945639aa4e141b45");
    final h_2.b_2 _sqliteConfig = h_2.b_2.a(configuration.a)
        .d(configuration.b)
        .c(_openCallback)
        .b();
    final h_2 _helper = configuration.c.a(_sqliteConfig);
    return _helper;
  }

  @Override
  public List<c2.b_2> j(
      final Map<Class<? extends c2.a_2>, c2.a_2> autoMigrationSpecs) {
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends c2.a_2>> o() {
    final Set<Class<? extends c2.a_2>> _autoMigrationSpecsSet = new HashSet<Class<? extends c2.a_2>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> p() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(MealDao.class, MealDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }
}
