package com.tencent.gallerymanager.gallery.app;

/**
 * Told when a page comes to the top of the page stack (resumed is true when it resumes there) and
 * when it leaves it.
 */
public interface PageStateListener {

    void onEnter(boolean resumed);

    void onExit();
}
