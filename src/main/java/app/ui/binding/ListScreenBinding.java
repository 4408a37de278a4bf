/*
 * Abstract binding for a list screen with a relative root layout, a TvRecyclerView, a title view
 * and a footer layout. Its constructor stores those four views and passes the binding component,
 * root and local field count to ViewDataBinding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import hr.cs.aviion.core.tv.common.TvRecyclerView;

public abstract class ListScreenBinding extends ViewDataBinding {
    public final RelativeLayout rootLayout;
    public final TvRecyclerView listView;
    public final TextView titleView;
    public final LinearLayout footerLayout;

    public ListScreenBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RelativeLayout rootLayout
        , FrameLayout framelayoutScreenContainer
        , TvRecyclerView listView
        , TextView titleView
        , LinearLayout footerLayout
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.listView = listView;
        this.titleView = titleView;
        this.footerLayout = footerLayout;
    }
}
