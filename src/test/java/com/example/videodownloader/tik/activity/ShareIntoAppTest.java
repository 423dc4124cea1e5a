/*
 * Checks that shared text reaches the link field: HomeActivity takes an ACTION_SEND intent,
 * forwards it and finishes, and PasteAndDownloadActivity picks the link out of the surrounding
 * text, both when it is created from the forwarded intent and when it is handed a new intent while
 * already open.
 */
package com.example.videodownloader.tik.activity;

import static com.example.videodownloader.tik.TestSupport.LINK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.chetan.videodownloaderforjosh.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ShareIntoAppTest {

    /**
     * Builds a plain-text ACTION_SEND intent like the one the system share sheet delivers.
     */
    private static Intent share(String text) {
        return new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
    }

    @Test
    public void sharedTextFillsTheLinkFieldWithItsLink() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, share("Watch this! " + LINK + " #josh")).setup().get();
        Intent forwarded = shadowOf(home).getNextStartedActivity();
        assertTrue(home.isFinishing());

        ActivityController<PasteAndDownloadActivity> paste = Robolectric.buildActivity(PasteAndDownloadActivity.class, forwarded).setup();
        EditText field = paste.get().findViewById(R.id.etVideoLink);
        assertEquals(LINK, field.getText().toString());

        // A second share reaches the open screen (singleTask) through onNewIntent.
        String other = "https://share.myjosh.in/video/other";
        // This intent sets EXTRA-SHARE-URL directly; only the link is kept, so "Look <link> now"
        // leaves just the link.
        paste.newIntent(new Intent().putExtra("EXTRA-SHARE-URL", "Look " + other + " now"));
        assertEquals(other, field.getText().toString());
    }
}
