/*
 * Foreground service that watches the system clipboard and starts a download when copied text
 * holds a matching link. onCreate posts the ongoing notification through startForeground, then
 * registers the listener. Each clip change takes the first item's text and keeps the first link
 * LinkUtils extracts. The link goes to LinkFetcher when it starts with http and contains the
 * R.string.contains_string text. A Stop start command calls stopSelfCompat, the notification's
 * Stop button broadcasts toward NotificationReceiver, and onDestroy unregisters the listener.
 */
package com.example.videodownloader.tik.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.chetan.videodownloaderforjosh.R;
import com.example.videodownloader.tik.activity.HomeActivity;
import com.example.videodownloader.tik.utils.LinkFetcher;
import com.example.videodownloader.tik.utils.LinkUtils;

import java.util.ArrayList;

public class Clipboard extends Service {

    public ClipboardManager clipboardManager;
    /**
     * Created with the service, so onDestroy removes the same instance onCreate added.
     */
    ClipboardManager.OnPrimaryClipChangedListener clipListener = new Clipboard.PrimaryClipListener();

    /**
     * Set to the service itself in onCreate and handed to LinkFetcher on each match.
     */
    private Context context;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    class PrimaryClipListener implements ClipboardManager.OnPrimaryClipChangedListener {
        public void onPrimaryClipChanged() {
            // Every failure while reading the clip is printed and the listener keeps running.
            try {
                ClipData clipData = clipboardManager.getPrimaryClip();
                if (clipData != null) {
                    if (clipData.getItemCount() > 0) {

                        // Clips without text, such as a URI or an intent, give null here and are
                        // skipped.
                        if (clipData.getItemAt(0).getText() != null) {
                            String link = clipData.getItemAt(0).getText().toString();

                            ArrayList<String> links = LinkUtils.extractLinks(link);
                            // When no link is extracted, the whole clip text is tested as it is.
                            if (links.size() > 0) link = links.get(0);

                            // startsWith is case-sensitive, so text starting with HTTP in capitals
                            // is not fetched; https links pass.
                            if (link.startsWith("http") && link.contains(getString(R.string.contains_string))) {
                                new LinkFetcher(context).fetchLink(link);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * On O and later this leaves the foreground state and removes its notification without calling
     * stopSelf; below O the service itself is stopped.
     */
    private void stopSelfCompat() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            stopForeground(true);
        } else {
            stopSelf();
        }
        Log.d("Clipboard", "stop: ");
    }

    public void showNotification(String title, String text) {

        Intent intent = new Intent(Clipboard.this, HomeActivity.class);
        PendingIntent pending = PendingIntent.getActivity(Clipboard.this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Intent i = new Intent(this, Service.class);
        i.setAction("Stop");
        PendingIntent.getService(this, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);

        PendingIntent stopIntent = null;
        // On O and later the Stop broadcast names NotificationReceiver explicitly; below O it
        // carries only the Stop action, with no target component.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent stop = new Intent(this, NotificationReceiver.class);
            stop.setAction("Stop");
            stopIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, stop, PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            Intent stop = new Intent();
            stop.setAction("Stop");
            stopIntent = PendingIntent.getBroadcast(this, 0, stop, PendingIntent.FLAG_UPDATE_CURRENT);
        }


        String channelId = getString(R.string.default_notification_channel_id), channelName = getString(com.mopub.mobileads.R.string.default_notification_channel_name);

        // Uses the channel id BaseApp registers; PRIORITY_HIGH takes effect on versions before O,
        // where channels do not exist.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(text)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setAutoCancel(true)
                .setContentIntent(pending)
                .addAction(android.R.drawable.ic_media_pause, "Stop", stopIntent);

        // Called from onCreate, so the service is in the foreground with notification id 11 before
        // the clipboard listener is registered.
        Notification notification = builder.build();

        // Start foreground service.
        startForeground(11, notification);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Must be set before the listener is registered, since PrimaryClipListener passes it to
        // LinkFetcher.
        this.context = this;
        showNotification(getString(R.string.app_name_downloader_on_notification), "Copy Link to Instant Download");

        clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        clipboardManager.addPrimaryClipChangedListener(clipListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the listener so clip changes stop reaching the destroyed service.
        if (clipListener != null) clipboardManager.removePrimaryClipChangedListener(clipListener);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String action = intent.getAction();
            if ("Stop".equals(action)) {
                stopSelfCompat();
            }
        }
        // START_STICKY asks the system to recreate the service after it is killed and call this
        // again with a null intent, which the null check above handles.
        return START_STICKY;
    }
}
