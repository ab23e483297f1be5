package com.tencent.gallerymanager.gallery.util;

/**
 * What a running LoadTask sees of its own job: whether it has been cancelled. Long loads check
 * isCancelled() between steps and give up with null.
 */
public interface CancelSignal {

    boolean isCancelled();

    /**
     * The callback is told once when the job is cancelled (at once if it already is).
     */
    void setCallback(LoadCallback callback);
}
