/*
 * Room's SQLite-backed implementation of HitsDao, mapping each Hits to six columns. On the way in,
 * the recipe object is stored as a string through Converters, and on the way out it is rebuilt
 * from that string. Every nullable string column is bound, or read back, as SQL NULL when it is
 * absent. Both insert methods go through one INSERT OR REPLACE adapter inside a transaction. The
 * blocking read acquires a pooled query and releases it after the cursor closes, and the bookmark
 * query is wrapped in LiveData that reruns when the hits table changes.
 */
package app.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.database.Converters;

import com.jalrorex.healthydiet.model.Hits;
import com.jalrorex.healthydiet.model.RecipeResponseNew;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class HitsDaoImpl implements HitsDao {
  private final RoomDatabase __db;

  /**
   * Compiles the insert SQL once and binds a Hits into it; both insert methods use it, so each
   * call replaces any row it conflicts with.
   */
  private final EntityInsertionAdapter<Hits> __insertionAdapterOfHits;

  /**
   * Shared DELETE that matches bookmarked with LIKE; a SharedSQLiteStatement hands out one cached
   * compiled statement, which must come back through release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByBookmark;

  public HitsDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHits = new EntityInsertionAdapter<Hits>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes bind indexes 1 to 6 below, so adding a column means changing
        // both together.
        return "INSERT OR REPLACE INTO `Hits` (`recipe`,`bookmarked`,`queryItem`,`factor`,`foodType`,`numberplate`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Hits value) {
        // The recipe is stored as the string Converters returns, and a null result is stored as
        // SQL NULL.
        final String _tmp = Converters.fromRecipeResponseNew(value.recipe);
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmp);
        }
        if (value.bookmarked == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.bookmarked);
        }
        if (value.queryItem == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.queryItem);
        }
        stmt.bindDouble(4, value.factor);
        if (value.foodType == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.foodType);
        }
        if (value.numberplate == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.numberplate);
        }
      }
    };
    this.__preparedStmtOfDeleteByBookmark = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM hits where bookmarked LIKE ?";
        return _query;
      }
    };
  }

  @Override
  public long[] insertHitsList(final List<Hits> hitsList) {
    // Guards against calling this blocking method from inside a suspending Room transaction.
    __db.assertNotSuspendingTransaction();
    // The whole list is written in one transaction: if any row throws, setTransactionSuccessful is
    // skipped and endTransaction rolls every row back.
    __db.beginTransaction();
    try {
      // Returns one rowid per input element in list order; an empty list gives an empty array.
      long[] _result = __insertionAdapterOfHits.insertAndReturnIdsArray(hitsList);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Hits> findHitsByQueryAndFoodType(final String queryItem, final String foodType) {
    // LIKE ignores case for ASCII letters and treats % and _ as wildcards, so "Chicken" also
    // matches "chicken"; a null argument binds NULL, and LIKE NULL matches no row.
    final String _sql = "SELECT * FROM hits where queryItem LIKE ? AND foodType LIKE ?";
    // Takes a two-argument query from Room's pool; it goes back in the finally block after the
    // cursor closes.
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
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once per query; a missing column throws instead of
      // reading the wrong field.
      final int _cursorIndexOfRecipe = CursorUtil.getColumnIndexOrThrow(_cursor, "recipe");
      final int _cursorIndexOfBookmarked = CursorUtil.getColumnIndexOrThrow(_cursor, "bookmarked");
      final int _cursorIndexOfQueryItem = CursorUtil.getColumnIndexOrThrow(_cursor, "queryItem");
      final int _cursorIndexOfFactor = CursorUtil.getColumnIndexOrThrow(_cursor, "factor");
      final int _cursorIndexOfFoodType = CursorUtil.getColumnIndexOrThrow(_cursor, "foodType");
      final int _cursorIndexOfNumberplate = CursorUtil.getColumnIndexOrThrow(_cursor, "numberplate");
      final List<Hits> _result = new ArrayList<Hits>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RecipeResponseNew _tmpRecipe;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfRecipe)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfRecipe);
        }
        // The stored string, or null for a NULL column, is handed to Converters to rebuild the
        // recipe.
        _tmpRecipe = Converters.toRecipeResponseNew(_tmp);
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
        // The constructor takes recipe, bookmarked and queryItem; the other three columns are
        // assigned as fields afterwards.
        final Hits _item = new Hits(_tmpRecipe,_tmpBookmarked,_tmpQueryItem);
        _item.factor = _cursor.getFloat(_cursorIndexOfFactor);
        if (_cursor.isNull(_cursorIndexOfFoodType)) {
          _item.foodType = null;
        } else {
          _item.foodType = _cursor.getString(_cursorIndexOfFoodType);
        }
        if (_cursor.isNull(_cursorIndexOfNumberplate)) {
          _item.numberplate = null;
        } else {
          _item.numberplate = _cursor.getString(_cursorIndexOfNumberplate);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query returns to the pool, even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public long insertHit(final Hits hit) {
    __db.assertNotSuspendingTransaction();
    // Inserts a single row in its own transaction and returns the rowid of the row written by
    // INSERT OR REPLACE.
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfHits.insertAndReturnId(hit);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<Hits>> observeHitsByBookmark(final String dietType) {
    final String _sql = "SELECT * FROM hits where bookmarked LIKE ?";
    // Bound once here and reused on every rerun of the callable below, so the filter stays fixed
    // for the lifetime of this LiveData.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (dietType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dietType);
    }
    // Room runs the callable off the main thread when the LiveData becomes active, and again
    // whenever a write invalidates the hits table; false means the callable is not wrapped in a
    // transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"hits"}, false, new Callable<List<Hits>>() {
      @Override
      public List<Hits> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfRecipe = CursorUtil.getColumnIndexOrThrow(_cursor, "recipe");
          final int _cursorIndexOfBookmarked = CursorUtil.getColumnIndexOrThrow(_cursor, "bookmarked");
          final int _cursorIndexOfQueryItem = CursorUtil.getColumnIndexOrThrow(_cursor, "queryItem");
          final int _cursorIndexOfFactor = CursorUtil.getColumnIndexOrThrow(_cursor, "factor");
          final int _cursorIndexOfFoodType = CursorUtil.getColumnIndexOrThrow(_cursor, "foodType");
          final int _cursorIndexOfNumberplate = CursorUtil.getColumnIndexOrThrow(_cursor, "numberplate");
          // This is the same row mapping as findHitsByQueryAndFoodType, so a change to the column
          // set must be made in both.
          final List<Hits> _result = new ArrayList<Hits>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final RecipeResponseNew _tmpRecipe;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfRecipe)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfRecipe);
            }
            _tmpRecipe = Converters.toRecipeResponseNew(_tmp);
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
            final Hits _item = new Hits(_tmpRecipe,_tmpBookmarked,_tmpQueryItem);
            _item.factor = _cursor.getFloat(_cursorIndexOfFactor);
            if (_cursor.isNull(_cursorIndexOfFoodType)) {
              _item.foodType = null;
            } else {
              _item.foodType = _cursor.getString(_cursorIndexOfFoodType);
            }
            if (_cursor.isNull(_cursorIndexOfNumberplate)) {
              _item.numberplate = null;
            } else {
              _item.numberplate = _cursor.getString(_cursorIndexOfNumberplate);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // the query is re-run on every invalidation, so it is only released with the callable
        _statement.release();
      }
    });
  }

  /**
   * Reports no converter instances for Room to supply; the Converters methods used here are called
   * statically.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
