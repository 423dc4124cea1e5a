package com.example.videodownloader.tik;

import android.os.Environment;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

/**
 * Robolectric resolves a public directory type that starts with "/" (as the app's are) against the
 * file system's root; Android puts it under external storage, as here. Set in robolectric.properties.
 */
@Implements(Environment.class)
public class AndroidEnvironment extends ShadowEnvironment {

    @Implementation
    protected static File getExternalStoragePublicDirectory(String type) {
        return new File(Environment.getExternalStorageDirectory(), type);
    }
}
