/*
 * Holds the subtitle name TextView handed in by a subclass constructor, and passes the binding
 * component, root and local field count on to ViewDataBinding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class AudioSubtitleBindingBase extends ViewDataBinding {
    public final TextView subtitleName;

    public AudioSubtitleBindingBase(Object _bindingComponent, View _root, int _localFieldCount, TextView subtitleName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.subtitleName = subtitleName;
    }
}
