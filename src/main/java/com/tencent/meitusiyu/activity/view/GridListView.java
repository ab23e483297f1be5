/*
 * A ListView that shows a GridListAdapter's items either one per row or columnCount per row. The
 * caller's adapter is kept in adapter, and the list itself gets WraperAdapter. The wrapper reports
 * rows instead of items, builds each grid row as a horizontal LinearLayout of cells fetched from
 * the inner adapter, and substitutes emptyView when there are no rows. Each setter updates shared
 * fields and notifies the wrapper so visible rows are rebuilt. Clicks reach itemClickListener
 * through itemClickProxy, which is set on each enabled cell or row view.
 */
package com.tencent.meitusiyu.activity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.tencent.meitusiyu.R;

public class GridListView
        extends ListView {
    /**
     * Same values as the public MODE_LIST/MODE_GRID, so setDisplayMode stores the caller's value
     * directly.
     */
    final static int INTERNAL_MODE_LIST = 0, INTERNAL_MODE_GRID = 1;
    /**
     * Wrapper view types: 0 for the empty view, 1 for a grid row, and 2 plus the group type for
     * each list-mode row.
     */
    final static int VIEW_TYPE_EMPTY = 0, VIEW_TYPE_ROW = 1, VIEW_TYPE_ITEM = 2;
    GridListAdapter adapter;
    AdapterView.OnItemClickListener itemClickListener;
    View.OnClickListener itemClickProxy;
    WraperAdapter wrapperAdapter = new WraperAdapter(this);
    /**
     * Default placeholder, so an empty list still shows one full-size row unless emptyView is set
     * to null.
     */
    View emptyView = new View(getContext());

    /**
     * rowCount is what the wrapper reports to the ListView; itemCount is the inner adapter's
     * count.
     */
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
        // emptyView is shown only while there are no rows, so a refresh is needed only then.
        if (itemCount == 0) {
            wrapperAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The adapter must be a GridListAdapter or this cast throws.
        this.adapter = (GridListAdapter) adapter;
        this.adapter.registerDataSetObserver(new GridListDataObserver(this));
        this.adapter.setLayoutMode(layoutMode);

        // Read once here, so a later change in the inner adapter's type count is not picked up.
        viewTypeCount = this.adapter.getGroupViewTypeCount();

        setItemCount(this.adapter.getCount());

        super.setAdapter(wrapperAdapter);
    }

    final void setItemCount(int count) {
        // An unchanged count skips the work. Mode and column setters call updateRowCount directly,
        // so they are not affected by this check.
        if (itemCount != count) {
            updateRowCount(count);
        }
    }

    private void updateRowCount(int count) {
        itemCount = count;
        rowCount = itemCount;
        if (layoutMode == INTERNAL_MODE_GRID) {
            // Ceiling division. Example: 10 items and 4 columns give (10+3)/4 = 3 rows, and 0
            // items give 0 rows.
            rowCount = (itemCount + columnCount - 1) /
                    columnCount;
        }
    }

    @Override
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.itemClickListener = listener;
        if (itemClickProxy == null) {
            // One proxy is shared by every cell. The notify below rebinds the views, so existing
            // cells gain or lose the listener.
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
                // Bottom padding equal to the top margin leaves the same gap below the last row as
                // above each cell.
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
            // List mode drops that bottom padding.
            setPadding(0, 0, 0, layoutMode == INTERNAL_MODE_GRID ? cellMarginTop : 0);

            wrapperAdapter.notifyDataSetChanged();
        }
    }

    public int getDisplayMode() {
        return layoutMode;
    }

    public static abstract class GridListAdapter
            extends BaseAdapter {
        protected int layoutMode = GridListView.INTERNAL_MODE_LIST;

        /**
         * Package-private, so only the owning view sets the mode.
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

    public static class WraperAdapter
            extends BaseAdapter {
        final GridListView owner;

        public WraperAdapter(GridListView wrappedListView) {
            owner = wrappedListView;
        }

        @Override
        public int getItemViewType(int position) {
            int result;
            if (owner.rowCount == 0) {
                result = GridListView.VIEW_TYPE_EMPTY;
            } else if (owner.layoutMode == GridListView.INTERNAL_MODE_LIST) {
                // Group types are shifted past 0 and 1 so they cannot collide with the empty and
                // grid-row types.
                result = GridListView.VIEW_TYPE_ITEM + owner.adapter.getGroupType(position);
            } else {
                result = GridListView.VIEW_TYPE_ROW;
            }
            return result;
        }

        @Override
        public int getViewTypeCount() {
            // Adds the two fixed types. Example: viewTypeCount 3 gives 5 types, namely empty, row,
            // and groups 2 to 4.
            return owner.viewTypeCount + (GridListView.VIEW_TYPE_ITEM - GridListView.VIEW_TYPE_EMPTY);
        }

        @Override
        public int getCount() {
            // With no rows there is one row holding emptyView, or none if emptyView is null.
            return owner.rowCount == 0 ? (owner.emptyView != null ? 1 : 0) : owner.rowCount;
        }

        @Override
        public boolean isEnabled(int position) {
            // The empty row and whole grid rows are disabled; in grid mode, clicks are handled by
            // the cells instead.
            return owner.rowCount == 0 || owner.layoutMode == GridListView.INTERNAL_MODE_GRID ? false : super.isEnabled(
                    position);
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View result = null;
            if (owner.rowCount == 0) {
                // Sized to the list so the empty view fills it.
                owner.emptyView.setLayoutParams(new AbsListView.LayoutParams(owner.getWidth(),
                        owner.getHeight()));
                result = owner.emptyView;
            } else if (owner.layoutMode == GridListView.INTERNAL_MODE_GRID) {
                LinearLayout layout = (LinearLayout) convertView;
                result = layout;
                LinearLayout.LayoutParams layoutParams;
                View cell;
                if (layout == null) {
                    layout = createRowLayout(parent);
                    result = layout;
                }
                // The cells are detached but stay referenced in the holder, so they can be passed
                // back to the inner adapter as convertView.
                layout.removeAllViews();

                // Items left from this row's first item onward. Example: with 10 items and 4
                // columns, row 2 gets 10-8 = 2 cells and earlier rows get 4.
                final int itemCount = owner.itemCount - position * owner.columnCount;
                final int cellCount = itemCount - owner.columnCount >= 0 ? owner.columnCount : itemCount;

                // The holder was attached by createRowLayout and keeps the previous cell for each
                // column of this row.
                ViewArrayHolder holder = (ViewArrayHolder) layout.getTag();
                final int columnIndex = position * owner.columnCount;
                for (int i = 0; i < cellCount; i++) {
                    cell = holder.views[i];
                    int cellType = owner.adapter.getItemType(columnIndex + i);
                    // Tag key grid_cell_type holds the cell type; a cell of another type is not passed
                    // back for reuse.
                    if (cell != null && ((Integer) cell.getTag(R.id.grid_cell_type)).intValue() != cellType) {
                        cell = null;
                    }

                    // The inner adapter receives null after a type mismatch and must then create a
                    // new view.
                    cell = owner.adapter.getView(columnIndex + i, cell, layout);
                    cell.setTag(R.id.grid_cell_type, Integer.valueOf(cellType));
                    holder.views[i] = cell;

                    // A cell must carry LinearLayout.LayoutParams or none at all; any other type
                    // fails this cast.
                    layoutParams = (LinearLayout.LayoutParams) cell.getLayoutParams();
                    if (layoutParams == null) {
                        layoutParams = new LinearLayout.LayoutParams(owner.cellWidth, owner.cellHeight);
                        cell.setLayoutParams(layoutParams);
                    }
                    // Size and margins are rewritten on every bind, so setCellSize and
                    // setCellMargin also reach recycled cells.
                    layoutParams.width = owner.cellWidth;
                    layoutParams.height = owner.cellHeight;
                    layoutParams.leftMargin = owner.cellMarginLeft;
                    layoutParams.topMargin = owner.cellMarginTop;

                    layout.addView(cell);

                    if (owner.itemClickListener != null && owner.adapter.isEnabled(columnIndex + i)) {
                        // Tag key grid_position carries the absolute item position for the click
                        // proxy.
                        cell.setTag(R.id.grid_position, Integer.valueOf(columnIndex + i));
                        cell.setOnClickListener(owner.itemClickProxy);
                    } else {
                        // Clearing the listener stops a reused cell from keeping a handler from a
                        // previous position.
                        cell.setOnClickListener(null);
                    }
                }
            } else {
                int groupType = owner.adapter.getGroupType(position) + GridListView.VIEW_TYPE_ITEM;
                if (convertView != null && ((Integer) convertView.getTag(R.id.grid_cell_type)).intValue() != groupType) {
                    convertView = null;
                }

                convertView = owner.adapter.getView(position, convertView, parent);
                convertView.setTag(R.id.grid_cell_type, Integer.valueOf(groupType));

                if (owner.itemClickListener != null && owner.adapter.isEnabled(position)) {
                    convertView.setTag(R.id.grid_position, Integer.valueOf(position));
                    convertView.setOnClickListener(owner.itemClickProxy);
                } else {
                    convertView.setOnClickListener(null);
                }

                result = convertView;
            }

            return result;
        }

        private LinearLayout createRowLayout(ViewGroup parent) {
            LinearLayout result = new LinearLayout(owner.getContext());

            result.setOrientation(LinearLayout.HORIZONTAL);
            // The row itself is not clickable, so touches go to the cells.
            result.setClickable(false);
            result.setLongClickable(false);
            result.setTag(new ViewArrayHolder());

            return result;
        }
    }
}
