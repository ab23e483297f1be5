/*
 * Receives the result of a chat picture decode and puts the bitmap into the row's left or right
 * image view, whichever side's layout is visible, tagged with its path. When the row is the last
 * message, it posts a ScrollToBottomTask to the list view so the list moves to its end after the
 * picture is set.
 */
package com.tencent.meitusiyu.activity.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.tencent.gallerymanager.gallery.common.AppLog;
import com.tencent.gallerymanager.gallery.util.LoadJob;
import com.tencent.gallerymanager.gallery.util.ResultCallback;

class ImageDecodeCallback implements ResultCallback {
    final ChatListAdapter adapter;

    private String imagePath;
    private ChatViewHolder holder;
    private int position;

    public ImageDecodeCallback(ChatListAdapter adapter, ChatViewHolder holder, String imagePath, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.imagePath = imagePath;
        this.position = position;
    }

    @Override
    public void onResult(LoadJob job) {
        // A null job or a null result leaves the row's views untouched.
        if (job == null || job.getResult() == null) {
            return;
        }
        // The side is chosen by the layout's visibility at result time, not when the decode
        // started.
        if (holder.leftLayout.getVisibility() == View.VISIBLE) {
            holder.leftImage.setImage((Bitmap) job.getResult(), imagePath);
        } else {
            holder.rightImage.setImage((Bitmap) job.getResult(), imagePath);
        }
        AppLog.debug("ChatListAdapter", "ImageDecode Success : " + imagePath + ", " + holder.toString());
        // position is fixed at construction but messages.size() is read now, so the scroll fires
        // only if the row is still the last one when the decode finishes.
        if (position == adapter.messages.size() - 1) {
            adapter.listView.post(new ScrollToBottomTask(this));
        }
    }
}
