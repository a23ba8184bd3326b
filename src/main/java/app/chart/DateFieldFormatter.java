package app.chart;

import app.core.DateFormatInfo;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeParseException;

/**
 * Writes date field text in a date format.
 */
public final class DateFieldFormatter {

    /**
     * @param text a serial day number (its fraction the time of day) or an ISO date
     * @param dateSystem 1 when serial numbers count from 1904-01-01, else from 1899-12-30
     * @param offset days added
     * @return the date in the format; text that is no date comes back as it is
     */
    public static String format(String text, DateFormatInfo format, int dateSystem, int offset) {
        LocalDateTime date;
        try {
            double serial = Double.parseDouble(text.trim());
            date = (dateSystem == 1 ? LocalDateTime.of(1904, 1, 1, 0, 0) : LocalDateTime.of(1899, 12, 30, 0, 0))
                    .plusSeconds(Math.round(serial * 86400));
        } catch (NumberFormatException e) {
            try {
                date = LocalDate.parse(text.trim()).atStartOfDay();
            } catch (DateTimeParseException e2) {
                return text;
            }
        }
        return format.format(date.plusDays(offset));
    }
}
