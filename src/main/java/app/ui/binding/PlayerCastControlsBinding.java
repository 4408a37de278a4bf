/*
 * Binds the cast player control panel: buttons, a seek bar, time and status labels, and an
 * included toolbar header. The constructor maps 31 slots, hands them to the parent in its
 * parameter order, clears binding tags on the tagged views and schedules a full bind. A full bind,
 * dirty bit 2, gives each control a skin drawable or theme colour looked up by key, then runs the
 * toolbar header's own bindings. No variables are accepted, so theme and skin keys are the only
 * inputs to the views.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.helpers.AppUiUtils;

import at.rallevex.android.multiscreen.R;

public class PlayerCastControlsBinding extends PlayerControlsBinding {

    /**
     * Thirty-one slots; the root layout in slot 0 includes toolbar_header, whose binding lands in
     * slot 21.
     */
    public static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(31);
    public static final SparseIntArray viewsWithIds;

    public long dirtyFlags = -1;
    public final ConstraintLayout rootLayout;

    static {
        includes.setIncludes(0, new String[]{"toolbar_header"}, new int[]{21}, new int[]{R.layout.toolbar_header});
        viewsWithIds = new SparseIntArray();
        // Nine untagged views found by id fill slots 22 to 30; slots 1 to 20 are tagged views.
        viewsWithIds.put(R.id.cast_current_logo, 22);
        viewsWithIds.put(R.id.cast_controls_current_device, 23);
        viewsWithIds.put(R.id.cast_extra_controls_wrapper, 24);
        viewsWithIds.put(R.id.relativelayout_cast_controls_seekbar, 25);
        viewsWithIds.put(R.id.cast_controls_playback, 26);
        viewsWithIds.put(R.id.framelayout_cast_controls_skip_back, 27);
        viewsWithIds.put(R.id.cast_current_play_pause_icon, 28);
        viewsWithIds.put(R.id.framelayout_cast_controls_skip_forth, 29);
        viewsWithIds.put(R.id.progress_overlay, 30);
    }

    public PlayerCastControlsBinding(DataBindingComponent bindingComponent, View rootView) {
        this(bindingComponent, rootView, mapBindings(bindingComponent, rootView, 31, includes, viewsWithIds));
    }

    private PlayerCastControlsBinding(DataBindingComponent bindingComponent, View rootView, Object[] bindings) {
        // Passes local field count 1, then the views in the parent's own order. One parameter
        // receives null, so code reading the matching parent field must allow for that.
        super(bindingComponent, rootView, 1,
                (ImageView) bindings[9],
                (LinearLayout) bindings[23],
                (LinearLayout) bindings[26],
                (ImageView) bindings[1],
                (ImageView) bindings[22],
                (TextView) bindings[2],
                (ImageView) bindings[28],
                (ImageView) bindings[17],
                (ImageView) bindings[3],
                (TextView) bindings[4],
                (LinearLayout) bindings[24],
                (ImageView) bindings[10],
                (TextView) bindings[6],
                (ImageView) bindings[8],
                (ImageView) bindings[5],
                (ImageView) bindings[7],
                (FrameLayout) bindings[27],
                (FrameLayout) bindings[29],
                null,
                (ImageView) bindings[14],
                (ImageView) bindings[15],
                (ImageView) bindings[19],
                (ImageView) bindings[20],
                (FrameLayout) bindings[30],
                (RelativeLayout) bindings[25],
                (SeekBar) bindings[11],
                (TextView) bindings[12],
                (TextView) bindings[13],
                (TextView) bindings[16],
                (TextView) bindings[18],
                (ToolbarHeaderBinding) bindings[21]);
        // Tags are cleared on each tagged view so the library stops treating them as binding
        // targets; id-mapped views are left alone.
        this.playButton.setTag(null);
        this.rewindButton.setTag(null);
        this.timeCurrent.setTag(null);
        this.previousButton.setTag(null);
        this.muteButton.setTag(null);
        this.timeTotal.setTag(null);
        this.castButton.setTag(null);
        this.titleView.setTag(null);
        this.subtitleButton.setTag(null);
        this.settingsButton.setTag(null);
        this.fullscreenButton.setTag(null);
        this.thumbnailButton.setTag(null);
        this.lockButton.setTag(null);
        this.favouriteButton.setTag(null);
        this.recordButton.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.seekBar.setTag(null);
        this.liveLabel.setTag(null);
        this.durationView.setTag(null);
        this.positionView.setTag(null);
        this.infoView.setTag(null);
        rootView.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Counts the header's pending work, so callers see this panel as bound only once the
        // header is too.
        if (this.toolbarInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 2 discards any other bits; 2 is the only bit executeBindings tests.
            this.dirtyFlags = 2;
        }
        // Invalidates the header in step so the executeBindingsOn call at the end of
        // executeBindings rebinds it too.
        this.toolbarInclude.invalidateAll();
        requestRebind();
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
        long dirtyFlag;
        synchronized (this) {
            dirtyFlag = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        if ((dirtyFlag & 2) != 0) {
            // Three drawable builders appear in this block: createSelectableDrawable with a skin
            // drawable and two colour keys, getDrawableWithColor and createTintedDrawable with a
            // drawable key and one colour key, and getHighlightCircleDrawable with one key.
            this.playButton.setImageDrawable(AppUiUtils.createSelectableDrawable(AppUiUtils.getSkinDrawable("a1_episodes"), "text_primary", "highlight_primary"));
            this.rewindButton.setImageDrawable(AppUiUtils.getSkinDrawable("a1_noimage"));
            this.timeCurrent.setTextColor(safeUnbox(AppUiUtils.getColor("text_primary")));
            this.previousButton.setImageDrawable(AppUiUtils.getDrawableWithColor("a1_stop", "highlight_primary"));
            this.muteButton.setImageDrawable(AppUiUtils.createTintedDrawable("a1_cast_connected", "highlight_primary"));
            this.timeTotal.setTextColor(safeUnbox(AppUiUtils.getColor("highlight_primary")));
            this.castButton.setImageDrawable(AppUiUtils.createSelectableDrawable(AppUiUtils.getSkinDrawable("a1_subtitles"), "text_primary", "highlight_primary"));
            // Text comes from a lookup key and is rewritten on every full bind.
            AppUiUtils.setLocalizedText(this.titleView, "player.live");
            this.subtitleButton.setImageDrawable(AppUiUtils.createSelectableDrawable(AppUiUtils.getSkinDrawable("a1_recording"), "text_primary", "highlight_primary"));
            this.settingsButton.setImageDrawable(AppUiUtils.getHighlightCircleDrawable("a1_startover"));
            this.fullscreenButton.setImageDrawable(AppUiUtils.createSelectableDrawable(AppUiUtils.getSkinDrawable("a1_wishlist"), "text_primary", "highlight_primary"));
            this.thumbnailButton.setImageDrawable(AppUiUtils.getDrawableWithColor("a1_chevron_left", "highlight_primary"));
            this.lockButton.setImageDrawable(AppUiUtils.getDrawableWithColor("a1_chevron_left", "highlight_primary"));
            this.favouriteButton.setImageDrawable(AppUiUtils.getDrawableWithColor("a1_chevron_right", "highlight_primary"));
            this.recordButton.setImageDrawable(AppUiUtils.getDrawableWithColor("a1_chevron_right", "highlight_primary"));
            // The seek bar's progress drawable is a layer drawable built from one background key
            // and two colour keys.
            this.seekBar.setProgressDrawable(AppUiUtils.createLayerDrawable("player_progress_bar_background", "highlight_secondary", "highlight_primary"));
            this.liveLabel.setTextColor(safeUnbox(AppUiUtils.getColor("highlight_primary")));
            this.durationView.setTextColor(safeUnbox(AppUiUtils.getColor("text_primary")));
            // positionView and infoView get two-key colour state lists, unlike the plain single
            // colours above.
            this.positionView.setTextColor(AppUiUtils.getColorStateList("text_primary", "highlight_primary"));
            this.infoView.setTextColor(AppUiUtils.getColorStateList("text_primary", "highlight_primary"));
        }
        // Runs last, whether or not bit 2 was set, so the header is bound in the same pass right
        // after this panel's views.
        executeBindingsOn(this.toolbarInclude);
    }
}
