package app.epg.binding.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of tv_epg_grid_row. */
public class EpgRowBinding extends EpgLayoutBinding {
    public EpgRowBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
