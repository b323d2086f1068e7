/*
 * Reads and writes DietAndExercisePlan rows in a Room-managed SQLite table. Each nested model
 * object is turned into a string column through Converters on the way in, and back into an object
 * on the way out. The constructor builds, once per instance, two insertion adapters that differ
 * only in their conflict clause, a key-based delete adapter, a key-based update adapter and four
 * reusable delete statements, all on the same database. Every write runs in its own transaction
 * that is marked successful only after the statement returns, so a thrown exception rolls the
 * change back. Each read binds its arguments as LIKE patterns, copies the cursor row by row into
 * new objects, and closes the cursor and releases the query in a finally block.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.jalrorex.healthydiet.model.CustomFood;
import com.jalrorex.healthydiet.model.DietAndExercisePlan;
import com.jalrorex.healthydiet.model.FoodDetail;
import com.jalrorex.healthydiet.model.Hits;
import com.jalrorex.healthydiet.model.StepsAndExerciseData;
import com.jalrorex.healthydiet.model.WaterData;

import app.database.Converters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds no per-call state beyond the adapters and shared statements created in the constructor, so
 * every method reaches the database only through __db and those objects.
 */
public final class DietAndExercisePlanDaoImpl implements DietPlanDao {
  /**
   * Database that every adapter, shared statement and query in this class is bound to. Each method
   * also uses it to open and end its own transaction.
   */
  private final RoomDatabase __db;

  /**
   * Insert with an ABORT conflict clause, used only by insert for single rows.
   */
  private final androidx.room.EntityInsertionAdapter<DietAndExercisePlan> __insertionAdapterOfDietAndExercisePlan;

  /**
   * Insert with a REPLACE conflict clause, used only by insertAll, so a row that clashes with an
   * existing one overwrites it instead of failing.
   */
  private final androidx.room.EntityInsertionAdapter<DietAndExercisePlan> __insertionAdapterOfDietAndExercisePlan_1;

  /**
   * Deletes by key alone. The other fields of the passed object play no part in which row is
   * removed.
   */
  private final androidx.room.EntityDeletionOrUpdateAdapter<DietAndExercisePlan> __deletionAdapterOfDietAndExercisePlan;

  /**
   * Rewrites every column of the row whose key matches the passed object's key.
   */
  private final androidx.room.EntityDeletionOrUpdateAdapter<DietAndExercisePlan> __updateAdapterOfDietAndExercisePlan;

  /**
   * The four shared statements below hold fixed DELETE queries. Each is acquired, bound, run and
   * released inside a single method call, so it can be reused by the next call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByDayName;

  private final SharedSQLiteStatement __preparedStmtOfDeleteBySelectedDate;

  private final SharedSQLiteStatement __preparedStmtOfDeleteBySelectedDateAndDietType;

  /**
   * Used only by deleteAll. It has no parameters, so nothing is bound before it runs.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Builds all adapters and statements up front. Each one only supplies its SQL and binding logic
   * here, and none touches the database until a method calls it.
   */
  public DietAndExercisePlanDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDietAndExercisePlan = new androidx.room.EntityInsertionAdapter<DietAndExercisePlan>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a bound key of 0 into NULL and passes any other key through
        // unchanged. OR ABORT makes a constraint clash stop the statement with an exception
        // instead of touching the existing row.
        return "INSERT OR ABORT INTO `DietAndExercisePlan` (`key`,`dayName`,`dietType`,`dataType`,`customFood`,`foodDetail`,`waterData`,`hits`,`stepsAndExerciseData`,`selecteddate`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, DietAndExercisePlan value) {
        // Parameter indexes here follow the column list in the SQL above, from key at 1 to
        // selecteddate at 10. Adding or reordering a column means renumbering every bind in all
        // three adapters.
        stmt.bindLong(1, value.key);
        // The binding calls take no null value, so each nullable string is checked first and
        // written as SQL NULL when missing.
        if (value.dayName == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.dayName);
        }
        if (value.dietType == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.dietType);
        }
        if (value.dataType == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.dataType);
        }
        // Nested objects are stored as strings produced by Converters. A null result from the
        // converter is stored as NULL rather than passed to bindString.
        final String _tmp = Converters.fromCustomFood(value.customFood);
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
        final String _tmp_1 = Converters.fromFoodDetail(value.foodDetail);
        if (_tmp_1 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_1);
        }
        final String _tmp_2 = Converters.fromWaterData(value.waterData);
        if (_tmp_2 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_2);
        }
        final String _tmp_3 = Converters.fromHits(value.hits);
        if (_tmp_3 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_3);
        }
        final String _tmp_4 = Converters.fromStepsAndExerciseData(value.stepsAndExerciseData);
        if (_tmp_4 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_4);
        }
        // selecteddate is bound last, matching its position as the tenth column even though it is
        // not one of the constructor arguments used when rows are read back.
        if (value.selecteddate == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.selecteddate);
        }
      }
    };
    // Same column list and binding order as the adapter above. Only the conflict clause differs,
    // so any change to the columns must be made in both.
    this.__insertionAdapterOfDietAndExercisePlan_1 = new androidx.room.EntityInsertionAdapter<DietAndExercisePlan>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE removes the conflicting row and inserts the new one, so a repeated key
        // overwrites instead of throwing. A key of 0 still becomes NULL through nullif.
        return "INSERT OR REPLACE INTO `DietAndExercisePlan` (`key`,`dayName`,`dietType`,`dataType`,`customFood`,`foodDetail`,`waterData`,`hits`,`stepsAndExerciseData`,`selecteddate`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, DietAndExercisePlan value) {
        // Bindings are identical to the ABORT adapter: key first, then the three plain strings,
        // the five converted objects and selecteddate at 10.
        stmt.bindLong(1, value.key);
        if (value.dayName == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.dayName);
        }
        if (value.dietType == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.dietType);
        }
        if (value.dataType == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.dataType);
        }
        final String _tmp = Converters.fromCustomFood(value.customFood);
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
        final String _tmp_1 = Converters.fromFoodDetail(value.foodDetail);
        if (_tmp_1 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_1);
        }
        final String _tmp_2 = Converters.fromWaterData(value.waterData);
        if (_tmp_2 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_2);
        }
        final String _tmp_3 = Converters.fromHits(value.hits);
        if (_tmp_3 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_3);
        }
        final String _tmp_4 = Converters.fromStepsAndExerciseData(value.stepsAndExerciseData);
        if (_tmp_4 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_4);
        }
        if (value.selecteddate == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.selecteddate);
        }
      }
    };
    this.__deletionAdapterOfDietAndExercisePlan = new androidx.room.EntityDeletionOrUpdateAdapter<DietAndExercisePlan>(__db) {
      @Override
      public String createQuery() {
        // Matches on key only. A plan whose key matches no row deletes nothing, and the method
        // using this adapter then returns 0.
        return "DELETE FROM `DietAndExercisePlan` WHERE `key` = ?";
      }

      @Override
      public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, DietAndExercisePlan value) {
        // Only the key is bound, because the query has a single parameter.
        stmt.bindLong(1, value.key);
      }
    };
    this.__updateAdapterOfDietAndExercisePlan = new androidx.room.EntityDeletionOrUpdateAdapter<DietAndExercisePlan>(__db) {
      @Override
      public String createQuery() {
        // The SET list rewrites key too, with the same value it is matched on, so the row keeps
        // its key. OR ABORT makes a constraint clash throw instead of half-applying the change.
        return "UPDATE OR ABORT `DietAndExercisePlan` SET `key` = ?,`dayName` = ?,`dietType` = ?,`dataType` = ?,`customFood` = ?,`foodDetail` = ?,`waterData` = ?,`hits` = ?,`stepsAndExerciseData` = ?,`selecteddate` = ? WHERE `key` = ?";
      }

      @Override
      public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, DietAndExercisePlan value) {
        // Parameters 1 to 10 fill the SET list in column order, in the same way as the insert
        // adapters.
        stmt.bindLong(1, value.key);
        if (value.dayName == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.dayName);
        }
        if (value.dietType == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.dietType);
        }
        if (value.dataType == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.dataType);
        }
        final String _tmp = Converters.fromCustomFood(value.customFood);
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
        final String _tmp_1 = Converters.fromFoodDetail(value.foodDetail);
        if (_tmp_1 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_1);
        }
        final String _tmp_2 = Converters.fromWaterData(value.waterData);
        if (_tmp_2 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_2);
        }
        final String _tmp_3 = Converters.fromHits(value.hits);
        if (_tmp_3 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_3);
        }
        final String _tmp_4 = Converters.fromStepsAndExerciseData(value.stepsAndExerciseData);
        if (_tmp_4 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_4);
        }
        if (value.selecteddate == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.selecteddate);
        }
        // The eleventh parameter is the WHERE key. Removing it would leave the statement with an
        // unbound parameter, which SQLite treats as NULL and which then matches no row.
        stmt.bindLong(11, value.key);
      }
    };
    this.__preparedStmtOfDeleteByDayName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // SQLite table names are case-insensitive, so this lowercase name refers to the same table
        // as the backquoted DietAndExercisePlan above. With LIKE, a % or _ in the bound value acts
        // as a wildcard rather than a literal character.
        final String _query = "DELETE FROM dietandexerciseplan where dayName LIKE ? ";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteBySelectedDate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches selecteddate by LIKE pattern. For example, a value ending in % removes every row
        // whose selecteddate starts with the rest of that value.
        final String _query = "DELETE FROM dietandexerciseplan where selecteddate LIKE ? ";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteBySelectedDateAndDietType = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The first placeholder is selecteddate and the second is dietType. deleteByDateAndType
        // binds its day argument to the first one.
        final String _query = "DELETE FROM dietandexerciseplan where selecteddate LIKE ? AND dietType LIKE ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has no WHERE clause, so running it empties the whole table.
        final String _query = "DELETE FROM dietandexerciseplan";
        return _query;
      }
    };
  }

  @Override
  public long[] insertAll(List<DietAndExercisePlan> list) {
    // Room check made before any database work on this thread.
    __db.assertNotSuspendingTransaction();
    // One transaction covers the whole list. If any insert throws, setTransactionSuccessful is
    // skipped and endTransaction rolls back the rows already written in this call.
    __db.beginTransaction();
    try {
      long[] _result = __insertionAdapterOfDietAndExercisePlan_1.insertAndReturnIdsArray(list);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // endTransaction runs in finally so the transaction is closed on both success and failure.
      // Leaving it open would block later work on this database.
      __db.endTransaction();
    }
  }

  @Override
  public int deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction begins and released only after it
    // ends, so no other call reuses it while it is running.
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns how many rows the DELETE removed, and that count becomes the
      // method result.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Release comes after endTransaction and runs even on failure, which lets the next call
      // reuse the statement.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<DietAndExercisePlan> getByDate(String dateString) {
    // LIKE with no wildcards still matches whole values only, and in SQLite it ignores ASCII case
    // by default. For example, a bound "abc" matches "ABC" but not "abcd".
    final String _sql = "SELECT * FROM dietandexerciseplan where selecteddate LIKE ?";
    final int _argCount = 1;
    // Takes a pooled query object sized for one argument. It must be released in the finally block
    // below so it returns to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // A null argument is bound as NULL. selecteddate LIKE NULL is never true, so the result is
    // then an empty list instead of an exception.
    if (dateString == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dateString);
    }
    __db.assertNotSuspendingTransaction();
    // Runs the query on the calling thread. assertNotSuspendingTransaction has just been checked
    // before this point.
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once, before the loop. A missing column throws here rather
      // than failing partway through the rows.
      final int _cursorIndexOfKey = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfDayName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "dayName");
      final int _cursorIndexOfDietType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "dietType");
      final int _cursorIndexOfDataType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "dataType");
      final int _cursorIndexOfCustomFood = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "customFood");
      final int _cursorIndexOfFoodDetail = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "foodDetail");
      final int _cursorIndexOfWaterData = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "waterData");
      final int _cursorIndexOfHits = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "hits");
      final int _cursorIndexOfStepsAndExerciseData = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "stepsAndExerciseData");
      final int _cursorIndexOfSelecteddate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "selecteddate");
      // The list is sized from the cursor's row count, so it does not grow while rows are added.
      final List<DietAndExercisePlan> _result = new ArrayList<DietAndExercisePlan>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DietAndExercisePlan _item;
        final String _tmpDayName;
        // Each column is checked for NULL before getString, so a NULL cell reaches the object as a
        // Java null.
        if (_cursor.isNull(_cursorIndexOfDayName)) {
          _tmpDayName = null;
        } else {
          _tmpDayName = _cursor.getString(_cursorIndexOfDayName);
        }
        final String _tmpDietType;
        if (_cursor.isNull(_cursorIndexOfDietType)) {
          _tmpDietType = null;
        } else {
          _tmpDietType = _cursor.getString(_cursorIndexOfDietType);
        }
        final String _tmpDataType;
        if (_cursor.isNull(_cursorIndexOfDataType)) {
          _tmpDataType = null;
        } else {
          _tmpDataType = _cursor.getString(_cursorIndexOfDataType);
        }
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfCustomFood)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfCustomFood);
        }
        // The stored string, or null, is handed back to Converters to rebuild the nested object.
        // This mirrors the fromCustomFood call used when writing.
        final CustomFood _tmpCustomFood = Converters.toCustomFood(_tmp);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfFoodDetail)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfFoodDetail);
        }
        final FoodDetail _tmpFoodDetail = Converters.toFoodDetail(_tmp_1);
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfWaterData)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfWaterData);
        }
        final WaterData _tmpWaterData = Converters.toWaterData(_tmp_2);
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfHits)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfHits);
        }
        final Hits _tmpHits = Converters.toHits(_tmp_3);
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfStepsAndExerciseData)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfStepsAndExerciseData);
        }
        final StepsAndExerciseData _tmpStepsAndExerciseData = Converters.toStepsAndExerciseData(_tmp_4);
        // The constructor takes only eight fields. key and selecteddate are not among them, so
        // they are assigned just below after the object exists.
        _item = new DietAndExercisePlan(_tmpDayName,_tmpDietType,_tmpDataType,_tmpCustomFood,_tmpFoodDetail,_tmpWaterData,_tmpHits,_tmpStepsAndExerciseData);
        // key is read with getInt and assigned directly to the field.
        _item.key = _cursor.getInt(_cursorIndexOfKey);
        // selecteddate gets the same NULL check as the other text columns before it is set on the
        // item.
        if (_cursor.isNull(_cursorIndexOfSelecteddate)) {
          _item.selecteddate = null;
        } else {
          _item.selecteddate = _cursor.getString(_cursorIndexOfSelecteddate);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query released in finally, so both happen even if a converter
      // or column lookup throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DietAndExercisePlan> getByDateAndType(String day, String type) {
    final String _sql = "SELECT * FROM dietandexerciseplan where dayName LIKE ? AND dietType LIKE ?";
    final int _argCount = 2;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (day == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, day);
    }
    // The second argument binds to dietType. A null here makes the AND condition never true, so no
    // rows come back.
    _argIndex = 2;
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    // From here on the cursor handling and row mapping are the same as in getByDate.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfKey = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfDayName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "dayName");
      final int _cursorIndexOfDietType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "dietType");
      final int _cursorIndexOfDataType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "dataType");
      final int _cursorIndexOfCustomFood = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "customFood");
      final int _cursorIndexOfFoodDetail = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "foodDetail");
      final int _cursorIndexOfWaterData = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "waterData");
      final int _cursorIndexOfHits = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "hits");
      final int _cursorIndexOfStepsAndExerciseData = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "stepsAndExerciseData");
      final int _cursorIndexOfSelecteddate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "selecteddate");
      final List<DietAndExercisePlan> _result = new ArrayList<DietAndExercisePlan>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DietAndExercisePlan _item;
        final String _tmpDayName;
        if (_cursor.isNull(_cursorIndexOfDayName)) {
          _tmpDayName = null;
        } else {
          _tmpDayName = _cursor.getString(_cursorIndexOfDayName);
        }
        final String _tmpDietType;
        if (_cursor.isNull(_cursorIndexOfDietType)) {
          _tmpDietType = null;
        } else {
          _tmpDietType = _cursor.getString(_cursorIndexOfDietType);
        }
        final String _tmpDataType;
        if (_cursor.isNull(_cursorIndexOfDataType)) {
          _tmpDataType = null;
        } else {
          _tmpDataType = _cursor.getString(_cursorIndexOfDataType);
        }
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfCustomFood)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfCustomFood);
        }
        final CustomFood _tmpCustomFood = Converters.toCustomFood(_tmp);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfFoodDetail)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfFoodDetail);
        }
        final FoodDetail _tmpFoodDetail = Converters.toFoodDetail(_tmp_1);
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfWaterData)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfWaterData);
        }
        final WaterData _tmpWaterData = Converters.toWaterData(_tmp_2);
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfHits)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfHits);
        }
        final Hits _tmpHits = Converters.toHits(_tmp_3);
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfStepsAndExerciseData)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfStepsAndExerciseData);
        }
        final StepsAndExerciseData _tmpStepsAndExerciseData = Converters.toStepsAndExerciseData(_tmp_4);
        // Fields are rebuilt in the same order as in every other read method. A change to the
        // constructor's parameters must be made in all five read methods.
        _item = new DietAndExercisePlan(_tmpDayName,_tmpDietType,_tmpDataType,_tmpCustomFood,_tmpFoodDetail,_tmpWaterData,_tmpHits,_tmpStepsAndExerciseData);
        _item.key = _cursor.getInt(_cursorIndexOfKey);
        if (_cursor.isNull(_cursorIndexOfSelecteddate)) {
          _item.selecteddate = null;
        } else {
          _item.selecteddate = _cursor.getString(_cursorIndexOfSelecteddate);
        }
        _result.add(_item);
      }
      // Returns the filled list, or an empty list when no row matched both patterns.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int update(DietAndExercisePlan obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // handle binds obj through the update adapter and reports the rows affected. The total
      // starts at 0, so a single object yields exactly that count.
      _total += __updateAdapterOfDietAndExercisePlan.handle(obj);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteByDateAndType(String day, String type) {
    __db.assertNotSuspendingTransaction();
    // This uses the selecteddate-and-dietType statement, so day is matched against selecteddate
    // here. In getByDateAndType the same argument name is matched against dayName.
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBySelectedDateAndDietType.acquire();
    int _argIndex = 1;
    if (day == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, day);
    }
    // Binding happens before beginTransaction, since it only fills the acquired statement's
    // parameters and does not touch the table.
    _argIndex = 2;
    if (type == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, type);
    }
    // The DELETE runs inside its own transaction, so a failure leaves the table as it was.
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // The statement is released even when the delete throws, so a failed call does not keep it
      // from being reused.
      __preparedStmtOfDeleteBySelectedDateAndDietType.release(_stmt);
    }
  }

  @Override
  public int delete(DietAndExercisePlan obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // Only obj.key reaches the SQL. Every other field of obj is ignored.
      _total += __deletionAdapterOfDietAndExercisePlan.handle(obj);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<DietAndExercisePlan> getByDateRange(String date, String type) {
    // The query is the same as getByDateAndType except that the first argument is matched against
    // selecteddate instead of dayName.
    final String _sql = "SELECT * FROM dietandexerciseplan where selecteddate LIKE ? AND dietType LIKE ?";
    final int _argCount = 2;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (date == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, date);
    }
    _argIndex = 2;
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    // After binding, the steps are the same as the other reads: check the thread state, query, map
    // every row, then close and release in finally.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfKey = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfDayName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "dayName");
      final int _cursorIndexOfDietType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "dietType");
      final int _cursorIndexOfDataType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "dataType");
      final int _cursorIndexOfCustomFood = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "customFood");
      final int _cursorIndexOfFoodDetail = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "foodDetail");
      final int _cursorIndexOfWaterData = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "waterData");
      final int _cursorIndexOfHits = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "hits");
      final int _cursorIndexOfStepsAndExerciseData = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "stepsAndExerciseData");
      final int _cursorIndexOfSelecteddate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "selecteddate");
      // The result list is built in cursor order. The query has no ORDER BY, so that order is
      // whatever SQLite returns.
      final List<DietAndExercisePlan> _result = new ArrayList<DietAndExercisePlan>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DietAndExercisePlan _item;
        final String _tmpDayName;
        if (_cursor.isNull(_cursorIndexOfDayName)) {
          _tmpDayName = null;
        } else {
          _tmpDayName = _cursor.getString(_cursorIndexOfDayName);
        }
        final String _tmpDietType;
        if (_cursor.isNull(_cursorIndexOfDietType)) {
          _tmpDietType = null;
        } else {
          _tmpDietType = _cursor.getString(_cursorIndexOfDietType);
        }
        final String _tmpDataType;
        if (_cursor.isNull(_cursorIndexOfDataType)) {
          _tmpDataType = null;
        } else {
          _tmpDataType = _cursor.getString(_cursorIndexOfDataType);
        }
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfCustomFood)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfCustomFood);
        }
        final CustomFood _tmpCustomFood = Converters.toCustomFood(_tmp);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfFoodDetail)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfFoodDetail);
        }
        final FoodDetail _tmpFoodDetail = Converters.toFoodDetail(_tmp_1);
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfWaterData)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfWaterData);
        }
        final WaterData _tmpWaterData = Converters.toWaterData(_tmp_2);
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfHits)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfHits);
        }
        final Hits _tmpHits = Converters.toHits(_tmp_3);
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfStepsAndExerciseData)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfStepsAndExerciseData);
        }
        final StepsAndExerciseData _tmpStepsAndExerciseData = Converters.toStepsAndExerciseData(_tmp_4);
        // Rows are mapped the same way as in the other reads: eight constructor fields, then key
        // and selecteddate assigned afterwards.
        _item = new DietAndExercisePlan(_tmpDayName,_tmpDietType,_tmpDataType,_tmpCustomFood,_tmpFoodDetail,_tmpWaterData,_tmpHits,_tmpStepsAndExerciseData);
        _item.key = _cursor.getInt(_cursorIndexOfKey);
        if (_cursor.isNull(_cursorIndexOfSelecteddate)) {
          _item.selecteddate = null;
        } else {
          _item.selecteddate = _cursor.getString(_cursorIndexOfSelecteddate);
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
  public int deleteByDate(String dateString) {
    __db.assertNotSuspendingTransaction();
    // Uses the selecteddate-only shared statement, acquired here and released in finally after the
    // transaction ends.
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBySelectedDate.acquire();
    int _argIndex = 1;
    if (dateString == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, dateString);
    }
    __db.beginTransaction();
    try {
      // The returned count comes straight from executeUpdateDelete.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteBySelectedDate.release(_stmt);
    }
  }

  @Override
  public List<DietAndExercisePlan> getByType(String type) {
    final String _sql = "SELECT * FROM dietandexerciseplan where dietType LIKE ? ";
    final int _argCount = 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    // Mapping below is the same as in getByDate, so only the WHERE clause differs between these
    // reads.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfKey = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfDayName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "dayName");
      final int _cursorIndexOfDietType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "dietType");
      final int _cursorIndexOfDataType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "dataType");
      final int _cursorIndexOfCustomFood = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "customFood");
      final int _cursorIndexOfFoodDetail = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "foodDetail");
      final int _cursorIndexOfWaterData = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "waterData");
      final int _cursorIndexOfHits = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "hits");
      final int _cursorIndexOfStepsAndExerciseData = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "stepsAndExerciseData");
      final int _cursorIndexOfSelecteddate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "selecteddate");
      final List<DietAndExercisePlan> _result = new ArrayList<DietAndExercisePlan>(_cursor.getCount());
      // Each step of the loop builds one new DietAndExercisePlan. Rows are never merged, so
      // duplicate rows give duplicate objects.
      while(_cursor.moveToNext()) {
        final DietAndExercisePlan _item;
        final String _tmpDayName;
        if (_cursor.isNull(_cursorIndexOfDayName)) {
          _tmpDayName = null;
        } else {
          _tmpDayName = _cursor.getString(_cursorIndexOfDayName);
        }
        final String _tmpDietType;
        if (_cursor.isNull(_cursorIndexOfDietType)) {
          _tmpDietType = null;
        } else {
          _tmpDietType = _cursor.getString(_cursorIndexOfDietType);
        }
        final String _tmpDataType;
        if (_cursor.isNull(_cursorIndexOfDataType)) {
          _tmpDataType = null;
        } else {
          _tmpDataType = _cursor.getString(_cursorIndexOfDataType);
        }
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfCustomFood)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfCustomFood);
        }
        final CustomFood _tmpCustomFood = Converters.toCustomFood(_tmp);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfFoodDetail)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfFoodDetail);
        }
        final FoodDetail _tmpFoodDetail = Converters.toFoodDetail(_tmp_1);
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfWaterData)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfWaterData);
        }
        final WaterData _tmpWaterData = Converters.toWaterData(_tmp_2);
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfHits)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfHits);
        }
        final Hits _tmpHits = Converters.toHits(_tmp_3);
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfStepsAndExerciseData)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfStepsAndExerciseData);
        }
        final StepsAndExerciseData _tmpStepsAndExerciseData = Converters.toStepsAndExerciseData(_tmp_4);
        _item = new DietAndExercisePlan(_tmpDayName,_tmpDietType,_tmpDataType,_tmpCustomFood,_tmpFoodDetail,_tmpWaterData,_tmpHits,_tmpStepsAndExerciseData);
        _item.key = _cursor.getInt(_cursorIndexOfKey);
        if (_cursor.isNull(_cursorIndexOfSelecteddate)) {
          _item.selecteddate = null;
        } else {
          _item.selecteddate = _cursor.getString(_cursorIndexOfSelecteddate);
        }
        _result.add(_item);
      }
      // The list returned is a new ArrayList that the caller owns and may change.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public long insert(DietAndExercisePlan obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A key of 0 on obj is written as NULL through nullif. Any other key is inserted as given,
      // so reusing an existing key triggers the abort.
      long _result = __insertionAdapterOfDietAndExercisePlan.insertAndReturnId(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteByDayName(String dayName) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired, bound, run in a transaction and released, in that order,
    // just as in the other shared-statement deletes.
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByDayName.acquire();
    int _argIndex = 1;
    if (dayName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, dayName);
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Ending the transaction before releasing the statement keeps the statement reserved until
      // the delete is fully committed or rolled back.
      __db.endTransaction();
      __preparedStmtOfDeleteByDayName.release(_stmt);
    }
  }

  @Override
  public List<DietAndExercisePlan> getByName(String name) {
    final String _sql = "SELECT * FROM dietandexerciseplan where dayName LIKE ? ";
    final int _argCount = 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    __db.assertNotSuspendingTransaction();
    // The cursor stays open only inside the try block below. Nothing in the returned objects
    // refers back to it.
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfKey = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfDayName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "dayName");
      final int _cursorIndexOfDietType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "dietType");
      final int _cursorIndexOfDataType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "dataType");
      final int _cursorIndexOfCustomFood = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "customFood");
      final int _cursorIndexOfFoodDetail = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "foodDetail");
      final int _cursorIndexOfWaterData = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "waterData");
      final int _cursorIndexOfHits = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "hits");
      final int _cursorIndexOfStepsAndExerciseData = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "stepsAndExerciseData");
      final int _cursorIndexOfSelecteddate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "selecteddate");
      // Sizing the list from getCount gives an empty list, not null, when the cursor has no rows.
      final List<DietAndExercisePlan> _result = new ArrayList<DietAndExercisePlan>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DietAndExercisePlan _item;
        final String _tmpDayName;
        if (_cursor.isNull(_cursorIndexOfDayName)) {
          _tmpDayName = null;
        } else {
          _tmpDayName = _cursor.getString(_cursorIndexOfDayName);
        }
        final String _tmpDietType;
        if (_cursor.isNull(_cursorIndexOfDietType)) {
          _tmpDietType = null;
        } else {
          _tmpDietType = _cursor.getString(_cursorIndexOfDietType);
        }
        final String _tmpDataType;
        if (_cursor.isNull(_cursorIndexOfDataType)) {
          _tmpDataType = null;
        } else {
          _tmpDataType = _cursor.getString(_cursorIndexOfDataType);
        }
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfCustomFood)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfCustomFood);
        }
        final CustomFood _tmpCustomFood = Converters.toCustomFood(_tmp);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfFoodDetail)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfFoodDetail);
        }
        final FoodDetail _tmpFoodDetail = Converters.toFoodDetail(_tmp_1);
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfWaterData)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfWaterData);
        }
        final WaterData _tmpWaterData = Converters.toWaterData(_tmp_2);
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfHits)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfHits);
        }
        final Hits _tmpHits = Converters.toHits(_tmp_3);
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfStepsAndExerciseData)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfStepsAndExerciseData);
        }
        final StepsAndExerciseData _tmpStepsAndExerciseData = Converters.toStepsAndExerciseData(_tmp_4);
        _item = new DietAndExercisePlan(_tmpDayName,_tmpDietType,_tmpDataType,_tmpCustomFood,_tmpFoodDetail,_tmpWaterData,_tmpHits,_tmpStepsAndExerciseData);
        // As in the other reads, key and selecteddate are set after construction because the
        // constructor does not accept them.
        _item.key = _cursor.getInt(_cursorIndexOfKey);
        if (_cursor.isNull(_cursorIndexOfSelecteddate)) {
          _item.selecteddate = null;
        } else {
          _item.selecteddate = _cursor.getString(_cursorIndexOfSelecteddate);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor before releasing the query frees the cursor's resources before the
      // query object goes back to the pool.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the shared immutable empty list. Callers cannot add to it, and every call returns the
   * same instance.
   */
  public static List<Class<?>> emptyClasses() {
    return Collections.emptyList();
  }
}
