/*
 * Shows one whisper (an image post) with its like, chat, more and delete controls in a list
 * header, its comments as list rows, and a load-more footer. Every server action goes out as a
 * mission intent through app.handleIntent: loading the detail, paging comments, posting, liking,
 * reporting and deleting. The replies come back to handleIntent for the actions registered in
 * onCreate. Most methods read whisperData, so initExtra and initData run only once it is set,
 * either from the launching intent or from the mission_get_siyu_detail reply. commentType and
 * currentBean carry the reply target from a tap or menu choice to onClickSend, which resets them
 * afterwards.
 */
package com.tencent.WBlog.meitusiyu.activity;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.common.util.CollectionUtil;
import com.tencent.common.util.ConfigUtil;
import com.tencent.common.util.DialogUtil;
import com.tencent.common.util.DisplayUtil;
import com.tencent.meitusiyu.R;
import com.tencent.meitusiyu.activity.adapter.DetailCommentListViewAdapter;
import com.tencent.meitusiyu.activity.adapter.OnCommentClickListener;
import com.tencent.meitusiyu.activity.view.BottomInputPanel;
import com.tencent.meitusiyu.logic.MissionUtil;
import com.tencent.meitusiyu.logic.bussiness.DetailCommentBean;
import com.tencent.meitusiyu.logic.bussiness.WhisperImageBean;
import com.tencent.meitusiyu.util.ChatDataConverter;
import com.tencent.weibo.cannon.WhisperInfo;

import java.util.ArrayList;

/**
 * Handles two kinds of comment taps: row taps through onItemClick, which start a reply, and the
 * adapter's per-row callback through onclick, which opens an action dialog.
 */
public class TWDetailActivity extends BaseActivity implements AdapterView.OnItemClickListener, OnCommentClickListener{
	
	private TextView txtChat, txtMore, txtDelete, txtLikeCounter;
	private ImageView detailImage, imgGender,imgLike, imgChat, imgMore, imgDelete;
	private TextView textTime, textSource;
	/**
	 * Set in initExtra: true when the whisper's sizeBytes equals the signed-in account's userId.
	 */
	private boolean isSelf = false;
	
	WhisperImageBean whisperData;
	ListView commentListView;

	TextView commentCounter, textNoComment, textCommentLoadFailed;
	/**
	 * Values of commentType, also sent as the commentFlag extra: COMMENT_WHISPER comments on the
	 * whisper itself, and COMMENT_COMMENT replies to currentBean.
	 */
	final byte COMMENT_WHISPER = 0;
	final byte COMMENT_COMMENT = 1;
	
	DetailCommentListViewAdapter commentListViewAdapter;
	private ProgressDialog mDialog;
	
	BottomInputPanel mBottomInputPanel;
	TextView lastItemForList;
	View viewScrollTop;
	private byte commentType = COMMENT_WHISPER;
	/**
	 * The comment being replied to or reported; null while a send would go to the whisper itself.
	 */
	DetailCommentBean currentBean = null;
	
	/**
	 * The next four fields are filled by onClickDelete or clickAction's DELETE_MSG branch before
	 * the delete dialog is shown, and deleteWhisperMsg reads them after confirmation.
	 */
	int time;
	byte deleteType;
	long deleteMsgId;
	long authorId;
	/**
	 * Stays -1 until a comment-list reply carries a status byte, and is forwarded as is to the
	 * more screen.
	 */
	private byte mStatus = -1;
	boolean mFromBrowser = false;
	
	/**
	 * Ids passed to showDialog and matched in onCreateDialog.
	 */
	final int DIALOG_REPORT = 0;
	final int DIALOG_DELETE = 1;
	
	/**
	 * Item ids for the comment context menu that clickAction switches on.
	 */
	final int RELAY = 0;
	final int CHAT = 1;
	final int REPORT = 2;
	final int DELETE_MSG = 3;
	final int CANCEL = 4;
	
	/**
	 * Registers for all seven mission actions before startLoadDetail sends its request, so the
	 * activity is already listening for the detail reply. initLayout must run before initExtra and
	 * initData, which write into the header views.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tw_activity_detail);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("mission_comment_siyu");
		intentFilter.addAction("mission_load_meitusiyu_comment_list");
		intentFilter.addAction("mission_delete_meitusiyu");
		intentFilter.addAction("mission_prize_meitusiyu");
		intentFilter.addAction("mission_report_whisper");
		intentFilter.addAction("mission_get_siyu_detail");
		intentFilter.addAction("mission_exit_message_page");
		RegisterForMission(intentFilter);
		initLayout();

		Intent intent = this.getIntent();
		mFromBrowser = intent.getBooleanExtra("fromBrowser", false);
		// A browser launch carries only an id, and the whisper arrives later in handleIntent.
		// Otherwise a missing "data" parcel closes the screen at once, because the setup methods
		// read whisperData.
		if(mFromBrowser){
			startLoadDetail();
		}else{
			whisperData = intent.getParcelableExtra("data");
			if (whisperData == null) {
				finish();
			} else {
				initExtra();
				initData();
			}
		}
	}
	
	void startLoadDetail(){
		// With no siyuId extra the default -1 applies, and then no request is sent and no progress
		// dialog appears.
		Bundle bundle = this.getIntent().getExtras();
		long siyuId = bundle.getLong("siyuId", -1);
		if(siyuId != -1){
			Intent intnet = new Intent("mission_get_siyu_detail");
			intnet.putExtra("siyuId", siyuId);
			app.handleIntent(intnet);
			// Kept in mDialog so the detail reply or showErrorDialog can dismiss it.
			mDialog = DialogUtil.showProgressDialog(this, this.getResources().getString(R.string.detial_loading));
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Each builder is shown immediately and also returned. Any other id returns null.
		AlertDialog dialog = null;
		if (id == DIALOG_REPORT) {
			dialog = new AlertDialog.Builder(this).setTitle("举报").setMessage(
					"你确定对这条消息进行举报？").setPositiveButton("举报",
					new WhisperReportListener(this)).setNegativeButton("取消",
					new DetailEmptyDialogListener(this)).show();
		} else if (id == DIALOG_DELETE) {
			dialog = new AlertDialog.Builder(this).setTitle("删除").setMessage(
					"你确定要删除本条消息？").setPositiveButton("删除",
					new WhisperDeleteConfirmListener(this)).setNegativeButton(
					"取消", new DetailCancelDialogListener(this)).show();
		}

		return dialog;
	}

	/**
	 * 删除私语或评论
	 */
	final void deleteWhisperMsg() {
		// The target fields come from whichever path armed the delete. The whisper's imageId and
		// sizeBytes go out as siyuId and siyuUserId in both cases. The result comes back as
		// mission_delete_meitusiyu in handleIntent.
		Intent intent = new Intent("mission_delete_meitusiyu");
		intent.putExtra("siyuType", deleteType);
		intent.putExtra("tweetId", deleteMsgId);
		intent.putExtra("tweetUserId", authorId);
		intent.putExtra("siyuId", whisperData.imageId);
		intent.putExtra("siyuUserId", whisperData.sizeBytes);
		intent.putExtra("time", time);
		app.handleIntent(intent);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		menu.setHeaderTitle(this.getResources().getString(R.string.tw_detail_menu_title));
		// List positions are one ahead of adapter positions because of the header view added in
		// initLayout, so one is subtracted.
		DetailCommentBean bean = (DetailCommentBean)commentListViewAdapter.getItem((((AdapterView.AdapterContextMenuInfo) menuInfo).position - 1));
		constructContextMenu(menu,(((android.widget.AdapterView.AdapterContextMenuInfo) menuInfo).position-1));
	}

	private void constructContextMenu(ContextMenu menu, int position) {
		// Comments by the signed-in user offer only delete and cancel. Anyone else's offer reply,
		// chat, report and cancel.
		if(((DetailCommentBean)commentListViewAdapter.getItem(position)).userId == app.getAccountMgr().userId ){
			menu.add(0, DELETE_MSG, 0, "删除消息");
			menu.add(0, CANCEL, 0, "取消");
		}else{
			menu.add(0, RELAY, 0, "回复");
			menu.add(0, CHAT, 0, "私聊");
			menu.add(0, REPORT, 0, "举报");
			menu.add(0, CANCEL, 0, "取消");
		}
	}

	/**
	 * 
	 * 重写评论列表菜单点击事件
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		int selectItem = item.getItemId();
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		// Same header shift as in onCreateContextMenu: list position 3 is adapter item 2.
		int position = info.position -1;
		clickAction(position, selectItem);
		return super.onContextItemSelected(item);
	}
	
	/**
	 * 监听list列表操作
	 */
	final void clickAction(int position, int selectItem){
		// Expects an adapter index, with the header shift already removed by the caller.
		switch (selectItem) {
		
		case CHAT:
			Intent chatIntent = new Intent(TWDetailActivity.this, TWChatActivity.class);
			// When the converter returns null, a toast is shown and no chat screen opens.
			Parcelable chatData = ChatDataConverter.fromComment((DetailCommentBean)commentListViewAdapter.getItem(position), whisperData);
			if(chatData != null){
				chatIntent.putExtra("data", chatData);
				startActivity(chatIntent);
			}else{
				Toast.makeText(this, "无效的用户", Toast.LENGTH_SHORT).show();
			}
				break;
		case REPORT:
			// The reported comment is stored in currentBean before the report dialog is shown.
			currentBean = (DetailCommentBean)commentListViewAdapter.getItem(position);
			showDialog(DIALOG_REPORT);
			break;
		case DELETE_MSG:
			DetailCommentBean bean = (DetailCommentBean) commentListViewAdapter.getItem(position);
			// 19 is the type used for a comment, where onClickDelete uses 18 for the whisper. The
			// time sent is the whisper's timestamp cast to int, not the comment's.
			deleteType = 19;
			deleteMsgId = bean.commentId; 
			authorId = bean.userId;
			time = ((int)whisperData.timestamp);
			showDialog(DIALOG_DELETE);
			break;
		case RELAY:
			DetailCommentBean bean2 = (DetailCommentBean) commentListViewAdapter.getItem(position);
			// Fallback name used when the nickname is null or blank.
			String replayName = "火星人";
			if(bean2 != null && bean2.nickname != null && !"".equals(bean2.nickname.trim())){
				replayName = bean2.nickname;
			}
			mBottomInputPanel.setHint("回复 " + replayName);
			mBottomInputPanel.showInputDelayed();
			currentBean = bean2;
			// A reply sends nothing yet; it only arms onClickSend with the target and type.
			commentType = COMMENT_COMMENT;
			break;
		default:
			break;
		}
	}

	/**
	 * Assigned only in onItemClick, and holds the raw list position including the header.
	 */
	int selectIndex = 0;
	/**
	 *listView单点击事件 
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		selectIndex = position;
		// The header and footer were added as not selectable, so taps land on comment rows, and
		// position minus one is the adapter index.
		currentBean = (DetailCommentBean)commentListViewAdapter.getItem(position - 1);
		String replayName = currentBean.nickname;
		if(replayName == null || "".equals(replayName.trim())){
			replayName = "火星人";
		}
		mBottomInputPanel.setHint("回复 " + replayName);
		mBottomInputPanel.showInputDelayed();
		commentType = COMMENT_COMMENT;
		
	}
	
	@Override
	protected void handleIntent(Intent intent) {
		// Dispatches on the reply's action name. Actions not listed are ignored.
		String action = intent.getAction();
		if(action.equals("mission_comment_siyu")){
			Toast.makeText(this, intent.getStringExtra("errorString"), Toast.LENGTH_SHORT).show();
			// After a comment reply, shows the message and posts DetailLoadCommentsTask on the
			// header image to run 500 ms later.
			detailImage.postDelayed(new DetailLoadCommentsTask(this), 500);
		}else if(action.equals("mission_report_whisper")){
			boolean success = intent.getBooleanExtra("succ", false);
			if (success) {
				Toast.makeText(this, "举报成功", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(this, "举报失败", Toast.LENGTH_SHORT).show();
			}
		}else if(action.equals("mission_delete_meitusiyu")){
			boolean success = intent.getBooleanExtra("success", false);
			if (success) {
				long msgId  = intent.getLongExtra("tweetId", 0);
				// A matching id means the whisper itself was deleted, so the screen closes.
				// Otherwise the id names a comment to drop from the adapter.
				if (msgId == whisperData.imageId) {
					this.finish();
				}else {
					if(commentListViewAdapter.removeComment(msgId)){
						commentListViewAdapter.notifyDataSetChanged();
					}

					// Rebuilds the header after removal. For example, deleting the only comment
					// leaves count 0, which shows the empty text and hides the footer.
					int count = commentListViewAdapter.getCount();
					if(count > 0){
						commentCounter.setVisibility(View.VISIBLE);
						textNoComment.setVisibility(View.GONE);
						if(textCommentLoadFailed.getVisibility() != View.GONE){
							textCommentLoadFailed.setVisibility(View.GONE);
						}
						commentCounter.setText(getString(R.string.txt_comment_counter, String.valueOf(count)));
					}else{
						commentCounter.setVisibility(View.GONE);
						textNoComment.setVisibility(View.VISIBLE);
						if(textCommentLoadFailed.getVisibility() != View.GONE){
							textCommentLoadFailed.setVisibility(View.GONE);
						}
						if(lastItemForList.getVisibility() != View.GONE){
							lastItemForList.setVisibility(View.GONE);
						}
					}
					Toast.makeText(this, intent.getStringExtra("errorString"), Toast.LENGTH_SHORT).show();
				}
			}else{
				Toast.makeText(this, intent.getStringExtra("errorString"), Toast.LENGTH_SHORT).show();
			}
		}else if(action.equals("mission_load_meitusiyu_comment_list")){
			ArrayList<DetailCommentBean> commentList = intent.getParcelableArrayListExtra("commentList");
			// A missing hasMore defaults to 2, which is treated as the last page. Any other value
			// shows the "more" text and allows loadMore again.
			byte hasMore = intent.getByteExtra("hasMore", (byte) 2);
			int totalComment = intent.getIntExtra("total", 0);
			mStatus = intent.getByteExtra("status", (byte) -1);
			boolean refresh = intent.getBooleanExtra("refresh", false);
			// A refresh clears existing rows first, so the page replaces the list rather than
			// extending it.
			if(refresh){
				commentListViewAdapter.clearComments();
			}
			if(CollectionUtil.isNotEmpty(commentList)){
				commentListViewAdapter.addComments(commentList);
				if(hasMore == 2){
					lastItemForList.setText(getString(R.string.tw_list_item_last_done));
				}else{
					lastItemForList.setText(getString(R.string.tw_list_item_last_more));
					lastItemIsLoading = false;
				}
				if(lastItemForList.getVisibility() != View.VISIBLE){
					lastItemForList.setVisibility(View.VISIBLE);
				}
				
			}else{
				// An empty page resets the footer text and the loading flag, so loadMore can try
				// again.
				setLastItemState(false);
			}
			
			int count = commentListViewAdapter.getCount();
			// The counter shows the larger of the server total and the loaded count: a total of 3
			// with 5 rows loaded shows 5.
			totalComment = totalComment < count ? count : totalComment;
			if(count > 0){
				commentCounter.setVisibility(View.VISIBLE);
				textNoComment.setVisibility(View.GONE);
				if(textCommentLoadFailed.getVisibility() != View.GONE){
					textCommentLoadFailed.setVisibility(View.GONE);
				}
				commentCounter.setText(getString(R.string.txt_comment_counter, totalComment + ""));
			}else{
				commentCounter.setVisibility(View.GONE);
				// 显示服务器数据异常
				if(MissionUtil.hasException(intent)){
					textCommentLoadFailed.setVisibility(View.VISIBLE);
					textNoComment.setVisibility(View.GONE);
				}else{
					textNoComment.setVisibility(View.VISIBLE);
					textCommentLoadFailed.setVisibility(View.GONE);
				}
			}
		}else if(action.equals("mission_get_siyu_detail")){
			// A missing ret defaults to -1 and counts as failure.
			int ret = intent.getIntExtra("ret", -1);
			if(ret != 0){
				showErrorDialog();
			}else{
				Bundle bundle = intent.getExtras();
				WhisperInfo whisper = (WhisperInfo)bundle.get("meituDetail");
				if(whisper == null){
					showErrorDialog();
				}else{
					// The converted bean goes through the same setup as the intent path. The
					// dialog is dismissed here on success, and by showErrorDialog on failure.
					whisperData = WhisperImageBean.fromWhisperInfo(whisper);
					initExtra();
					initData();
					if(mDialog != null){
						mDialog.dismiss();
					}
				}
			}
		}else if(action.equals("mission_exit_message_page")){
			this.finish();
		}
	}
	
	@Override
	public void onBackPressed() {
		// A browser launch opens TwisperHomePage and finishes instead of doing the normal back
		// step.
		if(mFromBrowser){
			this.startActivity(new Intent(this,TwisperHomePage.class));
			this.finish();
		}else{
			super.onBackPressed();
		}
	}
	
	private void showErrorDialog(){
		if(mDialog != null){
			mDialog.dismiss();
		}
		// Dismisses the progress dialog first, then shows the error alert with
		// WhisperHomeNavigateListener.
		DialogUtil.showAlertDialog(this,0, 0, R.string.detail_error, R.string.detial_exit,
				new WhisperHomeNavigateListener(this));
	}
	
	private void initLayout(){
		// The header is inflated without a parent, and the image height is set to the display
		// width.
		View listHeader = LayoutInflater.from(this).inflate(R.layout.tw_list_item_detail_header, null);
		detailImage = (ImageView) listHeader.findViewById(R.id.image_detail);
		imgGender   = (ImageView) listHeader.findViewById(R.id.icon_detail_gender);
		textTime    = (TextView) listHeader.findViewById(R.id.txt_detail_time);
		textSource  = (TextView) listHeader.findViewById(R.id.txt_detail_source);
		ViewGroup.LayoutParams lp = detailImage.getLayoutParams();
		lp.height = DisplayUtil.getDisplayWidth(this);
		detailImage.setLayoutParams(lp);
		detailImage.setOnClickListener(new DetailBackClickListener(this));
		
		imgLike     = (ImageView) listHeader.findViewById(R.id.icon_like);
		imgChat     = (ImageView) listHeader.findViewById(R.id.icon_chat);
		txtChat     = (TextView) listHeader.findViewById(R.id.txt_icon_chat);
		imgMore     = (ImageView) listHeader.findViewById(R.id.icon_more);
		txtMore     = (TextView) listHeader.findViewById(R.id.txt_icon_more);
		imgDelete   = (ImageView) listHeader.findViewById(R.id.icon_delete);
		txtDelete   = (TextView) listHeader.findViewById(R.id.txt_icon_delete);
		commentCounter = (TextView)listHeader.findViewById(R.id.txt_comment_counter);
		commentCounter.setText(getString(R.string.txt_comment_counter, "0"));
		textNoComment = (TextView)listHeader.findViewById(R.id.txt_temp_no_comment);
		textCommentLoadFailed = (TextView)listHeader.findViewById(R.id.txt_temp_no_comment_load_failed);
		txtLikeCounter = (TextView)listHeader.findViewById(R.id.txt_like_counter);
		
		viewScrollTop = findViewById(R.id.list_scroll_tab);
		commentListView = (ListView) findViewById(R.id.list_comment);
		// Header and footer are added before initData calls setAdapter; older ListView versions
		// require that order. Both are added as not selectable, which is why row positions are
		// shifted by one.
		commentListView.addHeaderView(listHeader, null, false);
		registerForContextMenu(commentListView);
		commentListView.setOnItemClickListener(this);
		commentListView.setOnScrollListener(new DetailListScrollListener(this));
		// The footer starts hidden and serves as the load-more button and status line.
		lastItemForList = createLatsItem(this);
		lastItemForList.setOnClickListener(new DetailLoadMoreClickListener(this));
		commentListView.addFooterView(lastItemForList, null, false);

		mBottomInputPanel = (BottomInputPanel)findViewById(R.id.inputLayout);
		mBottomInputPanel.setInputListener(new DetailSendClickListener(this));
		mBottomInputPanel.setVisibilityListener(new DetailPanelStateListener(this));
		mBottomInputPanel.setInputTouchListener(new DetailJumpToPageTouchListener(this));
	}
	
	final boolean jumpToPage(){
		// Returns true when needJumpSSOLogin says a login jump is needed.
		if(needJumpSSOLogin(this.getClass()))
			return true;
		else{
			return false;
		}
	}
	
	private void initExtra(){
		// Coming from a page named TWDetailActivity opens the input box. If a login jump is
		// needed, the method returns early and skips the owner-based buttons and the like counter.
		String activityName = this.getIntent().getStringExtra("fromPage");
		if(activityName != null && activityName.equals("TWDetailActivity")){
			if(needJumpSSOLogin(this.getClass()))
				return;
			mBottomInputPanel.showInputDelayed();// 显示输入框
		}
		boolean single = false;
		// The owner of the whisper sees delete instead of chat. Everyone sees more.
		if(app.getAccountMgr().userId == whisperData.sizeBytes){
			single = true; 
		}
		if(single){
			imgChat.setVisibility(View.GONE);
			txtChat.setVisibility(View.GONE);
			
			imgMore.setVisibility(View.VISIBLE);
			txtMore.setVisibility(View.VISIBLE);
			
			imgDelete.setVisibility(View.VISIBLE);
			txtDelete.setVisibility(View.VISIBLE);
			isSelf = true;
			
		}else{
			imgChat.setVisibility(View.VISIBLE);
			txtChat.setVisibility(View.VISIBLE);
			
			imgMore.setVisibility(View.VISIBLE);
			txtMore.setVisibility(View.VISIBLE);
			
			imgDelete.setVisibility(View.GONE);
			txtDelete.setVisibility(View.GONE);
			isSelf = false;
		}
		// The like counter shows whisperData.height, which onClickLike adjusts.
		txtLikeCounter.setText(String.valueOf(whisperData.height));
	}

	private void initData(){
		// Builds a fresh adapter on each call, then fills the header and requests the first
		// comment page with time 0, page flag 0 and id 0.
		commentListViewAdapter = new DetailCommentListViewAdapter(getApplicationContext());
		commentListView.setAdapter(commentListViewAdapter);
		commentListViewAdapter.setListener(this);
		if(whisperData != null){
			if (!TextUtils.isEmpty(whisperData.thumbUrl)) {// 图片地址为空时，不显示图片
				// Appends "/480" to thumbUrl and skips the image when the URL is empty.
				app.createImageFetcher(this).display(whisperData.thumbUrl + "/480", detailImage, R.drawable.tw_bg_gray, false);
			}
			// Only kind 1 sets the male icon. Other values keep the layout's default.
			if(whisperData.kind == 1){ // 性别
				imgGender.setImageResource(R.drawable.tw_ic_male);
			}
			// isLarge 0 shows the like icon unselected, and any other value shows it selected.
			if(whisperData.isLarge==0){
				imgLike.setSelected(false);
			}else{
				imgLike.setSelected(true);
			}
			textTime.setText(ConfigUtil.formatTime(whisperData.timestamp));
			String fromText = TextUtils.isEmpty(whisperData.extraInfo) ? getString(R.string.tw_detail_default_source) : whisperData.extraInfo;
			textSource.setText(getString(R.string.tw_detail_source, fromText));
			LoadCommentList(0, (byte) 0, 0);
		}
	}

	private TextView createLatsItem(Context context){
		// Builds the footer from the application context: 40 dp high, 16 sp centered text,
		// clickable, and hidden until a page arrives.
		context = context.getApplicationContext();
		AbsListView.LayoutParams lp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.height = DisplayUtil.dpToPx(context, 40);
		TextView textView = new TextView(context);
		textView.setLayoutParams(lp);
		textView.setGravity(Gravity.CENTER);
		textView.setTextColor(context.getResources().getColor(R.color.text_color_time_source));
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		textView.setText(context.getString(R.string.tw_list_item_last_more));
		textView.setClickable(true);
		textView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.tw_lastitem_bg_selector));
		textView.setVisibility(View.GONE);
		return textView;
	}

	/**
	 * Nothing in this class reassigns these three paging fields, so the no-argument
	 * LoadCommentList used by the reload button always asks for the first page.
	 */
	int loadCommentTime;
	byte loadCommentPageFlag = 0;
	long loadCommentPageTweetId = 0;
	private void LoadCommentList(){
		LoadCommentList(loadCommentTime, loadCommentPageFlag, loadCommentPageTweetId);
	}

	final void LoadCommentList(int time, byte pageFlag, long pageTweetId) {
		// The first page uses (0, 0, 0). Later pages pass the last comment's time, page flag 1 and
		// its commentId. The footer is marked as loading so loadMore stays idle until the reply.
		Intent intent = new Intent("mission_load_meitusiyu_comment_list");
		intent.putExtra("siyuId", whisperData.imageId);
		intent.putExtra("siyuAuthorId", whisperData.sizeBytes);
		intent.putExtra("time", time);
		intent.putExtra("pageFlag", pageFlag);
		intent.putExtra("pageTweetId", pageTweetId);
		app.handleIntent(intent);

		setLastItemState(true);
	}
	
	private void setLastItemState(boolean lastItemIsLoading) {
		// The parameter shadows the field, so the field is written through this.
		this.lastItemIsLoading = lastItemIsLoading;
		if(this.lastItemIsLoading){
			lastItemForList.setText(getString(R.string.tw_list_item_last_load));
		}else{
			lastItemForList.setText(getString(R.string.tw_list_item_last_more));
		}
	}

	final void onClickSend(){
		// Checks login first. A missing whisper, or a reply with no target, shows an error toast
		// and closes the screen.
		if(needJumpSSOLogin(this.getClass()))
			return;
		else{
			if((whisperData==null) ||(commentType==COMMENT_COMMENT && currentBean==null) ){
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.tw_write_notify_system_err), Toast.LENGTH_SHORT).show();
				this.finish();
				return;
			}
			commentWhisper(commentType);
	
			// Appends a local "me" row right away, without waiting for the server. The comment
			// reply later triggers a reload through handleIntent.
			DetailCommentBean whisperBean = new DetailCommentBean();
			whisperBean.nickname = "我:";
			whisperBean.displayName = whisperBean.nickname;
			whisperBean.colorRes = R.color.tw_color_nick_me;
			whisperBean.content = mBottomInputPanel.getInputText();
			if(commentType == COMMENT_COMMENT){
				whisperBean.replyId = currentBean.commentId;
				whisperBean.replyTo = currentBean;
			}
			// Stored in seconds, the same unit the paging code sends as time.
			whisperBean.time = (int) (System.currentTimeMillis() / 1000);
			commentListViewAdapter.addComment(whisperBean);
			if(textNoComment.getVisibility() != View.GONE){
				textNoComment.setVisibility(View.GONE);
			}
			if(textCommentLoadFailed.getVisibility() != View.GONE){
				textCommentLoadFailed.setVisibility(View.GONE);
			}
			if(commentCounter.getVisibility() != View.VISIBLE){
				commentCounter.setVisibility(View.VISIBLE);
			}
			mBottomInputPanel.clearInput();
			mBottomInputPanel.setHint(getResources().getString(R.string.tw_detail_input_hint));
			currentBean = null;
			// 0 equals COMMENT_WHISPER, so the next send goes to the whisper unless a new reply
			// target is chosen.
			commentType = 0;
		}
		
	}
	
	private void commentWhisper(byte type){
		Intent intent = new Intent("mission_comment_siyu");
		intent.putExtra("commentFlag", type);
		intent.putExtra("siyuId", whisperData.imageId);
		intent.putExtra("siyuUserId", whisperData.sizeBytes);
		// Reply target ids are added only when currentBean is set. Gender 0 and age 18 are sent as
		// fixed values.
		if(currentBean != null){
			intent.putExtra("commentId", currentBean.commentId);
			intent.putExtra("commentUserId", currentBean.userId);
		}
		// Reads the input text, which must happen before onClickSend clears the input.
		intent.putExtra("content", mBottomInputPanel.getInputText());
		intent.putExtra("gender", (byte)0);
		intent.putExtra("age", (byte)18);
		intent.putExtra("nickName", app.getAccountMgr().userName);
		intent.putExtra("userId", app.getAccountMgr().userId);
		app.handleIntent(intent);
	}

	/**
	 * 删除私语
	 */
	public void onClickDelete(View view){
		// 删除私语
		deleteType = 18;
		// Arms a delete of the whisper itself, type 18, with its owner as the author.
		deleteMsgId = whisperData.imageId;
		authorId = whisperData.sizeBytes;
		time = (int) whisperData.timestamp;
		showDialog(DIALOG_DELETE);
	}

	/**
	 * 显示更多的按钮
	 */
	public void onClickMore(View view){
		// Passes whisperData and mStatus, which is still -1 if no comment reply has arrived yet.
		Intent intent = new Intent(this,TWImgItemMoreActivity.class);
		intent.putExtra("data", whisperData);
		intent.putExtra("status", mStatus);
		startActivity(intent);
		this.overridePendingTransition(R.anim.share_menu_enter, 0);
		
	}
	/**
	 * 举报私语
	 */
	public void onClickReport(View view){
		// A separate confirmation from DIALOG_REPORT, built fresh on each click with its own
		// listeners.
		new AlertDialog.Builder(this).setMessage("确认举报该条私语？").setPositiveButton("确定",
				new WhisperReportBadUserListener(this)).setNegativeButton("取消",
				new DetailDismissDialogListener(this)).show();
	}
	/**
	 * 私聊
	 */
	public void onClickChat(View view){
		Intent intent = new Intent(TWDetailActivity.this, TWChatActivity.class);
		// Converts the whisper to chat data and opens TWChatActivity with it.
		intent.putExtra("data", (Parcelable) ChatDataConverter.fromImageBean(whisperData));
		startActivity(intent);

	}
	
	/*
	 * 喜欢
	 */
	public void onClickLike(View view){
		// Toggles the like locally before broadcasting: isLarge 0 with height 7 becomes isLarge 1
		// with height 8, and prize true is sent.
		if (whisperData.isLarge == 0) {
			imgLike.setSelected(true);
			whisperData.isLarge = 1;
			whisperData.height++;
			sendPrizeBroadcast(true);
		}else{
			imgLike.setSelected(false);
			whisperData.isLarge = 0;
			whisperData.height--;
			sendPrizeBroadcast(false);
		}
		txtLikeCounter.setText(String.valueOf(whisperData.height));
	}
	
	public void onClickReloadComment(View view){
		// Calls the no-argument overload, which requests the first page.
		LoadCommentList();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Saves the panel's recent emoticons whenever the activity stops.
		mBottomInputPanel.saveRecentEmos();
	}

	@TargetApi(8)
	public void onClickScrollTop(View view){
		// smoothScrollToPosition needs API 8, hence the TargetApi annotation.
		commentListView.smoothScrollToPosition(0);  
	}
	
	/**
	 * Set to true by each request. A reply with rows and hasMore other than 2, or an empty reply,
	 * clears it. After a final page it stays true, so loadMore sends nothing until another
	 * request.
	 */
	boolean lastItemIsLoading = false;
	
	public void loadMore() {
		// Uses the last adapter row as the paging cursor. An empty list falls back to the first
		// page.
		if (!lastItemIsLoading) {
			// 加载更多评论
			DetailCommentBean comment = null;
			if(commentListViewAdapter.getCount() > 0){
				comment = (DetailCommentBean) commentListViewAdapter.getItem(commentListViewAdapter.getCount() - 1);
			}
			if (comment != null) {
				LoadCommentList(comment.time, (byte) 1,comment.commentId);
			} else { // 获取最新评论
				LoadCommentList(0, (byte) 0, 0);
			}
		}
	}
	
	// 发送赞操作
	private void sendPrizeBroadcast(boolean isPrize)
	{
		// Does nothing when whisperData is null. Otherwise it sends the whisper id, its sizeBytes
		// and the like state.
		if (whisperData == null)
        	return;
		Intent intentPrize = new Intent("mission_prize_meitusiyu");
		intentPrize.putExtra("wid", whisperData.imageId);
		intentPrize.putExtra("auth", whisperData.sizeBytes);
		intentPrize.putExtra("prize", isPrize);
		app.handleIntent(intentPrize);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		// With the emoticon panel open, back closes the panel and the event is consumed. Every
		// other key goes to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && mBottomInputPanel.isEmoPanelShowing()) { // 处理返回
			mBottomInputPanel.setEmoPanelVisible(false);
		}else{
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
	
	
	/**
	 * 重写评论列表点击事件
	 */
	@Override
	public void onclick(View v, int position) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(this.getResources().getString(R.string.tw_detail_menu_title));
		// Takes the adapter position unshifted, unlike list positions. A null bean gets the
		// options for another user's comment.
		DetailCommentBean bean = (DetailCommentBean)commentListViewAdapter.getItem(position);
		String[] strings = null;
		if(bean != null && bean.userId == app.getAccountMgr().userId){
			strings = new String[]{"删除消息","取消"};
		}else{
			strings = new String[]{"回复","私聊","举报", "取消"};
		}
		builder.setItems(strings, new DetailCommentActionListener(this, bean, position));
		builder.show();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Undoes the registerForContextMenu call made in initLayout.
		unregisterForContextMenu(commentListView);  
	}
}
