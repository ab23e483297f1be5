/*
 * Click listener that sets the panel's recent-emoji grid to GONE and makes the emoji pager
 * visible, the reverse of the recent-grid listener.
 */
package com.tencent.meitusiyu.activity.view;

import android.view.View;

class BottomPanelShowMoreListener implements View.OnClickListener {
    
    final BottomInputPanel panel;

    BottomPanelShowMoreListener(BottomInputPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        panel.recentEmoGrid.setVisibility(View.GONE);
        panel.emoPager.setVisibility(View.VISIBLE);
    }
}
