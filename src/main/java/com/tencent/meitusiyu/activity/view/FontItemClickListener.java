package com.tencent.meitusiyu.activity.view;

import android.view.View;

/**
 * The listener for the click event on the font item.
 */
class FontItemClickListener implements View.OnClickListener {
    /** The host font set view. */
    final WhisperFontSetView fontSetView;

    /**
     * Create the font click listener for the font view.
     * @param view The host font set view.
     */
    FontItemClickListener(WhisperFontSetView view) {
        fontSetView = view;
    }

    /**
     * React the onClick event. This method will be invoked when
     * user clicked on the font view.
     */
    @Override
    public void onClick(View view) {
        // The cast assumes this listener is attached only to WhisperFontView instances.
        fontSetView.onFontClicked((WhisperFontView)view);
    }
}
