/*
 * Gson-mapped view of the "data" object in a JSON response. The @SerializedName keys bind
 * snake_case JSON keys to these fields, and only the video file URL and thumbnail URL can be read
 * back.
 */
package com.example.videodownloader.tik.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Data {
    @SerializedName("category_search")
    @Expose
    private String categorySearch;
    @SerializedName("content_category_id")
    @Expose
    private String contentCategoryId;
    @SerializedName("custom_search_fields")
    @Expose
    private String customSearchFields;
    @SerializedName("content_category")
    @Expose
    private String contentCategory;
    @SerializedName("thumbnail_url")
    @Expose
    private String thumbnailUrl;
    @SerializedName("mp4_url")
    @Expose
    private String mp4Url;
    @SerializedName("content_uuid")
    @Expose
    private String contentUuid;
    @SerializedName("content_title")
    @Expose
    private String contentTitle;

    /**
     * Returns null when the response had no "mp4_url" key, because Gson leaves absent fields
     * unset.
     */
    public String getMp4Url() {
        return mp4Url;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }
}
