package com.jalrorex.healthydiet.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import e2.g_2;
import e2.h_2;

import app.dao.DietRecordDao;
import app.dao.ManualStepsDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room database implementation holding the ManualSteps table at schema version 1.
 */
public final class ManualStepsDb_Impl extends ManualStepsDb {
  /**
   * Volatile so the double-checked lazy creation below publishes a fully built DAO to other
   * threads.
   */
  private volatile DietRecordDao manualStepsDao;

  @Override
  public DietRecordDao getManualStepsDao() {
    if (manualStepsDao != null) {
      return manualStepsDao;
    } else {
      // The second null check inside the lock keeps two racing threads from building two DAOs.
      synchronized(this) {
        if(manualStepsDao == null) {
          manualStepsDao = new ManualStepsDaoImpl(this);
        }
        return manualStepsDao;
      }
    }
  }

  @Override
  protected InvalidationTracker g() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "ManualSteps");
  }

  @Override
  protected h_2 h(
      DatabaseConfiguration configuration) {
    // Creates, drops and validates the ManualSteps table
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void a(final g_2 _db) {
        // date is the text primary key, so one row per date; steps cannot be null.
        _db.u("CREATE TABLE IF NOT EXISTS `ManualSteps` (`date` TEXT NOT NULL, `steps` INTEGER NOT NULL, PRIMARY KEY(`date`))");
        _db.u("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The hash here must match the first hash passed to RoomOpenHelper below.
        _db.u("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '34aaa022d9e561ffe32609302afbe075')");
      }

      @Override
      public void b(final g_2 _db) {
        _db.u("DROP TABLE IF EXISTS `ManualSteps`");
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
        ManualStepsDb_Impl.this.a = _db;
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
        final HashMap<String, d2.e_2.a_2> _columnsManualSteps = new HashMap<String, d2.e_2.a_2>(2);
        // date is not null and first primary-key column, matching the DDL above.
        _columnsManualSteps.put("date", new d2.e_2.a_2("date", "TEXT", true, 1, null, 1));
        _columnsManualSteps.put("steps", new d2.e_2.a_2("steps", "INTEGER", true, 0, null, 1));
        final HashSet<d2.e_2.c_2> _foreignKeysManualSteps = new HashSet<d2.e_2.c_2>(0);
        final HashSet<d2.e_2.e_3> _indicesManualSteps = new HashSet<d2.e_2.e_3>(0);
        final d2.e_2 _infoManualSteps = new d2.e_2("ManualSteps", _columnsManualSteps, _foreignKeysManualSteps, _indicesManualSteps);
        final d2.e_2 _existingManualSteps = d2.e_2.a(_db, "ManualSteps");
        // Opening fails when the stored ManualSteps columns differ from these two.
        if (! _infoManualSteps.equals(_existingManualSteps)) {
          return new RoomOpenHelper.ValidationResult(false, "ManualSteps(com.jalrorex.healthydiet.model.ManualSteps).\n"
                  + " Expected:\n" + _infoManualSteps + "\n"
                  + " Found:\n" + _existingManualSteps);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "34aaa022d9e561ffe32609302afbe075", "738133a35c65551c919fadfee84c0ad0");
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
    _typeConvertersMap.put(DietRecordDao.class, ManualStepsDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }
}
