package com.tencent.gallerymanager.gallery.ui;

import java.util.ArrayDeque;

/**
 * Textures waiting to be made ready for drawing, and the memory the loaded images hold. Queued
 * textures get their bitmap on the GL root's next frames, a few per frame (the upload itself is
 * the renderer's part); the byte count is what add(bytes)/remove(bytes) leave.
 */
public class MemoryBudget implements GalleryMessageLooper.OnIdleListener {
    private static final int UPLOADS_PER_FRAME = 4;

    private final GalleryMessageLooper root;
    private final ArrayDeque<BitmapTexture> queue = new ArrayDeque<BitmapTexture>();
    private boolean listening;
    private long usedBytes;

    public MemoryBudget(GalleryMessageLooper root) {
        this.root = root;
    }

    public void add(BitmapTexture texture) {
        if (texture == null || texture.isLoaded()) return;
        synchronized (this) {
            if (queue.contains(texture)) return;
            queue.addLast(texture);
            if (listening || root == null) return;
            listening = true;
        }
        root.addOnIdleListener(this);
    }

    public synchronized void add(int bytes) {
        usedBytes += bytes;
    }

    public synchronized void remove(int bytes) {
        usedBytes = Math.max(0, usedBytes - bytes);
    }

    public synchronized long getUsedBytes() {
        return usedBytes;
    }

    public synchronized int getPendingCount() {
        return queue.size();
    }

    public synchronized void clear() {
        queue.clear();
        usedBytes = 0;
    }

    @Override
    public synchronized boolean onIdle(GLCanvas canvas, boolean renderRequested) {
        int uploaded = 0;
        while (uploaded < UPLOADS_PER_FRAME && !queue.isEmpty()) {
            queue.removeFirst().getBitmap();
            uploaded++;
        }
        listening = !queue.isEmpty();
        // a frame to show what was uploaded
        if (uploaded > 0) root.requestRender();
        return listening;
    }
}
