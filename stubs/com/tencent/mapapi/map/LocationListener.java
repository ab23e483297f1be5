/*
 * Stand-in for the map SDK's location listener (the SDK is not available): told of each location
 * fix that LocationManager hands on.
 */
package com.tencent.mapapi.map;

import android.location.Location;

public interface LocationListener {

    void onLocationChanged(Location location);
}
