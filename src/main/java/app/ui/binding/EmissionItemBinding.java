/*
 * Binds one Emission to a row showing a channel icon, a time range, a poster and a title, and
 * applies text colours to the time and title views. Two dirty bits drive executeBindings:
 * setEmission sets 0x1 and invalidateAll sets 0x2. Either bit, through the 0x3 mask, re-reads the
 * emission's fields and pushes them into the views, while the colours are applied again only for
 * 0x2. setVariable routes the emission variable ID to setEmission and rejects any other ID. A null
 * emission leaves every read value null, and those nulls go to the helper methods as they are.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import at.rallevex.android.multiscreen.R;

import app.ui.helpers.AppUiUtils;
import app.ui.helpers.AppUiUtils;
import hr.cs.aviion.core.model.Emission;

import java.util.Date;

public class EmissionItemBinding extends EpgGridDetailsBinding {
    
    /**
     * Only the recording icon is found by ID, into slot 5; the other five slots come from the root
     * and from binding tags.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recording_icon, 5);
    }
    // views
    public final LinearLayout container;
    public final ImageView channelIcon;
    public final TextView timeText;
    
    /**
     * All bits are set at the start, so the binding is pending before the constructor's
     * invalidateAll sets it to 0x2.
     */
    public long mDirtyFlags = -1L;
    
    public EmissionItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private EmissionItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 1, 5 and 3 go to the parent's fields; slots 0, 2 and 4 become this class's
        // container, channel icon and time text.
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (ImageView) bindings[5]
                , (TextView) bindings[3]);
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.channelIcon = (ImageView) bindings[2];
        this.channelIcon.setTag(null);
        this.timeText = (TextView) bindings[4];
        this.timeText.setTag(null);
        this.poster.setTag(null);
        this.titleView.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Only bit 0x2 is set here, yet through the 0x3 mask a full invalidation also
                // binds the emission again, as well as the colours.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stores the emission, marks bit 0x1 under the lock, announces the change and asks for a
     * rebind so executeBindings runs later; all of this happens even when the same object is set
     * again.
     */
    @Override
    public void setEmission(Emission emission) {
        this.emission = emission;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // notify observers of the emission variable
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only the emission ID is accepted; a value of another type under that ID fails the cast
        // with a ClassCastException.
        if (app.databinding.BR.emission == variableId) {
            setEmission((Emission) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String emissionChannelIcon = null;
        Date emissionTimeStart = null;
        String emissionCategoryReferenceID = null;
        String emissionTitle = null;
        String emissionContentRating = null;
        Date emissionTimeEnd = null;
        String emissionImagePath = null;
        // The field is read once into a local, so every getter below works on the same object even
        // if setEmission runs in the meantime.
        Emission emission = this.emission;

        // For example, after setEmission alone dirtyFlags is 0x1, and 0x1 & 0x3 is non-zero, so
        // the fields are read and the views updated, but the 0x2 colour block below is skipped.
        if ((dirtyFlags & 0x3L) != 0) {



                if (emission != null) {
                    // read emission.channelIcon
                    emissionChannelIcon = emission.getChannelIcon();
                    // read emission.timeStart
                    emissionTimeStart = emission.getTimeStart();
                    // read emission.categoryReferenceID
                    emissionCategoryReferenceID = emission.getCategoryReferenceID();
                    // read emission.title
                    emissionTitle = emission.getTitle();
                    // read emission.contentRating
                    emissionContentRating = emission.getContentRating();
                    // read emission.timeEnd
                    emissionTimeEnd = emission.getTimeEnd();
                    // read emission.imagePath
                    emissionImagePath = emission.getImagePath();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            AppUiUtils.loadImageWithTransition(this.channelIcon, emissionChannelIcon);
            AppUiUtils.setProgramTimeText(this.timeText, emissionTimeStart, emissionTimeEnd);
            AppUiUtils.loadImageOrPlaceholder(this.poster, emissionImagePath, emissionCategoryReferenceID, emissionContentRating);
            AppUiUtils.setTextIfChanged(this.titleView, emissionTitle);
        }
        // The colours come only from the theme lookup, not from the emission, so they depend on
        // bit 0x2 alone.
        if ((dirtyFlags & 0x2L) != 0) {

            this.timeText.setTextColor(safeUnbox(AppUiUtils.getColorValue("colour_text_2")));
            this.titleView.setTextColor(safeUnbox(AppUiUtils.getColorValue("colour_text_2")));
        }
    }
}
