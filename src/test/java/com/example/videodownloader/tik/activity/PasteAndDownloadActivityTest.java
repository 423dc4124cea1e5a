/*
 * Robolectric tests for the paste-and-download screen, each run against a fresh StubServer that is
 * started before the test and stopped after it. Each test builds the activity through setup() and
 * then works it through its link field and buttons, mostly via the download helper. Outcomes are
 * read back from shadowed toasts, dialogs, started activities, the clipboard and the connectivity
 * state. Results that only arrive after the click returns, such as saved files, database rows and
 * toasts, are polled with TestSupport.waitFor rather than asserted at once.
 */
package com.example.videodownloader.tik.activity;

import static com.example.videodownloader.tik.TestSupport.LINK;
import static com.example.videodownloader.tik.TestSupport.appFolder;
import static com.example.videodownloader.tik.TestSupport.rows;
import static com.example.videodownloader.tik.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.chetan.videodownloaderforjosh.R;
import com.example.videodownloader.tik.TestSupport;
import com.example.videodownloader.tik.utils.BaseApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PasteAndDownloadActivityTest {
    private StubServer server;
    private ActivityController<PasteAndDownloadActivity> controller;
    private PasteAndDownloadActivity activity;
    private EditText field;

    @Before
    public void setUp() throws Exception {
        // A new server for each test; tearDown stops it, so a test that stops it early, as the
        // API-error test does, leaves none running for the next test.
        server = TestSupport.startServer("1.0");
        // setup() takes the activity through create, start, resume and visible, so onResume has
        // already run before any test acts.
        controller = Robolectric.buildActivity(PasteAndDownloadActivity.class).setup();
        activity = controller.get();
        field = activity.findViewById(R.id.etVideoLink);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Types the link and presses Download as a user would; the refusal, error and download tests
     * all go through here.
     */
    private void download(String link) {
        field.setText(link);
        activity.findViewById(R.id.btnVideoDownload).performClick();
    }

    @Test
    public void downloadsTheVideoOfAPastedLink() throws Exception {
        // The ad stand-in has no fill: the banner's placeholder goes and Download runs at once.
        assertEquals(View.GONE, activity.findViewById(R.id.layProgress).getVisibility());
        download(LINK);

        // The saved video is checked only after the completion toast, while the thumbnail and the
        // database row are waited for separately below, since they can land later.
        waitFor(() -> ShadowToast.showedToast("Downloading Completed"));
        // Saved videos are named VIDEO_ plus digits, e.g. VIDEO_123.mp4; exactly one must exist
        // and it must hold the bytes the stub server sent.
        File[] videos = appFolder("Videos").listFiles((dir, name) -> name.matches("VIDEO_\\d+\\.mp4"));
        assertEquals(1, videos.length);
        assertArrayEquals(TestSupport.VIDEO, Files.readAllBytes(videos[0].toPath()));
        waitFor(() -> appFolder("Videos/.thumb").list((dir, name) -> name.matches("IMG_\\d+\\.jpg")).length == 1);
        // The video row is matched on the saved file's path in video_share_url, not on the pasted
        // link.
        waitFor(() -> rows("MyDataTypeVideo", "video_share_url", videos[0].getPath()) == 1);
        // On success the link is remembered in prefs, which the auto-paste test relies on, and the
        // field is cleared.
        assertEquals(LINK, BaseApp.getInstance().getPrefs().getLink());
        assertEquals("", field.getText().toString());

        // The snackbar is posted to the main looper, so it is idled before the VIEW action is
        // looked up by the Material library's id.
        ShadowLooper.idleMainLooper();
        Button view = activity.findViewById(com.google.android.material.R.id.snackbar_action);
        assertEquals("VIEW", view.getText().toString());
        view.performClick();
        assertEquals(MyCreationActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void downloadRefusesWithoutNetworkLinkOrJoshLink() {
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // With no active network the connectivity check fails; the original info is kept so the
        // next cases run online again.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        download(LINK);
        assertEquals("Please, Check Your Internet Connection!", ShadowToast.getTextOfLatestToast());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        download("");
        assertEquals("Please Insert link", ShadowToast.getTextOfLatestToast());
        download("https://example.com/video/clip1");
        assertEquals("Please Insert Valid Link", ShadowToast.getTextOfLatestToast());
        // No dialog was ever opened, so none of these refusals got as far as a request.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void apiErrorOrUnreachableApiSaysSomethingWentWrong() throws Exception {
        String wrong = activity.getString(R.string.something_went_wrong_pls_try_later);
        // The stub server answers 404 for a clip with no matching .mp4 in its folder.
        download("https://share.myjosh.in/video/noSuchClip");
        waitFor(() -> wrong.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        server.stop();
        download(LINK);
        // Waits on the toast count rather than the text, since the second toast's text equals the
        // first one's.
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals(wrong, ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void autoPasteSkipsTheLastDownloadedLink() {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // With the clipboard link equal to the last downloaded link nothing is pasted; a different
        // link is pasted on its own, without the surrounding "Watch " text.
        BaseApp.getInstance().getPrefs().setLink(LINK);
        clipboard.setPrimaryClip(ClipData.newPlainText("", "Watch " + LINK));
        // pause().resume() runs onResume again, so the new clip is read.
        controller.pause().resume();
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertEquals("", field.getText().toString());

        String other = "https://share.myjosh.in/video/other";
        clipboard.setPrimaryClip(ClipData.newPlainText("", "Watch " + other));
        controller.pause().resume();
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertEquals(other, field.getText().toString());
    }

    @Test
    public void openButtonsLaunchJoshOrTheAllInOneStoreListing() {
        activity.findViewById(R.id.btnOpen).performClick();
        assertEquals("Josh is not installed.", ShadowToast.getTextOfLatestToast());

        Button allInOne = activity.findViewById(R.id.idOpenAllInOne);
        assertEquals(activity.getString(R.string.install_all_in_one_downloader), allInOne.getText().toString());
        allInOne.performClick();
        // The all-in-one button first shows an AlertDialog, and only its positive button opens the
        // store.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idles the main looper so the work triggered by the positive button has run before the
        // started activity is read.
        ShadowLooper.idleMainLooper();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + activity.getString(R.string.all_in_one_download_package), store.getDataString());
    }
}
