/*
 * Handles the Stop broadcast from the clipboard service's notification. It writes false under the
 * Auto preference, stops Clipboard, and sends message 200 to HomeFragment's handler when one is
 * set.
 */
package com.example.videodownloader.tik.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.example.videodownloader.tik.utils.BaseApp;

import app.fragments.HomeFragment;

public class NotificationReceiver extends BroadcastReceiver {

    String stopAction = "Stop", autoKey = "Auto";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (stopAction.equals(action)) {

            // Written through the shared PreferenceStore from BaseApp, which must have run its
            // onCreate.
            BaseApp.getInstance().getPrefs().setBoolean(autoKey, false);
            context.stopService(new Intent(context, Clipboard.class));

            if (HomeFragment.messageHandler != null)
                try {
                    Message message = new Message();
                    // 200 is the what code HomeFragment's handler receives for this stop.
                    message.what = 200;
                    HomeFragment.messageHandler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }
    }
}
