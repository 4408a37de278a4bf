/*
 * Binds the cast controls layout. The constructor maps 32 views in one mapBindings pass, hands
 * them to PlayerControlsBinding, keeps the root layout itself and then calls invalidateAll(). A
 * single dirty bit, 0x2, drives binding: invalidateAll() sets it and schedules a rebind, and
 * executeBindings() takes and clears the flags under the object lock. When the bit was set,
 * executeBindings() reapplies the skin drawables, colours and localized texts. The included
 * toolbar binding is invalidated, checked and executed alongside this one, after this binding's
 * own views.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import app.ui.helpers.AppUiUtils;

import at.rallevex.android.multiscreen.R;

public class CastControlsBinding extends PlayerControlsBinding {

  public static final ViewDataBinding.IncludedLayouts includedLayouts;
  public static final SparseIntArray viewIds;

  static {
    // Tells mapBindings that the view in slot 0 includes toolbar_header, and that the toolbar's
    // binding goes into slot 21 of the 32-slot array.
    includedLayouts = new ViewDataBinding.IncludedLayouts(32);
    includedLayouts.setIncludes(
        0,
        new String[] {"toolbar_header"},
        new int[] {21},
        new int[] {R.layout.toolbar_header});
    // Views without a binding tag are found by id and stored in slots 22 to 31. For example, the
    // skip-back frame lands in slot 28 and is passed to the parent constructor from that slot.
    viewIds = new SparseIntArray();
    viewIds.put(R.id.guideline_center, 22);
    viewIds.put(R.id.cast_current_logo, 23);
    viewIds.put(R.id.cast_controls_current_device, 24);
    viewIds.put(R.id.cast_extra_controls_wrapper, 25);
    viewIds.put(R.id.relativelayout_cast_controls_seekbar, 26);
    viewIds.put(R.id.cast_controls_playback, 27);
    viewIds.put(R.id.framelayout_cast_controls_skip_back, 28);
    viewIds.put(R.id.cast_current_play_pause_icon, 29);
    viewIds.put(R.id.framelayout_cast_controls_skip_forth, 30);
    viewIds.put(R.id.progress_overlay, 31);
  }

  /**
   * Slot 0, the top-level layout that holds the toolbar include. It is the only view this class
   * keeps in its own field.
   */
  public final ConstraintLayout rootLayout;
  /**
   * All bits stay set until the constructor's invalidateAll() call sets 0x2.
   */
  public long dirtyFlags = -1;

  public CastControlsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // mapBindings walks the root once and returns a 32-entry array indexed by the slots above,
    // which the private constructor unpacks.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 32, includedLayouts, viewIds));
  }

  // The views are mapped once and handed over to the parent binding.
  private CastControlsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 1 is the local field count. The casts must follow PlayerControlsBinding's parameter
    // order: a slot passed in the wrong position binds the wrong view, or throws
    // ClassCastException when the types differ.
    super(
        bindingComponent,
        root,
        1,
        (ImageView) bindings[9],
        (LinearLayout) bindings[24],
        (LinearLayout) bindings[27],
        (ImageView) bindings[1],
        (ImageView) bindings[23],
        (TextView) bindings[2],
        (ImageView) bindings[29],
        (ImageView) bindings[17],
        (ImageView) bindings[3],
        (TextView) bindings[4],
        (LinearLayout) bindings[25],
        (ImageView) bindings[10],
        (TextView) bindings[6],
        (ImageView) bindings[8],
        (ImageView) bindings[5],
        (ImageView) bindings[7],
        (FrameLayout) bindings[28],
        (FrameLayout) bindings[30],
        (Guideline) bindings[22],
        (ImageView) bindings[14],
        (ImageView) bindings[15],
        (ImageView) bindings[19],
        (ImageView) bindings[20],
        (FrameLayout) bindings[31],
        (RelativeLayout) bindings[26],
        (SeekBar) bindings[11],
        (TextView) bindings[12],
        (TextView) bindings[13],
        (TextView) bindings[16],
        (TextView) bindings[18],
        (ToolbarHeaderBinding) bindings[21]);
    // Each setTag(null) clears the layout tag that mapBindings used to find the view.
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
    // Stores this binding on the root under the library's dataBinding key, so
    // DataBindingUtil.getBinding(root) returns it.
    root.setTag(androidx.databinding.library.R.id.dataBinding, this);
    // This call must come after every field is assigned, because it touches toolbarInclude and
    // requests the first rebind, which applies the skin.
    invalidateAll();
  }

  // Marks everything dirty and schedules a rebind.
  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x2 is the only bit executeBindings() tests, so every invalidateAll() call redoes the whole skin pass.
      dirtyFlags = 0x2;
    }
    // The toolbar is invalidated too. Otherwise the executeBindingsOn call in executeBindings()
    // would find it clean and skip its skin.
    this.toolbarInclude.invalidateAll();
    // Schedules executeBindings() instead of running it now, so several calls made before the next
    // frame collapse into one pass.
    requestRebind();
  }

  // Whether this binding or the included toolbar is dirty.
  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // The method reads its own flags under the lock and checks the toolbar outside it, so it
      // never holds both bindings' locks at once.
      if (dirtyFlags != 0) {
        return true;
      }
    }
    if (toolbarInclude.hasPendingBindings()) {
            return true;
        }
return false;
  }

  // Applies the skin drawables, colours and texts, then binds the toolbar.
  @Override
  public boolean setVariable(int variableId, Object variable)  {
    // The value is not stored and every id is reported as handled, so this call does not change
    // what executeBindings() shows.
    boolean variableSet = true;
    return variableSet;
  }

  /**
   * No observable fields are watched, so a field change never marks this binding dirty.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    // The flags are copied and cleared inside the lock, so an invalidateAll() that arrives
    // mid-pass sets 0x2 again and gets its own rebind. For example, after the constructor the copy
    // is 0x2 and the skin is applied; a second call with no invalidation reads 0 and only executes
    // the toolbar.
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    if ((dirtyFlags & 0x2) != 0) {
        // Each lookup goes through AppUiUtils by skin key and is evaluated at bind time, so a skin
        // switch only shows after invalidateAll().
        this.playButton.setImageDrawable(AppUiUtils.createSelectableDrawable(AppUiUtils.getSkinDrawable("a1_episodes"), "text_primary", "highlight_primary"));
        this.rewindButton.setImageDrawable(AppUiUtils.getSkinDrawable("a1_noimage"));
        // safeUnbox turns a null Integer from getColor into 0, a fully transparent colour, instead
        // of throwing.
        this.timeCurrent.setTextColor(safeUnbox(AppUiUtils.getColor("text_primary")));
        this.previousButton.setImageDrawable(AppUiUtils.getDrawableWithColor("a1_stop", "highlight_primary"));
        this.muteButton.setImageDrawable(AppUiUtils.createTintedDrawable("a1_cast_connected", "highlight_primary"));
        this.timeTotal.setTextColor(safeUnbox(AppUiUtils.getColor("highlight_primary")));
        this.castButton.setImageDrawable(AppUiUtils.createSelectableDrawable(AppUiUtils.getSkinDrawable("a1_subtitles"), "text_primary", "highlight_primary"));
        AppUiUtils.setLocalizedText(this.titleView, "player.live");
        this.subtitleButton.setImageDrawable(AppUiUtils.getDrawableWithColor("a1_recording", "highlight_primary"));
        this.settingsButton.setImageDrawable(AppUiUtils.getHighlightCircleDrawable("a1_startover"));
        this.fullscreenButton.setImageDrawable(AppUiUtils.createSelectableDrawable(AppUiUtils.getSkinDrawable("a1_wishlist"), "text_primary", "highlight_primary"));
        this.thumbnailButton.setImageDrawable(AppUiUtils.getDrawableWithColor("a1_chevron_left", "highlight_primary"));
        this.lockButton.setImageDrawable(AppUiUtils.getDrawableWithColor("a1_chevron_left", "highlight_primary"));
        this.favouriteButton.setImageDrawable(AppUiUtils.createTintedDrawable("a1_chevron_right", "text_primary"));
        this.recordButton.setImageDrawable(AppUiUtils.createTintedDrawable("a1_chevron_right", "text_primary"));
        // The seek bar's progress drawable is a layer drawable built from three colour keys, and
        // it is rebuilt on every skin pass.
        this.seekBar.setProgressDrawable(AppUiUtils.createLayerDrawable("colour_shape_2", "colour_shape_1", "colour_shape_1"));
        this.liveLabel.setTextColor(safeUnbox(AppUiUtils.getColor("highlight_primary")));
        this.durationView.setTextColor(safeUnbox(AppUiUtils.getColor("text_primary")));
        // These two views get a ColorStateList instead of a single colour, so their text colour
        // can vary with view state.
        this.positionView.setTextColor(AppUiUtils.createTwoColorStateList("text_primary", "highlight_primary"));
        this.infoView.setTextColor(AppUiUtils.createTwoColorStateList("text_primary", "highlight_primary"));
    }
    // This call sits outside the flag check and runs on every pass. The toolbar binding works out
    // from its own state whether it has anything to do.
    executeBindingsOn(this.toolbarInclude);
  }
}
