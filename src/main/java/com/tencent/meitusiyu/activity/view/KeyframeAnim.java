package com.tencent.meitusiyu.activity.view;

import android.graphics.PointF;

import com.tencent.gallerymanager.gallery.anim.CanvasAnimation;
import com.tencent.gallerymanager.gallery.ui.GLCanvas;

/**
 * The complex keyframe animation.
 */
class KeyframeAnim extends CanvasAnimation {
    final FloatEffectController owner;
    /** Remember the current time. */
    private float time;
    /** The duration of this animation */
    private float duration;
    /** Indicate whether theses component animated. */
    private boolean hasScale = false;
    private boolean hasPosition = false;
    private boolean hasAlpha = false;
    private boolean hasRotation = false;
    /** Scale properties for the animated view. */
    private float scaleXStart;
    private float scaleXEnd;
    private float scaleYStart;
    private float scaleYEnd;
    /** Position properties for the animated view.  */
    private PointF posFrom;
    private PointF posTo;
    private float posStartTime;
    private float posEndTime;
    /** Alpha properties for the animated view.  */
    private float alphaStart;
    private float alphaEnd;
    private float scaleFrom;
    private float scaleTo;
    /** Rotation properties for the animated view.  */
    private float rotFrom;
    private float rotTo;
    private float rotStartTime;
    private float rotEndTime;

    /**
     * Create the keyframe animation.
     * @param duration duration for the animation
     */
    public KeyframeAnim(FloatEffectController owner, int duration) {
        super();
        this.owner = owner;
        // duration is kept as a float for the divisions in apply and must not be zero. Range times
        // are in the same units, while apply treats the stored time as a fraction of it.
        this.duration = duration;
        setDuration(duration);
    }

    /**
     * Set the animating period and positions for the movement animation.
     * @param posStartTime The start position for the movement.
     * @param posEndTime The end position for the movement.
     * @param posFrom The starting point.
     * @param posTo The ending point.
     */
    public void setTranslateRange(float posStartTime, float posEndTime, PointF posFrom, PointF posTo) {
        this.posStartTime = posStartTime;
        this.posEndTime = posEndTime;
        this.posFrom = posFrom;
        this.posTo = posTo;
        this.hasPosition = true;
    }
    /**
     * Set the alpha period and source/destination values.
     * @param startAlpha start time for the alpha animation.
     * @param endAlpha end time for the alpha animation.
     * @param from the initial alpha value.
     * @param to the destination alpha value.
     */
    public void setAlphaRange(float startAlpha, float endAlpha, float from, float to) {
        // The alpha endpoints are stored in scaleFrom and scaleTo, and the alpha branch of apply
        // reads them from there.
        this.alphaStart = startAlpha;
        this.alphaEnd = endAlpha;
        this.scaleFrom = from;
        this.scaleTo = to;
        this.hasAlpha = true;
    }
    /**
     * Set the scale properties including the start and end times and source/destination scales.
     * @param startX the start time for the scale animation.
     * @param endX the end time for the scale animation.
     * @param startY the initial scale.
     * @param endY the destination scale.
     */
    public void setScaleRange(float startX, float endX, float startY, float endY) {
        // scaleXStart and scaleXEnd hold times, while scaleYStart and scaleYEnd hold scale
        // factors. apply uses the factor for both axes.
        this.scaleXStart = startX;
        this.scaleXEnd = endX;
        this.scaleYStart = startY;
        this.scaleYEnd = endY;
        this.hasScale = true;
    }
    /**
     * Set the rotation properties including the start/end time and source/destination rotation angles.
     * @param rotStartTime start time for the rotation animation.
     * @param rotEndTime end time for the rotation animation.
     * @param from initial rotation angle.
     * @param to ending rotation angle.
     */
    public void setRotateRange(float rotStartTime, float rotEndTime, float from, float to) {
        this.rotStartTime = rotStartTime;
        this.rotEndTime = rotEndTime;
        this.rotFrom = from;
        this.rotTo = to;
        this.hasRotation = true;
    }

    /**
     * Apply the transformation matrix.
     */
    @Override
    public void apply(GLCanvas gLCanvas) {
        // apply the movement transformation
        if(hasPosition) {
            // Order matters: translate first, so the offset is not scaled or rotated. Example:
            // duration 1000, range 0 to 900, time 0.45 gives 450 ms, which is halfway from posFrom
            // to posTo.
            if(time<posStartTime/duration)
                gLCanvas.translate(posFrom.x, posFrom.y);
            else if(time>=posStartTime/duration && time<=posEndTime/duration)
                gLCanvas.translate(
                        posFrom.x + (posTo.x-posFrom.x)*(time*duration-posStartTime)/(posEndTime-posStartTime),
                        posFrom.y + (posTo.y-posFrom.y)*(time*duration-posStartTime)/(posEndTime-posStartTime));
            else
                gLCanvas.translate(posTo.x, posTo.y);
        }
        // apply the scale transformation
        if(hasScale) {
            // Outside its range each component holds its start or end value.
            if(time < scaleXStart/duration)
                gLCanvas.scale(scaleYStart, scaleYStart, 1);
            else if(time >= scaleXStart/duration && time <= scaleXEnd/duration)
                gLCanvas.scale(
                        scaleYStart + (scaleYEnd-scaleYStart)*(time*duration-scaleXStart)/(scaleXEnd-scaleXStart),
                        scaleYStart + (scaleYEnd-scaleYStart)*(time*duration-scaleXStart)/(scaleXEnd-scaleXStart),
                        1);
            else
                gLCanvas.scale(scaleYEnd, scaleYEnd, 1);
        }
        // apply the alpha tranform
        if(hasAlpha) {
            // Example: range 900 to 1000 with time 0.95 gives 950 ms, so alpha fades from 1 to
            // 0.5.
            if(time<alphaStart/duration)
                gLCanvas.multiplyAlpha(scaleFrom);
            else if(time>=alphaStart/duration && time<=alphaEnd/duration)
                gLCanvas.multiplyAlpha(scaleFrom + (scaleTo-scaleFrom)*(time*duration-alphaStart)/(alphaEnd-alphaStart));
            else
                gLCanvas.multiplyAlpha(scaleTo);
        }
        // apply the rotation transform
        if(hasRotation) {
            // Rotates about the z axis at the current origin, after translate and scale.
            if(time<rotStartTime/duration)
                gLCanvas.rotate(rotFrom, 0, 0, 1);
            else if(time>=rotStartTime/duration && time<=rotEndTime/duration)
                gLCanvas.rotate(rotFrom + (rotTo-rotFrom)*(time*duration-rotStartTime)/(rotEndTime-rotStartTime), 0, 0, 1);
            else
                gLCanvas.rotate(rotTo, 0, 0, 1);
        }
    }

    /**
     * @return The canvas save flags used for this animation.
     */
    @Override
    public int getCanvasSaveFlags() {
        return 2;
    }

    /**
     * This method will be called when the animation time changed. This
     * method store the time of the current draw.
     */
    @Override
    protected void onCalculate(float time) {
        this.time = time;
    }

}
