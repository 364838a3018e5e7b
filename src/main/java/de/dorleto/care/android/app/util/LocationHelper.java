package de.dorleto.care.android.app.util;

import android.content.Context;
import android.location.LocationManager;

/**
 * Location state of the device.
 */
public final class LocationHelper {

    private LocationHelper() {
    }

    /**
     * True when the GPS or the network location provider is enabled.
     */
    public static boolean isLocationProviderAvailable(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Other providers, such as passive, are not counted. True says nothing about permission or
        // a current fix.
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }
}
