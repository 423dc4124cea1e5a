/*
 * Gson target for the response's "status" object, holding its message text and numeric code,
 * neither of which has a getter.
 */
package com.example.videodownloader.tik.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Status {
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("code")
    @Expose
    private Integer code;
}
