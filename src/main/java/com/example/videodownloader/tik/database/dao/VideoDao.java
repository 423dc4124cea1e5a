/*
 * Room DAO contract for the video table: insert one entity, or delete the row matching an entity.
 */
package com.example.videodownloader.tik.database.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;

import com.example.videodownloader.tik.database.table.MyDataTypeVideo;

@Dao
public interface VideoDao {

    @Insert
    void insert(MyDataTypeVideo video);

    @Delete
    void delete(MyDataTypeVideo video);
}
