package com.tencent.WBlog.meitusiyu.activity;

/**
 * Sets the chat list's transcript mode. Post it to the UI thread.
 */
class ScrollTranscriptRunnable implements Runnable {
	final TWChatActivity activity;
    
	ScrollTranscriptRunnable(TWChatActivity act) {
		super();
		this.activity = act;
	}

    @Override
	public void run() {
        activity.mContentListView.setTranscriptMode(0x01);
    }
}
