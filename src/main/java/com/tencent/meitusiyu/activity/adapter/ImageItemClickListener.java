/*
 * Turns a click on an image item into a selection: the SogouImageItem stored as the clicked view's
 * tag is logged and handed to the adapter's listener.
 */
package com.tencent.meitusiyu.activity.adapter;

import android.view.View;

import com.tencent.common.util.Logger;
import com.tencent.weibo.cannon.SogouImageItem;

class ImageItemClickListener implements View.OnClickListener {

    final ImageListAdapter adapter;

    ImageItemClickListener(ImageListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // Nothing happens without a listener or when the view has no tag; a tag of another type
        // would throw ClassCastException.
        if (adapter.listener != null) {
            SogouImageItem item = (SogouImageItem)v.getTag();
            if (item != null) {
                Logger.log("ImageListView", "click " + item.locImageLink);
                adapter.listener.onImageSelected(item);
            }
        }
    }
}
