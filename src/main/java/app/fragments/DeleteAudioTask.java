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

        ArrayList<File> delete = new ArrayList<>();
        delete.clear();
        delete.add(new File(fragment.audioList.get(position).getSoundShareUrl()));
        for (int i = 0; i < delete.size(); i++) {
            // result keeps only the first attempt. A failed delete is retried once, then
            // deleteFile is tried by name in the app's private files folder.
            result = delete.get(i).getAbsoluteFile().delete();
            if (!result) {
                 if (!delete.get(i).getAbsoluteFile().delete()) {
                     fragment.getActivity().deleteFile(delete.get(i).getName());
                }
            }
        }


            // The row is deleted whether or not the file was removed.
            AppDatabase.getInstance(fragment.getContext()).mp3Dao().deleteById(fragment.audioList.get(position).getSoundId());


        // The toast and list update happen only if the first delete succeeded.
        if (result) {
            fragment.getActivity().runOnUiThread(new DeleteToastTask(this));
        }
    }

}
