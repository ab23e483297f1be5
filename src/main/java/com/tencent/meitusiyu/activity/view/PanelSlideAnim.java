package com.tencent.meitusiyu.activity.view;

import com.tencent.gallerymanager.gallery.anim.CanvasAnimation;
import com.tencent.gallerymanager.gallery.ui.GLCanvas;

/**
 * Slide animation that translates the canvas by a part of the given offset.
 */
class PanelSlideAnim extends CanvasAnimation {
    /** Indicate whether this is a reverse animation. */
    private boolean reverse;

    /** Animation progress start position. */
    private float startPos;
    /** Animation progress position at which the movement ends. */
    private float endPos;
    /** The movement in x direction. */
    private float offsetX;
    /** The movement in y direction. */
    private float offsetY;

    /** The host of this animation */
    final InputPanelHost host;

    /** The current progress of this animation. */
    private float progress;

    /**
     * Create the slide in/out animation.
     * @param host The host of this animation.
     * @param reverse Indicate whether this is a reverse animation.
     */
    public PanelSlideAnim(InputPanelHost host, boolean reverse) {
        super();
        this.host = host;
        this.reverse = reverse;
    }

    @Override
    public void setDuration(int duration) {
        super.setDuration(duration);
    }

    /**
     * Set the animation progress period for start/end
     * @param startPos start position for progress
     * @param endPos end position for progress
     */
    public void setProgressRange(float startPos, float endPos) {
        this.startPos = startPos;
        this.endPos = endPos;
    }

    /**
     * Set the movement of the sliding of this animation.
     * @param offsetX offset in x direction
     * @param offsetY offset in y direction
     */
    public void setOffset(float offsetX, float offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    /**
     * Apply the translation for the current progress. This will be called when drawing the frame
     */
    @Override
    public void apply(GLCanvas gLCanvas) {
        float dx, dy;

        // Before startPos the forward slide holds the full offset and the reverse slide holds
        // none. After endPos the roles swap, so forward ends at zero and reverse ends at the full
        // offset.
        if (progress <= startPos) {
            dx = offsetX * (reverse ? 0 : 1);
            dy = offsetY * (reverse ? 0 : 1);
        }
        // moving in/out
        else if(progress>startPos && progress<=endPos) {
            // This is a linear fraction of the move range. For example, startPos 0.2, endPos 0.6
            // and progress 0.5 give 0.75, so forward uses 0.25 of the offset and reverse uses
            // 0.75. When startPos equals endPos this branch is never entered, so there is no
            // division by zero.
            dx = offsetX * (reverse ? (progress-startPos)/(endPos-startPos)
                    : 1 - (progress-startPos)/(endPos-startPos));
            dy = offsetY * (reverse ? (progress-startPos)/(endPos-startPos)
                    : 1 - (progress-startPos)/(endPos-startPos));
        }
        else {
            dx = offsetX * (reverse ? 1 : 0);
            dy = offsetY * (reverse ? 1 : 0);
        }
        gLCanvas.translate(dx, dy);
    }

    /**
     * @return The canvas save flags used for this animation.
     */
    @Override
    public int getCanvasSaveFlags() {
        return 2;
    }

    /**
     * Remember this value, used when draw frame.
     * @param progress The current progress of this animation.
     */
    @Override
    protected void onCalculate(float progress) {
        // apply reads this stored value, so the translation reflects the latest calculated
        // progress.
        this.progress = progress;
    }
}
