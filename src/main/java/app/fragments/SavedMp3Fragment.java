/*
 * Lists the .mp3 files saved in the app's Sound folder on external storage, newest first, and
 * deletes one after the user confirms. Each time the view is created, the list is rebuilt from the
 * folder into the same audioList the SoundAdapter holds. A confirmed delete hands the row's
 * position to DeleteAudioTask on a new thread; that task removes the file and database row, and on
 * success DeleteToastTask removes the entry at that position on the UI thread.
 */
package app.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.SoundAdapter;
import app.listener.OnItemClickListener;

import com.chetan.videodownloaderforjosh.R;
import com.example.videodownloader.tik.database.table.MyDataTypeSound;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;

public class SavedMp3Fragment extends Fragment {
    RecyclerView recyclerView;
    /**
     * Shared with SoundAdapter and with the delete tasks, which remove entries by position; it
     * stays the same instance across view creations.
     */
    ArrayList<MyDataTypeSound> audioList;

    TextView emptyView;

    SoundAdapter adapter;


    public SavedMp3Fragment() {
        // Required empty public constructor
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String mParam1 = getArguments().getString("param1");
            String mParam2 = getArguments().getString("param2");
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_saved_mp3, container, false);

        recyclerView = v.findViewById(R.id.rViewMp3);
        emptyView = v.findViewById(R.id.tvNoAudio);
        // Created once; later view creations reuse it, which keeps the adapter built on it valid.
        if (audioList == null) audioList = new ArrayList<>();
        // Refilled in place, so a kept adapter shows the same list.
        audioList.clear();
        audioList.addAll(loadAudioFiles());
        Log.e("Sound Size", audioList.size() + "");
        // A kept adapter only needs a refresh; the first time, setupRecyclerView builds the
        // adapter around audioList.
        if (adapter != null) {
            adapter.notifyDataSetChanged();

        } else {
            setupRecyclerView();
        }
        // Set after setupRecyclerView, so this manager is the one the list ends up with, and the
        // adapter is attached to the newly inflated RecyclerView.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        // adapter is never null here, since the block above assigns it, so this only refreshes the
        // list.
        if (adapter != null) {
            adapter.notifyDataSetChanged();

        } else {
            setupRecyclerView();
        }
        // An empty or missing folder shows the text view in place of the list.
        if (audioList.size() == 0) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
        return v;
    }

    /**
     * Builds the adapter; a row click opens a yes/no dialog, and Yes calls deleteAudio with the
     * clicked position.
     */
    private void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new SoundAdapter(audioList, getContext(),
                new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {


                            // The row disappears only after the background task reports a
                            // successful file delete.
                            deleteAudio(position);
                        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                            //No button clicked
                            dialog.dismiss();
                        }
                    }
                };
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage("Are you sure want to delete?").setPositiveButton("Yes", dialogClickListener)
                        .setNegativeButton("No", dialogClickListener).show();

            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * File and database work run on a plain new Thread, off the UI thread; nothing waits for it to
     * finish.
     */
    public void deleteAudio(final int position) {

        Thread deleteThread = new Thread(new DeleteAudioTask(this, position));

        deleteThread.start();
    }


    /**
     * listFiles gives null when the folder is missing or unreadable, and the method then returns
     * an empty list.
     */
    public ArrayList<MyDataTypeSound> loadAudioFiles() {
        ArrayList<MyDataTypeSound> files = new ArrayList<>();


        String path = Environment.getExternalStorageDirectory() + File.separator + getResources().getString(R.string.app_name) + "/Sound";
        Log.e("Path", "Path: " + path);
        File videoDirectory = new File(path);
        File[] tempList = videoDirectory.listFiles();

        if (null != tempList && tempList.length > 0) {
            // Sorts by lastModified descending: files stamped 2000 and 1000 come out as 2000, then
            // 1000.
            Arrays.sort(tempList, new Comparator<File>() {
                @Override
                public int compare(File obj1, File obj2) {
                    return (obj1.lastModified() > obj2.lastModified()) ? -1 : (obj1.lastModified() < obj2.lastModified()) ? 1 : 0;
                }
            });
        }
        Log.d("SavedMp3Fragment", "Size: " + tempList);
        if (tempList != null) {

            Log.d("Files", "Size: " + tempList.length);
            for (File audioFile : tempList) {
                // Subfolders are skipped and only names ending in lowercase ".mp3" are kept; each
                // entry carries just the absolute path, which DeleteAudioTask later opens as a
                // File.
                if (audioFile.isDirectory()) {
                    continue;
                }
                if (audioFile.getName().endsWith(".mp3")) {

                    Date lastModDate = new Date(audioFile.lastModified());
                    MyDataTypeSound sound = new MyDataTypeSound();
                    sound.setSoundShareUrl(audioFile.getAbsolutePath());
                    Log.e("SavedMp3Fragment", "getFileList: " + lastModDate);

                    files.add(sound);
                }

            }
        }

        return files;
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }


}
