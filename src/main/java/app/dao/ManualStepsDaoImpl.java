/*
 * Writes and reads step-count records, held as DietRecord objects, in the ManualSteps table
 * through the DietRecordDao contract. insert binds a record's date and steps and runs inside a
 * transaction, returning the new row id. findByDate matches rows by date and fills a fresh
 * DietRecord for each through its setters.
 */
package app.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import app.diet.DietRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ManualStepsDaoImpl implements DietRecordDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DietRecord> __insertionAdapterOfDietRecord;

  public ManualStepsDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDietRecord = new EntityInsertionAdapter<DietRecord>(__db) {
      @Override
      public String createQuery() {
        // Only date and steps are written; OR REPLACE replaces a row that collides on a unique
        // column rather than raising an error.
        return "INSERT OR REPLACE INTO `ManualSteps` (`date`,`steps`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, DietRecord value) {
        if (value.getDate() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getDate());
        }
        statement.bindLong(2, value.getSteps());
      }
    };
  }

  @Override
  public long insert(final DietRecord record) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insertAndReturnId yields the SQLite row id of the written row, or -1 if the insert did not
      // happen; an exception skips setTransactionSuccessful and is rolled back.
      long _result = __insertionAdapterOfDietRecord.insertAndReturnId(record);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<DietRecord> findByDate(final String date) {
    // The date argument is a LIKE pattern: % and _ act as wildcards and ASCII letters match
    // regardless of case. A null date binds NULL, which matches no row.
    final String _sql = "SELECT * FROM manualsteps where date LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (date == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, date);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfSteps = CursorUtil.getColumnIndexOrThrow(_cursor, "steps");
      final List<DietRecord> _result = new ArrayList<DietRecord>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DietRecord _item;
        _item = new DietRecord();
        final String _tmpDate;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmpDate = null;
        } else {
          _tmpDate = _cursor.getString(_cursorIndexOfDate);
        }
        _item.setDate(_tmpDate);
        final int _tmpSteps;
        // steps is read without a null check, so a NULL stored there comes back as 0.
        _tmpSteps = _cursor.getInt(_cursorIndexOfSteps);
        _item.setSteps(_tmpSteps);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
