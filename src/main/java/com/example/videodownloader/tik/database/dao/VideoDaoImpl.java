/*
 * Implements VideoDao with prepared SQL against the MyDataTypeVideo table. The insertion adapter
 * writes all four columns of a MyDataTypeVideo, and the deletion adapter removes a row by its
 * videoId. insert and delete each wrap their adapter call in a transaction that commits only if
 * the call returns without throwing.
 */
package com.example.videodownloader.tik.database.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.example.videodownloader.tik.database.table.MyDataTypeVideo;

public final class VideoDaoImpl implements VideoDao {
    public final RoomDatabase database;

    private final EntityInsertionAdapter insertionAdapter;

    private final EntityDeletionOrUpdateAdapter deletionAdapter;

    public VideoDaoImpl(RoomDatabase database) {
        this.database = database;
        // As with sounds, nullif(?, 0) lets a videoId of 0 take a fresh AUTOINCREMENT id. A
        // nonzero videoId is kept, and INSERT OR ABORT throws if a row already has that id.
        this.insertionAdapter = new EntityInsertionAdapter<MyDataTypeVideo>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR ABORT INTO `MyDataTypeVideo`(`id`,`post_id`,`video_share_url`,`video_thumb_url`) VALUES (nullif(?, 0),?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, MyDataTypeVideo value) {
                stmt.bindLong(1, value.videoId);
                // Each string is bound as SQL NULL when absent, matching the nullable TEXT
                // columns.
                if (value.postId == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.postId);
                }
                if (value.videoShareUrl == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.videoShareUrl);
                }
                if (value.videoThumbUrl == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.videoThumbUrl);
                }
            }
        };
        // Deletion matches on id alone, so the post and URL fields of the passed entity are
        // ignored. An entity whose videoId matches no row deletes nothing and raises no error.
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<MyDataTypeVideo>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `MyDataTypeVideo` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, MyDataTypeVideo value) {
                stmt.bindLong(1, value.videoId);
            }
        };
        // Update adapter and delete-by-id statement are built but not kept
        new EntityDeletionOrUpdateAdapter<MyDataTypeVideo>(database) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `MyDataTypeVideo` SET `id` = ?,`post_id` = ?,`video_share_url` = ?,`video_thumb_url` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, MyDataTypeVideo value) {
                stmt.bindLong(1, value.videoId);
                if (value.postId == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.postId);
                }
                if (value.videoShareUrl == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.videoShareUrl);
                }
                if (value.videoThumbUrl == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.videoThumbUrl);
                }
                stmt.bindLong(5, value.videoId);
            }
        };
        new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM MyDataTypeVideo WHERE id = ?";
            }
        };
    }

    @Override
    public void insert(MyDataTypeVideo video) {
        // A throwing insert skips setTransactionSuccessful, so endTransaction rolls the write
        // back.
        this.database.beginTransaction();

        try {
            this.insertionAdapter.insert(video);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

    }

    @Override
    public void delete(MyDataTypeVideo video) {
        // handle binds videoId into the prepared DELETE and runs it. The transaction commits the
        // delete only when handle returns normally.
        this.database.beginTransaction();

        try {
            this.deletionAdapter.handle(video);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

    }
}
