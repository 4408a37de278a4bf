/*
 * Abstract binding for the movie details screen: it exposes a scroll view, a container, a title, a
 * recycler view and the included AssetDetailsBinding2 header, and holds the Asset being shown,
 * which concrete subclasses set through setAsset.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import at.rallevex.android.multiscreen.R;

import hr.cs.aviion.core.model.Asset;

public abstract class MovieDetailsBinding extends ViewDataBinding {
    public final app.ui.binding.AssetDetailsBinding2 header;
    public final android.widget.LinearLayout container;
    public final android.widget.ScrollView scrollView;
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    public final android.widget.TextView titleView;
    public Asset asset;

    public MovieDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , app.ui.binding.AssetDetailsBinding2 header
        , android.widget.LinearLayout container
        , android.widget.ScrollView scrollView
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , android.widget.TextView titleView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.header = header;
        // Links the included header to this binding, so a rebind requested by the header is
        // scheduled through this one.
        setContainedBinding(this.header);
        this.container = container;
        this.scrollView = scrollView;
        this.recyclerView = recyclerView;
        this.titleView = titleView;
    }
    public abstract void setAsset(Asset Asset);

    /**
     * Inflates fragment_movie_details with the default component; the cast throws
     * ClassCastException if that layout's binding is not this type.
     */
    public static MovieDetailsBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return (MovieDetailsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_movie_details, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
