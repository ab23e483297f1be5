/*
 * Handles push packets whose header command is 6. The body is decoded as a whisper-talk request
 * that is used only for debug logging. A new-message broadcast is then sent, limited to this app's
 * package and to receivers holding the MESSAGE permission. handle returns true once that broadcast
 * is sent and false for any other command.
 */
package com.tencent.meitusiyu.logic.push;

import android.content.Context;
import android.content.Intent;

import com.tencent.common.util.JceCodec;
import com.tencent.common.util.Logger;
import com.tencent.weibo.cannon.LongPushCannon;
import com.tencent.weibo.cannon.LongPushCannonHead;
import com.tencent.weibo.cannon.LongPushWhisperTalkRequest;

/**
 * 聊天私信的数据
 * 收到后广播新消息通知
 */
public class ChatPushHandler extends PushHandler {

    protected ChatPushHandler(Context nContext) {
        super(nContext);
    }

    @Override
    public boolean handle(LongPushCannon nCannon) {
        LongPushCannonHead cHead = nCannon.getHeader();
        boolean hasSuccess = false;
		// PushDataProcessor maps command 6 to this handler, so this check only rejects packets
		// passed in directly with a different command.
		if (cHead.getCmd() != 6) {
            Logger.warn("PushHandler4Chat can't process this data cause CMD is invalid at head:" + cHead);
        } else {
            // Decoding happens even when debug logging is off, although the result is only read by
            // the log statement.
            LongPushWhisperTalkRequest pushChatRequest = JceCodec.decodeJce(nCannon.getBody(), LongPushWhisperTalkRequest.class);
            if (Logger.isDebugEnabled()) {
                Logger.debug("PushHandler4Chat Success get push chat/dynamic message from server with body: ["
                        + pushChatRequest + "] head: [" + cHead);
            }
	        Intent unread = new Intent();
			unread.setAction("com.tencent.WBlog.action.newmsg");
			unread.setPackage(context.getPackageName());
            // The permission argument means only receivers holding that permission get the
            // broadcast. setPackage keeps it from leaving this app.
            context.sendBroadcast(unread, "com.tencent.meitusiyu.permission.MESSAGE");
			hasSuccess = true;
        }
        return hasSuccess;
    }

}
