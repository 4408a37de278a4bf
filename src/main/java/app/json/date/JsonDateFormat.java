package app.json.date;

import java.text.DateFormat;
import java.text.FieldPosition;
import java.text.ParsePosition;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;

/**
 * Formats and parses dates in the form
 *
 *      /Date(1368966800000+0100)/
 *
 * The offset is always written as +0100 and is ignored when parsing.
 */

public class JsonDateFormat extends DateFormat {

    @Override
    public Object clone() {
        // Returns a fresh instance; the class keeps no fields of its own to copy.
        return new JsonDateFormat();
    }

    @Override
    public StringBuffer format(Date date, StringBuffer toAppendTo, FieldPosition fieldPosition) {
        long timeInMillis = date.getTime();
        // Writes epoch millis from getTime() with a fixed offset, e.g. 1368966800000 gives
        // /Date(1368966800000+0100)/.
        return toAppendTo.append("/Date(" + timeInMillis + "+0100)/");
    }

    /**
     * Takes the text, with any leading minus, before the next + or - as epoch millis and drops the offset; yields null
     * when the check on that text fails.
     */
    @Override
    public Date parse(String string, ParsePosition position) {
        // text between the parentheses
        String json = StringUtils.substringBetween(string, "(", ")");

        // split json into parts
        String[] parts = json.split("(?<!^)[+-]");

        // update the parse position
        position.setIndex(string.length() - 1);

        // create date from timestamp
        return org.apache.commons.lang3.math.NumberUtils.isDigits(parts[0].startsWith("-") ? parts[0].substring(1) : parts[0]) ? new Date(Long.parseLong(parts[0])) : null;
    }
}
