/*
 * Wraps the fragment_videostore layout, whose one bound view is a RecyclerView kept in the
 * recyclerview field. inflate creates the layout through the library's default binding component
 * and casts the result, so the binding built for that layout must extend this class.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import at.rallevex.android.multiscreen.R;

public abstract class VideoStoreBinding extends ViewDataBinding {

    public final RecyclerView recyclerview;

    public VideoStoreBinding(Object dataBindingComponent, View view, int i, RecyclerView recyclerView) {
        super(dataBindingComponent, view, i);
        this.recyclerview = recyclerView;
    }

    /**
     * Inflates fragment_videostore. attachToRoot decides whether the new view is attached to viewGroup.
     */
    public static VideoStoreBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToRoot) {
        return (VideoStoreBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.fragment_videostore, viewGroup, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
}
