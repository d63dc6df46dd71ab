package datetime;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A date and time that a time picker hands to its listener. Its text is "yyyy-MM-dd HH:mm", so the
 * first ten characters are the date.
 */
public class DateTime {

    private final long timeInMillis;

    public DateTime(long timeInMillis) {
        this.timeInMillis = timeInMillis;
    }

    @Override
    public String toString() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(timeInMillis));
    }
}
