/*
 * Runnable that asks the system input method manager to show the soft keyboard for the nickname
 * activity's edit field, passing no flags.
 */
package com.tencent.WBlog.meitusiyu.activity;

import android.view.inputmethod.InputMethodManager;

class ModifyNickNameKeyboardTask
    implements Runnable
{

    final TWNickNameActivity activity;

    ModifyNickNameKeyboardTask(TWNickNameActivity twmodifynicknameactivity)
    {
        activity = twmodifynicknameactivity;
    }

    public void run()
    {
        ((InputMethodManager)activity.getSystemService("input_method")).showSoftInput(activity.etNickName, 0);
    }
}
