package com.tencent.meitusiyu.activity.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

/**
 * Adapter handed to ListView. It turns the owner's items into rows, and with no rows it shows a
 * single emptyView row.
 */
public class GridListView$WraperAdapter
        extends BaseAdapter {
    final GridListView owner;

    public GridListView$WraperAdapter(GridListView wrappedListView) {
        owner = wrappedListView;
    }

    @Override
    public int getItemViewType(int position) {
        int result;
        if (owner.rowCount == 0) {
            result = GridListView.VIEW_TYPE_EMPTY;
        } else if (owner.layoutMode == GridListView.INTERNAL_MODE_LIST) {
            // Adapter types are offset by VIEW_TYPE_ITEM, so they must stay below
            // owner.viewTypeCount to fit getViewTypeCount.
            result = GridListView.VIEW_TYPE_ITEM + owner.adapter.getGroupType(position);
        } else {
            result = GridListView.VIEW_TYPE_ROW;
        }
        return result;
    }

    @Override
    public int getViewTypeCount() {
        // Adds the two reserved types, empty and row, to the adapter's own types.
        return owner.viewTypeCount + (GridListView.VIEW_TYPE_ITEM - GridListView.VIEW_TYPE_EMPTY);
    }

    @Override
    public int getCount() {
        // With no items there is one placeholder row, or none if emptyView is null.
        return owner.rowCount == 0 ? (owner.emptyView != null ? 1 : 0) : owner.rowCount;
    }

    @Override
    public boolean isEnabled(int position) {
        // The placeholder and grid rows are not list-clickable; grid cells get their own click
        // listener instead.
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
            // The placeholder is sized to fill the whole list.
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
            // The row is emptied and refilled on every bind; the holder keeps old cells for reuse.
            layout.removeAllViews();

            // Items left from this row's start; the last row may be partial. For example, 10
            // items, 4 columns and row 2 give 2 cells.
            final int itemCount = owner.itemCount - position * owner.columnCount;
            final int cellCount = itemCount - owner.columnCount >= 0 ? owner.columnCount : itemCount;

            ViewArrayHolder holder = (ViewArrayHolder) layout.getTag();
            final int columnIndex = position * owner.columnCount;
            for (int i = 0; i < cellCount; i++) {
                cell = holder.views[i];
                int cellType = owner.adapter.getItemType(columnIndex + i);
                // Tag key 1 holds the cell type; a cell of another type is not passed back for
                // reuse.
                if (cell != null && ((Integer) cell.getTag(1)).intValue() != cellType) {
                    cell = null;
                }

                cell = owner.adapter.getView(columnIndex + i, cell, layout);
                cell.setTag(1, Integer.valueOf(cellType));
                holder.views[i] = cell;

                layoutParams = (LinearLayout.LayoutParams) cell.getLayoutParams();
                if (layoutParams == null) {
                    layoutParams = new LinearLayout.LayoutParams(owner.cellWidth, owner.cellHeight);
                    cell.setLayoutParams(layoutParams);
                }
                // Size and margins are reapplied every bind, so changes through setCellSize or
                // setCellMargin reach recycled cells.
                layoutParams.width = owner.cellWidth;
                layoutParams.height = owner.cellHeight;
                layoutParams.leftMargin = owner.cellMarginLeft;
                layoutParams.topMargin = owner.cellMarginTop;

                layout.addView(cell);

                if (owner.itemClickListener != null && owner.adapter.isEnabled(columnIndex + i)) {
                    // Tag key 0 carries the absolute item position for the click proxy.
                    cell.setTag(0, Integer.valueOf(columnIndex + i));
                    cell.setOnClickListener(owner.itemClickProxy);
                } else {
                    // Clearing the listener stops a recycled cell from keeping an earlier click
                    // target.
                    cell.setOnClickListener(null);
                }
            }
        } else {
            int groupType = owner.adapter.getGroupType(position) + GridListView.VIEW_TYPE_ITEM;
            if (convertView != null && ((Integer) convertView.getTag(1)).intValue() != groupType) {
                convertView = null;
            }

            convertView = owner.adapter.getView(position, convertView, parent);
            convertView.setTag(1, Integer.valueOf(groupType));

            if (owner.itemClickListener != null && owner.adapter.isEnabled(position)) {
                convertView.setTag(0, Integer.valueOf(position));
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
        // The row itself takes no clicks, so they reach the cells.
        result.setClickable(false);
        result.setLongClickable(false);
        result.setTag(new ViewArrayHolder());

        return result;
    }
}
