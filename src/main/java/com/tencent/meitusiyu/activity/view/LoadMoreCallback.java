package com.tencent.meitusiyu.activity.view;

/**
 * 分页加载接口，加载下一页
 * 
 */
public interface LoadMoreCallback {
    
    /**
     * 加载下一页
     */
    public void onLoadMore();

}
