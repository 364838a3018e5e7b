package de.dorleto.care.android.app.util;

import java.util.Locale;

/**
 * Formats durations as "mm:ss", or "h:mm:ss" from one hour on.
 */
public final class TimeUtils {

    private TimeUtils() {
    }

    /**
     * Duration in minutes, for example 28.5f gives "28:30".
     */
    public static String createTimeString(float minutes) {
        // Rounds to whole seconds: 90f gives 5400 s, shown as "1:30:00".
        return formatSeconds(Math.round(minutes * 60));
    }

    /**
     * Duration in milliseconds, rounded to whole seconds; 2880000 gives "48:00".
     */
    public static String createTimeString(long millis) {
        // Halves round up: 1500 gives 2 s, shown as "00:02".
        return formatSeconds(Math.round(millis / 1000.0));
    }

    private static String formatSeconds(long totalSeconds) {
        long hours = totalSeconds / 3600;
        long minutes = totalSeconds % 3600 / 60;
        long seconds = totalSeconds % 60;
        if (hours > 0) {
            // Locale.US keeps ASCII digits whatever the device locale.
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}
