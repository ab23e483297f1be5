package com.tencent.gallerymanager.gallery.anim;

import android.graphics.Rect;

import com.tencent.gallerymanager.gallery.ui.GLCanvas;

/**
 * Transition between two pages of the page stack. Pages record where the next page opens from
 * (animateFrom, the slot rect in view coordinates) and which way a tab switch slides
 * (tabDirection); the StateManager takes both for the page it starts and clears them. While it
 * runs, the new page zooms out of the recorded rect, or slides in from the tab direction.
 */
public class StateTransitionAnimation extends CanvasAnimation {

    public enum TabDirection {
        None, LeftToRight, RightToLeft
    }

    public static TabDirection tabDirection = TabDirection.None;
    private static Rect sourceRect;
    private static int sourceWidth, sourceHeight;

    private static final int DURATION = 300;

    private final Rect from;
    private final TabDirection direction;
    private final int viewWidth, viewHeight;
    private float progress;

    private StateTransitionAnimation(Rect from, TabDirection direction, int w, int h) {
        this.from = from;
        this.direction = direction;
        this.viewWidth = w;
        this.viewHeight = h;
        setDuration(DURATION);
    }

    /** Records the rect the next page opens from, in a view of w x h. */
    public static void animateFrom(Rect rect, int w, int h) {
        sourceRect = rect == null ? null : new Rect(rect);
        sourceWidth = w;
        sourceHeight = h;
    }

    /** Clips the rect to the w x h view, so a slot half out of view opens from its visible part. */
    public static void adjustRect(Rect rect, int w, int h) {
        if (!rect.intersect(0, 0, w, h)) {
            rect.set(w / 2, h / 2, w / 2, h / 2);
        }
    }

    /**
     * The transition recorded for the next page, or null when none was; clears the record. Started
     * by the caller.
     */
    public static StateTransitionAnimation take() {
        StateTransitionAnimation anim = null;
        if (sourceRect != null) {
            anim = new StateTransitionAnimation(sourceRect, TabDirection.None, sourceWidth, sourceHeight);
        } else if (tabDirection != TabDirection.None) {
            anim = new StateTransitionAnimation(null, tabDirection, 0, 0);
        }
        sourceRect = null;
        tabDirection = TabDirection.None;
        return anim;
    }

    public TabDirection getDirection() {
        return direction;
    }

    @Override
    protected void onCalculate(float progress) {
        this.progress = progress;
    }

    @Override
    public int getCanvasSaveFlags() {
        return GLCanvas.SAVE_FLAG_ALL;
    }

    /** Applies the transition to a page of w x h; draw it after this. */
    public void apply(GLCanvas canvas, int w, int h) {
        if (from != null && viewWidth > 0 && viewHeight > 0) {
            // scale from the source rect's size to the full view around its centre
            float sx = from.width() / (float) viewWidth;
            float sy = from.height() / (float) viewHeight;
            float s = Math.max(sx, sy);
            float scale = s + (1 - s) * progress;
            float cx = from.exactCenterX() + (w / 2f - from.exactCenterX()) * progress;
            float cy = from.exactCenterY() + (h / 2f - from.exactCenterY()) * progress;
            canvas.translate(cx, cy);
            canvas.scale(scale, scale, 1);
            canvas.translate(-w / 2f, -h / 2f);
        } else if (direction == TabDirection.RightToLeft) {
            canvas.translate(w * (1 - progress), 0);
        } else if (direction == TabDirection.LeftToRight) {
            canvas.translate(-w * (1 - progress), 0);
        }
        canvas.multiplyAlpha(progress);
    }

    @Override
    public void apply(GLCanvas canvas) {
        apply(canvas, viewWidth, viewHeight);
    }
}
