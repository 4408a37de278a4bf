package hr.cs.aviion.core.model;

import java.io.Serializable;

/**
 * Represents application operator details provider.
 */
public class ApplicationOperator implements Serializable {

    /**
     * Country name.
     */
    public String countryName;

    /**
     * Country ISO code.
     */
    public String countryIsoCode;

    /**
     * Country id on which this operator provides service.
     */
    public String countryReferenceID;

    /**
     * Default language for this country.
     */
    public String defaultLanguageReferenceID;

    /**
     * Operator name.
     */
    public String operatorName;

    /**
     * Operator id.
     */
    public String operatorReferenceID;

    /**
     * Suboperator id.
     */
    public String suboperatorReferenceID;

    /**
     * Returns country name.
     *
     * @return  Country name.
     */
    public String getCountryName() {
        // Nothing sets defaults or validates, so every getter may return null. This class is
        // Serializable without a declared serialVersionUID, so adding or removing fields changes
        // the one the JVM derives.
        return countryName;
    }

    /**
     * Sets country name.
     *
     * @param countryName  Country name.
     */
    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    /**
     * Returns country ISO code.
     *
     * @return  Country ISO code.
     */
    public String getCountryIsoCode() {
        return countryIsoCode;
    }

    /**
     * Sets country ISO code.
     *
     * @param countryIsoCode  Country ISO code.
     */
    public void setCountryIsoCode(String countryIsoCode) {
        this.countryIsoCode = countryIsoCode;
    }

    /**
     * Returns country ID.
     *
     * @return  Country ID.
     */
    public String getCountryReferenceID() {
        return countryReferenceID;
    }

    /**
     * Sets country ID.
     *
     * @param countryReferenceID  Country ID.
     */
    public void setCountryReferenceID(String countryReferenceID) {
        this.countryReferenceID = countryReferenceID;
    }

    /**
     * Returns default language ID for this operator.
     *
     * @return  Default language ID.
     */
    public String getDefaultLanguageReferenceID() {
        return defaultLanguageReferenceID;
    }

    /**
     * Sets default language ID.
     *
     * @param defaultLanguageReferenceID  Default language ID.
     */
    public void setDefaultLanguageReferenceID(String defaultLanguageReferenceID) {
        this.defaultLanguageReferenceID = defaultLanguageReferenceID;
    }

    /**
     * Returns operator name.
     *
     * @return  Operator name.
     */
    public String getOperatorName() {
        return operatorName;
    }

    /**
     * Sets operator name.
     *
     * @param operatorName  Operator name.
     */
    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    /**
     * Returns operator ID.
     *
     * @return  Operator ID.
     */
    public String getOperatorReferenceID() {
        return operatorReferenceID;
    }

    /**
     * Sets operator ID.
     *
     * @param operatorReferenceID  Operator ID.
     */
    public void setOperatorReferenceID(String operatorReferenceID) {
        this.operatorReferenceID = operatorReferenceID;
    }

    /**
     * Returns suboperator ID.
     *
     * @return  Suboperator ID.
     */
    public String getSuboperatorReferenceID() {
        return suboperatorReferenceID;
    }

    /**
     * Sets suboperator ID.
     *
     * @param suboperatorReferenceID  Suboperator ID.
     */
    public void setSuboperatorReferenceID(String suboperatorReferenceID) {
        this.suboperatorReferenceID = suboperatorReferenceID;
    }
}
