package com.tencent.gallerymanager.gallery.common;

/**
 * The easing of FlingScroller's timed scrolls when no interpolator is given: fast at first and
 * slowing down smoothly, like a body moving through a thick fluid.
 */
public class FlingCurve {

    private static final float DRAG = 6f;
    private static final float SCALE = 1f / (1f - (float) Math.exp(-DRAG));

    /** Maps the elapsed fraction of the scroll (0..1) to the fraction of its distance (0..1). */
    public static float viscousFluid(float x) {
        if (x <= 0f) {
            return 0f;
        }
        if (x >= 1f) {
            return 1f;
        }
        return (1f - (float) Math.exp(-DRAG * x)) * SCALE;
    }
}
