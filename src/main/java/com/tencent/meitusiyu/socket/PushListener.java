/*
 * Callback receiving LongPushCannon pushes and integer error codes.
 */
package com.tencent.meitusiyu.socket;

import com.tencent.weibo.cannon.LongPushCannon;

public interface PushListener {
    void onPush(LongPushCannon push);
    void onError(int errCode);
}
