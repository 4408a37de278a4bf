/*
 * Exposes a save button and a TvRecyclerView as final fields. They are built through inflate,
 * which loads tv_settings_profile_list_fragment with the default binding component and returns the
 * created binding cast to this type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

import at.rallevex.android.multiscreen.R;

import hr.cs.aviion.core.tv.common.TvRecyclerView;

public abstract class ProfileListBinding extends ViewDataBinding {

    public final Button saveButton;
    public final TvRecyclerView profileList;

    public ProfileListBinding(Object dataBindingComponent, View view, int i, Button pSaveButton, TvRecyclerView pProfileList) {
        super(dataBindingComponent, view, i);
        this.saveButton = pSaveButton;
        this.profileList = pProfileList;
    }

    /**
     * Inflates tv_settings_profile_list_fragment. attachToRoot decides attaching to viewGroup.
     */
    public static ProfileListBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToRoot) {
        // The cast fails with ClassCastException if the binding created for that layout is not a
        // ProfileListBinding.
        return (ProfileListBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.tv_settings_profile_list_fragment, viewGroup, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
}
