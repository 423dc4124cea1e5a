/*
 * Room DAO contract for the sound table: insert one entity, or delete a MyDataTypeMp3 row by its
 * integer id.
 */
package com.example.videodownloader.tik.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.example.videodownloader.tik.database.table.MyDataTypeSound;

@Dao
public interface Mp3Dao {

    @Insert
    void insert(MyDataTypeSound sound);

    @Query("DELETE FROM MyDataTypeMp3 WHERE id = :id")
    void deleteById(int id);
}
