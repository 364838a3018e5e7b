/*
 * Gson model that maps the key verminderung to an int reduction.
 */
package de.dorleto.care.android.app.io.api.model;

import com.google.gson.annotations.SerializedName;

public class SunBlock {

    @SerializedName("verminderung")
    public int reduction;
}
