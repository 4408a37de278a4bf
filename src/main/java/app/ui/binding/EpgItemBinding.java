package app.ui.binding;

import android.graphics.drawable.ColorDrawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import app.ui.helpers.AppUiUtils;

import at.rallevex.android.multiscreen.R;

/**
 * Binds a home-screen programme card: frame container, poster, progress bar and fill, info block,
 * title, recording status, date and channel logo. A full bind sets only one thing, a
 * theme-coloured background on the view in slot 1; every other view is passed to the parent
 * untouched. No variable exists, so the constructor's invalidateAll is what causes that bind.
 */
public class EpgItemBinding extends TvHomeEmissionItemBinding {

    /**
     * Nine views with no binding tag are found by id and placed in slots 2 to 10; slots 0 and 1
     * are tagged.
     */
    public static final SparseIntArray viewsWithIds;
    
    public long dirtyFlags = -1;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.epg_box, 2);
        viewsWithIds.put(R.id.epg_poster, 3);
        viewsWithIds.put(R.id.epg_progress, 4);
        viewsWithIds.put(R.id.epg_progress_fill, 5);
        viewsWithIds.put(R.id.epg_info, 6);
        viewsWithIds.put(R.id.epg_title, 7);
        viewsWithIds.put(R.id.epg_recording_status, 8);
        viewsWithIds.put(R.id.epg_date, 9);
        viewsWithIds.put(R.id.epg_channel_logo, 10);
    }

    public EpgItemBinding(DataBindingComponent bindingComponent, View rootView) {
        // Eleven slots: the tagged root and slot 1, plus nine id-mapped views.
        this(bindingComponent, rootView, mapBindings(bindingComponent, rootView, 11, null, viewsWithIds));
    }

    private EpgItemBinding(DataBindingComponent bindingComponent, View rootView, Object[] bindings) {
        // Argument order follows the parent constructor, not slot order; slot 0 becomes container
        // and slot 1 becomes iconTwo.
        super(bindingComponent, rootView, 0, (FrameLayout) bindings[0],
                (RelativeLayout) bindings[2],
                (ImageView) bindings[10],
                (TextView) bindings[9],
                (LinearLayout) bindings[6],
                (ImageView) bindings[3],
                (LinearLayout) bindings[4],
                (ImageView) bindings[1],
                (ImageView) bindings[5],
                (ImageView) bindings[8],
                (TextView) bindings[7]);
        // Only the two tagged views need their tags cleared, because id-mapped views carry no
        // binding tag.
        this.container.setTag(null);
        this.iconTwo.setTag(null);
        rootView.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlag;
        synchronized (this) {
            dirtyFlag = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        if ((dirtyFlag & 1) != 0) {
            // The getThemeColor result goes straight into a ColorDrawable, so it is used as an
            // ARGB int.
            this.iconTwo.setBackground(new ColorDrawable(AppUiUtils.getThemeColor("colour_shape_3")));
        }
    }
}
