/*
 * Links a DetailsView to its host: forwards show and hide, lays the view out when it is an
 * AlbumLayoutView, and offers static helpers used by DetailsAdapter. labelFor maps detail keys to
 * localized labels, and formatGps hands coordinates to one AddressResolver kept in a static field
 * across calls. Each formatGps call after the first cancels the previous lookup, and releaseLoader
 * cancels and drops the resolver.
 */
package com.tencent.gallerymanager.gallery.ui.imp;

import android.content.Context;
import android.view.View;

import com.tencent.gallerymanager.gallery.app.GalleryAppBridge;
import com.tencent.gallerymanager.gallery.ui.AlbumLayoutView;
import com.tencent.meitusiyu.R;

public class ExifInfoHelper {

	private DetailsView view;

	public ExifInfoHelper(DetailsView view) {
		this.view = view;
	}

	/**
	 * Measures with an UNSPECIFIED width and at most the given height, then places the view at the
	 * left edge from top: top 100 and bottom 900 cap its height at 800. Views that are not an
	 * AlbumLayoutView ignore layout changes.
	 */
	public void onLayoutChanged(int left, int top, int right, int bottom) {
		if (view instanceof AlbumLayoutView) {
			AlbumLayoutView alumbView = (AlbumLayoutView)view;
			alumbView.measure(0, View.MeasureSpec.makeMeasureSpec(bottom - top, View.MeasureSpec.AT_MOST));
			alumbView.layout(0,top ,alumbView.getMeasuredWidth(),top+alumbView.getMeasuredHeight());
		} 
	}

	public void show() {
		view.show();
	}


	private static AddressResolver exifLoader;

	/**
	 * Creates the resolver with this activity on first use; later calls ignore the activity
	 * argument and cancel the pending lookup before starting the new one.
	 */
	public static String formatGps(GalleryAppBridge activity, double[] gps, DetailTextSink sink) {
		if (exifLoader == null) {
			exifLoader = new AddressResolver(activity);
		} else {
			exifLoader.cancel();
		}
		return exifLoader.resolveAddress(gps, sink);
	}

	/**
	 * Cancels a pending lookup and drops the instance; the next call creates a new one.
	 */
	public static void releaseLoader() {
		if (exifLoader != null) {
			exifLoader.cancel();
			exifLoader = null;
		}
	}

	public void hideDetails() {
		this.view.hide();
	}

	/**
	 * Keys outside the listed cases give "Unknown key" with the number appended directly, e.g. 106
	 * becomes "Unknown key106".
	 */
	public static String labelFor(Context context, int key) {
		String label;
		switch (key) {
		case 1:
			label = context.getString(R.string.title);
			break;
		case 2:
			label = context.getString(R.string.description);
			break;
		case 3:
			label = context.getString(R.string.time);
			break;
		case 4:
			label = context.getString(R.string.location);
			break;
		case 5:
			label = context.getString(R.string.resolution);
			break;
		case 6:
			label = context.getString(R.string.width);
			break;
		case 7:
			label = context.getString(R.string.height);
			break;
		case 8:
			label = context.getString(R.string.orientation);
			break;
		case 9:
			label = context.getString(R.string.duration);
			break;
		case 10:
			label = context.getString(R.string.mimetype);
			break;
		case 11:
			label = context.getString(R.string.file_size);
			break;
		case 100:
			label = context.getString(R.string.maker);
			break;
		case 101:
			label = context.getString(R.string.model);
			break;
		case 102:
			label = context.getString(R.string.flash);
			break;
		case 103:
			label = context.getString(R.string.focal_length);
			break;
		case 104:
			label = context.getString(R.string.white_balance);
			break;
		case 105:
			label = context.getString(R.string.aperture);
			break;
		case 107:
			label = context.getString(R.string.exposure_time);
			break;
		case 108:
			label = context.getString(R.string.iso);
			break;
		case 200:
			label = context.getString(R.string.path);
			break;
		default:
			label = "Unknown key" + key;
		}

		return label;
	}
}
