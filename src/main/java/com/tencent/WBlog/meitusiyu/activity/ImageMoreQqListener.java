/*
 * Receives results of a QQ call for the image-detail screen; all three callbacks are empty, so
 * cancel, success and error leave the activity unchanged.
 */
package com.tencent.WBlog.meitusiyu.activity;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

class ImageMoreQqListener
    implements IUiListener
{

    final TWImgItemMoreActivity activity;

    ImageMoreQqListener(TWImgItemMoreActivity twimgitemmoreactivity)
    {
        activity = twimgitemmoreactivity;
    }

    public void onCancel()
    {
    }

    public void onComplete(JSONObject jsonobject)
    {
    }

    public void onError(UiError uierror)
    {
    }
}
