/*
 * Runs a one-to-one whisper chat screen: it shows the message list, sends text and image messages,
 * and hosts an emoji panel, an option box and a nickname prompt. Every request goes out as an
 * action intent through app.handleIntent, and every result comes back through handleIntent for the
 * actions registered in onCreate. listData is the shared message state: sends append a local
 * placeholder at once, and results remove it by send timestamp, add the returned bean and re-sort,
 * with the adapter refreshed each time. The emoji panel is built one message-loop turn after
 * onCreate, and recent emojis picked during the visit are merged and saved in onStop.
 */
package com.tencent.WBlog.meitusiyu.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.common.component.SlashableResizeRelativeLayout;
import com.tencent.common.component.input.MicroblogInputEdit;
import com.tencent.common.util.CollectionUtil;
import com.tencent.common.util.ConfigUtil;
import com.tencent.common.util.DisplayUtil;
import com.tencent.common.util.Logger;
import com.tencent.common.util.TextLengthUtil;
import com.tencent.meitusiyu.R;
import com.tencent.meitusiyu.activity.adapter.ChatListAdapter;
import com.tencent.meitusiyu.activity.adapter.EmoPagerAdapter;
import com.tencent.meitusiyu.activity.adapter.EmoSelectorAdapter;
import com.tencent.meitusiyu.activity.view.TWChatOptionBox;
import com.tencent.meitusiyu.app.AppConfig;
import com.tencent.meitusiyu.logic.bussiness.WhisperChatInfoBean;
import com.tencent.meitusiyu.util.EmojiUtils;
import com.tencent.weibo.cannon.WhisperInfo;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

public class TWChatActivity extends BaseActivity implements DialogInterface.OnClickListener, View.OnClickListener {
    //输入框部分
    public static final int RESULT_GET_PHOTO = 2;
    /**
     * Told whenever the emoji panel is shown or hidden; may stay null, so every call is guarded.
     */
    PanelStateListener statusListener;
    MicroblogInputEdit mInput;
    private Button mBtnSend;
    private Animation mInAnimation;
    private Animation mOutAnimation;
    /**
     * Written by resetEmoViewHeight and read through needShowEmoView.
     */
    private boolean bShowEmoView;
    ImageView mBtnInputModelSwitch;
    //标题处理部分
    private View mTitle;
    /**
     * Nickname dialog built once in initLayout; showInputNickNameDialog shows it and the
     * "mission_sync_settings" result dismisses it.
     */
    private Dialog dialog;
    ImageView imgWhisper;
    Handler mHandler = new Handler();
    /**
     * Banner with a preview of a message pushed while the list is scrolled away from the end.
     */
    TextView txtNewMsgTips = null;
    //视图部分
    ListView mContentListView;
    /**
     * True after a local page request returned nothing, or while a load is shown as running;
     * setLastItemState keeps it in step with the header text.
     */
    boolean lastItemIsLoading = false;
    /**
     * Header row at list position 0 that asks for older records, so adapter positions after it are
     * shifted by one.
     */
    TextView lastItemForListView;
    /**
     * Messages shown by the adapter, kept sorted by the beans' natural ordering after each merge.
     */
    List listData = new ArrayList();
    //选择对话框
    TWChatOptionBox mSelecteDialog;
    /**
     * Starts equal to the default vertical emoji panel height until a measured keyboard height
     * replaces it.
     */
    int mSoftKeyboardHeight;
    //软键盘模式
    private static final int SOFTKEYBOARD_RESIZE_NO_HANDLE = 0;
    private static final int SOFTKEYBOARD_RESIZE = 1;
    /**
     * Static, so the value is shared by every instance of this screen.
     */
    static int softkeyBoardMsg = SOFTKEYBOARD_RESIZE;
    //软键盘大小调整
    private static final int SOFTKEYBOARDSHOW = 1;
    private static final int SOFTKEYBOARDHIDE = 2;
    ChatEmoHandler mInputHandler;
    /**
     * Conversation taken from the launching intent in initExtra; onStop, the push filter and every
     * request read it.
     */
    TransferDataForChat whisperData;
    /**
     * Position from the caller, handed back unchanged in the block request.
     */
    private int index;
    private ChatListAdapter mAdapter;
    private AbsListView.OnScrollListener mContentListViewOnScrollListener = new ChatListScrollListener(this);
    private View.OnFocusChangeListener contentFocusChangeListener = new ChatInputFocusListener(this);
    int lastPosition = -1;
    /**
     * Page of older records to request next; it grows only when a local page comes back non-empty.
     */
    int chatRecordPageIndex = 0;
    /**
     * Matches one or more ASCII letters, digits or CJK ideographs in the range U+4E00 to U+9FA5,
     * with nothing else.
     */
    Pattern nickNamePattern = Pattern.compile("^[A-Za-z0-9\u4E00-\u9FA5]+$");
    private Button btnRecentEmo;
    private Button btnDefaultEmo;
    private Button btnKeyboard;
    View viewEmoPanel;            //表情栏
    GridView viewRecentEmoPanel;    //本地用过的表情列表
    ViewPager mEmosViewPager;    //表情栏顶部的滑动界面
    private List mEmoViews = new ArrayList();    //待加载的viewlist，
    private EmoPagerAdapter mPagerAdapter;
    /**
     * Emoji indices in most-recent-first order, filled in initEmoLayout.
     */
    private ArrayList recentUsedEmos;    //上次关闭程序的时候最近使用的表情，若没有记录，则加入两个默认的
    /**
     * Indices picked from the pages during this visit that are not already recent; onStop merges
     * them into recentUsedEmos.
     */
    private ArrayList needAddEmos;
    /**
     * Two thirds of the vertical height, e.g. 300 px vertical gives 200 px.
     */
    int mDefaultHEmoHeight;            //横屏时表情栏的默认高度
    int mDefaultVEmoHeight;            //竖屏时表情栏的默认高度
    public final int NUM_COLUMNS = 7;    //每行显示表情个数
    public final int NUM_LINES = 4;        //每页表情显示的行数
    /**
     * Four pages of 7 x 4 cells give 112 cells, whose per-page delete keys clickEmoVertical skips.
     */
    final int mViewsNum = 4;            //表情bar顶部分页个数
    /**
     * The input's watcher (over-length toast, closing the option box), registered with the emoji
     * panel in initEmoLayout.
     */
    TextWatcher editContent = new ChatInputTextWatcher(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The check returns before any view or field is set up, so nothing below may assume this
        // screen ran onCreate to the end.
        if (needJumpSSOLogin(TWChatActivity.class)) {
            finish();
            return;
        }
        // The emoji panel and the assumed keyboard height start from the same dimension.
        mDefaultVEmoHeight = getResources().getDimensionPixelSize(R.dimen.input_bottom_height);
        mSoftKeyboardHeight = mDefaultVEmoHeight;
        mDefaultHEmoHeight = (mDefaultVEmoHeight * 2) / 3;
        //初始化默认竖屏的表情高度，与键盘高度一致
        // 这里默认为竖屏，如果需要横屏需要调整
        mInputHandler = new ChatEmoHandler(this);

        setContentView(R.layout.tw_activity_chat);
        setTitleName(getResources().getString(R.string.tw_chat_title));
        IntentFilter filter = new IntentFilter();
        filter.addAction("public_meitusiyu_chat");
        filter.addAction("pull_siyu_chat");
        filter.addAction("pull_siyu_chat_local");
        filter.addAction("push_for_dynamic_chat");
        filter.addAction("mission_sync_settings");
        filter.addAction("private_msg_choose_emo");
        filter.addAction("private_msg_choose_pic");
        filter.addAction("pic_send_percent");
        filter.addAction("mission_action_block_privatemsg");
        // Only these actions reach handleIntent; a new result action must be added here too.
        RegisterForMission(filter);
        // Views must exist before initExtra sets the title and initData fills the image and starts
        // the first load.
        initLayout();
        initExtra();
        initData();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The list is sized to the whole display minus the measured title bar, e.g. 1920 - 150
        // gives 1770 px; the title is measured by now because the window has focus.
        int mDisplayHeight = DisplayUtil.getDisplayHeight(this);
        //测量TITLE栏的高度
        int titleHeight = mTitle.getMeasuredHeight();
        ViewGroup.LayoutParams params = mContentListView.getLayoutParams();
        params.height = mDisplayHeight - 0 - titleHeight;
        mContentListView.setLayoutParams(params);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The unread entry key for this conversation, built from whisper id, target and the
        // current user id twice, as in the push filter.
        String unReadKey = WhisperChatInfoBean.buildKey(whisperData.siyuId, whisperData.targetUserId, app.getAccountMgr().userId, app.getAccountMgr().userId);
        try {
            // A failing delete is only logged so the rest of onStop still runs.
            app.getUnreadCountManager().delete(unReadKey);
        } catch (Exception e) {
            Logger.error("TWChatActivity ERROR!!! Onstop failed with delete this unread count...", e);
        }
        Intent intent = new Intent();
        // Asks the app to recount the chat unread number after this conversation's entry is gone.
        intent.setAction("mission_read_chat_dynamic_unread_num");
        app.handleIntent(intent);
        // The picked emojis go to the front of the stored recents, as BottomInputPanel.saveRecentEmos does.
        if (needAddEmos != null) {
            // Walking backwards while inserting at 0 keeps needAddEmos' order at the front, e.g.
            // needAddEmos [5, 9] gives [5, 9, ...old recents].
            for (int i = needAddEmos.size() - 1; i >= 0; i--) {
                Object emo = needAddEmos.get(i);
                if (!recentUsedEmos.contains(emo)) {
                    recentUsedEmos.add(0, emo);
                    // The list holds at most 25: a 26th entry makes the element at index 23 go.
                    if (recentUsedEmos.size() > 25) {
                        recentUsedEmos.remove(23);
                    }
                }
            }
            // needAddEmos is not cleared, but the contains check keeps a later onStop from
            // inserting its entries twice.
            app.setRecentEmos(recentUsedEmos);
        }
    }

    @Override
    public void onClickTitleLeft(View view) {
        super.onClickTitleLeft(view);
        finish();
    }

    /**
     * Merges by sortKey: a bean with an equal key replaces the stored one, so a repeat push does
     * not make a duplicate row, e.g. stored keys [1, 2] and incoming [2, 3] end as [1, 2 (new), 3]
     * after sorting. Each incoming bean scans the whole list, so the cost is listData size times
     * list size.
     */
    private void updateChatData(ArrayList list) {
        for (WhisperChatInfoBean item : (ArrayList<WhisperChatInfoBean>) list) {
            WhisperChatInfoBean foundObj = null;
            for (Object data : listData) {
                WhisperChatInfoBean bean = (WhisperChatInfoBean) data;
                if (item.sortKey == bean.sortKey) {
                    foundObj = bean;
                    break;
                }
            }
            if (foundObj != null) {
                listData.remove(foundObj);
            }
            listData.add(item);
        }
        // The new beans are appended at the end, so the sort is what puts them in order.
        Collections.sort(listData);
        mAdapter.setMessages(listData);
        mAdapter.notifyDataSetChanged();
    }

    private void initAnimation() {
        mInAnimation = AnimationUtils.loadAnimation(this, R.anim.push_up_in);
        mOutAnimation = AnimationUtils.loadAnimation(this, R.anim.banner_dismiss);
        // The dismiss animation is shortened to 200 ms whatever the resource says.
        mOutAnimation.setDuration(200);
    }

    private void showGetPhotoDialog() {
        // Items 0, 1 and 2 are camera, gallery and cancel, in that order, for
        // ChatOptionsDialogListener.
        AlertDialog dialog = new AlertDialog.Builder(this).setTitle(R.string.microblog_input_choose).setItems(
                new CharSequence[]{getResources().getString(R.string.microblog_input_camera), getResources().getString(R.string.microblog_input_photo), getResources().getString(R.string.context_menu_cancel)}, new ChatOptionsDialogListener(
                this)).create();
        dialog.show();
    }

    public void scrollToEnd() {
        // With ALWAYS_SCROLL the list follows every data change to its end.
        mContentListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
    }

    public void setNotScroll() {
        // NORMAL mode keeps the current position when new rows arrive, so a user reading older
        // messages is not moved; ScrollTranscriptRunnable runs 500 ms later.
        mContentListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);

        mHandler.postDelayed(new ScrollTranscriptRunnable(this), 500);
    }

    @Override
    protected void handleIntent(Intent intent) {
        String action = intent.getAction();
        if ("private_msg_choose_emo".equals(action)) {
            // Opening the panel closes the option box, resets the switch icon and hides the
            // keyboard first, so only one of them takes the bottom area.
            if (viewEmoPanel.getVisibility() != View.VISIBLE) {
                mSelecteDialog.setVisibility(View.GONE);
                mBtnInputModelSwitch.setImageLevel(0);
                hideInputMethod();
                if (listData.size() > 0) {
                    // Jumping to the last row before the panel appears keeps the newest messages
                    // visible above it.
                    mContentListView.setSelection(mContentListView.getCount() - 1);
                    scrollToEnd();
                }
                viewEmoPanel.setVisibility(View.VISIBLE);
                if (statusListener != null) {
                    statusListener.onPanelVisibilityChanged(View.VISIBLE);
                }
            } else {
                viewEmoPanel.setVisibility(View.GONE);
                if (statusListener != null) {
                    statusListener.onPanelVisibilityChanged(View.GONE);
                }
            }
        } else if ("private_msg_choose_pic".equals(action)) {
            mSelecteDialog.setVisibility(View.GONE);
            mBtnInputModelSwitch.setImageLevel(0);
            showGetPhotoDialog();
        } else if (action.equals("pull_siyu_chat_local")) {
            // A page of stored records; the header becomes a "more" button again after data, or
            // shows the done text when the page is empty.
            ArrayList chatList = intent.getParcelableArrayListExtra("chatList");
            if (CollectionUtil.isNotEmpty(chatList)) {
                updateChatData(chatList);
                lastItemForListView.setVisibility(View.VISIBLE);
                lastItemForListView.setText(getString(R.string.tw_list_item_last_more));
                setLastItemState(false);
                // The first page jumps to the newest message; later pages select chatList.size() -
                // 1 so the list does not jump to the end.
                if (chatRecordPageIndex == 0) {
                    mContentListView.setSelection(mContentListView.getCount() - 1);
                } else {
                    mContentListView.setSelection(chatList.size() - 1);
                }
                ++chatRecordPageIndex;
            } else {
                lastItemForListView.setVisibility(View.VISIBLE);
                // The done text must be set after setLastItemState, which writes its own loading
                // text over the header.
                setLastItemState(true);
                lastItemForListView.setText(getString(R.string.tw_list_item_last_done));
            }
        } else if (action.equals("public_meitusiyu_chat")) {
            String exceptionStr = intent.getStringExtra("exception");
            // failedData is the bean to show again when the send did not go through; it replaces
            // its placeholder first.
            WhisperChatInfoBean failedChatBean = intent.getParcelableExtra("failedData");
            if (failedChatBean != null) {
                // Dropping the placeholder before re-adding keeps a failed message in the list
                // once.
                removeFakeMsg(failedChatBean);
            }
            if (!TextUtils.isEmpty(exceptionStr)) {
                Toast.makeText(this, exceptionStr, Toast.LENGTH_SHORT).show();
                if (failedChatBean != null) {
                    listData.add(failedChatBean);
                    Collections.sort(listData);
                    mAdapter.setMessages(listData);
                    mAdapter.notifyDataSetChanged();
                }
                // getAdapter() returns the header-wrapping adapter, so getCount() - 1 is the last
                // message row.
                mContentListView.setSelection(mContentListView.getAdapter().getCount() - 1);
            } else {
                WhisperChatInfoBean chatBean = intent.getParcelableExtra("data");
                if (chatBean != null) {
                    removeFakeMsg(chatBean);
                }
                // 0 adds the returned bean; 98 opens the chat-limit dialog and 93 shows a toast,
                // each putting failedData back; any other code only puts failedData back.
                int retCode = intent.getIntExtra("retCode", 0);
                if (retCode == 0) {
                    if (chatBean != null) {
                        listData.add(chatBean);
                        Collections.sort(listData);
                        mAdapter.setMessages(listData);
                        mAdapter.notifyDataSetChanged();
                    }
                } else if (retCode == 98) {
                    showChatNumOut();
                    if (failedChatBean != null) {
                        listData.add(failedChatBean);
                        Collections.sort(listData);
                        mAdapter.setMessages(listData);
                        mAdapter.notifyDataSetChanged();
                    }
                } else if (retCode == 93) {
                    Toast.makeText(this, "您发表的内容包含敏感词", Toast.LENGTH_SHORT).show();
                    if (failedChatBean != null) {
                        listData.add(failedChatBean);
                        Collections.sort(listData);
                        mAdapter.setMessages(listData);
                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    if (failedChatBean != null) {
                        listData.add(failedChatBean);
                        Collections.sort(listData);
                        mAdapter.setMessages(listData);
                        mAdapter.notifyDataSetChanged();
                    }
                }
                mContentListView.setSelection(mContentListView.getAdapter().getCount() - 1);
            }
        } else if (action.equals("pull_siyu_chat")) {
            ArrayList chatList = intent.getParcelableArrayListExtra("chatList");
            if (CollectionUtil.isNotEmpty(chatList)) {
                updateChatData(chatList);
            }
            // Scrolls to the end even when the pull brought nothing.
            scrollToEnd();
            String exceptionStr = intent.getStringExtra("exception");
            if (!TextUtils.isEmpty(exceptionStr)) {
                Toast.makeText(this, exceptionStr, Toast.LENGTH_SHORT).show();
            }
        } else if (action.equals("push_for_dynamic_chat")) {
            ArrayList chatList = intent.getParcelableArrayListExtra("chatList");
            ArrayList listNewMsg = new ArrayList();
            if (CollectionUtil.isNotEmpty(chatList)) {
                for (Object data : chatList) {
                    WhisperChatInfoBean chatBean = (WhisperChatInfoBean) data;
                    long uid = app.getAccountMgr().userId;
                    // A pushed bean belongs here when its key, built from peerUin, msgSeq and
                    // lastMsgId, equals this conversation's key built from siyuId, targetUserId
                    // and the user id.
                    String msgKey = WhisperChatInfoBean.buildKey(chatBean.peerUin,
                            chatBean.msgSeq, chatBean.lastMsgId, uid);
                    if (msgKey.equals(WhisperChatInfoBean.buildKey(
                            whisperData.siyuId, whisperData.targetUserId, uid, uid))) {
                        listNewMsg.add(chatBean);
                    }
                }

                // Pushes for other conversations leave this screen untouched.
                if (listNewMsg.isEmpty()) {
                    return;
                }
                // The last row is off screen, so the user reads older messages: a banner previews
                // the first new one and the list holds its place instead of scrolling.
                if (mContentListView.getLastVisiblePosition() < mContentListView.getCount() - 1) {
                    // An image message shows a fixed tip text rather than its empty lastText.
                    if (((WhisperChatInfoBean) listNewMsg.get(0)).mediaUrl != null && ((WhisperChatInfoBean) listNewMsg.get(0)).mediaUrl.length() > 0) {
                        txtNewMsgTips.setText(EmojiUtils.addEmojiSpans(getString(R.string.img_msg_tip), this));
                    } else {
                        txtNewMsgTips.setText(EmojiUtils.addEmojiSpans(((WhisperChatInfoBean) listNewMsg.get(0)).lastText, this));
                    }
                    txtNewMsgTips.setVisibility(View.VISIBLE);
                    setNotScroll();
                    updateChatData(listNewMsg);
                } else {
                    updateChatData(listNewMsg);
                    scrollToEnd();
                }
            }
        } else if ("mission_sync_settings".equals(intent.getAction())) {
            boolean bOk = intent.getBooleanExtra("isOk", false);
            if (bOk) {
                // The dialog is dismissed before the keyboard is hidden using the nickname field's
                // window token.
                dialog.dismiss();
                EditText etNickName = (EditText) dialog.findViewById(R.id.tw_et_nickname);
                etNickName.setFocusable(false);
                etNickName.requestFocus();
                InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                manager.hideSoftInputFromWindow(
                        etNickName.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            } else {
                Toast.makeText(this, "昵称保存失败", Toast.LENGTH_SHORT).show();
            }
        } else if ("pic_send_percent".equals(intent.getAction())) {
            // sendId is matched against readTime, which holds the send timestamp of each
            // placeholder; -1 matches nothing that was sent.
            long sendId = intent.getLongExtra("sendId", -1);
            float percent = intent.getFloatExtra("percent", 0);
            for (WhisperChatInfoBean item : (List<WhisperChatInfoBean>) listData) {
                if (item.readTime == sendId) {
                    // The float is cut to an int, e.g. 42.7 shows as 42.
                    item.progress = (int) percent;
                    break;
                }
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A local placeholder is found by its readTime, which holds the send timestamp, together with
     * revision 1. Sent messages get both values in onClickSendMsg, addSendingImageMsg and sendMsg.
     * The result may carry the placeholder itself (an intent not parcelled on its way), which the
     * send has already moved on from revision 1: it is found as itself.
     */
    private void removeFakeMsg(WhisperChatInfoBean chatBean) {
        if (CollectionUtil.isNotEmpty(listData)) {
            for (Object data : listData) {
                WhisperChatInfoBean item = (WhisperChatInfoBean) data;
                // && binds tighter than ||, so a match is either the same object or equal readTime
                // on a bean still at revision 1.
                if (item == chatBean || item.readTime == chatBean.readTime && item.revision == 1) {
                    // The break right after remove keeps the for-each iterator from failing on the
                    // changed list; only the first match goes.
                    listData.remove(item);
                    break;
                }
            }
        }
    }

    private void initLayout() {
        mSelecteDialog = (TWChatOptionBox) findViewById(R.id.conversation_selectdialog);

        mBtnInputModelSwitch = (ImageView) findViewById(R.id.ptt_swith);
        mBtnInputModelSwitch.setOnClickListener(this);

        mInput = (MicroblogInputEdit) findViewById(R.id.et_input);
        mInput.setOnFocusChangeListener(contentFocusChangeListener);

        mBtnSend = (Button) findViewById(R.id.btn_send);
        mBtnSend.setOnClickListener(this);

        viewEmoPanel = findViewById(R.id.layout_emo_panel);
        viewEmoPanel.setVisibility(View.GONE);

        // Posting defers initEmoLayout until onCreate has returned, so the input's text watcher
        // and recentUsedEmos exist only from then on.
        mHandler.post(new ChatInitEmoLayoutTask(this));

        initResizeLayout();
        initAnimation();

        // One nickname dialog is built here and reused by showInputNickNameDialog and the settings
        // result.
        dialog = new Dialog(this, R.style.dialog);
        dialog.setContentView(R.layout.tw_activity_nickname);

        imgWhisper = (ImageView) findViewById(R.id.tw_img_whisper);
        imgWhisper.setOnClickListener(new WhisperImageClickListener(this));

        txtNewMsgTips = (TextView) findViewById(R.id.txt_newmsg_tips);
        txtNewMsgTips.setOnClickListener(new ChatNewMsgTipsClickListener(this));

        mContentListView = (ListView) findViewById(R.id.list_chat_content);
        mContentListView.setOnScrollListener(mContentListViewOnScrollListener);
        mContentListView.setFadingEdgeLength(0);
        mAdapter = new ChatListAdapter(this);
        lastItemForListView = createLastItem(this);
        lastItemForListView.setOnClickListener(new ChatLoadMoreClickListener(this));
        lastItemForListView.setVisibility(View.GONE);
        // The header goes in before setAdapter, which older ListView versions require, and is not
        // selectable.
        mContentListView.addHeaderView(lastItemForListView, null, false);
        mContentListView.setAdapter(mAdapter);
        mContentListView.setOnTouchListener(new ChatTouchListener(this));
        scrollToEnd();

        mTitle = findViewById(R.id.page_title);

        // The adapter calls back through ChatSendListener for actions on a message row.
        mAdapter.setCallback(new ChatSendListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }



    /**
     * Re-sends a bean already built: a new readTime and revision 1 make it a placeholder again, so
     * removeFakeMsg can match the result. It does not add data to listData; the store and the
     * adapter get the changed fields.
     */
    final void sendMsg(WhisperChatInfoBean data) {
        data.readTime = System.currentTimeMillis();
        data.revision = 1;
        data.deleted = 1;
        data.msgSeq = app.getAccountMgr().userId;
        data.status = 21;

        app.getChatStore().updateStatus(data);

        mAdapter.setMessages(listData);
        mAdapter.notifyDataSetChanged();

        Intent intent = new Intent("public_meitusiyu_chat");

        // An image send also passes its local path so the image can be uploaded.
        if (!TextUtils.isEmpty(data.mediaUrl)) {
            intent.putExtra("strImageCachePath", data.mediaUrl);
        }
        intent.putExtra("sendData", data);
        app.handleIntent(intent);
    }

    /**
     * The same request serves the server pull at start and local paging, told apart by action.
     */
    final void loadChatRecord(String action) {
        Intent intent = new Intent(action);
        intent.putExtra("siyuId", whisperData.siyuId);
        intent.putExtra("ddwSiyuUserId", app.getAccountMgr().userId);
        intent.putExtra("targetUserId", whisperData.targetUserId);
        intent.putExtra("pageIndex", chatRecordPageIndex);
        app.handleIntent(intent);
    }

    /**
     * The header text follows the flag: loading text while true, the "more" text otherwise.
     */
    final void setLastItemState(boolean isLoading) {
        this.lastItemIsLoading = isLoading;
        if (lastItemIsLoading) {
            lastItemForListView.setText(getString(R.string.tw_list_item_last_load));
        } else {
            lastItemForListView.setText(getString(R.string.tw_list_item_last_more));
        }
    }

    private void initExtra() {
        Intent intent = getIntent();
        // A launch without "data" leaves whisperData null, and every later read of it would fail.
        whisperData = intent.getParcelableExtra("data");
        index = intent.getIntExtra("index", -1);

        String nickname = getChatTitle(whisperData.nickName, whisperData.userLabel);
        // Names of 8 or more chars are cut to 6 plus an ellipsis, e.g. 10 chars show as 7; names
        // of up to 7 chars show in full.
        if (nickname.length() >= 8) {
            setTitleName(nickname.substring(0, 6) + "…");
        } else {
            setTitleName(nickname);
        }
    }

    private void initData() {
        imgWhisper.setImageResource(R.drawable.tw_siyumeizi);
        // This target gets the fixed local image and no block listener. Other targets load picUrl
        // + "/120".
        if (whisperData.targetUserId == 7075261895702700341L) {
            imgWhisper.setImageResource(R.drawable.tw_siyumeizi);
        } else {
            if (mSelecteDialog != null) {
                mSelecteDialog.setBlockListener(this);
            }
            app.createImageFetcher(this).display((whisperData.picUrl + "/120"), imgWhisper, R.drawable.tw_bg_gray, false);
        }

        loadChatRecord("pull_siyu_chat");
        showInputNickNameDialog();
    }

    private String getChatTitle(String name, String key) {
        StringBuilder chatTitle = new StringBuilder();
        // The same fixed target as initData gets a fixed title.
        if (whisperData.targetUserId == 7075261895702700341L) {
            chatTitle.append("私语妹妹");
        } else {
            // An empty name or the literal "匿名" falls back to the label with "用户" added, or else
            // to the default nickname string.
            if (!TextUtils.isEmpty(name) && !name.equals("匿名")) {
                chatTitle.append(name);
            } else {
                if (!TextUtils.isEmpty(key)) {
                    chatTitle.append(key);
                    chatTitle.append("用户");
                } else {
                    chatTitle.append(getString(R.string.tw_default_nick));
                }
            }
        }
        String finalResult = chatTitle.toString();
        return finalResult;
    }

    final void deleteMoreText() {
        int count;// 当前字数
        String strCount = this.getInputContent();
        count = TextLengthUtil.getLength(strCount);

        if (count > 140) {
            String strLeft = "";
            while (true) {
                // Removes one trailing char at a time; strLeft keeps the last char removed.
                strLeft = strCount.substring(strCount.length() - 1);
                strCount = strCount.substring(0, strCount.length() - 1);
                if (TextLengthUtil.getLength(strCount) <= 140) {
                    break;
                }
            }
            int diff = 1;
            // Walks back over letters, digits, "_" and "-" before the cut to see if they start
            // with "@". Example: "...hi @bob" cut to "...hi @bo" visits o, b, @ with diff ending
            // at 4, and the cut below leaves "...hi ".
            while (strLeft.matches("[a-zA-Z0-9_-]") && (strCount.length() - diff) > -1) {
                strLeft = strCount.substring(strCount.length() - diff, strCount.length() - diff + 1);
                diff++;
            }
            // Only a run that starts with "@" is dropped; a plain word stays cut where the count
            // ran out.
            if (strLeft.equals("@")) {
                strCount = strCount.substring(0, strCount.length() - diff + 1);
            }
            mInput.setText(strCount);
        }
    }

    private void onClickSendMsg() {
        // Over 140 asks first whether to trim instead of sending.
        if (mInput.getCharCount() > 140) {
            AlertDialog dialog = new AlertDialog.Builder(this).setMessage("你输入的文字超过140个字, 是否清除超出文字？")
                    .setPositiveButton("清除超出文字", new DeleteMoreTextListener(this)).setNegativeButton("取消",
                            new DismissDialogListener(this)).show();
        } else {
            String content = mInput.getText().toString();
            // Builds the placeholder row; readTime with revision 1 lets removeFakeMsg find it when
            // the result returns.
            WhisperChatInfoBean data = new WhisperChatInfoBean();
            data.peerUin = whisperData.siyuId;
            data.msgSeq = app.getAccountMgr().userId;
            data.lastMsgId = whisperData.targetUserId;
            data.lastText = content;
            data.info = whisperData.info;
            data.extra = whisperData.nickName;
            data.flags = whisperData.flags;
            data.readTime = System.currentTimeMillis();
            data.createTime = ConfigUtil.currentTime();
            data.revision = 1;
            data.status = 21;
            // The row shows at once, before the server answers.
            listData.add(data);

            mAdapter.setMessages(listData);
            mAdapter.notifyDataSetChanged();

            Intent intent = new Intent("public_meitusiyu_chat");
            intent.putExtra("sendData", data);
            app.handleIntent(intent);

            mContentListView.setSelection(mContentListView.getAdapter().getCount() - 1);

            // The input is cleared 50 ms later by ClearInputRunnable.
            mHandler.postDelayed(new ClearInputRunnable(this), 50);
        }
    }

    public void showInputNickNameDialog() {
        long uin = app.getAccountMgr().userId;
        // The prompt is checked once per user: markNickNameChecked runs whether or not the dialog
        // was shown.
        if (app.needCheckNickName(uin)) {
            String nickName = app.getAccountMgr().userName;
            if (nickName.equals("") || TextUtils.isEmpty(nickName)) {
                EditText etNickName = (EditText) dialog.findViewById(R.id.tw_et_nickname);
                dialog.findViewById(R.id.btn_done).setOnClickListener(
                        new NickNameSaveListener(this, etNickName));
                dialog.show();
                etNickName.setFocusable(true);
                etNickName.requestFocus();
                // The keyboard opens 200 ms later so the dialog window is up first.
                etNickName.postDelayed(new ShowSoftInputRunnable(this, etNickName), 200);
            }
            app.markNickNameChecked(uin);
        }
    }

    public void showChatNumOut() {
        // This local dialog is separate from the nickname dialog field.
        final Dialog dialog = new Dialog(this, R.style.dialogTransparent);
        dialog.setContentView(R.layout.tw_activity_chat_num_out);
        dialog.findViewById(R.id.btn_done).setOnClickListener(
                new InviteClickListener(this, dialog));
        dialog.findViewById(R.id.btn_back).setOnClickListener(
                new DismissClickListener(this, dialog));
        // ChatDismissListener runs on either button or a back press.
        dialog.setOnDismissListener(new ChatDismissListener(this));
        dialog.show();
    }

    final void toInvitePage() {
        Intent intent = new Intent(this, TWInviteCodeActivity.class);
        startActivity(intent);
        // Leaves the chat behind once the invite page starts.
        finish();
    }

    private TextView createLastItem(Context context) {
        // The header is built on the application context so it holds no reference to this
        // activity.
        context = context.getApplicationContext();
        AbsListView.LayoutParams lastItemParam = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.FILL_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
        lastItemParam.height = DisplayUtil.dpToPx(context, 40.0F);
        TextView lastItem = new TextView(context);
        lastItem.setLayoutParams(lastItemParam);
        lastItem.setGravity(Gravity.CENTER);
        lastItem.setTextColor(context.getResources().getColor(R.color.text_color_time_source));
        lastItem.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        lastItem.setText(context.getString(R.string.tw_list_item_last_more));
        lastItem.setClickable(true);
        lastItem.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.tw_lastitem_bg_selector));

        return lastItem;
    }

    private void initResizeLayout() {
        SlashableResizeRelativeLayout win_bg = (SlashableResizeRelativeLayout) findViewById(R.id.win_bg);
        // The root layout reports size changes to SoftKeyboardListener and taps to
        // HideSelectorListener.
        win_bg.setSizeListener(new SoftKeyboardListener(this));
        win_bg.setClickListener(new HideSelectorListener(this));
    }

    /***
     * 软键盘隐藏时不再显示表情视图
     ***/
    final void resetEmoViewHeight(boolean isKeyBoardShowed) {
        // Only a hidden keyboard clears the flag; a shown keyboard leaves it as it was.
        if (!isKeyBoardShowed) {
            setShowEmoView(false);
        }
    }

    /* 是否显示表情视图**/
    private void setShowEmoView(boolean bShowEmoView) {
        this.bShowEmoView = bShowEmoView;
    }

    /* 是否显示表情视图**/
    final boolean needShowEmoView() {
        return bShowEmoView;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes an open emoji panel first and is consumed; a second back goes to the base
        // class.
        if (keyCode == KeyEvent.KEYCODE_BACK && getEmoPanelStatus()) {
            emoPanelToggle(false);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void showSelectDialog() {
        // Toggles the option box, with icon level 1 while it is open and 0 when closed.
        if (mSelecteDialog.getVisibility() != View.VISIBLE) {
            mSelecteDialog.setVisibility(View.VISIBLE);
            mBtnInputModelSwitch.setImageLevel(1);
        } else {
            mSelecteDialog.setVisibility(View.GONE);
            mBtnInputModelSwitch.setImageLevel(0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            // Only a successful result for the photo request continues; any exception, such as
            // null data, is printed and dropped.
            if (resultCode == RESULT_OK) {
                if (requestCode == RESULT_GET_PHOTO) {
                    data.getIntExtra("filter", 0);
                    // uploadPath is the file to upload and thumbnailPath the one shown in the row.
                    String strImageCachePath = data.getStringExtra("uploadPath");
                    String thumbnailPath = data.getStringExtra("thumbnailPath");
                    data.getStringExtra("originalPath");
                    addSendingImageMsg(strImageCachePath, thumbnailPath);
                }
            }
        } catch (Exception e) {
            System.out.println("e6 = " + e.getClass().getSimpleName());
            e.printStackTrace();
        }
    }

    private void addSendingImageMsg(String strImageCachePath, String thumbnailPath) {
        WhisperChatInfoBean data = new WhisperChatInfoBean();
        data.peerUin = whisperData.siyuId;
        data.msgSeq = app.getAccountMgr().userId;
        data.lastMsgId = whisperData.targetUserId;
        data.info = whisperData.info;
        data.extra = whisperData.nickName;
        data.flags = whisperData.flags;
        data.readTime = System.currentTimeMillis();
        data.createTime = ConfigUtil.currentTime();
        data.mediaUrl = thumbnailPath;
        data.lastText = "";
        data.status = 21;
        // chatKind 2 marks an image row; lastText stays empty and mediaUrl points at the
        // thumbnail.
        data.chatKind = 2;
        data.revision = 1;
        listData.add(data);

        mAdapter.setMessages(listData);
        mAdapter.notifyDataSetChanged();

        Intent intent = new Intent("public_meitusiyu_chat");

        intent.putExtra("strImageCachePath", strImageCachePath);
        intent.putExtra("sendData", data);
        app.handleIntent(intent);

        mContentListView.setSelection(mContentListView.getAdapter().getCount() - 1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ptt_swith:
                showSelectDialog();
                break;
            case R.id.btn_send:
                // Empty input sends nothing.
                if (!"".equals(mInput.getText().toString()))
                    onClickSendMsg();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Item 0 blocks, item 1 blocks and reports with report 1, and item 2 or any other only
        // dismisses.
        byte report = 0;
        switch (which) {
            case 0:
                break;
            case 1:
                report = 1;
                break;
            case 2:
            default:
                dialog.dismiss();
                return;
        }
        Toast.makeText(this, "屏蔽中", Toast.LENGTH_SHORT).show();
        Intent intent = new Intent();
        intent.setAction("mission_action_block_privatemsg");
        intent.putExtra("uid", app.getAccountMgr().userId);
        intent.putExtra("targetuid", whisperData.targetUserId);
        intent.putExtra("wid", whisperData.siyuId);
        intent.putExtra("report", report);
        intent.putExtra("index", index);
        app.handleIntent(intent);

        dialog.dismiss();

        if (mSelecteDialog.getVisibility() == View.VISIBLE) {
            mSelecteDialog.setVisibility(View.GONE);
            mBtnInputModelSwitch.setImageLevel(0);
        }
        // The screen closes as soon as the block request goes out, without waiting for a result.
        finish();
    }

    final void initEmoLayout() {
        viewRecentEmoPanel = (GridView) findViewById(R.id.recent_emo);    //本地用过的表情列表
        mEmosViewPager = (ViewPager) findViewById(R.id.viewpagerLayout);//表情bar顶部的滑动界面
        btnRecentEmo = (Button) findViewById(R.id.btn_emo_recent);
        btnRecentEmo.setOnClickListener(new ShowRecentEmoListener(this));
        btnDefaultEmo = (Button) findViewById(R.id.btn_default_emo);
        btnDefaultEmo.setOnClickListener(new ShowEmoPagerListener(this));
        btnKeyboard = (Button) findViewById(R.id.btn_emo_to_keyboard);
        btnKeyboard.setOnClickListener(new ChatInputClickListener(this));

        // Page i shows cells i*28 up to (i+1)*28, e.g. page 2 covers 56 to 83; viewIndex is also
        // the flip that clickEmoVertical receives.
        for (int index = 0; index < mViewsNum; index++) {
            GridView grid = new GridView(this);
            int viewIndex = index * NUM_LINES * NUM_COLUMNS;
            EmoSelectorAdapter adapter = new EmoSelectorAdapter(this, viewIndex,
                    (index + 1) * NUM_LINES * NUM_COLUMNS);
            grid.setAdapter(adapter);
            grid.setNumColumns(NUM_COLUMNS);
            grid.setOnItemClickListener(new ChatEmoVerticalItemClickListener(this, viewIndex));
            mEmoViews.add(grid);
        }
        mPagerAdapter = new EmoPagerAdapter(mEmoViews);
        mEmosViewPager.setAdapter(mPagerAdapter);

        recentUsedEmos = app.getRecentEmos();//若没有记录，则加入两个默认的
        // With no saved recents, indices 0 and 12 are shown so the recent page is not empty.
        if (recentUsedEmos == null || recentUsedEmos.size() < 1) {
            recentUsedEmos = new ArrayList(32);
            recentUsedEmos.add(0);
            recentUsedEmos.add(12);
        }
        EmoSelectorAdapter recentAdapter = new EmoSelectorAdapter(this, recentUsedEmos, false);
        viewRecentEmoPanel.setAdapter(recentAdapter);
        viewRecentEmoPanel.setNumColumns(NUM_COLUMNS);
        viewRecentEmoPanel.setOnItemClickListener(new ChatRecentEmoItemClickListener(this));

        // The watcher is attached here, one loop turn after onCreate, along with the panel.
        mInput.addTextChangedListener(editContent);
        mInput.setOnClickListener(new ChatEmoPanelCloseListener(this));
    }

    public String getInputContent() {
        return mInput.getText().toString();
    }

    /**
     * Each emoji page has 28 cells, and its last cell (position 27) is the delete key. flip is the
     * page start (0, 28, 56 or 84), so page p subtracts p to skip the delete keys of earlier
     * pages. For example, flip 28 with position 0 gives index 27. On the last page, flip 84, the
     * bound flip + position < emojiCodes.length + 3 is the same as index < emojiCodes.length.
     */
    final void clickEmoVertical(int flip, int position) {
        if (27 == position) {
            //点击删除键
            int endIndex = mInput.getSelectionStart();
            // An ImageSpan ending right at the caret goes as a whole, so one press removes a whole
            // emoji; otherwise one char before the caret goes. Nothing happens at position 0 or on
            // empty text.
            if (!mInput.getText().toString().equals("") && endIndex > 0) {
                ImageSpan[] imageSpans = mInput.getText().getSpans(0, endIndex,
                        ImageSpan.class);
                if (imageSpans.length > 0) {
                    Object toDelete = imageSpans[imageSpans.length - 1];
                    int start = mInput.getText().getSpanStart(toDelete);
                    int end = mInput.getText().getSpanEnd(toDelete);
                    if (endIndex == end) {
                        mInput.getText().delete(start, end);
                    } else {
                        mInput.getText().delete(endIndex - 1, endIndex);
                    }
                } else {
                    mInput.getText().delete(endIndex - 1, endIndex);
                }
            }
        } else if (flip + position < AppConfig.emojiCodes.length + 3) {
            int index = 0;
            switch (flip) {
                case 0:
                    index = flip + position;
                    break;
                case 28:
                    index = flip + position - 1;
                    break;
                case 56:
                    index = flip + position - 2;
                    break;
                case 84:
                    index = flip + position - 3;
                    break;
            }
            // Only emojis not already recent are remembered, newest first, for onStop to merge.
            if (!recentUsedEmos.contains(index)) {
                if (needAddEmos == null)
                    needAddEmos = new ArrayList(32);
                if (!needAddEmos.contains(index))    //保存到下次程序运行的时候要加入到最近使用的表情列表中
                    needAddEmos.add(0, index);
            }
            getEmoByClick(index);
        }
    }

    final void clickRecentEmos(int position) {
        // Same delete handling as clickEmoVertical.
        if (27 == position) {
            //点击删除键
            int endIndex = mInput.getSelectionStart();
            if (!mInput.getText().toString().equals("") && endIndex > 0) {
                ImageSpan[] imageSpans = mInput.getText().getSpans(0, endIndex,
                        ImageSpan.class);
                if (imageSpans.length > 0) {
                    Object toDelete = imageSpans[imageSpans.length - 1];
                    int start = mInput.getText().getSpanStart(toDelete);
                    int end = mInput.getText().getSpanEnd(toDelete);
                    if (endIndex == end) {
                        mInput.getText().delete(start, end);
                    } else {
                        mInput.getText().delete(endIndex - 1, endIndex);
                    }
                } else {
                    mInput.getText().delete(endIndex - 1, endIndex);
                }
            }
        } else if (position <= recentUsedEmos.size() - 1) {
            getEmoByClick((Integer) recentUsedEmos.get(position));
        }
    }

    /*** 根据索引找到对应表情的Id****/
    private int emoResourceID(int emoIndex) {
        // Returns a fixed base id plus emoIndex, so emoji indices map to consecutive resource ids
        // in order.
        int imageId = emoIndex + 1;
        StringBuilder emoStr = new StringBuilder("h");
        if (imageId < 10) {
            emoStr.append("00").append(imageId);
        } else if (imageId < 100) {
            emoStr.append("0").append(imageId);
        } else {
            emoStr.append(imageId);
        }
        return 2130837544 + imageId - 1;
    }

    /**** 根据表情Id返回生成的Bitmap*****/
    private Bitmap getEmo(int emoResourceID) {
        // The stream is always closed in finally; a close failure is only logged.
        InputStream is = getResources().openRawResource(emoResourceID);
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = false;
        opt.inSampleSize = 1;
        Rect r = new Rect(0, 0, 32, 32);
        Bitmap emoBitmap;
        try {
            emoBitmap = BitmapFactory.decodeStream(is, r, opt);
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                Logger.error("TWChatActivity close emo stream failed", e);
            }
        }
        return emoBitmap;
    }

    /**** 根据被点击的表情获取相应的Bitmap图片*****/
    private String getEmoByClick(int index) {
        // The emoji code text goes in the input, covered by an ImageSpan over its whole length, so
        // the shown picture stands for that code.
        String jpegName = AppConfig.emojiCodes[index];
        Bitmap bmEmo = getEmo(emoResourceID(index));

        ImageSpan span = new ImageSpan(this, bmEmo);
        //Spanable用于替换表情ID

        SpannableString spannableString = new SpannableString(jpegName);
        spannableString.setSpan(span, 0, jpegName.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Inserts at the caret's start, so it works in the middle of the text too.
        int index_insert = mInput.getSelectionStart();
        mInput.getText().insert(index_insert, spannableString);
        return jpegName;
    }

    public void showInputMethod() {
        // 200 ms later, so the input can take focus first.
        mInput.postDelayed(new ChatInputShowKeyboardTask(this), 200);
    }

    public void hideInputMethod() {
        // Focus stays on the input while the keyboard hides, so typing resumes there.
        mInput.setFocusable(true);
        mInput.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mInput.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public boolean getEmoPanelStatus() {
        return viewEmoPanel.getVisibility() == View.VISIBLE;
    }

    public void emoPanelToggle(boolean shouldShow) {
        // The listener hears each change, even when the panel already had that visibility.
        if (shouldShow) {
            viewEmoPanel.setVisibility(View.VISIBLE);
            if (null != statusListener) {
                statusListener.onPanelVisibilityChanged(View.VISIBLE);
            }
        } else {
            viewEmoPanel.setVisibility(View.GONE);
            if (null != statusListener) {
                statusListener.onPanelVisibilityChanged(View.GONE);
            }
        }
    }

    public void setEmoViewStatusListener(PanelStateListener listener) {
        statusListener = listener;
    }

    /**
     * Whom the chat is with and what about, handed to this screen as the extra "data": the whisper
     * (siyuId, its picture picUrl and info), the other user (targetUserId, nickName, flags the sex)
     * and userLabel, the place shown as "&lt;place&gt;用户" when there is no nickname.
     */
    public static class TransferDataForChat implements Parcelable {
        public long siyuId;
        public long targetUserId;
        public String nickName;
        public String userLabel;
        public String picUrl;
        public WhisperInfo info;
        public byte flags;

        /**
         * Parcelable requires this public static CREATOR; it must read fields in the order
         * writeToParcel writes them.
         */
        public static final Parcelable.Creator CREATOR = new TransferDataForChatCreator();

        @Override
        public int describeContents() {
            return 0;
        }

        /** In the order TransferDataForChatCreator reads. */
        @Override
        public void writeToParcel(Parcel dest, int parcelFlags) {
            // Order is targetUserId, nickName, siyuId, picUrl, userLabel, info, flags, not the
            // field order.
            dest.writeLong(targetUserId);
            dest.writeString(nickName);
            dest.writeLong(siyuId);
            dest.writeString(picUrl);
            dest.writeString(userLabel);
            // info is written as a Serializable, so WhisperInfo must be serializable for this to
            // work.
            dest.writeSerializable(info);
            dest.writeByte(flags);
        }
    }
}
