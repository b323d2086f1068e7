package com.jalrorex.healthydiet.db;

import androidx.room.RoomDatabase;
import androidx.room.p0_2;
import androidx.room.p_2;

import app.dao.PantryShopDao;
import dao.PantryShopDaoImpl;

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
public final class PantryShopDb_Impl extends PantryShopDb {
  // Same double-checked, lazily built cache as the other database classes.
  private volatile PantryShopDao cachedPantryShopDao;

  @Override
  public PantryShopDao getPantryShopDao() {
    if (cachedPantryShopDao != null) {
      return cachedPantryShopDao;
    } else {
      synchronized(this) {
        if(cachedPantryShopDao == null) {
          cachedPantryShopDao = new PantryShopDaoImpl(this);
        }
        return cachedPantryShopDao;
      }
    }
  }

  @Override
  protected p_2 g() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The table name is spelled Ingrediant here and in every SQL string; all spellings must stay
    // the same or validation fails.
    return new p_2(this, _shadowTablesMap, _viewTables, "Ingrediant");
  }

  @Override
  protected h_2 h(final androidx.room.h_2 config) {
    // Schema version 1; change it together with the identity hashes when the table changes.
    final p0_2 _openCallback = new p0_2(config, new p0_2.b_2(1) {
      @Override
      public void a(final g_2 db) {
        // food is the primary key and NOT NULL, so one row per food value; the other three columns
        // accept null.
        db.u("CREATE TABLE IF NOT EXISTS `Ingrediant` (`text` TEXT, `weight` TEXT, `food` TEXT NOT NULL, `image` TEXT, PRIMARY KEY(`food`))");
        db.u("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Must equal the first hash passed to p0_2 below, or the stored schema counts as
        // mismatched.
        db.u("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c00447a4a8395a7d8fbe775ca905f156')");
      }

      @Override
      public void b(final g_2 db) {
        // Destructive: the table is dropped and its rows lost before callbacks run.
        db.u("DROP TABLE IF EXISTS `Ingrediant`");
        if (PantryShopDb_Impl.this.h != null) {
          for (int _i = 0, _size = PantryShopDb_Impl.this.h.size(); _i < _size; _i++) {
            PantryShopDb_Impl.this.h.get(_i).b(db);
          }
        }
      }

      @Override
      public void c(final g_2 db) {
        if (PantryShopDb_Impl.this.h != null) {
          for (int _i = 0, _size = PantryShopDb_Impl.this.h.size(); _i < _size; _i++) {
            PantryShopDb_Impl.this.h.get(_i).a(db);
          }
        }
      }

      @Override
      public void d(final g_2 db) {
        // The database reference is set before v(db) and the callbacks, which may use it.
        PantryShopDb_Impl.this.a = db;
        PantryShopDb_Impl.this.v(db);
        if (PantryShopDb_Impl.this.h != null) {
          for (int _i = 0, _size = PantryShopDb_Impl.this.h.size(); _i < _size; _i++) {
            PantryShopDb_Impl.this.h.get(_i).c(db);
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
        // Four columns; only food is non-null and the primary key (position 1).
        final HashMap<String, e_2.a_2> _columnsIngrediant = new HashMap<String, e_2.a_2>(4);
        _columnsIngrediant.put("text", new e_2.a_2("text", "TEXT", false, 0, null, 1));
        _columnsIngrediant.put("weight", new e_2.a_2("weight", "TEXT", false, 0, null, 1));
        _columnsIngrediant.put("food", new e_2.a_2("food", "TEXT", true, 1, null, 1));
        _columnsIngrediant.put("image", new e_2.a_2("image", "TEXT", false, 0, null, 1));
        final HashSet<e_2.c_2> _foreignKeysIngrediant = new HashSet<e_2.c_2>(0);
        final HashSet<e_2.e_3> _indicesIngrediant = new HashSet<e_2.e_3>(0);
        final e_2 _infoIngrediant = new e_2("Ingrediant", _columnsIngrediant, _foreignKeysIngrediant, _indicesIngrediant);
        final e_2 _existingIngrediant = e_2.a(db, "Ingrediant");
        if (! _infoIngrediant.equals(_existingIngrediant)) {
          return new p0_2.c_2(false, "Ingrediant(com.jalrorex.healthydiet.model.Ingrediant).\n"
                  + " Expected:\n" + _infoIngrediant + "\n"
                  + " Found:\n" + _existingIngrediant);
        }
        return new p0_2.c_2(true, null);
      }
    }, "c00447a4a8395a7d8fbe775ca905f156", "453915e4678f6c07d6e9584c98c6e475");
    final h_2.b_2 _sqliteConfig = h_2.b_2.a(config.a).d(config.b).c(_openCallback).b();
    final h_2 _helper = config.c.a(_sqliteConfig);
    return _helper;
  }

  @Override
  public List<c2.b_2> j(
      Map<Class<? extends c2.a_2>, c2.a_2> autoMigrationSpecsMap) {
    // Empty list: no automatic migrations exist for this database.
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
    _typeConvertersMap.put(PantryShopDao.class, PantryShopDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }
}
