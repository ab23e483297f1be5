package com.tencent.meitusiyu.activity.view;

import android.view.View;

/**
 * The click listener forwarding to the write box.
 */
class ClearClickListener implements View.OnClickListener {
    /** The host write box */
    final WriteBoxView writeBox;

    /**
     * Create the clear listener for the write box.
     * @param view Associated host.
     */
    ClearClickListener(WriteBoxView view) {
        writeBox =view;
    }

    /** React the onClick in the clear button */
    @Override
    public void onClick(View v) {
        // Only forwards the click; the write box decides what clearing does.
        writeBox.showClearDialog();
    }
}
