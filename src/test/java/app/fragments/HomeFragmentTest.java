/*
 * Robolectric checks of the home screen's controls, driven through HomeActivity. The link card and
 * the download image open the paste screen. The open-Josh button toasts why it cannot launch the
 * Josh package, or else launches its launcher activity. The auto-save switch is hidden and refuses
 * to turn on. Each test builds a fresh activity and reads started intents and toasts from
 * Robolectric's shadows.
 */
package app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import com.chetan.videodownloaderforjosh.R;
import com.example.videodownloader.tik.activity.HomeActivity;
import com.example.videodownloader.tik.activity.PasteAndDownloadActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    private static final String JOSH = "com.eterno.shortvideos";

    @Test
    public void cardAndDownloadImageOpenThePasteScreen() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

        // Each click starts one activity. getNextStartedActivity consumes that intent, so the
        // second pass sees only the image's intent.
        for (int id : new int[]{R.id.cardLinkDownload, R.id.imgDownload}) {
            home.findViewById(id).performClick();
            Intent started = shadowOf(home).getNextStartedActivity();
            assertEquals(PasteAndDownloadActivity.class.getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void openJoshLaunchesItOrSaysWhyNot() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View open = home.findViewById(R.id.btnOpenRikRok);

        // With no package installed, the click only toasts.
        open.performClick();
        assertEquals("Josh is not installed.", ShadowToast.getTextOfLatestToast());

        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo josh = new PackageInfo();
        josh.packageName = JOSH;
        josh.applicationInfo = new ApplicationInfo();
        josh.applicationInfo.packageName = JOSH;
        // Installed but disabled gives a different message, which shows the check looks at the
        // enabled flag and not just at presence.
        josh.applicationInfo.enabled = false;
        packages.installPackage(josh);
        open.performClick();
        assertEquals("Josh is not enabled.", ShadowToast.getTextOfLatestToast());

        josh.applicationInfo.enabled = true;
        // Reinstalling with enabled set replaces the entry. The activity and its MAIN/LAUNCHER
        // filter are added so that a launch intent for the package resolves to main.
        packages.installPackage(josh);
        ComponentName main = new ComponentName(JOSH, JOSH + ".Main");
        packages.addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(main, launcher);
        open.performClick();
        assertEquals(main, shadowOf(home).getNextStartedActivity().getComponent());
    }

    @Test
    public void autoSaveIsHiddenAndRefusedFromAndroid10() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        SwitchCompat autoSave = home.findViewById(R.id.switchAutoSave);

        assertEquals(View.GONE, home.findViewById(R.id.idLlSwitchLayout).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.idTvInstructionSwitch).getVisibility());
        // Checking the switch is undone at once: it reads false right after, and a toast gives the
        // reason.
        autoSave.setChecked(true);
        assertFalse(autoSave.isChecked());
        assertEquals(home.getString(R.string.feature_not_supported_after_a10), ShadowToast.getTextOfLatestToast());
        // No service is started when the switch is refused.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService() == null);
    }
}
