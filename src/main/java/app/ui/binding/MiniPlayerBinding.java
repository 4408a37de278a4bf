/*
 * Binds the mini player controls. The constructor maps the layout into 11 slots, hands them to the
 * base class and schedules a themed first pass. executeBindings() then paints the background, the
 * five icons, the seek bar and both text colours from theme keys. No data variable or observable
 * is bound, so setVariable() and onFieldChange() change no state.
 */
package app.ui.binding;

import android.graphics.drawable.ColorDrawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.ui.helpers.AppUiUtils;

import at.rallevex.android.multiscreen.R;

import androidx.databinding.DataBindingComponent;

/**
 * Mini player controls with no bound variables. The single flag 0x1 marks the skin pass, so executeBindings()
 * only repaints after invalidateAll() has run.
 */
public class MiniPlayerBinding extends PlayerControlsBaseBinding  {

    /**
     * The player container (9) and the progress bar (10) are found by id; they get no setTag(null)
     * and are never styled here.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.framelayout_player_container, 9);
        sViewsWithIds.put(R.id.progressbar_player_mini_controls, 10);
    }

    public MiniPlayerBinding(DataBindingComponent bindingComponent, View root) {
        // Eleven slots, 0 to 10; slot 0 is the root ConstraintLayout, which the base class
        // receives as controlsLayout.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
    }
    private MiniPlayerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable is tracked.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[9]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ProgressBar) bindings[10]
            , (android.widget.SeekBar) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            );
        // setTag(null) clears the binding tags that mapBindings() read for slots 0 to 8.
        this.controlsLayout.setTag(null);
        this.imageOne.setTag(null);
        this.imageTwo.setTag(null);
        this.imageThree.setTag(null);
        this.imageFour.setTag(null);
        this.imageFive.setTag(null);
        this.seekBar.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        // Registers this binding on the root so a lookup from the view finds it.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Raises 0x1, so the first pass paints the skin.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the all-ones start value; 0x1 is the only bit that executeBindings()
                // tests.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // There are no included bindings, so only this flag word decides.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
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
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing happen under one lock, so a flag raised during the pass
            // survives for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Everything here is keyed by theme names only, so a new skin is picked up only after invalidateAll().
        // With flags at 0 the pass does nothing.
        if ((dirtyFlags & 0x1L) != 0) {

            // controlsLayout is the root view, so this fill is the background of the whole
            // control.
            int rootBackgroundColor = AppUiUtils.getColor("background_tertiary");
            this.controlsLayout.setBackground(new ColorDrawable(rootBackgroundColor));
            android.graphics.drawable.Drawable mImageOneViewAppUiUtilsCreateTintedDrawableA1ChevronUpTEXTPRIMARY = AppUiUtils.createTintedDrawable("a1_chevron_up", "text_primary");
            this.imageOne.setImageDrawable(mImageOneViewAppUiUtilsCreateTintedDrawableA1ChevronUpTEXTPRIMARY);
            // imageTwo takes the skin drawable as it is, with no colour key; the other icons are
            // built from theme colour keys.
            android.graphics.drawable.Drawable mImageTwoViewAppUiUtilsGetSkinDrawableA1Noimage = AppUiUtils.getSkinDrawable("a1_noimage");
            this.imageTwo.setImageDrawable(mImageTwoViewAppUiUtilsGetSkinDrawableA1Noimage);
            android.graphics.drawable.Drawable mImageThreeViewAppUiUtilsGetDrawableWithColorA1PauseHighlightPrimary = AppUiUtils.getDrawableWithColor("a1_pause", "highlight_primary");
            this.imageThree.setImageDrawable(mImageThreeViewAppUiUtilsGetDrawableWithColorA1PauseHighlightPrimary);
            // The stop and radio icons wrap a skin drawable with two colour keys through
            // createPressedDrawable, while imageThree gets a single colour.
            android.graphics.drawable.Drawable mImageFourViewAppUiUtilsCreatePressedDrawableAppUiUtilsGetSkinDrawableA1StopTEXTPRIMARYHighlightPrimary = AppUiUtils.createPressedDrawable(AppUiUtils.getSkinDrawable("a1_stop"), "text_primary", "highlight_primary");
            this.imageFour.setImageDrawable(mImageFourViewAppUiUtilsCreatePressedDrawableAppUiUtilsGetSkinDrawableA1StopTEXTPRIMARYHighlightPrimary);
            android.graphics.drawable.Drawable mImageFiveViewAppUiUtilsCreatePressedDrawableAppUiUtilsGetSkinDrawableA1RadioTEXTPRIMARYHighlightPrimary = AppUiUtils.createPressedDrawable(AppUiUtils.getSkinDrawable("a1_radio"), "text_primary", "highlight_primary");
            this.imageFive.setImageDrawable(mImageFiveViewAppUiUtilsCreatePressedDrawableAppUiUtilsGetSkinDrawableA1RadioTEXTPRIMARYHighlightPrimary);
            // The seek bar gets a layered progress drawable built from one skin key and two
            // highlight colour keys, rather than a plain colour.
            android.graphics.drawable.Drawable mSeekBarViewAppUiUtilsCreateLayerDrawablePlayerProgressBarBackgroundHighLightSecondaryHighlightPrimary = AppUiUtils.createLayerDrawable("player_progress_bar_background", "highlight_secondary", "highlight_primary");
            this.seekBar.setProgressDrawable(mSeekBarViewAppUiUtilsCreateLayerDrawablePlayerProgressBarBackgroundHighLightSecondaryHighlightPrimary);
            // The title uses text_secondary and the subtitle text_primary; safeUnbox gives 0 for a
            // null boxed colour.
            this.titleText.setTextColor(ViewDataBinding.safeUnbox(AppUiUtils.getColor("text_secondary")));
            this.subtitleText.setTextColor(ViewDataBinding.safeUnbox(AppUiUtils.getColor("text_primary")));
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
