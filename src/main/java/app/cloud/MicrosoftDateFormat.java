/*
 * Converts between java.util.Date and the "/Date(millis)/" text form. format writes the epoch
 * milliseconds inside that wrapper, and parse reads them back. parse drops any trailing +hhmm or
 * -hhmm suffix, and the static split helper cuts the timestamp at '+' signs for it.
 */
package app.cloud;

import java.text.DateFormat;
import java.text.FieldPosition;
import java.text.ParsePosition;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MicrosoftDateFormat extends DateFormat {

    /**
     * Returns a fresh instance rather than copying fields, since format and parse read no instance
     * state.
     */
    @Override
    public Object clone() {
        return new MicrosoftDateFormat();
    }

    /*
     * Returns the /Date()/ part
     */
    @Override
    public StringBuffer format(Date date, StringBuffer toAppendTo,
            FieldPosition fieldPosition) {
        // Appends to toAppendTo and returns it, e.g. 1000 ms gives
        // "/Date(1000)/".
        long t = date.getTime();
        return toAppendTo.append("/Date(" + t + ")/");

    }

    @Override
    public Date parse(String source, ParsePosition pos) {
        // Takes the text between the first '(' at or after the position and the next ')';
        // without them null is returned.
        int open = source.indexOf("(", pos.getIndex());
        int close = open < 0 ? -1 : source.indexOf(")", open);
        if (close < 0) {
            pos.setErrorIndex(pos.getIndex());
            return null;
        }
        String timeStamp = source.substring(open + 1, close);

        String time = "";
        String offset = "";

        // A '+' separates time from offset, e.g. "1000+0100" gives "1000" and "0100". The '-'
        // search starts at index 1 so that the leading minus of a value such as "-5000" stays part
        // of the time.
        if (timeStamp.contains("+")) {
            List<String> arr =  split(timeStamp, "+");
            time = arr.get(0);
            offset = arr.get(1);
        } else if (timeStamp.indexOf("-", 1) != -1) {
            int i = timeStamp.indexOf("-", 1);
            time = timeStamp.substring(0, i);
            offset = timeStamp.substring(i + 1);
        } else {
            time = timeStamp;
        }

        long millis;
        try {
            millis = Long.parseLong(time);
        } catch (NumberFormatException e) {
            // The error index points just past '(' when the millisecond text is not a long, e.g.
            // "abc".
            pos.setErrorIndex(open + 1);
            return null;
        }
        Date d = new Date(millis);
        // The position moves past ')' and an optional closing '/', so "/Date(1000)/" parsed from
        // index 0 ends at index 12.
        int end = close + 1;
        if (source.startsWith("/", end)) {
            end++;
        }
        pos.setIndex(end);
        return d;
    }

    /**
     * Splits on each literal occurrence of the delimiter, not a regex, and keeps empty pieces:
     * "a++b" split on "+" gives ["a", "", "b"], and text without the delimiter gives a one-element
     * list.
     */
    public static List<String> split(String input, String delimiter) {
        ArrayList<String> list = new ArrayList<String>();
        int offset = 0;
        while (true) {
            int i = input.indexOf(delimiter, offset);
            if (i == -1) {
                list.add(input.substring(offset));
                return list;
            }
            list.add(input.substring(offset, i));
            offset = (i + delimiter.length());
        }
    }

}
