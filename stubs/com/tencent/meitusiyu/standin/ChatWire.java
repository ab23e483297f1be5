/*
 * Stand-in backend server (not part of the app): how one entry of a user's pull list (a chat, or a
 * comment on or like of the user's whisper) is put into the app's WhisperChatInfo struct for
 * PullWhisperChat (670), in the slots WhisperChatInfoBean(WhisperChatInfo) reads, by tag:
 *   0 chatId    = the whisper the entry is about
 *   1 msgType   = 1 text, 2 picture
 *   2 status    = 21 chat, 19 comment, 20 like
 *   3 sendTime  = the entry's stamp in milliseconds, strictly increasing: the pull cursor
 *   4 kind      = the sender's sex
 *   6 title     = the sender's nickname
 *   7 count     = the whisper's comments, 8 index = its likes
 *   9 extraA    = the picture URL ("" for none)
 *  11 startTime = the sender's userId
 *  12 endTime   = the receiver's userId
 *  14 summary   = the text
 *  15 whisperInfo = the whisper
 * The others are 0 or "".
 */
package com.tencent.meitusiyu.standin;

import com.tencent.weibo.cannon.WhisperChatInfo;
import com.tencent.weibo.cannon.WhisperInfo;

final class ChatWire {

    private ChatWire() {
    }

    static WhisperChatInfo toWire(Store.Entry e, byte senderSex, WhisperInfo whisper) {
        WhisperChatInfo c = new WhisperChatInfo();
        c.chatId = e.wid;
        c.msgType = e.picUrl.isEmpty() ? 1 : 2;
        c.status = e.status;
        c.sendTime = e.stamp;
        c.kind = senderSex;
        c.title = e.fromNick;
        c.count = whisper == null ? 0 : whisper.comment;
        c.index = whisper == null ? 0 : whisper.like;
        c.extraA = e.picUrl;
        c.startTime = e.fromId;
        c.endTime = e.toId;
        c.summary = e.content;
        c.whisperInfo = whisper;
        return c;
    }
}
