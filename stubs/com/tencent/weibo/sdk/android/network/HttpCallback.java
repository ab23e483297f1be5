/*
 * Stand-in for the Tencent Weibo SDK's request callback (the SDK can't be had): the result is a
 * ModelResult, or null when the request could not be made.
 */
package com.tencent.weibo.sdk.android.network;

public interface HttpCallback {
    void onResult(Object result);
}
