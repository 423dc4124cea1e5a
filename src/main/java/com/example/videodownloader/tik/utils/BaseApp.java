/*
 * Application subclass that sets up process-wide state at startup. It publishes itself through the
 * static instance and creates the PreferenceStore other classes reach through
 * getInstance().getPrefs(). It then registers the notification channel and initializes the MoPub
 * SDK. attachBaseContext installs MultiDex before onCreate runs.
 */
package com.example.videodownloader.tik.utils;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.multidex.MultiDex;

import com.chetan.videodownloaderforjosh.R;
import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;
import com.mopub.common.logging.MoPubLog;

public class BaseApp extends Application {

    /**
     * Null until onCreate runs; set once per process.
     */
    public static BaseApp instance;
    public static BaseApp getInstance() {
        return instance;
    }

    PreferenceStore prefs;

    private SdkInitializationListener createInitListener() {

        return new SdkInitializationListener() {
            @Override
            public void onInitializationFinished() {
            }
        };
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext so secondary dex files are available before any of their
        // classes load.
        MultiDex.install(this);
    }

    public PreferenceStore getPrefs(){
        return prefs;
    }

    /**
     * The channel id must match the one every notification here uses.
     */
    public void createNotificationChannel() {
        // Channels exist only from Android O; below that this does nothing and each builder's
        // priority applies.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = getString(R.string.default_notification_channel_id);
            String channelName = getString(com.mopub.mobileads.R.string.default_notification_channel_name);
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        instance = this;
        prefs = new PreferenceStore(BaseApp.this);
        createNotificationChannel();

        // The MoPub ad unit id is read from the fbBanner_setting string resource.
        SdkConfiguration.Builder builder = new SdkConfiguration.Builder(getString(R.string.fbBanner_setting));
        builder.withLogLevel(MoPubLog.LogLevel.INFO);

        MoPub.initializeSdk(this, builder.build(), createInitListener());
    }

}
