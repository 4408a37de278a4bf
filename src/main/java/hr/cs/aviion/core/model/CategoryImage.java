package hr.cs.aviion.core.model;

import java.io.Serializable;

/**
 * Represents category image object.
 */
public class CategoryImage implements Serializable {

    /**
     * Both fields start as null and are never checked; this type is Serializable only, not
     * Parcelable.
     */
    public String referenceID;
    public String path;

    /**
     * Returns category image path.
     *
     * @return  Category image path.
     */
    public String getPath() {
        return path;
    }

    /**
     * Returns category image reference.
     *
     * @return  Category image reference.
     */
    public String getReferenceID() {
        return referenceID;
    }

    /**
     * Sets category image path.
     *
     * @param   path    Category image path.
     */
    public void setPath(String path) {
        this.path = path;
    }

    /**
     * Sets category image reference ID.
     *
     * @param   referenceID   Category image ID.
     */
    public void setReferenceID(String referenceID) {
        this.referenceID = referenceID;
    }
}
