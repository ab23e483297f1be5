/*
 * Vertical drags at the list's ends scroll the whole layout: a negative scrollY brings the header
 * down into view, a positive one brings the footer up. onInterceptTouchEvent decides, once the
 * finger passes the touch slop, whether a drag belongs to the layout and in which direction.
 * onTouchEvent then moves the layout by a fraction of the finger's travel. On release it either
 * holds the layout at the loading layout's content size and tells the listener, or scrolls back to
 * 0. The two handlers share dragging, pullingDown and lastMotionY, and a refresh in progress
 * blocks new drags until onRefreshComplete.
 */
package com.tencent.meitusiyu.activity.viewgroup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ListView;

/**
 * A ListView between a pull-down header (HeaderLoadingLayout) and a pull-up footer
 * (FooterLoadingLayout). Dragging the list down at its top (or up at its end) pulls the header (or
 * footer) into view; released beyond its content size, the loading layout shows REFRESHING and the
 * OnRefreshListener is told. onRefreshComplete hides it again.
 */
public class PullToRefreshBase extends LinearLayout {

    /** The finger moves this many times farther than the layout. */
    private static final float OFFSET_RADIO = 2.5f;

    private final HeaderLoadingLayout headerLayout;
    private final FooterLoadingLayout footerLayout;
    private final ListView refreshableView;
    private OnRefreshListener refreshListener;
    /**
     * How far in pixels a finger must move before a drag is taken away from the list.
     */
    private final int touchSlop;
    /**
     * The y of the last event that was counted; each down event resets it.
     */
    private float lastMotionY = -1;
    private boolean dragging;
    /**
     * The direction of the current drag, fixed when the drag starts: true works the header, false
     * works the footer.
     */
    private boolean pullingDown;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerLayout = new HeaderLoadingLayout(context);
        footerLayout = new FooterLoadingLayout(context);
        refreshableView = new ListView(context);
        refreshableView.setId(View.NO_ID);
        addView(headerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Height 0 with weight 1 fills the space until the first size change, when
        // refreshLoadingViewsSize gives the list a fixed height.
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(footerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Only the header is given a starting state here.
        headerLayout.setState(ILoadingLayout.State.RESET);
    }

    public ListView getRefreshableView() {
        return refreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    /** Hides the header and footer: the header and footer lie beyond the top and bottom edges. */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        refreshLoadingViewsSize();
    }

    private void refreshLoadingViewsSize() {
        // Measured already (this runs in the layout pass), though not laid out yet.
        int headerHeight = headerLayout.getMeasuredHeight();
        int footerHeight = footerLayout.getMeasuredHeight();
        // Negative top and bottom padding equal to the header and footer heights lays both out
        // past the edges, so at scrollY 0 only the list shows.
        setPadding(getPaddingLeft(), -headerHeight, getPaddingRight(), -footerHeight);
        // The list fills the visible height, the header and footer sit outside it.
        LayoutParams lp = (LayoutParams) refreshableView.getLayoutParams();
        lp.height = getHeight();
        // The weight is dropped so the list keeps its fixed height instead of sharing the leftover
        // space.
        lp.weight = 0;
        refreshableView.setLayoutParams(lp);
    }

    private boolean isReadyForPullDown() {
        // An empty list counts as being at its top; otherwise the first item must be showing with
        // its top not above the list's edge.
        return refreshableView.getCount() == 0 || (refreshableView.getFirstVisiblePosition() == 0
                && (refreshableView.getChildCount() == 0 || refreshableView.getChildAt(0).getTop() >= 0));
    }

    private boolean isReadyForPullUp() {
        int count = refreshableView.getCount();
        if (count == 0 || refreshableView.getChildCount() == 0) {
            return false;
        }
        View last = refreshableView.getChildAt(refreshableView.getChildCount() - 1);
        // Ready only when the last item is showing and its bottom lies within the list.
        return refreshableView.getLastVisiblePosition() == count - 1 && last.getBottom() <= refreshableView.getHeight();
    }

    private boolean isRefreshing() {
        return headerLayout.getState() == ILoadingLayout.State.REFRESHING
                || footerLayout.getState() == ILoadingLayout.State.REFRESHING;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            lastMotionY = ev.getY();
            dragging = false;
            break;
        case MotionEvent.ACTION_MOVE:
            float deltaY = ev.getY() - lastMotionY;
            // The distance is measured from the down position, since lastMotionY only moves once a
            // drag starts. For example, with a slop of 16, a 10 px move and then 10 more starts
            // the drag at 20 px.
            if (!isRefreshing() && Math.abs(deltaY) > touchSlop) {
                if (deltaY > 0 && isReadyForPullDown()) {
                    dragging = true;
                    pullingDown = true;
                } else if (deltaY < 0 && isReadyForPullUp()) {
                    dragging = true;
                    pullingDown = false;
                }
                if (dragging) {
                    // Restarting the measurement here keeps the slop distance from making the
                    // header jump.
                    lastMotionY = ev.getY();
                }
            }
            break;
        // Up, cancel and any other action end the drag, so the next gesture starts fresh.
        default:
            dragging = false;
            break;
        }
        // Returning true sends the rest of the gesture to onTouchEvent.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            lastMotionY = ev.getY();
            return false;
        case MotionEvent.ACTION_MOVE:
            if (!dragging) {
                return false;
            }
            // The move is damped: 100 px of finger travel moves the layout 40 px.
            float deltaY = (ev.getY() - lastMotionY) / OFFSET_RADIO;
            lastMotionY = ev.getY();
            if (pullingDown) {
                pullHeader(deltaY);
            } else {
                pullFooter(deltaY);
            }
            return true;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            if (!dragging) {
                return false;
            }
            dragging = false;
            if (pullingDown) {
                if (headerLayout.getState() == ILoadingLayout.State.RELEASE_TO_REFRESH) {
                    headerLayout.setState(ILoadingLayout.State.REFRESHING);
                    // While refreshing, the header is held at exactly its content size, and
                    // whatever was pulled past that is hidden again.
                    scrollTo(0, -headerLayout.getContentSize());
                    if (refreshListener != null) {
                        refreshListener.onPullDownToRefresh(this);
                    }
                } else {
                    resetHeader();
                }
            } else {
                if (footerLayout.getState() == ILoadingLayout.State.RELEASE_TO_REFRESH) {
                    footerLayout.setState(ILoadingLayout.State.REFRESHING);
                    scrollTo(0, footerLayout.getContentSize());
                    if (refreshListener != null) {
                        refreshListener.onPullUpToRefresh(this);
                    }
                } else {
                    footerLayout.setState(ILoadingLayout.State.RESET);
                    scrollTo(0, 0);
                }
            }
            return true;
        default:
            return false;
        }
    }

    private void pullHeader(float delta) {
        // The value is clamped at 0 so that pushing back up cannot reveal the footer. For example,
        // scrollY -30 with delta 20 gives -50, and with delta -50 gives 0.
        int scrollY = Math.min(0, (int) (getScrollY() - delta));
        scrollTo(0, scrollY);
        headerLayout.onPull(Math.abs(scrollY));
        // Past the content size the state becomes RELEASE_TO_REFRESH, which the up event checks;
        // pulling back under it returns the state to PULL_TO_REFRESH.
        headerLayout.setState(Math.abs(scrollY) > headerLayout.getContentSize()
                ? ILoadingLayout.State.RELEASE_TO_REFRESH : ILoadingLayout.State.PULL_TO_REFRESH);
    }

    private void pullFooter(float delta) {
        // This mirrors pullHeader: a positive scrollY shows the footer, clamped at 0 from below.
        int scrollY = Math.max(0, (int) (getScrollY() - delta));
        scrollTo(0, scrollY);
        footerLayout.onPull(scrollY);
        footerLayout.setState(scrollY > footerLayout.getContentSize()
                ? ILoadingLayout.State.RELEASE_TO_REFRESH : ILoadingLayout.State.PULL_TO_REFRESH);
    }

    /** The refresh is over: the header and footer go back out of sight. */
    public void onRefreshComplete() {
        // Both layouts are reset, whichever one was refreshing.
        resetHeader();
        footerLayout.setState(ILoadingLayout.State.RESET);
        scrollTo(0, 0);
    }

    /** Puts the header back to its resting state, out of sight. */
    public void resetHeader() {
        headerLayout.setState(ILoadingLayout.State.RESET);
        // Only a negative scroll belongs to the header, so a footer that is still showing is left
        // where it is.
        if (getScrollY() < 0) {
            scrollTo(0, 0);
        }
    }

    /** Shows the time of the last refresh in the header. */
    public void setLastUpdatedLabel(CharSequence label) {
        headerLayout.setLastUpdatedLabel(label);
    }
}
