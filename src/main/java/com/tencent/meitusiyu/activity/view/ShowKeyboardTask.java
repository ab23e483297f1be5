package com.tencent.meitusiyu.activity.view;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

/**
 * Launcher to invoke the system input method framework to show the keyboard.
 */
class ShowKeyboardTask implements Runnable {
    /** The hosting panel. */
    final BottomInputPanel panel;

    /**
     * Create the task to show the keyboard.
     * @param panel The hosting input panel.
     */
    ShowKeyboardTask(BottomInputPanel panel) {
        this.panel = panel;
    }

    /**
     * Use the system input method framework to show the system keyboard.
     */
    @Override
    public void run() {
        // The edit must hold focus before showSoftInput, or the input method may ignore the
        // request.
        panel.inputEdit.setFocusable(true);
        panel.inputEdit.requestFocus();
        InputMethodManager mgr
                = (InputMethodManager)panel.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        mgr.showSoftInput(panel.inputEdit, 0);
    
    }
}
