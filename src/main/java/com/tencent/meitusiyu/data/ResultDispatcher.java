/*
 * Receives a finished thumbnail job from the executor and reposts itself to the preloader's
 * handler, so applyResult touches the holder and view only on that thread.
 */
package com.tencent.meitusiyu.data;

import com.tencent.WBlog.meitusiyu.activity.WhisperImageHolder;
import com.tencent.gallerymanager.gallery.util.LoadJob;
import com.tencent.gallerymanager.gallery.util.ResultCallback;

class ResultDispatcher
    implements ResultCallback, Runnable
{

    private LoadJob result;
    final ImagePreloader owner;
    private WhisperImageHolder item;

    public ResultDispatcher(ImagePreloader imagepreloader, WhisperImageHolder whisperimageholder)
    {
        owner = imagepreloader;
        item = whisperimageholder;
    }

    @Override
    public void onResult(LoadJob imageutils2)
    {
        // Stored before posting so run sees the job; each dispatcher serves one holder.
        result = imageutils2;
        owner.handler.post(this);
    }

    @Override
    public void run()
    {
        // A null result or null view is dropped, and the holder keeps its loadJob.
        if (result != null && result.getResult() != null)
            owner.applyResult(item, result);
    }
}
