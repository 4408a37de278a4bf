/*
 * Holds the name TextView of a profile list item and a Profile field that subclasses fill through
 * setProfile. Its inflate builds the item layout with the default binding component.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import at.rallevex.android.multiscreen.R;

import hr.cs.aviion.core.model.Profile;

public abstract class ProfileItemBindingBase extends ViewDataBinding {
    public Profile profile;
    public final TextView nameText;

    public abstract void setProfile(Profile profile);

    public ProfileItemBindingBase(Object _bindingComponent, View _root, int _localFieldCount, TextView nameText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nameText = nameText;
    }

    public static ProfileItemBindingBase inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The cast holds only if the layout's binding class extends this one; otherwise it throws
        // ClassCastException.
        return (ProfileItemBindingBase) inflateInternal(inflater, R.layout.tv_settings_profile_list_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
