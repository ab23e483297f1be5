/*
 * Routes the share target chosen in the invite dialog to the activity's matching share method by
 * list index.
 */
package com.tencent.WBlog.meitusiyu.activity;

import android.content.DialogInterface;

class InviteShareDialogListener
    implements android.content.DialogInterface.OnClickListener
{

    final TWInviteCodeActivity activity;

    InviteShareDialogListener(TWInviteCodeActivity tweinvitecodeactivity)
    {
        activity = tweinvitecodeactivity;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
        // Indexes 0 and 1 return without finishing; 2 and 3 both end with finish, 2 by its own
        // call and 3 by breaking out to the shared one; other indexes do nothing.
        switch(i)
        {
        default:
            return;

        case 0:
            activity.shareToWB();
            return;

        case 1:
            activity.shareToQQ();
            return;

        case 2:
            activity.shareToWx(true);
            activity.finish();
            return;

        case 3:
            activity.shareToWx(false);
            break;
        }
        activity.finish();
    }
}
