/*
 * Holds the views of an email verification dialog: an icon, title and body text, and confirm and
 * cancel buttons made of text views. It adds no binding logic; inflate creates the layout, and
 * callers fill the views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import at.rallevex.android.multiscreen.R;

public abstract class VerifyEmailDialogBinding extends ViewDataBinding {
 public final TextView bodyText;
 public final TextView cancelButton;
 public final TextView confirmButton;
 public final ImageView iconImage;
 public final TextView titleText;
 public VerifyEmailDialogBinding(Object bindingComponent, View root, int localFieldCount, ImageView iconImage, TextView titleText, TextView bodyText, TextView confirmButton, TextView cancelButton) {
  super(bindingComponent, root, localFieldCount);
  this.iconImage = iconImage;
  this.titleText = titleText;
  this.bodyText = bodyText;
  this.confirmButton = confirmButton;
  this.cancelButton = cancelButton;
 }
 /**
  * No parent is passed, so the layout's root layout parameters are not resolved against a
  * container, and the view comes back unattached. The default binding component is used.
  */
 public static VerifyEmailDialogBinding inflate(LayoutInflater inflater) {
  return (VerifyEmailDialogBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_verify_email, null, false, DataBindingUtil.getDefaultComponent());
 }
}
