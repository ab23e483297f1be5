/*
 * Click listener that first hides the panel's emoji panel and only then calls the panel's
 * showInputDelayed, in that order.
 */
package com.tencent.meitusiyu.activity.view;

import android.view.View;

class BottomPanelResetListener implements View.OnClickListener {
    
    final BottomInputPanel panel;

    BottomPanelResetListener(BottomInputPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        panel.setEmoPanelVisible(false);
        panel.showInputDelayed();
    }
}
