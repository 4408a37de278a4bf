/*
 * Holds one TvRecyclerView for a list layout; a subclass passes it to the constructor and it is
 * exposed as a final field.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import hr.cs.aviion.core.tv.common.TvRecyclerView;

public abstract class TvListBinding extends ViewDataBinding {
    public final TvRecyclerView list;

    public TvListBinding(Object bindingComponent, View root, int localFieldCount,
                         TvRecyclerView list) {
        super(bindingComponent, root, localFieldCount);
        this.list = list;
    }
}
