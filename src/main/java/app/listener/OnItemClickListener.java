package app.listener;

/**
 * Told the adapter position of the item that was tapped.
 */
public interface OnItemClickListener {
    void onItemClick(int position);
}
