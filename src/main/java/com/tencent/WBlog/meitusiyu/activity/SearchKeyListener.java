/*
 * Starts a search when enter is pressed in the search field, using the field's text as a local
 * keyword.
 */
package com.tencent.WBlog.meitusiyu.activity;

import android.view.KeyEvent;
import android.view.View;

class SearchKeyListener
    implements android.view.View.OnKeyListener
{

    final TWSearchImageActivity activity;

    SearchKeyListener(TWSearchImageActivity twsearchimageactivity)
    {
        activity = twsearchimageactivity;
    }

    public boolean onKey(View view, int i, KeyEvent keyevent)
    {
        boolean flag = false;
        // 66 is the enter key
        if(i == 66)
        {
            if(activity.mSearchEdit.getText().length() > 0)
            {
                activity.mKeyword = activity.mSearchEdit.getText().toString();
                activity.isRemoteKeyword = false;
                activity.doNewSearch();
            }
            // Enter is reported as consumed even with empty text, so the field doesn't handle it;
            // other keys return false and pass through.
            flag = true;
        }
        return flag;
    }
}
