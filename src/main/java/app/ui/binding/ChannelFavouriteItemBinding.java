/*
 * Binds one favourite-list row: a name label, a container and an icon whose visibility follows the
 * list's active flag. The constructor maps three views, clears their binding tags and schedules a
 * first full bind. setFavouriteList or setVariable stores the list and marks it dirty, and
 * executeBindings later copies the name and active state onto the views. Dirty bit 1 means the
 * list changed and bit 2 means a full rebind, which also reapplies the themed text colour.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import app.ui.helpers.AppUiUtils;
import app.ui.helpers.AppUiUtils;

import hr.cs.aviion.core.model.ChannelFavouriteList;

public class ChannelFavouriteItemBinding extends FavouriteListItemBinding {
    /**
     * Starts with every bit set, so the binding reports pending work until the constructor's
     * invalidateAll replaces the value with the full-rebind bit.
     */
    public long dirtyFlags = -1;
    public final ImageView favouriteIcon;
    public final LinearLayout channelContainer;

    public ChannelFavouriteItemBinding(DataBindingComponent bindingComponent, View rootView) {
        // mapBindings fills a three-slot array from the tagged views: slot 0 is the container,
        // slot 1 the name label handed to the parent, and slot 2 the icon.
        this(bindingComponent, rootView, mapBindings(bindingComponent, rootView, 3, null, null));
    }

    private ChannelFavouriteItemBinding(DataBindingComponent bindingComponent, View rootView, Object[] bindings) {
        super(bindingComponent, rootView, 0, (TextView) bindings[1]);
        this.nameView.setTag(null);
        this.channelContainer = (LinearLayout) bindings[0];
        this.channelContainer.setTag(null);
        this.favouriteIcon = (ImageView) bindings[2];
        this.favouriteIcon.setTag(null);
        // Registers this binding on the root view so the data-binding library can find it again
        // from that view.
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
            // Assigning rather than OR-ing drops any other pending bit, but bit 2 alone still
            // refreshes text, icon and colour, because executeBindings tests masks 3 and 2.
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public void setFavouriteList(ChannelFavouriteList favouriteList) {
        this.favouriteList = favouriteList;
        synchronized (this) {
            // ORed under the lock so it cannot interleave with the snapshot-and-clear in
            // executeBindings and be lost.
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only the favouriteList variable id is accepted; any other id returns false so the caller
        // knows nothing was applied.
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
        long dirtyFlag;
        synchronized (this) {
            // Snapshot and clear under the lock, so changes that arrive while the views are being
            // updated set fresh bits and schedule another pass instead of being wiped.
            dirtyFlag = dirtyFlags;
            dirtyFlags = 0;
        }
        ChannelFavouriteList favouriteList = this.favouriteList;
        Boolean active = null;
        String name = null;
        int iconVisibility = View.VISIBLE;
        if ((dirtyFlag & 3) != 0 && favouriteList != null) {
            active = favouriteList.getActive();
            name = favouriteList.getName();
        }
        // A null list or a null active value unboxes to false, so the icon is hidden. For example,
        // calling only setFavouriteList after the first bind gives dirtyFlag 1, so the name and
        // icon update but the text colour is left as it was.
        boolean activeBool = safeUnbox(active);
        // flags 8 and 4 mark the active and inactive branch
        if ((dirtyFlag & 3) != 0) {
            dirtyFlag |= activeBool ? 8 : 4;
        }
        if ((dirtyFlag & 3) != 0) {
            iconVisibility = activeBool ? View.VISIBLE : View.INVISIBLE;
            AppUiUtils.setTextIfChanged(this.nameView, name);
            this.favouriteIcon.setVisibility(iconVisibility);
        }
        if ((dirtyFlag & 2) != 0) {
            // Colour state list built from two theme keys; applied only on a full rebind because
            // it does not depend on the list.
            this.nameView.setTextColor(AppUiUtils.getColorStateList("colour_text_4", "colour_text_2"));
        }
    }
}
