package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import at.rallevex.android.multiscreen.R;

/**
 * Base binding for fragment_videostore. Its only view is the RecyclerView.
 */
public abstract class VideoStoreBinding extends ViewDataBinding {

    public final RecyclerView recyclerview;

    public VideoStoreBinding(Object dataBindingComponent, View view, int i, RecyclerView recyclerView) {
        super(dataBindingComponent, view, i);
        this.recyclerview = recyclerView;
    }

    /**
     * Inflates fragment_videostore. z decides whether the new view is attached to viewGroup.
     */
    public static VideoStoreBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        return (VideoStoreBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.fragment_videostore, viewGroup, z, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
}
