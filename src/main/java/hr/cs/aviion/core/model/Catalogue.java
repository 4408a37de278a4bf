package hr.cs.aviion.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Catalogue class.
 */
public class Catalogue implements Serializable, Parcelable {

    /**
     * Parcelable Creator field.
     */
    public static final Creator<Catalogue> CREATOR = new Creator<Catalogue>() {
        @Override
        public Catalogue createFromParcel(Parcel source) {
            return new Catalogue(source);
        }

        @Override
        public Catalogue[] newArray(int size) {
            return new Catalogue[size];
        }
    };

    public String referenceId;
    public String parentReferenceId;
    public String name;
    /**
     * Null when no children were given; the two- and three-argument constructors always leave it
     * null.
     */
    public ArrayList<Catalogue> children;

    /**
     * Catalogue constructor.
     */
    public Catalogue() {}

    /**
     * Catalogue constructor.
     *
     * @param   referenceId             Catalogue reference id
     * @param   name                    Catalogue name
     */
    public Catalogue(String referenceId, String name) {
        // Root form: parentReferenceId and children are both null.
        this(referenceId, null, name);
    }

    /**
     * Catalogue constructor.
     *
     * @param   referenceId             Catalogue reference id
     * @param   parentReferenceId       Parent catalogue reference id
     * @param   name                    Catalogue name
     */
    public Catalogue(String referenceId, String parentReferenceId, String name) {
        this(referenceId, parentReferenceId, name, null);
    }

    /**
     * Catalogue constructor.
     *
     * @param   referenceId             Catalogue reference id
     * @param   parentReferenceId       Parent catalogue reference id
     * @param   name                    Catalogue name
     * @param   children                List of catalogue children
     */
    public Catalogue(String referenceId, String parentReferenceId, String name, ArrayList<Catalogue> children) {
        this.referenceId = referenceId;
        this.parentReferenceId = parentReferenceId;
        this.name = name;
        // The list is stored, not copied, so later changes made by the caller show up here.
        this.children = children;
    }

    /**
     * Returns catalogue children.
     *
     * @return  Catalogue children
     */
    public ArrayList<Catalogue> getChildren() {
        return children;
    }

    /**
     * Returns catalogue name.
     *
     * @return  Catalogue name
     */
    public String getName() {
        return name;
    }

    /**
     * Returns catalogue parent reference id.
     *
     * @return  Catalogue parent reference id
     */
    public String getParentReferenceId() {
        return parentReferenceId;
    }

    /**
     * Returns catalogue reference id.
     *
     * @return  Catalogue reference id
     */
    public String getReferenceId() {
        return referenceId;
    }

    /**
     * Sets catalogue children.
     *
     * @param   children    Catalogue children
     */
    public void setChildren(ArrayList<Catalogue> children) {
        this.children = children;
    }

    /**
     * Sets catalogue name.
     *
     * @param   name    Catalogue name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Sets catalogue parent reference id.
     *
     * @param   parentReferenceId   Catalogue parent reference id
     */
    public void setParentReferenceId(String parentReferenceId) {
        this.parentReferenceId = parentReferenceId;
    }

    /**
     * Sets catalogue reference id.
     *
     * @param   referenceId     Catalogue reference id
     */
    public void setReferenceId(String referenceId) {
        this.referenceId = referenceId;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order referenceId, parentReferenceId, name, children must match the Parcel
        // constructor.
        dest.writeString(this.referenceId);
        dest.writeString(this.parentReferenceId);
        dest.writeString(this.name);
        // Each child is written through its own writeToParcel, so the whole subtree goes into the
        // parcel. A null list comes back as null from createTypedArrayList.
        dest.writeTypedList(this.children);
    }

    /**
     * Parcelable constructor.
     * @param in    Parcel to read from
     */
    public Catalogue(Parcel in) {
        this.referenceId = in.readString();
        this.parentReferenceId = in.readString();
        this.name = in.readString();
        this.children = in.createTypedArrayList(Catalogue.CREATOR);
    }
}
