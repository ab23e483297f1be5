/*
 * Clears the search field each time it gains focus, so typing starts empty; losing focus leaves
 * the text as it is.
 */
package com.tencent.WBlog.meitusiyu.activity;

import android.view.View;

class SearchFocusListener
    implements android.view.View.OnFocusChangeListener
{

    final TWSearchImageActivity activity;

    SearchFocusListener(TWSearchImageActivity twsearchimageactivity)
    {
        activity = twsearchimageactivity;
    }

    public void onFocusChange(View view, boolean flag)
    {
        if(flag)
            activity.mSearchEdit.setText("");
    }
}
