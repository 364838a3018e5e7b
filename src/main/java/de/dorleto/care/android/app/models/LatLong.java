/*
 * Serializable coordinate pair that Gson reads with the longitude under the key long and that can
 * be converted into an Android Location.
 */
package de.dorleto.care.android.app.models;

import android.location.Location;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LatLong implements Serializable{

    public double lat;

    @SerializedName("long")
    public double lon;

    public LatLong(double lat, double lon) {

        this.lat = lat;
        this.lon = lon;
    }

    public Location getAsAndroidLocation() {

        // Only latitude and longitude are set on a new Location with provider "API"; time,
        // accuracy and the rest keep their defaults.
        Location loc = new Location("API");
        loc.setLatitude(lat);
        loc.setLongitude(lon);

        return loc;
    }
}
