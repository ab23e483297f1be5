package com.tencent.meitusiyu.logic.push;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.tencent.WBlog.meitusiyu.activity.GuideActivity;
import com.tencent.WBlog.meitusiyu.activity.TWAroundActivity;
import com.tencent.WBlog.meitusiyu.activity.TWHotWisperActivity;
import com.tencent.WBlog.meitusiyu.activity.TWMessageActivity;
import com.tencent.WBlog.meitusiyu.activity.TWSettingActivity;
import com.tencent.common.util.JceCodec;
import com.tencent.common.util.Logger;
import com.tencent.meitusiyu.R;
import com.tencent.meitusiyu.util.NotificationUtils;
import com.tencent.weibo.cannon.LongPushCannon;
import com.tencent.weibo.cannon.LongPushCannonHead;
import com.tencent.weibo.cannon.LongPushPushTipsRequest;

/**
 * 运营消息处理入口
 * 根据协议去动作, 然后解析参数显示到通知栏
 */
public class OperatingPushHandler extends PushHandler {

    protected OperatingPushHandler(Context nContext) {
        super(nContext);
    }

    @Override
    public boolean handle(LongPushCannon nCannon) {
        LongPushCannonHead cHead = nCannon.getHeader();
        boolean isSuccess = false;
        if (cHead.getCmd() != 3) {
            Logger.warn("PushHandler4Operating can't process this data cause CMD is invalid at head:" + cHead);
        } else {
            LongPushPushTipsRequest pushTipsRequest = JceCodec.decodeJce(nCannon.getBody(), LongPushPushTipsRequest.class);
            if (Logger.isDebugEnabled()) {
                Logger.debug("PushHandler4Operating Success get push operating message from server with body: " + pushTipsRequest + " head:" + cHead);
            }
            Intent intent;
            try {
                String uri = pushTipsRequest.getAction();
                String pre = "TencentTwisper://";
                if (uri.startsWith(pre)) {
                    uri = uri.substring(pre.length(), uri.length());
                } else {
                    // 运营配置非法
                    Logger.warn("PushHandler4Operating Get an invalid body with error link : " + pushTipsRequest);
                    return false;
                }
                // Matching is by prefix in this order, so anything after the keyword is ignored.
                // For example, "chat?id=1" opens TWMessageActivity and "settings" still matches
                // "setting".
                if (uri.startsWith("home")) {
                    intent = new Intent(context, GuideActivity.class);
                } else if (uri.startsWith("chat")) {
                    intent = new Intent(context, TWMessageActivity.class);
                } else if (uri.startsWith("setting")) {
                    intent = new Intent(context, TWSettingActivity.class);
                } else if (uri.startsWith("hotwisper")) {
                    intent = new Intent(context, TWHotWisperActivity.class);
                } else if (uri.startsWith("around")) {
                    intent = new Intent(context, TWAroundActivity.class);
                } else {
                    Logger.debug("PushHandler4Operating Get an invalid body with error link : " + pushTipsRequest);
                    // 非法退回首页
                    intent = new Intent(context,GuideActivity.class);
                }

            } catch (Exception e) {
                // 解析失败也直接到首页
                Logger.debug("PushHandler4Operating parse url failed with exception..", e);
                intent = new Intent(context, GuideActivity.class);
            }
            // The byte extra 4 under "push" travels to whichever activity is opened.
            intent.putExtra("push", (byte) 4);
            // Every operating notification uses request code 0. Intents for the same activity
            // compare equal because extras are ignored, so Android returns the existing
            // PendingIntent for them. FLAG_IMMUTABLE stops whoever receives it from changing the
            // Intent.
            PendingIntent mPending = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
            NotificationUtils.showNotification(context, pushTipsRequest.title, pushTipsRequest.tips, R.drawable.icon_status, mPending);
            isSuccess = true;
        }
        return isSuccess;
    }

}
