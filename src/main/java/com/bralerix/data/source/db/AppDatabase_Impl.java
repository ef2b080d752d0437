/*
 * Builds and opens the SQLite database behind AppDatabase. createOpenHelper hands Room a delegate
 * that creates the three tables at version 1 and records an identity hash; on each open, the
 * delegate stores the connection and starts invalidation tracking. The invalidation tracker
 * watches the same three tables, clearAllTables empties them in one transaction, and britenixDao
 * lazily builds one DAO bound to this database.
 */
package com.bralerix.data.source.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import britenix.db.BritenixDao;
import britenix.db.BritenixDaoImpl;

/**
 * The database Room opens for {@link AppDatabase} (Room.databaseBuilder finds it by this name):
 * the three britenix tables of its entities, version 1, and their DAO.
 */
public final class AppDatabase_Impl extends AppDatabase {

    /**
     * Written into room_master_table when the tables are created, and passed as both the identity
     * and legacy hash, so RoomOpenHelper can compare it with the stored value on each open.
     */
    private static final String IDENTITY_HASH = "britenix_tables_v1";

    /**
     * Marked volatile so that a thread reading the DAO without the lock sees the object fully
     * built by britenixDao() under the lock.
     */
    private volatile BritenixDao britenixDao;

    @NonNull
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration config) {
        RoomOpenHelper callback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(@NonNull SupportSQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS `britenix_profile` (`key` TEXT NOT NULL, `type` INTEGER NOT NULL, "
                        + "`kbGroupKey` TEXT NOT NULL, `unlocked` INTEGER NOT NULL, `contentJson` TEXT, PRIMARY KEY(`key`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `britenix_kb_group` (`kbGroupKey` TEXT NOT NULL, `type` INTEGER NOT NULL, "
                        + "`kbGroupTab` TEXT, `kbGroupTitle` TEXT, PRIMARY KEY(`kbGroupKey`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `britenix_recent` (`key` TEXT NOT NULL, `type` INTEGER NOT NULL, "
                        + "`content` TEXT, `createAt` INTEGER NOT NULL, PRIMARY KEY(`key`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE keeps a single row for this id, so running creation again
                // overwrites the hash rather than duplicating it.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
            }

            @Override
            public void dropAllTables(@NonNull SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `britenix_profile`");
                db.execSQL("DROP TABLE IF EXISTS `britenix_kb_group`");
                db.execSQL("DROP TABLE IF EXISTS `britenix_recent`");
            }

            @Override
            public void onCreate(@NonNull SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(@NonNull SupportSQLiteDatabase db) {
                mDatabase = db;
                // Runs on every open, not only the first, so each new connection gets invalidation
                // tracking.
                internalInitInvalidationTracker(db);
            }
        }, IDENTITY_HASH, IDENTITY_HASH);
        return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name).callback(callback).build());
    }

    @NonNull
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Lists the same three tables that createAllTables makes, the ones whose changes observers
        // can be told of.
        return new InvalidationTracker(this, "britenix_profile", "britenix_kb_group", "britenix_recent");
    }

    @Override
    public void clearAllTables() {
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            // All three deletes share one transaction: if any of them fails, endTransaction runs
            // without setTransactionSuccessful and rolls them all back.
            beginTransaction();
            db.execSQL("DELETE FROM `britenix_profile`");
            db.execSQL("DELETE FROM `britenix_kb_group`");
            db.execSQL("DELETE FROM `britenix_recent`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    @Override
    public BritenixDao britenixDao() {
        if (britenixDao == null) {
            synchronized (this) {
                // Checked again under the lock, so two threads that both saw null still build only
                // one BritenixDaoImpl.
                if (britenixDao == null) {
                    britenixDao = new BritenixDaoImpl(this);
                }
            }
        }
        return britenixDao;
    }
}
