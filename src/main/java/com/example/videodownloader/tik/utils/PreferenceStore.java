/*
 * Thin wrapper over the private SharedPreferences file MyPrefs. Each call looks up the file again,
 * and setters save with commit, which writes synchronously and blocks until the write finishes.
 */
package com.example.videodownloader.tik.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore {

    Context context;

    public PreferenceStore(Context context) {
        this.context = context;
    }

    public boolean getBoolean(String key) {
        SharedPreferences myPrefs = context.getSharedPreferences("MyPrefs", context.MODE_PRIVATE);
        // Missing keys read as false; NotificationReceiver writes the Auto key through setBoolean.
        return myPrefs.getBoolean(key, false);
    }

    public String   getLink() {
        SharedPreferences myPrefs = context.getSharedPreferences("MyPrefs", context.MODE_PRIVATE);
        // Returns an empty string when no link has been stored.
        return myPrefs.getString("LINK","");
    }
    public void setBoolean(String key,boolean value){
        SharedPreferences myPrefs = context.getSharedPreferences("MyPrefs", context.MODE_PRIVATE);
        SharedPreferences.Editor editor = myPrefs.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public void setLink(String link){
        SharedPreferences myPrefs = context.getSharedPreferences("MyPrefs", context.MODE_PRIVATE);
        SharedPreferences.Editor editor = myPrefs.edit();
        editor.putString("LINK", link);
        editor.commit();
    }

    /**
     * Sets isDownloaded to true; no method here sets it back.
     */
    public void markDownloaded(){
        SharedPreferences myPrefs = context.getSharedPreferences("MyPrefs", context.MODE_PRIVATE);
        SharedPreferences.Editor editor = myPrefs.edit();
        editor.putBoolean("isDownloaded", true);
        editor.commit();
    }
}
