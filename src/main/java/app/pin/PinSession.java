/*
 * Holds the PIN of the last verified profile and when it was verified.
 */
package app.pin;

import java.util.Date;

public class PinSession {

    public PinSession( String pin, Date verifiedAt, int profileRatingValue ) {
        this.pin        = pin;
        this.verifiedAt = verifiedAt;
    }

    public String pin = "";
    public Date verifiedAt = null;
}
