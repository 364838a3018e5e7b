/*
 * Reads and writes the app's persisted user choices through two SharedPreferences stores. Timer,
 * duration, skin type and sun protection values live in the private "care" file. The notification
 * ringtone lives in the default preferences, so preference screens bound to that store see the
 * same value. Every setter opens an editor, puts one key and hands the editor to
 * AndroidUtils.applyEditor. Every getter reads the same key with a fixed fallback, so an unset
 * value comes back as 0, 0.0f, false or null.
 */
package de.dorleto.care.android.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.Settings;

import de.dorleto.care.android.app.util.AndroidUtils;

/**
 * Class for application settings.
 * This object could be used for retrieve and save settings data.
 * Settings are encapsulated in {@link: android.content.SharedPreferences} key value store, which is also used by
 * {@link: android.preference.PreferenceActivity}.
 *
 * @see: android.content.SharedPreferences
 * @see: android.preference.PreferenceActivity
 *
 */
public class ApplicationSettings  {

    /**
     * Private store named by SETTINGS_FILE; it holds every key this class uses except the
     * ringtone.
     */
    private SharedPreferences mSettings; // key value store for all the settings
    /**
     * Default preference store of the application context; only the ringtone key is read and
     * written through it.
     */
    private SharedPreferences mPreference;
    private static final String SETTINGS_FILE = "care";

    
	public ApplicationSettings() {
		mSettings = CareApplication.getContext().getSharedPreferences(SETTINGS_FILE, Context.MODE_PRIVATE);
		mPreference = PreferenceManager.getDefaultSharedPreferences(CareApplication.getContext());
	}
	
    public float getDuration() {
        return mSettings.getFloat("duration", 0.0f);
    }

    public boolean getEnabledTimer(){
        return mSettings.getBoolean("timeEnabled", false);
    }

    /**
     * Writes under "duration", a key separate from "settingDuration"; setting one of the two
     * values never changes the other.
     */
    public void setDuration(float timeInMinute) {
        SharedPreferences.Editor edit = mSettings.edit();
        edit.putFloat("duration", timeInMinute);
        AndroidUtils.applyEditor(edit);
    }
    
    public void setSettingDuration(float timeInMinute) {
        SharedPreferences.Editor edit = mSettings.edit();
        edit.putFloat("settingDuration", timeInMinute);
        AndroidUtils.applyEditor(edit);
    }
    
    public float getSettingDuration(){
    	return mSettings.getFloat("settingDuration", 0.0f);
    }

    public void setEnabledTimer(boolean enabled){
        SharedPreferences.Editor edit = mSettings.edit();
        edit.putBoolean("timeEnabled", enabled);
        AndroidUtils.applyEditor(edit);
    }

    public void setSkinType(String skinType){
        SharedPreferences.Editor edit = mSettings.edit();
        edit.putString("skinType", skinType);
        AndroidUtils.applyEditor(edit);
    }

    public String getSkinType(){
        // Returns null until setSkinType has stored a value, so callers must handle a missing skin
        // type.
        return mSettings.getString("skinType", null);
    }

    public void setSkinTypeIndex(int skinTypeIndex){
        SharedPreferences.Editor edit = mSettings.edit();
        edit.putInt("skinTypeIndex", skinTypeIndex);
        AndroidUtils.applyEditor(edit);
    }

    public int getSkinTypeIndex() {
        return mSettings.getInt("skinTypeIndex", 0);
    }

    public void setSunProtectionFactor(String factor){
        SharedPreferences.Editor edit = mSettings.edit();
        edit.putString("SPF", factor);
        AndroidUtils.applyEditor(edit);
    }

    public String getSunProtectionFactor(){
        return mSettings.getString("SPF", null);
    }

    public void setRingTone(String ringTone) {
        SharedPreferences.Editor edit = mPreference.edit();
        edit.putString("notifications_ringtone", ringTone);
        AndroidUtils.applyEditor(edit);
    }

    public String getRingTone() {
        // When no ringtone is stored, falls back to the system default notification URI as a
        // string; the value is then parsed as a Uri and turned back into a string.
        String defaultRingTone = mPreference.getString("notifications_ringtone", Settings.System.DEFAULT_NOTIFICATION_URI.toString());
        return Uri.parse(defaultRingTone).toString();

    }

}
