/*
 * Binds tv_epg_grid_actions. mapBindings fills a two-slot array, with the root in slot 0 and the
 * now button, the one id in sViewsWithIds, in slot 1; the private constructor casts that slot to a
 * Button. When GuideBinding is built, this binding arrives ready-made in its slot 2 rather than
 * through inflate.
 */
package app.epg.binding.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import app.epg.binding.LayoutResources;

/** The binding of tv_epg_grid_actions: the button that scrolls the grid to now. */
public class NowButtonBinding extends EpgLayoutBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(at.rallevex.android.multiscreen.R.id.epg_grid_now, 1);
    }

    public final Button nowButton;

    public NowButtonBinding(DataBindingComponent bindingComponent, View root) {
        // Two slots: one more than the highest index in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private NowButtonBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root);
        this.nowButton = (Button) bindings[1];
    }

    public static NowButtonBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflateInternal(inflater, LayoutResources.tv_epg_grid_actions, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
