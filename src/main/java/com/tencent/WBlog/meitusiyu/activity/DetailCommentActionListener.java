/*
 * Turns a choice from a comment's long-press menu into an action code and passes it, with the
 * comment's list position, to the detail activity's clickAction.
 */
package com.tencent.WBlog.meitusiyu.activity;

import android.content.DialogInterface;

import com.tencent.meitusiyu.logic.bussiness.DetailCommentBean;

class DetailCommentActionListener implements android.content.DialogInterface.OnClickListener {
	final TWDetailActivity activity;
	final DetailCommentBean bean;
	final int position;

	DetailCommentActionListener(TWDetailActivity twdetailactivity, DetailCommentBean detailcommentbean, int i) {
		activity = twdetailactivity;
		bean = detailcommentbean;
		position = i;
	}

	public void onClick(DialogInterface dialoginterface, int i) {
		// The menu differs for the user's own comments and for others' comments
		int action = 4;
		// Own comment: choice 0 gives 3, choice 1 keeps 4, and any other gives 0. Someone else's
		// comment: 1 gives 1, 2 gives 2, 3 keeps 4, and 0 or any other gives 0.
		if (bean.userId == activity.app.getAccountMgr().userId) {
			switch (i) {
			case 0:
				action = 3;
				break;
			case 1:
				break;
			default:
				action = 0;
				break;
			}
		} else {
			switch (i) {
			case 1:
				action = 1;
				break;
			case 2:
				action = 2;
				break;
			case 3:
				break;
			case 0:
			default:
				action = 0;
				break;
			}
		}
		activity.clickAction(position, action);
	}
}
