/*
 * A divider-less ListView for an ImageListAdapter that adds a footer view and asks for more data
 * on demand. setImageAdapter hands the current load-more callback and the footer to the adapter,
 * so setLoadMoreListener must be called before it for the adapter to receive the callback.
 * loadMore fires only when a callback is set, the adapter reports more data and the footer is not
 * already Loading. It then marks the footer Loading and calls onPrepare. The scroll and
 * footer-click listeners are constructed with this view.
 */
package com.tencent.meitusiyu.activity.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.tencent.common.util.Logger;
import com.tencent.meitusiyu.activity.adapter.ImageListAdapter;

import java.util.ArrayList;

public class ImageListView
        extends ListView {
    private static final String TAG = "ImageListView";
    private SearchImageFooterView footerView;
    private ImageListAdapter adapter;
    ImageItemCallback loadMoreListener;

    private Handler handler = new Handler();
    private AbsListView.OnScrollListener scrollListener = new ImageListScrollListener(this);
    private View.OnClickListener footerClickListener = new ImageListRetryListener(this);

    public ImageListView(Context context) {
        super(context);
        initView();
    }

    public ImageListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        setDivider(null);
        setDividerHeight(0);
        setOnScrollListener(scrollListener);

        footerView = new SearchImageFooterView(getContext());
        footerView.setOnClickListener(footerClickListener);
    }

    private ArrayList getChildViews() {
        ArrayList result = new ArrayList();
        for (int i = 0; i < getChildCount(); i++) {
            result.add(getChildAt(i));
        }
        return result;
    }

    @Override
    protected void handleDataChanged() {
        super.handleDataChanged();
        onDataChangedHook();
        Logger.log(TAG, "handleDataChanged");
    }

    /**
     * internal use
     */
    final void onDataChangedHook() {
    }

    /**
     * internal use
     */
    final void loadMore() {
        // adapter is dereferenced here, so setImageAdapter must have run before any call to this
        // method.
        if (loadMoreListener != null && adapter.isHasMore()
                && footerView.getStatus() != SearchImageFooterView.FooterStatus.Loading) {
            // Loading is set before the callback, so further scroll events cannot start a second
            // request until the footer status changes.
            footerView.setStatus(SearchImageFooterView.FooterStatus.Loading);
            loadMoreListener.onPrepare();
            Logger.log(TAG, "do loading more.");
        }
    }

    public void setImageAdapter(ImageListAdapter value) {
        this.adapter = value;
        // Copies the current callback; a later setLoadMoreListener call does not reach the
        // adapter.
        this.adapter.listener = loadMoreListener;
        this.adapter.setFooterView(footerView);

        super.setAdapter(value);
    }

    public void setLoadMoreListener(ImageItemCallback value) {
        this.loadMoreListener = value;
    }
}
