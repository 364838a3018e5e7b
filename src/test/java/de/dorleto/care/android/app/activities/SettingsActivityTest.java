/*
 * Checks the settings screen: a single "Timer" category holding the brightness list and the
 * ringtone preference, with the list's summary following its current value.
 */
package de.dorleto.care.android.app.activities;

import android.preference.ListPreference;
import android.preference.PreferenceCategory;
import android.preference.RingtonePreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /**
     * The shared start of the summary for values that keep the screen on; the chosen label is
     * appended to it.
     */
    private static final String ON = "Der Bildschirm bleibt während des Timers an: ";

    @Test
    public void showsTimerCategoryWithCurrentBrightnessSummary() {
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        // Pausing and resuming runs that part of the lifecycle again; the summary must still match
        // the value afterwards.
        controller.pause().resume();
        SettingsActivity activity = controller.get();
        assertEquals(1, activity.getPreferenceScreen().getPreferenceCount());
        PreferenceCategory category = (PreferenceCategory) activity.findPreference("prefs_timer");
        assertEquals("Timer", category.getTitle());
        assertEquals(2, category.getPreferenceCount());
        ListPreference list = (ListPreference) category.getPreference(0);
        assertEquals("wake_lock_screen_brightness", list.getKey());
        assertTrue(category.getPreference(1) instanceof RingtonePreference);
        assertEquals("notifications_ringtone", category.getPreference(1).getKey());
        // Before this test sets any value, the summary shows the "Gedimmt" label.
        assertEquals(ON + "Gedimmt", list.getSummary());
        // setValue updates the summary at once, with no restart.
        list.setValue("off");
        assertEquals("Der Bildschirm bleibt während des Timers nicht an.", list.getSummary());
        list.setValue("bright");
        assertEquals(ON + "Hell", list.getSummary());
    }
}
