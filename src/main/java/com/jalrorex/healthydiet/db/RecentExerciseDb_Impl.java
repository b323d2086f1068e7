package com.jalrorex.healthydiet.db;

import androidx.room.RoomDatabase;
import androidx.room.p0_2;
import androidx.room.p_2;

import app.dao.MealRepository;
import dao.MealRepositoryImpl;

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
public final class RecentExerciseDb_Impl extends RecentExerciseDb {
  // Cached DAO built at most once under the lock.
  private volatile MealRepository cachedRecentExerciseDao;

  @Override
  public MealRepository getRecentExerciseDao() {
    if (cachedRecentExerciseDao != null) {
      return cachedRecentExerciseDao;
    } else {
      synchronized(this) {
        if(cachedRecentExerciseDao == null) {
          cachedRecentExerciseDao = new MealRepositoryImpl(this);
        }
        return cachedRecentExerciseDao;
      }
    }
  }

  @Override
  protected p_2 g() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new p_2(this, _shadowTablesMap, _viewTables, "StepsAndExerciseData");
  }

  @Override
  protected h_2 h(final androidx.room.h_2 config) {
    // Schema version 1; bump it together with the identity hashes on any column change.
    final p0_2 _openCallback = new p0_2(config, new p0_2.b_2(1) {
      @Override
      public void a(final g_2 db) {
        // exercise is the text primary key, so one row per exercise name; the four INTEGER columns
        // are NOT NULL.
        db.u("CREATE TABLE IF NOT EXISTS `StepsAndExerciseData` (`date` TEXT, `exercise` TEXT NOT NULL, `value` INTEGER NOT NULL, `calorie` INTEGER NOT NULL, `week` TEXT, `month` TEXT, `exerciseType` TEXT, `duration` INTEGER NOT NULL, `caloriePerHour` INTEGER NOT NULL, PRIMARY KEY(`exercise`))");
        db.u("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Must equal the first hash passed to p0_2 below.
        db.u("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '0b4bb42455058e63e1f064b3269824e4')");
      }

      @Override
      public void b(final g_2 db) {
        // Destructive recreate: all exercise rows are dropped.
        db.u("DROP TABLE IF EXISTS `StepsAndExerciseData`");
        if (RecentExerciseDb_Impl.this.h != null) {
          for (int _i = 0, _size = RecentExerciseDb_Impl.this.h.size(); _i < _size; _i++) {
            RecentExerciseDb_Impl.this.h.get(_i).b(db);
          }
        }
      }

      @Override
      public void c(final g_2 db) {
        if (RecentExerciseDb_Impl.this.h != null) {
          for (int _i = 0, _size = RecentExerciseDb_Impl.this.h.size(); _i < _size; _i++) {
            RecentExerciseDb_Impl.this.h.get(_i).a(db);
          }
        }
      }

      @Override
      public void d(final g_2 db) {
        // Set the database before v(db) and the open callbacks run.
        RecentExerciseDb_Impl.this.a = db;
        RecentExerciseDb_Impl.this.v(db);
        if (RecentExerciseDb_Impl.this.h != null) {
          for (int _i = 0, _size = RecentExerciseDb_Impl.this.h.size(); _i < _size; _i++) {
            RecentExerciseDb_Impl.this.h.get(_i).c(db);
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
        // Nine columns: exercise is primary-key position 1; value, calorie, duration and
        // caloriePerHour are non-null integers.
        final HashMap<String, e_2.a_2> _columnsStepsAndExerciseData = new HashMap<String, e_2.a_2>(9);
        _columnsStepsAndExerciseData.put("date", new e_2.a_2("date", "TEXT", false, 0, null, 1));
        _columnsStepsAndExerciseData.put("exercise", new e_2.a_2("exercise", "TEXT", true, 1, null, 1));
        _columnsStepsAndExerciseData.put("value", new e_2.a_2("value", "INTEGER", true, 0, null, 1));
        _columnsStepsAndExerciseData.put("calorie", new e_2.a_2("calorie", "INTEGER", true, 0, null, 1));
        _columnsStepsAndExerciseData.put("week", new e_2.a_2("week", "TEXT", false, 0, null, 1));
        _columnsStepsAndExerciseData.put("month", new e_2.a_2("month", "TEXT", false, 0, null, 1));
        _columnsStepsAndExerciseData.put("exerciseType", new e_2.a_2("exerciseType", "TEXT", false, 0, null, 1));
        _columnsStepsAndExerciseData.put("duration", new e_2.a_2("duration", "INTEGER", true, 0, null, 1));
        _columnsStepsAndExerciseData.put("caloriePerHour", new e_2.a_2("caloriePerHour", "INTEGER", true, 0, null, 1));
        final HashSet<e_2.c_2> _foreignKeysStepsAndExerciseData = new HashSet<e_2.c_2>(0);
        final HashSet<e_2.e_3> _indicesStepsAndExerciseData = new HashSet<e_2.e_3>(0);
        final e_2 _infoStepsAndExerciseData = new e_2("StepsAndExerciseData", _columnsStepsAndExerciseData, _foreignKeysStepsAndExerciseData, _indicesStepsAndExerciseData);
        final e_2 _existingStepsAndExerciseData = e_2.a(db, "StepsAndExerciseData");
        // Validation fails when the on-disk table differs from these nine columns in any way.
        if (! _infoStepsAndExerciseData.equals(_existingStepsAndExerciseData)) {
          return new p0_2.c_2(false, "StepsAndExerciseData(com.jalrorex.healthydiet.model.StepsAndExerciseData).\n"
                  + " Expected:\n" + _infoStepsAndExerciseData + "\n"
                  + " Found:\n" + _existingStepsAndExerciseData);
        }
        return new p0_2.c_2(true, null);
      }
    }, "0b4bb42455058e63e1f064b3269824e4", "3e092e5f55ec7698d9c4eed527833101");
    final h_2.b_2 _sqliteConfig = h_2.b_2.a(config.a).d(config.b).c(_openCallback).b();
    final h_2 _helper = config.c.a(_sqliteConfig);
    return _helper;
  }

  @Override
  public List<c2.b_2> j(
      Map<Class<? extends c2.a_2>, c2.a_2> autoMigrationSpecsMap) {
    // Empty: no auto-migrations are declared.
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
    // Converters for the MealRepository implementation are registered under the interface class.
    _typeConvertersMap.put(MealRepository.class, MealRepositoryImpl.getRequiredConverters());
    return _typeConvertersMap;
  }
}
