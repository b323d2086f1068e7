package com.jalrorex.healthydiet.db;

import androidx.room.RoomDatabase;
import androidx.room.p0_2;
import androidx.room.p_2;

import app.dao.DietPlanDao;
import app.dao.DietPlanDaoImpl;

import d2.e_2;

import e2.g_2;
import e2.h_2;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PersonalisedPlanDb_Impl extends PersonalisedPlanDb {
  // Lazily created DAO, shared by all callers once built.
  private volatile DietPlanDao cachedPersonalisedPlanDao;

  @Override
  public DietPlanDao getPersonalisedPlanDao() {
    if (cachedPersonalisedPlanDao != null) {
      return cachedPersonalisedPlanDao;
    } else {
      synchronized(this) {
        if(cachedPersonalisedPlanDao == null) {
          cachedPersonalisedPlanDao = new DietPlanDaoImpl(this);
        }
        return cachedPersonalisedPlanDao;
      }
    }
  }

  @Override
  protected p_2 g() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new p_2(this, _shadowTablesMap, _viewTables, "DietAndExercisePlan");
  }

  @Override
  protected h_2 h(final androidx.room.h_2 config) {
    // This database is at schema version 2, unlike the others at version 1; an existing file at an
    // older version needs a migration or is rebuilt.
    final p0_2 _openCallback = new p0_2(config, new p0_2.b_2(2) {
      @Override
      public void a(final g_2 db) {
        // key is an autoincrement integer primary key, so SQLite assigns it; every other column is
        // nullable TEXT.
        db.u("CREATE TABLE IF NOT EXISTS `DietAndExercisePlan` (`key` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `dayName` TEXT, `dietType` TEXT, `dataType` TEXT, `customFood` TEXT, `foodDetail` TEXT, `waterData` TEXT, `hits` TEXT, `stepsAndExerciseData` TEXT, `selecteddate` TEXT)");
        db.u("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Identity hash for version 2; it must match the first hash given to p0_2 below.
        db.u("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c3795509b7f476dbaa0613e6aacc991c')");
      }

      @Override
      public void b(final g_2 db) {
        // Drops all plan rows before registered callbacks are told.
        db.u("DROP TABLE IF EXISTS `DietAndExercisePlan`");
        if (PersonalisedPlanDb_Impl.this.h != null) {
          for (int _i = 0, _size = PersonalisedPlanDb_Impl.this.h.size(); _i < _size; _i++) {
            PersonalisedPlanDb_Impl.this.h.get(_i).b(db);
          }
        }
      }

      @Override
      public void c(final g_2 db) {
        if (PersonalisedPlanDb_Impl.this.h != null) {
          for (int _i = 0, _size = PersonalisedPlanDb_Impl.this.h.size(); _i < _size; _i++) {
            PersonalisedPlanDb_Impl.this.h.get(_i).a(db);
          }
        }
      }

      @Override
      public void d(final g_2 db) {
        // Store the open database first so v(db) and the callbacks see it.
        PersonalisedPlanDb_Impl.this.a = db;
        PersonalisedPlanDb_Impl.this.v(db);
        if (PersonalisedPlanDb_Impl.this.h != null) {
          for (int _i = 0, _size = PersonalisedPlanDb_Impl.this.h.size(); _i < _size; _i++) {
            PersonalisedPlanDb_Impl.this.h.get(_i).c(db);
          }
        }
      }

      @Override
      public void e(final g_2 db) {
      }

      @Override
      public void f(final g_2 db) {
        d2.b_2.a(db);
      }

      @Override
      public p0_2.c_2 g(final g_2 db) {
        final HashMap<String, e_2.a_2> _columnsDietAndExercisePlan = new HashMap<String, e_2.a_2>(10);
        // key is primary-key position 1 and non-null; the other nine columns are nullable TEXT,
        // giving 10 entries in total.
        _columnsDietAndExercisePlan.put("key", new e_2.a_2("key", "INTEGER", true, 1, null, 1));
        _columnsDietAndExercisePlan.put("dayName", new e_2.a_2("dayName", "TEXT", false, 0, null, 1));
        _columnsDietAndExercisePlan.put("dietType", new e_2.a_2("dietType", "TEXT", false, 0, null, 1));
        _columnsDietAndExercisePlan.put("dataType", new e_2.a_2("dataType", "TEXT", false, 0, null, 1));
        _columnsDietAndExercisePlan.put("customFood", new e_2.a_2("customFood", "TEXT", false, 0, null, 1));
        _columnsDietAndExercisePlan.put("foodDetail", new e_2.a_2("foodDetail", "TEXT", false, 0, null, 1));
        _columnsDietAndExercisePlan.put("waterData", new e_2.a_2("waterData", "TEXT", false, 0, null, 1));
        _columnsDietAndExercisePlan.put("hits", new e_2.a_2("hits", "TEXT", false, 0, null, 1));
        _columnsDietAndExercisePlan.put("stepsAndExerciseData", new e_2.a_2("stepsAndExerciseData", "TEXT", false, 0, null, 1));
        _columnsDietAndExercisePlan.put("selecteddate", new e_2.a_2("selecteddate", "TEXT", false, 0, null, 1));
        final HashSet<e_2.c_2> _foreignKeysDietAndExercisePlan = new HashSet<e_2.c_2>(0);
        final HashSet<e_2.e_3> _indicesDietAndExercisePlan = new HashSet<e_2.e_3>(0);
        final e_2 _infoDietAndExercisePlan = new e_2("DietAndExercisePlan", _columnsDietAndExercisePlan, _foreignKeysDietAndExercisePlan, _indicesDietAndExercisePlan);
        final e_2 _existingDietAndExercisePlan = e_2.a(db, "DietAndExercisePlan");
        // Any mismatch in column type, nullability or key position fails validation and reports
        // both layouts.
        if (! _infoDietAndExercisePlan.equals(_existingDietAndExercisePlan)) {
          return new p0_2.c_2(false, "DietAndExercisePlan(com.jalrorex.healthydiet.model.DietAndExercisePlan).\n"
                  + " Expected:\n" + _infoDietAndExercisePlan + "\n"
                  + " Found:\n" + _existingDietAndExercisePlan);
        }
        return new p0_2.c_2(true, null);
      }
    }, "c3795509b7f476dbaa0613e6aacc991c", "50f8d337f1d2deb45beda0f72a6d46b1");
    final h_2.b_2 _sqliteConfig = h_2.b_2.a(config.a).d(config.b).c(_openCallback).b();
    final h_2 _helper = config.c.a(_sqliteConfig);
    return _helper;
  }

  @Override
  public List<c2.b_2> j(
      Map<Class<? extends c2.a_2>, c2.a_2> autoMigrationSpecsMap) {
    // No auto-migrations; moving from version 1 to 2 depends on migrations supplied elsewhere.
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends c2.a_2>> o() {
    final HashSet<Class<? extends c2.a_2>> _autoMigrationSpecsSet = new HashSet<Class<? extends c2.a_2>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> p() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(DietPlanDao.class, DietPlanDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }
}
