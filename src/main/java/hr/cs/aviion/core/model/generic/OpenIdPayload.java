package hr.cs.aviion.core.model.generic;

/**
 * The claims of an OpenID token (GetOpenIdPayload), read with lower-case-with-underscores naming:
 * the subject and the issuer name the account as sub@iss.
 */
public class OpenIdPayload {
    public String sub;
    public String iss;

    public String getSub() {
        return sub;
    }

    public String getIss() {
        return iss;
    }
}
