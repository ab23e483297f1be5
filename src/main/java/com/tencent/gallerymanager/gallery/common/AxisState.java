package com.tencent.gallerymanager.gallery.common;

import android.content.Context;
import android.view.animation.AnimationUtils;

/**
 * The motion of FlingScroller along one axis: a timed scroll over a distance, or a fling that
 * starts at a velocity (pixels per second) and slows down at a constant deceleration until it
 * stops or runs past its bounds by more than the allowed overflow; a fling that stopped out of
 * bounds springs back to the bound it passed.
 */
class AxisState {

    /** Deceleration of a fling in pixels per second squared (set by initialize). */
    private static float deceleration = 2000f;
    private static final int SPRING_BACK_MS = 250;

    int currentPosition;
    int position;
    float velocity;
    boolean finished = true;
    long startTime;
    int duration;

    private int start;
    private int distance;
    private int min;
    private int max;
    private boolean flinging;

    /** Scales the deceleration to the screen's density. */
    static void initialize(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        deceleration = 2000f * density;
    }

    /** A timed scroll from start over distance pixels; update() moves it. */
    void startScroll(int start, int distance, int duration) {
        this.flinging = false;
        this.finished = false;
        this.start = start;
        this.currentPosition = start;
        this.distance = distance;
        this.position = start + distance;
        this.duration = duration;
        this.velocity = 0f;
        this.startTime = AnimationUtils.currentAnimationTimeMillis();
    }

    void fling(int start, int velocity, int min, int max, int overflow) {
        this.flinging = true;
        this.finished = false;
        this.start = start;
        this.currentPosition = start;
        this.min = min;
        this.max = max;
        this.velocity = velocity;
        this.startTime = AnimationUtils.currentAnimationTimeMillis();
        float seconds = Math.abs(velocity) / deceleration;
        this.duration = (int) (seconds * 1000f);
        int travel = (int) (Math.signum(velocity) * velocity * velocity / (2f * deceleration));
        this.distance = Math.max(min - overflow - start, Math.min(max + overflow - start, travel));
        this.position = start + distance;
    }

    /** Moves a timed scroll to fraction (0..1) of its distance. */
    void update(float fraction) {
        currentPosition = start + Math.round(fraction * distance);
    }

    /** Advances a fling to the current time; false once it has come to rest. */
    boolean isAtEnd() {
        long elapsed = AnimationUtils.currentAnimationTimeMillis() - startTime;
        if (elapsed >= duration) {
            return false;
        }
        if (flinging) {
            float t = elapsed / 1000f;
            float v0 = Math.abs(velocity);
            int moved = (int) (v0 * t - deceleration * t * t / 2f);
            currentPosition = start + (int) Math.signum(distance) * Math.min(Math.abs(distance), moved);
            if (currentPosition == position) {
                return false;
            }
        } else {
            update(FlingCurve.viscousFluid((float) elapsed / duration));
        }
        return true;
    }

    /** A fling that came to rest out of bounds springs back; true while that goes on. */
    boolean isAtBoundary() {
        if (flinging && (currentPosition < min || currentPosition > max)) {
            int bound = currentPosition < min ? min : max;
            startScroll(currentPosition, bound - currentPosition, SPRING_BACK_MS);
            return true;
        }
        return false;
    }

    void finish() {
        currentPosition = position;
        velocity = 0f;
        finished = true;
    }
}
