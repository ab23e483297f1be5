/*
 * Footer version of LoadingLayout for pull-up loading: it inflates a layout holding a progress bar
 * and a hint text and maps each state to what they show. The base class calls createLoadingView
 * during construction, so initViews can only look up the child views afterwards, and it then sets
 * the RESET state. Every state change first hides the progress bar and makes the hint invisible,
 * and then the base dispatch shows again only what that state needs.
 */
package com.tencent.meitusiyu.activity.viewgroup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.meitusiyu.R;

public class FooterLoadingLayout extends LoadingLayout {
    
    private ProgressBar progressBar;
    
    private TextView hintView;

    public FooterLoadingLayout(Context context) {
        super(context);
        initViews(context);
    }

    public FooterLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * 初始化ui
     * 
     * @param context
     */
    private void initViews(Context context) {
        // These lookups work only because the base constructor has already inflated and added the
        // footer layout.
        progressBar = (ProgressBar) findViewById(R.id.pull_to_load_footer_progressbar);
        hintView = (TextView) findViewById(R.id.pull_to_load_footer_hint_textview);
        // Going from NONE to RESET runs onStateChanged, so the footer starts with the progress bar
        // gone and the hint text set but invisible.
        setState(State.RESET);
    }

    @Override
    protected View createLoadingView(Context context, AttributeSet attrs) {
        // Inflated with no parent; the base class adds it with match-parent width and wrap-content
        // height.
        return LayoutInflater.from(context).inflate(
                R.layout.tw_pull_to_load_footer, null);
    }

    /**
     * Left empty on purpose: the footer shows no last-updated time.
     */
    @Override
    public void setLastUpdatedLabel(CharSequence label) {
    }

    @Override
    public int getContentSize() {
        // Measures the inner content view rather than this whole layout.
        View view = findViewById(R.id.pull_to_load_footer_content);
        if (null != view) {
            return view.getHeight();
        }

         // Fallback when the content view is missing: 40dp in pixels, for example 80 at density
         // 2.0.
         return (int) (getResources().getDisplayMetrics().density * 40);
    }

    @Override
    protected void onStateChanged(State curState, State oldState) {
        // Resets both views first, so each handler below only needs to show what its own state
        // uses.
        progressBar.setVisibility(View.GONE);
        hintView.setVisibility(View.INVISIBLE);

        super.onStateChanged(curState, oldState);
    }

    @Override
    protected void onReset() {
        // Only the text changes here; the hint stays invisible from onStateChanged until the next
        // pull.
        hintView.setText(R.string.pull_to_refresh_header_hint_normal2);
    }

    @Override
    protected void onPullToRefresh() {
        hintView.setVisibility(View.VISIBLE);
        hintView.setText(R.string.pull_to_refresh_header_hint_normal2);
    }

    @Override
    protected void onReleaseToRefresh() {
        hintView.setVisibility(View.VISIBLE);
        hintView.setText(R.string.pull_to_refresh_header_hint_ready);
    }

    @Override
    protected void onRefreshing() {
        // Refreshing is the only state that shows the progress bar.
        progressBar.setVisibility(View.VISIBLE);
        hintView.setVisibility(View.VISIBLE);
        hintView.setText(R.string.pull_to_refresh_header_hint_loading);
    }

    @Override
    protected void onNoMoreData() {
        // NO_MORE_DATA leaves the progress bar gone and shows the no-more-messages text.
        hintView.setVisibility(View.VISIBLE);
        hintView.setText(R.string.pushmsg_center_no_more_msg);
    }

}
