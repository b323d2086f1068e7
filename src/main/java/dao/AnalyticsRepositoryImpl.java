/*
 * Stores and lists ActivityEntry rows, each an activity name with its calories per hour, in the
 * CustomActivity table. insert writes one row inside its own transaction through an insertion
 * adapter built once in the constructor. getAll reads every row back in a single query and maps
 * each one to a new ActivityEntry. Both run synchronously on the calling thread.
 */
package dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.dao.AnalyticsRepository;
import app.diet.ActivityEntry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room-style DAO over the CustomActivity table of diety.db.
 */
public final class AnalyticsRepositoryImpl implements AnalyticsRepository {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ActivityEntry> __insertionAdapterOfActivityEntry;

  public AnalyticsRepositoryImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfActivityEntry = new EntityInsertionAdapter<ActivityEntry>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a row that clashes on the primary key or a unique column replace the
        // stored one instead of failing.
        return "INSERT OR REPLACE INTO `CustomActivity` (`activity`,`caloriePerHour`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ActivityEntry value) {
        // A null activity is bound as SQL NULL; bind indexes start at 1 and follow the column
        // list.
        if (value.activity == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.activity);
        }
        stmt.bindLong(2, value.caloriePerHour);
      }
    };
  }

  @Override
  public long insert(final ActivityEntry activityEntry) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the new row's id; if the insert throws, setTransactionSuccessful is skipped and
      // endTransaction rolls the write back.
      long _result = __insertionAdapterOfActivityEntry.insertAndReturnId(activityEntry);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<ActivityEntry> getAll() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM CustomActivity", 0);
    __db.assertNotSuspendingTransaction();
    // false asks DBUtil not to copy the cursor into memory first.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name, so their order in the table does not matter; a missing column
      // throws IllegalArgumentException.
      final int _cursorIndexOfActivity = CursorUtil.getColumnIndexOrThrow(_cursor, "activity");
      final int _cursorIndexOfCaloriePerHour = CursorUtil.getColumnIndexOrThrow(_cursor, "caloriePerHour");
      final List<ActivityEntry> _result = new ArrayList<ActivityEntry>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(new ActivityEntry(_cursor.isNull(_cursorIndexOfActivity) ? null : _cursor.getString(_cursorIndexOfActivity),
            _cursor.getInt(_cursorIndexOfCaloriePerHour)));
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released back to Room's pool even when reading
      // fails.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Empty, because every column here is plain text or integer and needs no type converter.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
