/*
 * Top-level Gson target for the response JSON, holding its "status" and "data" objects; only the
 * data part can be read.
 */
package com.example.videodownloader.tik.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class JoshResponse {
    @SerializedName("status")
    @Expose
    private Status status;
    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }
}
