/*
 * Concrete binding for a video store row that shows an episode label and a name from a
 * VideoStoreItem and colours a background view and a divider view. Two dirty bits drive it:
 * setItem sets bit 1 and invalidateAll sets bit 2. The texts are rebound when either bit is set,
 * but the colours only for bit 2. setVariable routes the item variable into setItem, so both paths
 * end in a scheduled executeBindings.
 */
package app.ui.binding;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.ui.helpers.AppUiUtils;

import hr.cs.aviion.core.model.VideoStoreItem;

//
// VideoStoreItemBindingImpl
//
// Binding implementation that shows the episode number and name of a VideoStoreItem.
//

public class VideoStoreItemBindingImpl extends VideoStoreItemBinding3 {

    // Dirty flags
    public long dirtyFlags = -1L;

    // Layout-specific fields

    public final LinearLayout infoLayout;

    public VideoStoreItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Five slots with no id map; slot 0 is the root layout, kept as infoLayout.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, null));
    }

    // The views are mapped once and then handed to the superclass
    private VideoStoreItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(
            bindingComponent,
            root,
            0,
            (TextView) bindings[1],
            (View) bindings[4],
            (View) bindings[3],
            (TextView) bindings[2]);

        titleText.setTag(null);

        infoLayout = (LinearLayout) bindings[0];
        infoLayout.setTag(null);

        backgroundView.setTag(null);
        dividerView.setTag(null);
        subtitleText.setTag(null);

        root.setTag(androidx.databinding.library.R.id.dataBinding, this);

        invalidateAll();
    }

    //
    // VideoStoreItemBindingImpl#executeBindings
    //

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only the item variable is accepted: a value of another type fails the cast, and any
        // other id returns false.
        if (app.databinding.BR.item == variableId) {
            setItem((VideoStoreItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        int  episodeNr = 0;
        String name = null;

        synchronized (this) {
            dirtyFlags    = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        VideoStoreItem item = this.item;

        // With a null item the defaults stay, so after construction (flags 2, and 2 & 3 is
        // non-zero) the title shows formatEpisode(0) and the subtitle receives null.
        if ((dirtyFlags & 3L) != 0L && item != null) {
            name      = item.getName();
            episodeNr = item.getEpisodeNr();
        }

        if ((dirtyFlags & 3L) != 0L) {
            final TextView titleText = this.titleText;
            titleText.setText(AppUiUtils.formatEpisode(episodeNr));

            AppUiUtils.setTextIfChanged(subtitleText, name);
        }

        // After only setItem, the flags are 1 and 1 & 2 is 0, so the colours are not looked up
        // again.
        if ((dirtyFlags & 2L) != 0L) {
            final View backgroundView = this.backgroundView;
            final int backgroundPrimaryColor = AppUiUtils.getColor("background_primary");

            backgroundView.setBackground(new ColorDrawable(backgroundPrimaryColor));

            final View dividerView = this.dividerView;
            final int highlightPrimaryColor = AppUiUtils.getColor("highlight_primary");

            dividerView.setBackground(new ColorDrawable(highlightPrimaryColor));
        }
    }

    //
    // VideoStoreItemBindingImpl#invalidateAll
    //

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 2 rather than OR-ing drops a pending bit 1, but bit 2 alone still rebinds
            // the texts through the mask 3.
            dirtyFlags = 2L;
        }

        requestRebind();
    }

    //
    // VideoStoreItemBindingImpl#hasPendingBindings
    //

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0)
                return true;
        }

        return false;
    }

    //
    // VideoStoreItemBindingImpl#setItem
    //

    @Override
    public void setItem(VideoStoreItem item) {
        this.item = item;

        synchronized (this) {
            // OR-ing keeps a pending bit 2, so a full rebind that is already scheduled is not
            // reduced to a text-only one: flags 2 become 3.
            dirtyFlags |= 1;
        }

        notifyPropertyChanged(10);

        super.requestRebind();
    }
}
