/*
 * Runs on the UI thread after a successful delete: shows a toast, removes the entry at the task's
 * position from the fragment's list and refreshes its adapter.
 */
package app.fragments;

import android.widget.Toast;

class DeleteToastTask implements Runnable {
    final DeleteAudioTask task;

    DeleteToastTask(DeleteAudioTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        Toast.makeText(task.fragment.getContext(), "Sound File Deleted", Toast.LENGTH_SHORT).show();
        task.fragment.audioList.remove(task.position);
        task.fragment.adapter.notifyDataSetChanged();
    }
}
