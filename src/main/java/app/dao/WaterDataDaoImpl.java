/*
 * Room's implementation of WaterDataDao, storing a glass count against a date string. Inserts
 * replace any conflicting row inside a transaction, and the date lookup returns a single WaterData
 * built from the first matching row.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.jalrorex.healthydiet.model.WaterData;

import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class WaterDataDaoImpl implements WaterDataDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<WaterData> __insertionAdapterOfWaterData;

  public WaterDataDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWaterData = new EntityInsertionAdapter<WaterData>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE, so writing again for a date held under a unique key swaps in the new
        // count rather than failing.
        return "INSERT OR REPLACE INTO `WaterData` (`numberOfGlass`,`date`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WaterData value) {
        // numberOfGlass is bound as a long with no null check, and date becomes SQL NULL when
        // absent.
        stmt.bindLong(1, value.numberOfGlass);
        if (value.date == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.date);
        }
      }
    };
  }

  @Override
  public long insertWaterData(final WaterData waterData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfWaterData.insertAndReturnId(waterData);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public WaterData getWaterData(final String date) {
    // date is matched with LIKE, which ignores ASCII case and accepts % and _ as wildcards.
    final String _sql = "SELECT * FROM waterdata where date LIKE ?";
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
      final int _cursorIndexOfNumberOfGlass = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfGlass");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final WaterData _result;
      // Only the first row is read; when several rows match, the one returned depends on SQLite's
      // scan order, since there is no ORDER BY.
      if(_cursor.moveToFirst()) {
        final int _tmpNumberOfGlass;
        _tmpNumberOfGlass = _cursor.getInt(_cursorIndexOfNumberOfGlass);
        final String _tmpDate;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmpDate = null;
        } else {
          _tmpDate = _cursor.getString(_cursorIndexOfDate);
        }
        _result = new WaterData(_tmpNumberOfGlass,_tmpDate);
      } else {
        // No match gives null, so callers must check for it before using the result.
        _result = null;
      }
      return _result;
    } finally {
      // On every path the cursor is closed, then the pooled query is released.
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
