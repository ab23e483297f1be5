/*
 * Renders an album's title and item count as StringTextures for one slot of AlbumSetSlidingWindow.
 * startLoad hands this object to the owner's loader as both the Job and the ResultCallback. run
 * builds the textures into the shared labels list, onResult posts this job to the owner's handler,
 * and execute moves the two textures into the slot's entry. The loading flag and the labels list
 * are guarded by this object's lock, because building and execute or cancel are called separately.
 */
package com.tencent.gallerymanager.gallery.ui.imp;

import android.text.TextUtils;

import com.tencent.gallerymanager.gallery.common.AppLog;
import com.tencent.gallerymanager.gallery.ui.StringTexture;
import com.tencent.gallerymanager.gallery.util.CancelSignal;
import com.tencent.gallerymanager.gallery.util.LoadJob;
import com.tencent.gallerymanager.gallery.util.Job;
import com.tencent.gallerymanager.gallery.util.ResultCallback;

import java.util.ArrayList;

class AlbumLabelLoadJob implements LoadTask, Job, ResultCallback {
    final AlbumSetSlidingWindow owner;
    private final int slotIndex;
    private LoadJob pendingJob;
    private final String text;
    private final int number;
    private boolean loading;
    /**
     * Holds the title and then the count once they are built; execute relies on that order and
     * empties the list after use.
     */
    private ArrayList labels;

    @Override
    public Object run(CancelSignal signal) {
        return buildLabels(signal);
    }

    public AlbumLabelLoadJob(AlbumSetSlidingWindow owner, int slotIndex,
                      String text, int number, int tag) {
        this.owner = owner;
        loading = false;
        labels = new ArrayList();
        this.slotIndex = slotIndex;
        this.text = text;
        this.number = number;
    }

    public ArrayList buildLabels(CancelSignal signal) {
        // A null title builds nothing and returns null, which leaves labels empty so execute
        // returns early.
        if (text == null) return null;

        String countText = String.valueOf(number);
        StringTexture countTexture = StringTexture.newInstance(
                countText, owner.style.countFontSize, owner.style.countColor, 0.0f, false);
        // The title is ellipsized to the space left after the count: textWidth 300, count width
        // 20, titleSpacing 4 and titleRightMargin 10 leave 300 - 20 - 12 - 10 = 258 pixels.
        StringTexture titleTexture = StringTexture.newInstance(TextUtils.ellipsize(text, owner.textPaint,
                                owner.textWidth - countTexture.getWidth() -
                                3 * owner.style.titleSpacing - owner.style.titleRightMargin,
                                TextUtils.TruncateAt.END).toString(),
                owner.style.titleFontSize, owner.style.titleColor);
        // Textures are made outside the lock; only the swap into labels is synchronized with
        // execute and reset.
        synchronized (this) {
            labels.clear();
            labels.add(titleTexture);
            labels.add(countTexture);
        }
        return labels;
    }

    /**
     * Returns false while a load is already running, so repeated calls queue only one job.
     */
    public synchronized boolean startLoad() {
        if (loading) {
            return false;
        }
        loading = true;
        pendingJob = owner.loader.load(this, this);
        return true;
    }

    /**
     * Does nothing unless a load is in progress; otherwise it cancels the loader job and lets
     * startLoad run again.
     */
    public synchronized void cancel() {
        if (loading) {
            if (pendingJob != null) {
                pendingJob.cancel();
                pendingJob = null;
            }
            loading = false;
        }
    }

    /**
     * Unlike cancel, this always drops the pending job, any built labels and the loading flag,
     * whatever the current state.
     */
    public synchronized void reset() {
        if (pendingJob != null) {
            pendingJob.cancel();
            pendingJob = null;
        }
        if (labels != null) {
            labels.clear();
        }
        loading = false;
    }

    @Override
    public synchronized void execute() {
        // Both textures are needed; fewer means nothing was built or they were already used.
        if (labels == null || labels.size() < 2) return;

        AlbumSetEntry entry = owner.slots[slotIndex % owner.slots.length];
        if (entry == null) {
            AppLog.error("AlbumSetSlidingWindow", "AlbumLabelTextureLoader entry == null ");
            return;
        }
        // A wrong element type leaves both labels null, so the slot shows no label rather than
        // half of one.
        try {
            entry.titleLabel = (StringTexture) labels.get(0);
            entry.countLabel = (StringTexture) labels.get(1);
        } catch (Exception e) {
            entry.titleLabel = null;
            entry.countLabel = null;
        }
        // Emptying the list makes a repeated execute a no-op.
        labels.clear();
        // Only a visible slot counts toward pendingCount; the one that brings it to 0 calls
        // loadOutsideSlots, and then the listener is told to update.
        if (entry.titleLabel != null && entry.countLabel != null && owner.isVisible(slotIndex)) {
            --owner.pendingCount;
            if (owner.pendingCount == 0) {
                owner.loadOutsideSlots();
            }
            if (owner.listener != null) owner.listener.onUpdate();
        }
    }

    @Override
    public void onResult(LoadJob job) {
        // Posts this job, not the finished LoadJob, as the message object to the owner's handler.
        owner.handler.obtainMessage(1, this).sendToTarget();
    }
}
