/*
 * Maps rows of the StepsAndExerciseData table to and from StepsAndExerciseData objects through
 * Room. The constructor builds four reusable statement adapters on the shared RoomDatabase:
 * insert-or-abort, insert-or-replace, delete and update. The single and bulk write methods each
 * run one adapter inside their own transaction and return its row ids or affected-row count. The
 * two read methods run a SELECT, resolve column indexes once, and copy every cursor row into a new
 * object.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.jalrorex.healthydiet.model.StepsAndExerciseData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements StepsAndExerciseDao; every method is blocking and runs on the calling thread against
 * the database passed to the constructor.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class StepsExerciseDaoImpl implements StepsAndExerciseDao {
    // Shared by all adapters and methods; transactions and queries all go through this one handle.
    private final RoomDatabase db;
    // Used only by insertOne; a conflict on a constraint makes the statement fail instead of
    // overwriting.
    private final androidx.room.EntityInsertionAdapter<StepsAndExerciseData> insertAdapter;
    // Used only by insertAll; a row that conflicts with an existing one is replaced by the new
    // values.
    private final androidx.room.EntityInsertionAdapter<StepsAndExerciseData> insertOrReplaceAdapter;
    // Removes rows by matching the exercise column of the given record.
    private final androidx.room.EntityDeletionOrUpdateAdapter<StepsAndExerciseData> deleteAdapter;
    // Rewrites all nine columns of rows whose exercise column equals the record's exercise.
    private final androidx.room.EntityDeletionOrUpdateAdapter<StepsAndExerciseData> updateAdapter;

    public StepsExerciseDaoImpl(RoomDatabase __db) {
        this.db = __db;
        this.insertAdapter = new androidx.room.EntityInsertionAdapter<StepsAndExerciseData>(__db) {
            @Override
            public String createQuery() {
                // Placeholders 1 to 9 follow this column order, which bind below must keep in step
                // with.
                return "INSERT OR ABORT INTO `StepsAndExerciseData` (`date`,`exercise`,`value`,`calorie`,`week`,`month`,`exerciseType`,`duration`,`caloriePerHour`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, StepsAndExerciseData entity) {
                // Each String field is bound as SQL NULL when null, since bindString does not
                // accept null.
                if (entity.date == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, entity.date);
                }
                if (entity.exercise == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, entity.exercise);
                }
                // value and calorie are bound with bindLong as numbers and never as NULL.
                stmt.bindLong(3, entity.value);
                stmt.bindLong(4, entity.calorie);
                if (entity.week == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, entity.week);
                }
                if (entity.month == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, entity.month);
                }
                if (entity.exerciseType == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, entity.exerciseType);
                }
                // duration and caloriePerHour are widened to long for binding; the read methods
                // read them back with getInt.
                stmt.bindLong(8, entity.duration);
                stmt.bindLong(9, entity.caloriePerHour);
            }
        };
        this.insertOrReplaceAdapter = new androidx.room.EntityInsertionAdapter<StepsAndExerciseData>(__db) {
            @Override
            public String createQuery() {
                // Same column list and binding as the insert-or-abort adapter; only the conflict
                // clause differs.
                return "INSERT OR REPLACE INTO `StepsAndExerciseData` (`date`,`exercise`,`value`,`calorie`,`week`,`month`,`exerciseType`,`duration`,`caloriePerHour`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, StepsAndExerciseData entity) {
                if (entity.date == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, entity.date);
                }
                if (entity.exercise == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, entity.exercise);
                }
                stmt.bindLong(3, entity.value);
                stmt.bindLong(4, entity.calorie);
                if (entity.week == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, entity.week);
                }
                if (entity.month == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, entity.month);
                }
                if (entity.exerciseType == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, entity.exerciseType);
                }
                stmt.bindLong(8, entity.duration);
                stmt.bindLong(9, entity.caloriePerHour);
            }
        };
        this.deleteAdapter = new androidx.room.EntityDeletionOrUpdateAdapter<StepsAndExerciseData>(__db) {
            @Override
            public String createQuery() {
                // Matches on exercise, so every row sharing that value is deleted, not just one. A
                // null exercise binds NULL, and `exercise = NULL` is never true in SQL, so nothing
                // is deleted.
                return "DELETE FROM `StepsAndExerciseData` WHERE `exercise` = ?";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, StepsAndExerciseData entity) {
                if (entity.exercise == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, entity.exercise);
                }
            }
        };
        this.updateAdapter = new androidx.room.EntityDeletionOrUpdateAdapter<StepsAndExerciseData>(__db) {
            @Override
            public String createQuery() {
                // Ten placeholders: 1 to 9 set the new values and 10 selects the rows. OR ABORT
                // makes a constraint conflict fail the statement.
                return "UPDATE OR ABORT `StepsAndExerciseData` SET `date` = ?,`exercise` = ?,`value` = ?,`calorie` = ?,`week` = ?,`month` = ?,`exerciseType` = ?,`duration` = ?,`caloriePerHour` = ? WHERE `exercise` = ?";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, StepsAndExerciseData entity) {
                if (entity.date == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, entity.date);
                }
                if (entity.exercise == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, entity.exercise);
                }
                stmt.bindLong(3, entity.value);
                stmt.bindLong(4, entity.calorie);
                if (entity.week == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, entity.week);
                }
                if (entity.month == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, entity.month);
                }
                if (entity.exerciseType == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, entity.exerciseType);
                }
                stmt.bindLong(8, entity.duration);
                stmt.bindLong(9, entity.caloriePerHour);
                // Placeholder 10 reuses the record's exercise as the key. A record with exercise
                // "run" rewrites every row whose exercise is "run", and placeholder 2 writes "run"
                // back. A null exercise matches no rows.
                if (entity.exercise == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, entity.exercise);
                }
            }
        };
    }

    // No type converters are needed, because every column maps straight to a String, long or int.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.<Class<?>>emptyList();
    }

    @Override
    public long insertOne(StepsAndExerciseData record) {
        // Room's guard that throws if this blocking call is made inside a suspending transaction.
        db.assertNotSuspendingTransaction();
        // The transaction lets endTransaction roll back the insert if insertAndReturnId throws.
        db.beginTransaction();
        try {
            // Returns the new row id. On a constraint conflict OR ABORT throws, so the transaction
            // is never marked successful and nothing is kept.
            long ret = insertAdapter.insertAndReturnId(record);
            // Marking success before returning makes endTransaction in the finally block commit;
            // without it the insert would be rolled back.
            db.setTransactionSuccessful();
            return ret;
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public long[] insertAll(List<StepsAndExerciseData> records) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            // All rows go in one transaction, so a failure part way rolls back the earlier rows
            // too. The returned ids follow the list order; a replaced row gets a new id. An empty
            // list gives an empty array.
            long[] ret = insertOrReplaceAdapter.insertAndReturnIdsArray(records);
            db.setTransactionSuccessful();
            return ret;
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public int deleteOne(StepsAndExerciseData record) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            // handle returns the number of rows the DELETE removed, which may be 0 or more than 1
            // because the match is by exercise.
            int total = 0;
            total += deleteAdapter.handle(record);
            db.setTransactionSuccessful();
            return total;
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public int updateOne(StepsAndExerciseData record) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            int total = 0;
            // The count is the number of rows the UPDATE touched; 0 means no row had this exercise
            // value.
            total += updateAdapter.handle(record);
            db.setTransactionSuccessful();
            return total;
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public List<StepsAndExerciseData> getAll() {
        // SQLite table names are case-insensitive, so this lower-case name reads the same table
        // the adapters write.
        final String _sql = "SELECT * FROM stepsAndExerciseData";
        // No arguments to bind; the statement is taken from Room's pool and must be released in
        // finally.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        db.assertNotSuspendingTransaction();
        // Runs the query at once with no cancellation signal, without copying the cursor first.
        final Cursor _cursor = androidx.room.util.DBUtil.query(db, _statement, false, null);
        try {
            // Indexes are looked up once by name before the loop. A missing column throws instead
            // of reading the wrong field.
            final int _cursorIndexOfDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            final int _cursorIndexOfExercise = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "exercise");
            final int _cursorIndexOfValue = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "value");
            final int _cursorIndexOfCalorie = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "calorie");
            final int _cursorIndexOfWeek = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "week");
            final int _cursorIndexOfMonth = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "month");
            final int _cursorIndexOfExerciseType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "exerciseType");
            final int _cursorIndexOfDuration = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            final int _cursorIndexOfCaloriePerHour = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "caloriePerHour");
            // getCount sizes the list up front; an empty table gives an empty list, never null.
            final List<StepsAndExerciseData> _result = new ArrayList<StepsAndExerciseData>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final StepsAndExerciseData _item;
                _item = new StepsAndExerciseData();
                // Checking isNull first keeps SQL NULL as Java null, since getString on a NULL
                // cell gives no clear signal.
                if (_cursor.isNull(_cursorIndexOfDate)) {
                    _item.date = null;
                } else {
                    _item.date = _cursor.getString(_cursorIndexOfDate);
                }
                if (_cursor.isNull(_cursorIndexOfExercise)) {
                    _item.exercise = null;
                } else {
                    _item.exercise = _cursor.getString(_cursorIndexOfExercise);
                }
                // Numeric columns are read without a null check; a NULL cell would read as 0.
                _item.value = _cursor.getLong(_cursorIndexOfValue);
                _item.calorie = _cursor.getLong(_cursorIndexOfCalorie);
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
                if (_cursor.isNull(_cursorIndexOfExerciseType)) {
                    _item.exerciseType = null;
                } else {
                    _item.exerciseType = _cursor.getString(_cursorIndexOfExerciseType);
                }
                // duration and caloriePerHour are read as int, so stored values outside int range
                // would be cut down.
                _item.duration = _cursor.getInt(_cursorIndexOfDuration);
                _item.caloriePerHour = _cursor.getInt(_cursorIndexOfCaloriePerHour);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed before the statement goes back to the pool. Both run even when
            // mapping throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<StepsAndExerciseData> getByDateAndType(String date, String exerciseType) {
        // LIKE treats the arguments as patterns, so callers may pass % or _ wildcards; "%" for
        // exerciseType matches any non-null type. In SQLite, LIKE ignores case for ASCII letters
        // by default.
        final String _sql = "SELECT * FROM stepsAndExerciseData where date LIKE ? AND exerciseType LIKE ?";
        // Two slots are reserved, one for each ? in the query.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // A null argument binds NULL, and `LIKE NULL` is never true, so a null date or type
        // returns an empty list.
        if (date == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, date);
        }
        // Set explicitly rather than incremented, so the second ? always gets exerciseType.
        _argIndex = 2;
        if (exerciseType == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, exerciseType);
        }
        db.assertNotSuspendingTransaction();
        // Runs only after both arguments are bound; the mapping below is the same as in getAll.
        final Cursor _cursor = androidx.room.util.DBUtil.query(db, _statement, false, null);
        try {
            final int _cursorIndexOfDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            final int _cursorIndexOfExercise = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "exercise");
            final int _cursorIndexOfValue = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "value");
            final int _cursorIndexOfCalorie = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "calorie");
            final int _cursorIndexOfWeek = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "week");
            final int _cursorIndexOfMonth = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "month");
            final int _cursorIndexOfExerciseType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "exerciseType");
            final int _cursorIndexOfDuration = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            final int _cursorIndexOfCaloriePerHour = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "caloriePerHour");
            // The list holds one new object per matching row, in the order the cursor returns
            // them.
            final List<StepsAndExerciseData> _result = new ArrayList<StepsAndExerciseData>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final StepsAndExerciseData _item;
                _item = new StepsAndExerciseData();
                if (_cursor.isNull(_cursorIndexOfDate)) {
                    _item.date = null;
                } else {
                    _item.date = _cursor.getString(_cursorIndexOfDate);
                }
                if (_cursor.isNull(_cursorIndexOfExercise)) {
                    _item.exercise = null;
                } else {
                    _item.exercise = _cursor.getString(_cursorIndexOfExercise);
                }
                _item.value = _cursor.getLong(_cursorIndexOfValue);
                _item.calorie = _cursor.getLong(_cursorIndexOfCalorie);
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
                if (_cursor.isNull(_cursorIndexOfExerciseType)) {
                    _item.exerciseType = null;
                } else {
                    _item.exerciseType = _cursor.getString(_cursorIndexOfExerciseType);
                }
                // Read with getInt to match the int fields, as in getAll.
                _item.duration = _cursor.getInt(_cursorIndexOfDuration);
                _item.caloriePerHour = _cursor.getInt(_cursorIndexOfCaloriePerHour);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Both resources are freed even if building the list throws, so the pooled statement
            // is not leaked.
            _cursor.close();
            _statement.release();
        }
    }
}
