package hr.cs.aviion.core.async;

/**
 * Exception which signals non-fatal error.
 */
public class NonFatalException extends Exception {

    /**
     * NonFatalException constructor.
     * @param   detailMessage   The detail message for this exception.
     */
    public NonFatalException(String detailMessage) {
        // Carries only the message; no cause is attached.
        super(detailMessage);
    }
}
