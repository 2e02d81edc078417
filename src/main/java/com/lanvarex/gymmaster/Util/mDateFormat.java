package com.lanvarex.gymmaster.Util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Turns a server date (yyyy-MM-dd) into the text shown, such as "05 Jan 2026". Text that is not
 * such a date is shown as it came.
 */
public class mDateFormat {

    public String mFormat(String date) {
        try {
            return new SimpleDateFormat("dd MMM yyyy", Locale.getDefault())
                    .format(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date));
        } catch (ParseException | NullPointerException e) {
            return date;
        }
    }
}
