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

/**
 * Room database for the single ShoppingListModel table, with one lazily created DAO.
 */
public final class ShoppingDataBase_Impl extends ShoppingDataBase {
    /**
     * volatile so that a DAO published by one thread in getShoppingListDao is seen fully built by
     * other threads.
     */
    private volatile CustomFoodRepository shoppingListDao;

    @Override
    protected InvalidationTracker g() {
        HashMap<String, String> hashMap = new HashMap<>(0);
        HashMap<String, Set<String>> hashMap2 = new HashMap<>(0);
        // Only ShoppingListModel is tracked, and both maps are empty. A new table must also be
        // named here.
        return new InvalidationTracker(this, hashMap, hashMap2, "ShoppingListModel");
    }

    @Override
    protected SupportSQLiteOpenHelper h(DatabaseConfiguration configuration) {
        // Schema version 1. j supplies no migrations, so a changed schema has no migration path
        // here.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void a(SupportSQLiteDatabase db) {
                // Columns must match the expected layout in g, or validation fails on open.
                db.u("CREATE TABLE IF NOT EXISTS `ShoppingListModel` (`key` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `hits` TEXT, `savedIndexList` TEXT)");
                db.u("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The hash written here must equal the first hash passed to RoomOpenHelper below.
                // INSERT OR REPLACE keeps a single row for id 42.
                db.u("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5eaa2fd965d781f6d46970fda00fb5e8')");
            }

            @Override
            public void b(SupportSQLiteDatabase db) {
                // Drops the table first, then passes db to each entry of h in list order.
                db.u("DROP TABLE IF EXISTS `ShoppingListModel`");
                if (ShoppingDataBase_Impl.this.h != null) {
                    int size = ShoppingDataBase_Impl.this.h.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) ShoppingDataBase_Impl.this.h.get(i)).b(db);
                    }
                }
            }

            @Override
            public void c(SupportSQLiteDatabase db) {
                if (ShoppingDataBase_Impl.this.h != null) {
                    int size = ShoppingDataBase_Impl.this.h.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) ShoppingDataBase_Impl.this.h.get(i)).a(db);
                    }
                }
            }

            @Override
            public void d(SupportSQLiteDatabase db) {
                // a is assigned before v(db) and the callbacks run, so both see the opened
                // database.
                ShoppingDataBase_Impl.this.a = db;
                ShoppingDataBase_Impl.this.v(db);
                if (ShoppingDataBase_Impl.this.h != null) {
                    int size = ShoppingDataBase_Impl.this.h.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) ShoppingDataBase_Impl.this.h.get(i)).c(db);
                    }
                }
            }

            @Override
            public void e(SupportSQLiteDatabase db) {
            }

            @Override
            public void f(SupportSQLiteDatabase db) {
                DBUtil.a(db);
            }

            @Override
            public RoomOpenHelper.ValidationResult g(SupportSQLiteDatabase db) {
                // Expected layout has 3 columns. Only key is NOT NULL, and 1 marks it as the sole
                // primary-key column.
                HashMap<String, TableInfo.Column> hashMap = new HashMap<>(3);
                hashMap.put("key", new TableInfo.Column("key", "INTEGER", true, 1, null, 1));
                hashMap.put("hits", new TableInfo.Column("hits", "TEXT", false, 0, null, 1));
                hashMap.put("savedIndexList", new TableInfo.Column("savedIndexList", "TEXT", false, 0, null, 1));
                TableInfo tableInfo = new TableInfo("ShoppingListModel", hashMap, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                TableInfo existingInfo = TableInfo.a(db, "ShoppingListModel");
                // A mismatch returns false with both layouts in the message instead of throwing
                // here.
                if (!tableInfo.equals(existingInfo)) {
                    return new RoomOpenHelper.ValidationResult(false, "ShoppingListModel(com.jalrorex.healthydiet.model.ShoppingListModel).\n Expected:\n" + tableInfo + "\n Found:\n" + existingInfo);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "5eaa2fd965d781f6d46970fda00fb5e8", "3fdb4d93db308f6ebdf505a52516dd15");
        SupportSQLiteOpenHelper.Configuration config = SupportSQLiteOpenHelper.Configuration.a(configuration.a).d(configuration.b).c(openHelper).b();
        return configuration.c.a(config);
    }

    @Override
    public List<Migration> j(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> map) {
        // Empty list: there are no migrations from earlier versions.
        return Arrays.asList(new Migration[0]);
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> o() {
        return new HashSet<>();
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> p() {
        HashMap hashMap = new HashMap();
        // Maps the DAO type to the classes that ShoppingListDaoImpl reports as dependencies.
        hashMap.put(CustomFoodRepository.class, ShoppingListDaoImpl.getDependencies());
        return hashMap;
    }

    @Override
    public CustomFoodRepository getShoppingListDao() {
        CustomFoodRepository customFoodRepository;
        // Fast path with no locking once the DAO exists.
        if (this.shoppingListDao != null) {
            return this.shoppingListDao;
        }
        synchronized (this) {
            // Rechecked under the lock so that racing threads build only one ShoppingListDaoImpl.
            if (this.shoppingListDao == null) {
                this.shoppingListDao = new ShoppingListDaoImpl(this);
            }
            customFoodRepository = this.shoppingListDao;
        }
        return customFoodRepository;
    }
}
