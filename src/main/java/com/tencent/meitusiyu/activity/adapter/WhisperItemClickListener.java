/*
 * Callback for a click on a whisper list item, given its position and its WhisperChatInfoBean.
 */
package com.tencent.meitusiyu.activity.adapter;

import com.tencent.meitusiyu.logic.bussiness.WhisperChatInfoBean;

public interface WhisperItemClickListener {
    void onItemClick(int position, WhisperChatInfoBean infoBean);
}
