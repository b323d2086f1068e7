/*
 * Stores and reads body measurement records in a Room database table, turning each row into a
 * BodyMeasurementData and back. The insertion adapter built in the constructor holds the INSERT
 * statement and its binding rules, and insert runs it inside a transaction so a failed write is
 * rolled back. The two readers acquire a pooled query and look up the cursor columns by name. They
 * close the cursor and release the query in finally. The measurement list column holds one string
 * that Converters turns to and from a list of Measurement.
 */
package app.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.jalrorex.healthydiet.model.BodyMeasurementData;
import com.jalrorex.healthydiet.model.Measurement;

import app.database.Converters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class BodyMeasurementDaoImpl implements BodyMeasurementDao {
  /**
   * Database that every query and transaction here runs against.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused for every insert call.
   */
  private final EntityInsertionAdapter<BodyMeasurementData> __insertionAdapterOfBodyMeasurementData;

  public BodyMeasurementDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBodyMeasurementData = new EntityInsertionAdapter<BodyMeasurementData>(__db) {
      @Override
      public String createQuery() {
        // nullif turns a key of 0 into NULL, so a record whose key was never set is not written
        // under key 0, while any other key is written as given. OR REPLACE overwrites a row that
        // clashes on a unique column instead of failing.
        return "INSERT OR REPLACE INTO `BodyMeasurementData` (`key`,`measuredDate`,`measurementList`,`image`,`filePath`,`unit`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, BodyMeasurementData value) {
        statement.bindLong(1, value.key);
        // bindString and bindBlob reject null, so each nullable field is checked and bound as NULL
        // instead.
        if (value.measuredDate == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.measuredDate);
        }
        // The measurement list is stored as one string, and a null result from the converter is
        // stored as NULL.
        final String _tmp = Converters.measurementListToString(value.measurementList);
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _tmp);
        }
        if (value.image == null) {
          statement.bindNull(4);
        } else {
          statement.bindBlob(4, value.image);
        }
        if (value.filePath == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.filePath);
        }
        if (value.unit == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.unit);
        }
      }
    };
  }

  @Override
  public BodyMeasurementData getById(final int key) {
    // The key is bound as an integer with no % or _ in it, so LIKE matches only keys whose text
    // equals it: 12 matches key 12 but not 112.
    final String _sql = "SELECT * FROM bodyMeasurementData where key LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, key);
    // Room check that this blocking read is not issued from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name once, before any row is read, so a missing column throws
      // here.
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfMeasuredDate = CursorUtil.getColumnIndexOrThrow(_cursor, "measuredDate");
      final int _cursorIndexOfMeasurementList = CursorUtil.getColumnIndexOrThrow(_cursor, "measurementList");
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
      final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
      final BodyMeasurementData _result;
      // Only the first matching row is used; with no match the method returns null rather than
      // throwing.
      if(_cursor.moveToFirst()) {
        final String _tmpMeasuredDate;
        if (_cursor.isNull(_cursorIndexOfMeasuredDate)) {
          _tmpMeasuredDate = null;
        } else {
          _tmpMeasuredDate = _cursor.getString(_cursorIndexOfMeasuredDate);
        }
        final List<Measurement> _tmpMeasurementList;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfMeasurementList)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfMeasurementList);
        }
        // The converter also receives null when the column is NULL, so its handling of null
        // decides the list.
        _tmpMeasurementList = Converters.stringToMeasurementList(_tmp);
        // The constructor takes only the date and the list, so the key and the remaining columns
        // are assigned after construction.
        _result = new BodyMeasurementData(_tmpMeasuredDate,_tmpMeasurementList);
        _result.key = _cursor.getInt(_cursorIndexOfKey);
        if (_cursor.isNull(_cursorIndexOfImage)) {
          _result.image = null;
        } else {
          _result.image = _cursor.getBlob(_cursorIndexOfImage);
        }
        if (_cursor.isNull(_cursorIndexOfFilePath)) {
          _result.filePath = null;
        } else {
          _result.filePath = _cursor.getString(_cursorIndexOfFilePath);
        }
        if (_cursor.isNull(_cursorIndexOfUnit)) {
          _result.unit = null;
        } else {
          _result.unit = _cursor.getString(_cursorIndexOfUnit);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Runs even when mapping throws, freeing the cursor; the query goes back to Room's pool and
      // must not be used after release.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<BodyMeasurementData> getAll() {
    final String _sql = "SELECT * FROM bodyMeasurementData";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfMeasuredDate = CursorUtil.getColumnIndexOrThrow(_cursor, "measuredDate");
      final int _cursorIndexOfMeasurementList = CursorUtil.getColumnIndexOrThrow(_cursor, "measurementList");
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
      final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
      // Presized from the row count; an empty table gives an empty list, never null.
      final List<BodyMeasurementData> _result = new ArrayList<BodyMeasurementData>(_cursor.getCount());
      // Each row is mapped as in getById into a new object, in whatever order the database yields,
      // since the query has no ORDER BY.
      while(_cursor.moveToNext()) {
        final BodyMeasurementData _item;
        final String _tmpMeasuredDate;
        if (_cursor.isNull(_cursorIndexOfMeasuredDate)) {
          _tmpMeasuredDate = null;
        } else {
          _tmpMeasuredDate = _cursor.getString(_cursorIndexOfMeasuredDate);
        }
        final List<Measurement> _tmpMeasurementList;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfMeasurementList)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfMeasurementList);
        }
        _tmpMeasurementList = Converters.stringToMeasurementList(_tmp);
        _item = new BodyMeasurementData(_tmpMeasuredDate,_tmpMeasurementList);
        _item.key = _cursor.getInt(_cursorIndexOfKey);
        if (_cursor.isNull(_cursorIndexOfImage)) {
          _item.image = null;
        } else {
          _item.image = _cursor.getBlob(_cursorIndexOfImage);
        }
        if (_cursor.isNull(_cursorIndexOfFilePath)) {
          _item.filePath = null;
        } else {
          _item.filePath = _cursor.getString(_cursorIndexOfFilePath);
        }
        if (_cursor.isNull(_cursorIndexOfUnit)) {
          _item.unit = null;
        } else {
          _item.unit = _cursor.getString(_cursorIndexOfUnit);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insert(final BodyMeasurementData bodyMeasurementData) {
    __db.assertNotSuspendingTransaction();
    // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls the write
    // back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfBodyMeasurementData.insert(bodyMeasurementData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Reports no converter classes for this DAO; Converters is called directly as static methods.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
