package de.dorleto.care.android.app.service;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import de.dorleto.care.android.app.CareApplication;
import de.dorleto.care.android.app.models.LatLong;

/**
 * Singleton that listens to the enabled location providers and hands out the newest position.
 */
public class LocationService implements LocationListener {

    /**
     * Updates come at most every 30 000 ms (30 s) and only after a move of 10 m or more.
     */
    private static final long MIN_TIME = 30 * 1000;
    private static final float MIN_DISTANCE = 10;

    /**
     * getInstance is not synchronized, so call it from one thread only.
     */
    private static LocationService sInstance;

    private final Context mContext;
    private final LocationManager mLocationManager;
    private Location mLocation;
    private boolean mListening;

    private LocationService(Context context) {
        mContext = context;
        mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * A new application context (a new process or a new test run) gets a new instance.
     */
    public static LocationService getInstance() {
        // The contexts are compared by identity. Before onCreate, getContext() is null and the
        // constructor would throw NullPointerException on getSystemService.
        if (sInstance == null || sInstance.mContext != CareApplication.getContext()) {
            sInstance = new LocationService(CareApplication.getContext());
        }
        return sInstance;
    }

    /**
     * Requests updates from every enabled provider on the main looper; calling it again renews
     * the requests, so a provider enabled since the last call is added.
     */
    public void startingListening() {
        // Covers only the providers enabled now. Without location permission,
        // requestLocationUpdates throws SecurityException.
        for (String provider : mLocationManager.getProviders(true)) {
            // On the main looper the callbacks run on the main thread, so mLocation is only
            // written there.
            mLocationManager.requestLocationUpdates(provider, MIN_TIME, MIN_DISTANCE, this, Looper.getMainLooper());
        }
        mListening = true;
    }

    public void stopListening() {
        mLocationManager.removeUpdates(this);
        mListening = false;
    }

    public boolean isListening() {
        return mListening;
    }

    /**
     * The newest fix received, else the newest last known location of the providers; null when
     * there is none.
     */
    public LatLong getLocation() {
        Location location = mLocation;
        if (location == null) {
            // Checks every provider, enabled or not. The newest time wins, and on a tie the
            // provider found first is kept.
            for (String provider : mLocationManager.getAllProviders()) {
                Location lastKnown = mLocationManager.getLastKnownLocation(provider);
                if (lastKnown != null && (location == null || lastKnown.getTime() > location.getTime())) {
                    location = lastKnown;
                }
            }
        }
        return location != null ? new LatLong(location.getLatitude(), location.getLongitude()) : null;
    }

    @Override
    public void onLocationChanged(Location location) {
        // Any new fix replaces the held one, even one that is older or less accurate.
        mLocation = location;
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
