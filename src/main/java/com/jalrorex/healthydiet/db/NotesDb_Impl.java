package com.jalrorex.healthydiet.db;

import androidx.room.RoomDatabase;
import androidx.room.p0_2;
import androidx.room.p_2;

import app.dao.NotesDao;
import dao.NotesDaoImpl;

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
public final class NotesDb_Impl extends NotesDb {
  // Cached DAO instance; volatile so a thread reading it outside the lock sees a fully built
  // object.
  private volatile NotesDao cachedNotesDao;

  @Override
  public NotesDao getNotesDao() {
    // Double-checked locking: the unlocked read is the fast path, and the second check inside the
    // lock stops two threads from each building a DAO.
    if (cachedNotesDao != null) {
      return cachedNotesDao;
    } else {
      synchronized(this) {
        if(cachedNotesDao == null) {
          cachedNotesDao = new NotesDaoImpl(this);
        }
        return cachedNotesDao;
      }
    }
  }

  @Override
  protected p_2 g() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // No shadow tables or views are declared, so only NotesData is tracked.
    return new p_2(this, _shadowTablesMap, _viewTables, "NotesData");
  }

  @Override
  protected h_2 h(final androidx.room.h_2 config) {
    // Schema version 1 is passed here; a changed schema needs a new version and a matching
    // identity hash below.
    final p0_2 _openCallback = new p0_2(config, new p0_2.b_2(1) {
      @Override
      public void a(final g_2 db) {
        // The tag column is the primary key and NOT NULL, so each tag keeps at most one notes row.
        db.u("CREATE TABLE IF NOT EXISTS `NotesData` (`notes` TEXT, `tag` TEXT NOT NULL, PRIMARY KEY(`tag`))");
        db.u("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 holds the identity hash; it must equal the first hash passed to p0_2 below, or
        // the stored schema is treated as not matching.
        db.u("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '17cd6030e1452a1347f7b986a9601789')");
      }

      @Override
      public void b(final g_2 db) {
        // Drops the table, then lets each registered callback react; data in NotesData is lost.
        db.u("DROP TABLE IF EXISTS `NotesData`");
        if (NotesDb_Impl.this.h != null) {
          for (int _i = 0, _size = NotesDb_Impl.this.h.size(); _i < _size; _i++) {
            NotesDb_Impl.this.h.get(_i).b(db);
          }
        }
      }

      @Override
      public void c(final g_2 db) {
        if (NotesDb_Impl.this.h != null) {
          for (int _i = 0, _size = NotesDb_Impl.this.h.size(); _i < _size; _i++) {
            NotesDb_Impl.this.h.get(_i).a(db);
          }
        }
      }

      @Override
      public void d(final g_2 db) {
        // The open database is stored before v(db) and the callbacks run, so they can rely on it.
        NotesDb_Impl.this.a = db;
        NotesDb_Impl.this.v(db);
        if (NotesDb_Impl.this.h != null) {
          for (int _i = 0, _size = NotesDb_Impl.this.h.size(); _i < _size; _i++) {
            NotesDb_Impl.this.h.get(_i).c(db);
          }
        }
      }

      @Override
      public void e(final g_2 db) {
      }

      @Override
      public void f(final g_2 db) {
        // Runs before g(db) validates the schema.
        d2.b_2.a(db);
      }

      @Override
      public p0_2.c_2 g(final g_2 db) {
        // The expected schema; any difference from the table found on disk makes validation fail
        // with both layouts in the message.
        final HashMap<String, e_2.a_2> _columnsNotesData = new HashMap<String, e_2.a_2>(2);
        _columnsNotesData.put("notes", new e_2.a_2("notes", "TEXT", false, 0, null, 1));
        // The argument 1 marks tag as the first primary-key column; notes has 0 because it is not
        // part of the key.
        _columnsNotesData.put("tag", new e_2.a_2("tag", "TEXT", true, 1, null, 1));
        final HashSet<e_2.c_2> _foreignKeysNotesData = new HashSet<e_2.c_2>(0);
        final HashSet<e_2.e_3> _indicesNotesData = new HashSet<e_2.e_3>(0);
        final e_2 _infoNotesData = new e_2("NotesData", _columnsNotesData, _foreignKeysNotesData, _indicesNotesData);
        final e_2 _existingNotesData = e_2.a(db, "NotesData");
        if (! _infoNotesData.equals(_existingNotesData)) {
          return new p0_2.c_2(false, "NotesData(com.jalrorex.healthydiet.model.NotesData).\n"
                  + " Expected:\n" + _infoNotesData + "\n"
                  + " Found:\n" + _existingNotesData);
        }
        return new p0_2.c_2(true, null);
      }
    }, "17cd6030e1452a1347f7b986a9601789", "e0d49bc58b77998cff39285ef89c9c41");
    final h_2.b_2 _sqliteConfig = h_2.b_2.a(config.a).d(config.b).c(_openCallback).b();
    final h_2 _helper = config.c.a(_sqliteConfig);
    return _helper;
  }

  @Override
  public List<c2.b_2> j(
      Map<Class<? extends c2.a_2>, c2.a_2> autoMigrationSpecsMap) {
    // No auto-migrations are registered, so version changes depend on migrations supplied
    // elsewhere.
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
    // Each DAO class is listed with the type converters its implementation needs.
    _typeConvertersMap.put(NotesDao.class, NotesDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }
}
