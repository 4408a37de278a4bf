package app.tv.epg;

/**
 * Posted from EmissionAdapter's bind with a 300 ms delay; moves focus onto the holder's item view.
 */
public class EmissionFocusRunnable implements Runnable {
    public final EmissionAdapter.EmissionViewHolder holder;

    public EmissionFocusRunnable(EmissionAdapter adapter, EmissionAdapter.EmissionViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.itemView.requestFocus();
    }
}
