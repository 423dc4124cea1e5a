/*
 * Implements Mp3Dao with prepared SQL against the MyDataTypeMp3 table. The insertion adapter turns
 * a MyDataTypeSound into an INSERT, and deleteById reuses one shared DELETE statement. Both run
 * inside a transaction on the database passed to the constructor, so each call commits or rolls
 * back as a unit.
 */
package com.example.videodownloader.tik.database.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.example.videodownloader.tik.database.table.MyDataTypeSound;

public final class Mp3DaoImpl implements Mp3Dao {
    public final RoomDatabase database;

    private final EntityInsertionAdapter insertionAdapter;

    private final SharedSQLiteStatement deleteStatement;

    public Mp3DaoImpl(RoomDatabase database) {
        this.database = database;
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns the next AUTOINCREMENT id. A
        // nonzero soundId is inserted as given, and INSERT OR ABORT then throws if that id already
        // exists. For example, soundId 0 gets a fresh id, while soundId 5 fails when row 5 is
        // present.
        this.insertionAdapter = new EntityInsertionAdapter<MyDataTypeSound>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR ABORT INTO `MyDataTypeMp3`(`id`,`post_id`,`sound_share_url`) VALUES (nullif(?, 0),?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, MyDataTypeSound value) {
                stmt.bindLong(1, value.soundId);
                // Null fields are stored as SQL NULL through bindNull rather than passed to
                // bindString.
                if (value.postId == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.postId);
                }
                if (value.soundShareUrl == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.soundShareUrl);
                }
            }
        };
        // Deletion and update adapters are built but not kept
        new EntityDeletionOrUpdateAdapter<MyDataTypeSound>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `MyDataTypeMp3` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, MyDataTypeSound value) {
                stmt.bindLong(1, value.soundId);
            }
        };
        new EntityDeletionOrUpdateAdapter<MyDataTypeSound>(database) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `MyDataTypeMp3` SET `id` = ?,`post_id` = ?,`sound_share_url` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, MyDataTypeSound value) {
                stmt.bindLong(1, value.soundId);
                if (value.postId == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.postId);
                }
                if (value.soundShareUrl == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.soundShareUrl);
                }
                stmt.bindLong(4, value.soundId);
            }
        };
        // SharedSQLiteStatement compiles the DELETE once and hands the same statement out on
        // acquire while it is not in use.
        this.deleteStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM MyDataTypeMp3 WHERE id = ?";
            }
        };
    }

    @Override
    public void insert(MyDataTypeSound sound) {
        // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
        // insert back.
        this.database.beginTransaction();

        try {
            this.insertionAdapter.insert(sound);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

    }

    @Override
    public void deleteById(int id) {
        // The statement is acquired before the transaction and released in finally, so it is
        // returned for reuse even when the delete throws. An id with no matching row deletes
        // nothing and raises no error.
        SupportSQLiteStatement _stmt = this.deleteStatement.acquire();
        this.database.beginTransaction();

        try {
            _stmt.bindLong(1, id);
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteStatement.release(_stmt);
        }

    }
}
