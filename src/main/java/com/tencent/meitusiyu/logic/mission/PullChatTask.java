/*
 * Shows one conversation from the local chat store and, for a full pull, fetches new chat entries
 * from the server page by page, storing each one and broadcasting the results. execute picks the
 * path from the intent action. The local action only broadcasts up to 15 stored messages. The pull
 * action does that first, then holds the class lock it shares with PushDynamicChatTask and calls
 * pullChatPage until the server stops reporting more pages. pullChatPage reads and advances the
 * pull cursor kept in the mission context, and gathers the entries for this task's siyuId and
 * targetUserId in chatList, which pullAllChats broadcasts once at the end.
 */
package com.tencent.meitusiyu.logic.mission;

import android.content.Intent;
import android.util.Log;

import com.tencent.common.util.CollectionUtil;
import com.tencent.common.util.ConfigUtil;
import com.tencent.meitusiyu.R;
import com.tencent.meitusiyu.logic.Mission;
import com.tencent.meitusiyu.logic.MissionUtil;
import com.tencent.meitusiyu.logic.ProtocalManager;
import com.tencent.meitusiyu.logic.TwisperNetWorkException;
import com.tencent.meitusiyu.logic.bussiness.ChatUnread;
import com.tencent.meitusiyu.logic.bussiness.WhisperChatInfoBean;
import com.tencent.weibo.cannon.PullWhisperChatResponse;
import com.tencent.weibo.cannon.WhisperChatInfo;

import java.util.ArrayList;
import java.util.Iterator;

public class PullChatTask extends Mission
{
  public String action = "";
  /**
   * Grows across every page of one pull; nothing in this class clears it.
   */
  ArrayList chatList = new ArrayList();
  long lastMsgTime = 0L;
  public long ownerUserId = 0L;
  public int pageIndex = 0;
  public long siyuId = 0L;
  public long targetUserId = 0L;
  /**
   * The page methods return the bare numbers these constants name: 1 more pages, 2 server error, 3
   * no response, 4 network error.
   */
  final int RESULT_IDLE = 0;
  final int RESULT_HASMORE = 1;
  final int RESULT_SERVERERROR = 2;
  final int RESULT_NORESPONSE = 3;
  final int RESULT_NETWORKERROR = 4;

  /**
   * Each id and the page index default to 0 when the intent lacks that extra.
   */
  public PullChatTask(Intent intent)
  {
    this.action = intent.getAction();
    this.ownerUserId = intent.getLongExtra("ddwSiyuUserId", 0L);
    this.siyuId = intent.getLongExtra("siyuId", 0L);
    this.targetUserId = intent.getLongExtra("targetUserId", 0L);
    this.pageIndex = intent.getIntExtra("pageIndex", 0);
  }

  private void loadLocalChats()
  {
    // Only the conversation given by siyuId and targetUserId is read, as page pageIndex with a
    // page size of 15.
    ArrayList localChats = this.missionContext.getChatStore().queryMessages(this.siyuId, this.targetUserId, this.pageIndex, 15);
    Log.e("Mission", "GetChatList - " + localChats.size());
    Intent intent = new Intent("pull_siyu_chat_local");
    // With no stored messages the intent goes out without a chatList extra, so receivers must
    // allow it to be missing.
    if (CollectionUtil.isNotEmpty(localChats))
      intent.putExtra("chatList", localChats);
    MissionUtil.sendLocalBroadcast(intent);
  }

  private int pullChatPage()
  {
    // Each page request starts from the current server time. It is then raised to the newest
    // firstTime seen and passed to setChatPullSeq.
    this.lastMsgTime = this.missionContext.getChatPullSeq();
    // Starts at the network-error code so the catch can return it unchanged; a null response
    // returns 3 instead.
    int result = 4;
    PullWhisperChatResponse response;
    try
    {
      response = ProtocalManager.pullWhisperChat(this.missionContext.getAccountMgr(), this.lastMsgTime, this.missionContext.getAccountMgr().userId);
      if (response == null)
        return 3;
    }
    catch (TwisperNetWorkException e)
    {
      return result;
    }
    if (response.bodyResult == 0)
    {
      Iterator iterator = response.whisperChatInfos.iterator();
      while (iterator.hasNext())
      {
        WhisperChatInfo info = (WhisperChatInfo)iterator.next();
        WhisperChatInfoBean bean = new WhisperChatInfoBean(info);
        // Status 21 marks a chat entry, which goes to the chat store. Every other status goes to
        // the dynamic store, with an unread entry whose count is hashKey(peerUin, status).
        if (bean.status == 21)
        {
          // One specific msgSeq value has peerUin replaced and lastMsgId set to the signed-in
          // user's id before it is saved.
          if (bean.msgSeq == 7075261895702700341L)
          {
            bean.peerUin = 20131230L;
            bean.lastMsgId = this.missionContext.getAccountMgr().userId;
          }
          bean.createTime = ConfigUtil.currentTime();
          // The value returned by save becomes the bean's sortKey.
          bean.sortKey = this.missionContext.getChatStore().save(bean.peerUin, bean.msgSeq, bean);
          // Only chats for this task's conversation are returned to the caller. Chats for any
          // other conversation instead add an unread entry keyed by buildKey.
          if (bean.peerUin == this.siyuId && bean.msgSeq == this.targetUserId)
          {
            this.chatList.add(bean);
          }
          else
          {
            String key = WhisperChatInfoBean.buildKey(bean.peerUin, bean.msgSeq, bean.lastMsgId, this.missionContext.getAccountMgr().userId);
            ChatUnread unread = new ChatUnread();
            unread.setSessionId(key);
            this.missionContext.getUnreadCountManager().add(unread);
          }
        }
        else
        {
          this.missionContext.getDynamicStore().add(bean);
          int unreadKey = WhisperChatInfoBean.hashKey(bean.peerUin, bean.status);
          ChatUnread unread = new ChatUnread();
          unread.setUnreadCount(unreadKey);
          this.missionContext.getDynamicUnreadStore().add(unread);
        }
        if (bean.firstTime > this.lastMsgTime)
          this.lastMsgTime = bean.firstTime;
      }
      // Reached only when bodyResult is 0, so a failed page leaves the stored cursor unchanged.
      this.missionContext.setChatPullSeq(this.lastMsgTime);
      result = response.hasMore;
    }
    else
    {
      result = 2;
    }
    return result;
  }

  private void pullAllChats()
  {
    Intent intent = new Intent("pull_siyu_chat");
    this.lastMsgTime = 0L;
    int k;
    // k copies i, which stays 1, only when the page returns 1; any other result sets k to 0 and
    // ends the loop. Results 1, 1, 0 fetch three pages. Only result 4 adds an error text; 0, 2 and
    // 3 stop without one.
    for (int i = 1; ; i = k)
    {
      int pageResult = pullChatPage();
      k = 0;
      if (pageResult == 1)
        k = i;
      else if (pageResult == 4)
        intent.putExtra("exception", this.missionContext.getResources().getString(R.string.network_error_please_retry));
      if (k == 0)
        break;
    }
    // One broadcast carries everything gathered, including after a page failed.
    intent.putExtra("chatList", this.chatList);
    MissionUtil.sendLocalBroadcast(intent);
  }

  @Override
  public void cleanup()
  {
  }

  @Override
  public void execute()
  {
    // An action other than these two does nothing.
    if (this.action.equals("pull_siyu_chat_local"))
    {
      loadLocalChats();
    }
    else if (this.action.equals("pull_siyu_chat"))
    {
      loadLocalChats();
      // One pull at a time (the push's too): each reads the cursor the one before moved on, so an
      // entry is stored once.
      synchronized (PullChatTask.class)
      {
        pullAllChats();
      }
    }
  }
}
