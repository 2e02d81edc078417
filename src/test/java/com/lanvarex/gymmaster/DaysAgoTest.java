package com.lanvarex.gymmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lanvarex.gymmaster.Util.StaticData;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** StaticData.getDaysAgo, which the message rows show. */
public class DaysAgoTest {

    private static String ago(long minutes, String pattern) {
        Date then = new Date(System.currentTimeMillis() - minutes * 60000);
        return StaticData.getDaysAgo(new SimpleDateFormat(pattern, Locale.ENGLISH).format(then), pattern);
    }

    @Test
    public void namesMinutesHoursYesterdayAndDaysAtTheirEdges() {
        String p = "dd-MMM-yyyy hh:mm:ss a"; // to the second, so no edge is crossed while the test runs
        assertEquals("Just now", ago(0, p));
        assertEquals("1 minute ago", ago(1, p));
        assertEquals("59 minutes ago", ago(59, p));
        assertEquals("1 hour ago", ago(60, p));
        assertEquals("23 hours ago", ago(24 * 60 - 1, p));
        assertEquals("Yesterday", ago(24 * 60, p));
        assertEquals("Yesterday", ago(48 * 60 - 1, p));
        assertEquals("2 days ago", ago(48 * 60, p));
        // the pattern the inbox uses, with a PM or AM half-day
        assertEquals("3 days ago", ago(3 * 24 * 60 + 12 * 60, "dd-MMM-yyyy hh:mm a"));
    }

    @Test
    public void textThatIsNoDateComesBackAsItCame() {
        assertEquals("soon", StaticData.getDaysAgo("soon", "dd-MMM-yyyy hh:mm a"));
        assertNull(StaticData.getDaysAgo(null, "dd-MMM-yyyy hh:mm a"));
    }
}
