package com.tencent.gallerymanager.gallery.ui.imp;

import android.graphics.Rect;

import com.tencent.gallerymanager.gallery.cluster.ImageData;
import com.tencent.gallerymanager.gallery.ui.AnimationTime;
import com.tencent.gallerymanager.gallery.ui.GLCanvas;
import com.tencent.gallerymanager.gallery.ui.Texture;

/**
 * Brings a picture back into its grid slot when a page over the grid (the viewer) closes: the
 * picture's texture moves and shrinks from the rect it was shown in to the slot of its item, while
 * that slot is left out of the grid (shouldDisplay). The page left in the page stack's transition
 * store under "resume_animation" and the grid's page starts it.
 */
public class ResumeAnimation implements SlotFilter {
    private static final int DURATION = 300;

    private final ImageData path;
    private final Texture texture;
    private final Rect from;
    private SlotPositionProvider positionProvider;
    private int targetIndex = -1;
    private long startTime = -1;

    public ResumeAnimation(ImageData path, Texture texture, Rect from) {
        this.path = path;
        this.texture = texture;
        this.from = new Rect(from);
    }

    public void setPositionProvider(SlotPositionProvider provider) {
        positionProvider = provider;
        targetIndex = provider == null ? -1 : provider.getItemIndex(path);
    }

    public void start() {
        startTime = AnimationTime.get();
    }

    @Override
    public boolean shouldDisplay(int position) {
        return position != targetIndex;
    }

    /** Draws the current frame; false when it has ended. */
    public boolean draw(GLCanvas canvas) {
        if (startTime < 0 || positionProvider == null || targetIndex < 0) return false;
        float progress = Math.min(1f, (AnimationTime.get() - startTime) / (float) DURATION);
        Rect to = positionProvider.getPosition(targetIndex);
        int left = Math.round(from.left + (to.left - from.left) * progress);
        int top = Math.round(from.top + (to.top - from.top) * progress);
        int right = Math.round(from.right + (to.right - from.right) * progress);
        int bottom = Math.round(from.bottom + (to.bottom - from.bottom) * progress);
        texture.draw(canvas, left, top, right - left, bottom - top);
        return progress < 1f;
    }
}
