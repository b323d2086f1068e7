/*
 * Room's SQLite-backed implementation of RecipeHitsDao, for RecipeHits rows of eight columns with
 * the recipe kept as a Converters string. Two insertion adapters bind the same way and differ only
 * in conflict handling. The REPLACE adapter serves insertRecipeHits, and the IGNORE adapter serves
 * insertAll and insertRecipeHitsIfAbsent. Reads filter by queryItem and foodType, filter by day,
 * or return everything; each maps rows the same way through a pooled query that is released after
 * its cursor closes. Deletes run shared prepared statements inside a transaction and return the
 * number of rows removed.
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

import app.database.Converters;

import com.jalrorex.healthydiet.model.RecipeHits;
import com.jalrorex.healthydiet.model.RecipeHitsDetail;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class RecipeHitsDaoImpl implements RecipeHitsDao {
  private final RoomDatabase __db;

  /**
   * INSERT OR REPLACE: a row that clashes on a unique column is removed and the new one is
   * written.
   */
  private final EntityInsertionAdapter<RecipeHits> __insertionAdapterOfRecipeHits;

  /**
   * INSERT OR IGNORE: a row that clashes is left as it is and the new one is dropped.
   */
  private final EntityInsertionAdapter<RecipeHits> __insertionAdapterOfRecipeHits_1;

  /**
   * Shared DELETE by LIKE on identifier, bound on each call of deleteByIdentifier.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByIdentifier;

  /**
   * Shared DELETE with no WHERE clause, used by deleteAll to empty recipehits.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public RecipeHitsDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRecipeHits = new EntityInsertionAdapter<RecipeHits>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a key of 0 into NULL so the database assigns a fresh key; a nonzero
        // key is written as given and can collide with an existing row.
        return "INSERT OR REPLACE INTO `RecipeHits` (`key`,`recipe`,`bookmarked`,`queryItem`,`factor`,`foodType`,`identifier`,`day`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RecipeHits value) {
        // key is bound as a long with no null check; 0 is the value that asks for a new key
        // through nullif.
        stmt.bindLong(1, value.key);
        // The recipe detail is turned into a string by Converters, and a null result is stored as
        // SQL NULL.
        final String _tmp = Converters.fromRecipeHitsDetail(value.recipe);
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        if (value.bookmarked == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.bookmarked);
        }
        if (value.queryItem == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.queryItem);
        }
        stmt.bindDouble(5, value.factor);
        if (value.foodType == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.foodType);
        }
        if (value.identifier == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.identifier);
        }
        if (value.day == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.day);
        }
      }
    };
    this.__insertionAdapterOfRecipeHits_1 = new EntityInsertionAdapter<RecipeHits>(__db) {
      @Override
      public String createQuery() {
        // Uses the same columns and bindings as the REPLACE adapter; keep the two bind methods in
        // step when the entity changes.
        return "INSERT OR IGNORE INTO `RecipeHits` (`key`,`recipe`,`bookmarked`,`queryItem`,`factor`,`foodType`,`identifier`,`day`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RecipeHits value) {
        stmt.bindLong(1, value.key);
        final String _tmp = Converters.fromRecipeHitsDetail(value.recipe);
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        if (value.bookmarked == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.bookmarked);
        }
        if (value.queryItem == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.queryItem);
        }
        stmt.bindDouble(5, value.factor);
        if (value.foodType == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.foodType);
        }
        if (value.identifier == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.identifier);
        }
        if (value.day == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.day);
        }
      }
    };
    this.__preparedStmtOfDeleteByIdentifier = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM recipehits where identifier LIKE ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM recipehits";
        return _query;
      }
    };
  }

  @Override
  public long[] insertAll(final List<RecipeHits> recipeHits) {
    __db.assertNotSuspendingTransaction();
    // One transaction covers the whole list: a failure on any row skips setTransactionSuccessful,
    // and endTransaction discards every row.
    __db.beginTransaction();
    try {
      // Uses the IGNORE adapter, so rows that clash keep their stored values and get -1 in the
      // returned array, while the others get their new rowids, in list order.
      long[] _result = __insertionAdapterOfRecipeHits_1.insertAndReturnIdsArray(recipeHits);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<RecipeHits> getRecipeHitsByQueryAndFoodType(final String queryItem,
      final String foodType) {
    // LIKE ignores ASCII case and honours % and _, so queryItem "egg%" with foodType "%" returns
    // rows of any non-NULL food type for queries starting with egg; a null argument binds NULL and
    // matches nothing.
    final String _sql = "SELECT * FROM recipehits where queryItem LIKE ? AND foodType LIKE ?";
    // Pooled two-argument query, released in the finally block once the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (queryItem == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, queryItem);
    }
    _argIndex = 2;
    if (foodType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, foodType);
    }
    __db.assertNotSuspendingTransaction();
    // Runs without copying the cursor into memory and without a cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved by name; an absent column throws rather than being silently
      // misread.
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfRecipe = CursorUtil.getColumnIndexOrThrow(_cursor, "recipe");
      final int _cursorIndexOfBookmarked = CursorUtil.getColumnIndexOrThrow(_cursor, "bookmarked");
      final int _cursorIndexOfQueryItem = CursorUtil.getColumnIndexOrThrow(_cursor, "queryItem");
      final int _cursorIndexOfFactor = CursorUtil.getColumnIndexOrThrow(_cursor, "factor");
      final int _cursorIndexOfFoodType = CursorUtil.getColumnIndexOrThrow(_cursor, "foodType");
      final int _cursorIndexOfIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "identifier");
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
      final List<RecipeHits> _result = new ArrayList<RecipeHits>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RecipeHitsDetail _tmpRecipe;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfRecipe)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfRecipe);
        }
        // The stored string, or null for a NULL column, goes to Converters to rebuild the detail
        // object.
        _tmpRecipe = Converters.toRecipeHitsDetail(_tmp);
        final String _tmpBookmarked;
        if (_cursor.isNull(_cursorIndexOfBookmarked)) {
          _tmpBookmarked = null;
        } else {
          _tmpBookmarked = _cursor.getString(_cursorIndexOfBookmarked);
        }
        final String _tmpQueryItem;
        if (_cursor.isNull(_cursorIndexOfQueryItem)) {
          _tmpQueryItem = null;
        } else {
          _tmpQueryItem = _cursor.getString(_cursorIndexOfQueryItem);
        }
        // The constructor covers recipe, bookmarked and queryItem; key, factor and the remaining
        // strings are set afterwards.
        final RecipeHits _item = new RecipeHits(_tmpRecipe,_tmpBookmarked,_tmpQueryItem);
        // key is read with getInt, so it comes back as an int even though it was bound as a long.
        _item.key = _cursor.getInt(_cursorIndexOfKey);
        _item.factor = _cursor.getFloat(_cursorIndexOfFactor);
        if (_cursor.isNull(_cursorIndexOfFoodType)) {
          _item.foodType = null;
        } else {
          _item.foodType = _cursor.getString(_cursorIndexOfFoodType);
        }
        if (_cursor.isNull(_cursorIndexOfIdentifier)) {
          _item.identifier = null;
        } else {
          _item.identifier = _cursor.getString(_cursorIndexOfIdentifier);
        }
        if (_cursor.isNull(_cursorIndexOfDay)) {
          _item.day = null;
        } else {
          _item.day = _cursor.getString(_cursorIndexOfDay);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query goes back to the pool, even if mapping threw.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int deleteAll() {
    // Rejects use inside a suspending Room transaction before any statement is taken.
    __db.assertNotSuspendingTransaction();
    // The shared statement is taken before the transaction begins and given back after the
    // transaction ends, in that order.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Returns how many rows were removed; this is 0 when the table is already empty.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<RecipeHits> getRecipeHitsByDay(final String day) {
    // day is matched with LIKE, so a value containing % matches a range of days, while a plain
    // value matches only equal text, ignoring ASCII case.
    final String _sql = "SELECT * FROM recipehits where day LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (day == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, day);
    }
    __db.assertNotSuspendingTransaction();
    // Each call opens a fresh cursor, so the returned list is a snapshot that does not follow
    // later writes.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfRecipe = CursorUtil.getColumnIndexOrThrow(_cursor, "recipe");
      final int _cursorIndexOfBookmarked = CursorUtil.getColumnIndexOrThrow(_cursor, "bookmarked");
      final int _cursorIndexOfQueryItem = CursorUtil.getColumnIndexOrThrow(_cursor, "queryItem");
      final int _cursorIndexOfFactor = CursorUtil.getColumnIndexOrThrow(_cursor, "factor");
      final int _cursorIndexOfFoodType = CursorUtil.getColumnIndexOrThrow(_cursor, "foodType");
      final int _cursorIndexOfIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "identifier");
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
      // The mapping below repeats the one in getRecipeHitsByQueryAndFoodType and getAllRecipeHits;
      // change all three together.
      final List<RecipeHits> _result = new ArrayList<RecipeHits>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RecipeHitsDetail _tmpRecipe;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfRecipe)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfRecipe);
        }
        _tmpRecipe = Converters.toRecipeHitsDetail(_tmp);
        final String _tmpBookmarked;
        if (_cursor.isNull(_cursorIndexOfBookmarked)) {
          _tmpBookmarked = null;
        } else {
          _tmpBookmarked = _cursor.getString(_cursorIndexOfBookmarked);
        }
        final String _tmpQueryItem;
        if (_cursor.isNull(_cursorIndexOfQueryItem)) {
          _tmpQueryItem = null;
        } else {
          _tmpQueryItem = _cursor.getString(_cursorIndexOfQueryItem);
        }
        // Built with the same three-argument construction as the other readers, then key, factor,
        // foodType, identifier and day are assigned as fields.
        final RecipeHits _item = new RecipeHits(_tmpRecipe,_tmpBookmarked,_tmpQueryItem);
        _item.key = _cursor.getInt(_cursorIndexOfKey);
        _item.factor = _cursor.getFloat(_cursorIndexOfFactor);
        if (_cursor.isNull(_cursorIndexOfFoodType)) {
          _item.foodType = null;
        } else {
          _item.foodType = _cursor.getString(_cursorIndexOfFoodType);
        }
        if (_cursor.isNull(_cursorIndexOfIdentifier)) {
          _item.identifier = null;
        } else {
          _item.identifier = _cursor.getString(_cursorIndexOfIdentifier);
        }
        if (_cursor.isNull(_cursorIndexOfDay)) {
          _item.day = null;
        } else {
          _item.day = _cursor.getString(_cursorIndexOfDay);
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
  public long insertRecipeHits(final RecipeHits recipeHits) {
    __db.assertNotSuspendingTransaction();
    // A throw from the adapter skips setTransactionSuccessful, so endTransaction rolls the insert
    // back.
    __db.beginTransaction();
    try {
      // Uses the REPLACE adapter: a clash on a unique column replaces the stored row, and the
      // rowid of the written row is returned.
      long _result = __insertionAdapterOfRecipeHits.insertAndReturnId(recipeHits);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insertRecipeHitsIfAbsent(final RecipeHits recipeHits) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs an INSERT OR IGNORE through the second adapter. It returns the new rowid, or -1 if the
      // key already exists.
      long _result = __insertionAdapterOfRecipeHits_1.insertAndReturnId(recipeHits);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteByIdentifier(final String identifier) {
    __db.assertNotSuspendingTransaction();
    // Acquire first, then bind the single identifier argument; binding null gives LIKE NULL, which
    // deletes nothing.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByIdentifier.acquire();
    int _argIndex = 1;
    if (identifier == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, identifier);
    }
    // The argument is bound before the transaction starts, and the delete itself runs inside it.
    __db.beginTransaction();
    try {
      // Returns the count of rows whose identifier matched the pattern; a pattern of "%" removes
      // every row with a non-NULL identifier.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Releasing in finally returns the statement even when the delete throws.
      __preparedStmtOfDeleteByIdentifier.release(_stmt);
    }
  }

  @Override
  public List<RecipeHits> getAllRecipeHits() {
    final String _sql = "SELECT * FROM recipehits";
    // The query has no arguments, so the pooled query is acquired with a count of 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfRecipe = CursorUtil.getColumnIndexOrThrow(_cursor, "recipe");
      final int _cursorIndexOfBookmarked = CursorUtil.getColumnIndexOrThrow(_cursor, "bookmarked");
      final int _cursorIndexOfQueryItem = CursorUtil.getColumnIndexOrThrow(_cursor, "queryItem");
      final int _cursorIndexOfFactor = CursorUtil.getColumnIndexOrThrow(_cursor, "factor");
      final int _cursorIndexOfFoodType = CursorUtil.getColumnIndexOrThrow(_cursor, "foodType");
      final int _cursorIndexOfIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "identifier");
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
      // Every row is returned, in no order that the query guarantees, since it has no ORDER BY.
      final List<RecipeHits> _result = new ArrayList<RecipeHits>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RecipeHitsDetail _tmpRecipe;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfRecipe)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfRecipe);
        }
        _tmpRecipe = Converters.toRecipeHitsDetail(_tmp);
        final String _tmpBookmarked;
        if (_cursor.isNull(_cursorIndexOfBookmarked)) {
          _tmpBookmarked = null;
        } else {
          _tmpBookmarked = _cursor.getString(_cursorIndexOfBookmarked);
        }
        final String _tmpQueryItem;
        if (_cursor.isNull(_cursorIndexOfQueryItem)) {
          _tmpQueryItem = null;
        } else {
          _tmpQueryItem = _cursor.getString(_cursorIndexOfQueryItem);
        }
        final RecipeHits _item = new RecipeHits(_tmpRecipe,_tmpBookmarked,_tmpQueryItem);
        _item.key = _cursor.getInt(_cursorIndexOfKey);
        _item.factor = _cursor.getFloat(_cursorIndexOfFactor);
        if (_cursor.isNull(_cursorIndexOfFoodType)) {
          _item.foodType = null;
        } else {
          _item.foodType = _cursor.getString(_cursorIndexOfFoodType);
        }
        if (_cursor.isNull(_cursorIndexOfIdentifier)) {
          _item.identifier = null;
        } else {
          _item.identifier = _cursor.getString(_cursorIndexOfIdentifier);
        }
        if (_cursor.isNull(_cursorIndexOfDay)) {
          _item.day = null;
        } else {
          _item.day = _cursor.getString(_cursorIndexOfDay);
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
   * No converter instances are needed; Converters is used only through static calls.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
