package app.epg.binding.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of tv_epg_guide_view. */
public class EpgGuideViewBinding extends EpgLayoutBinding {
    public EpgGuideViewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
