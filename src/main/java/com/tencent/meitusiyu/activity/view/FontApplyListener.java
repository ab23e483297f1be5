package com.tencent.meitusiyu.activity.view;

import android.content.DialogInterface;

/**
 * The listener for font applying. 
 */
class FontApplyListener implements DialogInterface.OnClickListener {
    /** The hosting font set view. */
    final WhisperFontSetView view;
    /** The font item to apply to the edit. */
    final WhisperFontView fontView;
    /** The name of the font to apply. */
    final String fontName;

    /**
     * Create the listener for font applying in the font set view.
     * @param view The hosting font set view.
     * @param fontView The font item to apply to the edit.
     * @param fontName The name of the font to apply.
     */
    FontApplyListener(WhisperFontSetView view, WhisperFontView fontView, String fontName) {
        // Captures the target view and font so the dialog button can start that download. The
        // button index is not checked.
        this.view = view;
        this.fontView = fontView;
        this.fontName = fontName;
    }

    /** Start the font download when the dialog button is clicked. */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Start font downloading.
        view.startDownload(fontView, fontName);
    }
}
