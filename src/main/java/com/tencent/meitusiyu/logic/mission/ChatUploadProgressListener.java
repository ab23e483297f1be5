package com.tencent.meitusiyu.logic.mission;

import android.content.Intent;

import com.tencent.common.util.Logger;
import com.tencent.meitusiyu.http.util.ProgressCallback;
import com.tencent.meitusiyu.logic.MissionUtil;

/**
 * Relays upload progress as "pic_send_percent", keyed by the chat's readTime so receivers can
 * match it to the pending message.
 */
class ChatUploadProgressListener
  implements ProgressCallback
{
  final SendChatTask task;

  ChatUploadProgressListener(SendChatTask sendChatTask)
  {
    this.task = sendChatTask;
  }

  @Override
  public void onProgress(long sent, long total)
  {
    // Gives a float from 0 to 100, e.g. 512 of 2048 bytes gives 25.0. A total of 0 gives NaN or
    // Infinity.
    float percent = sent * 100.0F / total;
    Intent intent = new Intent("pic_send_percent");
    intent.putExtra("sendId", this.task.chatInfo.readTime);
    intent.putExtra("percent", percent);
    Logger.d("Mission", percent + ", " + sent + ", " + total);
    MissionUtil.sendLocalBroadcast(intent);
  }
}
