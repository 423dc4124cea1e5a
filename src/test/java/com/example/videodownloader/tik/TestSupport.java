package com.example.videodownloader.tik;

import android.database.Cursor;
import android.os.Environment;

import com.example.videodownloader.tik.database.AppDatabase;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * What the tests share: a local share-content API and store with one Josh video ("clip1"),
 * the app's folders, waiting on the main looper, and reading Room rows off the main thread.
 */
public final class TestSupport {
    public static final String LINK = "https://share.myjosh.in/video/clip1";
    public static final byte[] VIDEO = new byte[300 * 1024];

    static {
        new Random(1).nextBytes(VIDEO);
    }

    /** Starts the stubs/ server on files made here and points the app's settings at it. */
    public static StubServer startServer(String latestVersion) throws Exception {
        File dir = Files.createTempDirectory("stub").toFile();
        Files.write(new File(dir, "clip1.mp4").toPath(), VIDEO);
        Files.write(new File(dir, "clip1.jpg").toPath(), new byte[]{1, 2, 3});
        Files.write(new File(dir, "com.chetan.videodownloaderforjosh.version").toPath(), latestVersion.getBytes());
        StubServer server = new StubServer(dir, 0);
        System.setProperty("share.content.url", server.url("/share/content/"));
        System.setProperty("update.store.url", server.url("/store/"));
        return server;
    }

    public static File appFolder(String name) {
        return new File(Environment.getExternalStorageDirectory(), "Video Downloader for Josh/" + name);
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    /** Runs the main looper for a while, for checks that something does not happen. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    /** Rows of a table with the column equal to value (Room refuses the main thread). */
    public static int rows(String table, String column, String value) {
        try {
            return Executors.newSingleThreadExecutor().submit(() -> {
                try (Cursor cursor = AppDatabase.getInstance(RuntimeEnvironment.getApplication())
                        .query("SELECT * FROM " + table + " WHERE " + column + " = ?", new Object[]{value})) {
                    return cursor.getCount();
                }
            }).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
