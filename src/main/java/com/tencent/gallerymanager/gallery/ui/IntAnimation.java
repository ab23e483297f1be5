package com.tencent.gallerymanager.gallery.ui;

import android.os.SystemClock;

/**
 * An int moving from one value to another over DURATION ms, for the press and release offsets of
 * grid slots. It stays active (holding its end value) after it has arrived, until disabled.
 */
public class IntAnimation {
    private static final int DURATION = 120;

    private int from, to, value;
    private long startTime;
    private boolean enabled;

    public void start(int from, int to) {
        this.from = from;
        this.to = to;
        this.value = from;
        this.startTime = SystemClock.uptimeMillis();
        this.enabled = true;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isActive() {
        return enabled;
    }

    /** Updates the value for time now; true while it is still moving. */
    public boolean calculate(long now) {
        if (!enabled) return false;
        float t = Math.min(1f, Math.max(0f, (now - startTime) / (float) DURATION));
        value = from + Math.round((to - from) * t);
        return t < 1f;
    }

    public int get() {
        return value;
    }
}
