/*
 * Base RecyclerView adapter over a mutable item list with data-binding view holders, adding item
 * selection, animated list updates and timed pending removal; subclasses supply view creation and
 * binding. Selection and pending removal are keyed by the items themselves through equals and
 * hashCode, not by position, so positions are looked up again each time a row must be redrawn.
 * selectionType decides how selectItem treats a tap: NONE ignores it, SINGLE_RADIO keeps exactly
 * one once chosen, SINGLE_CHECKBOX allows one or none, MULTIPLE toggles freely. recyclerView and
 * columns are set only while attached, and methods that scroll need that attachment.
 */
package app.locale;

import android.os.Handler;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class SelectableAdapter<T, V extends ViewDataBinding> extends RecyclerView.Adapter<SelectableAdapter.BindingViewHolder<V>> implements Serializable {

    /**
     * Delay in milliseconds before a pending removal is reported.
     */
    public static final int PENDING_REMOVAL_TIMEOUT = 3000; // 3sec
    public transient RecyclerView recyclerView;
    public ArrayList<T> items;
    /**
     * Holds the selected items themselves; in the single modes it has at most one entry, read as
     * element 0.
     */
    public ArrayList<T> selectedItems = new ArrayList<>();
    public SelectionType selectionType = SelectionType.NONE;
    public transient int columns;

    /**
     * The no-argument Handler binds to the Looper of the thread creating the adapter, so
     * pending-removal callbacks run on that thread.
     */
    public transient Handler handler = new Handler();
    /**
     * One posted runnable per item awaiting removal; its presence is what isSetForPendingRemoval
     * reports.
     */
    public HashMap<T, Runnable> pendingRunnables = new HashMap<>();
    public transient PendingRemovalListener<T> pendingRemovalListener;

    public SelectableAdapter(ArrayList<T> items) {
        this.items = items;
    }

    /**
     * Walks from the end so removing an index does not shift the items still to be visited, and
     * each notifyItemRemoved gets the row's index at that moment.
     */
    private void applyAndAnimateRemovals(List<T> newCars) {
        for (int i = items.size() - 1; i >= 0; i--) {
            T item = items.get(i);
            if (!newCars.contains(item)) {
                items.remove(i);
                notifyItemRemoved(i);
            }
        }
    }

    /**
     * Empties the list one row at a time from the end, reporting each removal.
     */
    private void applyAndAnimateRemovals() {
        for (int i = items.size() - 1; i >= 0; i--) {
            items.remove(i);
            notifyItemRemoved(i);
        }
    }

    /**
     * Appends, in their new order, only items not already present; index tracks where each one
     * lands for notifyItemInserted.
     */
    private void applyAndAnimateAdditions(List<T> newCars) {
        int index = items.size();
        for (int i = 0, count = newCars.size(); i < count; i++) {
            final T model = newCars.get(i);
            if (!items.contains(model)) {
                items.add(model);
                notifyItemInserted(index);
                index++;
            }
        }
    }

    /**
     * Moves each item to its target index, working back from the last target: [A,B,C] toward
     * [C,A,B] moves B from 1 to 2, giving [A,C,B], then A from 0 to 1, giving [C,A,B]. Targets
     * past the current end are skipped, and both rows are also marked changed so they rebind.
     */
    private void applyAndAnimateMovedItems(List<T> newCars) {
        for (int toPosition = newCars.size() - 1; toPosition >= 0; toPosition--) {
            final T model = newCars.get(toPosition);
            final int fromPosition = items.indexOf(model);
            if (fromPosition >= 0 && fromPosition != toPosition) {
                if (toPosition > items.size() - 1) {
                    continue;
                }
                T item = items.remove(fromPosition);
                items.add(toPosition, item);
                notifyItemMoved(fromPosition, toPosition);
                notifyItemChanged(fromPosition);
                notifyItemChanged(toPosition);
            }
        }
    }

    /**
     * The order matters: after removals and additions the list holds the same items as newCars, so
     * the move pass can place each one.
     */
    public void animateTo(List<T> newCars, boolean shouldScroll) {
        applyAndAnimateRemovals(newCars);
        applyAndAnimateAdditions(newCars);
        applyAndAnimateMovedItems(newCars);

        if (shouldScroll) {
            scrollToTop();
        }
    }

    /**
     * Unlike animateTo, every row is removed first, so additions rebuild the list in newCars order
     * and the move pass usually finds nothing to move.
     */
    public void animateSearchTo(List<T> newCars, boolean show) {
        applyAndAnimateRemovals();
        applyAndAnimateAdditions(newCars);
        applyAndAnimateMovedItems(newCars);

        if (show) {
            recyclerView.scrollToPosition(0);
        }
    }

    /**
     * Deselects first so the selection redraws use the old positions; the existing list object is
     * refilled rather than replaced.
     */
    public void swapItems(ArrayList<T> items) {
        deselectAll();
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void updateItemsList(final ArrayList<T> items) {
        updateItemsList(items, true);
    }

    /**
     * Null or empty input is ignored, and the current list stays. With scroll, everything is
     * reported as removed and then reinserted. Without it, the old first and last items are
     * located in the new list to report only the rows around them; if either is gone, the whole
     * list is reported as changed.
     */
    public void updateItemsList(final ArrayList<T> items, boolean scroll) {
        if (items == null || items.isEmpty()) return;

        if (scroll) {
            // Size is taken before clearing because the removal notice needs the old count.
            int len = this.items.size();
            this.items.clear();
            notifyItemRangeRemoved(0, len);
            this.items.addAll(items);
            notifyItemRangeInserted(0, items.size());
        } else {
            if (this.items.isEmpty()) {
                this.items.addAll(items);
                notifyItemRangeInserted(0, items.size());
            } else {
                // The old first and last items anchor the row-level notices below.
                final T firstItem = this.items.get(0);
                final T lastItem = this.items.get(this.items.size() - 1);
                this.items.clear();
                this.items.addAll(items);

                final int newFirstItemPosition = this.items.indexOf(firstItem);
                final int newLastItemPosition = this.items.indexOf(lastItem);

                if (newFirstItemPosition < 0 || newLastItemPosition < 0) {
                    notifyDataSetChanged();
                    return;
                }

                // Example: old [B,C], new [A,B,C,D]: B is found at 1, so one row is inserted at 0.
                if (newFirstItemPosition > 0) {
                    notifyItemRangeInserted(0, newFirstItemPosition);
                }

                // C is found at 2, so 4 - 2 - 1 = 1 row is inserted at 3; rows between the two
                // anchors are not reported as changed.
                notifyItemRangeInserted(newLastItemPosition + 1, this.items.size() - newLastItemPosition - 1);
            }
        }
    }

    /**
     * Empty hooks in this class; subclasses override them as needed.
     */
    public void updateBingeTime(String id, int nextItemPosition) {

    }

    public void updateBingeTime(String id) {

    }

    public void setNextItemPosition(int vodItemPosition) {

    }

    /**
     * Single place through which selection changes redraw a row, so a subclass can override how it
     * is redrawn.
     */
    public void notifyItemSelectionChanged(int position) {
        notifyItemChanged(position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;

        if (this.recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            columns = ((GridLayoutManager) recyclerView.getLayoutManager()).getSpanCount();
        } else {
            columns = 1;
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = null;
    }

    public int getSelectedItemsCount() {
        return selectedItems.size();
    }

    public void setPendingRemovalListener(PendingRemovalListener<T> pendingRemovalListener) {
        this.pendingRemovalListener = pendingRemovalListener;
    }

    /**
     * Valid only in the single-selection modes and throws otherwise; returns null when nothing is
     * selected.
     */
    public T getSelectedItem() {
        if (SelectionType.SINGLE_CHECKBOX != selectionType && SelectionType.SINGLE_RADIO != selectionType) {
            throw new IllegalArgumentException("For this method selection type sholud be SINGLE_RADIO or SINGLE_CHECKBOX");
        }

        if (selectedItems.isEmpty()) return null;

        return selectedItems.get(0);
    }

    public int getSelectedItemPosition() {
        if (SelectionType.SINGLE_CHECKBOX != selectionType && SelectionType.SINGLE_RADIO != selectionType) {
            throw new IllegalArgumentException("For this method selection type sholud be SINGLE_RADIO or SINGLE_CHECKBOX");
        }

        if (selectedItems.isEmpty() || items.isEmpty()) return -1;

        // Gives -1 when the selected item is no longer in the list.
        return items.indexOf(selectedItems.get(0));
    }

    public enum SelectionType {
        NONE,
        SINGLE_RADIO,
        SINGLE_CHECKBOX,
        MULTIPLE
    }

    public void scrollToTop() {
        recyclerView.scrollToPosition(0);
    }

    public boolean isItemSelected(T item) {
        return selectedItems.contains(item);
    }

    public boolean isItemSelected(int position) {
        return selectedItems.contains(items.get(position));
    }

    /**
     * Taps on a selected item deselect it except in SINGLE_RADIO, where a selected row stays
     * selected. In the single modes a new choice first clears the old one and redraws its row.
     */
    public void selectItem(int position) {
        if (items.isEmpty() || selectionType == null || selectionType == SelectionType.NONE)
            return;

        if (position < 0 || position > getItemCount()) {
            throw new IllegalArgumentException("Invalid position to select");
        }

        T item = items.get(position);

        if (selectedItems.contains(item)) {
            if (SelectionType.SINGLE_RADIO != selectionType) {
                selectedItems.remove(item);

                notifyItemSelectionChanged(position);
            }
        } else {
            if (SelectionType.MULTIPLE != selectionType && !selectedItems.isEmpty()) {
                int selectedItemPosition = items.indexOf(selectedItems.get(0));

                selectedItems.clear();

                // The previous selection may have left the list, in which case there is no row to
                // redraw.
                if (selectedItemPosition >= 0) notifyItemSelectionChanged(selectedItemPosition);
            }

            selectedItems.add(item);

            notifyItemSelectionChanged(position);
        }
    }

    public boolean isAnySelected() {
        return !selectedItems.isEmpty();
    }

    /**
     * The position is looked up on each pass because earlier removals shift the later indices;
     * remove(item) drops the first equal entry.
     */
    public void removeSelectedItems() {
        for (T item : selectedItems) {
            int position = items.indexOf(item);

            if (position >= 0) {
                items.remove(item);
                notifyItemRemoved(position);
            }
        }

        selectedItems.clear();
    }

    public void deselectAll() {
        // The copy lets the set be cleared before redrawing, so each rebinding row already reads
        // as unselected.
        ArrayList<T> selected = new ArrayList<>(selectedItems);
        selectedItems.clear();

        for (T item : selected) {
            int position = items.indexOf(item);

            notifyItemSelectionChanged(position);
        }
    }

    public SelectionType getSelectionType() {
        return selectionType;
    }

    public void setSelectionType(SelectionType selectionType) {
        this.selectionType = selectionType;
    }

    /**
     * Calls for an item already pending do nothing. After 3000 ms the runnable forgets the item
     * and tells the listener; it does not remove the item from the list itself.
     */
    public void startPendingRemoval(int position) {
        T item = items.get(position);
        if (!pendingRunnables.containsKey(item)) {
            Runnable pendingRemovalRunnable = new Runnable() {
                @Override
                public void run() {
                    pendingRunnables.remove(item);

                    if (pendingRemovalListener != null) {
                        pendingRemovalListener.onItemRemoved(item);
                    }
                }
            };

            handler.postDelayed(pendingRemovalRunnable, PENDING_REMOVAL_TIMEOUT);
            pendingRunnables.put(item, pendingRemovalRunnable);

            notifyItemChanged(position);
        }
    }

    public boolean isSetForPendingRemoval(int position) {
        T item = items.get(position);
        return pendingRunnables.containsKey(item);
    }

    /**
     * Stops the timer if one exists and redraws the item at its current index, which may differ
     * from the given position after list changes.
     */
    public void cancelPendingRemoval(int position) {
        T item = items.get(position);
        Runnable pendingRemovalRunnable = pendingRunnables.get(item);
        pendingRunnables.remove(item);
        if (pendingRemovalRunnable != null) {
            handler.removeCallbacks(pendingRemovalRunnable);
        }

        notifyItemChanged(items.indexOf(item));
    }

    public ArrayList<T> getSelectedItems() {
        return selectedItems;
    }

    public ArrayList<T> getItems() {
        return items;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    /**
     * Keeps the binding so subclasses can reach the bound views without looking them up.
     */
    public static class BindingViewHolder<V extends ViewDataBinding> extends RecyclerView.ViewHolder {
        public V binding;

        public BindingViewHolder(V binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Told when a pending removal's delay has run out without being cancelled.
     */
    public interface PendingRemovalListener<T> {
        void onItemRemoved(T item);
    }
}
