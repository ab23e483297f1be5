/*
 * Item click listener bound to one position fixed at construction; each click sends that stored
 * position, then the clicked item's position, to the panel's onEmoClicked.
 */
package com.tencent.meitusiyu.activity.view;

import android.view.View;
import android.widget.AdapterView;

class BottomPanelItemListener implements AdapterView.OnItemClickListener {
    
    final BottomInputPanel panel;
    
    final int position;

    BottomPanelItemListener(BottomInputPanel panel, int position) {
        this.panel = panel;
        this.position = position;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int clickedPosition, long id) {
        panel.onEmoClicked(position, clickedPosition);
    }
}
