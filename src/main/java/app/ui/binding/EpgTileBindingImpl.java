/*
 * Binds one grid tile and styles it from named theme colours and a named skin drawable through
 * AppUiUtils. The constructor maps 14 slots and keeps the root and an overlay view that the base
 * class does not hold. It then clears the marker tags, registers itself on the root and
 * invalidates. A single dirty bit drives executeBindings, which copies and clears the bit under
 * the lock. It then applies backgrounds, text colours and the indicator image, and on API 21 or
 * later a tint for that image.
 */
package app.ui.binding;

import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.rallevex.android.multiscreen.R;

import app.ui.helpers.AppUiUtils;


public class EpgTileBindingImpl extends EpgTileBinding2 {

    /**
     * The view from slot 6, which gets a background_primary background in each colour pass.
     */
    public final View overlayView;
    public final ConstraintLayout rootLayout;
    /**
     * Slots 9 to 13 are found by id; the other slots of the 14 are filled from binding tags in the
     * tile layout.
     */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();
    public long dirtyFlags = -1L;

    static {
        viewsWithIds.put(R.id.imageview_grid_epg_poster, 9);
        viewsWithIds.put(R.id.imageview_grid_epg_poster_gradient, 10);
        viewsWithIds.put(R.id.relativelayout_ppv_icon_indicator, 11);
        viewsWithIds.put(R.id.imageview_grid_epg_progress_passed, 12);
        viewsWithIds.put(R.id.imageview_grid_epg_record, 13);
    }

    public EpgTileBindingImpl(DataBindingComponent dataBindingComponent, View rootView) {
        this(dataBindingComponent, rootView, ViewDataBinding.mapBindings(dataBindingComponent, rootView, 14, null, viewsWithIds));
    }

    // The views are mapped once and handed in as an array
    private EpgTileBindingImpl(DataBindingComponent dataBindingComponent, View rootView, Object[] bindings) {
        // Each cast must match its slot: for example, slot 2 is indicatorImage, slot 5 is
        // channelLogo and slot 1 is durationText. A cast that does not fit the view at its slot
        // throws ClassCastException.
        super(dataBindingComponent, rootView, 0, (ImageView) bindings[9], (View) bindings[10], (ImageView) bindings[5], (ImageView) bindings[12], (ImageView) bindings[13], (ImageView) bindings[2], (LinearLayout) bindings[4], (RelativeLayout) bindings[11], (TextView) bindings[7], (TextView) bindings[8], (TextView) bindings[3], (TextView) bindings[1]);
        // Tags are cleared only on the tag-mapped slots 0 to 8; the views at slots 9 to 13 are
        // reached by id and keep theirs.
        this.channelLogo.setTag(null);
        this.indicatorImage.setTag(null);
        this.progressLayout.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.overlayView = (View) bindings[6];
        this.overlayView.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.timeText.setTag(null);
        this.durationText.setTag(null);
        rootView.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long j;
        synchronized (this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // Styling runs only when bit 1 was taken from dirtyFlags; a pass that follows another with
        // no invalidateAll in between reads 0 and leaves the views unchanged.
        if ((j & 1L) != 0L) {
            this.channelLogo.setBackground(new ColorDrawable(AppUiUtils.getColor("progress_bar_background")));
            this.indicatorImage.setImageDrawable(AppUiUtils.getSkinDrawable("a1_check"));
            this.progressLayout.setBackground(new ColorDrawable(AppUiUtils.getColorWithAlpha("background_secondary", 0.8F)));
            this.overlayView.setBackground(new ColorDrawable(AppUiUtils.getColor("background_primary")));
            this.titleText.setTextColor(ViewDataBinding.safeUnbox(AppUiUtils.getColor("text_secondary")));
            this.subtitleText.setTextColor(ViewDataBinding.safeUnbox(AppUiUtils.getColor("text_secondary")));
            this.timeText.setTextColor(ViewDataBinding.safeUnbox(AppUiUtils.getColor("text_primary")));
            this.durationText.setTextColor(ViewDataBinding.safeUnbox(AppUiUtils.getColor("text_primary")));
            // ImageView.setImageTintList exists from API 21, so devices below that show the skin
            // drawable without the tint.
            if (ViewDataBinding.getBuildSdkInt() >= 21) {
                this.indicatorImage.setImageTintList(ColorStateList.valueOf(AppUiUtils.getColor("text_primary")));
            }
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }
}
