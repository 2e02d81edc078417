package com.lanvarex.gymmaster.Util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class StaticData {

    /**
     * How long ago date (written in pattern) was: "Just now", "5 minutes ago", "3 hours ago",
     * "Yesterday" or "4 days ago". Text that does not match the pattern is returned as it came.
     */
    public static String getDaysAgo(String date, String pattern) {
        long minutes;
        try {
            Date then = new SimpleDateFormat(pattern, Locale.ENGLISH).parse(date);
            minutes = (System.currentTimeMillis() - then.getTime()) / 60000;
        } catch (ParseException | NullPointerException e) {
            return date;
        }
        if (minutes < 1) {
            return "Just now";
        } else if (minutes < 60) {
            return minutes + (minutes == 1 ? " minute ago" : " minutes ago");
        } else if (minutes < 24 * 60) {
            long hours = minutes / 60;
            return hours + (hours == 1 ? " hour ago" : " hours ago");
        } else if (minutes < 2 * 24 * 60) {
            return "Yesterday";
        }
        return minutes / (24 * 60) + " days ago";
    }
}
