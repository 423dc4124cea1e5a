/*
 * Declares the Room database over the video and sound entity tables at schema version 1.
 * getInstance hands out one shared instance, and its DAOs perform the actual inserts and deletes.
 */
package com.example.videodownloader.tik.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.example.videodownloader.tik.database.dao.Mp3Dao;
import com.example.videodownloader.tik.database.dao.VideoDao;
import com.example.videodownloader.tik.database.table.MyDataTypeSound;
import com.example.videodownloader.tik.database.table.MyDataTypeVideo;

@Database(entities = {MyDataTypeVideo.class , MyDataTypeSound.class}, version = 1 , exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    public abstract VideoDao videoDao();
    public abstract  Mp3Dao mp3Dao();

    private static volatile AppDatabase instance;

    private static AppDatabase buildDatabase(final Context context) {
        return Room.databaseBuilder(context, AppDatabase.class, "Tiktok.db")
                .build();
    }

    // The check and the build both run under the class lock, so concurrent first callers get the
    // same instance. Only the context of the first call is used to build it.
    public static AppDatabase getInstance(final Context context) {
        synchronized (AppDatabase.class) {
            if (instance == null) {
                instance = buildDatabase(context);
            }
            return instance;
        }
    }
}
