/*
 * Stores, changes and reads FoodDetail rows in the foodDetail table through Room on Android. The
 * constructor builds four statement adapters that share one fixed order of 26 columns, and every
 * write method runs its adapter call inside a transaction on the shared RoomDatabase. The read
 * methods run SELECT * on the table, some with a LIKE filter, and turn each row back into a
 * FoodDetail by column name. Structured fields are stored as text by the static Converters methods
 * on the way in and rebuilt by them on the way out. Two methods return LiveData that reruns its
 * query whenever the table changes and keeps its statement until the callable is collected; the
 * other four reads run on the calling thread and release their statement before they return.
 */
package app.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.jalrorex.healthydiet.model.FoodDetail;
import com.jalrorex.healthydiet.model.TotalNutrients;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import app.database.Converters;

/**
 * Holds one RoomDatabase and four adapters, all final and set once in the constructor, so an
 * instance needs no further setup before use. Every method either hands an entity to one adapter
 * inside a transaction or runs a SELECT and maps the cursor by column name. A renamed or added
 * column must therefore change together in the adapter SQL, in every bind index and in every
 * getColumnIndexOrThrow call.
 */
public final class FoodDetailDaoImpl implements FoodDetailDao {
    /**
     * Shared database handle. The adapters, the transactions, the invalidation tracker and every
     * cursor query go through it, so all methods use the same connection and the same table-change
     * notifications.
     */
    private final RoomDatabase db;

    /**
     * Writes a full row with INSERT OR REPLACE and is used by insertFoodDetail and
     * insertFoodDetails. A clash on a unique or primary key replaces the stored row instead of
     * failing.
     */
    private final EntityInsertionAdapter<FoodDetail> insertReplaceAdapter;
    /**
     * Writes the same 26 columns with INSERT OR IGNORE. Only insertFoodDetailsIgnored uses it.
     */
    private final EntityInsertionAdapter<FoodDetail> insertIgnoreAdapter;
    /**
     * Rewrites all 26 columns of the row whose key matches the entity's key. Used by
     * updateFoodDetail.
     */
    private final EntityDeletionOrUpdateAdapter<FoodDetail> updateAdapter;
    /**
     * Deletes by key alone. Used by deleteFoodDetail.
     */
    private final EntityDeletionOrUpdateAdapter<FoodDetail> deleteAdapter;

    /**
     * Builds each adapter against the given database and keeps the database for transactions and
     * queries. No statement is run here, so creating the object touches no rows.
     */
    public FoodDetailDaoImpl(RoomDatabase database) {
        db = database;
        // REPLACE adapter. Its bind method fills the 26 placeholders of createQuery in column
        // order and converts list and object fields to strings first.
        insertReplaceAdapter = new EntityInsertionAdapter<FoodDetail>(database) {

            @Override
            public String createQuery() {
                // The column list and the placeholders are matched by position: the n-th column
                // name takes the n-th question mark, which bind fills at index n. nullif(?, 0)
                // stores NULL instead of a key of 0, so an entity whose key is still 0 never
                // writes 0 itself. Where key is an auto-assigned integer primary key, the database
                // then picks a fresh value. For example, key 0 is stored under a new id, while key
                // 12 writes or replaces row 12.
                return "INSERT OR REPLACE INTO `FoodDetail` (`key`,`uri`,`yield`,`calories`,`healthLabels`,`totalNutrients`,`food`,`tag`,`hits`,`date`,`week`,`month`,`ingredients`,`ratioFactor`,`customFood`,`measure`,`image`,`hints`,`totalWeight`,`newdata`,`cautions`,`isfavorite`,`fatsecretfood`,`meal`,`dietLabels`,`logged_time`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
            @Override
            public void bind(SupportSQLiteStatement statement, FoodDetail entity) {
                // Index 1 is the key, always bound as a number because key is read as a primitive.
                // The nullif in the SQL, not this binder, decides whether 0 becomes NULL.
                statement.bindLong(1, entity.key);
                // Each nullable string field goes through bindNull when it is null and through
                // bindString otherwise, so a null field is stored as SQL NULL rather than as text.
                // The same two-branch shape repeats for every nullable column below.
                if (entity.uri == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.uri);
                }
                // yield and calories are bound with bindLong and have no null branch, so a field
                // left at its default is stored as 0, never as NULL.
                statement.bindLong(3, entity.yield);
                statement.bindLong(4, entity.calories);
                // The static converter turns healthLabels into one string. The null check is on
                // the converter's result rather than on the field, so whatever the converter
                // returns decides between a text value and NULL.
                final String _tmp = Converters.fromStringList(entity.healthLabels);
                if (_tmp == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, _tmp);
                }
                // totalNutrients takes the same path through its own converter. Index 6 must stay
                // in step with the sixth column name in the SQL.
                final String _tmp_1 = Converters.fromTotalNutrients(entity.totalNutrients);
                if (_tmp_1 == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, _tmp_1);
                }
                if (entity.food == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.food);
                }
                if (entity.tag == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.tag);
                }
                // hits is stored as converter text in column 9. The read side turns it back with
                // Converters.toHits, so both converters must agree on one format.
                final String _tmp_2 = Converters.fromHits(entity.hits);
                if (_tmp_2 == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, _tmp_2);
                }
                // date, week and month are plain strings stored as they are. The read methods
                // filter on date with LIKE, so its text form decides which patterns will match it.
                if (entity.date == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.date);
                }
                if (entity.week == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entity.week);
                }
                if (entity.month == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, entity.month);
                }
                // ingredients is stored through fromIngredients and read back through
                // toIngredients. Changing one without the other leaves rows that no longer turn
                // back into the same objects.
                final String _tmp_3 = Converters.fromIngredients(entity.ingredients);
                if (_tmp_3 == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, _tmp_3);
                }
                // ratioFactor is taken through its getter rather than a field and bound with
                // bindDouble. The read side restores it through setRatioFactor, so the accessor
                // pair, not a field, decides what is stored.
                statement.bindDouble(14, entity.getRatioFactor());
                // customFood is stored through fromCustomFood and read back through toCustomFood.
                // A null result from the converter is stored as NULL.
                final String _tmp_4 = Converters.fromCustomFood(entity.customFood);
                if (_tmp_4 == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, _tmp_4);
                }
                if (entity.measure == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, entity.measure);
                }
                if (entity.image == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, entity.image);
                }
                if (entity.hints == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, entity.hints);
                }
                // totalWeight is a boxed number. A null is stored as NULL and read back as null,
                // while a value such as 250.0 is bound with bindDouble and comes back as 250.0, so
                // a missing weight stays distinct from zero.
                if (entity.totalWeight == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindDouble(19, entity.totalWeight);
                }
                if (entity.newdata == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, entity.newdata);
                }
                // cautions uses fromStringList, as healthLabels and dietLabels do, so all three
                // list columns share one text format and one reader, toStringList.
                final String _tmp_5 = Converters.fromStringList(entity.cautions);
                if (_tmp_5 == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, _tmp_5);
                }
                // isfavorite is a string column, not a boolean. findFoodDetailsByGroup matches
                // against this text with LIKE.
                if (entity.isfavorite == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, entity.isfavorite);
                }
                // fatsecretfood is stored through Converters.fromSelroBexFood and read back with
                // toSelroBexFood.
                final String _tmp_6 = Converters.fromSelroBexFood(entity.fatsecretfood);
                if (_tmp_6 == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindString(23, _tmp_6);
                }
                // meal is stored as converter text in column 24 and restored by Converters.toMeal.
                final String _tmp_7 = Converters.fromMeal(entity.meal);
                if (_tmp_7 == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindString(24, _tmp_7);
                }
                // dietLabels is the third list column written with fromStringList.
                final String _tmp_8 = Converters.fromStringList(entity.dietLabels);
                if (_tmp_8 == null) {
                    statement.bindNull(25);
                } else {
                    statement.bindString(25, _tmp_8);
                }
                // logged_time is the last of the 26 bound values. The statement has exactly 26
                // placeholders, so adding a column means extending the SQL and this sequence
                // together.
                if (entity.logged_time == null) {
                    statement.bindNull(26);
                } else {
                    statement.bindString(26, entity.logged_time);
                }
            }
        };
        // This statement matches the REPLACE statement in columns and binding; only the conflict
        // clause differs. IGNORE skips the clashing row on a key clash and leaves the existing row
        // untouched.
        insertIgnoreAdapter = new EntityInsertionAdapter<FoodDetail>(database) {

            @Override
            public String createQuery() {
                // Uses the same nullif(?, 0) handling of a zero key as the REPLACE statement, so
                // only entities that carry a nonzero key can clash on key and be skipped.
                return "INSERT OR IGNORE INTO `FoodDetail` (`key`,`uri`,`yield`,`calories`,`healthLabels`,`totalNutrients`,`food`,`tag`,`hits`,`date`,`week`,`month`,`ingredients`,`ratioFactor`,`customFood`,`measure`,`image`,`hints`,`totalWeight`,`newdata`,`cautions`,`isfavorite`,`fatsecretfood`,`meal`,`dietLabels`,`logged_time`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
            @Override
            public void bind(SupportSQLiteStatement statement, FoodDetail entity) {
                // This binder repeats the REPLACE binder index for index. The two must be edited
                // together, or one insert path will store values under the wrong columns.
                statement.bindLong(1, entity.key);
                if (entity.uri == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.uri);
                }
                statement.bindLong(3, entity.yield);
                statement.bindLong(4, entity.calories);
                final String _tmp = Converters.fromStringList(entity.healthLabels);
                if (_tmp == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, _tmp);
                }
                final String _tmp_1 = Converters.fromTotalNutrients(entity.totalNutrients);
                if (_tmp_1 == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, _tmp_1);
                }
                if (entity.food == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.food);
                }
                if (entity.tag == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.tag);
                }
                final String _tmp_2 = Converters.fromHits(entity.hits);
                if (_tmp_2 == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, _tmp_2);
                }
                if (entity.date == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.date);
                }
                if (entity.week == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entity.week);
                }
                if (entity.month == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, entity.month);
                }
                final String _tmp_3 = Converters.fromIngredients(entity.ingredients);
                if (_tmp_3 == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, _tmp_3);
                }
                statement.bindDouble(14, entity.getRatioFactor());
                final String _tmp_4 = Converters.fromCustomFood(entity.customFood);
                if (_tmp_4 == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, _tmp_4);
                }
                if (entity.measure == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, entity.measure);
                }
                if (entity.image == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, entity.image);
                }
                if (entity.hints == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, entity.hints);
                }
                if (entity.totalWeight == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindDouble(19, entity.totalWeight);
                }
                if (entity.newdata == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, entity.newdata);
                }
                final String _tmp_5 = Converters.fromStringList(entity.cautions);
                if (_tmp_5 == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, _tmp_5);
                }
                if (entity.isfavorite == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, entity.isfavorite);
                }
                final String _tmp_6 = Converters.fromSelroBexFood(entity.fatsecretfood);
                if (_tmp_6 == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindString(23, _tmp_6);
                }
                final String _tmp_7 = Converters.fromMeal(entity.meal);
                if (_tmp_7 == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindString(24, _tmp_7);
                }
                final String _tmp_8 = Converters.fromStringList(entity.dietLabels);
                if (_tmp_8 == null) {
                    statement.bindNull(25);
                } else {
                    statement.bindString(25, _tmp_8);
                }
                if (entity.logged_time == null) {
                    statement.bindNull(26);
                } else {
                    statement.bindString(26, entity.logged_time);
                }
            }
        };
        // Update adapter. handle runs the statement for one entity and reports how many rows it
        // changed.
        updateAdapter = new EntityDeletionOrUpdateAdapter<FoodDetail>(database) {

            @Override
            public String createQuery() {
                // UPDATE OR ABORT makes a constraint failure stop this statement with an error,
                // which also skips setTransactionSuccessful in updateFoodDetail. There are 27
                // placeholders: 26 for the SET list, in the insert column order, and one for the
                // WHERE key.
                return "UPDATE OR ABORT `FoodDetail` SET `key` = ?,`uri` = ?,`yield` = ?,`calories` = ?,`healthLabels` = ?,`totalNutrients` = ?,`food` = ?,`tag` = ?,`hits` = ?,`date` = ?,`week` = ?,`month` = ?,`ingredients` = ?,`ratioFactor` = ?,`customFood` = ?,`measure` = ?,`image` = ?,`hints` = ?,`totalWeight` = ?,`newdata` = ?,`cautions` = ?,`isfavorite` = ?,`fatsecretfood` = ?,`meal` = ?,`dietLabels` = ?,`logged_time` = ? WHERE `key` = ?";
            }
            @Override
            public void bind(SupportSQLiteStatement statement, FoodDetail entity) {
                // Index 1 sets key to the entity's own key, the same value bound again at index
                // 27. The key column is rewritten with the value it already has, so the row keeps
                // its identity.
                statement.bindLong(1, entity.key);
                // Every column is overwritten on update, so any field left null in the entity
                // writes NULL over what the row held. The caller should pass a fully loaded
                // entity, such as one returned by a read method, and not one with only the changed
                // fields set.
                if (entity.uri == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.uri);
                }
                statement.bindLong(3, entity.yield);
                statement.bindLong(4, entity.calories);
                final String _tmp = Converters.fromStringList(entity.healthLabels);
                if (_tmp == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, _tmp);
                }
                final String _tmp_1 = Converters.fromTotalNutrients(entity.totalNutrients);
                if (_tmp_1 == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, _tmp_1);
                }
                if (entity.food == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.food);
                }
                if (entity.tag == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.tag);
                }
                final String _tmp_2 = Converters.fromHits(entity.hits);
                if (_tmp_2 == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, _tmp_2);
                }
                if (entity.date == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.date);
                }
                if (entity.week == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entity.week);
                }
                if (entity.month == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, entity.month);
                }
                final String _tmp_3 = Converters.fromIngredients(entity.ingredients);
                if (_tmp_3 == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, _tmp_3);
                }
                // ratioFactor is written through the getter here as well, so an update stores
                // whatever the getter reports at the moment of the call.
                statement.bindDouble(14, entity.getRatioFactor());
                final String _tmp_4 = Converters.fromCustomFood(entity.customFood);
                if (_tmp_4 == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, _tmp_4);
                }
                if (entity.measure == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, entity.measure);
                }
                if (entity.image == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, entity.image);
                }
                if (entity.hints == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, entity.hints);
                }
                if (entity.totalWeight == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindDouble(19, entity.totalWeight);
                }
                if (entity.newdata == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, entity.newdata);
                }
                final String _tmp_5 = Converters.fromStringList(entity.cautions);
                if (_tmp_5 == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, _tmp_5);
                }
                if (entity.isfavorite == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, entity.isfavorite);
                }
                final String _tmp_6 = Converters.fromSelroBexFood(entity.fatsecretfood);
                if (_tmp_6 == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindString(23, _tmp_6);
                }
                final String _tmp_7 = Converters.fromMeal(entity.meal);
                if (_tmp_7 == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindString(24, _tmp_7);
                }
                final String _tmp_8 = Converters.fromStringList(entity.dietLabels);
                if (_tmp_8 == null) {
                    statement.bindNull(25);
                } else {
                    statement.bindString(25, _tmp_8);
                }
                if (entity.logged_time == null) {
                    statement.bindNull(26);
                } else {
                    statement.bindString(26, entity.logged_time);
                }
                // Index 27 fills the WHERE clause. For example, an entity with key 7 updates row 7
                // if it exists; if no row has key 7, nothing is written, handle returns 0 and no
                // row is inserted in its place.
                statement.bindLong(27, entity.key);
            }
        };
        // Delete adapter. It binds only the key, so the other fields of the passed entity may hold
        // any values.
        deleteAdapter = new EntityDeletionOrUpdateAdapter<FoodDetail>(database) {

            @Override
            public String createQuery() {
                // Matches rows by key alone, with no nullif here. An entity whose key is still 0
                // deletes only a row whose stored key is exactly 0.
                return "DELETE FROM `FoodDetail` WHERE `key` = ?";
            }
            @Override
            public void bind(SupportSQLiteStatement statement, FoodDetail entity) {
                statement.bindLong(1, entity.key);
            }
        };
    }

    /**
     * Inserts the whole list in one transaction with REPLACE semantics and returns one row id per
     * element, in list order. If any insert throws, setTransactionSuccessful is skipped and
     * endTransaction rolls back the whole batch, so the list is stored all or nothing. For
     * example, elements with keys 0, 0 and 12, where row 12 exists, give three ids: the two zero
     * keys get fresh rows and row 12 is replaced.
     */
    @Override
    public long[] insertFoodDetails(List<FoodDetail> foodDetails) {
        // Before any work, checks that the call is not made while a suspending transaction is in
        // progress; Room throws if it is.
        db.assertNotSuspendingTransaction();
        // beginTransaction comes before the try, so endTransaction in finally always pairs with a
        // begin that succeeded.
        db.beginTransaction();
        try {
            // insertAndReturnIdsArray binds and runs the REPLACE statement once per element. An
            // empty list gives an empty array and writes nothing.
            final long[] _result = insertReplaceAdapter.insertAndReturnIdsArray(foodDetails);
            // Marks the transaction for commit. Without it, endTransaction rolls back everything
            // written since beginTransaction.
            db.setTransactionSuccessful();
            return _result;
        } finally {
            // Commits if the transaction was marked successful and rolls back otherwise. It runs
            // on both the normal return and the exception path.
            db.endTransaction();
        }
    }

    /**
     * Single-entity form of insertFoodDetails, with the same transaction and REPLACE rules. It
     * returns the row id of the row written; for example, an entity with key 0 receives a newly
     * chosen id, which the caller can copy into key to later update or delete that row.
     */
    @Override
    public long insertFoodDetail(FoodDetail foodDetail) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            final long _result = insertReplaceAdapter.insertAndReturnId(foodDetail);
            db.setTransactionSuccessful();
            return _result;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Updates the one row whose key equals the entity's key and returns the number of rows
     * changed: 1 when the row exists and 0 when it does not. A constraint failure throws, and the
     * transaction rolls back.
     */
    @Override
    public int updateFoodDetail(FoodDetail foodDetail) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        // The count starts at 0 and is built by adding handle's result, so a single entity can
        // only give 0 or 1 when key is unique.
        int _total = 0;
        try {
            // handle binds all 27 values and runs the UPDATE. The returned count is the only
            // signal of whether the key was found, since a missing key does not throw.
            _total += updateAdapter.handle(foodDetail);
            db.setTransactionSuccessful();
            return _total;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Deletes the row whose key equals the entity's key and returns how many rows were removed.
     * For example, deleting key 7 once returns 1 and deleting it again returns 0. Only the key of
     * the passed object is read.
     */
    @Override
    public int deleteFoodDetail(FoodDetail foodDetail) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        int _total = 0;
        try {
            // handle binds the key and runs the DELETE. No rows matching is not an error and
            // simply leaves the count at 0.
            _total += deleteAdapter.handle(foodDetail);
            db.setTransactionSuccessful();
            return _total;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Returns LiveData that rereads every row of foodDetail whenever the invalidation tracker
     * reports a write to that table, for example after any insert, update or delete made through
     * this class. The query runs on Room's background executor while the LiveData is observed, so
     * the method returns at once without reading the table.
     */
    @Override
    public LiveData<List<FoodDetail>> observeAllFoodDetails() {
        // Acquired with no arguments and kept for the life of the LiveData, because call may run
        // many times. It is not released after each run.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM foodDetail", 0);
        // The table array names the only table whose changes trigger a rerun. false means the
        // query is not wrapped in a transaction.
        return db.getInvalidationTracker().createLiveData(new String[]{"foodDetail"}, false, new Callable<List<FoodDetail>>() {
            @Override
            public List<FoodDetail> call() throws Exception {
                // false asks for no in-memory copy of the cursor, and null passes no cancellation
                // signal. The cursor reads from the database and is closed in finally below.
                final Cursor _cursor = DBUtil.query(db, _statement, false, null);
                try {
                    // Column positions are looked up by name once per run and reused for every
                    // row. A column missing from the result throws, so a schema rename shows up on
                    // the first read rather than as wrong data.
                    final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
                    final int _cursorIndexOfUri = CursorUtil.getColumnIndexOrThrow(_cursor, "uri");
                    final int _cursorIndexOfYield = CursorUtil.getColumnIndexOrThrow(_cursor, "yield");
                    final int _cursorIndexOfCalories = CursorUtil.getColumnIndexOrThrow(_cursor, "calories");
                    final int _cursorIndexOfHealthLabels = CursorUtil.getColumnIndexOrThrow(_cursor, "healthLabels");
                    final int _cursorIndexOfTotalNutrients = CursorUtil.getColumnIndexOrThrow(_cursor, "totalNutrients");
                    final int _cursorIndexOfFood = CursorUtil.getColumnIndexOrThrow(_cursor, "food");
                    final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
                    final int _cursorIndexOfHits = CursorUtil.getColumnIndexOrThrow(_cursor, "hits");
                    final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
                    final int _cursorIndexOfWeek = CursorUtil.getColumnIndexOrThrow(_cursor, "week");
                    final int _cursorIndexOfMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "month");
                    final int _cursorIndexOfIngredients = CursorUtil.getColumnIndexOrThrow(_cursor, "ingredients");
                    final int _cursorIndexOfRatioFactor = CursorUtil.getColumnIndexOrThrow(_cursor, "ratioFactor");
                    final int _cursorIndexOfCustomFood = CursorUtil.getColumnIndexOrThrow(_cursor, "customFood");
                    final int _cursorIndexOfMeasure = CursorUtil.getColumnIndexOrThrow(_cursor, "measure");
                    final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
                    final int _cursorIndexOfHints = CursorUtil.getColumnIndexOrThrow(_cursor, "hints");
                    final int _cursorIndexOfTotalWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "totalWeight");
                    final int _cursorIndexOfNewdata = CursorUtil.getColumnIndexOrThrow(_cursor, "newdata");
                    final int _cursorIndexOfCautions = CursorUtil.getColumnIndexOrThrow(_cursor, "cautions");
                    final int _cursorIndexOfIsfavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isfavorite");
                    final int _cursorIndexOfFatsecretfood = CursorUtil.getColumnIndexOrThrow(_cursor, "fatsecretfood");
                    final int _cursorIndexOfMeal = CursorUtil.getColumnIndexOrThrow(_cursor, "meal");
                    final int _cursorIndexOfDietLabels = CursorUtil.getColumnIndexOrThrow(_cursor, "dietLabels");
                    final int _cursorIndexOfLoggedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "logged_time");
                    // The list is sized to the row count so it does not grow while filling. No
                    // rows gives an empty list, never null.
                    final List<FoodDetail> _result = new ArrayList<FoodDetail>(_cursor.getCount());
                    // The cursor starts before the first row, so moveToNext visits each row once
                    // and returns false after the last.
                    while(_cursor.moveToNext()) {
                        final FoodDetail _item;
                        final String _tmpUri;
                        // uri is nullable, so a NULL column is kept as null before it is handed to
                        // the constructor.
                        if (_cursor.isNull(_cursorIndexOfUri)) {
                            _tmpUri = null;
                        } else {
                            _tmpUri = _cursor.getString(_cursorIndexOfUri);
                        }
                        final int _tmpYield;
                        // yield and calories are read with getInt and no null check, which matches
                        // the primitive values the binders always write.
                        _tmpYield = _cursor.getInt(_cursorIndexOfYield);
                        final int _tmpCalories;
                        _tmpCalories = _cursor.getInt(_cursorIndexOfCalories);
                        final List<String> _tmpHealthLabels;
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfHealthLabels)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfHealthLabels);
                        }
                        // The healthLabels text, or null for a NULL column, is passed to
                        // Converters.toStringList, which decides what the field holds for a
                        // missing list.
                        _tmpHealthLabels = Converters.toStringList(_tmp);
                        final TotalNutrients _tmpTotalNutrients;
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfTotalNutrients)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfTotalNutrients);
                        }
                        _tmpTotalNutrients = Converters.toTotalNutrients(_tmp_1);
                        // Only uri, yield, calories, healthLabels and totalNutrients go through
                        // the constructor, in that order. Every other column is assigned to the
                        // new object afterwards, so any defaults the constructor sets for those
                        // fields are replaced by the stored values.
                        _item = new FoodDetail(_tmpUri,_tmpYield,_tmpCalories,_tmpHealthLabels,_tmpTotalNutrients);
                        final int _tmpKey;
                        // key is read with getInt and assigned to the public field, so the
                        // returned entity can be passed straight to updateFoodDetail or
                        // deleteFoodDetail.
                        _tmpKey = _cursor.getInt(_cursorIndexOfKey);
                        _item.key = _tmpKey;
                        if (_cursor.isNull(_cursorIndexOfFood)) {
                            _item.food = null;
                        } else {
                            _item.food = _cursor.getString(_cursorIndexOfFood);
                        }
                        if (_cursor.isNull(_cursorIndexOfTag)) {
                            _item.tag = null;
                        } else {
                            _item.tag = _cursor.getString(_cursorIndexOfTag);
                        }
                        final String _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfHits)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getString(_cursorIndexOfHits);
                        }
                        // hits is rebuilt from its text by Converters.toHits, the reverse of the
                        // fromHits call in the binders.
                        _item.hits = Converters.toHits(_tmp_2);
                        if (_cursor.isNull(_cursorIndexOfDate)) {
                            _item.date = null;
                        } else {
                            _item.date = _cursor.getString(_cursorIndexOfDate);
                        }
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
                        final String _tmp_3;
                        if (_cursor.isNull(_cursorIndexOfIngredients)) {
                            _tmp_3 = null;
                        } else {
                            _tmp_3 = _cursor.getString(_cursorIndexOfIngredients);
                        }
                        _item.ingredients = Converters.toIngredients(_tmp_3);
                        final float _tmpRatioFactor;
                        // ratioFactor is read with getFloat and restored through setRatioFactor,
                        // the setter that pairs with the getter used when binding.
                        _tmpRatioFactor = _cursor.getFloat(_cursorIndexOfRatioFactor);
                        _item.setRatioFactor(_tmpRatioFactor);
                        final String _tmp_4;
                        if (_cursor.isNull(_cursorIndexOfCustomFood)) {
                            _tmp_4 = null;
                        } else {
                            _tmp_4 = _cursor.getString(_cursorIndexOfCustomFood);
                        }
                        // customFood is rebuilt from its text, or from null when the column is
                        // NULL, by toCustomFood.
                        _item.customFood = Converters.toCustomFood(_tmp_4);
                        if (_cursor.isNull(_cursorIndexOfMeasure)) {
                            _item.measure = null;
                        } else {
                            _item.measure = _cursor.getString(_cursorIndexOfMeasure);
                        }
                        if (_cursor.isNull(_cursorIndexOfImage)) {
                            _item.image = null;
                        } else {
                            _item.image = _cursor.getString(_cursorIndexOfImage);
                        }
                        if (_cursor.isNull(_cursorIndexOfHints)) {
                            _item.hints = null;
                        } else {
                            _item.hints = _cursor.getString(_cursorIndexOfHints);
                        }
                        if (_cursor.isNull(_cursorIndexOfTotalWeight)) {
                            _item.totalWeight = null;
                        } else {
                            // A stored weight comes back as a Double. A NULL column leaves
                            // totalWeight null instead of 0.0, mirroring how the binders write it.
                            _item.totalWeight = _cursor.getDouble(_cursorIndexOfTotalWeight);
                        }
                        if (_cursor.isNull(_cursorIndexOfNewdata)) {
                            _item.newdata = null;
                        } else {
                            _item.newdata = _cursor.getString(_cursorIndexOfNewdata);
                        }
                        final List<String> _tmpCautions;
                        final String _tmp_5;
                        if (_cursor.isNull(_cursorIndexOfCautions)) {
                            _tmp_5 = null;
                        } else {
                            _tmp_5 = _cursor.getString(_cursorIndexOfCautions);
                        }
                        _tmpCautions = Converters.toStringList(_tmp_5);
                        _item.cautions = _tmpCautions;
                        if (_cursor.isNull(_cursorIndexOfIsfavorite)) {
                            _item.isfavorite = null;
                        } else {
                            _item.isfavorite = _cursor.getString(_cursorIndexOfIsfavorite);
                        }
                        final String _tmp_6;
                        if (_cursor.isNull(_cursorIndexOfFatsecretfood)) {
                            _tmp_6 = null;
                        } else {
                            _tmp_6 = _cursor.getString(_cursorIndexOfFatsecretfood);
                        }
                        // fatsecretfood is rebuilt by toSelroBexFood from the text written by
                        // fromSelroBexFood.
                        _item.fatsecretfood = Converters.toSelroBexFood(_tmp_6);
                        final String _tmp_7;
                        if (_cursor.isNull(_cursorIndexOfMeal)) {
                            _tmp_7 = null;
                        } else {
                            _tmp_7 = _cursor.getString(_cursorIndexOfMeal);
                        }
                        // meal is restored by Converters.toMeal, and dietLabels next by the shared
                        // list reader.
                        _item.meal = Converters.toMeal(_tmp_7);
                        final List<String> _tmpDietLabels;
                        final String _tmp_8;
                        if (_cursor.isNull(_cursorIndexOfDietLabels)) {
                            _tmp_8 = null;
                        } else {
                            _tmp_8 = _cursor.getString(_cursorIndexOfDietLabels);
                        }
                        _tmpDietLabels = Converters.toStringList(_tmp_8);
                        _item.dietLabels = _tmpDietLabels;
                        if (_cursor.isNull(_cursorIndexOfLoggedTime)) {
                            _item.logged_time = null;
                        } else {
                            _item.logged_time = _cursor.getString(_cursorIndexOfLoggedTime);
                        }
                        // Rows are added in cursor order. With no ORDER BY in the query, the order
                        // is whatever SQLite returns and should not be relied on.
                        _result.add(_item);
                    }
                    // Each rerun returns a new list, which the LiveData then delivers to its
                    // observers.
                    return _result;
                } finally {
                    // The cursor is closed after every run, but the statement stays acquired so
                    // the next rerun can reuse it.
                    _cursor.close();
                }
            }

            // The query is released only once the observing callable is collected.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Runs on the calling thread, matches tag against the argument with SQL LIKE and returns a new
     * list. The argument is the full pattern, so callers add wildcards themselves. For example,
     * "%rice%" matches tags such as "Brown Rice", since SQLite LIKE ignores ASCII case by default,
     * while "rice" matches only a tag equal to it apart from case.
     */
    @Override
    public List<FoodDetail> findFoodDetailsByKeyword(String key) {
        // The statement comes from Room's shared pool with one argument slot and is returned to
        // the pool in finally.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM foodDetail where tag LIKE ? ", 1);
        int _argIndex = 1;
        // A null argument is bound as NULL. tag LIKE NULL is never true, so the result is an empty
        // list rather than every row.
        if (key == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, key);
        }
        // The same suspending-transaction check as the write methods, done before the cursor is
        // opened.
        db.assertNotSuspendingTransaction();
        // The cursor is opened before the try, so the finally block runs only when there is a
        // cursor to close.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
            final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
            final int _cursorIndexOfUri = CursorUtil.getColumnIndexOrThrow(_cursor, "uri");
            final int _cursorIndexOfYield = CursorUtil.getColumnIndexOrThrow(_cursor, "yield");
            final int _cursorIndexOfCalories = CursorUtil.getColumnIndexOrThrow(_cursor, "calories");
            final int _cursorIndexOfHealthLabels = CursorUtil.getColumnIndexOrThrow(_cursor, "healthLabels");
            final int _cursorIndexOfTotalNutrients = CursorUtil.getColumnIndexOrThrow(_cursor, "totalNutrients");
            final int _cursorIndexOfFood = CursorUtil.getColumnIndexOrThrow(_cursor, "food");
            final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
            final int _cursorIndexOfHits = CursorUtil.getColumnIndexOrThrow(_cursor, "hits");
            final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            final int _cursorIndexOfWeek = CursorUtil.getColumnIndexOrThrow(_cursor, "week");
            final int _cursorIndexOfMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "month");
            final int _cursorIndexOfIngredients = CursorUtil.getColumnIndexOrThrow(_cursor, "ingredients");
            final int _cursorIndexOfRatioFactor = CursorUtil.getColumnIndexOrThrow(_cursor, "ratioFactor");
            final int _cursorIndexOfCustomFood = CursorUtil.getColumnIndexOrThrow(_cursor, "customFood");
            final int _cursorIndexOfMeasure = CursorUtil.getColumnIndexOrThrow(_cursor, "measure");
            final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
            final int _cursorIndexOfHints = CursorUtil.getColumnIndexOrThrow(_cursor, "hints");
            final int _cursorIndexOfTotalWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "totalWeight");
            final int _cursorIndexOfNewdata = CursorUtil.getColumnIndexOrThrow(_cursor, "newdata");
            final int _cursorIndexOfCautions = CursorUtil.getColumnIndexOrThrow(_cursor, "cautions");
            final int _cursorIndexOfIsfavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isfavorite");
            final int _cursorIndexOfFatsecretfood = CursorUtil.getColumnIndexOrThrow(_cursor, "fatsecretfood");
            final int _cursorIndexOfMeal = CursorUtil.getColumnIndexOrThrow(_cursor, "meal");
            final int _cursorIndexOfDietLabels = CursorUtil.getColumnIndexOrThrow(_cursor, "dietLabels");
            final int _cursorIndexOfLoggedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "logged_time");
            // Mapping from here on is the same as in observeAllFoodDetails. A change to how a
            // column is read has to be made in all six read paths, or different methods will
            // return differently built entities.
            final List<FoodDetail> _result = new ArrayList<FoodDetail>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final FoodDetail _item;
                final String _tmpUri;
                if (_cursor.isNull(_cursorIndexOfUri)) {
                    _tmpUri = null;
                } else {
                    _tmpUri = _cursor.getString(_cursorIndexOfUri);
                }
                final int _tmpYield;
                _tmpYield = _cursor.getInt(_cursorIndexOfYield);
                final int _tmpCalories;
                _tmpCalories = _cursor.getInt(_cursorIndexOfCalories);
                final List<String> _tmpHealthLabels;
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfHealthLabels)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfHealthLabels);
                }
                _tmpHealthLabels = Converters.toStringList(_tmp);
                final TotalNutrients _tmpTotalNutrients;
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfTotalNutrients)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfTotalNutrients);
                }
                _tmpTotalNutrients = Converters.toTotalNutrients(_tmp_1);
                // Same five constructor arguments as in every read path. If the constructor's
                // parameters change, all six constructor calls must change with them.
                _item = new FoodDetail(_tmpUri,_tmpYield,_tmpCalories,_tmpHealthLabels,_tmpTotalNutrients);
                final int _tmpKey;
                _tmpKey = _cursor.getInt(_cursorIndexOfKey);
                _item.key = _tmpKey;
                if (_cursor.isNull(_cursorIndexOfFood)) {
                    _item.food = null;
                } else {
                    _item.food = _cursor.getString(_cursorIndexOfFood);
                }
                if (_cursor.isNull(_cursorIndexOfTag)) {
                    _item.tag = null;
                } else {
                    _item.tag = _cursor.getString(_cursorIndexOfTag);
                }
                final String _tmp_2;
                if (_cursor.isNull(_cursorIndexOfHits)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getString(_cursorIndexOfHits);
                }
                _item.hits = Converters.toHits(_tmp_2);
                if (_cursor.isNull(_cursorIndexOfDate)) {
                    _item.date = null;
                } else {
                    _item.date = _cursor.getString(_cursorIndexOfDate);
                }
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
                final String _tmp_3;
                if (_cursor.isNull(_cursorIndexOfIngredients)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = _cursor.getString(_cursorIndexOfIngredients);
                }
                _item.ingredients = Converters.toIngredients(_tmp_3);
                final float _tmpRatioFactor;
                _tmpRatioFactor = _cursor.getFloat(_cursorIndexOfRatioFactor);
                _item.setRatioFactor(_tmpRatioFactor);
                final String _tmp_4;
                if (_cursor.isNull(_cursorIndexOfCustomFood)) {
                    _tmp_4 = null;
                } else {
                    _tmp_4 = _cursor.getString(_cursorIndexOfCustomFood);
                }
                _item.customFood = Converters.toCustomFood(_tmp_4);
                if (_cursor.isNull(_cursorIndexOfMeasure)) {
                    _item.measure = null;
                } else {
                    _item.measure = _cursor.getString(_cursorIndexOfMeasure);
                }
                if (_cursor.isNull(_cursorIndexOfImage)) {
                    _item.image = null;
                } else {
                    _item.image = _cursor.getString(_cursorIndexOfImage);
                }
                if (_cursor.isNull(_cursorIndexOfHints)) {
                    _item.hints = null;
                } else {
                    _item.hints = _cursor.getString(_cursorIndexOfHints);
                }
                if (_cursor.isNull(_cursorIndexOfTotalWeight)) {
                    _item.totalWeight = null;
                } else {
                    _item.totalWeight = _cursor.getDouble(_cursorIndexOfTotalWeight);
                }
                if (_cursor.isNull(_cursorIndexOfNewdata)) {
                    _item.newdata = null;
                } else {
                    _item.newdata = _cursor.getString(_cursorIndexOfNewdata);
                }
                final List<String> _tmpCautions;
                final String _tmp_5;
                if (_cursor.isNull(_cursorIndexOfCautions)) {
                    _tmp_5 = null;
                } else {
                    _tmp_5 = _cursor.getString(_cursorIndexOfCautions);
                }
                _tmpCautions = Converters.toStringList(_tmp_5);
                _item.cautions = _tmpCautions;
                if (_cursor.isNull(_cursorIndexOfIsfavorite)) {
                    _item.isfavorite = null;
                } else {
                    _item.isfavorite = _cursor.getString(_cursorIndexOfIsfavorite);
                }
                final String _tmp_6;
                if (_cursor.isNull(_cursorIndexOfFatsecretfood)) {
                    _tmp_6 = null;
                } else {
                    _tmp_6 = _cursor.getString(_cursorIndexOfFatsecretfood);
                }
                _item.fatsecretfood = Converters.toSelroBexFood(_tmp_6);
                final String _tmp_7;
                if (_cursor.isNull(_cursorIndexOfMeal)) {
                    _tmp_7 = null;
                } else {
                    _tmp_7 = _cursor.getString(_cursorIndexOfMeal);
                }
                _item.meal = Converters.toMeal(_tmp_7);
                final List<String> _tmpDietLabels;
                final String _tmp_8;
                if (_cursor.isNull(_cursorIndexOfDietLabels)) {
                    _tmp_8 = null;
                } else {
                    _tmp_8 = _cursor.getString(_cursorIndexOfDietLabels);
                }
                _tmpDietLabels = Converters.toStringList(_tmp_8);
                _item.dietLabels = _tmpDietLabels;
                if (_cursor.isNull(_cursorIndexOfLoggedTime)) {
                    _item.logged_time = null;
                } else {
                    _item.logged_time = _cursor.getString(_cursorIndexOfLoggedTime);
                }
                _result.add(_item);
            }
            // The returned list is new for each call and not shared. Later writes to the table do
            // not change it; call again or use a LiveData method for fresh data.
            return _result;
        } finally {
            // The cursor is closed first and the statement then released to the pool. Both happen
            // on the exception path too, so a failed mapping does not leak either one.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Runs on the calling thread and returns rows whose date column matches the argument with
     * LIKE. The argument is the full pattern: a value ending in % matches every date text that
     * starts with the part before it, and a value without wildcards matches only an equal date
     * text, apart from ASCII case.
     */
    @Override
    public List<FoodDetail> findFoodDetailsByName(String name) {
        // One argument slot. The pooled statement is released in finally once the list is built.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM foodDetail where date LIKE ? ", 1);
        int _argIndex = 1;
        // A null argument becomes NULL, and date LIKE NULL matches no row, so null gives an empty
        // list.
        if (name == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, name);
        }
        // Checked before the cursor is opened, in the same way as the other synchronous reads.
        db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
            final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
            final int _cursorIndexOfUri = CursorUtil.getColumnIndexOrThrow(_cursor, "uri");
            final int _cursorIndexOfYield = CursorUtil.getColumnIndexOrThrow(_cursor, "yield");
            final int _cursorIndexOfCalories = CursorUtil.getColumnIndexOrThrow(_cursor, "calories");
            final int _cursorIndexOfHealthLabels = CursorUtil.getColumnIndexOrThrow(_cursor, "healthLabels");
            final int _cursorIndexOfTotalNutrients = CursorUtil.getColumnIndexOrThrow(_cursor, "totalNutrients");
            final int _cursorIndexOfFood = CursorUtil.getColumnIndexOrThrow(_cursor, "food");
            final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
            final int _cursorIndexOfHits = CursorUtil.getColumnIndexOrThrow(_cursor, "hits");
            final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            final int _cursorIndexOfWeek = CursorUtil.getColumnIndexOrThrow(_cursor, "week");
            final int _cursorIndexOfMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "month");
            final int _cursorIndexOfIngredients = CursorUtil.getColumnIndexOrThrow(_cursor, "ingredients");
            final int _cursorIndexOfRatioFactor = CursorUtil.getColumnIndexOrThrow(_cursor, "ratioFactor");
            final int _cursorIndexOfCustomFood = CursorUtil.getColumnIndexOrThrow(_cursor, "customFood");
            final int _cursorIndexOfMeasure = CursorUtil.getColumnIndexOrThrow(_cursor, "measure");
            final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
            final int _cursorIndexOfHints = CursorUtil.getColumnIndexOrThrow(_cursor, "hints");
            final int _cursorIndexOfTotalWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "totalWeight");
            final int _cursorIndexOfNewdata = CursorUtil.getColumnIndexOrThrow(_cursor, "newdata");
            final int _cursorIndexOfCautions = CursorUtil.getColumnIndexOrThrow(_cursor, "cautions");
            final int _cursorIndexOfIsfavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isfavorite");
            final int _cursorIndexOfFatsecretfood = CursorUtil.getColumnIndexOrThrow(_cursor, "fatsecretfood");
            final int _cursorIndexOfMeal = CursorUtil.getColumnIndexOrThrow(_cursor, "meal");
            final int _cursorIndexOfDietLabels = CursorUtil.getColumnIndexOrThrow(_cursor, "dietLabels");
            final int _cursorIndexOfLoggedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "logged_time");
            // Empty results give an empty list, sized from the cursor's row count.
            final List<FoodDetail> _result = new ArrayList<FoodDetail>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final FoodDetail _item;
                final String _tmpUri;
                if (_cursor.isNull(_cursorIndexOfUri)) {
                    _tmpUri = null;
                } else {
                    _tmpUri = _cursor.getString(_cursorIndexOfUri);
                }
                final int _tmpYield;
                _tmpYield = _cursor.getInt(_cursorIndexOfYield);
                final int _tmpCalories;
                _tmpCalories = _cursor.getInt(_cursorIndexOfCalories);
                final List<String> _tmpHealthLabels;
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfHealthLabels)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfHealthLabels);
                }
                _tmpHealthLabels = Converters.toStringList(_tmp);
                final TotalNutrients _tmpTotalNutrients;
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfTotalNutrients)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfTotalNutrients);
                }
                _tmpTotalNutrients = Converters.toTotalNutrients(_tmp_1);
                // The entity is built the same way as in the other read paths, with the key and
                // the remaining columns assigned after construction.
                _item = new FoodDetail(_tmpUri,_tmpYield,_tmpCalories,_tmpHealthLabels,_tmpTotalNutrients);
                final int _tmpKey;
                _tmpKey = _cursor.getInt(_cursorIndexOfKey);
                _item.key = _tmpKey;
                if (_cursor.isNull(_cursorIndexOfFood)) {
                    _item.food = null;
                } else {
                    _item.food = _cursor.getString(_cursorIndexOfFood);
                }
                if (_cursor.isNull(_cursorIndexOfTag)) {
                    _item.tag = null;
                } else {
                    _item.tag = _cursor.getString(_cursorIndexOfTag);
                }
                final String _tmp_2;
                if (_cursor.isNull(_cursorIndexOfHits)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getString(_cursorIndexOfHits);
                }
                _item.hits = Converters.toHits(_tmp_2);
                if (_cursor.isNull(_cursorIndexOfDate)) {
                    _item.date = null;
                } else {
                    _item.date = _cursor.getString(_cursorIndexOfDate);
                }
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
                final String _tmp_3;
                if (_cursor.isNull(_cursorIndexOfIngredients)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = _cursor.getString(_cursorIndexOfIngredients);
                }
                _item.ingredients = Converters.toIngredients(_tmp_3);
                final float _tmpRatioFactor;
                _tmpRatioFactor = _cursor.getFloat(_cursorIndexOfRatioFactor);
                _item.setRatioFactor(_tmpRatioFactor);
                final String _tmp_4;
                if (_cursor.isNull(_cursorIndexOfCustomFood)) {
                    _tmp_4 = null;
                } else {
                    _tmp_4 = _cursor.getString(_cursorIndexOfCustomFood);
                }
                _item.customFood = Converters.toCustomFood(_tmp_4);
                if (_cursor.isNull(_cursorIndexOfMeasure)) {
                    _item.measure = null;
                } else {
                    _item.measure = _cursor.getString(_cursorIndexOfMeasure);
                }
                if (_cursor.isNull(_cursorIndexOfImage)) {
                    _item.image = null;
                } else {
                    _item.image = _cursor.getString(_cursorIndexOfImage);
                }
                if (_cursor.isNull(_cursorIndexOfHints)) {
                    _item.hints = null;
                } else {
                    _item.hints = _cursor.getString(_cursorIndexOfHints);
                }
                if (_cursor.isNull(_cursorIndexOfTotalWeight)) {
                    _item.totalWeight = null;
                } else {
                    _item.totalWeight = _cursor.getDouble(_cursorIndexOfTotalWeight);
                }
                if (_cursor.isNull(_cursorIndexOfNewdata)) {
                    _item.newdata = null;
                } else {
                    _item.newdata = _cursor.getString(_cursorIndexOfNewdata);
                }
                final List<String> _tmpCautions;
                final String _tmp_5;
                if (_cursor.isNull(_cursorIndexOfCautions)) {
                    _tmp_5 = null;
                } else {
                    _tmp_5 = _cursor.getString(_cursorIndexOfCautions);
                }
                _tmpCautions = Converters.toStringList(_tmp_5);
                _item.cautions = _tmpCautions;
                if (_cursor.isNull(_cursorIndexOfIsfavorite)) {
                    _item.isfavorite = null;
                } else {
                    _item.isfavorite = _cursor.getString(_cursorIndexOfIsfavorite);
                }
                final String _tmp_6;
                if (_cursor.isNull(_cursorIndexOfFatsecretfood)) {
                    _tmp_6 = null;
                } else {
                    _tmp_6 = _cursor.getString(_cursorIndexOfFatsecretfood);
                }
                _item.fatsecretfood = Converters.toSelroBexFood(_tmp_6);
                final String _tmp_7;
                if (_cursor.isNull(_cursorIndexOfMeal)) {
                    _tmp_7 = null;
                } else {
                    _tmp_7 = _cursor.getString(_cursorIndexOfMeal);
                }
                _item.meal = Converters.toMeal(_tmp_7);
                final List<String> _tmpDietLabels;
                final String _tmp_8;
                if (_cursor.isNull(_cursorIndexOfDietLabels)) {
                    _tmp_8 = null;
                } else {
                    _tmp_8 = _cursor.getString(_cursorIndexOfDietLabels);
                }
                _tmpDietLabels = Converters.toStringList(_tmp_8);
                _item.dietLabels = _tmpDietLabels;
                if (_cursor.isNull(_cursorIndexOfLoggedTime)) {
                    _item.logged_time = null;
                } else {
                    _item.logged_time = _cursor.getString(_cursorIndexOfLoggedTime);
                }
                _result.add(_item);
            }
            // A new list is returned for each call; it holds a snapshot of the matching rows at
            // the time of the query.
            return _result;
        } finally {
            // Closing and releasing in finally keeps the pool usable even when a converter throws
            // while a row is being mapped.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * LiveData form of the date LIKE filter used by findFoodDetailsByName, rerun whenever the
     * foodDetail table changes. The argument is bound once here, before the LiveData exists, so
     * every rerun uses the same pattern. Watching another pattern needs a new call and a new
     * LiveData.
     */
    @Override
    public LiveData<List<FoodDetail>> observeFoodDetailsByName(String name) {
        // Acquired once and held for the life of the LiveData. It is released only through
        // finalize, not after each run.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM foodDetail where date LIKE ? ", 1);
        int _argIndex = 1;
        if (name == null) {
            _statement.bindNull(_argIndex);
        } else {
            // The binding made here stays on the held statement, so each later call reuses this
            // pattern without rebinding.
            _statement.bindString(_argIndex, name);
        }
        // Only writes to foodDetail trigger a rerun. The query is not wrapped in a transaction.
        return db.getInvalidationTracker().createLiveData(new String[]{"foodDetail"}, false, new Callable<List<FoodDetail>>() {
            @Override
            public List<FoodDetail> call() throws Exception {
                // Runs on Room's background executor each time the table changes while the
                // LiveData is active, reusing the already bound statement.
                final Cursor _cursor = DBUtil.query(db, _statement, false, null);
                try {
                    final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
                    final int _cursorIndexOfUri = CursorUtil.getColumnIndexOrThrow(_cursor, "uri");
                    final int _cursorIndexOfYield = CursorUtil.getColumnIndexOrThrow(_cursor, "yield");
                    final int _cursorIndexOfCalories = CursorUtil.getColumnIndexOrThrow(_cursor, "calories");
                    final int _cursorIndexOfHealthLabels = CursorUtil.getColumnIndexOrThrow(_cursor, "healthLabels");
                    final int _cursorIndexOfTotalNutrients = CursorUtil.getColumnIndexOrThrow(_cursor, "totalNutrients");
                    final int _cursorIndexOfFood = CursorUtil.getColumnIndexOrThrow(_cursor, "food");
                    final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
                    final int _cursorIndexOfHits = CursorUtil.getColumnIndexOrThrow(_cursor, "hits");
                    final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
                    final int _cursorIndexOfWeek = CursorUtil.getColumnIndexOrThrow(_cursor, "week");
                    final int _cursorIndexOfMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "month");
                    final int _cursorIndexOfIngredients = CursorUtil.getColumnIndexOrThrow(_cursor, "ingredients");
                    final int _cursorIndexOfRatioFactor = CursorUtil.getColumnIndexOrThrow(_cursor, "ratioFactor");
                    final int _cursorIndexOfCustomFood = CursorUtil.getColumnIndexOrThrow(_cursor, "customFood");
                    final int _cursorIndexOfMeasure = CursorUtil.getColumnIndexOrThrow(_cursor, "measure");
                    final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
                    final int _cursorIndexOfHints = CursorUtil.getColumnIndexOrThrow(_cursor, "hints");
                    final int _cursorIndexOfTotalWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "totalWeight");
                    final int _cursorIndexOfNewdata = CursorUtil.getColumnIndexOrThrow(_cursor, "newdata");
                    final int _cursorIndexOfCautions = CursorUtil.getColumnIndexOrThrow(_cursor, "cautions");
                    final int _cursorIndexOfIsfavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isfavorite");
                    final int _cursorIndexOfFatsecretfood = CursorUtil.getColumnIndexOrThrow(_cursor, "fatsecretfood");
                    final int _cursorIndexOfMeal = CursorUtil.getColumnIndexOrThrow(_cursor, "meal");
                    final int _cursorIndexOfDietLabels = CursorUtil.getColumnIndexOrThrow(_cursor, "dietLabels");
                    final int _cursorIndexOfLoggedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "logged_time");
                    // A run with no matching rows delivers an empty list to observers, not null.
                    final List<FoodDetail> _result = new ArrayList<FoodDetail>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final FoodDetail _item;
                        final String _tmpUri;
                        if (_cursor.isNull(_cursorIndexOfUri)) {
                            _tmpUri = null;
                        } else {
                            _tmpUri = _cursor.getString(_cursorIndexOfUri);
                        }
                        final int _tmpYield;
                        _tmpYield = _cursor.getInt(_cursorIndexOfYield);
                        final int _tmpCalories;
                        _tmpCalories = _cursor.getInt(_cursorIndexOfCalories);
                        final List<String> _tmpHealthLabels;
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfHealthLabels)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfHealthLabels);
                        }
                        _tmpHealthLabels = Converters.toStringList(_tmp);
                        final TotalNutrients _tmpTotalNutrients;
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfTotalNutrients)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfTotalNutrients);
                        }
                        _tmpTotalNutrients = Converters.toTotalNutrients(_tmp_1);
                        // Same row mapping as the synchronous reads, so entities from this
                        // LiveData can be passed to updateFoodDetail and deleteFoodDetail.
                        _item = new FoodDetail(_tmpUri,_tmpYield,_tmpCalories,_tmpHealthLabels,_tmpTotalNutrients);
                        final int _tmpKey;
                        _tmpKey = _cursor.getInt(_cursorIndexOfKey);
                        _item.key = _tmpKey;
                        if (_cursor.isNull(_cursorIndexOfFood)) {
                            _item.food = null;
                        } else {
                            _item.food = _cursor.getString(_cursorIndexOfFood);
                        }
                        if (_cursor.isNull(_cursorIndexOfTag)) {
                            _item.tag = null;
                        } else {
                            _item.tag = _cursor.getString(_cursorIndexOfTag);
                        }
                        final String _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfHits)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getString(_cursorIndexOfHits);
                        }
                        _item.hits = Converters.toHits(_tmp_2);
                        if (_cursor.isNull(_cursorIndexOfDate)) {
                            _item.date = null;
                        } else {
                            _item.date = _cursor.getString(_cursorIndexOfDate);
                        }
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
                        final String _tmp_3;
                        if (_cursor.isNull(_cursorIndexOfIngredients)) {
                            _tmp_3 = null;
                        } else {
                            _tmp_3 = _cursor.getString(_cursorIndexOfIngredients);
                        }
                        _item.ingredients = Converters.toIngredients(_tmp_3);
                        final float _tmpRatioFactor;
                        _tmpRatioFactor = _cursor.getFloat(_cursorIndexOfRatioFactor);
                        _item.setRatioFactor(_tmpRatioFactor);
                        final String _tmp_4;
                        if (_cursor.isNull(_cursorIndexOfCustomFood)) {
                            _tmp_4 = null;
                        } else {
                            _tmp_4 = _cursor.getString(_cursorIndexOfCustomFood);
                        }
                        _item.customFood = Converters.toCustomFood(_tmp_4);
                        if (_cursor.isNull(_cursorIndexOfMeasure)) {
                            _item.measure = null;
                        } else {
                            _item.measure = _cursor.getString(_cursorIndexOfMeasure);
                        }
                        if (_cursor.isNull(_cursorIndexOfImage)) {
                            _item.image = null;
                        } else {
                            _item.image = _cursor.getString(_cursorIndexOfImage);
                        }
                        if (_cursor.isNull(_cursorIndexOfHints)) {
                            _item.hints = null;
                        } else {
                            _item.hints = _cursor.getString(_cursorIndexOfHints);
                        }
                        if (_cursor.isNull(_cursorIndexOfTotalWeight)) {
                            _item.totalWeight = null;
                        } else {
                            _item.totalWeight = _cursor.getDouble(_cursorIndexOfTotalWeight);
                        }
                        if (_cursor.isNull(_cursorIndexOfNewdata)) {
                            _item.newdata = null;
                        } else {
                            _item.newdata = _cursor.getString(_cursorIndexOfNewdata);
                        }
                        final List<String> _tmpCautions;
                        final String _tmp_5;
                        if (_cursor.isNull(_cursorIndexOfCautions)) {
                            _tmp_5 = null;
                        } else {
                            _tmp_5 = _cursor.getString(_cursorIndexOfCautions);
                        }
                        _tmpCautions = Converters.toStringList(_tmp_5);
                        _item.cautions = _tmpCautions;
                        if (_cursor.isNull(_cursorIndexOfIsfavorite)) {
                            _item.isfavorite = null;
                        } else {
                            _item.isfavorite = _cursor.getString(_cursorIndexOfIsfavorite);
                        }
                        final String _tmp_6;
                        if (_cursor.isNull(_cursorIndexOfFatsecretfood)) {
                            _tmp_6 = null;
                        } else {
                            _tmp_6 = _cursor.getString(_cursorIndexOfFatsecretfood);
                        }
                        _item.fatsecretfood = Converters.toSelroBexFood(_tmp_6);
                        final String _tmp_7;
                        if (_cursor.isNull(_cursorIndexOfMeal)) {
                            _tmp_7 = null;
                        } else {
                            _tmp_7 = _cursor.getString(_cursorIndexOfMeal);
                        }
                        _item.meal = Converters.toMeal(_tmp_7);
                        final List<String> _tmpDietLabels;
                        final String _tmp_8;
                        if (_cursor.isNull(_cursorIndexOfDietLabels)) {
                            _tmp_8 = null;
                        } else {
                            _tmp_8 = _cursor.getString(_cursorIndexOfDietLabels);
                        }
                        _tmpDietLabels = Converters.toStringList(_tmp_8);
                        _item.dietLabels = _tmpDietLabels;
                        if (_cursor.isNull(_cursorIndexOfLoggedTime)) {
                            _item.logged_time = null;
                        } else {
                            _item.logged_time = _cursor.getString(_cursorIndexOfLoggedTime);
                        }
                        _result.add(_item);
                    }
                    // The list for this run is returned and replaces the previous value held by
                    // the LiveData.
                    return _result;
                } finally {
                    // Only the cursor is closed here. The statement must stay open for the next
                    // rerun.
                    _cursor.close();
                }
            }

            // The query is released only once the observing callable is collected.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Runs on the calling thread and returns rows whose date column matches the argument with
     * LIKE. The argument is the full pattern, and wildcards must be part of it.
     */
    @Override
    public List<FoodDetail> findFoodDetailsByCategory(String category) {
        // One argument slot, released back to Room's pool in finally after the mapping.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM foodDetail where date LIKE ? ", 1);
        int _argIndex = 1;
        // A null argument is bound as NULL, and date LIKE NULL matches nothing, so null gives an
        // empty list.
        if (category == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, category);
        }
        // Suspending-transaction check, done before any query work as in the other synchronous
        // reads.
        db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
            final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
            final int _cursorIndexOfUri = CursorUtil.getColumnIndexOrThrow(_cursor, "uri");
            final int _cursorIndexOfYield = CursorUtil.getColumnIndexOrThrow(_cursor, "yield");
            final int _cursorIndexOfCalories = CursorUtil.getColumnIndexOrThrow(_cursor, "calories");
            final int _cursorIndexOfHealthLabels = CursorUtil.getColumnIndexOrThrow(_cursor, "healthLabels");
            final int _cursorIndexOfTotalNutrients = CursorUtil.getColumnIndexOrThrow(_cursor, "totalNutrients");
            final int _cursorIndexOfFood = CursorUtil.getColumnIndexOrThrow(_cursor, "food");
            final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
            final int _cursorIndexOfHits = CursorUtil.getColumnIndexOrThrow(_cursor, "hits");
            final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            final int _cursorIndexOfWeek = CursorUtil.getColumnIndexOrThrow(_cursor, "week");
            final int _cursorIndexOfMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "month");
            final int _cursorIndexOfIngredients = CursorUtil.getColumnIndexOrThrow(_cursor, "ingredients");
            final int _cursorIndexOfRatioFactor = CursorUtil.getColumnIndexOrThrow(_cursor, "ratioFactor");
            final int _cursorIndexOfCustomFood = CursorUtil.getColumnIndexOrThrow(_cursor, "customFood");
            final int _cursorIndexOfMeasure = CursorUtil.getColumnIndexOrThrow(_cursor, "measure");
            final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
            final int _cursorIndexOfHints = CursorUtil.getColumnIndexOrThrow(_cursor, "hints");
            final int _cursorIndexOfTotalWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "totalWeight");
            final int _cursorIndexOfNewdata = CursorUtil.getColumnIndexOrThrow(_cursor, "newdata");
            final int _cursorIndexOfCautions = CursorUtil.getColumnIndexOrThrow(_cursor, "cautions");
            final int _cursorIndexOfIsfavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isfavorite");
            final int _cursorIndexOfFatsecretfood = CursorUtil.getColumnIndexOrThrow(_cursor, "fatsecretfood");
            final int _cursorIndexOfMeal = CursorUtil.getColumnIndexOrThrow(_cursor, "meal");
            final int _cursorIndexOfDietLabels = CursorUtil.getColumnIndexOrThrow(_cursor, "dietLabels");
            final int _cursorIndexOfLoggedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "logged_time");
            // Pre-sized result list; no matches gives an empty list.
            final List<FoodDetail> _result = new ArrayList<FoodDetail>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final FoodDetail _item;
                final String _tmpUri;
                if (_cursor.isNull(_cursorIndexOfUri)) {
                    _tmpUri = null;
                } else {
                    _tmpUri = _cursor.getString(_cursorIndexOfUri);
                }
                final int _tmpYield;
                _tmpYield = _cursor.getInt(_cursorIndexOfYield);
                final int _tmpCalories;
                _tmpCalories = _cursor.getInt(_cursorIndexOfCalories);
                final List<String> _tmpHealthLabels;
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfHealthLabels)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfHealthLabels);
                }
                _tmpHealthLabels = Converters.toStringList(_tmp);
                final TotalNutrients _tmpTotalNutrients;
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfTotalNutrients)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfTotalNutrients);
                }
                _tmpTotalNutrients = Converters.toTotalNutrients(_tmp_1);
                // The entity is built from the same five constructor values as in every read path,
                // then filled column by column.
                _item = new FoodDetail(_tmpUri,_tmpYield,_tmpCalories,_tmpHealthLabels,_tmpTotalNutrients);
                final int _tmpKey;
                _tmpKey = _cursor.getInt(_cursorIndexOfKey);
                _item.key = _tmpKey;
                if (_cursor.isNull(_cursorIndexOfFood)) {
                    _item.food = null;
                } else {
                    _item.food = _cursor.getString(_cursorIndexOfFood);
                }
                if (_cursor.isNull(_cursorIndexOfTag)) {
                    _item.tag = null;
                } else {
                    _item.tag = _cursor.getString(_cursorIndexOfTag);
                }
                final String _tmp_2;
                if (_cursor.isNull(_cursorIndexOfHits)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getString(_cursorIndexOfHits);
                }
                _item.hits = Converters.toHits(_tmp_2);
                if (_cursor.isNull(_cursorIndexOfDate)) {
                    _item.date = null;
                } else {
                    _item.date = _cursor.getString(_cursorIndexOfDate);
                }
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
                final String _tmp_3;
                if (_cursor.isNull(_cursorIndexOfIngredients)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = _cursor.getString(_cursorIndexOfIngredients);
                }
                _item.ingredients = Converters.toIngredients(_tmp_3);
                final float _tmpRatioFactor;
                _tmpRatioFactor = _cursor.getFloat(_cursorIndexOfRatioFactor);
                _item.setRatioFactor(_tmpRatioFactor);
                final String _tmp_4;
                if (_cursor.isNull(_cursorIndexOfCustomFood)) {
                    _tmp_4 = null;
                } else {
                    _tmp_4 = _cursor.getString(_cursorIndexOfCustomFood);
                }
                _item.customFood = Converters.toCustomFood(_tmp_4);
                if (_cursor.isNull(_cursorIndexOfMeasure)) {
                    _item.measure = null;
                } else {
                    _item.measure = _cursor.getString(_cursorIndexOfMeasure);
                }
                if (_cursor.isNull(_cursorIndexOfImage)) {
                    _item.image = null;
                } else {
                    _item.image = _cursor.getString(_cursorIndexOfImage);
                }
                if (_cursor.isNull(_cursorIndexOfHints)) {
                    _item.hints = null;
                } else {
                    _item.hints = _cursor.getString(_cursorIndexOfHints);
                }
                if (_cursor.isNull(_cursorIndexOfTotalWeight)) {
                    _item.totalWeight = null;
                } else {
                    _item.totalWeight = _cursor.getDouble(_cursorIndexOfTotalWeight);
                }
                if (_cursor.isNull(_cursorIndexOfNewdata)) {
                    _item.newdata = null;
                } else {
                    _item.newdata = _cursor.getString(_cursorIndexOfNewdata);
                }
                final List<String> _tmpCautions;
                final String _tmp_5;
                if (_cursor.isNull(_cursorIndexOfCautions)) {
                    _tmp_5 = null;
                } else {
                    _tmp_5 = _cursor.getString(_cursorIndexOfCautions);
                }
                _tmpCautions = Converters.toStringList(_tmp_5);
                _item.cautions = _tmpCautions;
                if (_cursor.isNull(_cursorIndexOfIsfavorite)) {
                    _item.isfavorite = null;
                } else {
                    _item.isfavorite = _cursor.getString(_cursorIndexOfIsfavorite);
                }
                final String _tmp_6;
                if (_cursor.isNull(_cursorIndexOfFatsecretfood)) {
                    _tmp_6 = null;
                } else {
                    _tmp_6 = _cursor.getString(_cursorIndexOfFatsecretfood);
                }
                _item.fatsecretfood = Converters.toSelroBexFood(_tmp_6);
                final String _tmp_7;
                if (_cursor.isNull(_cursorIndexOfMeal)) {
                    _tmp_7 = null;
                } else {
                    _tmp_7 = _cursor.getString(_cursorIndexOfMeal);
                }
                _item.meal = Converters.toMeal(_tmp_7);
                final List<String> _tmpDietLabels;
                final String _tmp_8;
                if (_cursor.isNull(_cursorIndexOfDietLabels)) {
                    _tmp_8 = null;
                } else {
                    _tmp_8 = _cursor.getString(_cursorIndexOfDietLabels);
                }
                _tmpDietLabels = Converters.toStringList(_tmp_8);
                _item.dietLabels = _tmpDietLabels;
                if (_cursor.isNull(_cursorIndexOfLoggedTime)) {
                    _item.logged_time = null;
                } else {
                    _item.logged_time = _cursor.getString(_cursorIndexOfLoggedTime);
                }
                _result.add(_item);
            }
            // A new list is returned for each call; it is not kept or updated by this class.
            return _result;
        } finally {
            // The cursor is closed and the statement released on both the normal and the exception
            // path.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Runs on the calling thread and returns rows whose isfavorite text matches the argument with
     * LIKE. Because isfavorite is stored as a string, the pattern is compared with that text. For
     * example, a pattern with no wildcards matches only rows whose isfavorite equals it apart from
     * ASCII case, and a null argument matches nothing.
     */
    @Override
    public List<FoodDetail> findFoodDetailsByGroup(String group) {
        // One argument slot, released to the pool in finally.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM foodDetail where isfavorite LIKE ? ", 1);
        int _argIndex = 1;
        if (group == null) {
            _statement.bindNull(_argIndex);
        } else {
            // The argument is bound as text, so a pattern such as "%x%" matches any isfavorite
            // value that contains that letter, in either ASCII case.
            _statement.bindString(_argIndex, group);
        }
        // Suspending-transaction check, done before the cursor is opened.
        db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
            final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
            final int _cursorIndexOfUri = CursorUtil.getColumnIndexOrThrow(_cursor, "uri");
            final int _cursorIndexOfYield = CursorUtil.getColumnIndexOrThrow(_cursor, "yield");
            final int _cursorIndexOfCalories = CursorUtil.getColumnIndexOrThrow(_cursor, "calories");
            final int _cursorIndexOfHealthLabels = CursorUtil.getColumnIndexOrThrow(_cursor, "healthLabels");
            final int _cursorIndexOfTotalNutrients = CursorUtil.getColumnIndexOrThrow(_cursor, "totalNutrients");
            final int _cursorIndexOfFood = CursorUtil.getColumnIndexOrThrow(_cursor, "food");
            final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
            final int _cursorIndexOfHits = CursorUtil.getColumnIndexOrThrow(_cursor, "hits");
            final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            final int _cursorIndexOfWeek = CursorUtil.getColumnIndexOrThrow(_cursor, "week");
            final int _cursorIndexOfMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "month");
            final int _cursorIndexOfIngredients = CursorUtil.getColumnIndexOrThrow(_cursor, "ingredients");
            final int _cursorIndexOfRatioFactor = CursorUtil.getColumnIndexOrThrow(_cursor, "ratioFactor");
            final int _cursorIndexOfCustomFood = CursorUtil.getColumnIndexOrThrow(_cursor, "customFood");
            final int _cursorIndexOfMeasure = CursorUtil.getColumnIndexOrThrow(_cursor, "measure");
            final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
            final int _cursorIndexOfHints = CursorUtil.getColumnIndexOrThrow(_cursor, "hints");
            final int _cursorIndexOfTotalWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "totalWeight");
            final int _cursorIndexOfNewdata = CursorUtil.getColumnIndexOrThrow(_cursor, "newdata");
            final int _cursorIndexOfCautions = CursorUtil.getColumnIndexOrThrow(_cursor, "cautions");
            final int _cursorIndexOfIsfavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isfavorite");
            final int _cursorIndexOfFatsecretfood = CursorUtil.getColumnIndexOrThrow(_cursor, "fatsecretfood");
            final int _cursorIndexOfMeal = CursorUtil.getColumnIndexOrThrow(_cursor, "meal");
            final int _cursorIndexOfDietLabels = CursorUtil.getColumnIndexOrThrow(_cursor, "dietLabels");
            final int _cursorIndexOfLoggedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "logged_time");
            // Pre-sized result list; an empty list when nothing matches.
            final List<FoodDetail> _result = new ArrayList<FoodDetail>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final FoodDetail _item;
                final String _tmpUri;
                if (_cursor.isNull(_cursorIndexOfUri)) {
                    _tmpUri = null;
                } else {
                    _tmpUri = _cursor.getString(_cursorIndexOfUri);
                }
                final int _tmpYield;
                _tmpYield = _cursor.getInt(_cursorIndexOfYield);
                final int _tmpCalories;
                _tmpCalories = _cursor.getInt(_cursorIndexOfCalories);
                final List<String> _tmpHealthLabels;
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfHealthLabels)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfHealthLabels);
                }
                _tmpHealthLabels = Converters.toStringList(_tmp);
                final TotalNutrients _tmpTotalNutrients;
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfTotalNutrients)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfTotalNutrients);
                }
                _tmpTotalNutrients = Converters.toTotalNutrients(_tmp_1);
                // Mapped the same way as the other read paths, so isfavorite comes back as the
                // stored text, or null when the column is NULL.
                _item = new FoodDetail(_tmpUri,_tmpYield,_tmpCalories,_tmpHealthLabels,_tmpTotalNutrients);
                final int _tmpKey;
                _tmpKey = _cursor.getInt(_cursorIndexOfKey);
                _item.key = _tmpKey;
                if (_cursor.isNull(_cursorIndexOfFood)) {
                    _item.food = null;
                } else {
                    _item.food = _cursor.getString(_cursorIndexOfFood);
                }
                if (_cursor.isNull(_cursorIndexOfTag)) {
                    _item.tag = null;
                } else {
                    _item.tag = _cursor.getString(_cursorIndexOfTag);
                }
                final String _tmp_2;
                if (_cursor.isNull(_cursorIndexOfHits)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getString(_cursorIndexOfHits);
                }
                _item.hits = Converters.toHits(_tmp_2);
                if (_cursor.isNull(_cursorIndexOfDate)) {
                    _item.date = null;
                } else {
                    _item.date = _cursor.getString(_cursorIndexOfDate);
                }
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
                final String _tmp_3;
                if (_cursor.isNull(_cursorIndexOfIngredients)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = _cursor.getString(_cursorIndexOfIngredients);
                }
                _item.ingredients = Converters.toIngredients(_tmp_3);
                final float _tmpRatioFactor;
                _tmpRatioFactor = _cursor.getFloat(_cursorIndexOfRatioFactor);
                _item.setRatioFactor(_tmpRatioFactor);
                final String _tmp_4;
                if (_cursor.isNull(_cursorIndexOfCustomFood)) {
                    _tmp_4 = null;
                } else {
                    _tmp_4 = _cursor.getString(_cursorIndexOfCustomFood);
                }
                _item.customFood = Converters.toCustomFood(_tmp_4);
                if (_cursor.isNull(_cursorIndexOfMeasure)) {
                    _item.measure = null;
                } else {
                    _item.measure = _cursor.getString(_cursorIndexOfMeasure);
                }
                if (_cursor.isNull(_cursorIndexOfImage)) {
                    _item.image = null;
                } else {
                    _item.image = _cursor.getString(_cursorIndexOfImage);
                }
                if (_cursor.isNull(_cursorIndexOfHints)) {
                    _item.hints = null;
                } else {
                    _item.hints = _cursor.getString(_cursorIndexOfHints);
                }
                if (_cursor.isNull(_cursorIndexOfTotalWeight)) {
                    _item.totalWeight = null;
                } else {
                    _item.totalWeight = _cursor.getDouble(_cursorIndexOfTotalWeight);
                }
                if (_cursor.isNull(_cursorIndexOfNewdata)) {
                    _item.newdata = null;
                } else {
                    _item.newdata = _cursor.getString(_cursorIndexOfNewdata);
                }
                final List<String> _tmpCautions;
                final String _tmp_5;
                if (_cursor.isNull(_cursorIndexOfCautions)) {
                    _tmp_5 = null;
                } else {
                    _tmp_5 = _cursor.getString(_cursorIndexOfCautions);
                }
                _tmpCautions = Converters.toStringList(_tmp_5);
                _item.cautions = _tmpCautions;
                if (_cursor.isNull(_cursorIndexOfIsfavorite)) {
                    _item.isfavorite = null;
                } else {
                    _item.isfavorite = _cursor.getString(_cursorIndexOfIsfavorite);
                }
                final String _tmp_6;
                if (_cursor.isNull(_cursorIndexOfFatsecretfood)) {
                    _tmp_6 = null;
                } else {
                    _tmp_6 = _cursor.getString(_cursorIndexOfFatsecretfood);
                }
                _item.fatsecretfood = Converters.toSelroBexFood(_tmp_6);
                final String _tmp_7;
                if (_cursor.isNull(_cursorIndexOfMeal)) {
                    _tmp_7 = null;
                } else {
                    _tmp_7 = _cursor.getString(_cursorIndexOfMeal);
                }
                _item.meal = Converters.toMeal(_tmp_7);
                final List<String> _tmpDietLabels;
                final String _tmp_8;
                if (_cursor.isNull(_cursorIndexOfDietLabels)) {
                    _tmp_8 = null;
                } else {
                    _tmp_8 = _cursor.getString(_cursorIndexOfDietLabels);
                }
                _tmpDietLabels = Converters.toStringList(_tmp_8);
                _item.dietLabels = _tmpDietLabels;
                if (_cursor.isNull(_cursorIndexOfLoggedTime)) {
                    _item.logged_time = null;
                } else {
                    _item.logged_time = _cursor.getString(_cursorIndexOfLoggedTime);
                }
                _result.add(_item);
            }
            // A new list is returned for each call; a later change to a row's isfavorite value is
            // not reflected in it.
            return _result;
        } finally {
            // The cursor is closed and the statement released even if mapping a row throws.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Uses the IGNORE statement. An element whose key clashes is skipped and the rest are still
     * inserted. One id is returned per element, in list order, with -1 for a skipped element.
     */
    @Override
    public long[] insertFoodDetailsIgnored(List<FoodDetail> foodDetails) {
        db.assertNotSuspendingTransaction();
        // One transaction covers the whole list. Skipped elements do not fail it, but an error
        // from any other cause rolls back every element already inserted in this call.
        db.beginTransaction();
        try {
            // Each element is inserted in list order, so a later element whose key clashes with an
            // earlier element of the same list is itself skipped.
            final long[] _result = insertIgnoreAdapter.insertAndReturnIdsArray(foodDetails);
            db.setTransactionSuccessful();
            return _result;
        } finally {
            // Commits when marked successful and rolls back otherwise, on both the normal and the
            // exception path.
            db.endTransaction();
        }
    }

    /**
     * Returns an empty list because every Converters call in this class is static, so no converter
     * instance has to be supplied to the database.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
