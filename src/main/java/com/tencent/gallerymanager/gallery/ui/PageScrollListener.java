package com.tencent.gallerymanager.gallery.ui;

/**
 * The gestures on an AlbumGridView's slots, with the slot index (or -1 off the slots): down, up
 * (followedByLongPress when a long press came first), a tap, a long press, the scroll position
 * (position, total height) and the pull past the top (distance, then release).
 */
public class PageScrollListener {

    public void onDown(int index) {
    }

    public void onUp(boolean followedByLongPress) {
    }

    public void onSingleTapUp(int slotIndex, int itemIndex) {
    }

    public void onLongTap(int index) {
    }

    public void onScrollPositionChanged(int position, int total) {
    }

    public void onPull(float distance) {
    }

    public void onPullRelease(float distance) {
    }
}
