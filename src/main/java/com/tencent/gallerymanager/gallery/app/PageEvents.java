package com.tencent.gallerymanager.gallery.app;

/**
 * Events an album set page hears beside its grid's: its content changed, the open transition of
 * the page it started ended, and whether hidden albums may be shown.
 */
public interface PageEvents {

    void onContentChanged();

    void onFinishTransition(int result);

    boolean isHiddenToggleEnabled();
}
