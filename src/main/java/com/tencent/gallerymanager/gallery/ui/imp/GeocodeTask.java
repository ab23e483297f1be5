/*
 * Load task that reverse-geocodes one coordinate pair: run passes to geocode, which builds a
 * ReverseGeocoder on the resolver's activity context and looks up location[0] and location[1]. The
 * array must hold at least two values.
 */
package com.tencent.gallerymanager.gallery.ui.imp;

import android.location.Address;

import com.tencent.gallerymanager.gallery.util.CancelSignal;
import com.tencent.gallerymanager.gallery.util.ReverseGeocoder;

class GeocodeTask implements com.tencent.gallerymanager.gallery.util.LoadTask {

	private double[] location;

	@Override
	public Object run(CancelSignal signal) {
		return geocode(signal);
	}
	protected GeocodeTask(AddressResolver outer, double[] location) {
		this.outer = outer;
    	this.location = location;
      }

      public Address geocode(CancelSignal signal) {
          return (new ReverseGeocoder(this.outer.activity.getAndroidContext())).lookupAddress(this.location[0], this.location[1], true);
       }
        final AddressResolver outer;
}
