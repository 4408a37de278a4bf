/*
 * Declares the view fields and inflation entry point for a PIN-change popup with two text inputs,
 * a container and a numpad view, and leaves a concrete subclass to implement the keyboardEnabled
 * setter. inflate loads the tv_settings_change_pin_popup layout through the data binding library
 * with the default binding component.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import at.rallevex.android.multiscreen.R;

import hr.cs.aviion.core.ui.AmazonNumpadKeyboardView;

public abstract class ChangePinPopupBinding extends ViewDataBinding {
  public final EditText confirmInput;

  public final AmazonNumpadKeyboardView numpad;

  public final EditText pinInput;

  public final LinearLayout pinContainer;

  public boolean keyboardEnabled;

  /**
   * The parameter order differs from the field order: callers pass the PIN input, the numpad, the
   * container and then the confirm input.
   */
  public ChangePinPopupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText pinInput, AmazonNumpadKeyboardView numpad, LinearLayout pinContainer,
      EditText confirmInput) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pinInput = pinInput;
    this.numpad = numpad;
    this.pinContainer = pinContainer;
    this.confirmInput = confirmInput;
  }

  public abstract void setKeyboardEnabled(boolean keyboardEnabled);

  // the popup is always inflated without a parent; root is not used
  public static ChangePinPopupBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ChangePinPopupBinding>inflateInternal(inflater, R.layout.tv_settings_change_pin_popup, null, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
