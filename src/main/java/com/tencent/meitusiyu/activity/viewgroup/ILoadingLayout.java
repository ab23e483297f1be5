package com.tencent.meitusiyu.activity.viewgroup;

/**
 * 视图状态接口定义
 * 
 */
public interface ILoadingLayout {

    /**
     * 状态
     * 
     */
    public enum State {
        /**
         * 初始化状态
         */
        NONE,
        /**
         * 重置状态
         */
        RESET,
        /**
         * 下拉刷新状态
         */
        PULL_TO_REFRESH,
        /**
         * 释放刷新状态
         */
        RELEASE_TO_REFRESH,
        /**
         * 加载中状态
         */
        REFRESHING,
        /**
         * 加载状态
         */
        @Deprecated
        LOADING,

        /**
         * 没有更多数据
         */
        NO_MORE_DATA
    }
}
