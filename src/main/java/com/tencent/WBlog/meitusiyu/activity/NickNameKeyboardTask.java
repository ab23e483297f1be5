/*
 * Runnable that shows the soft keyboard for the nickname edit field through the input method
 * manager, with flags 0.
 */
package com.tencent.WBlog.meitusiyu.activity;

import android.view.inputmethod.InputMethodManager;

class NickNameKeyboardTask
    implements Runnable
{

    final TWNickNameActivity activity;

    NickNameKeyboardTask(TWNickNameActivity twnicknameactivity)
    {
        activity = twnicknameactivity;
    }

    public void run()
    {
        ((InputMethodManager)activity.getSystemService("input_method")).showSoftInput(activity.etNickName, 0);
    }
}
