/*
 * Maps Ingrediant objects to rows and back with the four text columns text, weight, food and
 * image. Two adapters built in the constructor hold the insert and delete SQL and bind an object's
 * fields to them. insertAll and delete each run their adapter inside a single transaction. getAll
 * reads every row through a cursor and closes the cursor and the query in a finally block.
 */
package dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.dao.PantryShopDao;

import com.jalrorex.healthydiet.model.Ingrediant;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room-style DAO over the Ingrediant table of pantry_shop.db.
 */
public final class PantryShopDaoImpl implements PantryShopDao {
  /**
   * Shared by both adapters and by every query; all transactions here are opened and closed on it.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Ingrediant> __insertionAdapterOfIngrediant;

  private final EntityDeletionOrUpdateAdapter<Ingrediant> __deletionAdapterOfIngrediant;

  public PantryShopDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // Takes its SQL from createQuery and binds each Ingrediant with bind before executing it once
    // per list element.
    this.__insertionAdapterOfIngrediant = new EntityInsertionAdapter<Ingrediant>(__db) {
      @Override
      public String createQuery() {
        // When a row conflicts with an existing key, OR REPLACE overwrites that row instead of
        // failing the batch.
        return "INSERT OR REPLACE INTO `Ingrediant` (`text`,`weight`,`food`,`image`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Ingrediant value) {
        // The placeholders are 1-based and follow the column order in the INSERT text, so
        // reordering the columns means renumbering here.
        bindText(stmt, 1, value.text);
        bindText(stmt, 2, value.weight);
        bindText(stmt, 3, value.food);
        bindText(stmt, 4, value.image);
      }
    };
    this.__deletionAdapterOfIngrediant = new EntityDeletionOrUpdateAdapter<Ingrediant>(__db) {
      @Override
      public String createQuery() {
        // Rows match on food alone, so one call removes every row whose food equals the given
        // object's food, whatever its other fields hold.
        return "DELETE FROM `Ingrediant` WHERE `food` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Ingrediant value) {
        bindText(stmt, 1, value.food);
      }
    };
  }

  /**
   * SupportSQLiteStatement has separate calls for NULL and text, so a null field must be bound
   * with bindNull.
   */
  private static void bindText(SupportSQLiteStatement stmt, int index, String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  @Override
  public long[] insertAll(final List<Ingrediant> ingrediants) {
    __db.assertNotSuspendingTransaction();
    // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the whole
    // batch back, so no partial list is stored.
    __db.beginTransaction();
    try {
      // Returns one row id for each list element, in list order.
      long[] _result = __insertionAdapterOfIngrediant.insertAndReturnIdsArray(ingrediants);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final Ingrediant ingrediant) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows removed, which can be 0 when no row has that food value.
      int _total = __deletionAdapterOfIngrediant.handle(ingrediant);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Ingrediant> getAll() {
    // The 0 means the query has no arguments; the statement comes from a shared pool and must be
    // released once it has been used.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Ingrediant", 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column index is looked up once before the loop, and the call throws if the table
      // lacks a column.
      final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
      final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
      final int _cursorIndexOfFood = CursorUtil.getColumnIndexOrThrow(_cursor, "food");
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
      // On an empty table the loop never runs and an empty list is returned, never null.
      final List<Ingrediant> _result = new ArrayList<Ingrediant>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Ingrediant _item = new Ingrediant();
        // Each SQL NULL becomes a null field instead of an empty string.
        _item.text = _cursor.isNull(_cursorIndexOfText) ? null : _cursor.getString(_cursorIndexOfText);
        _item.weight = _cursor.isNull(_cursorIndexOfWeight) ? null : _cursor.getString(_cursorIndexOfWeight);
        _item.food = _cursor.isNull(_cursorIndexOfFood) ? null : _cursor.getString(_cursorIndexOfFood);
        _item.image = _cursor.isNull(_cursorIndexOfImage) ? null : _cursor.getString(_cursorIndexOfImage);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and then releasing the pooled statement in finally keeps both from
      // leaking when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * The empty list means no type converter is needed for this table.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
