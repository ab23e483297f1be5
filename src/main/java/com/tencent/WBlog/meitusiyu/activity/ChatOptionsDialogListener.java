package com.tencent.WBlog.meitusiyu.activity;

import android.content.DialogInterface;

import com.tencent.meitusiyu.util.ImagePicker;

class ChatOptionsDialogListener implements DialogInterface.OnClickListener {
	final TWChatActivity activity;

    ChatOptionsDialogListener(TWChatActivity act) {
		super();
		this.activity = act;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Items 0 and 1 start photo edit and photo processing, each with argument 2. Item 2 only
		// dismisses. Other values do nothing.
		switch (which) {
		case 0:
			ImagePicker.startPhotoEdit(activity, 2);
			break;
		case 1:
			ImagePicker.startPhotoProcess(activity, 2);
			break;
		case 2:
			// cancel
			dialog.dismiss();
			break;
		default:
			break;
		}
	}
}
