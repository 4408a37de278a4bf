/*
 * Holds an OpenID provider's image, name, reference id and a string-to-string settings map as a
 * plain Serializable bean with getters and setters. Unlike the other models here it does not
 * implement Parcelable, so it cannot go into a Parcel through writeParcelable.
 */
package hr.cs.aviion.core.model.generic;

import java.io.Serializable;
import java.util.HashMap;

public class OpenIdProvider implements Serializable {
    public String openIdProviderImage;
    public String openIdProviderName;
    public String openIdProviderReferenceId;
    /**
     * Declared as HashMap, a Serializable type. The getter returns this same map rather than a
     * copy.
     */
    public HashMap<String, String> openIdProviderSettings;

    public String getOpenIdProviderImage() {
        return openIdProviderImage;
    }

    public String getOpenIdProviderName() {
        return openIdProviderName;
    }

    public String getOpenIdProviderReferenceId() {
        return openIdProviderReferenceId;
    }

    public HashMap<String, String> getOpenIdProviderSettings() {
        return openIdProviderSettings;
    }

    public void setOpenIdProviderImage(String openIdProviderImage) {
        this.openIdProviderImage = openIdProviderImage;
    }

    public void setOpenIdProviderName(String openIdProviderName) {
        this.openIdProviderName = openIdProviderName;
    }

    public void setOpenIdProviderReferenceId(String openIdProviderReferenceId) {
        this.openIdProviderReferenceId = openIdProviderReferenceId;
    }

    public void setOpenIdProviderSettings(HashMap<String, String> openIdProviderSettings) {
        this.openIdProviderSettings = openIdProviderSettings;
    }
}
