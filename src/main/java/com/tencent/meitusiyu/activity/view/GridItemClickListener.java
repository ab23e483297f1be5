package com.tencent.meitusiyu.activity.view;

import android.view.View;

class GridItemClickListener implements View.OnClickListener {
    
    final GridListView gridView;
    
    GridItemClickListener(GridListView gridView) {
        this.gridView = gridView;
    }
    
    @Override
    public void onClick(View view) {
        // The cell's position is read back from its tag and reported with id 0.
        int position = ((Integer) view.getTag(0)).intValue();
        gridView.itemClickListener.onItemClick(gridView, view, position, 0);
    }
}
