/*
 * Room database implementation for the single table ShoppingListModel. createOpenHelper supplies a
 * delegate that creates, validates and drops the table. createInvalidationTracker watches the same
 * table. Opening assigns mDatabase before the tracker and callbacks use it. getShoppingListDao
 * returns one lazily built ShoppingListDaoImpl. clearAllTables empties the table, then checkpoints
 * the WAL and vacuums the file.
 */
package com.jalrorex.healthydiet.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.dao.CustomFoodRepository;
import app.dao.ShoppingListDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ShoppingDataBase_Impl extends ShoppingDataBase {
    /**
     * Volatile field read without a lock on the fast path of getShoppingListDao.
     */
    private volatile CustomFoodRepository shoppingListDao;

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
        // Registers ShoppingListModel for change notifications; there are no FTS shadow tables or
        // views.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "ShoppingListModel");
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Schema version 1. A different version on disk sends the open through migration instead
        // of createAllTables.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // `hits` and `savedIndexList` are nullable TEXT columns, and `key` is generated.
                // onValidateSchema must describe exactly these three columns.
                db.execSQL("CREATE TABLE IF NOT EXISTS `ShoppingListModel` (`key` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `hits` TEXT, `savedIndexList` TEXT)");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Stores the identity hash in row 42. Each open compares it with the hash given to
                // RoomOpenHelper and rejects the file if they differ.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5eaa2fd965d781f6d46970fda00fb5e8')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Drops the table first, then passes db to each entry of mCallbacks in list order.
                db.execSQL("DROP TABLE IF EXISTS `ShoppingListModel`");
                if (ShoppingDataBase_Impl.this.mCallbacks != null) {
                    int size = ShoppingDataBase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) ShoppingDataBase_Impl.this.mCallbacks.get(i)).onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                // Called only when the database file is newly created.
                if (ShoppingDataBase_Impl.this.mCallbacks != null) {
                    int size = ShoppingDataBase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) ShoppingDataBase_Impl.this.mCallbacks.get(i)).onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // mDatabase is assigned before internalInitInvalidationTracker(db) and the callbacks run, so both see the opened
                // database.
                ShoppingDataBase_Impl.this.mDatabase = db;
                ShoppingDataBase_Impl.this.internalInitInvalidationTracker(db);
                if (ShoppingDataBase_Impl.this.mCallbacks != null) {
                    int size = ShoppingDataBase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) ShoppingDataBase_Impl.this.mCallbacks.get(i)).onOpen(db);
                    }
                }
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                // Clears Room's FTS sync triggers before migrations run.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                HashMap<String, TableInfo.Column> _columnsShoppingListModel = new HashMap<>(3);
                // The arguments are name, affinity, notNull, primary key position, default and
                // creation source; `key` is primary key column 1.
                _columnsShoppingListModel.put("key", new TableInfo.Column("key", "INTEGER", true, 1, null, 1));
                _columnsShoppingListModel.put("hits", new TableInfo.Column("hits", "TEXT", false, 0, null, 1));
                _columnsShoppingListModel.put("savedIndexList", new TableInfo.Column("savedIndexList", "TEXT", false, 0, null, 1));
                TableInfo tableInfo = new TableInfo("ShoppingListModel", _columnsShoppingListModel, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                // Reads the actual table layout. A mismatch in any column, foreign key or index
                // fails the open with the message below.
                TableInfo existingInfo = TableInfo.read(db, "ShoppingListModel");
                if (!tableInfo.equals(existingInfo)) {
                    return new RoomOpenHelper.ValidationResult(false, "ShoppingListModel(com.jalrorex.healthydiet.model.ShoppingListModel).\n Expected:\n" + tableInfo + "\n Found:\n" + existingInfo);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "5eaa2fd965d781f6d46970fda00fb5e8", "3fdb4d93db308f6ebdf505a52516dd15");
        // The factory from the configuration builds the concrete helper, with RoomOpenHelper as
        // its callback.
        SupportSQLiteOpenHelper.Configuration config = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(openHelper).build();
        return configuration.sqliteOpenHelperFactory.create(config);
    }

    @Override
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> map) {
        return Arrays.asList(new Migration[0]);
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet<>();
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap _typeConvertersMap = new HashMap();
        // Ties the DAO type CustomFoodRepository to the converter list reported by
        // ShoppingListDaoImpl.getDependencies().
        _typeConvertersMap.put(CustomFoodRepository.class, ShoppingListDaoImpl.getDependencies());
        return _typeConvertersMap;
    }

    @Override
    public CustomFoodRepository getShoppingListDao() {
        CustomFoodRepository customFoodRepository;
        if (this.shoppingListDao != null) {
            return this.shoppingListDao;
        }
        // Double-checked locking, so that racing first callers share one ShoppingListDaoImpl.
        synchronized (this) {
            if (this.shoppingListDao == null) {
                this.shoppingListDao = new ShoppingListDaoImpl(this);
            }
            customFoodRepository = this.shoppingListDao;
        }
        return customFoodRepository;
    }

    @Override
    public void clearAllTables() {
        // Throws on the main thread, since the DELETE and VACUUM block.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // If the DELETE throws, endTransaction in finally rolls it back.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `ShoppingListModel`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction
            // is still open.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }
}
