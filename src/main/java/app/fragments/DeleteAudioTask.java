package app.fragments;

import com.example.videodownloader.tik.database.AppDatabase;

import java.io.File;
import java.util.ArrayList;

/**
 * Deletes the file at position in the fragment's audioList, and its database row, off the main
 * thread.
 */
class DeleteAudioTask implements Runnable {

    final SavedMp3Fragment fragment;
    final int position;

    DeleteAudioTask(SavedMp3Fragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void run() {

        boolean result = false;

        ArrayList<File> toDelete = new ArrayList<>();
        toDelete.clear();
        toDelete.add(new File(fragment.audioList.get(position).getSoundShareUrl()));
        for (int i = 0; i < toDelete.size(); i++) {
            // A failed delete is retried once, then deleteFile is tried by name in the app's
            // private files folder; result is that of the last attempt.
            result = toDelete.get(i).getAbsoluteFile().delete();
            if (!result) {
                 if (!(result = toDelete.get(i).getAbsoluteFile().delete())) {
                     result = fragment.getActivity().deleteFile(toDelete.get(i).getName());
                }
            }
        }


            // The row is deleted whether or not the file was removed.
            AppDatabase.getInstance(fragment.getContext()).mp3Dao().deleteById(fragment.audioList.get(position).getSoundId());


        // The toast and list update happen only if one of the deletes succeeded.
        if (result) {
            fragment.getActivity().runOnUiThread(new DeleteToastTask(this));
        }
    }

}
