/*
 * Callback interface that a list uses to report a chosen SogouImageItem and the start and end of
 * its load requests.
 */
package com.tencent.meitusiyu.activity.view;

import com.tencent.weibo.cannon.SogouImageItem;

public interface ImageItemCallback {
    
    // 选择了一个item
    public void onImageSelected(SogouImageItem item);
    
    // 准备新的搜索,或从头开始加载
    public void onPrepare();
    
    // 一个请求完成
    public void onFinish();
}
