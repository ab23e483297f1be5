/*
 * Header version of LoadingLayout for pull-down refresh: it inflates a layout with an arrow, a
 * progress bar, a hint and a last-update time, and it animates the arrow as the state changes.
 * initViews builds two 150 ms rotations once, after the base constructor has inflated and added
 * the layout. rotateUp turns the arrow to -180 degrees on reaching release-to-refresh, and
 * rotateDown turns it back only when the state returns from there to pull-to-refresh. Every state
 * change first shows the arrow and hides the progress bar, and the refreshing state then swaps the
 * two.
 */
package com.tencent.meitusiyu.activity.viewgroup;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.meitusiyu.R;

public class HeaderLoadingLayout extends LoadingLayout {
    
    /** 旋转动画时间 */
    private static final int ANIMATION_DURATION = 150;
    
    /**
     * Its height is the content size reported by getContentSize.
     */
    private RelativeLayout contentLayout;
    
    private Animation rotateUp;
    
    private Animation rotateDown;
    
    private ImageView arrowImage;
    
    private ProgressBar progressBar;
    
    private TextView hintText;
    
    /**
     * Shows the label passed to setLastUpdatedLabel.
     */
    private TextView timeText;
    
    /**
     * Companion caption for the time; it is hidden when the label is empty.
     */
    private TextView lastUpdateText;

    public HeaderLoadingLayout(Context context) {
        super(context);
        initViews(context);
    }

    public HeaderLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Unlike the footer, no state is set here, so the state stays NONE until a caller sets
        // one.
        initViews(context);
    }

    /**
     * 初始化UI
     * 
     * @param context
     */
    private void initViews(Context context) {
        contentLayout = (RelativeLayout) findViewById(R.id.pull_to_refresh_header_content);
        arrowImage = (ImageView) findViewById(R.id.pull_to_refresh_header_arrow);
        hintText = (TextView) findViewById(R.id.pull_to_refresh_header_hint_textview);
        progressBar = (ProgressBar) findViewById(R.id.pull_to_refresh_header_progressbar);
        timeText = (TextView) findViewById(R.id.pull_to_refresh_header_time);
        lastUpdateText = (TextView) findViewById(R.id.pull_to_refresh_last_update_time_text);

        // Pivots at half the width and half the height, so the arrow turns about its own centre.
        rotateUp = new RotateAnimation(0, -180, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateUp.setDuration(ANIMATION_DURATION);
        // Fill-after holds the arrow at -180 degrees until another animation starts or
        // clearAnimation runs.
        rotateUp.setFillAfter(true);

        // Exact reverse of rotateUp, from -180 back to 0, so the arrow returns smoothly to its
        // rest angle.
        rotateDown = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateDown.setDuration(ANIMATION_DURATION);
        rotateDown.setFillAfter(true);
    }

    @Override
    public void setLastUpdatedLabel(CharSequence label) {
        // A null or empty label hides the caption, while timeText still receives the label and so
        // ends up empty.
        lastUpdateText.setVisibility(TextUtils.isEmpty(label) ? INVISIBLE : VISIBLE);
        timeText.setText(label);
    }

    @Override
    public int getContentSize() {
        // contentLayout is null only if the inflated layout lacks that id.
        if (null != contentLayout) {
            return contentLayout.getHeight();
        }

        // Fallback of 60dp in pixels, for example 90 at density 1.5.
        return (int) (getResources().getDisplayMetrics().density * 60);
    }

    @Override
    protected View createLoadingView(Context context, AttributeSet attrs) {
        View container = LayoutInflater.from(context).inflate(
                R.layout.tw_pull_to_refresh_header, null);
        return container;
    }

    @Override
    protected void onStateChanged(State curState, State oldState) {
        // Default for every state is the arrow visible and the spinner hidden; onRefreshing
        // reverses both.
        arrowImage.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.INVISIBLE);

        super.onStateChanged(curState, oldState);
    }

    @Override
    protected void onReset() {
        // Clearing the animation drops the held fill-after angle, so the arrow shows unrotated.
        arrowImage.clearAnimation();
        hintText.setText(R.string.pull_to_refresh_header_hint_normal);
    }

    @Override
    protected void onPullToRefresh() {
        // Animates down only when coming back from release-to-refresh; coming from RESET, the
        // arrow is already at rest, so only the text changes.
        if (State.RELEASE_TO_REFRESH == getPreviousState()) {
            arrowImage.clearAnimation();
            arrowImage.startAnimation(rotateDown);
        }
        hintText.setText(R.string.pull_to_refresh_header_hint_normal);
    }

    @Override
    protected void onReleaseToRefresh() {
        // Any running or held rotation is cleared first, so rotateUp always starts from 0 degrees.
        arrowImage.clearAnimation();
        arrowImage.startAnimation(rotateUp);
        hintText.setText(R.string.pull_to_refresh_header_hint_ready);
    }

    @Override
    protected void onRefreshing() {
        arrowImage.clearAnimation();
        // INVISIBLE keeps the arrow's space in the layout while the progress bar shows in its
        // place.
        arrowImage.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        hintText.setText(R.string.pull_to_refresh_header_hint_loading);
    }
}
