/*
 * Builds a clickable, centred TextView 40dp high to serve as a list footer, and tracks whether a
 * load is in progress. Callers set its text through updateLoadState and its visibility through
 * setHidden. The click listener attached in the constructor reads the loading flag and the
 * LoadMoreCallback, and it starts a load only when a callback is registered and no load is
 * running.
 */
package com.tencent.meitusiyu.activity.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.TextView;

import com.tencent.common.util.DisplayUtil;
import com.tencent.meitusiyu.R;

public class LoadMoreFooter {
    
    /**
     * Created once in createFooterView; every text and visibility change in this class goes to
     * this view.
     */
    TextView footerView;
    
    /**
     * Stays null until setLoadMoreListener is called; while it is null, clicks on the footer do
     * nothing.
     */
    LoadMoreCallback loadMoreListener;
    
    /**
     * The click listener reads this to block a second onLoadMore while a load is running; within
     * this class only updateLoadState changes it.
     */
    boolean loading = false;
    
    Context context;
    
    public LoadMoreFooter(Context context) {
        // The application context is stored, so the footer keeps no reference to the caller's
        // Activity context.
        this.context = context.getApplicationContext();
        // The view has to exist before the next line attaches the click listener to it.
        createFooterView(this.context);
        footerView.setOnClickListener(new LoadMoreFooterClickListener(this));
    }
    
    public boolean isLoading() {
        return loading;
    }
    
    public TextView getFooterView() {
        return footerView;
    }
    
    public void setLoadMoreListener(LoadMoreCallback listener) {
        this.loadMoreListener = listener;
    }
    
    /**
     * 更新节点状态
     * 
     * @param loading
     */
    public void updateLoadState(boolean loading, boolean done) {
        // Text is picked from the flag: true shows the loading text and false shows the load-more
        // text.
        this.loading = loading;
        if (this.loading) {
            footerView.setText(context.getString(R.string.tw_list_item_last_load));
        } else {
            footerView.setText(context.getString(R.string.tw_list_item_last_more));
        }
        
        // done overrides the text chosen above; for example, updateLoadState(true, true) shows the
        // done text, yet loading stays true and clicks stay blocked.
        if (done) {
            footerView.setText(context.getString(R.string.tw_list_item_last_done));
        }
    }
    
    public void setHidden(boolean hidden) {
        if (hidden) {
            footerView.setVisibility(View.GONE);
        } else {
            footerView.setVisibility(View.VISIBLE);
        }
    }

    @SuppressWarnings("deprecation")
    private void createFooterView(Context context) {
        // Converts to the application context again, which makes no difference when the caller
        // already passes one, as the constructor does.
        context = context.getApplicationContext();
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The height is fixed at 40dp converted to pixels, and the width fills the list.
        lp.height = DisplayUtil.dpToPx(context, 40f);
        TextView tv = new TextView(context);
        tv.setLayoutParams(lp);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(context.getResources().getColor(R.color.text_color_time_source));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setText(context.getString(R.string.tw_list_item_last_more));
        tv.setClickable(true);
        // setBackgroundDrawable and getDrawable(int) are deprecated APIs, which is why this method
        // suppresses deprecation warnings.
        tv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.tw_lastitem_bg_selector));
        footerView = tv;
    }
}
