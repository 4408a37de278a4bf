/*
 * Binds a VOD tile to an AssetInterface, filling title, short description, year, duration and
 * content-rating text, and styling chevron, play and wishlist icons and a translucent image
 * wrapper. setAsset, or setVariable with BR.item, stores the asset, sets dirty bit 1 and requests
 * a rebind, while invalidateAll sets bit 2 for a full restyle. executeBindings reads the asset
 * when bit 1 or 2 is set and hides year and duration when they are not positive. Skin drawables
 * and colours are applied only on bit 2, and text is written on either bit.
 */
package app.ui.binding;

import android.graphics.drawable.ColorDrawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import app.ui.helpers.AppUiUtils;

import app.locale.ConfigProperties;

import at.rallevex.android.multiscreen.R;

import hr.cs.aviion.core.model.AssetInterface;

public class VodTileBinding extends AssetTileBinding2 {

    public static final SparseIntArray sViewsWithIds;
    public final FrameLayout rootLayout;
    public long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageview_epg_tile_poster, 10);
        sViewsWithIds.put(R.id.linearlayout_vod_tile_details, 11);
        sViewsWithIds.put(R.id.framelayout_vod_tile_details_image_wrapper, 12);
    }

    public VodTileBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 13, null, sViewsWithIds));
    }

    private VodTileBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Twelve slots go to AssetTileBinding2, and slots 10 to 12 are the views found by id.
        super(bindingComponent, view, 0, (FrameLayout) bindings[12], (ImageView) bindings[10], (ImageView) bindings[9], (ImageView) bindings[1], (ImageView) bindings[8], (LinearLayout) bindings[11], (LinearLayout) bindings[2], (TextView) bindings[7], (TextView) bindings[5], (TextView) bindings[6], (TextView) bindings[4], (TextView) bindings[3]);
        this.mDirtyFlags = -1;
        this.chevronDownIcon.setTag(null);
        this.playIcon.setTag(null);
        this.wishlistIcon.setTag(null);
        this.imageWrapper.setTag(null);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentRatingText.setTag(null);
        this.descriptionText.setTag(null);
        this.durationText.setTag(null);
        this.titleText.setTag(null);
        this.yearText.setTag(null);
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        boolean pending;
        synchronized (this) {
            pending = this.mDirtyFlags != 0;
        }
        return pending;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // invalidateAll assigns 2, which drops a pending bit 1, but executeBindings re-reads
            // the asset on either bit, so a pending asset change still reaches the views.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public void setAsset(AssetInterface assetInterface) {
        // The field is written before the flag is set, so the next executeBindings sees the new
        // asset.
        this.asset = assetInterface;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only the item variable is accepted, and any other id returns false so the caller knows
        // it was not applied; a value that is not an AssetInterface fails the cast with
        // ClassCastException.
        if (app.databinding.BR.item == variableId) {
            setAsset((AssetInterface) variable);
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
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // The asset is read once after the flags are cleared, so a setAsset during the rest of
        // this pass sets bit 1 again and leads to another pass.
        AssetInterface assetInterface = this.asset;
        // bit 1: asset changed, bit 2: full invalidation
        long assetDirtyFlags = dirtyFlags & 3;
        String contentRating = null;
        String descriptionShort;
        String title;
        int durationVisibility;
        int yearVisibility;
        int duration;
        String productionYearText;
        if (assetDirtyFlags != 0) {
            int productionYear;
            // A null asset clears all the text and zeroes year and duration, which then hides both
            // of those fields.
            if (assetInterface != null) {
                productionYear = assetInterface.getProductionYear();
                duration = assetInterface.getDuration();
                contentRating = assetInterface.getContentRating();
                descriptionShort = assetInterface.getDescriptionShort();
                title = assetInterface.getTitle();
            } else {
                title = null;
                contentRating = null;
                descriptionShort = null;
                productionYear = 0;
                duration = 0;
            }
            // The text is built even for year 0, giving "0", but in that case the view is then
            // made invisible.
            productionYearText = String.valueOf(productionYear);
            boolean hasProductionYear = productionYear > 0;
            boolean hasDuration = duration > 0;
            if (assetDirtyFlags != 0) {
                // Bit 8 marks a positive year and bit 4 a missing one; bits 32 and 16 do the same
                // for duration.
                dirtyFlags |= hasProductionYear ? 8 : 4;
            }
            if ((dirtyFlags & 3) != 0) {
                dirtyFlags |= hasDuration ? 32 : 16;
            }
            // Duration starts invisible and becomes visible only when positive: a duration of 0 or
            // -5 stays hidden, while 90 is shown.
            durationVisibility = View.INVISIBLE;
            yearVisibility = hasProductionYear ? View.VISIBLE : View.INVISIBLE;
            if (hasDuration) {
                durationVisibility = View.VISIBLE;
            }
        } else {
            // With neither bit 1 nor 2 set, none of these values is applied, because every block
            // below also needs one of those bits.
            title = null;
            productionYearText = null;
            descriptionShort = null;
            durationVisibility = View.VISIBLE;
            yearVisibility = View.VISIBLE;
            duration = 0;
        }
        // Styling runs only on a full invalidation (bit 2), not on an asset change, since none of
        // these values depend on the asset.
        if ((dirtyFlags & 2) != 0) {
            this.chevronDownIcon.setImageDrawable(AppUiUtils.getSkinDrawable("a1_chevron_down"));
            // Both icons get drawables built from a skin drawable and two colour keys, and the
            // wishlist icon passes text_primary for both keys.
            this.playIcon.setImageDrawable(AppUiUtils.createPressedDrawable(AppUiUtils.getSkinDrawable("a1_play"), "text_primary", "highlight_primary"));
            this.wishlistIcon.setImageDrawable(AppUiUtils.createPressedDrawable(AppUiUtils.getSkinDrawable("a1_wishlist"), "text_primary", "text_primary"));
            View imageWrapperView = this.imageWrapper;
            // The wrapper background uses the background_primary key with the 0.7 factor passed to
            // getColorWithAlpha.
            int backgroundColor = AppUiUtils.getColorWithAlpha("background_primary", 0.7f);
            imageWrapperView.setBackground(new ColorDrawable(backgroundColor));
            this.contentRatingText.setTextColor(safeUnbox(AppUiUtils.getColor("text_primary")));
            this.descriptionText.setTextColor(safeUnbox(AppUiUtils.getColor("text_primary")));
            this.durationText.setTextColor(safeUnbox(AppUiUtils.getColor("text_primary")));
            this.titleText.setTextColor(safeUnbox(AppUiUtils.getColor("text_primary")));
            this.yearText.setTextColor(safeUnbox(AppUiUtils.getColor("text_primary")));
        }
        if ((dirtyFlags & 3) != 0) {
            // The label is always shown and an empty or null rating becomes "", so a label X with
            // rating 12 gives "X 12", and with no rating gives "X " with a trailing space.
            this.contentRatingText.setText(String.format("%s %s", ConfigProperties.getProperty("common.label.content_rating"), org.apache.commons.lang3.StringUtils.isEmpty(contentRating) ? "" : contentRating));
            AppUiUtils.bindText(this.descriptionText, descriptionShort);
            this.durationText.setVisibility(durationVisibility);
            // Duration text is set on every pass that has bit 1 or 2, including 0 for a null
            // asset; the visibility set just above decides whether it is seen.
            this.durationText.setText(d.e.a.b.e.n.BooleanFlags.formatDuration(duration));
            AppUiUtils.bindText(this.titleText, title);
            // Year text and visibility are written together, so a tile reused for an asset without
            // a year hides the previous asset's year.
            AppUiUtils.bindText(this.yearText, productionYearText);
            this.yearText.setVisibility(yearVisibility);
        }
    }
}
