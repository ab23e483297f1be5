/*
 * Horizontal row that measures every child as an exact square of the same side. The side is the
 * spec width minus left and right padding, divided by the column count. setColumns must be given a
 * positive value before the first measure pass. onLayout keeps the normal LinearLayout placement
 * and only logs each child's measured size.
 */
package com.tencent.meitusiyu.activity.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.common.util.DisplayUtil;
import com.tencent.common.util.Logger;

public class ImageRowLayout extends LinearLayout {

    private int columns = 0;

    public ImageRowLayout(Context context) {
        super(context);
        initLayout();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        for (int i=0; i<getChildCount(); ++i) {
            View child = getChildAt(i);
            Logger.debug("ImageListView", "child getMeasuredWidth:"+child.getMeasuredWidth()
                    +" getMeasuredHeight:"+child.getMeasuredHeight());
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int specWidthMode = MeasureSpec.getMode(widthMeasureSpec);
        int specHeightMode = MeasureSpec.getMode(heightMeasureSpec);
        int specWidth = MeasureSpec.getSize(widthMeasureSpec);
        int specHeight = MeasureSpec.getSize(heightMeasureSpec);
        // Integer division, so while columns is still 0 this throws ArithmeticException. Example:
        // width 720 with 4 px of padding per side and 4 columns gives (720 - 8) / 4 = 178.
        int item_size = (specWidth - getPaddingLeft() - getPaddingRight()) / columns;
        for (int i=0; i<getChildCount(); ++i) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(item_size, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(item_size, MeasureSpec.EXACTLY));
        }

        Logger.debug("ImageListView", "specWidth:" + specWidth + " specHeight:"
                + specHeight + " gridSize:" + item_size);
        // The row takes the full spec width, and exactly one cell side as its height, whatever the
        // height spec asks.
        setMeasuredDimension(specWidth, item_size);
    }

    private void initLayout() {
        this.setOrientation(LinearLayout.HORIZONTAL);
        // 2 dp left and right, 4 dp top, none at the bottom; the left and right values are
        // subtracted when the cell side is worked out.
        this.setPadding(DisplayUtil.dpToPx(getContext(), 2F), DisplayUtil.dpToPx(getContext(), 4F),
                DisplayUtil.dpToPx(getContext(), 2F), 0);
    }

    public void setColumns(int columns) {
        this.columns = columns;
    }
}
