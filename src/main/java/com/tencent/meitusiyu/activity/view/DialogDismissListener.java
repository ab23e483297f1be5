package com.tencent.meitusiyu.activity.view;

import android.content.DialogInterface;

/**
 * Listener to handle the dialog dismission, only dismiss the dialog 
 */
class DialogDismissListener implements DialogInterface.OnClickListener {
    /** The host font set view. */
    final WhisperFontSetView fontSetView;

    /**
     * Create the dismiss listener for the font set dialog.
     * @param view The host font set view.
     */
    DialogDismissListener(WhisperFontSetView view) {
        fontSetView = view;
    }

    /**
     * React the dialog dismiss event.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any button only dismisses the dialog, and nothing else changes.
        dialog.dismiss();
    }
}
