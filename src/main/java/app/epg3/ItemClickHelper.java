/*
 * Adds item-level click, long-click, focus and key callbacks to a RecyclerView. One helper is kept
 * per RecyclerView in a view tag, and it registers a child-attach listener that, each time an item
 * view is attached, installs shared view listeners for whichever item callbacks are set at that
 * moment. Those view listeners look up the view's ViewHolder and pass its adapter position to the
 * item callback. A callback set while views are already attached reaches those views only after
 * they are attached again.
 */
package app.epg3;

import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.epg.binding.AppIds;
import app.locale.FocusScaleListener;

public class ItemClickHelper {
    public final RecyclerView recyclerView;
    public OnItemClickListener itemClickListener;
    public OnItemLongClickListener itemLongClickListener;
    /**
     * The callback fields are read twice: at attach time, to decide which view listeners to
     * install, and again at each event.
     */
    public ItemClickHelper.OnItemFocusChangeListener itemFocusListener;
    public OnItemKeyListener itemKeyListener;
    /**
     * One listener instance serves every item view, and the view argument identifies which item
     * was clicked.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (ItemClickHelper.this.itemClickListener != null) {
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(v);
                // getAdapterPosition is RecyclerView.NO_POSITION (-1) while the adapter has
                // pending updates, and that value is passed on as is.
                ItemClickHelper.this.itemClickListener.onItemClick(recyclerView, holder.getAdapterPosition(), v);
            }
        }
    };
    public View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            if (ItemClickHelper.this.itemLongClickListener != null) {
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(v);
                // The callback's result decides whether the long press is consumed, and with no
                // callback false lets normal handling go on.
                return ItemClickHelper.this.itemLongClickListener.onItemLongClick(recyclerView, holder.getAdapterPosition(), v);
            }
            return false;
        }
    };
    public View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (ItemClickHelper.this.itemFocusListener != null) {
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(v);
                ItemClickHelper.this.itemFocusListener.onItemFocusChange(recyclerView, holder.getAdapterPosition(), v, hasFocus);
            }
        }
    };
    public View.OnKeyListener keyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (ItemClickHelper.this.itemKeyListener != null) {
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(v);
                ItemClickHelper.this.itemKeyListener.onItemKey(recyclerView, holder.getAdapterPosition(), v, event);
            }
            // Always false, so the key still gets its default handling after the callback, and
            // D-pad focus moves as usual.
            return false;
        }
    };

    public RecyclerView.OnChildAttachStateChangeListener childAttachListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(View view) {
            // Each view listener is set only when its callback is non-null at attach time, and
            // clearing a callback later leaves the listener on the view, where its own null check
            // makes it do nothing.
            if (ItemClickHelper.this.itemClickListener != null)
                view.setOnClickListener(ItemClickHelper.this.clickListener);
            if (ItemClickHelper.this.itemLongClickListener != null)
                view.setOnLongClickListener(ItemClickHelper.this.longClickListener);
            // An existing focus-scale listener is kept and only forwards to ours
            if (ItemClickHelper.this.itemFocusListener != null)
                if (view.getOnFocusChangeListener() instanceof FocusScaleListener)
                    ((FocusScaleListener) view.getOnFocusChangeListener()).delegate = ItemClickHelper.this.focusListener;
                else
                    view.setOnFocusChangeListener(ItemClickHelper.this.focusListener);
            if (ItemClickHelper.this.itemKeyListener != null)
                view.setOnKeyListener(ItemClickHelper.this.keyListener);
        }

        // Nothing is removed on detach, since recycled views get their listeners set again on
        // their next attach.
        @Override
        public void onChildViewDetachedFromWindow(View view) {
        }
    };

    public ItemClickHelper(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // The tag lets from find this helper, and each constructor call adds another attach
        // listener and replaces the tagged helper.
        this.recyclerView.setTag(AppIds.item_click_helper, this);
        this.recyclerView.addOnChildAttachStateChangeListener(childAttachListener);
    }

    // Reuses the helper stored in the view's tag, creating one on first use
    public static ItemClickHelper from(RecyclerView recyclerView) {
        ItemClickHelper helper = (ItemClickHelper) recyclerView.getTag(AppIds.item_click_helper);

        // Going through from keeps a single helper, and so a single attach listener, per
        // RecyclerView.
        if (helper == null) {
            helper = new ItemClickHelper(recyclerView);
        }

        return helper;
    }

    public interface OnItemClickListener {
        void onItemClick(RecyclerView recyclerView, int i, View itemView);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(RecyclerView recyclerView, int i, View itemView);
    }

    public interface OnItemFocusChangeListener {
        void onItemFocusChange(RecyclerView rv, int position, View focusedChild, boolean hasFocus);
    }

    public interface OnItemKeyListener {
        void onItemKey(RecyclerView rv, int position, View focusedChild, KeyEvent event);
    }
}
