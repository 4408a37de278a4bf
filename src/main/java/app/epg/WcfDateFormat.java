/*
 * Jackson date format for WCF style /Date(millis±hhmm)/ strings. format writes /Date(millis)/ with
 * no offset, and parse keeps only the millis between the parentheses.
 */
package app.epg;

import java.text.DateFormat;
import java.text.FieldPosition;
import java.text.ParsePosition;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WcfDateFormat extends DateFormat {

    /**
     * Splits on a literal string, not a regex, and keeps empty tokens, so "a++b" split on "+"
     * gives "a", "", "b".
     */
    public static List<String> split(String text, String splitBy) {
        List<String> tokens = new ArrayList<String>();
        while (true) {
            int index = text.indexOf(splitBy);
            if (index == -1) {
                tokens.add(text);
                break;
            } else {
                tokens.add(text.substring(0, index));
                text = text.substring(index + splitBy.length());
            }
        }
        return tokens;
    }

    @Override
    public StringBuffer format(Date date, StringBuffer stringBuffer, FieldPosition fieldPosition) {
        long timestamp = date.getTime();
        return stringBuffer.append("/Date(" + timestamp + ")/");
    }

    @Override
    public Date parse(String source, ParsePosition pos) {
        // Both parentheses must be present; without them indexOf returns -1 and substring throws.
        String dateStr = source.substring(source.indexOf("(") + 1, source.indexOf(")"));
        String timestamp = "";
        String offset = "";

        if (dateStr.contains("+")) {
            List<String> tokens = split(dateStr, "+");
            timestamp = tokens.get(0);
            offset = tokens.get(1);
        } else if (dateStr.indexOf("-", 1) != -1) {
            timestamp = dateStr.substring(0, dateStr.indexOf("-", 1));
            offset = dateStr.substring(dateStr.indexOf("-", 1) + 1);
        } else {
            // No time zone offset, the whole value is the timestamp
            timestamp = dateStr;
        }

        // The offset is parsed but never applied, because the millis already name the instant;
        // /Date(1000+0100)/ and /Date(1000)/ both give 1000 ms.
        Date date = new Date(Long.parseLong(timestamp));
        pos.setIndex(source.length() - 1);

        return date;
    }

    @Override
    public Object clone() {
        return new WcfDateFormat();
    }
}
