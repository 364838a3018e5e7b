package de.dorleto.care.android.app.util;

/**
 * Log tags with the app's prefix.
 */
public final class LogUtils {

    private static final String LOG_PREFIX = "care_";

    private LogUtils() {
    }

    public static String makeLogTag(String str) {
        // Keep str short: older Android versions limit tags to 23 characters, prefix included.
        return LOG_PREFIX + str;
    }
}
