/*
 * Styles a channel row with theme colours. The root, a channel background view, the progress track
 * and the highlight bar get background colours, and the number, title and subtitle get text
 * colours. The public constructor maps 15 views, the private one passes them to
 * ChannelItemBinding5 and clears the tags of the tagged ones, and invalidateAll then sets bit 1
 * and requests a rebind. executeBindings applies every colour while that bit is set. Nothing here
 * sets the row's images or texts.
 */
package app.ui.binding;

import android.graphics.drawable.ColorDrawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;

import at.rallevex.android.multiscreen.R;

import app.ui.helpers.AppUiUtils;

public class ChannelItemBindingImpl2 extends ChannelItemBinding5 {
    /**
     * Slots 0 to 6 hold tagged views; these ids place the untagged ones in slots 7 to 14.
     */
    public static final SparseIntArray idIndexMap = new SparseIntArray();
    /**
     * The constructor's invalidateAll replaces this value with 1 before any binding runs.
     */
    public long dirtyFlags = -1L;
    public final ConstraintLayout rootLayout;
    /**
     * Tagged view in slot 6 whose only binding is the tertiary background colour.
     */
    public final View channelBackground;

    static {
        idIndexMap.put(R.id.guideline_channel_horizontal, 7);
        idIndexMap.put(R.id.view_channel_left_placeholder, 8);
        idIndexMap.put(R.id.imageview_channel_logo, 9);
        idIndexMap.put(R.id.imageview_channel_emission_poster, 10);
        idIndexMap.put(R.id.view_channel_right_placeholder, 11);
        idIndexMap.put(R.id.linearlayout_channel_progress_wrapper, 12);
        idIndexMap.put(R.id.imageview_channel_progress_passed, 13);
        idIndexMap.put(R.id.imageview_channel_emission_record, 14);
    }

    public ChannelItemBindingImpl2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, null, idIndexMap));
    }

    // Receives the views mapped once by the public constructor
    private ChannelItemBindingImpl2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots follow ChannelItemBinding5's parameters: guideline 7, poster 10, record icon 9 for
        // the logo and 14 for the record, track 4, passed part 13, wrapper 12, number 5, title 3,
        // subtitle 1, placeholders 8 and 11, highlight 2.
        super(bindingComponent, root, 0, (Guideline) bindings[7], (ImageView) bindings[10], (ImageView) bindings[14], (ImageView) bindings[9], (ImageView) bindings[4], (ImageView) bindings[13], (LinearLayout) bindings[12], (TextView) bindings[5], (TextView) bindings[3], (TextView) bindings[1], (View) bindings[8], (View) bindings[11], (View) bindings[2]);
        // Only the tagged views have their tag cleared; the id-mapped views keep theirs.
        this.progressTrack.setTag((Object)null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag((Object)null);
        this.channelBackground = (View) bindings[6];
        this.channelBackground.setTag((Object)null);
        this.channelNumberText.setTag((Object)null);
        this.channelTitleText.setTag((Object)null);
        this.channelSubtitleText.setTag((Object)null);
        this.highlightBar.setTag((Object)null);
        // Registers this binding on the root so DataBindingUtil.getBinding can find it.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Any id is ignored and true is returned, since this binding holds no variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        int backgroundColour;
        int highlightColour;
        synchronized(this) {
            // The flags are taken and reset under the lock, so a concurrent invalidateAll either
            // lands in this pass or in the next.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        // Only invalidateAll sets bit 1, including the call in the constructor, so colours are
        // reapplied only after a full invalidation.
        if ((dirtyFlags & 1L) != 0L) {
            // One local is reused for each lookup, and each ColorDrawable is built before the next
            // lookup overwrites it.
            backgroundColour = AppUiUtils.getColor("progress_bar_background");
            this.progressTrack.setBackground(new ColorDrawable(backgroundColour));
            backgroundColour = AppUiUtils.getColor("background_secondary");
            this.rootLayout.setBackground(new ColorDrawable(backgroundColour));
            backgroundColour = AppUiUtils.getColor("background_tertiary");
            this.channelBackground.setBackground(new ColorDrawable(backgroundColour));
            // Number and subtitle share the secondary text colour, and the title uses the primary
            // one.
            this.channelNumberText.setTextColor(safeUnbox(AppUiUtils.getColor("text_secondary")));
            this.channelTitleText.setTextColor(safeUnbox(AppUiUtils.getColor("text_primary")));
            this.channelSubtitleText.setTextColor(safeUnbox(AppUiUtils.getColor("text_secondary")));
            highlightColour = AppUiUtils.getColor("highlight_primary");
            this.highlightBar.setBackground(new ColorDrawable(highlightColour));
        }

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from an invalidateAll call until the next executeBindings pass resets the
            // flags.
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 1L;
        }

        this.requestRebind();
    }
}
