/*
 * Connects the image grid's callbacks to the search activity: a prepare request fetches the next
 * page, finishing releases the search field's focus, and a selection returns the image link as the
 * activity result.
 */
package com.tencent.WBlog.meitusiyu.activity;

import android.content.Intent;
import android.net.Uri;

import com.tencent.meitusiyu.activity.view.ImageItemCallback;
import com.tencent.weibo.cannon.SogouImageItem;

class SearchImageListener
    implements ImageItemCallback
{

    final TWSearchImageActivity activity;

    SearchImageListener(TWSearchImageActivity twsearchimageactivity)
    {
        activity = twsearchimageactivity;
    }

    public void onFinish()
    {
        activity.releaseFocusSearchEdit();
    }

    public void onImageSelected(SogouImageItem sogouimageitem)
    {
        Intent intent = new Intent();
        intent.setData(Uri.parse(sogouimageitem.imageLink));
        String s;
        // Remote keywords are returned as an empty string and local ones as typed; result code -1
        // is RESULT_OK.
        if(activity.isRemoteKeyword)
            s = "";
        else
            s = activity.mKeyword;
        intent.putExtra(TWSearchImageActivity.EXTRA_KEYWORD, s);
        activity.setResult(-1, intent);
        activity.finish();
    }

    public void onPrepare()
    {
        activity.doNextPage();
    }
}
