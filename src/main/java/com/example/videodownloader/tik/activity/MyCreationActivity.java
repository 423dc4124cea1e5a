package com.example.videodownloader.tik.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.chetan.videodownloaderforjosh.R;

/**
 * Shows the saved videos (SavedVideoFragment) above the saved sounds (SavedMp3Fragment).
 */
public class MyCreationActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creation);
    }
}
