/*
 * Sends one chat message, uploading its image first when the image path is a local file, and
 * reports the outcome in a "public_meitusiyu_chat" broadcast. execute saves a message not yet
 * stored (sortKey -1), uploads a local image read by readFileBytes together with its MD5, then
 * publishes the text with the picture URL. On success the stored row is updated as sent. Every
 * failure goes through markChatFailed, which updates the row and attaches it as "failedData".
 */
package com.tencent.meitusiyu.logic.mission;

import android.content.Intent;
import android.text.TextUtils;

import com.tencent.common.util.Md5Digest;
import com.tencent.meitusiyu.R;
import com.tencent.meitusiyu.logic.Mission;
import com.tencent.meitusiyu.logic.MissionUtil;
import com.tencent.meitusiyu.logic.ProtocalManager;
import com.tencent.meitusiyu.logic.TwisperNetWorkException;
import com.tencent.meitusiyu.logic.bussiness.WhisperChatInfoBean;
import com.tencent.weibo.cannon.PublishWhisperChatResponse;
import com.tencent.weibo.cannon.UploadPicResponse;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class SendChatTask extends Mission
{
  /**
   * 1 when the chat store has no chat yet for this peerUin and lastMsgId, otherwise 0; it is
   * passed to the publish request.
   */
  public byte sendFlag;
  public String imagePath;
  /**
   * Changed in place and written back to the chat store on both success and failure.
   */
  WhisperChatInfoBean chatInfo;

  public SendChatTask(Intent intent)
  {
    this.imagePath = intent.getStringExtra("strImageCachePath");
    this.chatInfo = ((WhisperChatInfoBean)intent.getParcelableExtra("sendData"));
  }

  // Marks the message as failed and stores it.
  private WhisperChatInfoBean markChatFailed()
  {
    this.chatInfo.chatKind = TextUtils.isEmpty(this.imagePath) ? 1 : 2;
    this.chatInfo.mediaUrl = this.imagePath == null ? "" : this.imagePath;
    this.chatInfo.revision = 3;
    this.chatInfo.deleted = 1;
    this.missionContext.getChatStore().updateStatus(this.chatInfo);
    return this.chatInfo;
  }

  private byte[] readFileBytes(String path)
  {
    FileInputStream stream = null;
    byte[] data = null;
    // Errors are only printed. The caller gets null on any failure.
    try
    {
      File file = new File(path);
      // The file length is cast to int and read with one read call, so a short read counts as a
      // failure. A missing file makes FileInputStream throw, which also returns null.
      data = new byte[(int)file.length()];
      stream = new FileInputStream(file);
      if (stream.read(data) != data.length)
        throw new IOException();
    }
    catch (Exception e)
    {
      e.printStackTrace();
      data = null;
    }
    finally
    {
      if (stream != null)
      {
        try
        {
          stream.close();
        }
        catch (IOException e)
        {
          e.printStackTrace();
        }
      }
    }
    return data;
  }

  @Override
  public void cleanup()
  {
  }

  @Override
  public void execute()
  {
    if (!this.missionContext.getChatStore().hasChat(this.chatInfo.peerUin, this.chatInfo.lastMsgId))
      this.sendFlag = 1;
    else
      this.sendFlag = 0;
    // A sortKey of -1 marks a message not yet stored; save returns its key.
    if ((this.chatInfo != null) && (this.chatInfo.sortKey == -1L))
      this.chatInfo.sortKey = this.missionContext.getChatStore().save(this.chatInfo.peerUin, this.chatInfo.lastMsgId, this.chatInfo);
    Intent intent = new Intent("public_meitusiyu_chat");
    String picUrl;
    // A path starting with "http" counts as an already uploaded URL and is used directly. A null
    // path gives a null picUrl and no upload.
    if ((this.imagePath != null) && (!this.imagePath.startsWith("http")))
    {
      try
      {
        byte[] data = readFileBytes(this.imagePath);
        if (data == null)
          throw new IOException();
        String md5 = Md5Digest.md5Hex(data);
        UploadPicResponse uploadResponse = ProtocalManager.uploadPic(this.missionContext.getAccountMgr(), data, md5, "", (byte)2, new ChatUploadProgressListener(this));
        // Success needs ret 0 and a non-null picUrl. Anything else is thrown and handled by the
        // catch below.
        if ((uploadResponse.ret == 0) && (uploadResponse.picUrl != null))
          picUrl = uploadResponse.picUrl;
        else
          throw new TwisperNetWorkException(0);
      }
      catch (Exception e)
      {
        // Any read or upload failure is reported here, and the method returns before publishing.
        intent.putExtra("success", false);
        intent.putExtra("exception", "发送失败");
        intent.putExtra("failedData", markChatFailed());
        MissionUtil.sendLocalBroadcast(intent);
        return;
      }
    }
    else
      picUrl = this.imagePath;
    PublishWhisperChatResponse publishResponse;
    try
    {
      publishResponse = ProtocalManager.PublishWhisperChat(this.missionContext.getAccountMgr(), this.chatInfo.peerUin, this.chatInfo.msgSeq, this.chatInfo.lastMsgId, this.chatInfo.lastText, this.sendFlag, this.chatInfo.status, picUrl, this.chatInfo.summary, this.chatInfo.senderName);
    }
    catch (TwisperNetWorkException e)
    {
      // After a network exception the code falls into the null-response branch, so the intent
      // carries both "exception" and "errorString".
      intent.putExtra("exception", this.missionContext.getResources().getString(R.string.network_error_please_retry));
      handleError(e);
      publishResponse = null;
    }
    if (publishResponse == null)
    {
      intent.putExtra("success", false);
      intent.putExtra("errorString", "请求错误-1");
      intent.putExtra("failedData", markChatFailed());
    }
    else if (publishResponse.retCode == 0)
    {
      intent.putExtra("errorString", "发表成功");
      intent.putExtra("success", true);
      // Kind and mediaUrl now follow the published picUrl, so a local image ends up with kind 2
      // and its uploaded URL.
      this.chatInfo.chatKind = TextUtils.isEmpty(picUrl) ? 1 : 2;
      this.chatInfo.mediaUrl = picUrl == null ? "" : picUrl;
      this.chatInfo.deleted = 0;
      this.chatInfo.revision = 2;
      this.missionContext.getChatStore().updateStatus(this.chatInfo);
      intent.putExtra("data", this.chatInfo);
      intent.putExtra("retCode", publishResponse.retCode);
    }
    else
    {
      intent.putExtra("success", false);
      intent.putExtra("retCode", publishResponse.retCode);
      // The error text joins errMsg and retCode; for example "busy" and 5 give "busy5".
      intent.putExtra("errorString", publishResponse.errMsg + publishResponse.retCode);
      intent.putExtra("failedData", markChatFailed());
    }
    MissionUtil.sendLocalBroadcast(intent);
  }
}
