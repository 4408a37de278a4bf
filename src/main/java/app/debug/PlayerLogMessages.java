/*
 * Builds the tagged debug messages that the player logs. Each factory returns a new LogMessage
 * with the tag "Player" and a fixed text. Callers may add extras and then call toString to get the
 * log line.
 */
package app.debug;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 *
 * Player log-messages used for debug
 *
 */
public class PlayerLogMessages
{
    public static PlayerLogMessages.LogMessage setVideoViewMessage()
    {
        return new LogMessage("Player", "set video view");
    }

    public static PlayerLogMessages.LogMessage setDataSourceMessage()
    {
        return new PlayerLogMessages.LogMessage("Player", "set data source");

    }


    public static PlayerLogMessages.LogMessage startMessage()
    {
        return new PlayerLogMessages.LogMessage("Player", "start");
    }
    public static PlayerLogMessages.LogMessage prepareAsyncMessage()
    {
        return new PlayerLogMessages.LogMessage("Player", "on prepare async");
    }

    /**
     *
     * Log-message structure, to keep log-messages uniformed
     *
     */
    public static class LogMessage
    {
        public String tag;
        public String message;
        /**
         * Starts empty for each message. As a HashMap, it does not keep the order in which extras
         * were added.
         */
        public Map<String, String> extras;

        public LogMessage(String tag, String message)
        {
            this.tag = tag;
            this.message = message;
            this.extras = new HashMap<>();
        }

        /**
         * Gives "tag: message" when there are no extras. Otherwise the entries are appended in map
         * iteration order, for example "Player: set data source [title=News]".
         */
        @Override
        public String toString()
        {
            StringBuilder extrasString = null;
            if (extras.size() > 0)
            {
                extrasString = new StringBuilder();
                extrasString.append(String.format("%s", Arrays.toString(extras.entrySet().toArray())));
            }

            if (extrasString == null)
            {
                return String.format("%s: %s", this.tag, this.message);
            } else
            {
                return String.format("%s: %s %s", this.tag, this.message, extrasString.toString());
            }
        }
    }
}
