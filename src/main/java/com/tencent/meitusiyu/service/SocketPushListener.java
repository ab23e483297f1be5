/*
 * Receives callbacks from the socket client for TwisperSocketPushService. Pushed messages go
 * straight to the service's push processor, and errors send the user to the guide screen.
 */
package com.tencent.meitusiyu.service;

import android.content.Intent;
import android.widget.Toast;

import com.tencent.WBlog.meitusiyu.activity.GuideActivity;
import com.tencent.common.util.Logger;
import com.tencent.meitusiyu.socket.PushListener;
import com.tencent.weibo.cannon.LongPushCannon;

/**
 * 处理长连接推送的数据和登录错误
 */
class SocketPushListener implements PushListener {
    final TwisperSocketPushService service;

    SocketPushListener(TwisperSocketPushService service1) {
        service = service1;
    }

    @Override
    public void onPush(LongPushCannon pushmessageEvent) {
        // Reads pushLogic, which the service sets in onCreate before it registers this listener
        // with the socket client.
        if (Logger.isEnabled()) {
            Logger.debug("socket",
                    (new StringBuilder("SocketPushService Listener PUSH process begins with LONG PUSH: "))
                            .append(service.pushLogic).toString());
        }
        service.pushLogic.process(pushmessageEvent);
    }

    @Override
    public void onError(int code) {
        String errorMsg = "";
        // Codes 1 and 20 produce a toast message. Any other code shows nothing but still opens
        // GuideActivity.
        if (code == 1) {
            //用户密码不正确直接退出到登陆界面
            errorMsg = "密码无效,请重新登录!";
        } else if (code == 20) {
            //登录信息失效
            errorMsg = "登录信息失效,请重新登录!";
        }
        if (!errorMsg.equals("")) {
            // 0 is the short-duration toast length.
            Toast.makeText(service.getApplicationContext(), errorMsg, 0).show();
        }
        Intent intent = new Intent(service.getApplicationContext(), GuideActivity.class);
        // 从非Activity的Context启动需要新任务
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        service.getApplicationContext().startActivity(intent);
    }
}
