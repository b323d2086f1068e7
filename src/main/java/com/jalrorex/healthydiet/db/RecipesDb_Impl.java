/*
 * Room database implementation for one table, RecipeHitsForFragment. Room calls createOpenHelper
 * to get a SQLite helper whose delegate creates, validates and drops that table. It also calls
 * createInvalidationTracker to watch the table for changes. Opening sets mDatabase, which the
 * tracker and the registered callbacks then use. getRecipesDao builds one RecipesDaoImpl on first
 * use and returns that same instance afterwards. clearAllTables deletes every row, then
 * checkpoints and vacuums the file.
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

import app.dao.PlannerConfig;
import dao.RecipesDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class RecipesDb_Impl extends RecipesDb {
    /**
     * Volatile so that the unlocked read in getRecipesDao sees a fully built DAO once another
     * thread has published it.
     */
    private volatile PlannerConfig recipeDao;

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
        // The table name tells the tracker which table to observe. The empty maps mean there are
        // no shadow tables and no views to map.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "RecipeHitsForFragment");
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Delegate(1) declares schema version 1. RoomOpenHelper compares this with the version on
        // disk to decide whether to create the schema or migrate it.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // These column definitions must match onValidateSchema exactly, or every open
                // fails validation. `key` is generated by AUTOINCREMENT, so inserts can leave it
                // unset.
                db.execSQL("CREATE TABLE IF NOT EXISTS `RecipeHitsForFragment` (`key` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `recipe` TEXT NOT NULL, `bookmarked` TEXT, `queryItem` TEXT NOT NULL, `factor` REAL NOT NULL, `foodType` TEXT, `identifier` TEXT, `day` TEXT)");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Row 42 holds the schema identity hash. On open, RoomOpenHelper compares the
                // stored hash with the first hash passed to its constructor, and a mismatch stops
                // the open.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '45abccc09c7391b25be8e714c40ea258')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Drops the table first, then passes db to each entry of mCallbacks in list order.
                db.execSQL("DROP TABLE IF EXISTS `RecipeHitsForFragment`");
                if (RecipesDb_Impl.this.mCallbacks != null) {
                    int size = RecipesDb_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) RecipesDb_Impl.this.mCallbacks.get(i)).onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                // Runs only for a freshly created file, after createAllTables.
                if (RecipesDb_Impl.this.mCallbacks != null) {
                    int size = RecipesDb_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) RecipesDb_Impl.this.mCallbacks.get(i)).onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // mDatabase is assigned before internalInitInvalidationTracker(db) and the callbacks run, so both see the opened
                // database.
                RecipesDb_Impl.this.mDatabase = db;
                RecipesDb_Impl.this.internalInitInvalidationTracker(db);
                if (RecipesDb_Impl.this.mCallbacks != null) {
                    int size = RecipesDb_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) RecipesDb_Impl.this.mCallbacks.get(i)).onOpen(db);
                    }
                }
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                // Removes Room's FTS sync triggers before any migration changes tables.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                HashMap<String, TableInfo.Column> _columnsRecipeHitsForFragment = new HashMap<>(8);
                // The arguments are name, type affinity, notNull, primary key position, default
                // value and creation source. A position of 1 marks `key` as the sole primary key
                // column, and 0 means the column is not part of the key.
                _columnsRecipeHitsForFragment.put("key", new TableInfo.Column("key", "INTEGER", true, 1, null, 1));
                _columnsRecipeHitsForFragment.put("recipe", new TableInfo.Column("recipe", "TEXT", true, 0, null, 1));
                _columnsRecipeHitsForFragment.put("bookmarked", new TableInfo.Column("bookmarked", "TEXT", false, 0, null, 1));
                _columnsRecipeHitsForFragment.put("queryItem", new TableInfo.Column("queryItem", "TEXT", true, 0, null, 1));
                _columnsRecipeHitsForFragment.put("factor", new TableInfo.Column("factor", "REAL", true, 0, null, 1));
                _columnsRecipeHitsForFragment.put("foodType", new TableInfo.Column("foodType", "TEXT", false, 0, null, 1));
                _columnsRecipeHitsForFragment.put("identifier", new TableInfo.Column("identifier", "TEXT", false, 0, null, 1));
                _columnsRecipeHitsForFragment.put("day", new TableInfo.Column("day", "TEXT", false, 0, null, 1));
                TableInfo tableInfo = new TableInfo("RecipeHitsForFragment", _columnsRecipeHitsForFragment, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                // read() inspects the live table. equals() compares columns, foreign keys and
                // indices, so even a nullability difference fails the check.
                TableInfo existingInfo = TableInfo.read(db, "RecipeHitsForFragment");
                if (!tableInfo.equals(existingInfo)) {
                    // The message names the entity class and shows both layouts. RoomOpenHelper
                    // raises it as an error when validation fails.
                    return new RoomOpenHelper.ValidationResult(false, "RecipeHitsForFragment(com.jalrorex.healthydiet.model.RecipeHitsForFragment).\n Expected:\n" + tableInfo + "\n Found:\n" + existingInfo);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "45abccc09c7391b25be8e714c40ea258", "59264c5b94f133f8cb99cea4c7873a6f");
        // RoomOpenHelper becomes the SQLite callback, and the configured factory builds the real
        // helper. A null configuration name gives an in-memory database.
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
        // Maps the DAO type PlannerConfig to the converter classes that RecipesDaoImpl reports it
        // needs.
        _typeConvertersMap.put(PlannerConfig.class, RecipesDaoImpl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public PlannerConfig getRecipesDao() {
        PlannerConfig plannerConfig;
        // Fast path without locking once the DAO exists.
        if (this.recipeDao != null) {
            return this.recipeDao;
        }
        // The second null check under the lock ensures that concurrent first callers create only
        // one RecipesDaoImpl.
        synchronized (this) {
            if (this.recipeDao == null) {
                this.recipeDao = new RecipesDaoImpl(this);
            }
            plannerConfig = this.recipeDao;
        }
        return plannerConfig;
    }

    @Override
    public void clearAllTables() {
        // Fails when called on the main thread, because it runs blocking SQL.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // endTransaction in finally rolls the DELETE back if setTransactionSuccessful was
            // never reached.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `RecipeHitsForFragment`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Runs after the transaction ends. The checkpoint folds the WAL back into the main
            // file, and VACUUM then shrinks it. VACUUM is skipped when an outer transaction is
            // still open, because SQLite refuses it there.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }
}
