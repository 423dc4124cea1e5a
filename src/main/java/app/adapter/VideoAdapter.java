package app.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.OnItemClickListener;

import com.chetan.videodownloaderforjosh.R;
import com.example.videodownloader.tik.database.table.MyDataTypeVideo;

import java.util.ArrayList;

/**
 * Grid of saved videos, each shown by the thumbnail at its thumbnail path.
 */
public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.Holder> {

    private final ArrayList<MyDataTypeVideo> videos;
    private final Context context;
    private final OnItemClickListener listener;

    public VideoAdapter(ArrayList<MyDataTypeVideo> videos, Context context, OnItemClickListener listener) {
        this.videos = videos;
        this.context = context;
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_video, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // A missing thumbnail decodes to null and leaves the cell blank.
        ((ImageView) holder.itemView).setImageBitmap(BitmapFactory.decodeFile(videos.get(position).getVideoThumbUrl()));
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(getAdapterPosition());
                }
            });
        }
    }
}
