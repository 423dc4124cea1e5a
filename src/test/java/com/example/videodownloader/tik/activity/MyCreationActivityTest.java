/*
 * Robolectric checks of the saved-files screen against real files in the app's folders. Video
 * lists hold only the .mp4 files, newest first, and open full screen. A tapped sound is deleted
 * after confirmation. Lists rescan their folders when fragment views are recreated. Empty folders
 * show the empty text. savedFile sets chosen modification times so the order is predictable, and
 * list lays a RecyclerView out by hand so its holders exist before a test clicks them.
 */
package com.example.videodownloader.tik.activity;

import static com.example.videodownloader.tik.TestSupport.appFolder;
import static com.example.videodownloader.tik.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.fragments.SavedMp3Fragment;
import app.fragments.SavedVideoFragment;

import com.chetan.videodownloaderforjosh.R;
import com.example.videodownloader.tik.database.table.MyDataTypeVideo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MyCreationActivityTest {

    /**
     * Makes an empty file, creating the folder first, and sets its modification time in
     * milliseconds; the video tests rely on this time for order.
     */
    private static File savedFile(String folder, String name, long modified) throws Exception {
        File file = new File(appFolder(folder), name);
        file.getParentFile().mkdirs();
        file.createNewFile();
        file.setLastModified(modified);
        return file;
    }

    private static RecyclerView list(MyCreationActivity activity, int id) {
        return list(activity.findViewById(id));
    }

    private static RecyclerView list(RecyclerView list) {
        // Without a measure and layout pass, no holders are bound and
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return list;
    }

    @Test
    public void savedVideosShowNewestFirstAndPlayFullScreen() throws Exception {
        savedFile("Videos", "VIDEO_1.mp4", 5_000_000);
        File newest = savedFile("Videos", "VIDEO_2.mp4", 9_000_000);
        // This file is the newest of all but is not a video, so the count of 2 shows it is left
        // out.
        savedFile("Videos", "notes.txt", 9_500_000);
        MyCreationActivity activity = Robolectric.buildActivity(MyCreationActivity.class).setup().get();

        RecyclerView videos = list(activity, R.id.rViewVideos);
        assertEquals(2, videos.getAdapter().getItemCount());
        // Position 0 is the newest file, VIDEO_2.
        videos.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayVideoFullscreenActivity.class.getName(), play.getComponent().getClassName());
        MyDataTypeVideo video = play.getParcelableExtra(activity.getString(R.string.vid_data));
        assertEquals(newest.getPath(), video.getVideoShareUrl());
        // The thumbnail path follows the video name: VIDEO_2.mp4 maps to .thumb/IMG_2.jpg in the
        // same folder.
        assertEquals(newest.getParent() + "/.thumb/IMG_2.jpg", video.getVideoThumbUrl());

        // The started intent is fed to the player to check that it plays that same path.
        PlayVideoFullscreenActivity player = Robolectric.buildActivity(PlayVideoFullscreenActivity.class, play).setup().get();
        ShadowVideoView shadow = shadowOf((VideoView) player.findViewById(R.id.videoView));
        assertEquals(newest.getPath(), shadow.getVideoPath());
        assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());
    }

    @Test
    public void tappedSoundIsDeletedOnYes() throws Exception {
        File sound = savedFile("Sound", "MP3_1.mp3", 5_000_000);
        MyCreationActivity activity = Robolectric.buildActivity(MyCreationActivity.class).setup().get();
        RecyclerView sounds = list(activity, R.id.rViewMp3);
        TextView item = (TextView) sounds.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("MP3_1.mp3", item.getText().toString());

        item.performClick();
        // Tapping a sound opens a confirmation dialog instead of deleting at once.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Deletion finishes later, so the test waits for the toast before it checks the file and
        // the list.
        waitFor(() -> ShadowToast.showedToast("Sound File Deleted"));
        assertFalse(sound.exists());
        // The deleted sound is also gone from the adapter, leaving it empty.
        assertEquals(0, sounds.getAdapter().getItemCount());
    }

    @Test
    public void listsFollowTheFoldersWhenTheirViewsAreRecreated() throws Exception {
        savedFile("Videos", "VIDEO_1.mp4", 5_000_000);
        MyCreationActivity activity = Robolectric.buildActivity(MyCreationActivity.class).setup().get();
        // Detached and attached again, as a pager does, each fragment keeps its instance and
        // builds a new view.
        FragmentManager fragments = activity.getSupportFragmentManager();
        // New fragment instances are added to the content view, apart from those in the layout, so
        // this test controls their detach and attach.
        Fragment videoFragment = new SavedVideoFragment();
        Fragment soundFragment = new SavedMp3Fragment();
        fragments.beginTransaction().add(android.R.id.content, videoFragment).add(android.R.id.content, soundFragment).commitNow();
        // These files appear after the first views were built, so only a rescan when the views are
        // recreated can show them.
        File newest = savedFile("Videos", "VIDEO_2.mp4", 9_000_000);
        savedFile("Sound", "MP3_1.mp3", 5_000_000);
        fragments.beginTransaction().detach(videoFragment).detach(soundFragment).commitNow();
        fragments.beginTransaction().attach(videoFragment).attach(soundFragment).commitNow();

        // After the views are recreated, the sound list is visible again with its one file.
        RecyclerView sounds = list((RecyclerView) soundFragment.requireView().findViewById(R.id.rViewMp3));
        assertEquals(View.VISIBLE, sounds.getVisibility());
        assertEquals(1, sounds.getAdapter().getItemCount());
        RecyclerView videos = list((RecyclerView) videoFragment.requireView().findViewById(R.id.rViewVideos));
        // Two videos: the one present at start and the one added later.
        assertEquals(2, videos.getAdapter().getItemCount());
        videos.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The newest video, added after the first build, is now at position 0.
        MyDataTypeVideo video = shadowOf(activity).getNextStartedActivity().getParcelableExtra(activity.getString(R.string.vid_data));
        assertEquals(newest.getPath(), video.getVideoShareUrl());
    }

    @Test
    public void emptyFoldersShowTheEmptyText() {
        MyCreationActivity activity = Robolectric.buildActivity(MyCreationActivity.class).setup().get();
        // Both fragment layouts use the id tvNoAudio, so it is looked up inside each fragment's
        // own view.
        for (int id : new int[]{R.id.savedVideoFragment, R.id.savedMp3Fragment}) {
            View fragment = activity.findViewById(id);
            assertEquals(View.VISIBLE, fragment.findViewById(R.id.tvNoAudio).getVisibility());
        }
        // With no files, both lists are hidden and only the empty text shows.
        assertEquals(View.GONE, activity.findViewById(R.id.rViewVideos).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rViewMp3).getVisibility());
    }
}
