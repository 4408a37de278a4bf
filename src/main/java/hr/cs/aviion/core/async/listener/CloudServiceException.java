package hr.cs.aviion.core.async.listener;

/**
 * Exception for errors from the cloud service.
 */
public class CloudServiceException extends Exception {

    public int code;
    public String message;

    /**
     * CloudServiceException constructor.
     * @param   t   The cause of this exception
     */
    public CloudServiceException(Throwable t) {
        // Here code stays 0 and message stays null.
        super(t);
    }

    /**
     * CloudServiceException constructor.
     * @param   code       Error code
     * @param   message    Error message
     */
    public CloudServiceException(int code, String message) {
        // getMessage() returns null here; the text is only in the message field.
        this.code = code;
        this.message = message;
    }
}
