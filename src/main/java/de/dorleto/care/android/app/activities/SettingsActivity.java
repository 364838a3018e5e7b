/*
 * Preference screen for the timer settings, rebuilt from timer_preferences each time it resumes.
 * While visible it listens for changes to the shared preferences and refreshes the summary of the
 * changed preference. Before that it walks the whole tree once, so summaries are already right on
 * first display. onCreate also makes sure a ringtone value is stored in the default preferences.
 */
package de.dorleto.care.android.app.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceGroup;
import android.preference.PreferenceScreen;
import android.provider.Settings;

import de.dorleto.care.android.app.ApplicationSettings;
import de.dorleto.care.android.app.R;

/**
 * Activity showing the settings view
 * 
 *
 */
public class SettingsActivity extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener {
    
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		
		// Keys that have no preference on this screen are ignored.
		if (findPreference(key) != null) {
			setPreference(findPreference(key));
		}
	}
	
	/**
	 * Single dispatch point for summary updates; only the wake lock brightness list has a handler.
	 */
	private boolean setPreference(Preference preference) {
		return setWakeLockPreference(preference);
	}
	
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ApplicationSettings prefs = new ApplicationSettings();
        String ringtoneString = prefs.getRingTone();
        // When no ringtone was chosen, getRingTone returns the default URI. Writing it back
        // persists that default, so the ringtone preference has a stored value.
        if(ringtoneString.equals(Settings.System.DEFAULT_NOTIFICATION_URI.toString()))
        {
            prefs.setRingTone(Settings.System.DEFAULT_NOTIFICATION_URI.toString());
        }
	}

	/**
	 * Returns true only for the wake_lock_screen_brightness key. A value of "off", in any letter
	 * case, gets the fixed off summary. Otherwise the summary format receives the selected entry's
	 * display label, not its stored value.
	 */
	private boolean setWakeLockPreference(Preference preference) {
		boolean retVal = false;
		if ("wake_lock_screen_brightness".equals(preference.getKey())) {
			if ("off".equalsIgnoreCase(((ListPreference)preference).getValue())) {
				preference.setSummary(R.string.prefs_wake_lock_screen_brightness_off_summary);
			} else {
				String summaryFormat = getResources().getString(R.string.prefs_wake_lock_screen_brightness_summary); 
				preference.setSummary(String.format(summaryFormat, ((ListPreference)preference).getEntry()));
			}
			retVal = true;
		}
		return retVal;
	}
	
	@SuppressWarnings("deprecation")
	private void fetchPreferences(PreferenceGroup pg) {
		// Walks two levels. Each top-level child is looked up by key as a group, and its children
		// get summaries; when the group is empty, the child itself gets one.
		int preferenceCount = pg.getPreferenceCount();
			
		for (int i = 0; i < preferenceCount; i++) {
			PreferenceGroup preferenceCategory = (PreferenceGroup) findPreference(pg.getPreference(i).getKey());
			int categoryCount = preferenceCategory.getPreferenceCount();
			if (categoryCount > 0) {
				for (int categoryI = 0; categoryI < categoryCount; categoryI++) {
					setPreference(preferenceCategory.getPreference(categoryI));
				}
			} else {
				setPreference(pg.getPreference(i));
			}
		}
	}
	
	@SuppressWarnings("deprecation")
	@Override
	protected void onPause() {
		super.onPause();
		getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
	}
	
	@SuppressWarnings("deprecation")
	@Override
	protected void onResume() {
		super.onResume();
		PreferenceScreen prefScreen = this.getPreferenceScreen();
		if (prefScreen != null) {
			// Clearing first keeps addPreferencesFromResource from appending a second copy of the
			// tree on each resume.
			prefScreen.removeAll();
		}
		
		addPreferencesFromResource(R.xml.timer_preferences);
		PreferenceScreen newPrefScreen = this.getPreferenceScreen();
		fetchPreferences(newPrefScreen);
		// Registered here and removed in onPause, so changes are only tracked while the screen is
		// visible.
		newPrefScreen.getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
	}
}
