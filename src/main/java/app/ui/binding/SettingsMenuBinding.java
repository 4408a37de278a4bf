/*
 * Abstract base binding for the TV settings menu layout that exposes its TvRecyclerView as a final
 * field. inflate builds the instance from tv_settings_menu through the data binding library with
 * the default binding component and casts it to this type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import at.rallevex.android.multiscreen.R;

import hr.cs.aviion.core.tv.common.TvRecyclerView;

//
// SettingsMenuBinding
//
// Data binding for the tv_settings_menu layout.
//

public abstract class SettingsMenuBinding extends ViewDataBinding {

    public SettingsMenuBinding(Object bindingComponent, View root, int localFieldCount, TvRecyclerView menuList) {
        super(bindingComponent, root, localFieldCount);
        this.menuList = menuList;
    }

    public final TvRecyclerView menuList;

    //
    // SettingsMenuBinding#inflate
    //

    public static SettingsMenuBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return (SettingsMenuBinding) ViewDataBinding.inflateInternal(inflater, R.layout.tv_settings_menu, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
}
