package hr.cs.aviion.core.model;

import java.io.Serializable;

/**
 * Content Rating object, represent data from restrictions layers
 * like parental guidance content rating, usually contains age and name of the rating instance.
 */
public class ContentRating implements Serializable {
    public static final int ADULT_CONTENT_RATING_VALUE = 19;
    /**
     * serial version id of the serializable class.
     */
    public static final long serialVersionUID = -1204592204632700151L;
    /**
     * name of the content rating instance.
     * e.g.: 16+
     */
    public String name;
    /**
     * reference id of the object
     */
    public String referenceID;
    /**
     * value of the object,
     * e.g.: if the name of the instance is 16+ value is 16
     */
    public int value;

    /**
     * value starts at 0, and name and referenceID start as null, until the setters run. This class
     * is Serializable only, not Parcelable.
     */
    public ContentRating() {
    }

    public String getName() {
        return this.name;
    }

    public String getReferenceID() {
        return this.referenceID;
    }

    public int getValue() {
        return this.value;
    }

    public void setName(String type) {
        this.name = type;
    }

    public void setReferenceID(String reference) {
        this.referenceID = reference;
    }

    /**
     * Nothing ties this to name. Setting value 18 leaves a name of "16+" unchanged, so callers
     * must keep the two consistent.
     */
    public void setValue(int value) {
        this.value = value;
    }

}
