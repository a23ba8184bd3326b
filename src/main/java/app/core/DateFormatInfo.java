package app.core;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

/**
 * A date format: a java.time pattern and the locale its names are written in.
 */
public class DateFormatInfo {
    public final String pattern;
    public final Locale locale;

    public DateFormatInfo(String pattern, Locale locale) {
        this.pattern = pattern;
        this.locale = locale;
    }

    /** @return the pattern */
    public Object getValue() {
        return pattern;
    }

    public String format(LocalDateTime date) {
        return DateTimeFormatter.ofPattern(pattern, locale).format(date);
    }

    @Override
    public String toString() {
        return pattern;
    }
}
