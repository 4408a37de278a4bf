/*
 * Binds the favourite-list editing screen: a searchInput field that is filled with the list name,
 * a checkbox for visibility on all devices, two recycler views, and a container whose alpha
 * reflects whether the list has a reference id. setFavouriteList stores the list and raises bit
 * 0x1, and invalidateAll raises bit 0x2. executeBindings consumes both, writing fixed colours and
 * localized labels only for 0x2 and list-derived state for either bit. A list with no reference id
 * disables the checkbox and input and dims the container.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.rallevex.android.multiscreen.R;

import app.ui.helpers.AppUiUtils;
import app.ui.helpers.AppUiUtils;

import hr.cs.aviion.core.model.ChannelFavouriteList;
import hr.cs.aviion.core.tv.common.TvRecyclerView;

public class FavouriteChannelsBinding extends FavouriteListBinding {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The two recycler views are found by id; slots 1 to 6 come from layout tags and have
        // their tags cleared in the constructor.
        sViewsWithIds.put(R.id.non_favourite_channels_recycler, 7);
        sViewsWithIds.put(R.id.favourite_channels_recycler, 8);
    }

    // Bit 1: favourite list changed, bit 2: static texts and colours pending.
    public long mDirtyFlags = -1L;
    public final LinearLayout favouriteListContainer;
    public final TextView listNameText;
    public final LinearLayout rootLayout;

    public FavouriteChannelsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }

    private FavouriteChannelsBinding(DataBindingComponent bindingComponent, View root, Object[] views) {
        super(bindingComponent, root, 0,
                (TextView) views[4],
                (TvRecyclerView) views[8],
                (TextView) views[5],
                (CheckBox) views[3],
                (EditText) views[2],
                (TvRecyclerView) views[7]);

        titleText.setTag(null);
        emptyText.setTag(null);
        favouriteCheckBox.setTag(null);
        searchInput.setTag(null);
        rootLayout = (LinearLayout) views[0];
        rootLayout.setTag(null);
        listNameText = (TextView) views[1];
        listNameText.setTag(null);
        favouriteListContainer = (LinearLayout) views[6];
        favouriteListContainer.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 lies within the 0x3 mask, so a full invalidation rebinds the list-derived views
            // as well as the static ones.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setFavouriteList(ChannelFavouriteList ChannelFavouriteList) {
        this.favouriteList = ChannelFavouriteList;
        synchronized(this) {
            // ORs 0x1 so any pending 0x2 from invalidateAll is kept.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Accepts only the favouriteList id; other ids return false, and a value that is not a
        // ChannelFavouriteList fails on the cast.
        if (app.databinding.BR.favouriteList == variableId) {
            setFavouriteList((ChannelFavouriteList) variable);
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once so the whole pass works on one list even if setFavouriteList replaces the
        // field meanwhile.
        ChannelFavouriteList favouriteList = this.favouriteList;
        float containerAlpha = 0f;
        boolean favouriteListIsVisibleOnAllDevices = false;
        Boolean favouriteListVisibleOnAllDevices = null;
        String favouriteListName = null;
        boolean favouriteListHasReferenceID;

        if ((dirtyFlags & 0x3L) != 0) {
            String favouriteListReferenceID = null;
            if (favouriteList != null) {
                favouriteListVisibleOnAllDevices = favouriteList.getVisibleOnAllDevices();
                favouriteListReferenceID = favouriteList.getReferenceID();
                favouriteListName = favouriteList.getName();
            }

            // safeUnbox turns a null Boolean, including the null-list case, into false, so the
            // checkbox ends up unchecked.
            favouriteListIsVisibleOnAllDevices = ViewDataBinding.safeUnbox(favouriteListVisibleOnAllDevices);
            // Both a null and an empty reference id count as missing.
            favouriteListHasReferenceID = org.apache.commons.lang3.StringUtils.isNotEmpty(favouriteListReferenceID);
            if ((dirtyFlags & 0x3L) != 0) {
                if (favouriteListHasReferenceID) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }
            // Lists without a reference id are shown dimmed.
            containerAlpha = favouriteListHasReferenceID ? 1.0f : 0.5f;
        } else {
            // Needed only so the variable is definitely assigned. The block that reads it uses the
            // same 0x3 mask as the branch above, so it is skipped whenever this branch runs.
            favouriteListHasReferenceID = false;
        }

        // Fixed styling and labels, applied after construction or invalidateAll but skipped when
        // only the list changed.
        if ((dirtyFlags & 0x2L) != 0) {
            titleText.setTextColor(ViewDataBinding.safeUnbox(AppUiUtils.getColor("colour_text_2")));
            AppUiUtils.setLocalizedText(titleText, "favoriteDetails.label.all_channels");
            emptyText.setTextColor(ViewDataBinding.safeUnbox(AppUiUtils.getColor("colour_text_2")));
            AppUiUtils.setLocalizedText(emptyText, "favorites.list_channels");
            favouriteCheckBox.setTextColor(ViewDataBinding.safeUnbox(AppUiUtils.getColor("colour_text_2")));
            AppUiUtils.setLocalizedCheckBoxText(favouriteCheckBox, "favoriteDetails.label.to_global_list");
            AppUiUtils.setFocusHighlight(searchInput, Boolean.TRUE);
            searchInput.setTextColor(ViewDataBinding.safeUnbox(AppUiUtils.getColor("colour_text_2")));
            listNameText.setTextColor(ViewDataBinding.safeUnbox(AppUiUtils.getColor("colour_text_3")));
            AppUiUtils.setLocalizedText(listNameText, "favorites.list_name");
        }

        // Worked case: a list with reference id "7" and visibleOnAllDevices TRUE gives a checked,
        // enabled checkbox, an enabled input and alpha 1.0. A null list gives an unchecked
        // checkbox, both controls disabled, a null name and alpha 0.5.
        if ((dirtyFlags & 0x3L) != 0) {
            AppUiUtils.setChecked(favouriteCheckBox, favouriteListIsVisibleOnAllDevices);
            // The same reference-id test that chose the alpha decides whether the checkbox and
            // input accept interaction.
            favouriteCheckBox.setEnabled(favouriteListHasReferenceID);
            searchInput.setEnabled(favouriteListHasReferenceID);
            AppUiUtils.setText(searchInput, favouriteListName);
            // The alpha is applied only when ViewDataBinding.getBuildSdkInt() is at least 11. Otherwise the
            // container keeps whatever alpha it had.
            if (ViewDataBinding.getBuildSdkInt() >= 11) {
                favouriteListContainer.setAlpha(containerAlpha);
            }
        }
    }
}
