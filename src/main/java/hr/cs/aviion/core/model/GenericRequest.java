/*
 * Common credential and device values for server requests, filled once from Customer.getInstance()
 * and OperatorConfig when the object is built.
 */
package hr.cs.aviion.core.model;

import app.locale.OperatorConfig;

public class GenericRequest {

    public String customerReferenceID;
    public String username;
    public String password;
    public String languageReferenceID;
    public String operatorReferenceID;
    public String suboperatorReferenceID;
    public String deviceReferenceID;
    public String deviceSerial;

    /**
     * Takes a snapshot at construction, so changes made later to the customer or to OperatorConfig
     * do not reach an existing request.
     */
    public GenericRequest() {
        customerReferenceID = Customer.getInstance().getReferenceID();
        username = Customer.getInstance().getUsername();
        password = Customer.getInstance().getPassword();
        languageReferenceID = Customer.getInstance().getLanguageExternalID();
        operatorReferenceID = OperatorConfig.getOperatorReferenceId();
        suboperatorReferenceID = OperatorConfig.suboperatorReferenceId;
        deviceReferenceID = OperatorConfig.deviceType;
        deviceSerial = OperatorConfig.authToken;
    }

}
