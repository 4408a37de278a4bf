/*
 * Binds a favourite-channel row (a container, two images, a title and a subtitle) and styles it
 * from skin helpers. It binds no data. invalidateAll sets the only dirty bit, and executeBindings
 * applies a tinted chevron, text colours and a localized subtitle when that bit is present.
 * Nothing else sets the bit, so the styling runs on the first pass and after each full invalidate
 * only.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import app.ui.helpers.AppUiUtils;
import at.rallevex.android.multiscreen.R;

public class FavoriteChannelBinding2 extends FavoriteChannelBinding {
    public static final SparseIntArray viewIndices = new SparseIntArray();
    public final LinearLayout container;
    public final ImageView icon2;
    public long dirtyFlags = -1L;

    static {
        // Only slot 4 is found by view id; slots 0 to 3 come from binding tags.
        viewIndices.put(R.id.imageview_favorite_icon, 4);
    }

    public FavoriteChannelBinding2(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 5, null, viewIndices));
    }

    private FavoriteChannelBinding2(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        // Slot 4 goes to the parent as an image view, while slot 3 is kept locally as icon2 and
        // receives the chevron in executeBindings.
        super(bindingComponent, view, 0, (ImageView) objArr[4], (TextView) objArr[1], (TextView) objArr[2]);
        this.container = (LinearLayout) objArr[0];
        this.container.setTag(null);
        this.icon2 = (ImageView) objArr[3];
        this.icon2.setTag(null);
        this.title.setTag(null);
        this.subtitle.setTag(null);
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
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
        long j;
        synchronized (this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Colours pass through safeUnbox, so a missing key gives colour 0 instead of failing.
        if ((j & 1) != 0) {
            this.icon2.setImageDrawable(AppUiUtils.createTintedDrawable("a1_chevron_right", "text_primary"));
            this.title.setTextColor(safeUnbox(AppUiUtils.getColor("text_primary")));
            // The subtitle text comes from a fixed key, not from any bound data, so every row
            // shows the same subtitle.
            AppUiUtils.setLocalizedText(this.subtitle, "common.active");
            this.subtitle.setTextColor(safeUnbox(AppUiUtils.getColor("text_secondary")));
        }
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
}
