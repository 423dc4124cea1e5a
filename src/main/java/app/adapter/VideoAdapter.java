package app.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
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
public class VideoAdapter extends ItemAdapter<MyDataTypeVideo> {

    public VideoAdapter(ArrayList<MyDataTypeVideo> videos, Context context, OnItemClickListener listener) {
        super(videos, context, listener, R.layout.item_video);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // A missing thumbnail decodes to null and leaves the cell blank.
        ((ImageView) holder.itemView).setImageBitmap(BitmapFactory.decodeFile(items.get(position).getVideoThumbUrl()));
    }
}
