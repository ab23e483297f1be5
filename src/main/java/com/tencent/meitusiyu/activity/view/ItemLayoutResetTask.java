package com.tencent.meitusiyu.activity.view;

import android.os.Build;
import android.view.View;

/**
 * Task to reset the layout. 
 */
class ItemLayoutResetTask implements Runnable {
    /** The host item view. */
    final WisperImageItem item;
    /** The view to reset layout */
    final View view;

    /**
     * Create the layout reset task for the inner image item.
     * @param item The host item view.
     * @param view The view to reset layout.
     */
    ItemLayoutResetTask(WisperImageItem item, View view) {
        this.item = item;
        this.view = view;
    }

    /** Remove the translation and recover the layout */
    @Override
    public void run() {
        // setTranslationX and setTranslationY need API 11.
        if(Build.VERSION.SDK_INT >= 11) {
            view.setTranslationX(0.0f);
            view.setTranslationY(0.0f);
        }

        // The saved bounds are restored after translation is cleared, so the view returns to its
        // recorded position.
        this.view.layout(item.savedLeft, item.savedTop, item.savedRight, item.savedBottom);
        this.view.setVisibility(View.VISIBLE);
    }
}
