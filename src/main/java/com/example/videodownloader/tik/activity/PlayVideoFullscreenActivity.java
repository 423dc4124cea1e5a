/*
 * Plays one saved video full screen. The window is made full screen, the video record is read from
 * the starting intent, and its share path goes to the VideoView, which starts at once.
 */
package com.example.videodownloader.tik.activity;

import android.os.Bundle;
import android.view.WindowManager;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.chetan.videodownloaderforjosh.R;
import com.example.videodownloader.tik.database.table.MyDataTypeVideo;

/**
 * Plays, full screen, the saved video that SavedVideoFragment puts under the vid_data string.
 */
public class PlayVideoFullscreenActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag is set before setContentView, so the layout is shown without the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_play_video);

        // The extra's key is the text of the vid_data string, not the resource id.
        MyDataTypeVideo video = getIntent().getParcelableExtra(getString(R.string.vid_data));
        VideoView videoView = findViewById(R.id.videoView);
        videoView.setVideoPath(video.getVideoShareUrl());
        videoView.start();
    }
}
