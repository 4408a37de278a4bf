/*
 * Abstract base binding for the settings screen that exposes its TvBaseView as a final field;
 * localFieldCount goes to ViewDataBinding, and a subclass supplies the views by position.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import at.rallevex.android.multiscreen.tv.view.TvBaseView;

//
// SettingsContentBinding
//
// Data binding whose root view is a TvBaseView.
//

public abstract class SettingsContentBinding extends ViewDataBinding {

    public SettingsContentBinding(Object bindingComponent, View root, int localFieldCount, FrameLayout settingsContent, LinearLayout settingsMenu, TvBaseView tvBaseView) {
        super(bindingComponent, root, localFieldCount);
        this.tvBaseView = tvBaseView;
    }

    public final TvBaseView tvBaseView;
}
