package com.jalrorex.healthydiet.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import e2.g_2;
import e2.h_2;

import app.dao.NewMeasurementDao;
import app.dao.NewMeasurementDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room database implementation holding the NewMeasurement table at schema version 1.
 */
public final class NewMeasurementDb_Impl extends NewMeasurementDb {
  /**
   * Volatile so the double-checked lazy creation publishes a fully built DAO.
   */
  private volatile NewMeasurementDao newMeasurementDao;

  @Override
  public NewMeasurementDao getNewMeasurementDao() {
    if (newMeasurementDao != null) {
      return newMeasurementDao;
    } else {
      // Rechecked under the lock so only one DAO instance is ever created.
      synchronized(this) {
        if(newMeasurementDao == null) {
          newMeasurementDao = new NewMeasurementDaoImpl(this);
        }
        return newMeasurementDao;
      }
    }
  }

  @Override
  protected InvalidationTracker g() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "NewMeasurement");
  }

  @Override
  protected h_2 h(
      DatabaseConfiguration configuration) {
    // Creates, drops and validates the NewMeasurement table
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void a(final g_2 _db) {
        // key is declared last yet is still the autoincrement primary key; value cannot be null.
        _db.u("CREATE TABLE IF NOT EXISTS `NewMeasurement` (`value` REAL NOT NULL, `date` TEXT, `unit` TEXT, `tag` TEXT, `key` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        _db.u("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The hash must stay equal to the first hash passed to RoomOpenHelper.
        _db.u("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b6885b84452274b15d62735f23dc6d30')");
      }

      @Override
      public void b(final g_2 _db) {
        _db.u("DROP TABLE IF EXISTS `NewMeasurement`");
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
        NewMeasurementDb_Impl.this.a = _db;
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
        final HashMap<String, d2.e_2.a_2> _columnsNewMeasurement = new HashMap<String, d2.e_2.a_2>(5);
        _columnsNewMeasurement.put("value", new d2.e_2.a_2("value", "REAL", true, 0, null, 1));
        _columnsNewMeasurement.put("date", new d2.e_2.a_2("date", "TEXT", false, 0, null, 1));
        _columnsNewMeasurement.put("unit", new d2.e_2.a_2("unit", "TEXT", false, 0, null, 1));
        _columnsNewMeasurement.put("tag", new d2.e_2.a_2("tag", "TEXT", false, 0, null, 1));
        // key has primary-key position 1 even though it is the last column declared.
        _columnsNewMeasurement.put("key", new d2.e_2.a_2("key", "INTEGER", true, 1, null, 1));
        final HashSet<d2.e_2.c_2> _foreignKeysNewMeasurement = new HashSet<d2.e_2.c_2>(0);
        final HashSet<d2.e_2.e_3> _indicesNewMeasurement = new HashSet<d2.e_2.e_3>(0);
        final d2.e_2 _infoNewMeasurement = new d2.e_2("NewMeasurement", _columnsNewMeasurement, _foreignKeysNewMeasurement, _indicesNewMeasurement);
        final d2.e_2 _existingNewMeasurement = d2.e_2.a(_db, "NewMeasurement");
        // Opening fails when the stored NewMeasurement columns differ from these five.
        if (! _infoNewMeasurement.equals(_existingNewMeasurement)) {
          return new RoomOpenHelper.ValidationResult(false, "NewMeasurement(com.jalrorex.healthydiet.model.new_measurements.NewMeasurement).\n"
                  + " Expected:\n" + _infoNewMeasurement + "\n"
                  + " Found:\n" + _existingNewMeasurement);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "b6885b84452274b15d62735f23dc6d30", "f60aefbb511b450f10e9cbfc37025d8c");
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
    _typeConvertersMap.put(NewMeasurementDao.class, NewMeasurementDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }
}
