/*
 * Reports the rotation of the activity's default display as an angle in degrees, read afresh from
 * the window manager on each call.
 */
package com.tencent.gallerymanager.gallery.app;

import android.app.Activity;
import android.view.Surface;

/**
 * The display orientation of the gallery's activity, in degrees.
 */
public class OrientationManager {
    private final Activity activity;

    public OrientationManager(Activity activity) {
        this.activity = activity;
    }

    public int getDisplayRotation() {
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90: return 90;
            case Surface.ROTATION_180: return 180;
            case Surface.ROTATION_270: return 270;
            // Surface.ROTATION_0, and any value not matched above, maps to 0.
            default: return 0;
        }
    }
}
