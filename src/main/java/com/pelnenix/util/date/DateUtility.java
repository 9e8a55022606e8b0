package com.pelnenix.util.date;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class DateUtility {

    /**
     * Formats the date with the given format, in the format's own time zone.
     */
    public static String formatDate(Date date, SimpleDateFormat format) {
        return format.format(date);
    }
}
