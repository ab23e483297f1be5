/*
 * Task that decodeGif hands to a new background thread, holding its PictureActivity.
 */
package com.tencent.imageviewer.activity;

class DecodeGifRunnable implements Runnable {
    final PictureActivity activity;

    DecodeGifRunnable(PictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
    }
}
