/*
 * Stand-in for the Tencent Weibo SDK's posting call (the Tencent Weibo service has been shut down
 * and can't be had): a post is answered on the main thread with a failed ModelResult saying the
 * service can't be reached.
 */
package com.tencent.weibo.sdk.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.weibo.sdk.android.model.ModelResult;
import com.tencent.weibo.sdk.android.network.HttpCallback;

public class WeiboAPI {
    public static final String UNREACHABLE = "Tencent Weibo service unreachable";

    public WeiboAPI(Context context, String accessToken, String openId) {
    }

    /** Posts the text with the picture at picUrl (null for text only). */
    public void addWeibo(String content, String picUrl, final HttpCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(new ModelResult(false, UNREACHABLE, false));
            }
        });
    }
}
