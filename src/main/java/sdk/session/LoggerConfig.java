/*
 * Logging settings, defaulting to ERROR level, disabled, and queue and batch sizes of ten.
 */
package sdk.session;

public class LoggerConfig {
    public enum LogLevel {
        DEBUG, INFO, WARNING, ERROR, NONE
    }

    public static final LogLevel defaultLevel = LogLevel.ERROR;

    public LogLevel level = defaultLevel;
    public boolean enabled = false;
    public int maxQueueSize = 10;
    public int batchSize = 10;
}
