package com.tencent.meitusiyu.activity.view;

import android.content.DialogInterface;

/**
 * The dialog listener for the clear operation.
 */
class ClearOverflowListener implements DialogInterface.OnClickListener {
    /** The host click listener of the send button */
    final SendClickListener sendListener;

    /**
     * Create the clear listener for the dialog.
     * @param listener The host click listener of the send button.
     */
    ClearOverflowListener(SendClickListener listener) {
        this.sendListener = listener;
    }

    /** Delete the content beyong the limit and dismiss the dialog. */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Trims before dismissing. Sending is not retried, so the user must press send again.
        this.sendListener.panel.trimInputToLimit();
        dialog.dismiss();
    }
}
