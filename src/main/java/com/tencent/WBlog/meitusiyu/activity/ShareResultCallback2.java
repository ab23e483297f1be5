/*
 * Reports the Weibo share request's result as a toast and then finishes the image-detail activity
 * on every path.
 */
package com.tencent.WBlog.meitusiyu.activity;

import com.tencent.meitusiyu.R;
import com.tencent.weibo.sdk.android.model.ModelResult;
import com.tencent.weibo.sdk.android.network.HttpCallback;

class ShareResultCallback2
    implements HttpCallback
{

    final TWImgItemMoreActivity activity;

    ShareResultCallback2(TWImgItemMoreActivity twimgitemmoreactivity)
    {
        activity = twimgitemmoreactivity;
    }

    public void onResult(Object obj)
    {
        if(obj != null)
        {
            ModelResult modelresult = (ModelResult)obj;
            // A failure shows the returned error message, and if the result reports an expired
            // token the auth UI is shown again before the finish below.
            if(modelresult.isSuccess())
            {
                activity.showToast(true);
            } else
            {
                obj = modelresult.getError_message();
                activity.showToast(false, ((String) (obj)));
                if(modelresult.isExpires())
                    activity.showWeiboAuthUi();
            }
        } else
        {
            // A null result is treated as an internal SDK error.
            obj = activity.getResources().getString(R.string.tw_share_weibo_inner_sdk_error);
            activity.showToast(false, ((String) (obj)));
        }
        activity.finish();
    }
}
