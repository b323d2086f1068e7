/*
 * Implements FoodRepository with SQL run directly on a RoomDatabase. Insert, update and delete
 * each run in their own transaction, and both reads turn cursor rows into CustomFood objects
 * through readCustomFoods. The insert and update queries are built from the shared COLUMNS string,
 * and bindCustomFood binds values in that same order, so the column list, the placeholder counts
 * and the bind indices must stay in step. observeAll returns LiveData that queries again when the
 * table changes, while findCustomFoods queries once, on the calling thread.
 */
package app.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.jalrorex.healthydiet.model.CustomFood;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room-style DAO over the CustomFood table of diety.db (one row per food name).
 */
public final class CustomFoodDao implements FoodRepository {
  /**
   * Positions 1 to 25 in this list are the bind indices used by bindCustomFood; a new column needs
   * a 26th insert placeholder, shifts the update's WHERE index to 27, and needs a line in
   * readCustomFoods.
   */
  private static final String COLUMNS = "`customfood`,`calorie`,`measure`,`fat`,`protien`,`carb`,`ratioFactor`,`numbers`,`kclInString`,`monosaturatedfat`,`saturatedfat`,`sugars`,`fibers`,`sodium`,`calcium`,`iron`,`image`,`isfavorite`,`vitamina`,`vitaminc`,`choleserol`,`trans_fat`,`poly_unsatuarated_fat`,`potassium`,`vitamin_d`";

  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CustomFood> __insertionAdapterOfCustomFood;

  private final EntityDeletionOrUpdateAdapter<CustomFood> __updateAdapterOfCustomFood;

  /**
   * One shared delete statement, taken with acquire and handed back with release on each call
   * rather than compiled again.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByName;

  public CustomFoodDao(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCustomFood = new EntityInsertionAdapter<CustomFood>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a row that conflicts on a key be deleted and the new row written, which
        // is how a food saved again under the same name replaces the stored one; there are 25
        // placeholders, one per COLUMNS entry.
        return "INSERT OR REPLACE INTO `CustomFood` (" + COLUMNS + ") VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CustomFood value) {
        bindCustomFood(stmt, value);
      }
    };
    this.__updateAdapterOfCustomFood = new EntityDeletionOrUpdateAdapter<CustomFood>(__db) {
      @Override
      public String createQuery() {
        // The replace turns "`customfood`,`calorie`,…" into "`customfood` = ?,`calorie` = ?,…",
        // and the appended " = ?" covers the last column, giving 25 SET placeholders followed by
        // the WHERE placeholder at 26; OR ABORT stops the statement on a constraint violation.
        return "UPDATE OR ABORT `CustomFood` SET " + COLUMNS.replace("`,`", "` = ?,`") + " = ? WHERE `customfood` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CustomFood value) {
        bindCustomFood(stmt, value);
        // The same name is bound as the new value at index 1 and as the WHERE match at 26, so an
        // update finds its row by the name it writes and cannot rename a food.
        bindText(stmt, 26, value.customfood);
      }
    };
    this.__preparedStmtOfDeleteByName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The name is a LIKE pattern, so % or _ in it matches other names, and the returned count
        // can be above one.
        return "DELETE FROM CustomFood where customfood LIKE ?";
      }
    };
  }

  private static void bindText(SupportSQLiteStatement stmt, int index, String value) {
    // Nullable text is routed through here so that a null field is stored as SQL NULL.
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  /**
   * Binds the columns in the order of COLUMNS.
   */
  private static void bindCustomFood(SupportSQLiteStatement stmt, CustomFood value) {
    bindText(stmt, 1, value.customfood);
    // calorie is bound as an integer and ratioFactor as a double; the other columns are text.
    stmt.bindLong(2, value.calorie);
    bindText(stmt, 3, value.measure);
    bindText(stmt, 4, value.fat);
    bindText(stmt, 5, value.protien);
    bindText(stmt, 6, value.carb);
    stmt.bindDouble(7, value.ratioFactor);
    bindText(stmt, 8, value.numbers);
    bindText(stmt, 9, value.kclInString);
    bindText(stmt, 10, value.monosaturatedfat);
    bindText(stmt, 11, value.saturatedfat);
    bindText(stmt, 12, value.sugars);
    bindText(stmt, 13, value.fibers);
    bindText(stmt, 14, value.sodium);
    bindText(stmt, 15, value.calcium);
    bindText(stmt, 16, value.iron);
    bindText(stmt, 17, value.image);
    bindText(stmt, 18, value.isfavorite);
    bindText(stmt, 19, value.vitamina);
    bindText(stmt, 20, value.vitaminc);
    bindText(stmt, 21, value.choleserol);
    bindText(stmt, 22, value.trans_fat);
    bindText(stmt, 23, value.poly_unsatuarated_fat);
    bindText(stmt, 24, value.potassium);
    bindText(stmt, 25, value.vitamin_d);
  }

  private static String text(Cursor cursor, String column) {
    // The lookup throws if the column is missing from the result, so every query read here must
    // select all these columns; SQL NULL comes back as null.
    final int index = CursorUtil.getColumnIndexOrThrow(cursor, column);
    return cursor.isNull(index) ? null : cursor.getString(index);
  }

  private static List<CustomFood> readCustomFoods(Cursor cursor) {
    // The list is sized to the row count, and moveToNext walks every row once from before the
    // first.
    final List<CustomFood> _result = new ArrayList<CustomFood>(cursor.getCount());
    while (cursor.moveToNext()) {
      final CustomFood _item = new CustomFood();
      _item.customfood = text(cursor, "customfood");
      // The numeric columns are read without the null check the text columns get.
      _item.calorie = cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "calorie"));
      _item.measure = text(cursor, "measure");
      _item.fat = text(cursor, "fat");
      _item.protien = text(cursor, "protien");
      _item.carb = text(cursor, "carb");
      _item.ratioFactor = cursor.getFloat(CursorUtil.getColumnIndexOrThrow(cursor, "ratioFactor"));
      _item.numbers = text(cursor, "numbers");
      _item.kclInString = text(cursor, "kclInString");
      _item.monosaturatedfat = text(cursor, "monosaturatedfat");
      _item.saturatedfat = text(cursor, "saturatedfat");
      _item.sugars = text(cursor, "sugars");
      _item.fibers = text(cursor, "fibers");
      _item.sodium = text(cursor, "sodium");
      _item.calcium = text(cursor, "calcium");
      _item.iron = text(cursor, "iron");
      _item.image = text(cursor, "image");
      _item.isfavorite = text(cursor, "isfavorite");
      _item.vitamina = text(cursor, "vitamina");
      _item.vitaminc = text(cursor, "vitaminc");
      _item.choleserol = text(cursor, "choleserol");
      _item.trans_fat = text(cursor, "trans_fat");
      _item.poly_unsatuarated_fat = text(cursor, "poly_unsatuarated_fat");
      _item.potassium = text(cursor, "potassium");
      _item.vitamin_d = text(cursor, "vitamin_d");
      _result.add(_item);
    }
    return _result;
  }

  @Override
  public long insert(final CustomFood customFood) {
    // Room's check made before touching the database, ahead of opening the transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfCustomFood.insertAndReturnId(customFood);
      // Marked successful only after the insert returns; if it throws, endTransaction in finally
      // rolls the insert back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final CustomFood customFood) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed, which is 0 when no stored food has this name.
      int _total = __updateAdapterOfCustomFood.handle(customFood);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteByName(final String name) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is bound only after it is acquired, and it is released in finally even
    // when the delete fails, so the next call can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByName.acquire();
    bindText(_stmt, 1, name);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByName.release(_stmt);
    }
  }

  @Override
  public LiveData<List<CustomFood>> observeAll() {
    // This statement stays held for the whole life of the LiveData and is released in finalize
    // below, not after each run of the query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM CustomFood", 0);
    // false means the query does not run inside a transaction; while the LiveData is observed,
    // Room runs call() again whenever the CustomFood table is invalidated.
    return __db.getInvalidationTracker().createLiveData(new String[]{"CustomFood"}, false, new Callable<List<CustomFood>>() {
      @Override
      public List<CustomFood> call() throws Exception {
        // Each run closes its own cursor but keeps the statement for the next run.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return readCustomFoods(_cursor);
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<CustomFood> findCustomFoods(final String isfavorite) {
    // isfavorite is matched with LIKE, so "%" returns every food; a null argument binds NULL, and
    // LIKE NULL matches no row.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM CustomFood where isfavorite LIKE ?", 1);
    if (isfavorite == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, isfavorite);
    }
    __db.assertNotSuspendingTransaction();
    // Runs synchronously on the caller's thread, unlike observeAll.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return readCustomFoods(_cursor);
    } finally {
      _cursor.close();
      // Released straight after the single read, since nothing queries with this statement again.
      _statement.release();
    }
  }

  /**
   * Returns an immutable empty list.
   */
  public static List<Class<?>> emptyClassList() {
    return Collections.emptyList();
  }
}
