/*
 * Room entity for a saved video, stored in the table Room names after the class, holding the local
 * video path and its thumbnail path. Parcelable lets a row be written into a Parcel and rebuilt
 * from it through CREATOR.
 */
package com.example.videodownloader.tik.database.table;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class MyDataTypeVideo implements Parcelable {

    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    public int videoId;

    @ColumnInfo(name = "post_id")
    public String postId;


    @ColumnInfo(name = "video_share_url")
    public String videoShareUrl;

    @ColumnInfo(name = "video_thumb_url")
    public String videoThumbUrl;

    public String getVideoShareUrl() {
        return videoShareUrl;
    }

    public String getVideoThumbUrl() {
        return videoThumbUrl;
    }

    public void setVideoShareUrl(String videoShareUrl) {
        this.videoShareUrl = videoShareUrl;
    }

    public void setVideoThumbUrl(String videoThumbUrl) {
        this.videoThumbUrl = videoThumbUrl;
    }

    /**
     * Writes all four fields in a fixed order that the Parcel constructor reads back; a new field
     * must be added to both in the same position, or later fields are read into the wrong members.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.videoId);
        dest.writeString(this.postId);
        dest.writeString(this.videoShareUrl);
        dest.writeString(this.videoThumbUrl);
    }

    /**
     * Needed because declaring the Parcel constructor removes Java's implicit no-arg one;
     * DownloadTask builds rows through it before setting the paths.
     */
    public MyDataTypeVideo() {
    }

    protected MyDataTypeVideo(Parcel in) {
        this.videoId = in.readInt();
        this.postId = in.readString();
        this.videoShareUrl = in.readString();
        this.videoThumbUrl = in.readString();
    }

    public static final Parcelable.Creator<MyDataTypeVideo> CREATOR = new Parcelable.Creator<MyDataTypeVideo>() {
        @Override
        public MyDataTypeVideo createFromParcel(Parcel source) {
            return new MyDataTypeVideo(source);
        }

        @Override
        public MyDataTypeVideo[] newArray(int size) {
            return new MyDataTypeVideo[size];
        }
    };

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
