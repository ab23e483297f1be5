package com.tencent.WBlog.meitusiyu.activity;

import com.tencent.meitusiyu.activity.adapter.WhisperItemClickListener;
import com.tencent.meitusiyu.logic.bussiness.WhisperChatInfoBean;

/**
 * Any tapped chat item is sent as a message. The id argument is not used.
 */
class ChatSendListener implements WhisperItemClickListener {
	final TWChatActivity activity;

    ChatSendListener(TWChatActivity act) {
		super();
		this.activity = act;
	}

	@Override
	public void onItemClick(int id, WhisperChatInfoBean img) {
		activity.sendMsg(img);	
	}
}
