/*
 * Click handler that starts a new search with whatever keyword the activity already holds, without
 * reading the edit field.
 */
package com.tencent.WBlog.meitusiyu.activity;

import android.view.View;

class SearchClickListener
    implements android.view.View.OnClickListener
{

    final TWSearchImageActivity activity;

    SearchClickListener(TWSearchImageActivity twsearchimageactivity)
    {
        activity = twsearchimageactivity;
    }

    public void onClick(View view)
    {
        activity.doNewSearch();
    }
}
