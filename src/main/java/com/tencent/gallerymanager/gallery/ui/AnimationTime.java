package com.tencent.gallerymanager.gallery.ui;

import android.os.SystemClock;

/**
 * The time of the frame being drawn: the render pass sets it once before drawing, so every
 * animation of one frame uses the same time.
 */
public class AnimationTime {
    private static volatile long time;

    public static void update() {
        time = SystemClock.uptimeMillis();
    }

    public static void set(long t) {
        time = t;
    }

    public static long get() {
        return time;
    }

    public static long now() {
        return time;
    }

    public static long startTime() {
        time = SystemClock.uptimeMillis();
        return time;
    }
}
