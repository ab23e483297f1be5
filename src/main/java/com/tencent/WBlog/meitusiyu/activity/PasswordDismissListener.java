/*
 * When the password dialog closes, reveals the message screen's content if a secure code was set
 * and otherwise finishes the activity.
 */
package com.tencent.WBlog.meitusiyu.activity;

import android.content.DialogInterface;

class PasswordDismissListener
    implements android.content.DialogInterface.OnDismissListener
{

    final TWMessageActivity activity;

    PasswordDismissListener(TWMessageActivity twmessageactivity)
    {
        activity = twmessageactivity;
    }

    public void onDismiss(DialogInterface dialoginterface)
    {
        // The dismissed dialog must be a PassWordDialog or this cast throws; 0 is View.VISIBLE.
        if(((PassWordDialog)dialoginterface).secureCodeSet)
            activity.layout_content.setVisibility(0);
        else
            activity.finish();
    }
}
