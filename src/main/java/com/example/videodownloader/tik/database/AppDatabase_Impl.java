/*
 * Concrete AppDatabase that tells Room how to create, check, open and clear the SQLite schema, and
 * lazily supplies both DAO implementations. The open helper's callback creates the MyDataTypeVideo
 * and MyDataTypeMp3 tables on first creation, validates their shape during migration, and wires up
 * the invalidation tracker on open. createInvalidationTracker lists the same two tables, and both
 * DAO getters lock on this object and build their DAO at most once.
 */
package com.example.videodownloader.tik.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.example.videodownloader.tik.database.dao.Mp3Dao;
import com.example.videodownloader.tik.database.dao.Mp3DaoImpl;
import com.example.videodownloader.tik.database.dao.VideoDao;
import com.example.videodownloader.tik.database.dao.VideoDaoImpl;

import java.util.HashMap;
import java.util.HashSet;

public final class AppDatabase_Impl extends AppDatabase {
    private volatile VideoDao videoDao;

    private volatile Mp3Dao mp3Dao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Delegate version 1 matches the @Database version. The first string passed after the
        // delegate is the same identity value written to room_master_table, and RoomOpenHelper
        // checks it on open to detect a schema that does not match this code.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // With AUTOINCREMENT, SQLite never reuses the id of a deleted row. The other
                // columns allow NULL, matching the bindNull calls in the DAOs.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `MyDataTypeVideo` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `post_id` TEXT, `video_share_url` TEXT, `video_thumb_url` TEXT)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `MyDataTypeMp3` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `post_id` TEXT, `sound_share_url` TEXT)");
                // INSERT OR REPLACE keeps a single identity row, which later opens compare against
                // the identity string passed to the helper.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"32b508833e19e319cbde9b76c17fba4c\")");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `MyDataTypeVideo`");
                _db.execSQL("DROP TABLE IF EXISTS `MyDataTypeMp3`");
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // mDatabase and the invalidation tracker are set before the registered callbacks
                // run, so a callback's queries already go through a tracked database.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void validateMigration(SupportSQLiteDatabase _db) {
                // Builds the expected columns for each table and compares them with TableInfo.read
                // of the actual database. Any difference in column name, type, not-null flag or
                // primary-key position throws and stops the open, for example an id column that is
                // not primary-key position 1.
                final HashMap<String, TableInfo.Column> _columnsMyDataTypeVideo = new HashMap<String, TableInfo.Column>(4);
                _columnsMyDataTypeVideo.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsMyDataTypeVideo.put("post_id", new TableInfo.Column("post_id", "TEXT", false, 0));
                _columnsMyDataTypeVideo.put("video_share_url", new TableInfo.Column("video_share_url", "TEXT", false, 0));
                _columnsMyDataTypeVideo.put("video_thumb_url", new TableInfo.Column("video_thumb_url", "TEXT", false, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysMyDataTypeVideo = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesMyDataTypeVideo = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoMyDataTypeVideo = new TableInfo("MyDataTypeVideo", _columnsMyDataTypeVideo, _foreignKeysMyDataTypeVideo, _indicesMyDataTypeVideo);
                final TableInfo _existingMyDataTypeVideo = TableInfo.read(_db, "MyDataTypeVideo");
                if (! _infoMyDataTypeVideo.equals(_existingMyDataTypeVideo)) {
                    throw new IllegalStateException("Migration didn't properly handle MyDataTypeVideo(com.rqrapps.videodownloader.tiktok.video.database.table.MyDataTypeVideo).\n"
                            + " Expected:\n" + _infoMyDataTypeVideo + "\n"
                            + " Found:\n" + _existingMyDataTypeVideo);
                }
                final HashMap<String, TableInfo.Column> _columnsMyDataTypeMp3 = new HashMap<String, TableInfo.Column>(3);
                _columnsMyDataTypeMp3.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsMyDataTypeMp3.put("post_id", new TableInfo.Column("post_id", "TEXT", false, 0));
                _columnsMyDataTypeMp3.put("sound_share_url", new TableInfo.Column("sound_share_url", "TEXT", false, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysMyDataTypeMp3 = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesMyDataTypeMp3 = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoMyDataTypeMp3 = new TableInfo("MyDataTypeMp3", _columnsMyDataTypeMp3, _foreignKeysMyDataTypeMp3, _indicesMyDataTypeMp3);
                final TableInfo _existingMyDataTypeMp3 = TableInfo.read(_db, "MyDataTypeMp3");
                if (! _infoMyDataTypeMp3.equals(_existingMyDataTypeMp3)) {
                    throw new IllegalStateException("Migration didn't properly handle MyDataTypeMp3(com.rqrapps.videodownloader.tiktok.video.database.table.MyDataTypeMp3).\n"
                            + " Expected:\n" + _infoMyDataTypeMp3 + "\n"
                            + " Found:\n" + _existingMyDataTypeMp3);
                }
            }
        }, "32b508833e19e319cbde9b76c17fba4c", "2043ce588dcf7d34e34f9e3b4f6c88e4");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // Only the table names listed here can have their changes reported to observers; a table
        // left out would never notify them.
        return new InvalidationTracker(this, "MyDataTypeVideo","MyDataTypeMp3");
    }

    @Override
    public void clearAllTables() {
        // Fails on the main thread, because the deletes, checkpoint and VACUUM below block on disk
        // I/O.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // Both tables are emptied in one transaction, so a failure in either DELETE leaves
            // both tables as they were.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `MyDataTypeVideo`");
            _db.execSQL("DELETE FROM `MyDataTypeMp3`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite cannot VACUUM inside a transaction, so the step is skipped when this call is
            // nested in an outer transaction that is still open. Otherwise VACUUM rebuilds the
            // file to release the freed pages.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public VideoDao videoDao() {
        // Double-checked locking: the volatile read lets later calls skip the lock, and the second
        // null check under the lock stops two threads from each building a VideoDaoImpl.
        if (videoDao != null) {
            return videoDao;
        } else {
            synchronized(this) {
                if(videoDao == null) {
                    videoDao = new VideoDaoImpl(this);
                }
                return videoDao;
            }
        }
    }

    @Override
    public Mp3Dao mp3Dao() {
        // Same once-only construction as videoDao, sharing this object's monitor.
        if (mp3Dao != null) {
            return mp3Dao;
        } else {
            synchronized(this) {
                if(mp3Dao == null) {
                    mp3Dao = new Mp3DaoImpl(this);
                }
                return mp3Dao;
            }
        }
    }
}
