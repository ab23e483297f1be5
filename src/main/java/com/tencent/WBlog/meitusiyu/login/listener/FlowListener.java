/*
 * Callbacks for a multi-step flow: step changes, error codes, start and stop.
 */
package com.tencent.WBlog.meitusiyu.login.listener;

public interface FlowListener {
    void onStepChanged(int step);

    void onErrorCode(int errCode);

    void onStart();

    void onStop();
}
