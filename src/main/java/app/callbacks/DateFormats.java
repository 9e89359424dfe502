package app.callbacks;

import java.text.DateFormat;
import java.util.Date;

/** Dates as shown to the user. */
public final class DateFormats {
    private DateFormats() {
    }

    /** The date in the device's medium date style, e.g. "Jan 5, 2026" in English. */
    public static String format(Date date) {
        return DateFormat.getDateInstance(DateFormat.MEDIUM).format(date);
    }
}
