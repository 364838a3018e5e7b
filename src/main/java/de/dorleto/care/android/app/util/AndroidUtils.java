package de.dorleto.care.android.app.util;

import android.content.SharedPreferences;
import android.os.Build;

/**
 * Helpers that depend on the Android version.
 */
public final class AndroidUtils {

    private AndroidUtils() {
    }

    /**
     * Writes the editor's changes in the background.
     */
    public static void applyEditor(SharedPreferences.Editor editor) {
        // apply returns at once and writes asynchronously. Unlike commit, it reports no failure.
        editor.apply();
    }

    public static boolean isICSOrHigher() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }
}
