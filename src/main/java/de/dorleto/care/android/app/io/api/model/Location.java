/*
 * Gson model whose lat and lon keys map to float latitude and longitude fields.
 */
package de.dorleto.care.android.app.io.api.model;

import com.google.gson.annotations.SerializedName;

public class Location {

    @SerializedName("lon")
    public float longitude;
    @SerializedName("lat")
    public float latitude;
    public String city;
    public String country;
    public long sunset;
    public long sunrise;
}
