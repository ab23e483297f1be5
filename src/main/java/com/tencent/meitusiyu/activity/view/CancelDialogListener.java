package com.tencent.meitusiyu.activity.view;

import android.content.DialogInterface;

/**
 * The listener of the cancellation dialog.
 */
class CancelDialogListener implements DialogInterface.OnClickListener {
    /** The host click listener of the send button */
    final SendClickListener sendListener;

    /**
     * Create the cancellation listener of the dialog.
     * @param listener The host click listener of the send button.
     */
    CancelDialogListener(SendClickListener listener) {
        this.sendListener = listener;
    }

    /** Cancel the dialog. */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only dismisses; the input text is left as it is.
        dialog.dismiss();
    }
}
