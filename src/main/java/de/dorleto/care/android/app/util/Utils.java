package de.dorleto.care.android.app.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Display and keyboard helpers; Init sets the display density that dp uses.
 */
public final class Utils {

    /**
     * Stays 1 until Init runs, so until then dp returns its value unchanged.
     */
    private static float sDensity = 1f;

    private Utils() {
    }

    public static void Init(Context context) {
        sDensity = context.getResources().getDisplayMetrics().density;
    }

    /**
     * Converts density-independent pixels to pixels.
     */
    public static int dp(int value) {
        // Rounds up: density 1.5 and 3 dp give 4.5, so 5 px. Any positive value gives at least 1
        // px.
        return (int) Math.ceil(sDensity * value);
    }

    public static void hideSoftInput(View view) {
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
