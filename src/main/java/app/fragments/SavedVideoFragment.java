/*
 * Shows the .mp4 files saved in the app's Videos folder on external storage as a grid, newest
 * first, with a thumbnail path derived from each file name. The list is rebuilt into the same
 * videoList on every view creation, so a kept VideoAdapter only needs a refresh. Tapping a tile
 * starts PlayVideoFullscreenActivity with that entry passed as an extra.
 */
package app.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.VideoAdapter;
import app.listener.OnItemClickListener;

import com.chetan.videodownloaderforjosh.R;
import com.example.videodownloader.tik.activity.PlayVideoFullscreenActivity;
import com.example.videodownloader.tik.database.table.MyDataTypeVideo;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;

public class SavedVideoFragment extends Fragment {

    /**
     * Shared with VideoAdapter and read by the click listener by position; refilled in place
     * rather than replaced.
     */
    ArrayList<MyDataTypeVideo> videoList;
    RecyclerView recyclerView;
    TextView emptyView;
    VideoAdapter adapter;


    public SavedVideoFragment() {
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

        View v = inflater.inflate(R.layout.fragment_saved_video, container, false);

        recyclerView = v.findViewById(R.id.rViewVideos);
        emptyView = v.findViewById(R.id.tvNoAudio);
        if (videoList == null) videoList = new ArrayList<>();
        // Refilled in place, so a kept adapter shows the same list.
        videoList.clear();
        videoList.addAll(loadVideoFiles());
        Log.e("Video Size", videoList.size() + "");
        // A kept adapter is refreshed; the first time, setupRecyclerView builds one around
        // videoList.
        if (adapter != null) {
            adapter.notifyDataSetChanged();


        } else {
            setupRecyclerView();
        }
        // Set after setupRecyclerView, so this two-column manager replaces the three-column one
        // set there.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerView.setAdapter(adapter);
        // adapter is already set by this point, so only the refresh branch runs.
        if (adapter != null) {
            adapter.notifyDataSetChanged();

        } else {
            setupRecyclerView();
        }
        // A missing or empty folder shows the text view instead of the grid.
        if (videoList.size() == 0) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
        return v;
    }

    private void setupRecyclerView() {

        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));


        adapter = new VideoAdapter(videoList, getContext(), new OnItemClickListener() {

            @Override
            public void onItemClick(int position) {
                // The position indexes videoList, the list the adapter draws from.
                MyDataTypeVideo video = videoList.get(position);

                Intent intent = new Intent(getContext(), PlayVideoFullscreenActivity.class);
                // The extra key is the vid_data string resource; the receiving activity has to
                // read it under the same key.
                intent.putExtra(getResources().getString(R.string.vid_data), video);

                startActivity(intent);
            }
        });
        recyclerView.setAdapter(adapter);
    }


    public ArrayList<MyDataTypeVideo> loadVideoFiles() {
        ArrayList<MyDataTypeVideo> files = new ArrayList<>();


        String path = Environment.getExternalStorageDirectory() + File.separator + getResources().getString(R.string.app_name) + "/Videos";
        Log.e("Path", "Path: " + path);
        File videoDirectory = new File(path);
        // listFiles is null for a missing or unreadable folder, which leaves the result empty.
        File[] tempList = videoDirectory.listFiles();

        if (null != tempList && tempList.length > 0) {
            // Newest first: stamps 2000 and 1000 sort as 2000, then 1000.
            Arrays.sort(tempList, new Comparator<File>() {
                @Override
                public int compare(File obj1, File obj2) {
                    return (obj1.lastModified() > obj2.lastModified()) ? -1 : (obj1.lastModified() < obj2.lastModified()) ? 1 : 0;
                }
            });
        }
        Log.d("SavedVideoFragment", "Size: " + tempList);
        if (tempList != null) {

            Log.d("Files", "Size: " + tempList.length);
            for (File vidFile:tempList) {

                if (vidFile.getName().endsWith(".mp4")) {

                    Date lastModDate = new Date(vidFile.lastModified());
                    MyDataTypeVideo videoPojo = new MyDataTypeVideo();
                    // replace changes every match, so "VIDEO_42.mp4" becomes "IMG_42.jpg", looked
                    // for in the .thumb folder beside the video.
                    String thumbName = vidFile.getName().replace(".mp4", ".jpg").replace("VIDEO_", "IMG_");
                    String thumbPath = vidFile.getParentFile().getAbsolutePath() + "/.thumb/" + thumbName;
                    videoPojo.setVideoThumbUrl(thumbPath);
                    videoPojo.setVideoShareUrl(vidFile.getAbsolutePath());

                    Log.e("SavedVideoFragment", "getFileList: " + lastModDate);

                    files.add(videoPojo);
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
