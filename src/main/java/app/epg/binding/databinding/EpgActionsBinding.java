package app.epg.binding.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of tv_epg_grid_actions. */
public class EpgActionsBinding extends EpgLayoutBinding {
    public EpgActionsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
