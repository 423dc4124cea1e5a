/*
 * Downloads one video with its thumbnail, or one audio file, into the app's folder on public
 * external storage and shows progress in notification 100. On completion it records the path in
 * the Room database, has the media scanner index the file, and posts notification 101, which opens
 * MyCreationActivity. The constructor posts the first notification, and execute runs startDownload
 * in doInBackground. onPostExecute shows the Downloading Start toast once startDownload returns.
 * File names come from the current time in milliseconds.
 */
package com.example.videodownloader.tik.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.chetan.videodownloaderforjosh.R;
import com.example.videodownloader.tik.activity.MyCreationActivity;
import com.example.videodownloader.tik.database.AppDatabase;
import com.example.videodownloader.tik.database.table.MyDataTypeSound;
import com.example.videodownloader.tik.database.table.MyDataTypeVideo;

import core.download.CancelListener;
import core.download.DownloadError;
import core.download.DownloadProgress;
import core.download.DownloadResultListener;
import core.download.Downloader;
import core.download.PauseListener;
import core.download.ProgressListener;
import core.download.StartListener;

import java.io.File;

public class DownloadTask extends AsyncTask<Void, Integer, Void> {

    /**
     * fileName starts as a bare timestamp and is rewritten in startDownload to the final name; the
     * completion listener reads it to rebuild the saved path.
     */
    private String videoUrl,fileName;
    private String thumbUrl;
    String thumbName;
    private boolean isVideo;
    Context context;
    /**
     * Shared by the constructor and the progress listener, so each update edits the same
     * notification, id 100.
     */
    private NotificationCompat.Builder builder;
    private NotificationManager notificationManager;
    private Notification notification = null;

    public DownloadTask(Context context, String videoUrl, String thumbUrl, boolean isVideo) {
        this.context = context;
        this.videoUrl = videoUrl;
        this.isVideo = isVideo;
        this.thumbUrl = thumbUrl;

        String channelId = context.getString(R.string.default_notification_channel_id);

        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.back_tool);
        builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.drawable.logo)
                .setLargeIcon(largeIcon)
                .setContentTitle("downloading....")
                .setContentText("")
                .setSound(null)
                .setAutoCancel(true);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            builder.setColor(context.getResources().getColor(R.color.colorPrimaryDark));
        }
        // Posted at once so the downloading notification is visible before any progress arrives;
        // progress reuses id 100 and completion cancels it.
        notificationManager.notify(100, builder.build());

    }

    public void showCompletedNotification(String title, String text) {
        String channelId = context.getString(R.string.default_notification_channel_id);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
        Intent intent = new Intent(context, MyCreationActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
        builder.setContentIntent(pendingIntent);
        builder.setSmallIcon(R.drawable.logo);
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
        builder.setFullScreenIntent(pendingIntent, true);
        builder.setContentTitle(title);
        builder.setContentText(text);
        builder.setAutoCancel(true);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Id 101 differs from the progress id 100, so cancelling progress leaves this visible; a
        // second completion replaces the first.
        notificationManager.notify(101, builder.build());
    }

    @Override
    public Void doInBackground(Void... params) {
        // Passes the constructor's values as arguments, so startDownload works on this task's
        // video or audio request.
        startDownload(context,videoUrl,thumbUrl,isVideo);
        return null;
    }

    @Override
    public void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        Toast.makeText(context, "Downloading Start", Toast.LENGTH_SHORT).show();
    }
    /**
     * Set in the completion listener and read by the insert thread it starts; thumbPath stays null
     * for audio.
     */
    String filePath,thumbPath;
    public void startDownload(Context context,String videoUrl,String thumbUrl,boolean isVideo){

        // thumbName is overwritten for videos and unused for audio.
        fileName = ""+System.currentTimeMillis();
        thumbName =""+System.currentTimeMillis();

        File myLocalDirectory = null,myThumbLocalDirectory = null;
        if(isVideo) {
            // The folder is /app_name/Videos/ under public external storage, and mkdirs also
            // creates any missing parent folders.
            myLocalDirectory = Environment.getExternalStoragePublicDirectory("/" + context.getResources().getString(R.string.app_name) + "/Videos/");
            if (!myLocalDirectory.isDirectory()) myLocalDirectory.mkdirs();

            myThumbLocalDirectory = Environment.getExternalStoragePublicDirectory("/" + context.getResources().getString(R.string.app_name) + "/Videos/.thumb");
            if (!myThumbLocalDirectory.isDirectory()) myThumbLocalDirectory.mkdirs();

            // The thumbnail shares the video's timestamp.
            thumbName = fileName;
            // Example: millis 123 gives VIDEO_123.mp4 and /IMG_123.jpg; File later collapses the
            // doubled slash in .thumb/ plus /IMG_123.jpg.
            fileName = "VIDEO_" + fileName + ".mp4";
            thumbName = "/IMG_" + thumbName + ".jpg";
        } else {
            myLocalDirectory = Environment.getExternalStoragePublicDirectory("/" + context.getResources().getString(R.string.app_name) + "/Sound/");
            if (!myLocalDirectory.isDirectory()) myLocalDirectory.mkdirs();

            // Audio example: millis 123 gives MP3_123.mp3 in the Sound folder, and no thumbnail is
            // requested.
            fileName = "MP3_" + fileName + ".mp3";
        }
        // Only videos request a thumbnail, and its result is ignored, so the video download and
        // its row, with thumbPath, go ahead whether or not the thumbnail arrives.
        if(isVideo) Downloader.newRequest(thumbUrl, myThumbLocalDirectory.getAbsolutePath(), thumbName).build()
                .start(new DownloadResultListener() {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(DownloadError error) {
                    }
                });

        // Saves into the folder chosen above under fileName; onComplete rebuilds the same path
        // from the app name, so both must keep the same folder layout.
        core.download.request.DownloadTask request = Downloader.newRequest(videoUrl, myLocalDirectory.getAbsolutePath(), fileName).build();
        request.setOnStartListener(new StartListener() {
            @Override
            public void onStart() {

            }
        });

        request.setOnProgressListener(new ProgressListener() {
            @Override
            public void onProgress(DownloadProgress progress) {
                // The 100L makes the product long before dividing, so large byte counts do not
                // overflow int; 2,500,000 of 10,000,000 bytes gives 25.
                int percent = (int) (progress.current * 100L / progress.total);
                Log.e("per-->>",percent+"____");
                // Determinate bar out of 100; the title carries the same number, such as
                // Downloading....25 %.
                builder.setProgress(100, percent, false);
                builder.setContentTitle("Downloading...."+percent+" %");
                notification = builder.build();
                notificationManager.notify(100, notification);

                Log.e("persantage-->>",progress.current+"____");
            }
        });

        request.setOnPauseListener(new PauseListener() {
            @Override
            public void onPause() {

            }

        });

        request.setOnCancelListener(new CancelListener() {
        });

        request.start(new DownloadResultListener() {
            @Override
            public void onComplete() {

                // Rebuilt from the app name rather than taken from myLocalDirectory, giving the
                // same root startDownload used.
                String mainFolder = "/" + context.getResources().getString(R.string.app_name) + "/";

                if(isVideo) {
                    File src = new File(Environment.getExternalStoragePublicDirectory(mainFolder) + "/Videos/" + fileName);
                    filePath = String.valueOf(src);//Convert src file path into String, can be saved in SQLite Database

                    File thumb = new File(Environment.getExternalStoragePublicDirectory(mainFolder) + "/Videos/.thumb/" + thumbName);
                    thumbPath = String.valueOf(thumb);
                } else {
                    File src = new File(Environment.getExternalStoragePublicDirectory(mainFolder) + "/Sound/" + fileName);
                    filePath = String.valueOf(src);//Convert src file path into String, can be saved in SQLite Database
                }

                // Room rejects queries on the main thread unless allowed, so the insert runs on
                // its own thread; postId stays null and the id is generated.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if(isVideo) {
                            MyDataTypeVideo myData = new MyDataTypeVideo();
                            myData.setVideoShareUrl(filePath);
                            myData.setVideoThumbUrl(thumbPath);

                            AppDatabase.getInstance(context).videoDao().insert(myData);
                        } else {
                            MyDataTypeSound myData = new MyDataTypeSound();
                            myData.setSoundShareUrl(filePath);

                            AppDatabase.getInstance(context).mp3Dao().insert(myData);
                        }
                    }
                }).start();

                // filePath was set before the thread started, so it is ready here even if the
                // insert has not run yet.
                File file = new File(filePath);

                // The file is indexed twice, through MediaScannerConnection.scanFile and the
                // ACTION_MEDIA_SCANNER_SCAN_FILE broadcast; the scan callback does nothing.
                MediaScannerConnection.scanFile(context, new String[] { file.getPath() },  null,
                        new MediaScannerConnection.OnScanCompletedListener() {

                            public void onScanCompleted(String path, Uri uri) {
                            }
                        });
                Intent intent =
                        new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri contentUri = Uri.fromFile(file);
                intent.setData(contentUri);
                context.sendBroadcast(intent);
                Toast.makeText(context, "Download Completed", Toast.LENGTH_SHORT).show();
                // Removes the progress notification before posting the completed one under id 101.
                notificationManager.cancel(100);
                showCompletedNotification("Download Completed", "Click to open");
            }

            @Override
            public void onError(DownloadError error) {
                // Failure only shows the library's error description; notification 100 is not
                // cancelled here.
                Toast.makeText(context, error.getDescription(), Toast.LENGTH_SHORT).show();
            }
        });

    }
}
