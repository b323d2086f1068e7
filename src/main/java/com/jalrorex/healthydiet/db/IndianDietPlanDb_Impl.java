package com.jalrorex.healthydiet.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import e2.g_2;
import e2.h_2;

import app.dao.DaoUtils;
import app.dao.DietPlanDao;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room database implementation holding the single DietAndExercisePlan table at schema version 2,
 * with no auto-migrations.
 */
public final class IndianDietPlanDb_Impl extends IndianDietPlanDb {
  @Override
  protected InvalidationTracker g() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only DietAndExercisePlan is observed; a table added to the schema must also be listed here
    // or its changes will not notify observers.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "DietAndExercisePlan");
  }

  @Override
  protected h_2 h(
      DatabaseConfiguration configuration) {
    // Creates, drops and validates the DietAndExercisePlan table
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void a(final g_2 _db) {
        // This DDL must match the expected columns in the validation below exactly, including
        // nullability and primary key, or opening the database fails validation.
        _db.u("CREATE TABLE IF NOT EXISTS `DietAndExercisePlan` (`key` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `dayName` TEXT, `dietType` TEXT, `dataType` TEXT, `customFood` TEXT, `foodDetail` TEXT, `waterData` TEXT, `hits` TEXT, `stepsAndExerciseData` TEXT, `selecteddate` TEXT)");
        _db.u("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 stores the identity hash; it must equal the first hash passed to RoomOpenHelper,
        // so changing the schema means updating both together.
        _db.u("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c3795509b7f476dbaa0613e6aacc991c')");
      }

      @Override
      public void b(final g_2 _db) {
        // Dropping tables runs before the destructive callbacks so they see the database without
        // the old table.
        _db.u("DROP TABLE IF EXISTS `DietAndExercisePlan`");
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
        // The database handle is stored before v runs and before callbacks fire, so anything they
        // trigger already sees an open database.
        IndianDietPlanDb_Impl.this.a = _db;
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
        // Runs before the migration steps, over the open database.
        d2.b_2.a(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult g(final g_2 _db) {
        final HashMap<String, d2.e_2.a_2> _columnsDietAndExercisePlan = new HashMap<String, d2.e_2.a_2>(10);
        // The 1 marks key as the first primary-key column; every other column has 0 because they
        // are not part of the key.
        _columnsDietAndExercisePlan.put("key", new d2.e_2.a_2("key", "INTEGER", true, 1, null, 1));
        _columnsDietAndExercisePlan.put("dayName", new d2.e_2.a_2("dayName", "TEXT", false, 0, null, 1));
        _columnsDietAndExercisePlan.put("dietType", new d2.e_2.a_2("dietType", "TEXT", false, 0, null, 1));
        _columnsDietAndExercisePlan.put("dataType", new d2.e_2.a_2("dataType", "TEXT", false, 0, null, 1));
        _columnsDietAndExercisePlan.put("customFood", new d2.e_2.a_2("customFood", "TEXT", false, 0, null, 1));
        _columnsDietAndExercisePlan.put("foodDetail", new d2.e_2.a_2("foodDetail", "TEXT", false, 0, null, 1));
        _columnsDietAndExercisePlan.put("waterData", new d2.e_2.a_2("waterData", "TEXT", false, 0, null, 1));
        _columnsDietAndExercisePlan.put("hits", new d2.e_2.a_2("hits", "TEXT", false, 0, null, 1));
        _columnsDietAndExercisePlan.put("stepsAndExerciseData", new d2.e_2.a_2("stepsAndExerciseData", "TEXT", false, 0, null, 1));
        _columnsDietAndExercisePlan.put("selecteddate", new d2.e_2.a_2("selecteddate", "TEXT", false, 0, null, 1));
        final HashSet<d2.e_2.c_2> _foreignKeysDietAndExercisePlan = new HashSet<d2.e_2.c_2>(0);
        final HashSet<d2.e_2.e_3> _indicesDietAndExercisePlan = new HashSet<d2.e_2.e_3>(0);
        final d2.e_2 _infoDietAndExercisePlan = new d2.e_2("DietAndExercisePlan", _columnsDietAndExercisePlan, _foreignKeysDietAndExercisePlan, _indicesDietAndExercisePlan);
        final d2.e_2 _existingDietAndExercisePlan = d2.e_2.a(_db, "DietAndExercisePlan");
        // Any difference in column name, type, nullability or key position between expected and
        // found fails the open, and the message shows both schemas.
        if (! _infoDietAndExercisePlan.equals(_existingDietAndExercisePlan)) {
          return new RoomOpenHelper.ValidationResult(false, "DietAndExercisePlan(com.jalrorex.healthydiet.model.DietAndExercisePlan).\n"
                  + " Expected:\n" + _infoDietAndExercisePlan + "\n"
                  + " Found:\n" + _existingDietAndExercisePlan);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "c3795509b7f476dbaa0613e6aacc991c", "50f8d337f1d2deb45beda0f72a6d46b1");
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
    // DietPlanDao converters come from DaoUtils rather than from a generated DAO class.
    _typeConvertersMap.put(DietPlanDao.class, DaoUtils.getRequiredConverters());
    return _typeConvertersMap;
  }
}
