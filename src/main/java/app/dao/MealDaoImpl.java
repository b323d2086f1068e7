/*
 * Persists Meal objects in the meal table of a Room database. insert writes every column in one
 * transaction and deleteByKey removes rows by key. Two readers return meals filtered by the
 * isrecipe flag, either once or as LiveData that refreshes when the table changes. Nutrient values
 * go through Meal's getters and setters, while the other columns use public fields. The food
 * detail list and the steps list are each stored as a single string built and parsed by
 * Converters, and the column order in each SQL statement must match the bind slot numbers used for
 * it.
 */
package app.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomSQLiteQuery;

import com.jalrorex.healthydiet.model.meal.Meal;

import app.database.Converters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class MealDaoImpl implements MealDao {
  /**
   * Database that every statement, transaction and LiveData query here runs on.
   */
  private final RoomDatabase __db;

  /**
   * Holds the 14-column INSERT and its binding; it is reused by every insert call.
   */
  private final EntityInsertionAdapter<Meal> __insertionAdapterOfMeal;

  private final EntityDeletionOrUpdateAdapter<Meal> __updateAdapterOfMeal;

  /**
   * One compiled DELETE shared across calls; each acquire must be paired with a release so the
   * statement can be handed out again.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByKey;

  public MealDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMeal = new EntityInsertionAdapter<Meal>(__db) {
      @Override
      public String createQuery() {
        // nullif turns a key of 0 into NULL, so an unsaved meal is not written under key 0, while
        // any other key is written as given. OR REPLACE overwrites a row that clashes on a unique
        // column instead of failing.
        return "INSERT OR REPLACE INTO `Meal` (`key`,`mealName`,`ratio`,`calorie`,`carb`,`protein`,`fat`,`foodDetailList`,`isrecipe`,`steps`,`fieldone`,`fieldtwo`,`fieldthree`,`fielfour`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Meal value) {
        statement.bindLong(1, value.key);
        // bindString rejects null, so each nullable text column is checked and bound as NULL
        // instead.
        if (value.mealName == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.mealName);
        }
        statement.bindDouble(3, value.ratio);
        // Nutrient totals are read through the getters, so whatever those getters return is what
        // gets stored.
        statement.bindDouble(4, value.getCalorie());
        statement.bindDouble(5, value.getCarb());
        statement.bindDouble(6, value.getProtein());
        statement.bindDouble(7, value.getFat());
        // The food detail list becomes one string, and a null result is stored as NULL.
        final String _tmp = Converters.foodDetailListToString(value.foodDetailList);
        if (_tmp == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, _tmp);
        }
        // SQLite has no boolean type, so the flag is stored as 1 for true and 0 for false.
        final int _tmp_1 = value.isrecipe ? 1 : 0;
        statement.bindLong(9, _tmp_1);
        // The steps list is written with Converters.fromStringList and read back with
        // toStringList, so the two must stay inverse.
        final String _tmp_2 = Converters.fromStringList(value.steps);
        if (_tmp_2 == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, _tmp_2);
        }
        // The four extra text columns, fieldone to fielfour, are written unchanged and are NULL
        // when unset.
        if (value.fieldone == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, value.fieldone);
        }
        if (value.fieldtwo == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, value.fieldtwo);
        }
        if (value.fieldthree == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, value.fieldthree);
        }
        if (value.fielfour == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, value.fielfour);
        }
      }
    };
    this.__updateAdapterOfMeal = new EntityDeletionOrUpdateAdapter<Meal>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `Meal` SET `key` = ?,`mealName` = ?,`ratio` = ?,`calorie` = ?,`carb` = ?,`protein` = ?,`fat` = ?,`foodDetailList` = ?,`isrecipe` = ?,`steps` = ?,`fieldone` = ?,`fieldtwo` = ?,`fieldthree` = ?,`fielfour` = ? WHERE `key` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Meal value) {
        statement.bindLong(1, value.key);
        if (value.mealName == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.mealName);
        }
        statement.bindDouble(3, value.ratio);
        statement.bindDouble(4, value.getCalorie());
        statement.bindDouble(5, value.getCarb());
        statement.bindDouble(6, value.getProtein());
        statement.bindDouble(7, value.getFat());
        final String _tmp = Converters.foodDetailListToString(value.foodDetailList);
        if (_tmp == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, _tmp);
        }
        final int _tmp_1 = value.isrecipe ? 1 : 0;
        statement.bindLong(9, _tmp_1);
        final String _tmp_2 = Converters.fromStringList(value.steps);
        if (_tmp_2 == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, _tmp_2);
        }
        if (value.fieldone == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, value.fieldone);
        }
        if (value.fieldtwo == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, value.fieldtwo);
        }
        if (value.fieldthree == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, value.fieldthree);
        }
        if (value.fielfour == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, value.fielfour);
        }
        statement.bindLong(15, value.key);
      }
    };
    this.__preparedStmtOfDeleteByKey = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The key is bound as an integer with no wildcard, so LIKE matches only keys whose text
        // equals it: deleting 7 removes key 7 but not 17 or 70.
        final String _query = "DELETE FROM meal where `key` LIKE ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(final Meal meal) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the SQLite row id of the written row, or -1 if the insert did not happen.
      long _result = __insertionAdapterOfMeal.insertAndReturnId(meal);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteByKey(final int key) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and released in finally after
    // endTransaction, so it returns for reuse whether or not the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByKey.acquire();
    _stmt.bindLong(1, key);
    __db.beginTransaction();
    try {
      // executeUpdateDelete counts the deleted rows, so 0 tells the caller that no meal had that
      // key.
      int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByKey.release(_stmt);
    }
  }

  @Override
  public LiveData<List<Meal>> observeByRecipe(final boolean isrecipe) {
    // isrecipe is bound as 1 or 0, matching how insert stores the flag, so true returns recipe
    // rows and false returns rows stored with 0.
    final String _sql = "SELECT * FROM meal where isrecipe LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final int _tmp = isrecipe ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    // The LiveData reruns the callable whenever the meal table is invalidated while the LiveData
    // has active observers; false means the query does not run inside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"meal"}, false, new Callable<List<Meal>>() {
      @Override
      public List<Meal> call() throws Exception {
        // Each rerun opens its own cursor and closes it in finally, so no cursor outlives a single
        // refresh.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up by name on every run, and a missing column throws before
          // any row is read.
          final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
          final int _cursorIndexOfMealName = CursorUtil.getColumnIndexOrThrow(_cursor, "mealName");
          final int _cursorIndexOfRatio = CursorUtil.getColumnIndexOrThrow(_cursor, "ratio");
          final int _cursorIndexOfCalorie = CursorUtil.getColumnIndexOrThrow(_cursor, "calorie");
          final int _cursorIndexOfCarb = CursorUtil.getColumnIndexOrThrow(_cursor, "carb");
          final int _cursorIndexOfProtein = CursorUtil.getColumnIndexOrThrow(_cursor, "protein");
          final int _cursorIndexOfFat = CursorUtil.getColumnIndexOrThrow(_cursor, "fat");
          final int _cursorIndexOfFoodDetailList = CursorUtil.getColumnIndexOrThrow(_cursor, "foodDetailList");
          final int _cursorIndexOfIsrecipe = CursorUtil.getColumnIndexOrThrow(_cursor, "isrecipe");
          final int _cursorIndexOfSteps = CursorUtil.getColumnIndexOrThrow(_cursor, "steps");
          final int _cursorIndexOfFieldone = CursorUtil.getColumnIndexOrThrow(_cursor, "fieldone");
          final int _cursorIndexOfFieldtwo = CursorUtil.getColumnIndexOrThrow(_cursor, "fieldtwo");
          final int _cursorIndexOfFieldthree = CursorUtil.getColumnIndexOrThrow(_cursor, "fieldthree");
          final int _cursorIndexOfFielfour = CursorUtil.getColumnIndexOrThrow(_cursor, "fielfour");
          final List<Meal> _result = new ArrayList<Meal>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Meal _item;
            // Meal is built empty and filled column by column; key is read without a null check.
            _item = new Meal();
            _item.key = _cursor.getInt(_cursorIndexOfKey);
            if (_cursor.isNull(_cursorIndexOfMealName)) {
              _item.mealName = null;
            } else {
              _item.mealName = _cursor.getString(_cursorIndexOfMealName);
            }
            // ratio and the nutrient columns are read with getFloat, so they come back at float
            // precision whatever was bound on insert.
            _item.ratio = _cursor.getFloat(_cursorIndexOfRatio);
            _item.setCalorie(_cursor.getFloat(_cursorIndexOfCalorie));
            _item.setCarb(_cursor.getFloat(_cursorIndexOfCarb));
            _item.setProtein(_cursor.getFloat(_cursorIndexOfProtein));
            _item.setFat(_cursor.getFloat(_cursorIndexOfFat));
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfFoodDetailList)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfFoodDetailList);
            }
            // Converters receives null when the column is NULL, so its handling of null decides
            // the list a meal gets.
            _item.foodDetailList = Converters.stringToFoodDetailList(_tmp);
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsrecipe);
            _item.isrecipe = _tmp_1 != 0;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfSteps)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfSteps);
            }
            _item.steps = Converters.toStringList(_tmp_2);
            if (_cursor.isNull(_cursorIndexOfFieldone)) {
              _item.fieldone = null;
            } else {
              _item.fieldone = _cursor.getString(_cursorIndexOfFieldone);
            }
            if (_cursor.isNull(_cursorIndexOfFieldtwo)) {
              _item.fieldtwo = null;
            } else {
              _item.fieldtwo = _cursor.getString(_cursorIndexOfFieldtwo);
            }
            if (_cursor.isNull(_cursorIndexOfFieldthree)) {
              _item.fieldthree = null;
            } else {
              _item.fieldthree = _cursor.getString(_cursorIndexOfFieldthree);
            }
            if (_cursor.isNull(_cursorIndexOfFielfour)) {
              _item.fielfour = null;
            } else {
              _item.fielfour = _cursor.getString(_cursorIndexOfFielfour);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The query is reused on every refresh, so it is only released once the callable is collected
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<Meal> findByRecipe(final boolean isRecipe) {
    // Uses the same filter as observeByRecipe but runs once on the calling thread, so the result
    // is a snapshot that does not update.
    final String _sql = "SELECT * FROM meal where isrecipe LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final int _tmp = isRecipe ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    // Room check that this blocking read is not issued from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfMealName = CursorUtil.getColumnIndexOrThrow(_cursor, "mealName");
      final int _cursorIndexOfRatio = CursorUtil.getColumnIndexOrThrow(_cursor, "ratio");
      final int _cursorIndexOfCalorie = CursorUtil.getColumnIndexOrThrow(_cursor, "calorie");
      final int _cursorIndexOfCarb = CursorUtil.getColumnIndexOrThrow(_cursor, "carb");
      final int _cursorIndexOfProtein = CursorUtil.getColumnIndexOrThrow(_cursor, "protein");
      final int _cursorIndexOfFat = CursorUtil.getColumnIndexOrThrow(_cursor, "fat");
      final int _cursorIndexOfFoodDetailList = CursorUtil.getColumnIndexOrThrow(_cursor, "foodDetailList");
      final int _cursorIndexOfIsrecipe = CursorUtil.getColumnIndexOrThrow(_cursor, "isrecipe");
      final int _cursorIndexOfSteps = CursorUtil.getColumnIndexOrThrow(_cursor, "steps");
      final int _cursorIndexOfFieldone = CursorUtil.getColumnIndexOrThrow(_cursor, "fieldone");
      final int _cursorIndexOfFieldtwo = CursorUtil.getColumnIndexOrThrow(_cursor, "fieldtwo");
      final int _cursorIndexOfFieldthree = CursorUtil.getColumnIndexOrThrow(_cursor, "fieldthree");
      final int _cursorIndexOfFielfour = CursorUtil.getColumnIndexOrThrow(_cursor, "fielfour");
      // Presized from the row count; no matches gives an empty list.
      final List<Meal> _result = new ArrayList<Meal>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Meal _item;
        _item = new Meal();
        // key is read with getInt without a null check, so a NULL key would read as 0.
        _item.key = _cursor.getInt(_cursorIndexOfKey);
        if (_cursor.isNull(_cursorIndexOfMealName)) {
          _item.mealName = null;
        } else {
          _item.mealName = _cursor.getString(_cursorIndexOfMealName);
        }
        _item.ratio = _cursor.getFloat(_cursorIndexOfRatio);
        _item.setCalorie(_cursor.getFloat(_cursorIndexOfCalorie));
        _item.setCarb(_cursor.getFloat(_cursorIndexOfCarb));
        _item.setProtein(_cursor.getFloat(_cursorIndexOfProtein));
        _item.setFat(_cursor.getFloat(_cursorIndexOfFat));
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfFoodDetailList)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfFoodDetailList);
        }
        _item.foodDetailList = Converters.stringToFoodDetailList(_tmp_1);
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsrecipe);
        // Any nonzero stored value reads back as true.
        _item.isrecipe = _tmp_2 != 0;
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfSteps)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfSteps);
        }
        _item.steps = Converters.toStringList(_tmp_3);
        if (_cursor.isNull(_cursorIndexOfFieldone)) {
          _item.fieldone = null;
        } else {
          _item.fieldone = _cursor.getString(_cursorIndexOfFieldone);
        }
        if (_cursor.isNull(_cursorIndexOfFieldtwo)) {
          _item.fieldtwo = null;
        } else {
          _item.fieldtwo = _cursor.getString(_cursorIndexOfFieldtwo);
        }
        if (_cursor.isNull(_cursorIndexOfFieldthree)) {
          _item.fieldthree = null;
        } else {
          _item.fieldthree = _cursor.getString(_cursorIndexOfFieldthree);
        }
        if (_cursor.isNull(_cursorIndexOfFielfour)) {
          _item.fielfour = null;
        } else {
          _item.fielfour = _cursor.getString(_cursorIndexOfFielfour);
        }
        // Rows are added in whatever order the database yields, since the query has no ORDER BY.
        _result.add(_item);
      }
      return _result;
    } finally {
      // Unlike the LiveData query, this one-shot statement is released as soon as the cursor is
      // closed.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reports no converter classes for this DAO; Converters is called directly as static methods.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
