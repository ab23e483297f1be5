/*
 * Click listener that retries by calling the list's loadMore again on every click.
 */
package com.tencent.meitusiyu.activity.view;

import android.view.View;

class ImageListRetryListener implements View.OnClickListener {
    
    final ImageListView list;
    
    ImageListRetryListener(ImageListView list) {
        this.list = list;
    }

    @Override
    public void onClick(View v) {
        list.loadMore();
    }
}
