/*
 * Concrete binding for the season episodes view that builds a title line from two variables and
 * applies theme drawables and colors. Dirty bit 0x1 tracks seasonIndex, 0x2 tracks title, and 0x4
 * marks the full invalidation set by invalidateAll. Each setter stores its value, sets its bit,
 * notifies listeners and requests a rebind. executeBindings rebuilds the title whenever any of the
 * three bits is set, but reapplies the theme only on 0x4. setVariable routes the two BR ids to the
 * setters.
 */
package app.ui.binding;

import android.graphics.drawable.ColorDrawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.rallevex.android.multiscreen.R;

import app.locale.ConfigProperties;
import app.ui.helpers.AppUiUtils;

import java.util.Locale;

public class SeasonEpisodesBindingImpl extends SeasonEpisodesBinding {
    public static final SparseIntArray viewsWithIds;
    public long dirtyFlags = -1L;

    public final LinearLayout rootLayout;
    public final ImageView closeImage;

    static {
        viewsWithIds = new SparseIntArray();
        // Slot 4, the episode list, is found by id. Slots 0 to 3 are tagged views cleared in the
        // constructor.
        viewsWithIds.put(R.id.episode_list_view, 4);
    }

    public SeasonEpisodesBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Five slots, numbered 0 through 4.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, viewsWithIds));
    }
    private SeasonEpisodesBindingImpl(Object bindingComponent, View root, Object[] bindings) {
        // Slot 3 becomes closeButton and slot 2 is kept as closeImage. Both get the same tinted
        // close drawable.
        super(bindingComponent, root, 0
                , (ImageView) bindings[3]
                , (TextView) bindings[1]
                , (ListView) bindings[4]
                );
        this.closeButton.setTag(null);
        this.titleView.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.closeImage = (ImageView) bindings[2];
        this.closeImage.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigned rather than OR-ed, so pending 0x1 or 0x2 bits are replaced. The title is
            // still rebuilt, because the 0x7 check also passes on 0x4 and reads both fields fresh.
            dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Returns false only for ids other than seasonIndex and title. A value of the wrong type
        // for either id makes the cast throw ClassCastException.
        if (app.databinding.BR.seasonIndex == variableId) {
            setSeasonIndex((Integer) variable);
        }
        else if (app.databinding.BR.title == variableId) {
            setTitle((String) variable);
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
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Each field is read once into a local, so the format call below uses a single read of
        // each.
        Integer seasonIndex = mSeasonIndex;
        String title = mTitle;
        int integerSeasonIndex = 0;

        if ((dirtyFlags & 0x7L) != 0) {
            // A null seasonIndex becomes 0 here, so the title shows season 0 instead of throwing.
            integerSeasonIndex = safeUnbox(seasonIndex);
        }
        // Theme lookups run only on a full invalidation, not when a variable changes.
        if ((dirtyFlags & 0x4L) != 0) {
            this.closeButton.setImageDrawable(AppUiUtils.getDrawableWithColor("a1_close", "highlight_primary"));
            this.titleView.setTextColor(safeUnbox(AppUiUtils.getColor("text_primary")));
            this.rootLayout.setBackground(new ColorDrawable(AppUiUtils.getColor("background_secondary")));
            this.closeImage.setImageDrawable(AppUiUtils.getDrawableWithColor("a1_close", "highlight_primary"));
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // For title "Show", a property value "Season" and index 2, this gives "Show - Season
            // 2". A null title prints as "null".
            this.titleView.setText(String.format(Locale.getDefault(), "%s - %s %d",
                    title,
                    ConfigProperties.getProperty("voddetails.button.season"),
                    integerSeasonIndex));
        }
    }
    @Override
    public void setSeasonIndex(Integer seasonIndex) {
        this.mSeasonIndex = seasonIndex;
        synchronized(this) {
            // OR-ed in, so other pending bits survive until the next executeBindings clears them
            // all.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        // requestRebind schedules a pass instead of running it at once. Setting both variables in
        // a row can therefore end in one pass that sees bits 0x3.
        super.requestRebind();
    }
    @Override
    public void setTitle(String title) {
        this.mTitle = title;
        synchronized(this) {
            // Sets the title bit only. Any set bit satisfies the 0x7 check that rebuilds the text.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
}
