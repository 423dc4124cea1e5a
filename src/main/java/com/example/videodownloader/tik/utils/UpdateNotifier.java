package com.example.videodownloader.tik.utils;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;

import androidx.core.app.NotificationCompat;

import com.chetan.videodownloaderforjosh.R;

public class UpdateNotifier {

    private Context context;

    public UpdateNotifier(Context context) {
        this.context = context;
    }

    public void showNotification(final String body) {
        String channelId = context.getString(R.string.default_notification_channel_id);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, channelId);
        notificationBuilder.setSmallIcon(R.drawable.ic_stat_ic_notification);

        final String appId = context.getPackageName();
        final Uri uri = Uri.parse("market://details?id=" + appId);
        final Intent marketOpen = new Intent(Intent.ACTION_VIEW, uri);

        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, marketOpen, 0);

        notificationBuilder.setContentIntent(pendingIntent);
        notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
        notificationBuilder.setContentTitle(context.getString(R.string.app_name));
        notificationBuilder.setContentText(body);
        notificationBuilder.setAutoCancel(true);

        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Id 100 is also DownloadTask's progress id, so this replaces an active progress
        // notification and a later progress update replaces this.
        notificationManager.notify(100, notificationBuilder.build());
    }

}
