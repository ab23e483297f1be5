/*
 * Lays out its visible children left to right and shows them one at a time by scrolling the layout
 * itself by whole widths. currentPage is the only state. onLayout reads it to keep the same page
 * after a relayout, and snapToPage animates to it through the Scroller, which computeScroll steps
 * once per frame.
 */
package com.tencent.meitusiyu.activity.viewgroup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Pages side by side, each as wide as the layout, one in view at a time; togglePage scrolls to the
 * other page.
 */
public class ScrollLayout extends ViewGroup {

    private final Scroller scroller;
    private int currentPage = 0;

    public ScrollLayout(Context context) {
        this(context, null);
    }

    public ScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            // Each child gets the layout's own measure specs, so each page is as wide as the
            // layout.
            getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                int width = child.getMeasuredWidth();
                child.layout(left, 0, left + width, child.getMeasuredHeight());
                left += width;
            }
        }
        scrollTo(currentPage * getWidth(), 0);
    }

    /** Shows the other of the two pages (page 0 from any other page). */
    public void togglePage() {
        snapToPage(currentPage == 0 ? 1 : 0);
    }

    public int getCurrentPage() {
        return currentPage;
    }

    private void snapToPage(int page) {
        // The page is clamped to the existing children: with one child, toggling to page 1 stays
        // on page 0.
        page = Math.max(0, Math.min(page, getChildCount() - 1));
        currentPage = page;
        int delta = page * getWidth() - getScrollX();
        // The duration in milliseconds equals the distance in pixels; for example, at 720 px wide,
        // going from page 0 to page 1 takes 720 ms.
        scroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta));
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            // Asks for another frame until the scroller reports that it has finished.
            postInvalidate();
        }
    }
}
