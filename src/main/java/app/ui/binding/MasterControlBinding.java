/*
 * Binds the master control screen. A single mapBindings pass over 24 slots finds the views and
 * five included bindings, a toolbar header and four checkbox-wrapper rows, and passes them to
 * PinEntryBinding's constructor. invalidateAll() sets dirty bit 0x20 and invalidates every
 * included binding. executeBindings() takes and clears the flags under the lock and, when 0x20 was
 * set, applies backgrounds, text colours and localized texts; it then executes the five included
 * bindings in a fixed order. The constructor must assign every field before its closing
 * invalidateAll(), which uses them.
 */
package app.ui.binding;

import android.graphics.drawable.ColorDrawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import app.ui.helpers.AppUiUtils;

import at.rallevex.android.multiscreen.R;

public class MasterControlBinding extends PinEntryBinding {

  public static final ViewDataBinding.IncludedLayouts includedLayouts;
  public static final SparseIntArray viewIds;

  static {
    // Slot 0, the root, includes toolbar_header into slot 17.
    includedLayouts = new ViewDataBinding.IncludedLayouts(24);
    includedLayouts.setIncludes(
        0,
        new String[] {"toolbar_header"},
        new int[] {17},
        new int[] {R.layout.toolbar_header});
    // Slot 15 includes the same row layout four times, and each include gets its own slot, 18 to
    // 21, and its own binding instance.
    includedLayouts.setIncludes(
        15,
        new String[] {
          "settings_checkbox_wrapper",
          "settings_checkbox_wrapper",
          "settings_checkbox_wrapper",
          "settings_checkbox_wrapper"
        },
        new int[] {18, 19, 20, 21},
        new int[] {
          R.layout.settings_checkbox_wrapper,
          R.layout.settings_checkbox_wrapper,
          R.layout.settings_checkbox_wrapper,
          R.layout.settings_checkbox_wrapper
        });
    // Slots 22 and 23, the rating wrapper and the rating group, have no binding tag and are found
    // by id.
    viewIds = new SparseIntArray();
    viewIds.put(R.id.linearlayout_mastercontrol_ratingwrapper, 22);
    viewIds.put(R.id.group_mastercontrol_rating, 23);
  }

  /**
   * These four are read from slots 2, 1, 3 and 0 after the super call instead of being passed up.
   */
  public final LinearLayout linearLayout;
  public final ScrollView scrollView;
  public final ConstraintLayout constraintLayout;
  public final LinearLayout containerLayout;
  /**
   * Starts as -1, with all bits set, so the binding counts as dirty even before the constructor's
   * invalidateAll() call narrows it to 0x20.
   */
  public long dirtyFlags = -1;

  public MasterControlBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // The 24-slot array holds the tagged views 0 to 16, the includes 17 to 21 and the id-found
    // views 22 and 23.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 24, includedLayouts, viewIds));
  }

  // The views are mapped once and handed over to the parent binding.
  private MasterControlBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 5 is the local field count. The rows arrive from slots 20, 19, 21 and 18, so the parameter
    // order, not the slot order, decides which PinEntryBinding field gets which row binding.
    super(
        bindingComponent,
        root,
        5,
        (Button) bindings[16],
        (CheckableRowBinding) bindings[20],
        (CheckableRowBinding) bindings[19],
        (CheckableRowBinding) bindings[21],
        (CheckableRowBinding) bindings[18],
        (EditText) bindings[14],
        (EditText) bindings[10],
        (EditText) bindings[12],
        (Group) bindings[23],
        (LinearLayout) bindings[22],
        (LinearLayout) bindings[15],
        (TextView) bindings[13],
        (TextView) bindings[4],
        (TextView) bindings[6],
        (TextView) bindings[7],
        (TextView) bindings[9],
        (TextView) bindings[11],
        (ToolbarHeaderBinding) bindings[17],
        (View) bindings[5],
        (View) bindings[8]);
    this.actionButton.setTag(null);
    this.inputOne.setTag(null);
    this.inputTwo.setTag(null);
    this.inputThree.setTag(null);
    this.footerLayout.setTag(null);
    // The root container is assigned here, so clearing its tag has to come after this line.
    this.containerLayout = (LinearLayout) bindings[0];
    this.containerLayout.setTag(null);
    this.scrollView = (ScrollView) bindings[1];
    this.scrollView.setTag(null);
    this.linearLayout = (LinearLayout) bindings[2];
    this.linearLayout.setTag(null);
    this.constraintLayout = (ConstraintLayout) bindings[3];
    this.constraintLayout.setTag(null);
    this.titleText.setTag(null);
    this.subtitleText.setTag(null);
    this.messageText.setTag(null);
    this.hintText.setTag(null);
    this.labelText.setTag(null);
    this.detailText.setTag(null);
    this.dividerTop.setTag(null);
    this.dividerBottom.setTag(null);
    // Registers this binding on the root, so DataBindingUtil.getBinding(root) returns it.
    root.setTag(androidx.databinding.library.R.id.dataBinding, this);
    // Called last, because it touches toolbarHeader and the four row bindings that the super call
    // assigned.
    invalidateAll();
  }

  // Marks everything dirty and schedules a rebind.
  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x20 is the only bit executeBindings() tests here, so this assignment alone triggers the full skin pass.
      dirtyFlags = 0x20;
    }
    // The included bindings are invalidated as well. Without this, the executeBindingsOn calls at
    // the end of executeBindings() would find them clean and skip their skin.
    this.toolbarHeader.invalidateAll();
    this.firstPinDigit.invalidateAll();
    this.secondPinDigit.invalidateAll();
    this.thirdPinDigit.invalidateAll();
    this.fourthPinDigit.invalidateAll();
    // A single rebind is requested after all flags are set, so the scheduled pass sees every
    // invalidation.
    requestRebind();
  }

  // Whether this binding or one of its included bindings is dirty.
  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    // The included bindings are checked after this binding's own flags and outside the lock, and
    // the first dirty one ends the search.
    if (toolbarHeader.hasPendingBindings()) {
            return true;
        }
if (firstPinDigit.hasPendingBindings()) {
            return true;
        }
if (secondPinDigit.hasPendingBindings()) {
            return true;
        }
if (thirdPinDigit.hasPendingBindings()) {
            return true;
        }
if (fourthPinDigit.hasPendingBindings()) {
            return true;
        }
return false;
  }

  // Applies the skin and texts, then binds the included layouts.
  @Override
  public boolean setVariable(int variableId, Object variable)  {
    // Every id is reported as handled, while nothing is stored.
    boolean variableSet = true;
    return variableSet;
  }

  /**
   * With no watched fields, this never marks the binding dirty.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    // The flags are copied and cleared under the lock. After the constructor the copy is 0x20 and
    // the skin branch runs; a later call with no invalidation reads 0 and only runs the included
    // bindings.
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    if ((dirtyFlags & 0x20) != 0) {
        // The button's background, colour and label all come from skin and localization lookups
        // made at bind time.
        this.actionButton.setBackground(AppUiUtils.getHighlightDrawable("highlight_primary"));
        this.actionButton.setTextColor(safeUnbox(AppUiUtils.getColor("text_primary")));
        AppUiUtils.setLocalizedText(this.actionButton, "profile_list.button.save");
        // The three inputs get the same styling: a highlight ring background and the
        // text_quaternary colour.
        this.inputOne.setBackground(AppUiUtils.createHighlightRing());
        this.inputOne.setTextColor(safeUnbox(AppUiUtils.getColor("text_quaternary")));
        this.inputTwo.setBackground(AppUiUtils.createHighlightRing());
        this.inputTwo.setTextColor(safeUnbox(AppUiUtils.getColor("text_quaternary")));
        this.inputThree.setBackground(AppUiUtils.createHighlightRing());
        this.inputThree.setTextColor(safeUnbox(AppUiUtils.getColor("text_quaternary")));
        // The three container layers all take background_secondary, each through a new
        // ColorDrawable.
        this.scrollView.setBackground(new ColorDrawable(AppUiUtils.getColor("background_secondary")));
        this.linearLayout.setBackground(new ColorDrawable(AppUiUtils.getColor("background_secondary")));
        this.constraintLayout.setBackground(new ColorDrawable(AppUiUtils.getColor("background_secondary")));
        this.titleText.setTextColor(safeUnbox(AppUiUtils.getColor("text_secondary")));
        AppUiUtils.setLocalizedText(this.titleText, "pin.update.label.repeat_pin");
        this.subtitleText.setTextColor(safeUnbox(AppUiUtils.getColor("text_primary")));
        AppUiUtils.setLocalizedText(this.subtitleText, "profile_details.master.parental.description");
        this.messageText.setTextColor(safeUnbox(AppUiUtils.getColor("text_primary")));
        AppUiUtils.setLocalizedText(this.messageText, "first_access.master_settings.parental_level");
        this.hintText.setTextColor(safeUnbox(AppUiUtils.getColor("text_secondary")));
        this.labelText.setTextColor(safeUnbox(AppUiUtils.getColor("text_secondary")));
        AppUiUtils.setLocalizedText(this.labelText, "profile_details.name");
        this.detailText.setTextColor(safeUnbox(AppUiUtils.getColor("text_secondary")));
        AppUiUtils.setLocalizedText(this.detailText, "pin.update.label.enter_pin");
        // Both dividers take background_tertiary.
        this.dividerTop.setBackground(new ColorDrawable(AppUiUtils.getColor("background_tertiary")));
        this.dividerBottom.setBackground(new ColorDrawable(AppUiUtils.getColor("background_tertiary")));
    }
    // Included bindings run after this binding's own pass, first the toolbar and then the four
    // rows, and each runs its own pending work whatever this binding's flags were.
    executeBindingsOn(this.toolbarHeader);
    executeBindingsOn(this.firstPinDigit);
    executeBindingsOn(this.secondPinDigit);
    executeBindingsOn(this.thirdPinDigit);
    executeBindingsOn(this.fourthPinDigit);
  }
}
