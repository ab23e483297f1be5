/*
 * Holds the views of one DetailCommentListViewAdapter row so they are looked up once. The fields
 * prefixed "root" form a second set of container, nick, time and content views next to the row's
 * own set.
 */
package com.tencent.meitusiyu.activity.adapter;

import android.view.View;
import android.widget.TextView;

class CommentViewHolder {
    /**
     * Back-reference to the owning adapter, set once in the constructor.
     */
    final DetailCommentListViewAdapter adapter;

    TextView nameView;
    TextView contentView;
    TextView timeView;
    TextView moreView;

    TextView replyCountView;
    TextView likeCountView;

    View likeLayout;
    View replyLayout;
    View moreLayout;
    TextView nickText;
    TextView timeText;
    TextView contentText;
    View rootCommentView;
    TextView rootNickText;
    TextView rootTimeText;
    TextView rootContentText;
    View moreActionView;
    View commentRootView;

    CommentViewHolder(DetailCommentListViewAdapter adapter) {
        this.adapter = adapter;
    }
}
