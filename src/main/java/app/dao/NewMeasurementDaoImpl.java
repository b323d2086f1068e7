package app.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.room.q0_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import measurement.MeasurementEntry;

/**
 * DAO for MeasurementEntry rows; the key is the last column in the insert.
 */
public final class NewMeasurementDaoImpl implements NewMeasurementDao {
  private final RoomDatabase __db;

  private final androidx.room.k_2<MeasurementEntry> __insertionAdapterOfMeasurementEntry;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByKey;

  public NewMeasurementDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMeasurementEntry = new androidx.room.k_2<MeasurementEntry>(__db) {
      @Override
      public String e() {
        // The key is bound last here; nullif turns 0 into NULL so SQLite assigns a new key.
        return "INSERT OR REPLACE INTO `NewMeasurement` (`value`,`date`,`unit`,`tag`,`key`) VALUES (?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void i(e2.k_2 statement, MeasurementEntry value) {
        statement.I(1, value.value);
        if (value.date == null) {
          statement.Q0(2);
        } else {
          statement.v(2, value.date);
        }
        if (value.unit == null) {
          statement.Q0(3);
        } else {
          statement.v(3, value.unit);
        }
        if (value.tag == null) {
          statement.Q0(4);
        } else {
          statement.v(4, value.tag);
        }
        // Parameter 5 is the key; 0 triggers a new row, other values replace the existing one.
        statement.b0(5, value.key);
      }
    };
    this.__preparedStmtOfDeleteByKey = new SharedSQLiteStatement(__db) {
      @Override
      public String e() {
        // Deletes the entry whose key, compared as text, equals the argument.
        final String _query = "DELETE FROM NewMeasurement where `key` LIKE ? ";
        return _query;
      }
    };
  }

  @Override
  public long insert(final MeasurementEntry measurementEntry) {
    __db.d();
    __db.e();
    try {
      long _result = __insertionAdapterOfMeasurementEntry.k(measurementEntry);
      __db.B();
      return _result;
    } finally {
      __db.i();
    }
  }

  @Override
  public int deleteByKey(final int key) {
    __db.d();
    // The shared statement is returned in finally whether or not the delete succeeds.
    final e2.k_2 _stmt = __preparedStmtOfDeleteByKey.b();
    _stmt.b0(1, key);
    __db.e();
    try {
      // Returns the number of deleted rows; 0 if the key is absent.
      int _result = _stmt.z();
      __db.B();
      return _result;
    } finally {
      __db.i();
      __preparedStmtOfDeleteByKey.h(_stmt);
    }
  }

  @Override
  public List<MeasurementEntry> findByTag(final String tag) {
    final String _sql = "SELECT * FROM NewMeasurement where tag LIKE ?";
    final q0_2 _statement = q0_2.f(_sql, 1);
    int _argIndex = 1;
    // A null tag binds NULL, which matches no row, so the list is empty.
    if (tag == null) {
      _statement.Q0(_argIndex);
    } else {
      _statement.v(_argIndex, tag);
    }
    __db.d();
    final Cursor _cursor = d2.b_2.b(__db, _statement, false, null);
    try {
      final int _cursorIndexOfValue = d2.a_2.e(_cursor, "value");
      final int _cursorIndexOfDate = d2.a_2.e(_cursor, "date");
      final int _cursorIndexOfUnit = d2.a_2.e(_cursor, "unit");
      final int _cursorIndexOfTag = d2.a_2.e(_cursor, "tag");
      final int _cursorIndexOfKey = d2.a_2.e(_cursor, "key");
      final List<MeasurementEntry> _result = new ArrayList<MeasurementEntry>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MeasurementEntry _item;
        _item = new MeasurementEntry();
        // getFloat returns 0 for a NULL value column.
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
        // getInt returns 0 for a NULL key.
        _item.key = _cursor.getInt(_cursorIndexOfKey);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.n();
    }
  }

  @Override
  public List<MeasurementEntry> getAll() {
    // Reads every entry with no filter.
    final String _sql = "SELECT * FROM NewMeasurement";
    final q0_2 _statement = q0_2.f(_sql, 0);
    __db.d();
    final Cursor _cursor = d2.b_2.b(__db, _statement, false, null);
    try {
      final int _cursorIndexOfValue = d2.a_2.e(_cursor, "value");
      final int _cursorIndexOfDate = d2.a_2.e(_cursor, "date");
      final int _cursorIndexOfUnit = d2.a_2.e(_cursor, "unit");
      final int _cursorIndexOfTag = d2.a_2.e(_cursor, "tag");
      final int _cursorIndexOfKey = d2.a_2.e(_cursor, "key");
      // An empty table yields an empty list, never null.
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
      _statement.n();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
