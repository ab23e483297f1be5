/*
 * Opens the detail screen for a clicked image item and passes the item's bean along as data.
 */
package com.tencent.meitusiyu.activity.view;

import com.tencent.WBlog.meitusiyu.activity.TWDetailActivity;
import android.content.Intent;
import android.view.View;


/**
 * Listener for the click on the image item. 
 */
class ImageItemClickListener implements View.OnClickListener {
    final WisperImageItem item;

    ImageItemClickListener(WisperImageItem item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(v.getContext(), TWDetailActivity.class);
        // A null bean sends siyuId 0 rather than failing.
        intent.putExtra("siyuId", item.bean==null ? 0L : item.bean.imageId);
        intent.putExtra("data", item.bean);
        v.getContext().startActivity(intent);
    }
}
