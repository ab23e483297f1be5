/*
 * Click listener that hides the emoji panel of the owning BottomInputPanel by passing false to
 * setEmoPanelVisible.
 */
package com.tencent.meitusiyu.activity.view;

import android.view.View;

class BottomPanelHideListener implements View.OnClickListener {
    
    final BottomInputPanel panel;

    BottomPanelHideListener(BottomInputPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        panel.setEmoPanelVisible(false);
    }
}
