/*
 * Stores RecipeHitsForFragment rows and reads them back filtered by queryItem and foodType.
 * insertAll writes a batch in one transaction and turns each recipe object into text through
 * Converters. getRecipes returns LiveData whose query runs again each time the invalidation
 * tracker reports a change to the table. The query statement is bound once per getRecipes call and
 * is released only when that LiveData's callable is finalized.
 */
package dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.dao.PlannerConfig;
import app.database.Converters;

import com.jalrorex.healthydiet.model.RecipeHitsForFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room-style DAO over the RecipeHitsForFragment table of recipes_fragment.db; the recipe is stored
 * as JSON through Converters.
 */
public final class RecipesDaoImpl implements PlannerConfig {
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused for every insertAll batch.
   */
  private final EntityInsertionAdapter<RecipeHitsForFragment> __insertionAdapterOfRecipeHitsForFragment;

  public RecipesDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRecipeHitsForFragment = new EntityInsertionAdapter<RecipeHitsForFragment>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a key of 0 into NULL, so SQLite assigns a new key.
        return "INSERT OR REPLACE INTO `RecipeHitsForFragment` (`key`,`recipe`,`bookmarked`,`queryItem`,`factor`,`foodType`,`identifier`,`day`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RecipeHitsForFragment value) {
        // key is bound as a long, and a key of 0 takes the nullif path in the SQL, so new objects
        // can leave key at its default.
        stmt.bindLong(1, value.key);
        // The recipe is stored as the string from Converters, and a null result is bound as SQL
        // NULL.
        bindText(stmt, 2, Converters.fromRecipeHitsDetail(value.recipe));
        bindText(stmt, 3, value.bookmarked);
        bindText(stmt, 4, value.queryItem);
        // factor is bound as a double but read back with getFloat, so it keeps float precision on
        // the round trip.
        stmt.bindDouble(5, value.factor);
        bindText(stmt, 6, value.foodType);
        bindText(stmt, 7, value.identifier);
        bindText(stmt, 8, value.day);
      }
    };
  }

  private static void bindText(SupportSQLiteStatement stmt, int index, String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  @Override
  public long[] insertAll(final List<RecipeHitsForFragment> recipes) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id of each insert in list order; the whole batch commits or rolls back
      // together.
      long[] _result = __insertionAdapterOfRecipeHitsForFragment.insertAndReturnIdsArray(recipes);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<RecipeHitsForFragment>> getRecipes(final String queryItem, final String foodType) {
    // LIKE lets the caller pass patterns with % or _. A plain string matches only that exact text,
    // ignoring ASCII case.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM RecipeHitsForFragment where queryItem LIKE ? AND foodType LIKE ?", 2);
    // A null argument is bound as NULL, and LIKE NULL matches no row, so that filter returns an
    // empty list.
    if (queryItem == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, queryItem);
    }
    if (foodType == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, foodType);
    }
    // The table-name array decides which writes trigger a re-query; the false makes the query run
    // outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"RecipeHitsForFragment"}, false, new Callable<List<RecipeHitsForFragment>>() {
      @Override
      public List<RecipeHitsForFragment> call() throws Exception {
        // The same bound statement is reused on every re-run, so each new delivery reflects the
        // current rows.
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
          final List<RecipeHitsForFragment> _result = new ArrayList<RecipeHitsForFragment>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            // recipe, bookmarked and queryItem go through the constructor, and the remaining
            // columns are set afterwards as fields.
            final RecipeHitsForFragment _item = new RecipeHitsForFragment(
                Converters.toRecipeHitsDetail(_cursor.isNull(_cursorIndexOfRecipe) ? null : _cursor.getString(_cursorIndexOfRecipe)),
                _cursor.isNull(_cursorIndexOfBookmarked) ? null : _cursor.getString(_cursorIndexOfBookmarked),
                _cursor.isNull(_cursorIndexOfQueryItem) ? null : _cursor.getString(_cursorIndexOfQueryItem));
            _item.key = _cursor.getInt(_cursorIndexOfKey);
            _item.factor = _cursor.getFloat(_cursorIndexOfFactor);
            _item.foodType = _cursor.isNull(_cursorIndexOfFoodType) ? null : _cursor.getString(_cursorIndexOfFoodType);
            _item.identifier = _cursor.isNull(_cursorIndexOfIdentifier) ? null : _cursor.getString(_cursorIndexOfIdentifier);
            _item.day = _cursor.isNull(_cursorIndexOfDay) ? null : _cursor.getString(_cursorIndexOfDay);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here, because the statement must survive for later re-runs.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled statement goes back to the pool only when the callable itself is
        // garbage-collected.
        _statement.release();
      }
    });
  }

  /**
   * Returns an empty list because the JSON conversion is called directly in this class.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
