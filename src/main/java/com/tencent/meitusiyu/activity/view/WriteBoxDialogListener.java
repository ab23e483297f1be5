package com.tencent.meitusiyu.activity.view;

import android.content.DialogInterface;
import android.text.Editable;

/**
 * The listener to handle the dialog action. 
 */
class WriteBoxDialogListener implements DialogInterface.OnClickListener {
    /** The host write box */
    final WriteBoxView writeBox;

    /**
     * Create the dialog action listener to handle the dialog action.
     * @param view The associated host write box.
     */
    WriteBoxDialogListener(WriteBoxView view) {
        writeBox = view;
    }

    /** Deal with the dialog action. */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The indices follow the dialog's item order: 0 clears all, 1 trims and 2 dismisses.
        switch(which) {
            case 0:
                writeBox.editText.getText().clear();
                break;
            case 1:
                Editable text = writeBox.editText.getText();
                // Keeps the first maxCount characters. For example, 150 characters with maxCount
                // 140 keeps 140.
                text.delete(writeBox.maxCount, text.length());
                break;
            case 2:
                dialog.dismiss();
                break;
        }
    }
}
