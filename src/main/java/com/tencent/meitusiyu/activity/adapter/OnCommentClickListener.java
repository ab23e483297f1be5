/*
 * Callback for a click inside a comment row, given the clicked view and the comment's position.
 */
package com.tencent.meitusiyu.activity.adapter;

import android.view.View;

public interface OnCommentClickListener {
    void onclick(View view, int comment_position);
}
