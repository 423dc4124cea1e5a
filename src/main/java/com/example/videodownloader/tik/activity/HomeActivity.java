package com.example.videodownloader.tik.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.chetan.videodownloaderforjosh.R;
import com.example.videodownloader.tik.utils.LinkUtils;

import java.util.ArrayList;

/**
 * The launcher: shows HomeFragment. Text shared to the app (ACTION_SEND) is handed on to
 * PasteAndDownloadActivity as its "EXTRA-SHARE-URL", narrowed to its first link when it has one.
 */
public class HomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String text = getIntent().getStringExtra(Intent.EXTRA_TEXT);
        if (Intent.ACTION_SEND.equals(getIntent().getAction()) && text != null) {
            ArrayList<String> links = LinkUtils.extractLinks(text);
            Intent share = new Intent(this, PasteAndDownloadActivity.class);
            startActivity(share.putExtra("EXTRA-SHARE-URL", links.isEmpty() ? text : links.get(0)));
            finish();
            return;
        }
        setContentView(R.layout.activity_home);
    }
}
