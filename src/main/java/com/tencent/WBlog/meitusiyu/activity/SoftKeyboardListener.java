package com.tencent.WBlog.meitusiyu.activity;

import android.os.Message;

import com.tencent.common.component.SizeChangeListener;

class SoftKeyboardListener implements SizeChangeListener {
	final TWChatActivity activity;

    SoftKeyboardListener(TWChatActivity act) {
		super();
		this.activity = act;
	}
    
	@Override
	public void onResize(int w, int h, int oldw, int oldh) {
		Message msg = new Message();
		msg.what = activity.softkeyBoardMsg;

		// Acts only when softkeyBoardMsg is 1 and a previous height exists. The first layout pass
		// (oldh 0) is ignored.
		if (activity.softkeyBoardMsg == 1 && oldh != 0) {
			if(h < oldh){
				// Learns the keyboard height once, while it still equals a default emoji height.
				// Example: a shrink from 1200 to 700 stores 500.
				if(activity.mSoftKeyboardHeight == activity.mDefaultVEmoHeight || activity.mSoftKeyboardHeight == activity.mDefaultHEmoHeight){
					activity.mSoftKeyboardHeight = oldh - h;
				}
			}
			// 1: view shrank (keyboard shown), 2: otherwise
			msg.arg1 = h < oldh ? 1 : 2;
			activity.mInputHandler.sendMessage(msg);
		}
	}

}
