package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
public class SoundAdapter extends RecyclerView.Adapter<SoundAdapter.Holder> {

    private final ArrayList<MyDataTypeSound> sounds;
    private final Context context;
    private final OnItemClickListener listener;

    public SoundAdapter(ArrayList<MyDataTypeSound> sounds, Context context, OnItemClickListener listener) {
        this.sounds = sounds;
        this.context = context;
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_sound, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ((TextView) holder.itemView).setText(new File(sounds.get(position).getSoundShareUrl()).getName());
    }

    @Override
    public int getItemCount() {
        return sounds.size();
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
