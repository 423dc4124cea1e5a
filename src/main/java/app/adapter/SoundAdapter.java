/*
 * Lists saved sounds as text rows. Each row is labelled with the last path element of the sound's
 * share URL, which is read as a file path.
 */
package app.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.OnItemClickListener;

import com.chetan.videodownloaderforjosh.R;
import com.example.videodownloader.tik.database.table.MyDataTypeSound;

import java.io.File;
import java.util.ArrayList;

/**
 * List of saved sounds, each shown by its file name.
 */
public class SoundAdapter extends ItemAdapter<MyDataTypeSound> {

    public SoundAdapter(ArrayList<MyDataTypeSound> sounds, Context context, OnItemClickListener listener) {
        // The item_sound root view is cast to TextView when binding.
        super(sounds, context, listener, R.layout.item_sound);
    }

    /**
     * For example, a share URL ending "Sound/MP3_1.mp3" shows as "MP3_1.mp3".
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(new File(items.get(position).getSoundShareUrl()).getName());
    }
}
