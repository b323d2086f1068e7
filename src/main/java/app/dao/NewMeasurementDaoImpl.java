/*
 * Stores and reads MeasurementEntry rows in the NewMeasurement table, each holding a value, date,
 * unit, tag and key. insert writes one entry in a transaction and returns its row id. deleteByKey
 * removes entries by key through one reused compiled statement. findByTag and getAll map the
 * matching rows to new MeasurementEntry objects, closing the cursor and releasing the pooled query
 * in finally, so both are freed even if mapping throws.
 */
package app.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import model.MeasurementEntry;

public final class NewMeasurementDaoImpl implements NewMeasurementDao {
  /**
   * Database that all statements and transactions here run on.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<MeasurementEntry> __insertionAdapterOfMeasurementEntry;

  /**
   * Compiled once and handed out by acquire; each use must be followed by a release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByKey;

  public NewMeasurementDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMeasurementEntry = new EntityInsertionAdapter<MeasurementEntry>(__db) {
      @Override
      public String createQuery() {
        // key is the last column here, so it binds to slot 5. nullif turns a key of 0 into NULL so
        // an unset key is not stored as 0, and OR REPLACE overwrites a row that clashes on a
        // unique column instead of failing.
        return "INSERT OR REPLACE INTO `NewMeasurement` (`value`,`date`,`unit`,`tag`,`key`) VALUES (?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, MeasurementEntry value) {
        // value is bound as a double, and the readers take it back with getFloat.
        statement.bindDouble(1, value.value);
        // bindString rejects null, so each text field is checked and bound as NULL when unset.
        if (value.date == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.date);
        }
        if (value.unit == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.unit);
        }
        if (value.tag == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.tag);
        }
        statement.bindLong(5, value.key);
      }
    };
    this.__preparedStmtOfDeleteByKey = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The integer key carries no wildcard, so LIKE matches only keys whose text equals it: 3
        // removes key 3, not 13 or 30.
        final String _query = "DELETE FROM NewMeasurement where `key` LIKE ? ";
        return _query;
      }
    };
  }

  @Override
  public long insert(final MeasurementEntry measurementEntry) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the SQLite row id of the written entry, or -1 if nothing was inserted; an
      // exception skips setTransactionSuccessful, so endTransaction rolls the write back.
      long _result = __insertionAdapterOfMeasurementEntry.insertAndReturnId(measurementEntry);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteByKey(final int key) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByKey.acquire();
    _stmt.bindLong(1, key);
    __db.beginTransaction();
    try {
      // Returns how many rows were deleted, 0 when no entry had that key.
      int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByKey.release(_stmt);
    }
  }

  @Override
  public List<MeasurementEntry> findByTag(final String tag) {
    // The tag is a LIKE pattern, so % and _ act as wildcards and ASCII case is ignored: a tag of
    // weight also finds Weight. A null tag binds NULL and matches nothing.
    final String _sql = "SELECT * FROM NewMeasurement where tag LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (tag == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tag);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
      final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
      // Indexes are fetched by name, and a missing column throws before any row is read.
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      // Presized from the row count; no match gives an empty list, not null.
      final List<MeasurementEntry> _result = new ArrayList<MeasurementEntry>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MeasurementEntry _item;
        _item = new MeasurementEntry();
        _item.value = _cursor.getFloat(_cursorIndexOfValue);
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _item.date = null;
        } else {
          _item.date = _cursor.getString(_cursorIndexOfDate);
        }
        if (_cursor.isNull(_cursorIndexOfUnit)) {
          _item.unit = null;
        } else {
          _item.unit = _cursor.getString(_cursorIndexOfUnit);
        }
        if (_cursor.isNull(_cursorIndexOfTag)) {
          _item.tag = null;
        } else {
          _item.tag = _cursor.getString(_cursorIndexOfTag);
        }
        // key is read without a null check, so a NULL key would come back as 0.
        _item.key = _cursor.getInt(_cursorIndexOfKey);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<MeasurementEntry> getAll() {
    // The query has no filter and no ORDER BY, so every entry comes back in whatever order the
    // database yields.
    final String _sql = "SELECT * FROM NewMeasurement";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
      final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final List<MeasurementEntry> _result = new ArrayList<MeasurementEntry>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MeasurementEntry _item;
        _item = new MeasurementEntry();
        _item.value = _cursor.getFloat(_cursorIndexOfValue);
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _item.date = null;
        } else {
          _item.date = _cursor.getString(_cursorIndexOfDate);
        }
        if (_cursor.isNull(_cursorIndexOfUnit)) {
          _item.unit = null;
        } else {
          _item.unit = _cursor.getString(_cursorIndexOfUnit);
        }
        if (_cursor.isNull(_cursorIndexOfTag)) {
          _item.tag = null;
        } else {
          _item.tag = _cursor.getString(_cursorIndexOfTag);
        }
        _item.key = _cursor.getInt(_cursorIndexOfKey);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reports no converter classes for this DAO, since no column here needs conversion.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
