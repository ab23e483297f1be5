package com.tencent.meitusiyu.activity.view;

import android.view.View;

/**
 * Show or hide the inner send button according to focusing event.
 */
class InputFocusListener implements View.OnFocusChangeListener {
    /** The host panel of this listener. */
    final BottomInputPanel panel;

    /**
     * Create the focusing listener for the inner input panel.
     * @param panel The host of this listener.
     */
    InputFocusListener(BottomInputPanel panel) {
        this.panel = panel;
    }

    /**
     * This method will be invoked when the focus state
     * changes. It will turn on or off the visibility of the
     * inner send button
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The send button shows only while the input has focus. GONE, not INVISIBLE, so it also
        // gives up its layout space.
        if(hasFocus)
            this.panel.sendButton.setVisibility(View.VISIBLE);
        else
            this.panel.sendButton.setVisibility(View.GONE);
    }
}
