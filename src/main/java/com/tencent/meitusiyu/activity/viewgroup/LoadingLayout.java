/*
 * Abstract FrameLayout base for pull-to-refresh header and footer views, keeping a state machine
 * over ILoadingLayout.State. Construction asks the subclass for its loading view through
 * createLoadingView and adds it as a child. setState records the previous state and dispatches to
 * one empty hook per state, and subclasses override those hooks to update their widgets.
 * Subclasses must supply the view and getContentSize; here the label and drawable setters and
 * onPull do nothing.
 */
package com.tencent.meitusiyu.activity.viewgroup;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public abstract class LoadingLayout extends FrameLayout implements ILoadingLayout {
    
    /**
     * 加载视图
     */
    private View loadingView;
    
    /**
     * 当前状态
     */
    private State currentState = State.NONE;
    
    /**
     * 前一个状态
     */
    private State previousState = State.NONE;

    /**
     * 构造函数
     * 
     * @param context
     */
    public LoadingLayout(Context context) {
        this(context, null);
    }

    /**
     * 构造函数
     * 
     * @param context
     * @param attrs
     */
    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLoadingView(context, attrs);
    }
    
    /**
     * 初始化加载视图
     * 
     * @param context
     * @param attrs
     */
    protected void initLoadingView(Context context, AttributeSet attrs){
        // Called from the base constructor before subclass constructor bodies run, so
        // createLoadingView must not rely on subclass fields; subclasses look up their child views
        // afterwards.
        loadingView = createLoadingView(context, attrs);
        if (loadingView == null) {
            // A subclass that returns null fails at construction instead of later in setExpanded.
            throw new NullPointerException("Loading view can not be null.");
        }
        
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
            LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        
        addView(loadingView, params);
    }
    
    /**
     * 创建视图对象
     * 
     * @param context
     * @param attrs
     * @return
     */
    protected abstract View createLoadingView(Context context, AttributeSet attrs);

    /**
     * 设置扩张状态
     * 
     * @param expanded
     */
    public void setExpanded(boolean expanded) {
        // Visibility stands in for the expanded state: VISIBLE means expanded, while INVISIBLE or
        // GONE means collapsed.
        boolean flag = (getVisibility() == View.VISIBLE);
        if (expanded != flag) {
            ViewGroup.LayoutParams params = loadingView.getLayoutParams();
            // If the loading view has no layout params, nothing changes, not even visibility.
            if (null != params) {
                if (expanded) {
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                } else {
                    // When collapsed, the loading view's height is 0; when expanded, it wraps its
                    // content.
                    params.height = 0;
                }
                
                setVisibility(expanded ? View.VISIBLE : View.INVISIBLE);
            }
        }
    }

    /**
     * 设置最后更新时间
     * 
     * @param label
     */
    public void setLastUpdatedLabel(CharSequence label) {}

    /**
     * 设置Drawable对象
     * 
     * @param imageDrawable
     */
    public void setLoadingDrawable(Drawable imageDrawable) {}

    /**
     * 设置拉动标签
     * 
     * @param pullLabel
     */
    public void setPullLabel(CharSequence pullLabel) {}

    /**
     * 设置加载中标签
     * 
     * @param refreshingLabel
     */
    public void setRefreshingLabel(CharSequence refreshingLabel) {}

    /**
     * 设置释放标签
     * 
     * @param releaseLabel
     */
    public void setReleaseLabel(CharSequence releaseLabel) {}

    /**
     * 设置状态
     * 
     * @param state
     */
    public void setState(State state) {
        // Setting the same state again does nothing, so previousState always holds the last
        // different state and no hook runs twice in a row.
        if (currentState != state) {
            previousState = currentState;
            currentState = state;

            // Example: going from RESET to PULL_TO_REFRESH stores RESET as the previous state,
            // then calls onStateChanged(PULL_TO_REFRESH, RESET), which runs onPullToRefresh.
            onStateChanged(state, previousState);
        }
    }

    /**
     * 获取当前状态
     * 
     * @return
     */
    public State getState() {
        return currentState;
    }

    /**
     * 获取View距离大小
     * 
     * @return
     */
    public abstract int getContentSize();

    /**
     * 触屏滚动距离
     * 
     * @param scrollValue
     */
    public void onPull(float scrollValue) {}
    
    /**
     * 获取前一个状态
     * 
     * @return
     */
    protected State getPreviousState() {
        return previousState;
    }

    /**
     * 状态切换
     * 
     * @param curState
     * @param oldState
     */
    protected void onStateChanged(State curState, State oldState) {
        // NONE and the deprecated LOADING have no case, so they run no hook.
        switch (curState) {
            case RESET:
                onReset();
                break;
            case RELEASE_TO_REFRESH:
                onReleaseToRefresh();
                break;
            case PULL_TO_REFRESH:
                onPullToRefresh();
                break;
            case REFRESHING:
                onRefreshing();
                break;
            case NO_MORE_DATA:
                onNoMoreData();
                break;
        }
    }

    /**
     * 准备刷新
     */
    protected void onPullToRefresh() {}

    /**
     * 释放刷新
     */
    protected void onReleaseToRefresh() {}

    /**
     * 刷新中
     */
    protected void onRefreshing() {}

    /**
     * 重置
     */
    protected void onReset() {}
    
    /**
     * 没有更多数据
     */
    protected void onNoMoreData() {}
}
