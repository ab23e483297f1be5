package com.tencent.meitusiyu.activity.view;

import android.widget.BaseAdapter;

/**
 * Base for adapters used with GridListView. The view sets layoutMode, so getView can build either
 * a grid cell or a list row.
 */
public abstract class GridListView$GridListAdapter
        extends BaseAdapter {
    protected int layoutMode = GridListView.INTERNAL_MODE_LIST;

    /**
     * Called by GridListView from setAdapter and setDisplayMode.
     */
    void setLayoutMode(int layoutMode) {
        this.layoutMode = layoutMode;
    }

    /**
     * @return Number of different values returned by {@link #getGroupType(int)}.
     */
    public abstract int getGroupViewTypeCount();

    /**
     * @return Get the type of the view that corresponds to the specified
     * position in the adapter when the list is shown row by row.
     */
    public abstract int getGroupType(int position);

    /**
     * Get the type of the cell view that corresponds to the specified position
     * when the list is shown as a grid. Cell views are only reused for cells of
     * the same type.
     */
    public abstract int getItemType(int position);
}
