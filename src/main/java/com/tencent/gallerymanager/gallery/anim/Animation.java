package com.tencent.gallerymanager.gallery.anim;

import android.view.animation.Interpolator;

/**
 * A time based animation on the GL thread. start() arms it; the first calculate(now) fixes the
 * start time, each later one turns the elapsed time into a progress 0..1 (through the interpolator
 * when one is set) and hands it to onCalculate. calculate returns false once the end is reached.
 */
public abstract class Animation {
    private static final long ANIMATION_START = -1;
    private static final long NO_ANIMATION = -2;

    private long startTime = NO_ANIMATION;
    private int duration;
    private Interpolator interpolator;
    private AnimationListener listener;

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getDuration() {
        return duration;
    }

    public void setAnimationListener(AnimationListener listener) {
        this.listener = listener;
    }

    public void start() {
        startTime = ANIMATION_START;
    }

    public void setStartTime(long time) {
        startTime = time;
    }

    public boolean isActive() {
        return startTime != NO_ANIMATION;
    }

    public void forceStop() {
        startTime = NO_ANIMATION;
    }

    public boolean calculate(long currentTimeMillis) {
        if (startTime == NO_ANIMATION) return false;
        if (startTime == ANIMATION_START) {
            startTime = currentTimeMillis;
            if (listener != null) listener.onAnimationStart(this);
        }
        int elapse = (int) (currentTimeMillis - startTime);
        float x = duration <= 0 ? 1f : Math.max(0f, Math.min(1f, (float) elapse / duration));
        Interpolator i = interpolator;
        onCalculate(i != null ? i.getInterpolation(x) : x);
        if (elapse >= duration) {
            startTime = NO_ANIMATION;
            if (listener != null) listener.onAnimationEnd(this);
        }
        return startTime != NO_ANIMATION;
    }

    protected abstract void onCalculate(float progress);
}
