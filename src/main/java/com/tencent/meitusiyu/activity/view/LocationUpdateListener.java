/*
 * Map-library location callback that turns the provider off after a fix and then passes that
 * location on to LocationView.
 */
package com.tencent.meitusiyu.activity.view;

import android.location.Location;

import com.tencent.mapapi.map.LocationListener;
import com.tencent.mapapi.map.LocationManager;

class LocationUpdateListener implements LocationListener {
	final LocationView locationView;

	LocationUpdateListener(LocationView locationView) {
		this.locationView = locationView;
	}

	@Override
	public void onLocationChanged(Location location) {
		// The provider is disabled before the view is notified, so a request yields a single
		// update.
		LocationManager.getInstance().disableProvider();
		locationView.onLocationChanged(location);
	}
}
