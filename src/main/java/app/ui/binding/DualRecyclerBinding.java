/*
 * Abstract binding base that stores a left TvRecyclerView, an image view and a right
 * TvRecyclerView, and passes the binding component, root and local field count to ViewDataBinding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import hr.cs.aviion.core.tv.common.TvRecyclerView;

public abstract class DualRecyclerBinding extends ViewDataBinding {
    public final TvRecyclerView leftList;
    public final ImageView imageView;
    public final TvRecyclerView rightList;

    public DualRecyclerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TvRecyclerView leftList
        , ImageView imageView
        , TvRecyclerView rightList
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.leftList = leftList;
        this.imageView = imageView;
        this.rightList = rightList;
    }
}
