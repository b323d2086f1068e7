/*
 * Saves and lists StepsAndExerciseData rows, each a dated exercise with its value, calories, week
 * and month labels, type, duration and calories per hour. saveWorkout inserts one row in its own
 * transaction through an adapter whose bind fills the nine columns in the INSERT's order.
 * getRecentExercises reads every row and copies each column into a new object. Both run
 * synchronously on the calling thread.
 */
package dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.dao.MealRepository;

import com.jalrorex.healthydiet.model.StepsAndExerciseData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room-style DAO over the StepsAndExerciseData table of recent_exercise.db.
 */
public final class MealRepositoryImpl implements MealRepository {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<StepsAndExerciseData> __insertionAdapterOfStepsAndExerciseData;

  public MealRepositoryImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStepsAndExerciseData = new EntityInsertionAdapter<StepsAndExerciseData>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE lets a row that clashes on the primary key or a unique column overwrite the
        // stored one. The nine placeholders match bind indexes 1 to 9 below.
        return "INSERT OR REPLACE INTO `StepsAndExerciseData` (`date`,`exercise`,`value`,`calorie`,`week`,`month`,`exerciseType`,`duration`,`caloriePerHour`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StepsAndExerciseData value) {
        // Text fields go through bindText so that null becomes SQL NULL; numeric fields are bound
        // with bindLong, which widens any int.
        bindText(stmt, 1, value.date);
        bindText(stmt, 2, value.exercise);
        stmt.bindLong(3, value.value);
        stmt.bindLong(4, value.calorie);
        bindText(stmt, 5, value.week);
        bindText(stmt, 6, value.month);
        bindText(stmt, 7, value.exerciseType);
        stmt.bindLong(8, value.duration);
        stmt.bindLong(9, value.caloriePerHour);
      }
    };
  }

  /**
   * Binds the text, or NULL when it is null, at a 1-based index, because bindString would throw on
   * null.
   */
  private static void bindText(SupportSQLiteStatement stmt, int index, String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  @Override
  public long saveWorkout(final StepsAndExerciseData workout) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the new row id; on an exception the transaction ends without being marked
      // successful and is rolled back.
      long _result = __insertionAdapterOfStepsAndExerciseData.insertAndReturnId(workout);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<StepsAndExerciseData> getRecentExercises() {
    // There is no ORDER BY or LIMIT, so every row is returned, in whatever order SQLite reads
    // them.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM StepsAndExerciseData", 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are looked up once by column name before the loop; a missing column throws
      // IllegalArgumentException.
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfExercise = CursorUtil.getColumnIndexOrThrow(_cursor, "exercise");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final int _cursorIndexOfCalorie = CursorUtil.getColumnIndexOrThrow(_cursor, "calorie");
      final int _cursorIndexOfWeek = CursorUtil.getColumnIndexOrThrow(_cursor, "week");
      final int _cursorIndexOfMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "month");
      final int _cursorIndexOfExerciseType = CursorUtil.getColumnIndexOrThrow(_cursor, "exerciseType");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfCaloriePerHour = CursorUtil.getColumnIndexOrThrow(_cursor, "caloriePerHour");
      final List<StepsAndExerciseData> _result = new ArrayList<StepsAndExerciseData>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final StepsAndExerciseData _item = new StepsAndExerciseData();
        // NULL text columns come back as null fields.
        _item.date = _cursor.isNull(_cursorIndexOfDate) ? null : _cursor.getString(_cursorIndexOfDate);
        _item.exercise = _cursor.isNull(_cursorIndexOfExercise) ? null : _cursor.getString(_cursorIndexOfExercise);
        _item.value = _cursor.getLong(_cursorIndexOfValue);
        _item.calorie = _cursor.getLong(_cursorIndexOfCalorie);
        _item.week = _cursor.isNull(_cursorIndexOfWeek) ? null : _cursor.getString(_cursorIndexOfWeek);
        _item.month = _cursor.isNull(_cursorIndexOfMonth) ? null : _cursor.getString(_cursorIndexOfMonth);
        _item.exerciseType = _cursor.isNull(_cursorIndexOfExerciseType) ? null : _cursor.getString(_cursorIndexOfExerciseType);
        _item.duration = _cursor.getInt(_cursorIndexOfDuration);
        _item.caloriePerHour = _cursor.getInt(_cursorIndexOfCaloriePerHour);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released back to Room's pool even if reading
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Empty, because no type converters are used by this DAO.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
