/*
 * Binds the player control bar: a ConstraintLayout root plus buttons, a seek bar, and time and
 * label text views, all handed to the parent class in one constructor call. Its only work is
 * skinning. On a full rebind it sets translucent backgrounds, tinted and highlighted icons, a
 * progress drawable built from three colours, text colours and the localized live label. No
 * variables are bound, so every view update depends on bit 0, which only invalidateAll sets. After
 * construction the skin is applied again only when invalidateAll is called again.
 */
package app.ui.binding;

import android.graphics.drawable.ColorDrawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.helpers.AppUiUtils;
import at.rallevex.android.multiscreen.R;

public class PlayerControlsBinding2 extends PlayerControlsBase {
 public static final SparseIntArray sViewsWithIds;
 public long mDirtyFlags;
 static {
  sViewsWithIds = new SparseIntArray();
  // The two skip frames and the fullscreen icon have no binding expressions, so the library finds
  // them by id and puts them in slots 17 to 19. Slots 0 to 16 come from the layout's binding tags.
  sViewsWithIds.put(R.id.framelayout_player_controls_skip_back, 17);
  sViewsWithIds.put(R.id.framelayout_player_controls_skip_forth, 18);
  sViewsWithIds.put(R.id.imageview_player_button_fullscreen, 19);
 }

 public PlayerControlsBinding2(DataBindingComponent bindingComponent, View root) {
  // Twenty slots cover the highest index in use, which is 19.
  this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 20, null, sViewsWithIds));
 }

 private PlayerControlsBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
  // The slot indices must follow the parent constructor's parameter order. A swapped index puts
  // the wrong view in a field, or makes the cast fail at runtime.
  super(bindingComponent, root, 0, (ConstraintLayout) bindings[0], (FrameLayout) bindings[17], (FrameLayout) bindings[18], (ImageView) bindings[19], (ImageView) bindings[13], (ImageView) bindings[14], (ImageView) bindings[11], (ImageView) bindings[1], (ImageView) bindings[2], (ImageView) bindings[3], (ImageView) bindings[6], (ImageView) bindings[7], (SeekBar) bindings[9], (TextView) bindings[15], (TextView) bindings[16], (TextView) bindings[4], (TextView) bindings[5], (TextView) bindings[8], (TextView) bindings[10], (TextView) bindings[12]);
  this.mDirtyFlags = -1L;
  this.controlsRoot.setTag((Object) null);
  this.playButton.setTag((Object) null);
  this.recordButton.setTag((Object) null);
  this.startOverButton.setTag((Object) null);
  this.forwardButton.setTag((Object) null);
  this.rewindButton.setTag((Object) null);
  this.skipBackButton.setTag((Object) null);
  this.skipForthButton.setTag((Object) null);
  this.fastForwardButton.setTag((Object) null);
  this.progressBar.setTag((Object) null);
  this.positionText.setTag((Object) null);
  this.durationText.setTag((Object) null);
  this.elapsedTime.setTag((Object) null);
  this.remainingTime.setTag((Object) null);
  this.liveIndicator.setTag((Object) null);
  this.channelName.setTag((Object) null);
  this.liveLabel.setTag((Object) null);
  // Lets DataBindingUtil.getBinding on the root view return this binding.
  root.setTag(androidx.databinding.library.R.id.dataBinding, this);
  invalidateAll();
 }

 @Override
 public void invalidateAll() {
  synchronized(this) {
   mDirtyFlags = 1;
  }
  requestRebind();
 }

 @Override
 public boolean hasPendingBindings() {
  synchronized(this) {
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
   dirtyFlags = mDirtyFlags;
   mDirtyFlags = 0;
  }
  if ((dirtyFlags & 0x1L) != 0) {
    // A 0.5-alpha version of "background_primary" gives the bar a translucent backing. The
    // position and duration texts reuse the same colour below.
    this.controlsRoot.setBackground(new ColorDrawable(AppUiUtils.getColorWithAlpha("background_primary", 0.5f)));
    // Play and record icons are tinted "highlight_primary". Start-over gets a highlight circle
    // drawable, and forward gets an untinted skin drawable.
    this.playButton.setImageDrawable(AppUiUtils.getDrawableWithColor("a1_play", "highlight_primary"));
    this.recordButton.setImageDrawable(AppUiUtils.getDrawableWithColor("a1_recording", "highlight_primary"));
    this.startOverButton.setImageDrawable(AppUiUtils.getHighlightCircleDrawable("a1_startover"));
    this.forwardButton.setImageDrawable(AppUiUtils.getSkinDrawable("a1_chevron_right"));
    // Rewind, both skip buttons and fast forward all tint chevrons with the progress bar
    // background colour. Rewind and skip back point left, and the other two point right.
    this.rewindButton.setImageDrawable(AppUiUtils.createTintedDrawable("a1_chevron_left", "player_progress_bar_background"));
    this.skipBackButton.setImageDrawable(AppUiUtils.createTintedDrawable("a1_chevron_left", "player_progress_bar_background"));
    this.skipForthButton.setImageDrawable(AppUiUtils.createTintedDrawable("a1_chevron_right", "player_progress_bar_background"));
    this.fastForwardButton.setImageDrawable(AppUiUtils.createTintedDrawable("a1_chevron_right", "player_progress_bar_background"));
    // The seek bar's progress drawable is built by createLayerDrawable from three skin colours.
    this.progressBar.setProgressDrawable(AppUiUtils.createLayerDrawable("player_progress_bar_background", "highlight_secondary", "highlight_primary"));
    this.positionText.setBackground(new ColorDrawable(AppUiUtils.getColorWithAlpha("background_primary", 0.5f)));
    this.positionText.setTextColor(AppUiUtils.createColorStateList("text_primary"));
    this.durationText.setBackground(new ColorDrawable(AppUiUtils.getColorWithAlpha("background_primary", 0.5f)));
    this.durationText.setTextColor(AppUiUtils.createColorStateList("text_primary"));
    // safeUnbox gives 0 if a colour lookup returns null, so these setTextColor calls always
    // receive an int.
    elapsedTime.setTextColor(ViewDataBinding.safeUnbox(AppUiUtils.getColor("player_progress_bar_background")));
    remainingTime.setTextColor(ViewDataBinding.safeUnbox(AppUiUtils.getColor("player_progress_bar_background")));
    liveIndicator.setTextColor(ViewDataBinding.safeUnbox(AppUiUtils.getColor("highlight_primary")));
    channelName.setTextColor(ViewDataBinding.safeUnbox(AppUiUtils.getColor("text_primary")));
    liveLabel.setTextColor(AppUiUtils.createColorStateList("text_primary"));
    AppUiUtils.setLocalizedText(liveLabel, "player.live");
  }
 }
}
