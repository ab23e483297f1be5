/*
 * Grid item click listener that forwards only the clicked position to the panel's onEmoSelected;
 * the parent view, the item view and the row id are ignored.
 */
package com.tencent.meitusiyu.activity.view;

import android.view.View;
import android.widget.AdapterView;

class BottomPanelItemForwardListener implements AdapterView.OnItemClickListener {
    
    final BottomInputPanel panel;
    
    BottomPanelItemForwardListener(BottomInputPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int clickedPosition, long id) {
        panel.onEmoSelected(clickedPosition);
    }
}
