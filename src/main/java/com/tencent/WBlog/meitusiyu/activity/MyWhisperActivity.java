/*
 * Three-tab screen of the user's own whisper images: my whispers, my comments and favourites. Each
 * tab is a GridView with its own MyWhisperListAdapter, and only one is visible at a time. onCreate
 * sends one load request through the host; replies come back under the same action, and their type
 * byte picks the grid they fill. The tab handlers switch visibility and mark the chosen tab by
 * focus, and the title bar's left and right buttons close the screen or open settings.
 */
package com.tencent.WBlog.meitusiyu.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.tencent.common.util.Logger;
import com.tencent.meitusiyu.R;
import com.tencent.meitusiyu.activity.adapter.MyWhisperListAdapter;
import com.tencent.meitusiyu.logic.bussiness.WhisperImageBean;

import java.util.ArrayList;

public class MyWhisperActivity extends BaseActivity {

	GridView galleryFavourite;
	GridView galleryMyComment;
	GridView galleryMyWhisper;

	private MyWhisperListAdapter adapterFavourite;
	private MyWhisperListAdapter adapterMyComment;
	private MyWhisperListAdapter adapterMyWhisper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.tw_activity_mymeitusiyu);
		initUI();

		IntentFilter filter = new IntentFilter();
		filter.addAction("action_task_load_my_meitusiyu");
		// Registered before the request below is sent, so the receiver is in place when a reply
		// under this action arrives.
		RegisterForMission(filter);

		Intent intent = new Intent();
		intent.setAction("action_task_load_my_meitusiyu");
		intent.putExtra("user", app.getAccountMgr().userId);
		// Asks for pages of 10, starting from wid 0 and time 0. The type -1 and order 0 are passed
		// on as given.
		intent.putExtra("type", (byte) -1);
		intent.putExtra("pagesize", 10);
		intent.putExtra("wid", 0L);
		intent.putExtra("lastime", 0L);
		intent.putExtra("order", (byte) 0);
		app.handleIntent(intent);

		// The my-whisper tab starts as the selected one.
		updateTabSelected(findViewById(R.id.txt_mywhisper_tab));
	}

	private void initUI() {
		galleryFavourite = (GridView)findViewById(R.id.gallery_myfavorite);
		galleryMyComment = (GridView)findViewById(R.id.gallery_mycomment);
		galleryMyWhisper = (GridView)findViewById(R.id.gallery_mywhisper);
		
		// Each grid gets its own pair of click and long-click listeners.
		galleryFavourite.setOnItemClickListener(new MyWhisperItemClickListener(this));
		galleryFavourite.setOnItemLongClickListener(new MyWhisperItemLongClickListener(this));
		
		galleryMyComment.setOnItemClickListener(new MyWhisperItemClickForwarder(this));
		galleryMyComment.setOnItemLongClickListener(new MyWhisperItemLongClickForwarder(this));
		
		galleryMyWhisper.setOnItemClickListener(new MyWhisperItemClickRelay(this));
		galleryMyWhisper.setOnItemLongClickListener(new MyWhisperItemLongClickRelay(this));
		
		adapterFavourite = new MyWhisperListAdapter(this);
		adapterMyComment = new MyWhisperListAdapter(this);
		adapterMyWhisper = new MyWhisperListAdapter(this);

		galleryFavourite.setAdapter(adapterFavourite);
		galleryMyComment.setAdapter(adapterMyComment);
		galleryMyWhisper.setAdapter(adapterMyWhisper);

        setTitleName(getResources().getString(R.string.tw_title_mywhisper));
        setTitleLeftText("返回");
        setTitleRightText("设置");

	}

	/**
	 * The bean goes under the key "data", which needs it to be Parcelable or Serializable.
	 */
	protected void jumpToDetailPage(WhisperImageBean bean) {
		Intent intent = new Intent(this, TWDetailActivity.class);
		intent.putExtra("data", bean);
		startActivity(intent);
	}

	protected void showOptions() {
		new AlertDialog.Builder(this)
				.setTitle("操作")
				.setItems(new String[] { "查看", "删除", "取消" }, null).show();
	}

	/**
	 * Each tab handler shows one grid, hides the other two and hands the tapped tab to
	 * updateTabSelected.
	 */
	public void onClickTabMywhisper(View view) {
		galleryFavourite.setVisibility(View.GONE);
		galleryMyComment.setVisibility(View.GONE);
		galleryMyWhisper.setVisibility(View.VISIBLE);
		
		updateTabSelected(view);
	}

	public void onClickTabComment(View view) {
		galleryFavourite.setVisibility(View.GONE);
		galleryMyComment.setVisibility(View.VISIBLE);
		galleryMyWhisper.setVisibility(View.GONE);
		
		updateTabSelected(view);
	}

	public void onClickTabMyFavourite(View view) {
		galleryFavourite.setVisibility(View.VISIBLE);
		galleryMyComment.setVisibility(View.GONE);
		galleryMyWhisper.setVisibility(View.GONE);
		
		updateTabSelected(view);
	}

	/**
	 * Focus stands for the selected state. All three tabs lose focusable-in-touch-mode first, then
	 * the tapped one regains it and takes focus, so no earlier tab keeps the ability to hold
	 * focus.
	 */
	private void updateTabSelected(View view) {
        findViewById(R.id.txt_mycomment_tab).setFocusableInTouchMode(false);
        findViewById(R.id.txt_myfavourite_tab).setFocusableInTouchMode(false);
        findViewById(R.id.txt_mywhisper_tab).setFocusableInTouchMode(false);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void handleIntent(Intent intent) {
		super.handleIntent(intent);

		if ("action_task_load_my_meitusiyu".equals(intent.getAction())) {
			byte type = intent.getByteExtra("type", (byte) 0);
			// Type 18 fills my whispers, 19 my comments and 20 favourites. A reply without a type
			// reads as 0 and, like any other value, is only logged. Example: type 19 with 3 beans
			// replaces the comment grid's items.
			switch (type) {
			case 18: {
				ArrayList data = intent.getParcelableArrayListExtra("data");
				adapterMyWhisper.setItems(data);
				adapterMyWhisper.notifyDataSetChanged();
				break;
			}
			case 19: {
				ArrayList data = intent.getParcelableArrayListExtra("data");
				adapterMyComment.setItems(data);
				break;
			}
			case 20: {
				ArrayList data = intent.getParcelableArrayListExtra("data");
				adapterFavourite.setItems(data);
				break;
			}
			default:
				Logger.error("MySiyu Activity load an invalid type[" + type + "] data... ");
				break;
			}
		}
	}

	@Override
	public void onClickTitleLeft(View view) {
		super.onClickTitleLeft(view);
		finish();
	}

	@Override
	public void onClickTitleRight(View view) {
		super.onClickTitleRight(view);
		// Settings open on top of this screen, which stays in the back stack.
		Intent intent = new Intent(this, TWSettingActivity.class);
		startActivity(intent);
	}
}
