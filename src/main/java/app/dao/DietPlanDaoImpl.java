/*
 * Implements DietPlanDao on a Room database that keeps DietAndExercisePlan rows in one table. The
 * constructor builds four entity adapters and four reusable delete statements on the same
 * database. Each write method borrows one of them inside its own transaction and returns a row id,
 * an id array or a row count. Each read method binds its LIKE arguments into a pooled query, finds
 * columns by name, and rebuilds every row into a plan. The five object-valued columns are turned
 * back from strings through Converters, so Converters has to read back what it writes for them.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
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
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * All fields are final and set once in the constructor. Each method opens and closes its own
 * transaction or cursor, so calls share nothing but the database and the reusable statements.
 */
public final class DietPlanDaoImpl implements DietPlanDao {
  /**
   * Database that every adapter, shared statement and query in this class is tied to; each write
   * method begins, marks and ends its transaction on it directly.
   */
  private final RoomDatabase __db;

  /**
   * Used only by insert. OR ABORT makes a row whose key already exists fail with a constraint
   * error instead of overwriting that row, which is where it differs from the replace adapter
   * below.
   */
  private final EntityInsertionAdapter<DietAndExercisePlan> __insertionAdapterOfDietAndExercisePlan;

  // Inserts that replace an existing row with the same key.
  private final EntityInsertionAdapter<DietAndExercisePlan> __insertOrReplaceAdapterOfDietAndExercisePlan;

  /**
   * Deletes by key alone; every other field of the plan passed in is ignored when choosing the
   * row.
   */
  private final EntityDeletionOrUpdateAdapter<DietAndExercisePlan> __deletionAdapterOfDietAndExercisePlan;

  /**
   * Rewrites all ten columns of the row whose key equals the plan's key, so fields left null on
   * the passed plan become NULL in the table.
   */
  private final EntityDeletionOrUpdateAdapter<DietAndExercisePlan> __updateAdapterOfDietAndExercisePlan;

  /**
   * This and the three statements below are compiled once and reused. Each method acquires one,
   * binds it, runs it and releases it in finally, so it can be handed out again.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByDayName;

  private final SharedSQLiteStatement __preparedStmtOfDeleteBySelectedDate;

  private final SharedSQLiteStatement __preparedStmtOfDeleteBySelectedDateAndDietType;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Only stores the database and creates the adapter and statement objects. Their SQL strings are
   * read later, when a method first acquires them, so nothing runs against the table here.
   */
  public DietPlanDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDietAndExercisePlan = new EntityInsertionAdapter<DietAndExercisePlan>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a key of 0 into NULL, so a plan whose key was never set is stored
        // without claiming key 0 and the database supplies the key; any nonzero key is inserted as
        // given. Columns and placeholders appear in the same order as the bind indices below.
        return "INSERT OR ABORT INTO `DietAndExercisePlan` (`key`,`dayName`,`dietType`,`dataType`,`customFood`,`foodDetail`,`waterData`,`hits`,`stepsAndExerciseData`,`selecteddate`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, DietAndExercisePlan entity) {
        // Indices 1 to 10 follow the column list in createQuery. Adding or moving a column means
        // changing this query, the bind method of each of the three adapters that write full rows,
        // and the row readers in every query method.
        statement.bindLong(1, entity.key);
        // Null string fields are bound with bindNull, because bindString does not accept a null
        // value.
        if (entity.dayName == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.dayName);
        }
        if (entity.dietType == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.dietType);
        }
        if (entity.dataType == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.dataType);
        }
        // Object fields are stored as the strings that Converters produces. When the converter
        // returns null, the column is set to NULL rather than to a string.
        final String _tmp = Converters.fromCustomFood(entity.customFood);
        if (_tmp == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, _tmp);
        }
        final String _tmp_1 = Converters.fromFoodDetail(entity.foodDetail);
        if (_tmp_1 == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, _tmp_1);
        }
        final String _tmp_2 = Converters.fromWaterData(entity.waterData);
        if (_tmp_2 == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, _tmp_2);
        }
        final String _tmp_3 = Converters.fromHits(entity.hits);
        if (_tmp_3 == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, _tmp_3);
        }
        final String _tmp_4 = Converters.fromStepsAndExerciseData(entity.stepsAndExerciseData);
        if (_tmp_4 == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, _tmp_4);
        }
        // selecteddate is bound last, at index 10, to match its place at the end of the column
        // list.
        if (entity.selecteddate == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.selecteddate);
        }
      }
    };
    // Same column list and binding as the adapter above; only the conflict clause differs. A plan
    // whose nonzero key already exists makes SQLite delete the old row and insert this one in its
    // place.
    this.__insertOrReplaceAdapterOfDietAndExercisePlan = new EntityInsertionAdapter<DietAndExercisePlan>(__db) {
      @Override
      public String createQuery() {
        // nullif still applies here, so every plan in a batch with key 0 gets its own new row
        // instead of the plans replacing one another.
        return "INSERT OR REPLACE INTO `DietAndExercisePlan` (`key`,`dayName`,`dietType`,`dataType`,`customFood`,`foodDetail`,`waterData`,`hits`,`stepsAndExerciseData`,`selecteddate`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, DietAndExercisePlan entity) {
        // Must stay in step with the OR ABORT adapter's binding, since both fill the same ten
        // placeholders in the same order.
        statement.bindLong(1, entity.key);
        if (entity.dayName == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.dayName);
        }
        if (entity.dietType == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.dietType);
        }
        if (entity.dataType == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.dataType);
        }
        final String _tmp = Converters.fromCustomFood(entity.customFood);
        if (_tmp == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, _tmp);
        }
        final String _tmp_1 = Converters.fromFoodDetail(entity.foodDetail);
        if (_tmp_1 == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, _tmp_1);
        }
        final String _tmp_2 = Converters.fromWaterData(entity.waterData);
        if (_tmp_2 == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, _tmp_2);
        }
        final String _tmp_3 = Converters.fromHits(entity.hits);
        if (_tmp_3 == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, _tmp_3);
        }
        final String _tmp_4 = Converters.fromStepsAndExerciseData(entity.stepsAndExerciseData);
        if (_tmp_4 == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, _tmp_4);
        }
        if (entity.selecteddate == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.selecteddate);
        }
      }
    };
    // Only the key is bound. A plan with key 0, or with a key that is not in the table, deletes
    // nothing, and delete then returns 0.
    this.__deletionAdapterOfDietAndExercisePlan = new EntityDeletionOrUpdateAdapter<DietAndExercisePlan>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `DietAndExercisePlan` WHERE `key` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, DietAndExercisePlan entity) {
        statement.bindLong(1, entity.key);
      }
    };
    this.__updateAdapterOfDietAndExercisePlan = new EntityDeletionOrUpdateAdapter<DietAndExercisePlan>(__db) {
      @Override
      public String createQuery() {
        // key appears twice. Placeholders 1 to 10 set the new values and placeholder 11 picks the
        // row; both take entity.key, so the stored key itself never changes. If a constraint
        // fails, OR ABORT undoes this statement and raises an error.
        return "UPDATE OR ABORT `DietAndExercisePlan` SET `key` = ?,`dayName` = ?,`dietType` = ?,`dataType` = ?,`customFood` = ?,`foodDetail` = ?,`waterData` = ?,`hits` = ?,`stepsAndExerciseData` = ?,`selecteddate` = ? WHERE `key` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, DietAndExercisePlan entity) {
        statement.bindLong(1, entity.key);
        // The null checks repeat those of the insert adapters for the same reason: bindString does
        // not accept null, so absent fields are written as NULL.
        if (entity.dayName == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.dayName);
        }
        if (entity.dietType == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.dietType);
        }
        if (entity.dataType == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.dataType);
        }
        // Object columns again go through the Converters from methods, so a stored row and an
        // updated row hold the same string form for the same object.
        final String _tmp = Converters.fromCustomFood(entity.customFood);
        if (_tmp == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, _tmp);
        }
        final String _tmp_1 = Converters.fromFoodDetail(entity.foodDetail);
        if (_tmp_1 == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, _tmp_1);
        }
        final String _tmp_2 = Converters.fromWaterData(entity.waterData);
        if (_tmp_2 == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, _tmp_2);
        }
        final String _tmp_3 = Converters.fromHits(entity.hits);
        if (_tmp_3 == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, _tmp_3);
        }
        final String _tmp_4 = Converters.fromStepsAndExerciseData(entity.stepsAndExerciseData);
        if (_tmp_4 == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, _tmp_4);
        }
        if (entity.selecteddate == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.selecteddate);
        }
        // Binds the WHERE key. If no stored row has this key, nothing is updated and update
        // returns 0.
        statement.bindLong(11, entity.key);
      }
    };
    this.__preparedStmtOfDeleteByDayName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // dayName is compared with LIKE, so % and _ in the argument act as wildcards and ASCII
        // letters match regardless of case. The lowercase table name refers to the same table as
        // the quoted name in the adapters, since SQLite table names are not case sensitive.
        final String _query = "DELETE FROM dietandexerciseplan where dayName LIKE ? ";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteBySelectedDate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Example: the argument %05% deletes every plan whose selecteddate contains 05, not only
        // the plans of one exact date string.
        final String _query = "DELETE FROM dietandexerciseplan where selecteddate LIKE ? ";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteBySelectedDateAndDietType = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Both conditions must hold. A NULL for either argument makes that LIKE yield NULL, so no
        // row is deleted.
        final String _query = "DELETE FROM dietandexerciseplan where selecteddate LIKE ? AND dietType LIKE ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so this clears the whole table; the count of rows removed is what
        // deleteAll returns.
        final String _query = "DELETE FROM dietandexerciseplan";
        return _query;
      }
    };
  }

  /**
   * Returns an empty list. Every Converters method in this class is called statically, so this DAO
   * needs no converter instances supplied from outside.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public long[] insertAll(final List<DietAndExercisePlan> dietPlanList) {
    // Room's guard, checked before each blocking database call in this class, that the caller is
    // not inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long[] _result = __insertOrReplaceAdapterOfDietAndExercisePlan.insertAndReturnIdsArray(dietPlanList);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows removed, which is 0 on an empty table.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<DietAndExercisePlan> getByDate(final String selecteddate) {
    final String _sql = "SELECT * FROM dietandexerciseplan where selecteddate LIKE ?";
    // acquire takes a pooled query sized for one argument; release in finally returns it to the
    // pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (selecteddate == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, selecteddate);
    }
    __db.assertNotSuspendingTransaction();
    // false asks DBUtil not to copy the cursor and null passes no cancellation signal, so rows are
    // read from the live cursor, which has to be closed below.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name once, before the loop, so the column order of SELECT * does
      // not matter. A missing column throws rather than letting a wrong field be read.
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfDayName = CursorUtil.getColumnIndexOrThrow(_cursor, "dayName");
      final int _cursorIndexOfDietType = CursorUtil.getColumnIndexOrThrow(_cursor, "dietType");
      final int _cursorIndexOfDataType = CursorUtil.getColumnIndexOrThrow(_cursor, "dataType");
      final int _cursorIndexOfCustomFood = CursorUtil.getColumnIndexOrThrow(_cursor, "customFood");
      final int _cursorIndexOfFoodDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "foodDetail");
      final int _cursorIndexOfWaterData = CursorUtil.getColumnIndexOrThrow(_cursor, "waterData");
      final int _cursorIndexOfHits = CursorUtil.getColumnIndexOrThrow(_cursor, "hits");
      final int _cursorIndexOfStepsAndExerciseData = CursorUtil.getColumnIndexOrThrow(_cursor, "stepsAndExerciseData");
      final int _cursorIndexOfSelecteddate = CursorUtil.getColumnIndexOrThrow(_cursor, "selecteddate");
      // The list is sized to the row count up front; with no matching rows an empty list is
      // returned, never null.
      final List<DietAndExercisePlan> _result = new ArrayList<DietAndExercisePlan>(_cursor.getCount());
      while (_cursor.moveToNext()) {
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
        final CustomFood _tmpCustomFood;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfCustomFood)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfCustomFood);
        }
        // A NULL column is still passed to the converter, so what an absent object turns into is
        // left to Converters.toCustomFood; the other four object columns work the same way.
        _tmpCustomFood = Converters.toCustomFood(_tmp);
        final FoodDetail _tmpFoodDetail;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfFoodDetail)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfFoodDetail);
        }
        _tmpFoodDetail = Converters.toFoodDetail(_tmp_1);
        final WaterData _tmpWaterData;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfWaterData)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfWaterData);
        }
        _tmpWaterData = Converters.toWaterData(_tmp_2);
        final Hits _tmpHits;
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfHits)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfHits);
        }
        _tmpHits = Converters.toHits(_tmp_3);
        final StepsAndExerciseData _tmpStepsAndExerciseData;
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfStepsAndExerciseData)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfStepsAndExerciseData);
        }
        _tmpStepsAndExerciseData = Converters.toStepsAndExerciseData(_tmp_4);
        // The constructor takes the eight middle columns only; key and selecteddate are set on the
        // new object afterwards.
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
      // The cursor is closed and then the pooled query released in finally, so both are returned
      // even if a converter throws partway through the loop.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DietAndExercisePlan> getByDateAndType(final String dayname, final String dietType) {
    final String _sql = "SELECT * FROM dietandexerciseplan where dayName LIKE ? AND dietType LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (dayname == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dayname);
    }
    _argIndex = 2;
    if (dietType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dietType);
    }
    __db.assertNotSuspendingTransaction();
    // From here on a row is rebuilt into a plan in the same way as in getByDate. A change to the
    // entity's columns has to be made in each of these readers.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfDayName = CursorUtil.getColumnIndexOrThrow(_cursor, "dayName");
      final int _cursorIndexOfDietType = CursorUtil.getColumnIndexOrThrow(_cursor, "dietType");
      final int _cursorIndexOfDataType = CursorUtil.getColumnIndexOrThrow(_cursor, "dataType");
      final int _cursorIndexOfCustomFood = CursorUtil.getColumnIndexOrThrow(_cursor, "customFood");
      final int _cursorIndexOfFoodDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "foodDetail");
      final int _cursorIndexOfWaterData = CursorUtil.getColumnIndexOrThrow(_cursor, "waterData");
      final int _cursorIndexOfHits = CursorUtil.getColumnIndexOrThrow(_cursor, "hits");
      final int _cursorIndexOfStepsAndExerciseData = CursorUtil.getColumnIndexOrThrow(_cursor, "stepsAndExerciseData");
      final int _cursorIndexOfSelecteddate = CursorUtil.getColumnIndexOrThrow(_cursor, "selecteddate");
      // Sized to the cursor's row count, so both patterns matching nothing gives an empty list.
      final List<DietAndExercisePlan> _result = new ArrayList<DietAndExercisePlan>(_cursor.getCount());
      while (_cursor.moveToNext()) {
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
        final CustomFood _tmpCustomFood;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfCustomFood)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfCustomFood);
        }
        _tmpCustomFood = Converters.toCustomFood(_tmp);
        final FoodDetail _tmpFoodDetail;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfFoodDetail)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfFoodDetail);
        }
        _tmpFoodDetail = Converters.toFoodDetail(_tmp_1);
        final WaterData _tmpWaterData;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfWaterData)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfWaterData);
        }
        _tmpWaterData = Converters.toWaterData(_tmp_2);
        final Hits _tmpHits;
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfHits)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfHits);
        }
        _tmpHits = Converters.toHits(_tmp_3);
        final StepsAndExerciseData _tmpStepsAndExerciseData;
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfStepsAndExerciseData)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfStepsAndExerciseData);
        }
        _tmpStepsAndExerciseData = Converters.toStepsAndExerciseData(_tmp_4);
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
  public int update(final DietAndExercisePlan dietPlan) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      _total += __updateAdapterOfDietAndExercisePlan.handle(dietPlan);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteByDateAndType(final String selecteddate, final String dietType) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBySelectedDateAndDietType.acquire();
    int _argIndex = 1;
    if (selecteddate == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, selecteddate);
    }
    _argIndex = 2;
    if (dietType == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, dietType);
    }
    __db.beginTransaction();
    try {
      // The return is the number of rows removed. A rollback after a throw leaves every row in
      // place.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteBySelectedDateAndDietType.release(_stmt);
    }
  }

  @Override
  public int delete(final DietAndExercisePlan dietPlan) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      _total += __deletionAdapterOfDietAndExercisePlan.handle(dietPlan);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<DietAndExercisePlan> getByDateRange(final String selecteddate, final String dietType) {
    final String _sql = "SELECT * FROM dietandexerciseplan where selecteddate LIKE ? AND dietType LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (selecteddate == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, selecteddate);
    }
    _argIndex = 2;
    if (dietType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dietType);
    }
    __db.assertNotSuspendingTransaction();
    // Rows are read straight from this cursor, which the finally block closes after the list is
    // built.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfDayName = CursorUtil.getColumnIndexOrThrow(_cursor, "dayName");
      final int _cursorIndexOfDietType = CursorUtil.getColumnIndexOrThrow(_cursor, "dietType");
      final int _cursorIndexOfDataType = CursorUtil.getColumnIndexOrThrow(_cursor, "dataType");
      final int _cursorIndexOfCustomFood = CursorUtil.getColumnIndexOrThrow(_cursor, "customFood");
      final int _cursorIndexOfFoodDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "foodDetail");
      final int _cursorIndexOfWaterData = CursorUtil.getColumnIndexOrThrow(_cursor, "waterData");
      final int _cursorIndexOfHits = CursorUtil.getColumnIndexOrThrow(_cursor, "hits");
      final int _cursorIndexOfStepsAndExerciseData = CursorUtil.getColumnIndexOrThrow(_cursor, "stepsAndExerciseData");
      final int _cursorIndexOfSelecteddate = CursorUtil.getColumnIndexOrThrow(_cursor, "selecteddate");
      // Each matching row becomes one list entry, in the order SQLite returns them, since the
      // query has no ORDER BY.
      final List<DietAndExercisePlan> _result = new ArrayList<DietAndExercisePlan>(_cursor.getCount());
      while (_cursor.moveToNext()) {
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
        final CustomFood _tmpCustomFood;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfCustomFood)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfCustomFood);
        }
        _tmpCustomFood = Converters.toCustomFood(_tmp);
        final FoodDetail _tmpFoodDetail;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfFoodDetail)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfFoodDetail);
        }
        _tmpFoodDetail = Converters.toFoodDetail(_tmp_1);
        final WaterData _tmpWaterData;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfWaterData)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfWaterData);
        }
        _tmpWaterData = Converters.toWaterData(_tmp_2);
        final Hits _tmpHits;
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfHits)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfHits);
        }
        _tmpHits = Converters.toHits(_tmp_3);
        final StepsAndExerciseData _tmpStepsAndExerciseData;
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfStepsAndExerciseData)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfStepsAndExerciseData);
        }
        _tmpStepsAndExerciseData = Converters.toStepsAndExerciseData(_tmp_4);
        _item = new DietAndExercisePlan(_tmpDayName,_tmpDietType,_tmpDataType,_tmpCustomFood,_tmpFoodDetail,_tmpWaterData,_tmpHits,_tmpStepsAndExerciseData);
        // key is filled in after construction. A plan read here and passed back to update or
        // delete therefore reaches the same row.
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
  public int deleteByDate(final String selecteddate) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBySelectedDate.acquire();
    int _argIndex = 1;
    if (selecteddate == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, selecteddate);
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteBySelectedDate.release(_stmt);
    }
  }

  @Override
  public List<DietAndExercisePlan> getByType(final String filter) {
    final String _sql = "SELECT * FROM dietandexerciseplan where dietType LIKE ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (filter == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filter);
    }
    __db.assertNotSuspendingTransaction();
    // Read without a transaction, like the other lookups; the cursor is closed in finally whatever
    // the loop does.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfDayName = CursorUtil.getColumnIndexOrThrow(_cursor, "dayName");
      final int _cursorIndexOfDietType = CursorUtil.getColumnIndexOrThrow(_cursor, "dietType");
      final int _cursorIndexOfDataType = CursorUtil.getColumnIndexOrThrow(_cursor, "dataType");
      final int _cursorIndexOfCustomFood = CursorUtil.getColumnIndexOrThrow(_cursor, "customFood");
      final int _cursorIndexOfFoodDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "foodDetail");
      final int _cursorIndexOfWaterData = CursorUtil.getColumnIndexOrThrow(_cursor, "waterData");
      final int _cursorIndexOfHits = CursorUtil.getColumnIndexOrThrow(_cursor, "hits");
      final int _cursorIndexOfStepsAndExerciseData = CursorUtil.getColumnIndexOrThrow(_cursor, "stepsAndExerciseData");
      final int _cursorIndexOfSelecteddate = CursorUtil.getColumnIndexOrThrow(_cursor, "selecteddate");
      // Sized once from the row count; the loop below adds exactly one plan per row.
      final List<DietAndExercisePlan> _result = new ArrayList<DietAndExercisePlan>(_cursor.getCount());
      while (_cursor.moveToNext()) {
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
        final CustomFood _tmpCustomFood;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfCustomFood)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfCustomFood);
        }
        _tmpCustomFood = Converters.toCustomFood(_tmp);
        final FoodDetail _tmpFoodDetail;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfFoodDetail)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfFoodDetail);
        }
        _tmpFoodDetail = Converters.toFoodDetail(_tmp_1);
        final WaterData _tmpWaterData;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfWaterData)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfWaterData);
        }
        _tmpWaterData = Converters.toWaterData(_tmp_2);
        final Hits _tmpHits;
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfHits)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfHits);
        }
        _tmpHits = Converters.toHits(_tmp_3);
        final StepsAndExerciseData _tmpStepsAndExerciseData;
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfStepsAndExerciseData)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfStepsAndExerciseData);
        }
        _tmpStepsAndExerciseData = Converters.toStepsAndExerciseData(_tmp_4);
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
  public long insert(final DietAndExercisePlan dietName) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The new row id is only returned, not set on dietName, so a caller that needs the stored
      // key has to use the return value.
      final long _result = __insertionAdapterOfDietAndExercisePlan.insertAndReturnId(dietName);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteByDayName(final String dayName) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByDayName.acquire();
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
      __db.endTransaction();
      __preparedStmtOfDeleteByDayName.release(_stmt);
    }
  }

  @Override
  public List<DietAndExercisePlan> getByName(final String filter) {
    final String _sql = "SELECT * FROM dietandexerciseplan where dayName LIKE ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (filter == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filter);
    }
    __db.assertNotSuspendingTransaction();
    // Same cursor handling as the other readers: no copy, no cancellation signal, closed in
    // finally.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfDayName = CursorUtil.getColumnIndexOrThrow(_cursor, "dayName");
      final int _cursorIndexOfDietType = CursorUtil.getColumnIndexOrThrow(_cursor, "dietType");
      final int _cursorIndexOfDataType = CursorUtil.getColumnIndexOrThrow(_cursor, "dataType");
      final int _cursorIndexOfCustomFood = CursorUtil.getColumnIndexOrThrow(_cursor, "customFood");
      final int _cursorIndexOfFoodDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "foodDetail");
      final int _cursorIndexOfWaterData = CursorUtil.getColumnIndexOrThrow(_cursor, "waterData");
      final int _cursorIndexOfHits = CursorUtil.getColumnIndexOrThrow(_cursor, "hits");
      final int _cursorIndexOfStepsAndExerciseData = CursorUtil.getColumnIndexOrThrow(_cursor, "stepsAndExerciseData");
      final int _cursorIndexOfSelecteddate = CursorUtil.getColumnIndexOrThrow(_cursor, "selecteddate");
      // An empty result yields an empty list; each row found adds one plan with its key and
      // selecteddate set after construction.
      final List<DietAndExercisePlan> _result = new ArrayList<DietAndExercisePlan>(_cursor.getCount());
      while (_cursor.moveToNext()) {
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
        final CustomFood _tmpCustomFood;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfCustomFood)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfCustomFood);
        }
        _tmpCustomFood = Converters.toCustomFood(_tmp);
        final FoodDetail _tmpFoodDetail;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfFoodDetail)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfFoodDetail);
        }
        _tmpFoodDetail = Converters.toFoodDetail(_tmp_1);
        final WaterData _tmpWaterData;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfWaterData)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfWaterData);
        }
        _tmpWaterData = Converters.toWaterData(_tmp_2);
        final Hits _tmpHits;
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfHits)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfHits);
        }
        _tmpHits = Converters.toHits(_tmp_3);
        final StepsAndExerciseData _tmpStepsAndExerciseData;
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfStepsAndExerciseData)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfStepsAndExerciseData);
        }
        _tmpStepsAndExerciseData = Converters.toStepsAndExerciseData(_tmp_4);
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
}
