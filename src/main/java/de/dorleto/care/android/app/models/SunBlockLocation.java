/*
 * Gson model that maps the key verminderung to an int reduction.
 */
package de.dorleto.care.android.app.models;

import com.google.gson.annotations.SerializedName;

public class SunBlockLocation {
    @SerializedName("verminderung")
    public int reduction;
}
