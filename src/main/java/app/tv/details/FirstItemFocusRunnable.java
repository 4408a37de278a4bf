package app.tv.details;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Posted task that gives focus to the first related item, then clears the owner's
 * seasonRequestedFocus flag.
 */
public class FirstItemFocusRunnable implements Runnable {

    public final VodDetailsFragment2 owner;

    public FirstItemFocusRunnable(final VodDetailsFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // This returns null when position 0 has no laid-out holder yet, for example an empty or
        // unlaid list.
        final RecyclerView.ViewHolder viewHolder = owner.binding.relatedList.findViewHolderForAdapterPosition(0);

        if (viewHolder != null) {
            viewHolder.itemView.requestFocus();
        }

        // The flag is cleared even if no item received focus.
        owner.seasonRequestedFocus = false;
    }
}
