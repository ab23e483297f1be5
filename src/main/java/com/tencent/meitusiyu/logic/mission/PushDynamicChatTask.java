/*
 * Fetches new chat and dynamic entries in the background, stores them, raises unread and
 * notification counters, and posts a notification when the app is not in front. execute runs
 * pullAndPushChats under the same class lock as PullChatTask, then broadcasts a request for the
 * dynamic unread count. pullPushChatPage reads and advances the pull cursor that PullChatTask also
 * uses, so an entry is fetched by whichever task runs first. Each page counts new chats, likes and
 * comments, and those counts drive showPushNotification, which picks the screen the notification
 * opens.
 */
package com.tencent.meitusiyu.logic.mission;

import android.content.Intent;
import android.util.Log;

import com.tencent.WBlog.meitusiyu.activity.TWMessageActivity;
import com.tencent.WBlog.meitusiyu.activity.TwisperHomePage;
import com.tencent.common.util.ConfigUtil;
import com.tencent.common.util.Logger;
import com.tencent.meitusiyu.app.AppConfig;
import com.tencent.meitusiyu.app.MeitusiyuAppInterface;
import com.tencent.meitusiyu.logic.Mission;
import com.tencent.meitusiyu.logic.MissionUtil;
import com.tencent.meitusiyu.logic.ProtocalManager;
import com.tencent.meitusiyu.logic.TwisperNetWorkException;
import com.tencent.meitusiyu.logic.bussiness.ChatUnread;
import com.tencent.meitusiyu.logic.bussiness.WhisperChatInfoBean;
import com.tencent.meitusiyu.util.NotificationUtils;
import com.tencent.weibo.cannon.PullWhisperChatResponse;
import com.tencent.weibo.cannon.WhisperChatInfo;

import java.util.ArrayList;
import java.util.Iterator;

public class PushDynamicChatTask extends Mission
{
  private final String logTag = "MissionPushForDynamicChat";
  final int STATE_IDLE = 0;
  final int STATE_LOGGEDIN = 1;
  final int STATE_DISABLED = 2;
  final int STATE_DEVNULL = 3;
  final int STATE_INVALID = -1;
  /**
   * Both lists grow across all pages and are broadcast together at the end.
   */
  ArrayList chatList = new ArrayList();
  ArrayList dynamicList = new ArrayList();
  long lastMsgTime = 0L;

  /**
   * The intent is ignored; everything comes from missionContext.
   */
  public PushDynamicChatTask(Intent intent)
  {
  }

  private void pullAndPushChats()
  {
    Intent intent = new Intent("push_for_dynamic_chat");
    this.lastMsgTime = 0L;
    int k;
    // The loop continues only while a page returns 1. Unlike PullChatTask, a failed page adds no
    // error text to the broadcast.
    for (int i = 1; ; i = k)
    {
      int pageResult = pullPushChatPage();
      k = 0;
      if (pageResult == 1)
        k = i;
      if (k == 0)
        break;
    }
    intent.putExtra("chatList", this.chatList);
    intent.putExtra("dynamicList", this.dynamicList);
    MissionUtil.sendLocalBroadcast(intent);
  }

  private int pullPushChatPage()
  {
    // The cursor is read again for each page, so each request starts from the value the previous
    // page stored.
    this.lastMsgTime = this.missionContext.getChatPullSeq();
    PullWhisperChatResponse response;
    try
    {
      response = ProtocalManager.pullWhisperChat(this.missionContext.getAccountMgr(), this.lastMsgTime, this.missionContext.getAccountMgr().userId);
    }
    catch (TwisperNetWorkException e)
    {
      // A network failure is logged and then handled as a missing response, which returns 3.
      Logger.log("MissionPushForLoad failed with exception...", e);
      response = null;
    }
    int result;
    if (response != null)
    {
      if (response.bodyResult == 0)
      {
        int chatCount = 0;
        int likeCount = 0;
        int commentCount = 0;
        Iterator iterator = response.whisperChatInfos.iterator();
        while (iterator.hasNext())
        {
          WhisperChatInfo info = (WhisperChatInfo)iterator.next();
          WhisperChatInfoBean bean = new WhisperChatInfoBean(info);
          // Unlike PullChatTask, every chat entry goes into chatList and adds an unread entry for
          // its session, whatever its conversation.
          if (bean.status == 21)
          {
            // This is the same specific msgSeq that PullChatTask rewrites. Here chatKind is also
            // set to 1.
            if (bean.msgSeq == 7075261895702700341L)
            {
              bean.peerUin = 20131230L;
              bean.lastMsgId = this.missionContext.getAccountMgr().userId;
              bean.chatKind = 1;
            }
            bean.createTime = ConfigUtil.currentTime();
            bean.sortKey = this.missionContext.getChatStore().save(bean.peerUin, bean.msgSeq, bean);
            this.chatList.add(bean);
            Log.e("PushSiyu", bean.lastText + ", " + bean.sortKey);
            String key = WhisperChatInfoBean.buildKey(bean.peerUin, bean.msgSeq, bean.lastMsgId, this.missionContext.getAccountMgr().userId);
            ChatUnread unread = new ChatUnread();
            unread.setSessionId(key);
            this.missionContext.getUnreadCountManager().add(unread);
            // A chat is counted toward the notification only when the message setting is on;
            // otherwise it is only logged.
            if (this.missionContext.getAccountSettings().notifyMessage)
              chatCount++;
            else
              Logger.log("MissionPushForDynaChat 收到私聊消息push. 无需notify提醒收到新的美图私语聊天");
          }
          else
          {
            this.missionContext.getDynamicStore().add(bean);
            this.dynamicList.add(bean);
            int unreadKey = WhisperChatInfoBean.hashKey(bean.peerUin, bean.status);
            ChatUnread unread = new ChatUnread();
            unread.setUnreadCount(unreadKey);
            this.missionContext.getDynamicUnreadStore().add(unread);
            // Status 20 counts as a like and 19 as a comment. Any other non-chat status is stored
            // and gets an unread entry, but is not counted for a notification.
            if (bean.status == 20)
            {
              if (this.missionContext.getAccountSettings().notifyLike)
                likeCount++;
              else
                Logger.log("MissionPushForDynaChat 收到美图动态消息push 无需notify提醒有人喜欢了你的美图私语");
            }
            else if (bean.status == 19)
            {
              if (this.missionContext.getAccountSettings().notifyComment)
                commentCount++;
              else
                Logger.log("MissionPushForDynaChat 收到美图被评论的消息push 无需notify提醒收到新的美图私语评论");
            }
          }
          if (bean.firstTime > this.lastMsgTime)
            this.lastMsgTime = bean.firstTime;
        }
        MeitusiyuAppInterface appInterface;
        // The running totals kept on the app interface are updated only when the context is a
        // MeitusiyuAppInterface.
        if (this.missionContext instanceof MeitusiyuAppInterface)
          appInterface = (MeitusiyuAppInterface)this.missionContext;
        else
          appInterface = null;
        if (chatCount > 0)
        {
          // lastError holds a running chat total and is left alone while negative. With lastError
          // 3 and two new chats it becomes 5, and the notification reads 5, not 2. The like and
          // comment notifications show only this page's count.
          if ((appInterface != null) && (appInterface.lastError >= 0))
          {
            chatCount += appInterface.lastError;
            appInterface.lastError = chatCount;
          }
          showPushNotification("收到" + chatCount + "条新的美图私语聊天", 20020);
        }
        if (likeCount > 0)
        {
          if ((appInterface != null) && (appInterface.pendingCount >= 0))
          {
            appInterface.pendingCount += likeCount;
            // pendingCount is capped at 99, so 98 plus 5 stores 99. The notification still shows
            // likeCount.
            if (appInterface.pendingCount > 99)
              appInterface.pendingCount = 99;
          }
          showPushNotification("有" + likeCount + "个人喜欢了你的美图私语", 20030);
        }
        if (commentCount > 0)
        {
          if ((appInterface != null) && (appInterface.retryCount >= 0))
          {
            // retryCount has no cap.
            appInterface.retryCount += commentCount;
          }
          showPushNotification("收到" + commentCount + "个新的美图私语评论", 20040);
        }
        // The cursor is stored after the notifications, and only on a successful page.
        this.missionContext.setChatPullSeq(this.lastMsgTime);
        result = response.hasMore;
      }
      else
      {
        result = 2;
      }
    }
    else
    {
      result = 3;
    }
    return result;
  }

  /**
   * Static, so it can be called without a task instance; the intent carries only the action.
   */
  public static void sendDynamicUnreadBroadcast()
  {
    Intent intent = new Intent();
    intent.setAction("action_read_chat_dynamic_unread_num");
    MissionUtil.sendLocalBroadcast(intent);
  }

  private void showPushNotification(String message, int type)
  {
    // No notification is shown while the app is in front.
    if (!this.missionContext.isInFront())
    {
      int loginState = this.missionContext.getAccountMgr().loginType;
      this.missionContext.getAccountMgr();
      Intent intent;
      // Login state 0 (not signed in with QQ or WeChat) always opens the home page. Signed in, the
      // target screen is picked by notification type.
      if (loginState == 0)
      {
        intent = new Intent(this.missionContext.getContext(), TwisperHomePage.class);
        intent.putExtra("push", (byte)5);
        NotificationUtils.showNewMessageNotification(this.missionContext.getContext(), message, type, intent);
      }
      else
      {
        // Types 20020, 20030 and 20040 each open TWMessageActivity and record the type in
        // AppConfig.pushType. Any other type opens the home page without setting pushType.
        switch (type)
        {
        case 20020:
          intent = new Intent(this.missionContext.getContext(), TWMessageActivity.class);
          AppConfig.pushType = 20020;
          break;
        case 20030:
          intent = new Intent(this.missionContext.getContext(), TWMessageActivity.class);
          AppConfig.pushType = 20030;
          break;
        case 20040:
          intent = new Intent(this.missionContext.getContext(), TWMessageActivity.class);
          AppConfig.pushType = 20040;
          break;
        default:
          intent = new Intent(this.missionContext.getContext(), TwisperHomePage.class);
          break;
        }
        // Both branches add the same push byte of 5.
        intent.putExtra("push", (byte)5);
        NotificationUtils.showNewMessageNotification(this.missionContext.getContext(), message, type, intent);
      }
    }
  }

  @Override
  public void cleanup()
  {
  }

  @Override
  public void execute()
  {
    // Not at once with PullChatTask's pull, which reads the same cursor.
    synchronized (PullChatTask.class)
    {
      pullAndPushChats();
    }
    // Sent after the lock is released, even when no page succeeded.
    sendDynamicUnreadBroadcast();
  }
}
