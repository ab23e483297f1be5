/*
 * Click listener that makes the panel's recent-emoji grid visible and sets the emoji pager to
 * GONE, so that only the recent grid shows.
 */
package com.tencent.meitusiyu.activity.view;

import android.view.View;

class BottomPanelShowInputListener implements View.OnClickListener {
    
    final BottomInputPanel panel;

    BottomPanelShowInputListener(BottomInputPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        panel.recentEmoGrid.setVisibility(View.VISIBLE);
        panel.emoPager.setVisibility(View.GONE);
    }
}
