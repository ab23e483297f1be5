/*
 * Click listener that toggles the panel's emoji area between VISIBLE and GONE and reports each
 * change to the panel's optional visibility listener.
 */
package com.tencent.meitusiyu.activity.view;

import android.view.View;

class BottomPanelToggleListener implements View.OnClickListener {
    
    final BottomInputPanel panel;

    BottomPanelToggleListener(BottomInputPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        
        // Any state other than VISIBLE, including INVISIBLE, counts as closed, and the panel's
        // focusInputAndHideKeyboard runs before the emoji area is shown.
        if (panel.emoPanel.getVisibility() != View.VISIBLE) {
            panel.focusInputAndHideKeyboard();
            panel.emoPanel.setVisibility(View.VISIBLE);
            if (panel.visibilityListener != null) {
                panel.visibilityListener.onVisibilityChanged(View.VISIBLE);
            }
        } else {
            panel.emoPanel.setVisibility(View.GONE);
            if (panel.visibilityListener != null) {
                panel.visibilityListener.onVisibilityChanged(View.GONE);
            }
        }
        
        // This runs after either branch, so the send button is shown whether the emoji area was
        // just opened or just closed.
        if (panel.sendButton.getVisibility() != View.VISIBLE) {
            panel.sendButton.setVisibility(View.VISIBLE);
        }
    }
}
