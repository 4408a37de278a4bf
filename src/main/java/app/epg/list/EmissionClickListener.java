/*
 * Opens details for a tapped EPG row by passing the emission at the holder's current adapter
 * position to the hosting context, but only when that context is a PlayerClickListener.
 */
package app.epg.list;

import android.view.View;

import at.rallevex.android.multiscreen.ui.player.PlayerClickListener;

public class EmissionClickListener implements View.OnClickListener {

    public final EmissionAdapter adapter;

    public final EmissionAdapter.EmissionViewHolder holder;

    public EmissionClickListener(EmissionAdapter adapter, EmissionAdapter.EmissionViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // Emission details click listener
        int position = holder.getAdapterPosition();
        // RecyclerView reports NO_POSITION (-1) when the holder is not bound to an item, so such
        // taps are ignored.
        if (position != -1 && holder.itemView.getContext() instanceof PlayerClickListener) {
            ((PlayerClickListener) holder.itemView.getContext())
                    .onOpenDetails(adapter.emissions.get(position));
        }
    }
}
