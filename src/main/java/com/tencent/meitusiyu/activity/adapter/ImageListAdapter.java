/*
 * Turns a flat list of search results into list rows of COLUMNS cells, plus one footer row.
 * getCount, getItemViewType and getItem all derive rows from items.size(), so every change to
 * items must be followed by notifyDataSetChanged. The footer's status is kept in step with hasMore
 * and with failures. Row views are reused: the holder remembers the row's URLs, so unchanged rows
 * are not reloaded.
 */
package com.tencent.meitusiyu.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tencent.meitusiyu.activity.view.ImageItemCallback;
import com.tencent.meitusiyu.activity.view.ImageItemView;
import com.tencent.meitusiyu.activity.view.ImageRowLayout;
import com.tencent.meitusiyu.activity.view.SearchImageFooterView;
import com.tencent.meitusiyu.cache.PictureCache;
import com.tencent.weibo.cannon.SogouImageItem;

import java.util.ArrayList;

/**
 * The web image search results as rows of COLUMNS square pictures; while there are results the
 * load-more footer is the last row. Pages are appended as they come, clearItems starts anew. Each
 * picture is tagged with its SogouImageItem, and a tap on it tells listener.onImageSelected.
 */
public class ImageListAdapter extends BaseAdapter {

    private static final int COLUMNS = 4;

    private static final int TYPE_ROW = 0;

    private static final int TYPE_FOOTER = 1;

    private final Context context;

    private final ArrayList<SogouImageItem> items = new ArrayList<SogouImageItem>();

    private boolean hasMore = false;

    private SearchImageFooterView footerView;

    /**
     * One listener is shared by every cell. The item a tap refers to comes from the cell's tag,
     * set in getView.
     */
    private final View.OnClickListener itemClickListener = new ImageItemClickListener(this);

    public ImageItemCallback listener;

    public ImageListAdapter(Context context) {
        this.context = context;
    }

    public void setFooterView(SearchImageFooterView footerView) {
        this.footerView = footerView;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    /**
     * The footer is reset to LoadMore, but with items empty getCount is 0, so no footer row shows
     * until the next page arrives.
     */
    public void clearItems() {
        items.clear();
        hasMore = false;
        setFooterStatus(SearchImageFooterView.FooterStatus.LoadMore);
        notifyDataSetChanged();
    }

    /**
     * Null is a page that could not be had: the footer then offers to try again.
     */
    public void setItems(ArrayList list) {
        // A failed page keeps the items and hasMore already held.
        if (list == null) {
            setFooterStatus(SearchImageFooterView.FooterStatus.Failed);
            notifyDataSetChanged();
        } else {
            // The raw list goes to the typed overload with the current hasMore, so a page given
            // this way does not change whether more can be loaded.
            setItems(list, hasMore);
        }
    }

    /**
     * Appends a page of results.
     */
    public void setItems(ArrayList<SogouImageItem> list, boolean hasMore) {
        // addAll throws on a null list, so null must go through the one-argument overload.
        items.addAll(list);
        this.hasMore = hasMore;
        setFooterStatus(hasMore ? SearchImageFooterView.FooterStatus.LoadMore
                : SearchImageFooterView.FooterStatus.NoMore);
        notifyDataSetChanged();
    }

    private void setFooterStatus(SearchImageFooterView.FooterStatus status) {
        if (footerView != null) {
            footerView.setStatus(status);
        }
    }

    private int rowCount() {
        // This rounds up. For example, 9 items give (9 + 3) / 4 = 3 rows, the last holding one
        // picture.
        return (items.size() + COLUMNS - 1) / COLUMNS;
    }

    @Override
    public int getCount() {
        // The extra position is the footer row, always last. With no items, nothing is shown,
        // footer included.
        return items.isEmpty() ? 0 : rowCount() + 1;
    }

    @Override
    public Object getItem(int position) {
        // A row answers its first item; the footer position answers null.
        return position < rowCount() ? items.get(position * COLUMNS) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position < rowCount() ? TYPE_ROW : TYPE_FOOTER;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == TYPE_FOOTER) {
            return footerView;
        }
        // There are two view types, so the list only hands back row views here and the cast holds.
        ImageRowLayout row = (ImageRowLayout) convertView;
        if (row == null) {
            row = new ImageRowLayout(context);
            row.setColumns(COLUMNS);
            for (int i = 0; i < COLUMNS; i++) {
                ImageItemView cell = new ImageItemView(context);
                cell.setOnClickListener(itemClickListener);
                row.addView(cell);
            }
            row.setTag(new ImageListHolder(this));
        }
        ImageListHolder holder = (ImageListHolder) row.getTag();
        ArrayList urls = new ArrayList();
        ArrayList rowItems = new ArrayList();
        for (int i = position * COLUMNS; i < Math.min(items.size(), (position + 1) * COLUMNS); i++) {
            rowItems.add(items.get(i));
            urls.add(items.get(i).locImageLink);
        }
        // If a recycled row already shows the same URLs, its pictures are not blanked and fetched
        // again. Tags and visibility are still reset.
        boolean same = urls.equals(holder.urls);
        holder.urls = urls;
        holder.items = rowItems;
        for (int i = 0; i < COLUMNS; i++) {
            ImageItemView cell = (ImageItemView) row.getChildAt(i);
            if (i < rowItems.size()) {
                cell.setVisibility(View.VISIBLE);
                cell.setTag(rowItems.get(i));
                if (!same) {
                    cell.getImageView().setImageDrawable(null);
                    PictureCache.getInstance(context).loadImage((String) urls.get(i), -1, cell.getImageView(), null);
                }
            } else {
                // INVISIBLE rather than GONE keeps the cell in the layout, so a short last row
                // keeps its cell widths.
                cell.setVisibility(View.INVISIBLE);
                cell.setTag(null);
            }
        }
        return row;
    }
}
