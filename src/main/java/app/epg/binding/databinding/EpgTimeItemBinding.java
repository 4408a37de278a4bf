package app.epg.binding.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of tv_epg_grid_time_item. */
public class EpgTimeItemBinding extends EpgLayoutBinding {
    public EpgTimeItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
