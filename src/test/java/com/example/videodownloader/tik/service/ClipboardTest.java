/*
 * Robolectric tests for the Clipboard service, which downloads Josh links copied to the clipboard
 * and ignores other text. setUp starts the stub server and then the service, so each test only has
 * to change the primary clip and wait for notifications, files and database rows. The last test
 * starts the service from HomeActivity's auto-save switch and stops it through the Stop action on
 * the service's notification, checking that prefs and the switch follow. tearDown restores SDK_INT
 * to 35 because that test lowers it to P.
 */
package com.example.videodownloader.tik.service;

import static com.example.videodownloader.tik.TestSupport.LINK;
import static com.example.videodownloader.tik.TestSupport.appFolder;
import static com.example.videodownloader.tik.TestSupport.rows;
import static com.example.videodownloader.tik.TestSupport.settle;
import static com.example.videodownloader.tik.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;

import androidx.appcompat.widget.SwitchCompat;

import com.chetan.videodownloaderforjosh.R;
import com.example.videodownloader.tik.TestSupport;
import com.example.videodownloader.tik.activity.HomeActivity;
import com.example.videodownloader.tik.activity.MyCreationActivity;
import com.example.videodownloader.tik.utils.BaseApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ClipboardTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    private final ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer("1.0");
        // The service is running before any test sets a clip.
        Robolectric.buildService(Clipboard.class).create().startCommand(0, 1);
    }

    @After
    public void tearDown() {
        server.stop();
        // SDK_INT is a static field that outlives a single test, so it is reset to 35 after every
        // test, including tests that never change it.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
    }

    @Test
    public void copiedJoshLinkIsDownloaded() throws Exception {
        clipboard.setPrimaryClip(ClipData.newPlainText("", "Watch this " + LINK));

        // Notification 101 is the completed-download notice, and the file checks wait for it.
        waitFor(() -> shadowOf(notifications).getNotification(101) != null);
        File[] videos = appFolder("Videos").listFiles((dir, name) -> name.matches("VIDEO_\\d+\\.mp4"));
        assertEquals(1, videos.length);
        assertArrayEquals(TestSupport.VIDEO, Files.readAllBytes(videos[0].toPath()));
        // The thumbnail shares the video's number: VIDEO_42.mp4 gives stamp 42 and the name
        // IMG_42.jpg.
        String stamp = videos[0].getName().replaceAll("VIDEO_|\\.mp4", "");
        File thumb = new File(appFolder("Videos/.thumb"), "IMG_" + stamp + ".jpg");
        // Waits for all three bytes of the thumbnail body, not just for the file to exist.
        waitFor(() -> thumb.length() == 3);
        // Unlike the pasted-link test, this row is matched on its thumbnail path.
        waitFor(() -> rows("MyDataTypeVideo", "video_thumb_url", thumb.getPath()) == 1);
        assertNull(shadowOf(notifications).getNotification(100));
        Notification done = shadowOf(notifications).getNotification(101);
        assertEquals("Download Completed", done.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(MyCreationActivity.class.getName(),
                shadowOf(done.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void copiedOtherTextIsNotFetched() throws Exception {
        clipboard.setPrimaryClip(ClipData.newPlainText("", "https://example.com/video/clip1"));
        // settle gives any background work time to run; then the absence of notification 100 and
        // of the Videos folder shows that nothing was fetched.
        settle();
        assertNull(shadowOf(notifications).getNotification(100));
        assertFalse(appFolder("Videos").exists());
    }

    @Test
    public void homeSwitchStartsItAndStopActionStopsIt() throws Exception {
        // Runs this test as Android P; tearDown restores the level afterwards.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.P);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        SwitchCompat autoSave = home.findViewById(R.id.switchAutoSave);
        // Checking the switch must start the service and save Auto as true.
        autoSave.setChecked(true);
        assertEquals(Clipboard.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertTrue(BaseApp.getInstance().getPrefs().getBoolean("Auto"));

        // The service's notification (id 11) carries the Stop action.
        Robolectric.buildService(Clipboard.class).create();
        Notification running = shadowOf(notifications).getNotification(11);
        // Sends the Stop action's PendingIntent; idling the main looper lets what it triggers run
        // before the prefs, the stopped service and the switch on the open screen are checked.
        running.actions[0].actionIntent.send();
        ShadowLooper.idleMainLooper();

        assertFalse(BaseApp.getInstance().getPrefs().getBoolean("Auto"));
        assertEquals(Clipboard.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertFalse(autoSave.isChecked());
    }
}
