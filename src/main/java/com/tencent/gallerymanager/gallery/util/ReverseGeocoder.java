package com.tencent.gallerymanager.gallery.util;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Turns a photo's coordinates into an address with the platform Geocoder. Answers found are kept
 * for the process, and a lookup that may use them does not ask again.
 */
public class ReverseGeocoder {

    private static final Map<String, Address> cache = new HashMap<String, Address>();

    private final Context context;

    public ReverseGeocoder(Context context) {
        this.context = context;
    }

    /**
     * Returns null when no geocoder is present, the lookup fails or nothing is found.
     */
    public Address lookupAddress(double latitude, double longitude, boolean useCache) {
        String key = latitude + "," + longitude;
        if (useCache) {
            synchronized (cache) {
                Address known = cache.get(key);
                if (known != null)
                    return known;
            }
        }
        if (!Geocoder.isPresent())
            return null;
        try {
            List<Address> found = new Geocoder(context, Locale.getDefault()).getFromLocation(latitude, longitude, 1);
            if (found == null || found.isEmpty())
                return null;
            Address address = found.get(0);
            synchronized (cache) {
                cache.put(key, address);
            }
            return address;
        } catch (IOException e) {
            return null;
        }
    }
}
