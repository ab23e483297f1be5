/*
 * Click listener shared by grid cells that reads each cell's position from its R.id.grid_position
 * tag and reports it to the grid's item click listener, with the grid as the parent and 0 as the
 * row id.
 */
package com.tencent.meitusiyu.activity.view;

import android.view.View;

import com.tencent.meitusiyu.R;

class GridItemClickListener implements View.OnClickListener {
    
    final GridListView gridView;
    
    GridItemClickListener(GridListView gridView) {
        this.gridView = gridView;
    }
    
    @Override
    public void onClick(View view) {
        int position = ((Integer) view.getTag(R.id.grid_position)).intValue();
        gridView.itemClickListener.onItemClick(gridView, view, position, 0);
    }
}
