package app.tv.epg;

/**
 * Posted from EmissionAdapter's bind with a 300 ms delay; moves focus onto the holder's item view.
 */
public class EmissionFocusRunnable implements Runnable {
    public final EmissionAdapter.EmissionViewHolder holder;
    public final EmissionAdapter adapter;

    public EmissionFocusRunnable(EmissionAdapter adapter, EmissionAdapter.EmissionViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void run() {
        // A holder recycled for another row since the post takes no focus.
        if (holder.getAdapterPosition() == adapter.selectedPosition)
            holder.itemView.requestFocus();
    }
}
