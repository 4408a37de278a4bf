/*
 * Concrete binding for the live TV channel row; it binds no variables, and its only binding work
 * is giving the epg progress view a theme background. The constructor maps 14 view slots, hands
 * them to the superclass by position, keeps the root LinearLayout as channelLayout, registers
 * itself on the root and calls invalidateAll. That sets dirty bit 1, which executeBindings
 * consumes once, so the background is looked up again only after a later invalidateAll.
 */
package app.ui.binding;

import android.graphics.drawable.ColorDrawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.ui.helpers.AppUiUtils;

import at.rallevex.android.multiscreen.R;

//
// LiveTvChannelItemBindingImpl
//
// Binding implementation for the tv_live_tv_channel_item layout.
//

public class LiveTvChannelItemBindingImpl extends LiveTvChannelItemBinding {

    public static final SparseIntArray viewIdMap;

    // Dirty flags
    public long dirtyFlags = -1L;

    // Layout-specific fields

    public final LinearLayout channelLayout;

    static {
        viewIdMap = new SparseIntArray();
        // Views found by id occupy slots 2 to 13; slot 0 is the root and slot 1 is not in this
        // map.
        viewIdMap.put(R.id.channel_info, 2);
        viewIdMap.put(R.id.channel_logo, 3);
        viewIdMap.put(R.id.channel_number_wrapper, 4);
        viewIdMap.put(R.id.channel_recording_status, 5);
        viewIdMap.put(R.id.channel_number, 6);
        viewIdMap.put(R.id.channel_epg_poster, 7);
        viewIdMap.put(R.id.epg_progress, 8);
        viewIdMap.put(R.id.epg_progress_fill, 9);
        viewIdMap.put(R.id.epg_info, 10);
        viewIdMap.put(R.id.channel_epg_title, 11);
        viewIdMap.put(R.id.channel_epg_date, 12);
        viewIdMap.put(R.id.channel_epg_recording_status, 13);
    }

    public LiveTvChannelItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The array has 14 slots, one more than the highest index, 13, used in the id map.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, null, viewIdMap));
    }

    // The views are mapped once and then handed to the superclass
    private LiveTvChannelItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Fields get views by position, not by id. epgInfo receives slot 10 (R.id.epg_info),
        // channelNumberWrapper receives slot 4 (R.id.channel_number_wrapper), and epgProgress receives slot 1.
        super(
            bindingComponent,
            root,
            0,
            (TextView) bindings[12],
            (ImageView) bindings[7],
            (ImageView) bindings[13],
            (TextView) bindings[11],
            (RelativeLayout) bindings[2],
            (ImageView) bindings[3],
            (TextView) bindings[6],
            (LinearLayout) bindings[4],
            (ImageView) bindings[5],
            (LinearLayout) bindings[4],
            (LinearLayout) bindings[10],
            (ImageView) bindings[1],
            (ImageView) bindings[9]);

        // Only the progress view and the root layout have their tags cleared here.
        epgProgress.setTag(null);

        channelLayout = (LinearLayout) bindings[0];
        channelLayout.setTag(null);

        // Storing the binding on the root under the library's dataBinding tag lets the library
        // find it from the view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);

        invalidateAll();
    }

    //
    // LiveTvChannelItemBindingImpl#executeBindings
    //

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Nothing is stored; any id is reported as set.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;

        synchronized (this) {
            // Taking and clearing the flags under the lock keeps an invalidateAll made during the
            // update from being lost, because it sets the bit again for the next pass.
            dirtyFlags    = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        if ((dirtyFlags & 1L) != 0L) {
            final View epgProgress = this.epgProgress;
            // The colour is read at bind time, so a theme change shows only after invalidateAll
            // triggers another pass.
            final int shape3Color = AppUiUtils.getThemeColor("colour_shape_3");

            epgProgress.setBackground(new ColorDrawable(shape3Color));
        }
    }

    //
    // LiveTvChannelItemBindingImpl#invalidateAll
    //

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }

        requestRebind();
    }

    //
    // LiveTvChannelItemBindingImpl#hasPendingBindings
    //

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0)
                return true;
        }

        return false;
    }
}
