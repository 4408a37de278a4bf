/*
 * Exposes the views of the consent screen as final fields for the screen code: a confirm button, a
 * switch, a progress bar, two divider views and three text views. The concrete subclass supplies
 * the views from its mapped slots. inflate builds the fragment_consent layout with the default
 * binding component and attaches it to the parent only when attachToRoot is true.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import at.rallevex.android.multiscreen.R;

public abstract class ConsentFragmentBinding extends ViewDataBinding {

    public final Button consentButton;
    public final ConstraintLayout consentLayout;
    public final View topDivider, bottomDivider;
    public final ProgressBar progressBar;
    public final SwitchCompat consentSwitch;
    public final TextView titleText, bodyText, privacyLink;

    /**
     * i is the observable field count passed to ViewDataBinding. The views are stored by parameter
     * position, so the order of arguments in the subclass call decides which view each field
     * refers to.
     */
    public ConsentFragmentBinding(Object dataBindingComponent, View view, int i, Button pButton, ConstraintLayout pConsentLayout, Guideline guideline, Guideline guideline2, View topDividerView, View bottomDividerView, ProgressBar progressBar, SwitchCompat switchCompat, TextView textView, TextView tCLink, TextView tConsentButton) {
        super(dataBindingComponent, view, i);
        this.consentButton = pButton;
        this.consentLayout = pConsentLayout;
        this.topDivider = topDividerView;
        this.bottomDivider = bottomDividerView;
        this.progressBar = progressBar;
        this.consentSwitch = switchCompat;
        this.titleText = textView;
        this.bodyText = tCLink;
        this.privacyLink = tConsentButton;
    }

    /**
     * Inflates fragment_consent. attachToRoot decides whether the new view is attached to viewGroup.
     */
    public static ConsentFragmentBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToRoot) {
        // Throws ClassCastException if the binding created for fragment_consent is of another
        // type.
        return (ConsentFragmentBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.fragment_consent, viewGroup, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
}
