/*
 * Stand-in for the map SDK's location manager (the SDK is not available): hands on to its
 * listeners the fixes Android's own LocationManager gives from the network and GPS providers.
 */
package com.tencent.mapapi.map;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.os.Looper;

import java.util.ArrayList;

public class LocationManager {

    private static LocationManager instance;

    private final ArrayList<LocationListener> listeners = new ArrayList<LocationListener>();

    private android.location.LocationManager system;

    private final android.location.LocationListener relay = new android.location.LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            for (LocationListener listener : new ArrayList<LocationListener>(listeners)) {
                listener.onLocationChanged(location);
            }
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
    };

    public static synchronized LocationManager getInstance() {
        if (instance == null) {
            instance = new LocationManager();
        }
        return instance;
    }

    /** Adds a listener for the fixes to come. */
    public void requestLocationUpdates(LocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** Starts asking Android for fixes. */
    public void enableProvider(Context context) {
        system = (android.location.LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        for (String provider : new String[] { android.location.LocationManager.NETWORK_PROVIDER,
                android.location.LocationManager.GPS_PROVIDER }) {
            try {
                if (system.getAllProviders().contains(provider)) {
                    system.requestLocationUpdates(provider, 0L, 0f, relay, Looper.getMainLooper());
                }
            } catch (SecurityException e) {
                // without the location permission there are no fixes
            }
        }
    }

    /** Stops asking for fixes. */
    public void disableProvider() {
        if (system != null) {
            system.removeUpdates(relay);
        }
    }

    /** Forgets the listeners. */
    public void clear() {
        listeners.clear();
    }

    public void release() {
        disableProvider();
        clear();
    }
}
