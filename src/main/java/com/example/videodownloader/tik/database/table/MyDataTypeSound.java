/*
 * Room entity for one saved audio file, stored in the table MyDataTypeMp3. DownloadTask fills only
 * soundShareUrl, with the local file path, and leaves the id for Room to assign.
 */
package com.example.videodownloader.tik.database.table;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "MyDataTypeMp3")
public class MyDataTypeSound {

    /**
     * Left at 0 on insert, so Room generates the key.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    public int soundId;

    @ColumnInfo(name = "post_id")
    public String postId;

    @ColumnInfo(name = "sound_share_url")
    public String soundShareUrl;

    public int getSoundId() {
        return soundId;
    }

    public String getSoundShareUrl() {
        return soundShareUrl;
    }

    public void setSoundShareUrl(String soundShareUrl) {
        this.soundShareUrl = soundShareUrl;
    }
}
