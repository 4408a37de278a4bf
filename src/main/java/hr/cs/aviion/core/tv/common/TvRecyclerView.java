/*
 * A RecyclerView for focus navigation that can do three things: remember where focus left and send
 * it back there, refuse to let focus leave in chosen directions, and scroll a newly focused item
 * into full view. The first two options come from XML attributes read in the constructor.
 * focusSearch records whether a move stays among the list's items and, when remembering, the
 * position focus leaves from; requestChildFocus reads that state when focus next arrives. Focus
 * requests by adapter position are posted to the item view rather than made at once.
 */
package hr.cs.aviion.core.tv.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import at.rallevex.android.multiscreen.R;

public class TvRecyclerView extends RecyclerView {
    public boolean focusInsideChild;
    public int blockedDirection;
    public int lastFocusedPosition = -1;
    public boolean rememberFocusedChild;

    public TvRecyclerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, -1);
        if (attributeSet != null) {
            TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.TvRecyclerView, -1, 0);
            this.rememberFocusedChild = obtainStyledAttributes.getBoolean(R.styleable.TvRecyclerView_rememberFocusedChild, false);
            // A bitmask of directions in which focus may not leave; 0, the default, blocks none.
            this.blockedDirection = obtainStyledAttributes.getInt(R.styleable.TvRecyclerView_blockNextFocusDirection, 0);
            obtainStyledAttributes.recycle();
        }
    }

    /**
     * Does nothing when the position has no view holder, such as an item outside the laid-out
     * range.
     */
    public void requestFocusAt(int i) {
        final RecyclerView.ViewHolder findViewHolderForAdapterPosition = findViewHolderForAdapterPosition(i);
        if (findViewHolderForAdapterPosition != null) {
            View view = findViewHolderForAdapterPosition.itemView;
            if (view != null) {
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        findViewHolderForAdapterPosition.itemView.requestFocus();
                    }
                });
            }
        }
    }

    @Override
    public View focusSearch(View focused, int direction) {
        boolean staysInside;
        // A focusable result whose parent is this list is one of its own items. Anything else means
        // focus is leaving the list, or entering a row (a child that only holds focusables, which
        // the layout manager lays out past the edge for the search), which then jump-scrolls in.
        View focusSearch = super.focusSearch(focused, direction);
        if (focusSearch == null || focusSearch.getParent() != this || !focusSearch.isFocusable()) {
            staysInside = false;
        } else {
            staysInside = true;
        }
        this.focusInsideChild = staysInside;
        if (this.rememberFocusedChild && !staysInside) {
            this.lastFocusedPosition = getFocusedChildPosition();
        }
        // Leaving the list can be blocked per direction: 1 down, 2 left, 4 up, 8 right
        boolean blocked = direction != 17 ? direction != 33 ? direction != 66 ? direction == 130 && (this.blockedDirection & 1) == 1 : (this.blockedDirection & 8) == 8 : (this.blockedDirection & 4) == 4 : (this.blockedDirection & 2) == 2;
        return !staysInside && blocked ? null : focusSearch;
    }

    /**
     * Returns -1 when no child has focus or the focused child has no view holder.
     */
    public int getFocusedChildPosition() {
        RecyclerView.ViewHolder findContainingViewHolder;
        View focusedChild = getFocusedChild();
        if (!(focusedChild == null || (findContainingViewHolder = findContainingViewHolder(focusedChild)) == null)) {
            return findContainingViewHolder.getAdapterPosition();
        }
        return -1;
    }

    @Override
    public void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // Every time the list itself gains focus, item 0 is focused 300 ms later, if it has a view
        // holder by then.
        if (gainFocus) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    TvRecyclerView.this.requestFocusAt(0);
                }
            }, 300);
        }
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        // Focus arriving after a search that did not stay inside is sent to the remembered
        // position, and the scroll check below is skipped.
        if (this.rememberFocusedChild && !this.focusInsideChild) {
            int position = this.lastFocusedPosition;
            if (position >= 0) {
                requestFocusAt(position);
                return;
            }
        }
        RecyclerView.ViewHolder childViewHolder = getChildViewHolder(child);
        if (childViewHolder != null && !this.focusInsideChild) {
            int top = child.getTop();
            // Only vertical bounds are checked: with paddingTop 20, a child whose top is 10 is
            // partly hidden, so the list jumps to its position.
            if (top < getPaddingTop() || child.getBottom() > getHeight() - getPaddingBottom()) {
                scrollToPosition(childViewHolder.getAdapterPosition());
            }
        }
    }

    public void setBlockedDirection(int i) {
        this.blockedDirection = i;
    }
}
