/*
 * Forwards a click to the adapter's listener with the row position captured at construction, and
 * does nothing while no listener is set.
 */
package com.tencent.meitusiyu.activity.adapter;

import android.view.View;

class CommentAvatarClickListener implements View.OnClickListener {
    final DetailCommentListViewAdapter adapter;
    final int position;

    CommentAvatarClickListener(DetailCommentListViewAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The listener is read at click time, so one set after binding still gets the click.
        if (adapter.listener != null) {
            adapter.listener.onclick(v, position);
        }
    }
}
