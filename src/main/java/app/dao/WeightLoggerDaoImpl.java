/*
 * Room's implementation of WeightLoggerDao over five columns of weight records. insert binds a
 * WeightRecord through an INSERT OR REPLACE adapter inside a transaction. getAll reads the whole
 * table into new WeightRecord objects through a pooled query, which is released after its cursor
 * closes.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.diet.WeightRecord;

@SuppressWarnings("unchecked")
public final class WeightLoggerDaoImpl implements WeightLoggerDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<WeightRecord> __insertionAdapterOfWeightRecord;

  /**
   * Shared DELETE with no WHERE clause for the weightLogger table.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public WeightLoggerDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWeightRecord = new EntityInsertionAdapter<WeightRecord>(__db) {
      @Override
      public String createQuery() {
        // Inserts go into WeightLogger while getAll reads weightLogger; SQLite table names ignore
        // case, so both name the same table.
        return "INSERT OR REPLACE INTO `WeightLogger` (`weight`,`measureUnit`,`date`,`week`,`month`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WeightRecord value) {
        // weight is bound as a double with no null check, while the four string columns bind SQL
        // NULL when absent.
        stmt.bindDouble(1, value.weight);
        if (value.measureUnit == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.measureUnit);
        }
        if (value.date == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.date);
        }
        if (value.week == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.week);
        }
        if (value.month == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.month);
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM weightLogger";
        return _query;
      }
    };
  }

  @Override
  public long insert(final WeightRecord weightRecord) {
    // Refuses to run inside a suspending Room transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A throw here skips setTransactionSuccessful, so endTransaction rolls the insert back; on
      // success the new rowid is returned.
      long _result = __insertionAdapterOfWeightRecord.insertAndReturnId(weightRecord);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<WeightRecord> getAll() {
    final String _sql = "SELECT * FROM weightLogger";
    // The query has no arguments, so the pooled query is taken with a count of 0 and nothing is
    // bound.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
      final int _cursorIndexOfMeasureUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "measureUnit");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfWeek = CursorUtil.getColumnIndexOrThrow(_cursor, "week");
      final int _cursorIndexOfMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "month");
      // Rows come back in no order that the query promises, since it has no ORDER BY.
      final List<WeightRecord> _result = new ArrayList<WeightRecord>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final WeightRecord _item;
        // Each record is built with the no-argument constructor and filled field by field; a NULL
        // column leaves the matching field null.
        _item = new WeightRecord();
        _item.weight = _cursor.getFloat(_cursorIndexOfWeight);
        if (_cursor.isNull(_cursorIndexOfMeasureUnit)) {
          _item.measureUnit = null;
        } else {
          _item.measureUnit = _cursor.getString(_cursorIndexOfMeasureUnit);
        }
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _item.date = null;
        } else {
          _item.date = _cursor.getString(_cursorIndexOfDate);
        }
        if (_cursor.isNull(_cursorIndexOfWeek)) {
          _item.week = null;
        } else {
          _item.week = _cursor.getString(_cursorIndexOfWeek);
        }
        if (_cursor.isNull(_cursorIndexOfMonth)) {
          _item.month = null;
        } else {
          _item.month = _cursor.getString(_cursorIndexOfMonth);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * This class requires no converter instances.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
