/*
 * Observes the grid's source adapter; on each change or invalidation it first resets the grid's
 * item count from the adapter's getCount, then passes the same notification on to the wrapper
 * adapter.
 */
package com.tencent.meitusiyu.activity.view;

import android.database.DataSetObserver;

class GridListDataObserver extends DataSetObserver {
    
    final GridListView gridView;
    
    GridListDataObserver(GridListView gridView) {
        this.gridView = gridView;
    }
    
    @Override
    public void onChanged() {
        gridView.setItemCount(gridView.adapter.getCount());
        gridView.wrapperAdapter.notifyDataSetChanged();
    }
    
    @Override
    public void onInvalidated() {
        gridView.setItemCount(gridView.adapter.getCount());
        gridView.wrapperAdapter.notifyDataSetInvalidated();
    }
}
