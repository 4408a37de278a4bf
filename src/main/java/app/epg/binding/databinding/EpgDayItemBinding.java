package app.epg.binding.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of tv_epg_grid_day_item. */
public class EpgDayItemBinding extends EpgLayoutBinding {
    public EpgDayItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
