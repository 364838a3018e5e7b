/*
 * Inflates the weather fragment layout to test the placeholder view's error display: a message is
 * shown in the error view, an empty one keeps the old text and null sets a fixed default.
 */
package de.dorleto.care.android.app.view;

import android.view.LayoutInflater;
import android.view.ContextThemeWrapper;
import android.widget.TextView;

import de.dorleto.care.android.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class PlaceholderTagProgressBarTest {

    @Test
    public void errorTextIsTheMessageKeptWhenEmptyAndKeineDatenWhenNone() {
        // The theme wrapper lets themed attributes in the layout resolve; no parent is given, so
        // the layout is not attached.
        PlaceholderTagProgressBar placeholder = (PlaceholderTagProgressBar) LayoutInflater
                .from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))
                .inflate(R.layout.fragment_weather, null).findViewById(R.id.animator);
        TextView error = (TextView) placeholder.findViewById(R.id.error_view);

        placeholder.showError("Server nicht erreichbar");
        // showError also switches the shown child to the error view.
        assertSame(error, placeholder.getCurrentView());
        assertEquals("Server nicht erreichbar", error.getText().toString());

        placeholder.showError("");
        assertEquals("Server nicht erreichbar", error.getText().toString());

        placeholder.setErrorText(null);
        assertEquals("Keine Daten", error.getText().toString());
    }
}
