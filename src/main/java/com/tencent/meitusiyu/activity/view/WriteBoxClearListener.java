package com.tencent.meitusiyu.activity.view;

import android.content.DialogInterface;

/**
 * The listener for the clear operation.
 */
class WriteBoxClearListener implements DialogInterface.OnClickListener {
    /** The associated host */
    final WriteBoxView writeBox;

    /**
     * Create the listener for the write box clear action.
     * @param view The associated write box view.
     */
    WriteBoxClearListener(WriteBoxView view) {
        writeBox = view;
    }

    /** List of the clear actions.  */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The indices follow the dialog's item order: 0 clears everything and 1 dismisses.
        switch(which) {
            case 0:
                writeBox.editText.getText().clear();
                break;
            case 1:
                dialog.dismiss();
                break;
        }
    }
}
