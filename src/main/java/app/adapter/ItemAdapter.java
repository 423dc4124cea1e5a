/*
 * Base adapter for the saved-file lists. Each holder inflates one fixed row layout and sends its
 * taps to the listener with the row's position. The row count follows the items list. Subclasses
 * only bind a row from items.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.OnItemClickListener;

import java.util.ArrayList;

/**
 * What the saved-file adapters share: one item layout a row, and a tap tells the listener the
 * row's position.
 */
abstract class ItemAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Package-visible so that subclasses read the row's item from it in onBindViewHolder.
     */
    final ArrayList<T> items;
    private final Context context;
    private final OnItemClickListener listener;
    private final int itemLayout;

    ItemAdapter(ArrayList<T> items, Context context, OnItemClickListener listener, int itemLayout) {
        this.items = items;
        this.context = context;
        this.listener = listener;
        this.itemLayout = itemLayout;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is used. Subclasses
        // cast itemView directly.
        final RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(
                LayoutInflater.from(context).inflate(itemLayout, parent, false)) {
        };
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the row is tapped, not when the holder is created,
                // because RecyclerView rebinds the same holder to other rows as the list scrolls.
                listener.onItemClick(holder.getAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
