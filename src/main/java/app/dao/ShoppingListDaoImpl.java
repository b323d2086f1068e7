/*
 * Maps HitsSelection objects to rows of the ShoppingListModel table through Room. Each row holds
 * an integer key plus the hits and the saved index list, which Converters turns into strings on
 * write and back into objects on read. Insert, update and delete each run in their own transaction
 * on the shared RoomDatabase. getAll returns LiveData that reruns its query whenever the
 * invalidation tracker reports a change to shoppinglistmodel. All three write statements are built
 * once in the constructor and reused on every call.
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

import app.diet.HitsSelection;
import app.database.Converters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ShoppingListDaoImpl implements CustomFoodRepository {

    // Shared by every statement here; it supplies the transactions and the invalidation tracker
    // that drives getAll.
    private final androidx.room.RoomDatabase database;

    private final EntityInsertionAdapter<HitsSelection> insertAdapter;

    private final EntityDeletionOrUpdateAdapter<HitsSelection> updateAdapter;

    // Single reusable delete statement; each acquire in deleteById must be matched by a release.
    private final SharedSQLiteStatement deleteStatement;


    public ShoppingListDaoImpl(final RoomDatabase _database) {

        this.database = _database;
        this.insertAdapter = new EntityInsertionAdapter<HitsSelection>(_database) {
            @Override
            public String createQuery() {
                // nullif turns a key of 0 into NULL, so an object whose key is 0 has its key left
                // to the table. A nonzero key replaces any existing row with that key because of
                // OR REPLACE.
                return "INSERT OR REPLACE INTO `ShoppingListModel` (`key`,`hits`,`savedIndexList`) VALUES (nullif(?, 0),?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement stmt, final HitsSelection value) {
                stmt.bindLong(1, value.key);

                // A null conversion result is stored as SQL NULL rather than as a string;
                // parameters 1 to 3 follow the column order in the query.
                final String _tmp = Converters.fromHits(value.getHits());
                if (_tmp == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, _tmp);
                }

                final String _tmp_1 = Converters.indexListToString(value.getSavedIndexList());
                if (_tmp_1 == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, _tmp_1);
                }
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<HitsSelection>(_database) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `ShoppingListModel` SET `key` = ?,`hits` = ?,`savedIndexList` = ? WHERE `key` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement stmt, final HitsSelection value) {
                stmt.bindLong(1, value.key);

                final String _tmp = Converters.fromHits(value.getHits());
                if (_tmp == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, _tmp);
                }

                final String _tmp_1 = Converters.indexListToString(value.getSavedIndexList());
                if (_tmp_1 == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, _tmp_1);
                }

                // Parameter 4 feeds the WHERE clause with the same key as parameter 1, so the row
                // is matched and keeps its key: key 5 rewrites row 5's hits and index list only.
                stmt.bindLong(4, value.key);
            }
        };
        this.deleteStatement = new SharedSQLiteStatement(_database) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM shoppinglistmodel where `key` LIKE ?";
                return _query;
            }
        };
    }

    @Override
    public int deleteById(int id) {
        // Stops this blocking call from running while the thread is inside a suspending
        // transaction.
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.deleteStatement.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        // The binding happens before the transaction begins. The finally block ends the
        // transaction, which is committed only if setTransactionSuccessful was reached, and
        // releases the statement even when executeUpdateDelete throws.
        this.database.beginTransaction();
        try {
            // Number of rows removed, 0 when no key matches.
            final int _result = _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
            this.deleteStatement.release(_stmt);
        }
    }

    @Override
    public LiveData<List<HitsSelection>> getAll() {
        // The query takes no arguments and is released only in finalize below, because the
        // callable reruns it on every invalidation.
        final RoomSQLiteQuery _sql = RoomSQLiteQuery.acquire("SELECT * FROM shoppinglistmodel", 0);
        // The tracker watches shoppinglistmodel; false means the query is not wrapped in a
        // transaction.
        return this.database.getInvalidationTracker().createLiveData(new String[]{"shoppinglistmodel"}, false, new Callable<List<HitsSelection>>() {
            @Override
            public List<HitsSelection> call() throws Exception {
                final Cursor _cursor = DBUtil.query(ShoppingListDaoImpl.this.database, _sql, false, null);
                try {
                    // Column positions are looked up once per run and throw if the result lacks a
                    // column, so a renamed column fails here instead of being read wrongly.
                    final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
                    final int _cursorIndexOfHits = CursorUtil.getColumnIndexOrThrow(_cursor, "hits");
                    final int _cursorIndexOfSavedIndexList = CursorUtil.getColumnIndexOrThrow(_cursor, "savedIndexList");
                    // Presized to the row count so the loop adds without regrowing.
                    final List<HitsSelection> _result = new ArrayList<HitsSelection>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final HitsSelection _item;
                        _item = new HitsSelection();
                        final int _tmpKey;
                        _tmpKey = _cursor.getInt(_cursorIndexOfKey);
                        _item.key = _tmpKey;
                        // A NULL column reaches Converters as null instead of being read with
                        // getString.
                        _item.setHits(Converters.toHits(_cursor.isNull(_cursorIndexOfHits) ? null : _cursor.getString(_cursorIndexOfHits)));
                        _item.setSavedIndexList(Converters.stringToIndexList(_cursor.isNull(_cursorIndexOfSavedIndexList) ? null : _cursor.getString(_cursorIndexOfSavedIndexList)));
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _sql.release();
            }
        });
    }

    @Override
    public int update(HitsSelection hitsSelection) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // handle reports the rows changed: 0 when no row has this key, otherwise 1.
            final int _total = 0 + this.updateAdapter.handle(hitsSelection);
            this.database.setTransactionSuccessful();
            return _total;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public long insert(HitsSelection hitsSelection) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Returns the row id that SQLite reports for the written row, which for a key of 0 is
            // the newly assigned key.
            final long _result = this.insertAdapter.insertAndReturnId(hitsSelection);
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
        }
    }

    // No other classes are declared as dependencies of this DAO.
    public static List<Class<?>> getDependencies() {
        return Collections.emptyList();
    }
}
