/*
 * Runnable that calls the detail activity's LoadCommentList with all three arguments set to zero.
 */
package com.tencent.WBlog.meitusiyu.activity;

class DetailLoadCommentsTask implements Runnable {
	final TWDetailActivity activity;

	DetailLoadCommentsTask(TWDetailActivity twdetailactivity) {
		activity = twdetailactivity;
	}

	public void run() {
		activity.LoadCommentList(0, (byte) 0, 0L);
	}
}
