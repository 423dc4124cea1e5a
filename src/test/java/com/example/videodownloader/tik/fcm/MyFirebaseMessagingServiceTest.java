/*
 * Tests how incoming FCM data messages become notifications. deliver builds a RemoteMessage from
 * key and value pairs and hands it to a freshly created service, and the shadow
 * NotificationManager collects whatever gets posted. The action key decides the outcome: NEWS
 * posts a plain notification, CONFIG posts none, and URL opens its url. A URL message with
 * subaction VersionUpdate posts only when the stub store reports a newer version than the
 * installed one.
 */
package com.example.videodownloader.tik.fcm;

import static com.example.videodownloader.tik.TestSupport.settle;
import static com.example.videodownloader.tik.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.example.videodownloader.tik.TestSupport;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {
    private final ShadowNotificationManager notifications = shadowOf((NotificationManager)
            RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));

    /**
     * Takes alternating keys and values, e.g. deliver("action", "NEWS") puts action=NEWS into the
     * bundle; an odd count throws on the missing value. from and google.message_id are always set
     * first, to fixed values.
     */
    private static void deliver(String... data) {
        Bundle bundle = new Bundle();
        bundle.putString("from", "sender");
        bundle.putString("google.message_id", "1");
        for (int i = 0; i < data.length; i += 2) {
            bundle.putString(data[i], data[i + 1]);
        }
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage(bundle));
    }

    @Test
    public void dataMessagesBecomeNotificationsByAction() {
        deliver("title", "Hello", "body", "New videos", "action", "NEWS");
        List<Notification> posted = notifications.getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("Hello", posted.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("New videos", posted.get(0).extras.getString(Notification.EXTRA_TEXT));

        deliver("title", "Config", "action", "CONFIG");
        // CONFIG adds nothing, so the count stays at the single NEWS notification.
        assertEquals(1, notifications.size());

        deliver("title", "Look", "action", "URL", "url", "https://example.com/page");
        // The URL notification is found by its title, so the test does not depend on its
        // notification id.
        Notification link = notifications.getAllNotifications().stream()
                .filter(n -> "Look".equals(n.extras.getString(Notification.EXTRA_TITLE))).findFirst().get();
        Intent open = shadowOf(link.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://example.com/page", open.getDataString());
    }

    @Test
    public void versionUpdateMessageNotifiesOnlyANewerVersion() throws Exception {
        StubServer store = TestSupport.startServer("1.0");
        deliver("action", "URL", "subaction", "VersionUpdate", "url", "https://example.com");
        // With nothing expected there is no condition to poll, so settle just gives the background
        // check time to finish.
        settle();
        assertEquals(0, notifications.size());
        // Stopped before a new server is started with the other version.
        store.stop();

        store = TestSupport.startServer("1.10");
        deliver("action", "URL", "subaction", "VersionUpdate", "url", "https://example.com");
        // The update notice always uses the fixed id 100.
        waitFor(() -> notifications.getNotification(100) != null);
        store.stop();
        Notification update = notifications.getNotification(100);
        assertEquals("Update 1.10 is Available.", update.extras.getString(Notification.EXTRA_TEXT));
        Intent market = shadowOf(update.contentIntent).getSavedIntent();
        assertEquals("market://details?id=com.chetan.videodownloaderforjosh", market.getDataString());
        // Only this notice exists, so the earlier 1.0 check posted nothing late.
        assertTrue(notifications.size() == 1);
    }
}
