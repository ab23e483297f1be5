/*
 * Shows two paged lists, conversations and notifications, that are filled by intents the activity
 * sends to the app object and gets back through the actions it registers. onResume, every delete
 * and every push ask for page 0 of both lists at once, while each load-more footer asks for the
 * next page of its own list. handleIntent takes each answer: it replaces a list on page 0, appends
 * on later pages and records the page index the next load-more builds on. A long press goes
 * through a dialog to deleteMessage, whose delete action comes back here and triggers a reload.
 */
package com.tencent.WBlog.meitusiyu.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import com.tencent.meitusiyu.R;
import com.tencent.meitusiyu.activity.adapter.MessageListAdapter;
import com.tencent.meitusiyu.activity.view.LoadMoreFooter;
import com.tencent.meitusiyu.app.AppConfig;
import com.tencent.meitusiyu.logic.bussiness.WhisperChatInfoBean;
import com.tencent.meitusiyu.logic.bussiness.WhisperImageBean;
import com.tencent.meitusiyu.util.ChatDataConverter;

import java.util.ArrayList;

/**
 * The message centre: the private chats (each conversation with its latest message) and the
 * notifications (comments on and likes of the user's whispers), each list paged with a load-more
 * footer. A row opens the chat or the whisper; a long press deletes it. While the privacy lock is
 * on, the content shows only after the code is entered. Opened from a notification it starts on the
 * tab the notification was about (AppConfig.pushType).
 */
public class TWMessageActivity extends BaseActivity {

    /**
     * Sent as pageSize with every load; a returned list shorter than this marks that list's footer
     * as at the end. For example, 15 rows leave load-more open and 14 rows close it.
     */
    static final int PAGE_SIZE = 15;

    ListView listViewChat;
    ListView listViewDynamic;
    LoadMoreFooter chatLastItem;
    LoadMoreFooter dynamicLastItem;
    View layout_content;
    MessageListAdapter chatAdapter;
    MessageListAdapter dynamicAdapter;
    /**
     * The page each list last received; load-more requests this plus one, and a page-0 answer sets
     * it back to 0.
     */
    int chatPageIndex;
    int dynamicPageIndex;
    Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tw_activity_message);
        setTitleName(getString(R.string.tw_message_title));

        // handleIntent tells these actions apart: the load actions bring lists back, the delete
        // and push actions trigger a full reload, and the exit action closes the page.
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_task_load_message");
        filter.addAction("action_task_load_dynamic");
        filter.addAction("action_task_load_dynamic_and_message");
        filter.addAction("delete_chat_group_local");
        filter.addAction("delete_dynamic_local");
        filter.addAction("push_for_dynamic_chat");
        filter.addAction("mission_exit_message_page");
        RegisterForMission(filter);

        layout_content = findViewById(R.id.layout_content);

        listViewChat = (ListView) findViewById(R.id.list_message_chat);
        chatLastItem = new LoadMoreFooter(this);
        chatLastItem.setLoadMoreListener(new MessageLoadMoreListener(this));
        // The footer is added before setAdapter, since older ListView versions accept footers only
        // then; the false argument keeps the footer row from being selectable.
        listViewChat.addFooterView(chatLastItem.getFooterView(), null, false);
        chatAdapter = new MessageListAdapter(this, app.createImageFetcher(this));
        listViewChat.setAdapter(chatAdapter);
        listViewChat.setOnItemClickListener(new ChatItemClickListener(this));
        listViewChat.setOnItemLongClickListener(new MessageLongClickListener(this, true));
        listViewChat.setOnScrollListener(new MessageListScrollListener(this));

        listViewDynamic = (ListView) findViewById(R.id.list_message_dynamic);
        dynamicLastItem = new LoadMoreFooter(this);
        dynamicLastItem.setLoadMoreListener(new DynamicLoadMoreListener(this));
        listViewDynamic.addFooterView(dynamicLastItem.getFooterView(), null, false);
        dynamicAdapter = new MessageListAdapter(this, app.createImageFetcher(this));
        listViewDynamic.setAdapter(dynamicAdapter);
        listViewDynamic.setOnItemClickListener(new DetailItemClickListener(this));
        listViewDynamic.setOnItemLongClickListener(new MessageLongClickListener(this, false));
        listViewDynamic.setOnScrollListener(new DynamicListScrollListener(this));

        // A comment or like notification opens the notifications; anything else the chats.
        showChats(AppConfig.pushType != 20030 && AppConfig.pushType != 20040);
        // pushType is static, so it is reset here; otherwise a later opening that does not come
        // from a notification would land on the same tab again.
        AppConfig.pushType = 0;

        // Behind the lock the content waits for the code (PasswordDismissListener).
        if (!app.isUnlocked()) {
            layout_content.setVisibility(View.GONE);
            PassWordDialog dialog = new PassWordDialog(this, PassWordDialog.Action.STATE_VERIFY_PASSWORD);
            dialog.setOnDismissListener(new PasswordDismissListener(this));
            dialog.show();
        }
        // Posted rather than run directly, so it runs after onCreate has returned.
        mHandler.post(new PushReportTask(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on every return, a chat may have changed.
        loadPage("action_task_load_dynamic_and_message", 0);
    }

    @Override
    public void onClickTitleLeft(View view) {
        finish();
    }

    public void onClickTabChat(View view) {
        showChats(true);
    }

    public void onClickTabDynamic(View view) {
        showChats(false);
    }

    /**
     * The two lists are never visible together, and each tab's selected state follows its list.
     */
    private void showChats(boolean chats) {
        listViewChat.setVisibility(chats ? View.VISIBLE : View.GONE);
        listViewDynamic.setVisibility(chats ? View.GONE : View.VISIBLE);
        findViewById(R.id.tab_message_chat).setSelected(chats);
        findViewById(R.id.tab_message_dynamic).setSelected(!chats);
    }

    /**
     * The answer is handled in handleIntent, which reads chatList, dynamicList or both from it.
     */
    private void loadPage(String action, int pageIndex) {
        Intent intent = new Intent(action);
        intent.putExtra("pageIndex", pageIndex);
        intent.putExtra("pageSize", PAGE_SIZE);
        app.handleIntent(intent);
    }

    void onLoadMoreMessage() {
        // This footer state stays until handleIntent receives the page and sets it again.
        chatLastItem.updateLoadState(true, false);
        // The page index moves forward only when the answer arrives, so a load that never answers
        // leaves chatPageIndex unchanged.
        loadPage("action_task_load_message", chatPageIndex + 1);
    }

    void onLoadMoreDynamic() {
        dynamicLastItem.updateLoadState(true, false);
        loadPage("action_task_load_dynamic", dynamicPageIndex + 1);
    }

    @Override
    protected void handleIntent(Intent intent) {
        String action = intent.getAction();
        if ("mission_exit_message_page".equals(action)) {
            finish();
        } else if ("delete_chat_group_local".equals(action) || "delete_dynamic_local".equals(action)
                || "push_for_dynamic_chat".equals(action)) {
            // A delete or a push can change both lists, so both are read again from page 0, which
            // replaces their rows and resets both indices.
            loadPage("action_task_load_dynamic_and_message", 0);
        } else {
            // A missing pageIndex counts as 0, which means the list is replaced rather than
            // appended to.
            int pageIndex = intent.getIntExtra("pageIndex", 0);
            // Either extra may be absent. A single-list load leaves the other list untouched, and
            // the combined load fills both lists with the same pageIndex.
            ArrayList chatList = intent.getParcelableArrayListExtra("chatList");
            if (chatList != null) {
                chatPageIndex = pageIndex;
                // On page 0 the rows are replaced; on later pages they are appended. For example,
                // 15 rows from page 0 plus 7 from page 1 give 22 rows.
                chatAdapter.setItems(chatList, pageIndex > 0);
                // The footer is told the list ended when this page came back short.
                chatLastItem.updateLoadState(false, chatList.size() < PAGE_SIZE);
            }
            ArrayList dynamicList = intent.getParcelableArrayListExtra("dynamicList");
            if (dynamicList != null) {
                dynamicPageIndex = pageIndex;
                dynamicAdapter.setItems(dynamicList, pageIndex > 0);
                dynamicLastItem.updateLoadState(false, dynamicList.size() < PAGE_SIZE);
            }
        }
    }

    /** The conversation at the row: its chat, with the row's index for a block to report back. */
    void jumpToChatPage(int index) {
        WhisperChatInfoBean bean = (WhisperChatInfoBean) chatAdapter.getItem(index);
        Intent intent = new Intent(this, TWChatActivity.class);
        intent.putExtra("data", ChatDataConverter.fromChatInfo(bean, app.getAccountMgr().userId));
        intent.putExtra("index", index);
        startActivity(intent);
    }

    /** The whisper a comment or like is about: its detail page; the notification is read. */
    void jumpToDetailPage(int index) {
        WhisperChatInfoBean bean = (WhisperChatInfoBean) dynamicAdapter.getItem(index);
        // The key is built from peerUin and status, the same key deleteMessage removes, so opening
        // a notification and deleting it clear the same unread mark.
        app.getDynamicUnreadStore().delete(String.valueOf(WhisperChatInfoBean.hashKey(bean.peerUin, bean.status)));
        // This is sent after the mark is removed, so the unread count it asks for no longer
        // includes this notification.
        app.handleIntent(new Intent("mission_read_chat_dynamic_unread_num"));
        Intent intent = new Intent(this, TWDetailActivity.class);
        intent.putExtra("data", WhisperImageBean.fromWhisperInfo(bean.info));
        startActivity(intent);
    }

    void showDeleteDialog(boolean chat, int position) {
        new AlertDialog.Builder(this).setItems(new CharSequence[] { getString(R.string.tw_message_delete),
                getString(R.string.context_menu_cancel) }, new MessageDeleteListener(this, chat, position)).show();
    }

    /**
     * Deletes a conversation (the whisper with the other user) or the notifications of one user on a
     * whisper, with their unread marks; the lists are read again when the delete is done.
     */
    void deleteMessage(boolean chat, int position) {
        long userId = app.getAccountMgr().userId;
        Intent intent;
        if (chat) {
            WhisperChatInfoBean bean = (WhisperChatInfoBean) chatAdapter.getItem(position);
            intent = new Intent("delete_chat_group_local");
            // The other user's id is msgSeq when that is not the own id, and lastMsgId otherwise.
            // With own id 100, msgSeq 100 and lastMsgId 200 it sends 200; with msgSeq 300 it sends
            // 300.
            intent.putExtra("siyuUserId", bean.msgSeq == userId ? bean.lastMsgId : bean.msgSeq);
            // The unread key is built from the same four values, so the conversation's unread mark
            // goes along with it.
            app.getUnreadCountManager().delete(WhisperChatInfoBean.buildKey(bean.peerUin, bean.msgSeq, bean.lastMsgId, userId));
            intent.putExtra("siyuId", bean.peerUin);
        } else {
            WhisperChatInfoBean bean = (WhisperChatInfoBean) dynamicAdapter.getItem(position);
            intent = new Intent("delete_dynamic_local");
            intent.putExtra("siyuUserId", bean.msgSeq);
            app.getDynamicUnreadStore().delete(String.valueOf(WhisperChatInfoBean.hashKey(bean.peerUin, bean.status)));
            intent.putExtra("siyuId", bean.peerUin);
        }
        intent.putExtra("position", position);
        app.handleIntent(intent);
        // This is sent after the delete intent and after the unread entry is removed, so the
        // unread count it asks for leaves out the deleted item.
        app.handleIntent(new Intent("mission_read_chat_dynamic_unread_num"));
    }
}
