/*
 * Receives Firebase Cloud Messaging pushes and turns a data payload into a local notification.
 * onMessageReceived hands any non-empty data map to showNotification, which reads the title, body,
 * action and subaction keys. CONFIG shows nothing, and URL with subaction VersionUpdate runs
 * UpdateChecker instead of notifying. Any other URL message opens its url key when tapped, and
 * other actions give a notification with an empty tap intent. Notification payloads and new
 * registration tokens are only logged.
 */
package com.example.videodownloader.tik.fcm;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.chetan.videodownloaderforjosh.R;
import com.example.videodownloader.tik.utils.UpdateChecker;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;
import java.util.Random;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        Log.d(TAG, "From: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Map<String, String> params = remoteMessage.getData();
            showNotification(params);
            logTaskDone();
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            // Runs even after a data payload was handled, so a message with both parts is shown
            // and also logged.
            RemoteMessage.Notification notification = remoteMessage.getNotification();
            notification.getTitle();
            notification.getBody();
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }

    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);

        Log.d("NEW_TOKEN", token);
    }

    private void logTaskDone() {
        Log.d(TAG, "Short lived task is done.");
    }

    /**
     * Any exception in building or posting the notification is printed, and a malformed payload
     * shows nothing.
     */
    private void showNotification(Map<String, String> data) {

        try {
            Intent intent;

            String title = data.get("title");
            String body = data.get("body");
            String action = data.get("action");
            String subaction = data.get("subaction");

            // Missing action or subaction becomes empty so the string switch and equalsIgnoreCase
            // cannot throw NullPointerException; an empty action falls to default.
            if (action == null) action = "";
            if (subaction == null) subaction = "";

            switch (action) {
                case "CONFIG":
                    return;

                case "URL":
                    // Built before the subaction test, so a VersionUpdate message still parses its
                    // url even though this intent is then dropped.
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(data.get("url")));
                    if (subaction.equalsIgnoreCase("VersionUpdate")) {
                        UpdateChecker.checkForUpdate(getApplicationContext());
                        return;
                    }

                    break;

                default:
                    // An intent with no action or component; the notification is still posted with
                    // it.
                    intent = new Intent();
                    break;
            }


            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Request code 0 with FLAG_ONE_SHOT, so the pending intent can be sent only once.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);
            String channelId = getString(R.string.default_notification_channel_id);
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            NotificationCompat.Builder notificationBuilder =
                    new NotificationCompat.Builder(this, channelId)
                            .setSmallIcon(R.drawable.ic_stat_ic_notification)
                            .setContentTitle(title)
                            .setContentText(body)
                            .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                            .setAutoCancel(true)
                            .setSound(defaultSoundUri)
                            .setContentIntent(pendingIntent);

            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            // Each message gets an id from 1 to 9999, so successive messages usually show as
            // separate notifications; a repeated id replaces the earlier one.
            notificationManager.notify(randomInt(1, 9999), notificationBuilder.build());


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inclusive on both ends: for 1 and 9999, nextInt(9999) gives 0 to 9998, plus 1 gives 1 to
     * 9999. A new Random is made on each call.
     */
    public int randomInt(int min, int max) {
        return new Random().nextInt((max - min) + 1) + min;
    }

}
