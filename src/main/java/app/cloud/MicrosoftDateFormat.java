package app.cloud;

import java.text.DateFormat;
import java.text.FieldPosition;
import java.text.ParsePosition;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Formats and parses dates in the "/Date(milliseconds)/" form, with an optional offset after '+'
 * or '-'.
 */
public class MicrosoftDateFormat extends DateFormat {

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
        // Returns a new buffer rather than appending to toAppendTo, e.g. 1000 ms gives
        // "/Date(1000)/".
        long t = date.getTime();
        return new StringBuffer("/Date(" + t + ")/");

    }

    @Override
    public Date parse(String source, ParsePosition pos) {
        // Takes the text between the first '(' and the first ')'; without a ')' substring throws.
        String timeStamp = source.substring(source.indexOf("(") + 1,
                source.indexOf(")"));

        String time = "";
        String offset = "";

        // The offset is split off and not used, so "1000+0200" gives 1000 ms.
        if (timeStamp.contains("+")) {
            List<String> arr =  split(timeStamp, "+");
            time = arr.get(0);
            offset = arr.get(1);
        } else if (timeStamp.contains("-")) {
            List<String> arr = split(timeStamp, "-");
            time = arr.get(0);
            offset = arr.get(1);
        } else {
            time = timeStamp;
        }

        Date d = new Date(Long.parseLong(time));
        pos.setIndex(source.length() - 1);
        return d;
    }

    /**
     * Literal, non-regex split that keeps empty pieces: split("a++b", "+") gives ["a", "", "b"].
     * It always returns at least one element.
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
