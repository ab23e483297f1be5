package com.tencent.meitusiyu.activity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView that shows a GridListAdapter either as one item per row or as rows of columnCount
 * cells. ListView only ever sees wrapperAdapter.
 */
public class GridListView
        extends ListView {
    final static int INTERNAL_MODE_LIST = 0, INTERNAL_MODE_GRID = 1;
    /**
     * 0 is the empty placeholder and 1 a grid row; item types start at 2 so they never collide
     * with these.
     */
    final static int VIEW_TYPE_EMPTY = 0, VIEW_TYPE_ROW = 1, VIEW_TYPE_ITEM = 2;
    GridListView$GridListAdapter adapter;
    AdapterView.OnItemClickListener itemClickListener;
    View.OnClickListener itemClickProxy;
    GridListView$WraperAdapter wrapperAdapter = new GridListView$WraperAdapter(this);
    View emptyView = new View(getContext());

    int layoutMode = INTERNAL_MODE_LIST, columnCount = 4, rowCount = 0;
    int itemCount, viewTypeCount;
    int cellWidth, cellHeight, cellMarginLeft, cellMarginTop;

    public final static int MODE_LIST = 0, MODE_GRID = 1;

    public GridListView(Context context) {
        super(context);
    }

    public GridListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setEmptyView(View view) {
        emptyView = view;
        // Refreshes only while the placeholder row is being shown.
        if (itemCount == 0) {
            wrapperAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The adapter must be a GridListView$GridListAdapter or this cast throws.
        this.adapter = (GridListView$GridListAdapter) adapter;
        this.adapter.registerDataSetObserver(new GridListDataObserver(this));
        this.adapter.setLayoutMode(layoutMode);

        viewTypeCount = this.adapter.getGroupViewTypeCount();

        setItemCount(this.adapter.getCount());

        super.setAdapter(wrapperAdapter);
    }

    final void setItemCount(int count) {
        // Row count is recomputed only when the item count differs from the stored one.
        if (itemCount != count) {
            updateRowCount(count);
        }
    }

    private void updateRowCount(int count) {
        itemCount = count;
        rowCount = itemCount;
        if (layoutMode == INTERNAL_MODE_GRID) {
            // Ceiling division: 10 items in 4 columns gives 3 rows.
            rowCount = (itemCount + columnCount - 1) /
                    columnCount;
        }
    }

    @Override
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.itemClickListener = listener;
        // One proxy is created and shared by every cell.
        if (itemClickProxy == null) {
            itemClickProxy = new GridItemClickListener(this);
        }
        wrapperAdapter.notifyDataSetChanged();
    }

    public void setColumnCount(int value) {
        if (value != columnCount) {
            columnCount = value;
            if (adapter != null) {
                updateRowCount(adapter.getCount());
            }
            wrapperAdapter.notifyDataSetChanged();
        }
    }

    public void setCellMargin(int left, int top) {
        if ((cellMarginLeft != left) || (cellMarginTop != top)) {
            cellMarginLeft = left;
            cellMarginTop = top;

            if (layoutMode == INTERNAL_MODE_GRID) {
                // Bottom padding matches the top margin, so the last row has the same gap below as
                // above.
                setPadding(0, 0, 0, cellMarginTop);
            }
            wrapperAdapter.notifyDataSetChanged();
        }
    }

    public void setCellSize(int width, int height) {
        if ((cellWidth != width) || (cellHeight != height)) {
            cellWidth = width;
            cellHeight = height;

            wrapperAdapter.notifyDataSetChanged();
        }
    }

    public void setCellSize(int value) {
        setCellSize(value, value);
    }

    public void setDisplayMode(int value) {
        if (layoutMode != value) {
            layoutMode = value;
            if (adapter != null) {
                adapter.setLayoutMode(layoutMode);
                updateRowCount(adapter.getCount());
            }
            // Padding is only used in grid mode.
            setPadding(0, 0, 0, layoutMode == INTERNAL_MODE_GRID ? cellMarginTop : 0);

            wrapperAdapter.notifyDataSetChanged();
        }
    }

    public int getDisplayMode() {
        return layoutMode;
    }
}
