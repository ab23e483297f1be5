/*
 * Stand-in for the Tencent Weibo SDK's request result (the SDK can't be had).
 */
package com.tencent.weibo.sdk.android.model;

public class ModelResult {
    private final boolean success;
    private final String errorMessage;
    private final boolean expires;

    public ModelResult(boolean success, String errorMessage, boolean expires) {
        this.success = success;
        this.errorMessage = errorMessage;
        this.expires = expires;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getError_message() {
        return errorMessage;
    }

    public boolean isExpires() {
        return expires;
    }
}
