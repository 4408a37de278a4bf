/*
 * Named, serializable list of VideoStoreItem entries with three on/off settings, used as a plain
 * bean through getters and setters. Every field starts non-null: empty name and id, false flags
 * and an empty list, though the setters accept null. The flag getters pass their values through
 * BooleanFlags.orDefaultFalse.
 */
package hr.cs.aviion.core.model;

import d.e.a.b.e.n.BooleanFlags;

import java.io.Serializable;
import java.util.ArrayList;

public class FavoriteAssetList implements Serializable {

    public static final long serialVersionUID = -5586487922404708854L;
    public String name = "";
    public String referenceID = "";
    public Boolean visibleOnAllDevices = false;
    public Boolean deleteEnabledByCustomer = false;
    public Boolean active = false;
    /**
     * The getter hands out this same list, so callers that add or remove entries change this
     * object's contents.
     */
    public ArrayList<VideoStoreItem> assetList = new ArrayList<VideoStoreItem>();

    public Boolean getActive() {
        return BooleanFlags.orDefaultFalse(active);
    }

    public ArrayList<VideoStoreItem> getAssetList() {
        return assetList;
    }

    public Boolean getDeleteEnabledByCustomer() {
        return BooleanFlags.orDefaultFalse(deleteEnabledByCustomer);
    }

    public String getName() {
        return name;
    }

    public String getReferenceID() {
        return referenceID;
    }

    public Boolean getVisibleOnAllDevices() {
        return BooleanFlags.orDefaultFalse(visibleOnAllDevices);
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    /**
     * Replaces the list reference; passing null makes getAssetList return null.
     */
    public void setAssetList(ArrayList<VideoStoreItem> assetList) {
        this.assetList = assetList;
    }

    public void setDeleteEnabledByCustomer(Boolean deleteEnabledByCustomer) {
        this.deleteEnabledByCustomer = deleteEnabledByCustomer;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setReferenceID(String referenceID) {
        this.referenceID = referenceID;
    }

    public void setVisibleOnAllDevices(Boolean visibleOnAllDevices) {
        this.visibleOnAllDevices = visibleOnAllDevices;
    }

}
