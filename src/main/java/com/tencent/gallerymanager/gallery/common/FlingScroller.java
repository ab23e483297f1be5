/*
 * Animates a two-axis scroll or fling over time, keeping each axis's position, velocity and
 * finished flag in an AxisState. startScroll selects mode 0 and fling selects mode 1. The caller
 * then calls computeScrollOffset on each frame and reads getCurrX and getCurrY. In mode 0 the time
 * elapsed since the x axis started becomes a 0..1 fraction, which is eased and applied to both
 * axes. abortAnimation and forceFinished act on both axes at once.
 */
package com.tencent.gallerymanager.gallery.common;

import android.content.Context;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

public class FlingScroller {

    /**
     * When true, a fling that starts while motion is still running, in the same direction on both
     * axes, adds the current velocity to the new one.
     */
    private final boolean flywheel;
    private final AxisState xAxis;
    private final AxisState yAxis;
    private Interpolator interpolator;
    /**
     * 0 means a timed scroll and 1 means a fling; startScroll and fling set it.
     */
    private int mode;

    public FlingScroller(Context context) {
        this(context, null);
    }

    public FlingScroller(Context context, Interpolator interpolator) {
        this(context, interpolator, true);
    }

    public FlingScroller(Context context, Interpolator interpolator, boolean flywheel) {
        this.interpolator = interpolator;
        this.flywheel = flywheel;
        this.xAxis = new AxisState();
        this.yAxis = new AxisState();
        AxisState.initialize(context);
    }

    /**
     * Motion counts as finished only when both axes are done; a single moving axis keeps it
     * running.
     */
    public final boolean isFinished() {
        return this.xAxis.finished && this.yAxis.finished;
    }

    public final void forceFinished(boolean finished) {
        this.xAxis.finished = this.yAxis.finished = finished;
    }

    public final int getCurrX() {
        return this.xAxis.currentPosition;
    }

    /**
     * Returns the magnitude of the velocity vector. For example, velocities of 3 and 4 give 5.
     */
    public float getCurrVelocity() {
        return (float) Math.sqrt(this.xAxis.velocity * this.xAxis.velocity
                + this.yAxis.velocity * this.yAxis.velocity);
    }

    public final int getCurrY() {
        return this.yAxis.currentPosition;
    }

    /**
     * Returns false only if both axes were already finished on entry. The frame that reaches the
     * duration calls abortAnimation and still returns true, so callers get one last position
     * update.
     */
    public boolean computeScrollOffset() {
        if (isFinished()) {
            return false;
        } else {
            switch (this.mode) {
                case 0:
                    long timePassed = AnimationUtils.currentAnimationTimeMillis()
                            - this.xAxis.startTime;
                    int duration = this.xAxis.duration;
                    // Once the duration is reached, both axes are finished rather than
                    // interpolated, so no fraction of 1 or more ever reaches the easing step.
                    if (timePassed >= duration) {
                        abortAnimation();
                    } else {
                        // For example, 150 ms into a 300 ms scroll gives 0.5 before easing.
                        // Without an interpolator, FlingCurve.viscousFluid does the easing.
                        float interpolation = ((float) timePassed) / ((float) duration);
                        interpolation = this.interpolator == null ? FlingCurve
                                .viscousFluid(interpolation) : this.interpolator
                                .getInterpolation(interpolation);
                        this.xAxis.update(interpolation);
                        this.yAxis.update(interpolation);
                    }
                    break;
                case 1:
                    // In fling mode, an axis is finished here only when it is still running and
                    // neither isAtEnd nor isAtBoundary holds.
                    if (!this.xAxis.finished && !this.xAxis.isAtEnd()
                            && !this.xAxis.isAtBoundary()) {
                        this.xAxis.finish();
                    }
                    if (!this.yAxis.finished && !this.yAxis.isAtEnd()
                            && !this.yAxis.isAtBoundary()) {
                        this.yAxis.finish();
                        break;
                    }
                    break;
            }
            return true;
        }
    }

    /**
     * Each axis stores its own duration, but computeScrollOffset reads only the x axis's start
     * time and duration, so both axes follow the x timeline.
     */
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        this.mode = 0;
        this.xAxis.startScroll(startX, dx, duration);
        this.yAxis.startScroll(startY, dy, duration);
    }

    public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX,
            int minY, int maxY, int overflowX, int overflowY) {
        // A new fling in the same direction keeps the running velocity
        if (this.flywheel && !isFinished()) {
            float originalX = this.xAxis.velocity;
            float originalY = this.yAxis.velocity;
            // The signs must match on both axes. For example, a running vx of 200 and a new vx of
            // 300 give 500. Math.signum(0) is 0, so a zero component matches only another zero.
            if (Math.signum(velocityX) == Math.signum(originalX)
                    && Math.signum(velocityY) == Math.signum(originalY)) {
                velocityY += originalY;
                velocityX += originalX;
            }
        }
        this.mode = 1;
        this.xAxis.fling(startX, velocityX, minX, maxX, overflowX);
        this.yAxis.fling(startY, velocityY, minY, maxY, overflowY);
    }

    public void abortAnimation() {
        this.xAxis.finish();
        this.yAxis.finish();
    }
}
