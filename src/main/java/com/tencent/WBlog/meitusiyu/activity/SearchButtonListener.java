/*
 * Makes the search button a toggle: while a search runs it cancels it, otherwise it starts a new
 * search on the typed text.
 */
package com.tencent.WBlog.meitusiyu.activity;

import android.view.View;

class SearchButtonListener
    implements android.view.View.OnClickListener
{

    final TWSearchImageActivity activity;

    SearchButtonListener(TWSearchImageActivity twsearchimageactivity)
    {
        activity = twsearchimageactivity;
    }

    public void onClick(View view)
    {
        if(activity.mSearchStatus == com.tencent.WBlog.meitusiyu.activity.TWSearchImageActivity.SearchStatus.Searching)
        {
            activity.doCancelSearch();
        } else
        {
            // Empty text does nothing; a typed keyword is marked local (isRemoteKeyword false) so
            // a later image selection sends it back.
            if(activity.mSearchEdit.getText().length() > 0)
            {
                activity.mKeyword = activity.mSearchEdit.getText().toString();
                activity.isRemoteKeyword = false;
                activity.doNewSearch();
                return;
            }
        }
    }
}
